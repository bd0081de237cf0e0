/*
 * Shows the detail screen for one document record, keyed by the "bh" and "processID" strings from
 * the launching intent. initView binds the views and registers a receiver that closes the screen
 * on a "com.finsh" broadcast; onDestroy removes that receiver. initData asks SetDetialUtils for
 * the record, its button states and its attachment list, and the record comes back through a
 * callback into setData. onClick routes each button either to another screen carrying bh (plus
 * processID for action screens) or to a confirm dialog that calls SetDetialUtils. initData and
 * initListener use fields set in initView, so initView must run first.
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

public class JieDaiDanDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView
            tvBt,    // 标题
            tvLwdw,  //来往单位
            tvLwsj,  //来往时间
            tvLwh, //来往号
            tvWjnr,  //文件内容
            tvLidpshi, //领导批示
            tvBz;  //备注
    private Button btnPishi,//批示
            btnDafu,//答复
            btnBjPishi,//编辑批示
            btnBjDafu,//编辑答复
            btnGwnz,//公文拟制
            btnGwnzD,
            btnLdZh,
            btnDwZh,
            btnDh;
    private LinearLayout linPishi,
            linDafu;

    private LinearLayout
            linDfqd,//答复清单
            linGwjs, linGwcc, linLzjl, linDxjl;
    /**
     * bh identifies the record and is passed to every child screen; processID is passed only to
     * the action screens and to the read and defer calls. Both stay null if the intent lacks them.
     */
    private String bh, processID;
    /**
     * Created and registered in initView and unregistered in onDestroy; unregistering a receiver
     * that was never registered throws, so the two must stay paired.
     */
    private MyBrocastReciver myBrocastReciver;

    @Override
    protected void initView() {
        tvBt = findViewById(R.id.tv_kzbx_bt);
        tvLwdw = findViewById(R.id.tv_kzbx_lwdw);
        tvLwsj = findViewById(R.id.tv_kzbx_lwsj);
        tvLwh = findViewById(R.id.tv_kzbx_lwh);
        tvWjnr = findViewById(R.id.tv_kzbx_wjnr);
        tvLidpshi = findViewById(R.id.tv_kzbx_lingdpishi);
        tvBz = findViewById(R.id.tv_kzbx_bz);

        btnPishi = findViewById(R.id.btn_pishi);
        btnDafu = findViewById(R.id.btn_dafu);
        linPishi = findViewById(R.id.lin_pishi);
        btnDafu = findViewById(R.id.btn_dafu);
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
        // Any broadcast with action "com.finsh" closes this screen, so another screen can close it
        // once its work is done.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter intentFilter = new IntentFilter(("com.finsh"));
        registerReceiver(myBrocastReciver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the activity would leak its registered receiver after being destroyed.
        unregisterReceiver(myBrocastReciver);
    }

    /**
     * Ignores the intent's contents: every matching broadcast simply calls finish().
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected int getLyaoutId() {
        return R.layout.jdd_activity_layout;
    }

    @Override
    protected void initData() {
        // "isshow" is read only to be passed on to SetDetialUtils.getStaues together with the
        // buttons and layouts it receives.
        String shenpi = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // Starts the detail load; the text views are filled later by setData through the OnGetData
        // callback, not by this call.
        getData(bh);
        SetDetialUtils.getStaues(this, processID, bh, shenpi, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu,
                linDafu, btnGwnzD, btnLdZh, btnDwZh);
        ListViewForScrollView listViewForScrollView = findViewById(R.id.lv_gwqd);

        // Fills the lv_gwqd list for this record; the list is a ListViewForScrollView because it
        // sits inside a scrolling layout.
        SetDetialUtils.getGwfjList(this, bh, listViewForScrollView, processID);
    }

    /**
     * Toggle for the btn_lcck menu: 1 means collapsed, so the next click runs startAnimtor and
     * sets 2; 2 means expanded, so the next click runs stopAnimtor and sets 1.
     */
    private int pos = 1;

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

        findViewById(R.id.btn_bj_pishi).setOnClickListener(this);//编辑批示

        findViewById(R.id.btn_da_genz).setOnClickListener(this);
        // btnGwnz and btnGwnzD are fields bound in initView, so initView must have run before this
        // method or these calls fail on null.
        btnGwnz.setOnClickListener(this);//编辑-》公文流转
        btnGwnzD.setOnClickListener(this);//答复-》公文流转
        findViewById(R.id.btn_dafu).setOnClickListener(this);
        findViewById(R.id.btn_da_pishi).setOnClickListener(this);
        findViewById(R.id.btn_da_yiyue).setOnClickListener(this);


        findViewById(R.id.btn_bj_dafu).setOnClickListener(this);//编辑答复

        btnDh.setOnClickListener(this);

        findViewById(R.id.iv_gwnz_dfqd).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwjs).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_gwcc).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_lzjl).setOnClickListener(this);
        findViewById(R.id.iv_gwnz_dxjl).setOnClickListener(this);

        findViewById(R.id.btn_zanhuan).setOnClickListener(this);
        findViewById(R.id.btn_da_zanhuan).setOnClickListener(this);//答复暂缓
    }

    @Override
    public void onClick(View v) {
        // Several ids share one destination: both read buttons open the same dialog, both defer
        // buttons open the same dialog, and btn_liuzhuan, btn_da_genz and the two btn_bj_gw*
        // buttons all open GwnzActivity with bh and processID.
        switch (v.getId()) {
            case R.id.btn_fj://附件查看
                Intent intent2 = new Intent(this, LookFuJianActivity.class);
                intent2.putExtra("bh", bh);
                startActivity(intent2);
                break;
            // Without a "title" extra, ShenPiLiShiActivity is opened the same way as the record
            // screens below, which differ only by the title string they pass.
            case R.id.btn_sp://审批流程
                Intent intent3 = new Intent(this, ShenPiLiShiActivity.class);
                intent3.putExtra("bh", bh);
                startActivity(intent3);
                break;
            // btn_gwjsjl and iv_gwnz_gwjs build the same intent, as do btn_gwccjl and
            // iv_gwnz_gwcc.
            case R.id.btn_gwjsjl://公文接收
                Intent intent3gwjl = new Intent(this, ShenPiLiShiActivity.class);
                intent3gwjl.putExtra("bh", bh);
                intent3gwjl.putExtra("title", "公文接收记录");
                startActivity(intent3gwjl);
                break;
            case R.id.btn_gwccjl://公文传出
                Intent intent3gwcc = new Intent(this, ShenPiLiShiActivity.class);
                intent3gwcc.putExtra("bh", bh);
                intent3gwcc.putExtra("title", "公文传出记录");
                startActivity(intent3gwcc);
                break;
            case R.id.btn_yiyue:
            case R.id.btn_da_yiyue:
                showDia();
                break;

            case R.id.iv_gwnz_dfqd://答复清单
                Intent intent3qd = new Intent(this, DafuQingDanActivity.class);
                intent3qd.putExtra("bh", bh);
                startActivity(intent3qd);
                break;

            case R.id.iv_gwnz_gwjs://公文接收
                Intent intent3jl = new Intent(this, ShenPiLiShiActivity.class);
                intent3jl.putExtra("bh", bh);
                intent3jl.putExtra("title", "公文接收记录");
                startActivity(intent3jl);
                break;
            case R.id.iv_gwnz_gwcc://公文传出
                Intent intent3cc = new Intent(this, ShenPiLiShiActivity.class);
                intent3cc.putExtra("bh", bh);
                intent3cc.putExtra("title", "公文传出记录");
                startActivity(intent3cc);
                break;
            case R.id.iv_gwnz_lzjl://流转记录
                Intent intent3lz = new Intent(this, ShenPiLiShiActivity.class);
                intent3lz.putExtra("title", "公文流转记录");
                intent3lz.putExtra("bh", bh);
                startActivity(intent3lz);
                break;
            case R.id.iv_gwnz_dxjl://短信记录
                Intent intent3dx = new Intent(this, DxRecordListActivity.class);
                intent3dx.putExtra("bh", bh);
                startActivity(intent3dx);
                break;
            // GwDfDetialActivity is opened as a reply or instruction screen according to the
            // "title" extra; the btn_bj_* cases below add "edit" so the same screen opens in edit
            // mode.
            case R.id.btn_dafu://答复
                Intent intent4 = new Intent(this, GwDfDetialActivity.class);
                intent4.putExtra("processID", processID);
                intent4.putExtra("bh", bh);
                intent4.putExtra("title", "公文答复");
                startActivity(intent4);
                break;
            case R.id.btn_da_pishi://批示
                Intent intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_da_genz://转发
                Intent intent8 = new Intent(this, GwnzActivity.class);
                intent8.putExtra("bh", bh);
                intent8.putExtra("processID", processID);
                startActivity(intent8);
                break;
            case R.id.btn_da_zanhuan://答复暂缓
            case R.id.btn_zanhuan://暂缓
                showZhDia();
                break;
            case R.id.btn_lcck:
                // The toggle button is made unclickable before its animation starts; AnimtorUtils
                // receives btnDh as well, and this class never sets it clickable again.
                btnDh.setClickable(false);
                if (pos == 1) {
                    pos = 2;
                    // Expands or collapses the five record shortcut layouts, in the order passed,
                    // around btnDh.
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }

                break;
            case R.id.btn_dandu_pishi://批示
                Intent intent1111 = new Intent(this, GwDfDetialActivity.class);
                intent1111.putExtra("processID", processID);
                intent1111.putExtra("bh", bh);
                intent1111.putExtra("title", "公文批示");
                startActivity(intent1111);
                break;
            case R.id.btn_pishi://批示
                Intent intent1 = new Intent(this, GwDfDetialActivity.class);
                intent1.putExtra("processID", processID);
                intent1.putExtra("bh", bh);
                intent1.putExtra("title", "公文批示");
                startActivity(intent1);
                break;
            case R.id.btn_liuzhuan://流转
                Intent intent11 = new Intent(this, GwnzActivity.class);
                intent11.putExtra("bh", bh);
                intent11.putExtra("processID", processID);
                startActivity(intent11);
                break;
            case R.id.btn_bj_gwlz://编辑-公文流转
            case R.id.btn_bj_gwnz_down://答复-编辑-公文流转
                Intent intent111 = new Intent(this, GwnzActivity.class);
                intent111.putExtra("bh", bh);
                intent111.putExtra("processID", processID);
                startActivity(intent111);
                break;
            case R.id.btn_bj_dafu:
                Intent intent1111111 = new Intent(this, GwDfDetialActivity.class);
                intent1111111.putExtra("processID", processID);
                intent1111111.putExtra("bh", bh);
                intent1111111.putExtra("edit", "edit");
                intent1111111.putExtra("title", "公文答复");
                startActivity(intent1111111);
                break;
            case R.id.btn_bj_pishi:
                Intent intent11111 = new Intent(this, GwDfDetialActivity.class);
                intent11111.putExtra("processID", processID);
                intent11111.putExtra("bh", bh);
                intent11111.putExtra("edit", "edit");
                intent11111.putExtra("title", "公文批示");
                startActivity(intent11111);
                break;
        }
    }

    /**
     * Asks before marking the record as read; only the positive button calls
     * SetDetialUtils.setYiYue with processID, while the negative button has no listener and just
     * closes the dialog.
     */
    private void showDia() {
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(JieDaiDanDetailActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * Asks before deferring the record: the message says it leaves the pending list for the
     * deferred list. Only confirming calls SetDetialUtils.setZanHuan with processID.
     */
    private void showZhDia() {
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(JieDaiDanDetailActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null).show();
    }


    /**
     * A null bean from the callback is dropped, so the text views keep their layout text when the
     * lookup returns nothing.
     */
    private void getData(String bh) {
        SetDetialUtils.getData(this, bh,
                new SetDetialUtils.OnGetData() {
                    @Override
                    public void getDat(KunZhengBanXinBean.ListBean bean) {
                        if (bean != null) {
                            setData(bean);
                        }

                    }
                });
    }

    /**
     * Each text view is set only when its field is non-empty, so an empty or null field leaves
     * whatever text the layout already shows instead of blanking it.
     */
    private void setData(KunZhengBanXinBean.ListBean item) {
        if (item == null) return;

        if (!TextUtils.isEmpty(item.getSlipNo())) {
            tvLwh.setText(item.getSlipNo());
        }
        if (!TextUtils.isEmpty(item.getLwdw())) {
            tvLwdw.setText(item.getLwdw());
        }
        // The regex needs whitespace directly before a single "0", so a trailing " 00:00:00" or "
        // 10:00:00" is kept as is, and the $ anchor means only the end of the string is touched.
        if (!TextUtils.isEmpty(item.getLwrq())) {

            // This removes only a trailing midnight time " 0:00:00"; any other time is kept.
            tvLwsj.setText(item.getLwrq().replaceAll("\\s+0:00:00$", ""));
        }
        if (!TextUtils.isEmpty(item.getInfo())) {
            tvWjnr.setText(item.getInfo());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvBt.setText(item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getRemark())) {
            tvBz.setText(item.getRemark());
        }
        // s stays empty when there is no leader instruction; otherwise it is that text followed by
        // a newline, and it is handed with bh to setDatialData, which receives tvLidpshi.
        String s="";
        if (!TextUtils.isEmpty(item.getLdps())) {
            s = item.getLdps() + "\n";
        }

        SetDetialUtils.setDatialData(this, tvLidpshi, bh, s);
    }
}
