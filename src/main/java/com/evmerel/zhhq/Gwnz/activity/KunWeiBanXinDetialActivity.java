/*
 * Shows one record, keyed by the "bh" string extra, and sends the user to the screens that act on
 * it. initView binds the widgets and registers a receiver that closes this screen on a "com.finsh"
 * broadcast. initData reads the "bh", "processID" and "isshow" extras, asks SetDetialUtils.getData
 * for the record, and fills the text views from its callback. It also hands the action buttons and
 * panels to SetDetialUtils.getStaues. initListener wires the buttons to onClick, which either
 * starts another activity with bh and processID or confirms an action in a dialog; initListener
 * relies on fields that initView assigns.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Gwnz.bean.KunZhengBanXinBean;
import com.evmerel.zhhq.Gwnz.utils.AnimtorUtils;
import com.evmerel.zhhq.Gwnz.utils.SetDetialUtils;
import com.evmerel.zhhq.R;

/**
 * 困危信详情
 */
public class KunWeiBanXinDetialActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Text views filled by setData; each keeps its current text when the matching record value is
     * empty.
     */
    private TextView tvBh,tvJbrq,tvXdhfrq,tvLxr,
            tvLxdh,tvLxdz,tvNrzy,tvBz,tvLdpsnr,tvLdpishi;
    /**
     * All of these except btnGwnz are passed to SetDetialUtils.getStaues. btnGwnz and btnGwnzD get
     * listeners through these fields, while the others are looked up again by id in initListener.
     */
    private Button btnDafu,btnPishi,btnBjPishi,btnBjDafu,btnGwnz,btnGwnzD,btnLdZh,btnDwZh;

    /**
     * linPishi 批示
     * linDafu  答复
     */
    private LinearLayout linPishi,linDafu;
    /**
     * Panels passed to AnimtorUtils together with btnDh whenever the btn_lcck toggle runs in
     * onClick.
     */
    private LinearLayout linDfqd,linGwjs,linGwcc,linLzjl,linDxjl;
    private Button btnDh;

    /**
     * Copied from the launching intent and null if an extra is absent; bh goes into every screen
     * started from onClick, and processID into most of them.
     */
    private String bh,processID,isshow;
    /**
     * The same instance must be registered in initView and unregistered in onDestroy.
     */
    private MyBrocastReciver myBrocastReciver;

    @Override
    protected void initView() {
        tvBh = (TextView) findViewById(R.id.tv_kzbx_bh);
        tvJbrq = (TextView) findViewById(R.id.tv_kzbx_jbrq);
        tvXdhfrq = (TextView) findViewById(R.id.tv_kzbx_xdhfrq);
        tvLxr = (TextView) findViewById(R.id.tv_kzbx_lxr);
        tvLxdh = (TextView) findViewById(R.id.tv_kzbx_lxdh);
        tvLxdz = (TextView) findViewById(R.id.tv_kzbx_lxdz);
        tvNrzy = (TextView) findViewById(R.id.tv_kzbx_nrzy);
        tvLdpsnr = (TextView) findViewById(R.id.tv_kzbx_ldpsnr);
        tvLdpishi = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);

        btnDafu = (Button) findViewById(R.id.btn_dafu);
        btnPishi = (Button) findViewById(R.id.btn_dandu_pishi);

        btnBjPishi = (Button) findViewById(R.id.btn_bj_pishi);  //批示
        btnBjDafu = (Button) findViewById(R.id.btn_bj_dafu);    //答复
        btnGwnz = (Button) findViewById(R.id.btn_bj_gwlz);      //发文拟制
        btnGwnzD = (Button) findViewById(R.id.btn_bj_gwnz_down);   //去办
        btnLdZh = (Button) findViewById(R.id.btn_zanhuan);          //暂缓
        btnDwZh = (Button) findViewById(R.id.btn_da_zanhuan);       //暂缓

        linPishi = (LinearLayout) findViewById(R.id.lin_pishi); //点击批示之后
        linDafu = (LinearLayout) findViewById(R.id.lin_dan_wei_da);
        btnDh = (Button) findViewById(R.id.btn_lcck);
        linDfqd = (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs = (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc = (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl = (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl = (LinearLayout) findViewById(R.id.lin_btn_dxjl);

        // Being a non-static inner class, the receiver holds this activity and finishes exactly
        // this instance.
        myBrocastReciver = new KunWeiBanXinDetialActivity.MyBrocastReciver();
        // Any broadcast with this action that reaches the receiver finishes the activity, whatever
        // extras it carries.
        IntentFilter intentFilter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver does not outlive the activity.
        unregisterReceiver(myBrocastReciver);
    }

    @Override
    protected void initData() {
        // These extras must be read before getData and getStaues run, because both take the values
        // as arguments; a missing extra is passed on as null.
        isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // The text fields are not filled here but in the callback that getData passes to
        // SetDetialUtils.getData.
        getData(bh);

        // Receives the record keys, the isshow flag and the buttons and panels for the pishi,
        // dafu, qu-ban and zanhuan actions; any change to their state is made inside getStaues.
        SetDetialUtils.getStaues(KunWeiBanXinDetialActivity.this, processID, bh,isshow,btnPishi,btnBjPishi,linPishi,btnBjDafu,btnDafu,
                linDafu,btnGwnzD,btnLdZh,btnDwZh);

        // Looked up locally and handed to getGwfjList with bh and processID; no field keeps a
        // reference to it.
        ListViewForScrollView listViewForScrollView = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(KunWeiBanXinDetialActivity.this,bh,listViewForScrollView,processID);
    }

    @Override
    protected void initListener() {
        // If an id is missing from kwbx_activity_layout, findViewById returns null and setting the
        // listener throws a NullPointerException.
        findViewById(R.id.btn_sp).setOnClickListener(this);
        findViewById(R.id.btn_fj).setOnClickListener(this);
        findViewById(R.id.btn_gwjsjl).setOnClickListener(this);
        findViewById(R.id.btn_gwccjl).setOnClickListener(this);
        findViewById(R.id.btn_yiyue).setOnClickListener(this);
        findViewById(R.id.btn_pishi).setOnClickListener(this);
        findViewById(R.id.btn_liuzhuan).setOnClickListener(this);
        findViewById(R.id.btn_dandu_pishi).setOnClickListener(this);     //独立批示
        findViewById(R.id.btn_bj_pishi).setOnClickListener(this);        //北京市批示按钮
        findViewById(R.id.btn_da_genz).setOnClickListener(this);        //东城区去办 跟踪反馈按钮
        // These two fields are set in initView; if initListener ran first, both calls would throw
        // a NullPointerException.
        btnGwnz.setOnClickListener(this);        //北京市 公文拟制
        btnGwnzD.setOnClickListener(this);       //东城区去办 公文拟制

        findViewById(R.id.btn_dafu).setOnClickListener(this);            //独立答复
        findViewById(R.id.btn_da_pishi).setOnClickListener(this);       //东城 去办 公文批示
        findViewById(R.id.btn_da_yiyue).setOnClickListener(this);       // 东城 去办阅毕
        findViewById(R.id.btn_bj_dafu).setOnClickListener(this);        //北京市答复按钮
        btnDh.setOnClickListener(this);

        findViewById(R.id.iv_gwnz_dfqd).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwjs).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwcc).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_lzjl).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_dxjl).setOnClickListener(this);
        findViewById(R.id.btn_zanhuan).setOnClickListener(this);
        findViewById(R.id.btn_da_zanhuan).setOnClickListener(this);
    }

    /**
     * Flip flag for btn_lcck. At 1, the next press calls startAnimtor; at 2, it calls stopAnimtor.
     * It starts at 1 and changes on every press.
     */
    private int pos =1;
    @Override
    public void onClick(View v) {
        // Several ids share a case: both read buttons, both zanhuan buttons, btn_dafu with
        // btn_da_pishi, btn_pishi with btn_dandu_pishi, and btn_bj_gwnz_down with btn_da_genz. The
        // cases differ only in target class and extras. The "title" extra chooses the wording on
        // the shared screen, and "edit" is added only by btn_bj_dafu and btn_bj_pishi.
        switch (v.getId()) {
            case R.id.btn_sp: //审批历史
                Intent intent5 = new Intent(KunWeiBanXinDetialActivity.this, ShenPiLiShiActivity.class);
                intent5.putExtra("bh", bh);
                startActivity(intent5);
                break;
            case R.id.btn_fj://附件
                Intent intent1 = new Intent(KunWeiBanXinDetialActivity.this, LookFuJianActivity.class);
                intent1.putExtra("bh", bh);
                startActivity(intent1);
                break;
            case R.id.btn_gwjsjl://公文接收记录
                Intent intent2 = new Intent(KunWeiBanXinDetialActivity.this, ShenPiLiShiActivity.class);
                intent2.putExtra("bh", bh);
                intent2.putExtra("title", "公文接收记录");
                startActivity(intent2);

                break;
            case R.id.btn_gwccjl://公文传出记录
                Intent intent3 = new Intent(KunWeiBanXinDetialActivity.this, ShenPiLiShiActivity.class);
                intent3.putExtra("bh", bh);
                intent3.putExtra("title", "公文传出记录");
                startActivity(intent3);
                break;
            case R.id.btn_lcck: //流程查看
                // The button is made unclickable before either animation, and this class never
                // sets it clickable again.
                btnDh.setClickable(false);
                // Trace: pos 1, a press sets pos to 2 and calls startAnimtor; the next press sets
                // pos back to 1 and calls stopAnimtor.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(KunWeiBanXinDetialActivity.this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(KunWeiBanXinDetialActivity.this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);

                }
                break;
            // Both read buttons first show a confirmation, and SetDetialUtils.setYiYue runs only
            // after a positive answer.
            case R.id.btn_da_yiyue:  //东城去办公文阅毕
            case R.id.btn_yiyue:
                showDia();
                break;
            case R.id.btn_da_zanhuan: //东城区 暂缓
            case R.id.btn_zanhuan:    //暂缓
                showZhDia();
                break;
            // Both ids open GwDfDetialActivity titled 公文答复 with no "edit" extra.
            case R.id.btn_dafu: //东城区 答复
            case R.id.btn_da_pishi: //东城去办 公文批示
                //公文答复
                Intent intent77 = new Intent(KunWeiBanXinDetialActivity.this, GwDfDetialActivity.class);
                intent77.putExtra("processID", processID);
                intent77.putExtra("bh", bh);
                intent77.putExtra("title", "公文答复");
                startActivity(intent77);
                break;
            case R.id.btn_pishi:
            // Opens the same screen as the reply cases, but with the title 公文批示 and without
            // "edit".
            case R.id.btn_dandu_pishi: //独立批示
                Intent intent78 = new Intent(KunWeiBanXinDetialActivity.this, GwDfDetialActivity.class);
                intent78.putExtra("processID", processID);
                intent78.putExtra("bh", bh);
                intent78.putExtra("title", "公文批示");
                startActivity(intent78);
                break;
            // Same as the reply case above, except it adds "edit" = "edit".
            case R.id.btn_bj_dafu://答复
                Intent intent999 = new Intent(KunWeiBanXinDetialActivity.this, GwDfDetialActivity.class);
                intent999.putExtra("processID", processID);
                intent999.putExtra("bh", bh);
                intent999.putExtra("edit", "edit");
                intent999.putExtra("title", "公文答复");
                startActivity(intent999);
                break;
            // btn_bj_gwlz, btn_bj_gwnz_down, btn_da_genz and btn_liuzhuan all start GwnzActivity
            // with identical bh and processID extras.
            case R.id.btn_bj_gwlz:   //发文拟制 北京市发文拟制按钮
                //FWNZ 拟制公文
                Intent intent8 = new Intent(KunWeiBanXinDetialActivity.this, GwnzActivity.class);
                intent8.putExtra("bh", bh);
                intent8.putExtra("processID", processID);
                startActivity(intent8);
                break;
            case R.id.btn_bj_gwnz_down:  //去办
            case R.id.btn_da_genz:   //发文拟制 东城区去办发文拟制按钮
                Intent intent10 = new Intent(KunWeiBanXinDetialActivity.this, GwnzActivity.class);
                intent10.putExtra("bh", bh);
                intent10.putExtra("processID", processID);
                startActivity(intent10);
                break;

            // The instruction counterpart of btn_bj_dafu: it sends the same extras, including
            // "edit", but with the title 公文批示.
            case R.id.btn_bj_pishi://公文批示

                Intent intent9 = new Intent(KunWeiBanXinDetialActivity.this, GwDfDetialActivity.class);
                intent9.putExtra("processID", processID);
                intent9.putExtra("bh", bh);
                intent9.putExtra("edit", "edit");
                intent9.putExtra("title", "公文批示");
                startActivity(intent9);
                break;
            case R.id.btn_liuzhuan://流转
                //FWNZ 拟制公文
                Intent intent11 = new Intent(KunWeiBanXinDetialActivity.this, GwnzActivity.class);
                intent11.putExtra("bh", bh);
                intent11.putExtra("processID", processID);
                startActivity(intent11);
                break;
            case R.id.iv_gwnz_dxjl://短信记录
                Intent intent6 = new Intent(KunWeiBanXinDetialActivity.this, DxRecordListActivity.class);
                intent6.putExtra("bh", bh);
                startActivity(intent6);
                break;
            // ShenPiLiShiActivity serves several record lists, chosen by the "title" extra; btn_sp
            // opens it with no title at all.
            case R.id.iv_gwnz_lzjl://流转记录
                Intent intent7 = new Intent(KunWeiBanXinDetialActivity.this, ShenPiLiShiActivity.class);
                intent7.putExtra("title", "公文流转记录");

                intent7.putExtra("bh", bh);
                startActivity(intent7);
                break;
            case R.id.iv_gwnz_gwcc://公文传出
                Intent intent13 = new Intent(KunWeiBanXinDetialActivity.this, ShenPiLiShiActivity.class);
                intent13.putExtra("bh", bh);
                intent13.putExtra("title", "公文传出记录");
                startActivity(intent13);
                break;
            case R.id.iv_gwnz_gwjs:  //公文接收记录
                Intent intent12 = new Intent(KunWeiBanXinDetialActivity.this, ShenPiLiShiActivity.class);
                intent12.putExtra("bh", bh);
                intent12.putExtra("title", "公文接收记录");
                startActivity(intent12);
                break;
            // Only this case opens DafuQingDanActivity, and it passes bh alone.
            case R.id.iv_gwnz_dfqd://答复清单
                Intent intent66 = new Intent(KunWeiBanXinDetialActivity.this, DafuQingDanActivity.class);
                intent66.putExtra("bh", bh);
                startActivity(intent66);
                break;
        }
    }

    /**
     * On confirm, the dialog is dismissed and setYiYue runs with processID. The cancel button has
     * a null listener, so it only closes the dialog.
     */
    private void showDia() {
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(KunWeiBanXinDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }
    /**
     * Same pattern as showDia, but calls setZanHuan. The message says the record leaves the
     * pending list and continues under the deferred one.
     */
    private void showZhDia() {
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(KunWeiBanXinDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * The callback drops a null record, so in that case every text view keeps its layout text.
     */
    private void getData(String bh) {
        SetDetialUtils.getData(KunWeiBanXinDetialActivity.this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean listBean) {
                if (listBean != null) {
                    setData(listBean);
                }
            }
        });
    }

    /**
     * Each view is updated only when its value is non-empty, so a blank field never overwrites
     * existing text.
     */
    private void setData(KunZhengBanXinBean.ListBean listBean) {
        if (listBean != null) {
            if (!TextUtils.isEmpty(listBean.getSlipNo()))
                tvBh.setText(listBean.getSlipNo());

            // A "0:00:00" not preceded by a digit is removed to drop a midnight time part. For
            // example, "yyyy/M/d 0:00:00" becomes "yyyy/M/d " with the trailing space kept. Other
            // times are left as they are.
            if (!TextUtils.isEmpty(listBean.getLwrq()))
                tvJbrq.setText(listBean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            // The reply-deadline value gets the same midnight removal as the date above.
            if (!TextUtils.isEmpty(listBean.getXdhfsj()))
                tvXdhfrq.setText(listBean.getXdhfsj().replaceAll("(?<!\\d)0:00:00", ""));

            // The getLwdw value is shown in the view bound as tvLxr.
            if (!TextUtils.isEmpty(listBean.getLwdw()))
                tvLxr.setText(listBean.getLwdw());
            if (!TextUtils.isEmpty(listBean.getTel()))
                tvLxdh.setText(listBean.getTel());
            if (!TextUtils.isEmpty(listBean.getAddress()))
                tvLxdz.setText(listBean.getAddress());

            if (!TextUtils.isEmpty(listBean.getInfo()))
                tvNrzy.setText(listBean.getInfo());
            if (!TextUtils.isEmpty(listBean.getRemark()))
                tvBz.setText(listBean.getRemark());
            if (!TextUtils.isEmpty(listBean.getSldps()))
                tvLdpsnr.setText(listBean.getSldps());
            // pishiNr is "" when ldps is empty, otherwise ldps plus a newline; for example, "abc"
            // becomes "abc\n". setDatialData receives it with tvLdpishi and bh, so the view is
            // handled there.
            String pishiNr = "";
            if (!TextUtils.isEmpty(listBean.getLdps()))
                pishiNr = listBean.getLdps() + "\n";
            SetDetialUtils.setDatialData(KunWeiBanXinDetialActivity.this, tvLdpishi,bh, pishiNr);
        }
    }

    @Override
    protected int getLyaoutId() {
        // Supplies the layout that every findViewById call in this class searches.
        return R.layout.kwbx_activity_layout;
    }

    /**
     * Ignores the intent's contents and finishes the enclosing activity on any delivery.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            KunWeiBanXinDetialActivity.this.finish();
        }
    }
}
