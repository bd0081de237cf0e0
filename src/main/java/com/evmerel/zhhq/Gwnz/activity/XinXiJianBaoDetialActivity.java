/*
 * Shows the detail screen for one document record, identified by the "bh" and "processID" intent
 * extras, and routes the user to the related screens and actions. initView binds the views and
 * registers a receiver for the "com.finsh" broadcast, which closes this page; onDestroy
 * unregisters it. initData loads the record through SetDetialUtils, which fills the text views in
 * a callback and also sets the button states and the attachment list. initData and initListener
 * both use fields that initView assigns, so initView has to run first. onClick then either starts
 * another activity, carrying bh and sometimes processID, or shows a confirmation dialog.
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

public class XinXiJianBaoDetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Toggle state for the flow panel button btnDh: 1 means the next tap calls startAnimtor, 2
     * means it calls stopAnimtor. It starts at 1 and flips on each tap in onClick.
     */
    private int pos = 1;
    private Button btnPishi, btnDafu;
    private TextView tvBt, tvLwdw, tvLwh, tvWjnr, tvLdpi, tvBz;
    private LinearLayout linPishi, linDafu;
    private String bh, processID;
    private Button btnBjPishi, btnBjDafu, btnDh;
    private Button btnGwnz, btnGwnzD;
    private LinearLayout linDfqd, linGwjs, linGwcc, linLzjl, linDxjl;
    private Button btnLdZh, btnDwZh;

    @Override
    protected void initView() {
        tvBt = (TextView) findViewById(R.id.tv_kzbx_bt);
        tvLwdw = (TextView) findViewById(R.id.tv_kzbx_lwdw);
        tvLwh = (TextView) findViewById(R.id.tv_kzbx_lwh);
        tvWjnr = (TextView) findViewById(R.id.tv_kzbx_wjnr);
        tvLdpi = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);
        btnPishi = (Button) findViewById(R.id.btn_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        // This assignment replaces the btn_pishi binding above, so from here on btnPishi refers to
        // btn_dandu_pishi, and that is the view handed to getStaues in initData.
        btnPishi = (Button) findViewById(R.id.btn_dandu_pishi);
        btnBjPishi = (Button) findViewById(R.id.btn_bj_pishi);

        btnBjDafu = (Button) findViewById(R.id.btn_bj_dafu);

        // btnGwnz is the only one of these buttons whose listener is attached through the field
        // rather than a fresh findViewById.
        btnGwnz = (Button) findViewById(R.id.btn_bj_gwlz);//跟我流转
        btnGwnzD = (Button) findViewById(R.id.btn_bj_gwnz_down);//跟我流转

        btnLdZh = (Button) findViewById(R.id.btn_zanhuan);//暂缓按钮
        btnDwZh = (Button) findViewById(R.id.btn_da_zanhuan);//暂缓按钮


        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        linDafu = (LinearLayout) findViewById(R.id.lin_dan_wei_da);

        // btnDh expands or collapses the five flow panels bound below, which are passed together
        // to AnimtorUtils.
        btnDh = (Button) findViewById(R.id.btn_lcck);
        linDfqd = (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs = (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc = (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl = (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl = (LinearLayout) findViewById(R.id.lin_btn_dxjl);  //短信记录

        //收到 "com.finsh" 广播时关闭本页面
        myBrocastReciver = new MyBrocastReciver();
        // Any broadcast with this action finishes the activity, whatever its extras; the
        // registration is paired with the unregister call in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView, so the system no longer holds it after the
        // activity is destroyed.
        unregisterReceiver(myBrocastReciver);
    }

    /**
     * Created and registered in initView, and read again in onDestroy to unregister the same
     * instance.
     */
    private MyBrocastReciver myBrocastReciver;

    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the page on every "com.finsh" broadcast, with no check of the intent.
            finish();
        }
    }

    @Override
    protected void initData() {
        // The "isshow" extra is not read anywhere else; it is forwarded to getStaues as
        // requestCode, together with the buttons and layouts whose state it controls.
        String requestCode = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        // bh and processID are kept in fields because nearly every click target and both dialogs
        // reuse them after the initial load.
        processID = getIntent().getStringExtra("processID");
        //获取后台详情数据
        getData(bh);

        //设置按钮状态
        SetDetialUtils.getStaues(XinXiJianBaoDetialActivity.this, processID, bh, requestCode,
                btnPishi, btnBjPishi, linPishi,
                btnBjDafu, btnDafu, linDafu,
                btnGwnzD,
                btnLdZh,
                btnDwZh
        );

        //设置附件列表
        ListViewForScrollView lvFj = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        // The attachment list is filled by SetDetialUtils for the same bh and processID used for
        // the detail data.
        SetDetialUtils.getGwfjList(XinXiJianBaoDetialActivity.this, bh, lvFj, processID);
    }

    @Override
    protected void initListener() {

        //底部流程操作
        findViewById(R.id.btn_sp).setOnClickListener(this);
        // Bottom bar actions: approval history, attachments, receive records, send-out records and
        // marking as read.
        findViewById(R.id.btn_fj).setOnClickListener(this);
        findViewById(R.id.btn_gwjsjl).setOnClickListener(this);
        findViewById(R.id.btn_gwccjl).setOnClickListener(this);
        findViewById(R.id.btn_yiyue).setOnClickListener(this);

        //单领导按钮
        findViewById(R.id.btn_pishi).setOnClickListener(this);
        findViewById(R.id.btn_liuzhuan).setOnClickListener(this);
        findViewById(R.id.btn_dandu_pishi).setOnClickListener(this);
        findViewById(R.id.btn_bj_pishi).setOnClickListener(this);//编辑批示
        findViewById(R.id.btn_da_genz).setOnClickListener(this);//跟我流转 单位
        btnGwnz.setOnClickListener(this);
        btnGwnzD.setOnClickListener(this);

        findViewById(R.id.btn_dafu).setOnClickListener(this);//答复
        findViewById(R.id.btn_da_pishi).setOnClickListener(this);//单位答复
        findViewById(R.id.btn_da_yiyue).setOnClickListener(this);//单位已阅
        findViewById(R.id.btn_bj_dafu).setOnClickListener(this);//编辑答复

        //点击展开或收起流程按钮
        btnDh.setOnClickListener(this);
        //流程点击
        findViewById(R.id.iv_gwnz_dfqd).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwjs).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwcc).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_lzjl).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_dxjl).setOnClickListener(this);

        findViewById(R.id.btn_zanhuan).setOnClickListener(this);//暂缓
        findViewById(R.id.btn_da_zanhuan).setOnClickListener(this);//暂缓

    }

    @Override
    public void onClick(View view) {
        // One switch handles every view registered in initListener, and several ids share a case
        // by falling through to the same block.
        switch (view.getId()) {
            // Both reply buttons open GwDfDetialActivity with the reply title and no "edit" extra.
            // The edit variant further down differs only by adding "edit".
            case R.id.btn_dafu: //答复
            case R.id.btn_da_pishi: //单位答复
                Intent intent = new Intent(XinXiJianBaoDetialActivity.this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            // The read buttons only open a confirmation dialog; the request is sent from the
            // dialog's positive button.
            case R.id.btn_yiyue:  //已阅
            case R.id.btn_da_yiyue:
                showDia();
                break;
            // Same target as the reply case but with the instruction title, so GwDfDetialActivity
            // tells the two modes apart by the "title" extra.
            case R.id.btn_pishi://领导批示
            case R.id.btn_dandu_pishi:
                Intent intent1 = new Intent(XinXiJianBaoDetialActivity.this, GwDfDetialActivity.class);
                intent1.putExtra("processID", processID);
                intent1.putExtra("bh", bh);
                intent1.putExtra("title", "公文批示");
                startActivity(intent1);
                break;
            // Receive records and send-out records open the same ShenPiLiShiActivity, and only the
            // "title" extra differs.
            case R.id.btn_gwjsjl://公文接收记录
                Intent intent2 = new Intent(XinXiJianBaoDetialActivity.this, ShenPiLiShiActivity.class);
                intent2.putExtra("bh", bh);
                intent2.putExtra("title", "公文接收记录");
                startActivity(intent2);
                break;

            case R.id.btn_gwccjl://公文传出记录
                Intent intent3 = new Intent(XinXiJianBaoDetialActivity.this, ShenPiLiShiActivity.class);
                intent3.putExtra("bh", bh);
                intent3.putExtra("title", "公文传出记录");
                startActivity(intent3);
                break;
            case R.id.btn_fj: //查看附件
                Intent intent5 = new Intent(XinXiJianBaoDetialActivity.this, LookFuJianActivity.class);
                intent5.putExtra("bh", bh);
                startActivity(intent5);
                break;
            // Approval history opens ShenPiLiShiActivity with bh and no "title" extra, unlike the
            // record cases above.
            case R.id.btn_sp://审批历史
                Intent intent6 = new Intent(XinXiJianBaoDetialActivity.this, ShenPiLiShiActivity.class);
                intent6.putExtra("bh", bh);
                startActivity(intent6);
                break;
            // Adding "edit" = "edit" is what separates editing an existing instruction from
            // writing a new one in GwDfDetialActivity.
            case R.id.btn_bj_pishi: //编辑批示内容
                Intent intent7 = new Intent(XinXiJianBaoDetialActivity.this, GwDfDetialActivity.class);
                intent7.putExtra("processID", processID);
                intent7.putExtra("bh", bh);
                intent7.putExtra("edit", "edit");
                intent7.putExtra("title", "公文批示");

                startActivity(intent7);
                break;
            case R.id.btn_bj_dafu://编辑答复内容
                Intent intent10 = new Intent(XinXiJianBaoDetialActivity.this, GwDfDetialActivity.class);
                intent10.putExtra("processID", processID);
                intent10.putExtra("bh", bh);
                intent10.putExtra("edit", "edit");
                intent10.putExtra("title", "公文答复");
                startActivity(intent10);
                break;

            case R.id.btn_lcck://流程查看按钮
                // btnDh stops taking clicks before either animation starts, so a second tap can't
                // flip pos mid-run. Nothing in this class makes it clickable again.
                btnDh.setClickable(false);
                // Trace: pos is 1, so the first tap sets it to 2 and calls startAnimtor. The
                // second tap sets it back to 1 and calls stopAnimtor, and the pattern repeats.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(XinXiJianBaoDetialActivity.this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(XinXiJianBaoDetialActivity.this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;


            // The panel icons below open list screens for bh only; processID is not passed.
            case R.id.iv_gwnz_dfqd: //答复清单
                Intent intent8 = new Intent(XinXiJianBaoDetialActivity.this, DafuQingDanActivity.class);
                intent8.putExtra("bh", bh);
                startActivity(intent8);
                break;
            case R.id.iv_gwnz_dxjl: //短信记录
                Intent intent14 = new Intent(XinXiJianBaoDetialActivity.this, DxRecordListActivity.class);
                intent14.putExtra("bh", bh);
                startActivity(intent14);
                break;
            // The receive and send-out icons repeat the btn_gwjsjl and btn_gwccjl cases exactly,
            // giving two entry points to the same screen.
            case R.id.iv_gwnz_gwjs:
                Intent intent9 = new Intent(XinXiJianBaoDetialActivity.this, ShenPiLiShiActivity.class);
                intent9.putExtra("bh", bh);
                intent9.putExtra("title", "公文接收记录");
                startActivity(intent9);
                break;
            case R.id.iv_gwnz_gwcc:
                Intent intent11 = new Intent(XinXiJianBaoDetialActivity.this, ShenPiLiShiActivity.class);
                intent11.putExtra("bh", bh);
                intent11.putExtra("title", "公文传出记录");
                startActivity(intent11);
                break;
            // Circulation records also go to ShenPiLiShiActivity, with their own title.
            case R.id.iv_gwnz_lzjl://流转记录
                Intent intent12 = new Intent(XinXiJianBaoDetialActivity.this, ShenPiLiShiActivity.class);
                intent12.putExtra("title", "公文流转记录");
                intent12.putExtra("bh", bh);
                startActivity(intent12);
                break;

            // All four forwarding buttons, for both the leader view and the unit view, fall
            // through to one block that opens GwnzActivity with bh and processID.
            case R.id.btn_da_genz:  //跟我流转

            case R.id.btn_bj_gwlz:
            case R.id.btn_liuzhuan:
            case R.id.btn_bj_gwnz_down:
                Intent intent13 = new Intent(XinXiJianBaoDetialActivity.this, GwnzActivity.class);
                intent13.putExtra("bh", bh);
                intent13.putExtra("processID", processID);
                startActivity(intent13);
                break;

            // Both defer buttons, leader and unit, go through the same confirmation dialog.
            case R.id.btn_zanhuan:
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
        }
    }

    /**
     * Asks whether to mark the document as read; only the positive button calls setYiYue, and the
     * negative button has no listener, so it just closes the dialog.
     */
    private void showDia() {
        //弹出一个提示框，是否使公文变为已阅
        new AlertDialog.Builder(XinXiJianBaoDetialActivity.this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before setYiYue runs, so it is already gone
                        // whatever that call does next.
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(XinXiJianBaoDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Warns that confirming moves the document out of the pending module into the deferred module,
     * then calls setZanHuan with processID; cancel does nothing further.
     */
    private void showZhDia() {
        //暂缓处理 弹出确定框
        new AlertDialog.Builder(XinXiJianBaoDetialActivity.this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(XinXiJianBaoDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }


    /**
     * 获取数据
     */
    private void getData(String bh) {
        //设置数据
        SetDetialUtils.getData(XinXiJianBaoDetialActivity.this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean data) {
                // The callback can deliver null, and in that case the screen keeps whatever the
                // layout already shows.
                if (data != null) {
                    setData(data);
                }
            }
        });

    }

    /**
     * Each text view is overwritten only when its field is non-empty, so null or "" leaves the
     * existing layout text in place rather than blanking it.
     */
    private void setData(KunZhengBanXinBean.ListBean data) {
        // setData checks for null on its own as well, so it does not depend on the callback's
        // check.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getSlipNo())) {
                tvLwh.setText(data.getSlipNo());
            }
            if (!TextUtils.isEmpty(data.getLwdw())) {
                tvLwdw.setText(data.getLwdw());
            }

            if (!TextUtils.isEmpty(data.getInfo())) {
                tvWjnr.setText(data.getInfo());
            }

            if (!TextUtils.isEmpty(data.getTitle())) {
                tvBt.setText(data.getTitle());
            }
            if (!TextUtils.isEmpty(data.getRemark())) {
                tvBz.setText(data.getRemark());
            }
            // The leader instruction gets a trailing newline before being passed on; for example
            // "同意" becomes "同意\n", while an empty value is passed as "". setDatialData writes into
            // tvLdpi using bh and this prefix.
            String ldpsStr = "";
            if (!TextUtils.isEmpty(data.getLdps())) {
                ldpsStr = data.getLdps() + "\n";
            }
            SetDetialUtils.setDatialData(XinXiJianBaoDetialActivity.this, tvLdpi, bh, ldpsStr);
        }
    }

    @Override
    protected int getLyaoutId() {
        // Layout resource the base class inflates for this screen; every findViewById above looks
        // its ids up in it.
        return R.layout.xxjb_activity_layout;
    }
}
