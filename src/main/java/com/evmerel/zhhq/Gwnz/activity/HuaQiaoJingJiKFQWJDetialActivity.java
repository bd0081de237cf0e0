/*
 * Shows the detail screen for one document, identified by the bh and processID intent extras, and
 * sends each user action to another screen or to SetDetialUtils. initData starts the loading:
 * SetDetialUtils.getData passes a bean through a callback into setData, which fills the text
 * views, while getStaues and getGwfjList are given the action views and the list view. onClick
 * maps each clicked id either to an Intent carrying bh, processID and sometimes a title or an edit
 * flag, or to a confirmation dialog. A receiver registered in initView and removed in onDestroy
 * closes the screen when a "com.finsh" broadcast arrives.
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
 * BaseActivity supplies the layout id through getLyaoutId and calls initView, initData and
 * initListener; one listener, this class, serves every clickable id.
 */
public class HuaQiaoJingJiKFQWJDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Document key taken from the "bh" extra in initData and forwarded in almost every Intent and
     * SetDetialUtils call, so it must be read before any click is handled.
     */
    private String bh;
    private TextView tvBt;
    private TextView tvLwdw;
    private TextView tvLwsj;
    private TextView tvLwh;
    private TextView tvWjnr;
    private TextView tvLdpi;
    private TextView tvBz;
    /**
     * Taken from the "processID" extra; the reply, instruction and routing screens and the two
     * dialog actions all need it, while the record and attachment screens get only bh.
     */
    private String processID;
    private Button btnPishi;
    private Button btnDafu;
    private LinearLayout linPishi;
    private LinearLayout linDafu;
    private Button btnDh;
    private LinearLayout linDfqd;
    private LinearLayout linGwjs;
    private LinearLayout linGwcc;
    private LinearLayout linLzjl;
    private LinearLayout linDxjl;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered.
     */
    private MyBrocastReciver myBrocastReciver;
    private Button btnBjPishi;
    private Button btnBjDafu;
    /**
     * Toggle for the btn_lcck panel: 1 means the next tap runs startAnimtor and sets 2, and 2
     * means it runs stopAnimtor and sets 1.
     */
    private int pos = 1;
    private Button btnGwnz;
    private Button btnGwnzD;
    private Button btnLdZh;
    private Button btnDwZh;

    @Override
    protected int getLyaoutId() {
        return R.layout.hqjjkfqwj_activity_layout;
    }

    @Override
    protected void initView() {
        // All of these lookups must finish before initListener, which calls setOnClickListener on
        // btnGwnz, btnGwnzD and btnDh and would throw a NullPointerException if they were still
        // null.
        tvBt = findViewById(R.id.tv_kzbx_bt);
        tvLwdw = findViewById(R.id.tv_kzbx_lwdw);
        tvLwsj = findViewById(R.id.tv_kzbx_lwsj);
        tvLwh = findViewById(R.id.tv_kzbx_lwh);
        tvWjnr = findViewById(R.id.tv_kzbx_wjnr);
        tvLdpi = findViewById(R.id.tv_kzbx_lingdpishi);
        tvBz = findViewById(R.id.tv_kzbx_bz);

        btnPishi = findViewById(R.id.btn_pishi);
        btnDafu = findViewById(R.id.btn_dafu);
        linPishi = findViewById(R.id.lin_pishi);
        btnDafu = findViewById(R.id.btn_dafu);
        // The later assignment wins, so btnPishi ends up holding btn_dandu_pishi, and that is the
        // view passed to getStaues.
        btnPishi = findViewById(R.id.btn_dandu_pishi);
        btnBjPishi = findViewById(R.id.btn_bj_pishi);
        btnBjDafu = findViewById(R.id.btn_bj_dafu);
        btnGwnz = findViewById(R.id.btn_bj_gwlz);
        btnGwnzD = findViewById(R.id.btn_bj_gwnz_down);
        btnLdZh = findViewById(R.id.btn_zanhuan);
        btnDwZh = findViewById(R.id.btn_da_zanhuan);
        linPishi = findViewById(R.id.lin_pishi);
        linDafu = findViewById(R.id.lin_dan_wei_da);

        btnDh = findViewById(R.id.btn_lcck);
        linDfqd = findViewById(R.id.lin_btn_dfqd);
        linGwjs = findViewById(R.id.lin_btn_gwjs);
        linGwcc = findViewById(R.id.lin_btn_gwcc);
        linLzjl = findViewById(R.id.lin_btn_lzjl);
        linDxjl = findViewById(R.id.lin_btn_dxjl);


        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter intentFilter = new IntentFilter("com.finsh");//只接收action为"com.finsh"的广播，收到后关闭页面
        registerReceiver(myBrocastReciver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same myBrocastReciver instance created in initView.
        unregisterReceiver(myBrocastReciver);
    }

    @Override
    protected void initData() {
        // Nothing reads isShow here except getStaues, which receives it along with the views it
        // works on.
        String isShow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // getData only starts the load; the text views are filled later, when the callback in
        // getData runs setData.
        getData(bh);
        // The argument order matters: processID, bh and isShow come first, then the buttons and
        // layouts for the instruction, reply, routing and deferral actions.
        SetDetialUtils.getStaues(this, processID, bh, isShow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh, btnDwZh);
        ListViewForScrollView listViewForScrollView = findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this, bh, listViewForScrollView, processID);
    }

    @Override
    protected void initListener() {
        // These ids are looked up again here rather than held in fields, because only the click
        // needs them.
        findViewById(R.id.btn_sp).setOnClickListener(this);
        findViewById(R.id.btn_fj).setOnClickListener(this);
        findViewById(R.id.btn_gwjsjl).setOnClickListener(this);
        findViewById(R.id.btn_gwccjl).setOnClickListener(this);
        findViewById(R.id.btn_yiyue).setOnClickListener(this);
        findViewById(R.id.btn_pishi).setOnClickListener(this);
        findViewById(R.id.btn_liuzhuan).setOnClickListener(this);
        findViewById(R.id.btn_dandu_pishi).setOnClickListener(this);
        findViewById(R.id.btn_bj_pishi).setOnClickListener(this);
        findViewById(R.id.btn_dafu).setOnClickListener(this);
        findViewById(R.id.btn_da_pishi).setOnClickListener(this);
        findViewById(R.id.btn_da_yiyue).setOnClickListener(this);
        findViewById(R.id.btn_bj_dafu).setOnClickListener(this);
        findViewById(R.id.btn_da_genz).setOnClickListener(this);
        btnGwnz.setOnClickListener(this);
        btnGwnzD.setOnClickListener(this);
        btnDh.setOnClickListener(this);
        findViewById(R.id.iv_gwnz_dfqd).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwjs).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwcc).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_lzjl).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_dxjl).setOnClickListener(this);
        findViewById(R.id.btn_zanhuan).setOnClickListener(this);
        findViewById(R.id.btn_da_zanhuan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Several ids share one branch: dandu_pishi and pishi open the instruction screen, da_genz
        // and both gwnz buttons open GwnzActivity, the two yiyue ids show the read dialog, and the
        // two zanhuan ids show the deferral dialog.
        switch (v.getId()) {
            case R.id.btn_fj:
                intent = new Intent(this, LookFuJianActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            // Same target and extras as btn_da_pishi; the two bj_ cases differ only by adding the
            // "edit" extra.
            case R.id.btn_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            // ShenPiLiShiActivity is reused for several record lists; the "title" extra is the
            // only difference between these Intents, and btn_sp sends none.
            case R.id.btn_gwccjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            case R.id.btn_gwjsjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            case R.id.btn_dandu_pishi:
            case R.id.btn_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_bj_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("edit", "edit");
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_liuzhuan:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_da_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_bj_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("edit", "edit");
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_da_genz:
            case R.id.btn_bj_gwnz_down:
            case R.id.btn_bj_gwlz:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_sp:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_lcck:

                // Clickability is switched off before either animation call; nothing later in this
                // branch sets it back.
                btnDh.setClickable(false);
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            case R.id.iv_gwnz_dxjl:
                intent = new Intent(this, DxRecordListActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_lzjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("title", "公文流转记录");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwcc:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwjs:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_dfqd:
                intent = new Intent(this, DafuQingDanActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_da_yiyue:
            case R.id.btn_yiyue:
                showDia();
                break;
            case R.id.btn_da_zanhuan:
            case R.id.btn_zanhuan:
                showZhDia();
                break;
        }
    }

    private void showDia() {
        // A null negative listener only closes the dialog; just the positive button marks the
        // document as read.
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The outer-class reference is needed because plain this inside the
                        // anonymous listener is the DialogInterface.OnClickListener, not a
                        // Context.
                        SetDetialUtils.setYiYue(HuaQiaoJingJiKFQWJDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void showZhDia() {
        // Same dialog pattern as showDia, but confirming calls setZanHuan, and the message says
        // the document will leave the pending list for the deferred one.
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(HuaQiaoJingJiKFQWJDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void getData(String bh) {
        // The bh parameter shadows the field; both hold the same value when this is called from
        // initData.
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean bean) {
                // A null bean is ignored, so the views keep whatever text the layout gave them.
                if (bean != null) {
                    setData(bean);
                }
            }
        });
    }

    /**
     * Each field is written only when it is non-empty, so a blank value never replaces the
     * existing text with an empty string.
     */
    private void setData(KunZhengBanXinBean.ListBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getSlipNo())) {
                tvLwh.setText(bean.getSlipNo());
            }
            if (!TextUtils.isEmpty(bean.getLwdw())) {
                tvLwdw.setText(bean.getLwdw());
            }
            if (!TextUtils.isEmpty(bean.getLwrq())) {
                // The lookbehind removes "0:00:00" only when no digit comes before it: "X 0:00:00"
                // becomes "X " with its space kept, while "10:00:00" stays unchanged because of
                // the preceding "1".
                tvLwsj.setText(bean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(bean.getInfo())) {
                tvWjnr.setText(bean.getInfo());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tvBt.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getRemark())) {
                tvBz.setText(bean.getRemark());
            }

            // str stays empty when getLdps is empty; otherwise it gets a trailing newline, so
            // "abc" becomes "abc\n".
            String str = "";
            if (!TextUtils.isEmpty(bean.getLdps())) {
                str += bean.getLdps() + "\n";
            }
            // Unlike the other fields, tvLdpi is filled by SetDetialUtils.setDatialData, which
            // also gets bh and the built string, and this runs even when str is empty.
            SetDetialUtils.setDatialData(this, tvLdpi, bh, str);
        }
    }

    /**
     * Inner class, so onReceive can call the activity's finish directly; it ignores the Intent
     * contents, because the IntentFilter already limits it to the "com.finsh" action.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
