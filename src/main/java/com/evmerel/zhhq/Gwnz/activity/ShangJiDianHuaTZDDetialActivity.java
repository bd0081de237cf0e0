/*
 * Shows the detail screen for one document, identified by the "bh" and "processID" Intent extras,
 * and is the hub for acting on it. initView binds the views and registers a receiver that closes
 * the screen on a "com.finsh" broadcast; onDestroy unregisters it. initData loads the record
 * through SetDetialUtils.getData into setData, has SetDetialUtils.getStaues configure the action
 * buttons, and fills the attachment list. onClick turns each button into another screen started
 * with bh and processID, a confirmation dialog that reports back through SetDetialUtils, or a
 * toggle of the animated record panel. initListener uses button fields that initView assigns, so
 * initView must run before it.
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

public class ShangJiDianHuaTZDDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Document number read from the "bh" extra; it is the key passed to every detail, list and
     * record screen started from here.
     */
    private String bh;
    private TextView tvBh;
    private TextView tvLddw;
    private TextView tvLdsj;
    private TextView tvJtr;
    private TextView tvJbsx;
    private TextView tvLdpi;
    private TextView tvBz;
    /**
     * Workflow id from the "processID" extra; the read-mark, defer and reply/instruction paths use
     * it rather than bh.
     */
    private String processID;
    /**
     * Receiver that closes this screen; it is registered in initView and must be unregistered in
     * onDestroy.
     */
    private MyBrocastReciver myBrocastReciver;

    private Button btnPishi;
    private Button btnDafu;
    private LinearLayout linPishi;
    private Button btnBjPishi;
    private Button btnBjDafu;
    private LinearLayout linDafu;
    private Button btnGwnz;
    private Button btnGwnzD;
    private Button btnLdZh;
    private Button btnDwZh;
    private Button btnDh;

    @Override
    protected void initView() {
        tvBh = (TextView) findViewById(R.id.tv_kzbx_bh);
        tvLdsj = (TextView) findViewById(R.id.tv_kzbx_ldsj);
        tvLddw = (TextView) findViewById(R.id.tv_kzbx_lddw);
        tvJtr = (TextView) findViewById(R.id.tv_kzbx_jtr);
        tvJbsx = (TextView) findViewById(R.id.tv_kzbx_jbsx);
        tvLdpi = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);

        btnPishi = (Button) findViewById(R.id.btn_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        // This reassigns btnPishi, so the field ends up holding the btn_dandu_pishi view, and that
        // view is what getStaues receives.
        btnPishi = (Button) findViewById(R.id.btn_dandu_pishi);
        btnBjPishi = (Button) findViewById(R.id.btn_bj_pishi);
        btnBjDafu = (Button) findViewById(R.id.btn_bj_dafu);
        btnGwnz = (Button) findViewById(R.id.btn_bj_gwlz);
        btnGwnzD = (Button) findViewById(R.id.btn_bj_gwnz_down);
        btnLdZh = (Button) findViewById(R.id.btn_zanhuan);
        btnDwZh = (Button) findViewById(R.id.btn_da_zanhuan);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        linDafu = (LinearLayout) findViewById(R.id.lin_dan_wei_da);
        btnDh = (Button) findViewById(R.id.btn_lcck);


        // These five panels are the targets of the btn_lcck show/hide animation.
        linDfqd = (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs = (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc = (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl = (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl = (LinearLayout) findViewById(R.id.lin_btn_dxjl);

        // Any broadcast with action "com.finsh" finishes this activity, which lets other screens
        // close it after they complete an action on the document.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter intentFilter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, intentFilter);
    }

    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the outer instance because the receiver is an inner class and has no finish of
            // its own.
            ShangJiDianHuaTZDDetialActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call in initView; without it Android reports a leaked
        // receiver when the activity is destroyed.
        unregisterReceiver(myBrocastReciver);

    }

    @Override
    protected void initData() {
        // isshow is used only here, to help getStaues decide which action buttons and panels to
        // show.
        String isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // Starts the record load; the result arrives later through the callback in getData, so the
        // text views may still be empty when getStaues runs.
        getData(bh);
        SetDetialUtils.getStaues(this, processID, bh, isshow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu,
                linDafu, btnGwnzD, btnLdZh, btnDwZh);

        ListViewForScrollView lvData = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        // Fills the attachment list for the same bh and processID; it is independent of the record
        // load.
        SetDetialUtils.getGwfjList(this, bh, lvData, processID);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_sp).setOnClickListener(this);
        findViewById(R.id.btn_fj).setOnClickListener(this);
        findViewById(R.id.btn_gwjsjl).setOnClickListener(this);
        findViewById(R.id.btn_gwccjl).setOnClickListener(this);
        findViewById(R.id.btn_yiyue).setOnClickListener(this);
        findViewById(R.id.btn_pishi).setOnClickListener(this);
        findViewById(R.id.btn_liuzhuan).setOnClickListener(this);
        findViewById(R.id.btn_dandu_pishi).setOnClickListener(this);
        findViewById(R.id.btn_bj_pishi).setOnClickListener(this);
        findViewById(R.id.btn_da_genz).setOnClickListener(this);
        // btnGwnz, btnGwnzD and btnDh are registered through their fields, so initView must
        // already have assigned them or this throws a NullPointerException.
        btnGwnz.setOnClickListener(this);
        btnGwnzD.setOnClickListener(this);
        findViewById(R.id.btn_dafu).setOnClickListener(this);
        findViewById(R.id.btn_da_pishi).setOnClickListener(this);
        findViewById(R.id.btn_da_yiyue).setOnClickListener(this);
        findViewById(R.id.btn_bj_dafu).setOnClickListener(this);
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
    protected int getLyaoutId() {
        return R.layout.sjdhtzd_activity_layout;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_bj_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                // Only the btn_bj_ branches pass "edit", which marks the opened reply or
                // instruction screen as editable; the btn_dafu, btn_da_pishi, btn_pishi and
                // btn_dandu_pishi branches open the same screen without it.
                intent.putExtra("edit", "edit");
                intent.putExtra("title", "公文答复");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_bj_gwlz:
                // btn_bj_gwlz, btn_bj_gwnz_down, btn_da_genz and btn_liuzhuan all open the same
                // screen with the same extras.
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_bj_gwnz_down:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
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
            case R.id.btn_da_genz:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_da_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("title", "公文答复");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_da_yiyue:
                // btn_yiyue and btn_da_yiyue lead to the same read-mark confirmation, and the two
                // zanhuan buttons lead to the same defer confirmation.
                showDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
            case R.id.btn_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("title", "公文答复");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_dandu_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_fj:
                intent = new Intent(this, LookFuJianActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_lcck:
                // The button is made unclickable before the animation starts; nothing in this
                // class makes it clickable again.
                btnDh.setClickable(false);
                // pos alternates between 1 and 2: starting from 1, the first press calls
                // startAnimtor and sets pos to 2, the second calls stopAnimtor and sets it back to
                // 1.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            case R.id.btn_liuzhuan:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_sp:
                // Sends no title, so ShenPiLiShiActivity keeps its layout title and queries
                // without a recLoginid or sendLoginid filter.
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_yiyue:
                showDia();
                break;
            case R.id.btn_zanhuan:
                showZhDia();
                break;

            case R.id.btn_gwccjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                // ShenPiLiShiActivity compares this exact title to decide whether the logged-in
                // user's id goes into sendLoginid, so the string must match its check.
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            case R.id.btn_gwjsjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                // This title makes ShenPiLiShiActivity filter by recLoginid instead.
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;


            case R.id.iv_gwnz_dfqd:
                intent = new Intent(this, DafuQingDanActivity.class);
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
            case R.id.iv_gwnz_lzjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                // This title matches neither check in ShenPiLiShiActivity, so the list is not
                // filtered by the user.
                intent.putExtra("title", "公文流转记录");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_dxjl:
                intent = new Intent(this, DxRecordListActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;


        }
    }

    /**
     * Asks for confirmation before marking the document as read; only the positive button calls
     * SetDetialUtils.setYiYue with processID, and the null negative listener just closes the
     * dialog.
     */
    private void showDia() {
        new AlertDialog.Builder(ShangJiDianHuaTZDDetialActivity.this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(ShangJiDianHuaTZDDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Same confirmation pattern as showDia, but the positive button calls
     * SetDetialUtils.setZanHuan to defer the document.
     */
    private void showZhDia() {
        new AlertDialog.Builder(ShangJiDianHuaTZDDetialActivity.this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(ShangJiDianHuaTZDDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * The parameter shadows the field but carries the same value from initData; a null bean from
     * the loader is ignored, so the views keep their layout text.
     */
    private void getData(String bh) {
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean listBean) {
               if (listBean!=null){
                   setData(listBean);
               }
            }
        });
    }

    /**
     * Each text view is written only when its value is non-empty, so a blank server field leaves
     * whatever the view already shows.
     */
    private void setData(KunZhengBanXinBean.ListBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getSlipNo())) {
                tvBh.setText(bean.getSlipNo());
            }

            if (!TextUtils.isEmpty(bean.getLwdw())) {
                tvLddw.setText(bean.getLwdw());
            }
            if (!TextUtils.isEmpty(bean.getLwrq())) {
                // Removes the literal "0:00:00" wherever it is not preceded by a digit. A trailing
                // midnight time disappears, and the space before it stays.
                tvLdsj.setText(bean.getLwrq().replaceAll("(?<![0-9])0:00:00", ""));
            }
            if (!TextUtils.isEmpty(bean.getTel())) {
                tvJtr.setText(bean.getTel());
            }
            if (!TextUtils.isEmpty(bean.getRemark())) {
                tvBz.setText(bean.getRemark());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tvJbsx.setText(bean.getTitle());
            }
            // A non-empty instruction gets a trailing newline, for example "同意" becomes "同意\n";
            // setDatialData receives an empty string when there is none.
            String ldps = "";
            if (!TextUtils.isEmpty(bean.getLdps())) {
                ldps += bean.getLdps() + "\n";
            }
            // Uses the bh field rather than a value from the bean to fill the instruction view.
            SetDetialUtils.setDatialData(this, tvLdpi, bh, ldps);
        }
    }


    /**
     * Animation state for btn_lcck, where 1 means the next press starts the animation and 2 means
     * it stops it.
     */
    private int pos = 1;
    private LinearLayout linDfqd;
    private LinearLayout linGwjs;
    private LinearLayout linGwcc;
    private LinearLayout linLzjl;
    private LinearLayout linDxjl;


}
