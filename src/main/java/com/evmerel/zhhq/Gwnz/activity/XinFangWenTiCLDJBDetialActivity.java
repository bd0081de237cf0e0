/*
 * Shows one record, keyed by the "bh" extra, and drives the actions taken on it within the process
 * keyed by "processID". initView binds the views and registers a receiver for the "com.finsh"
 * broadcast. initData reads the intent extras and hands them to SetDetialUtils, which fills the
 * fields through a callback into setData, configures the action buttons and fills the attachment
 * list. initListener routes clicks into onClick, where most buttons start another screen with bh
 * and often processID, two pairs open confirmation dialogs and one toggles the flow-record panels
 * through AnimtorUtils. Any "com.finsh" broadcast closes the screen.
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
 * 信访问题处理单界面
 */

public class XinFangWenTiCLDJBDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record key from the "bh" extra. It is passed to every screen started here and to each
     * SetDetialUtils call except setYiYue and setZanHuan, which take processID only.
     */
    private String bh;
    /**
     * Process key from the "processID" extra; null if the starting intent did not supply it.
     */
    private String processID;
    private TextView tvSy;
    private TextView tvXdhfsj;
    private TextView tvCxfsj;
    private TextView tvXfzxm;
    private TextView tvXfyd;
    private TextView tvNbyj;
    private TextView tvSf;
    private TextView tvXb;
    private TextView tvLdps;
    private TextView tvCfxfcs;
    private TextView tvDwhzz;
    private TextView tvBh;
    private TextView tvNl;
    private TextView tvBz;
    private Button btnPishi;
    private Button btnDafu;
    private LinearLayout linPishi;
    private LinearLayout linDafu;
    private Button btnBjPishi;
    private Button btnBjDafu;
    private Button btnGwnz;
    private Button btnGwnzD;
    private Button btnLdZh;
    private Button btnDwZh;
    private Button btnDh;
    /**
     * These five panels sit under btnDh and are passed to AnimtorUtils in the same order for both
     * startAnimtor and stopAnimtor.
     */
    private LinearLayout linDfqd;
    private LinearLayout linGwjs;
    private LinearLayout linGwcc;
    private LinearLayout linLzjl;
    private LinearLayout linDxjl;
    /**
     * Toggle state for btn_lcck: 1 means the next click calls startAnimtor and 2 means it calls
     * stopAnimtor; each click flips it.
     */
    private int pos = 1;
    /**
     * Created and registered in initView and unregistered in onDestroy, so it lives only as long
     * as this activity.
     */
    private MyBrocastReciver myBrocastReciver;

    @Override
    protected int getLyaoutId() {
        // Every id looked up in initView and initListener must exist in this layout, since
        // findViewById returns null for a missing id and the later calls on it would throw.
        return R.layout.xfwtcldjb_activity_layout;
    }

    @Override
    protected void initView() {
        tvSy = (TextView) findViewById(R.id.tv_kzbx_sy);
        tvBh = (TextView) findViewById(R.id.tv_kzbx_bh);
        tvXfzxm = (TextView) findViewById(R.id.tv_kzbx_xfzxm);
        tvXb = (TextView) findViewById(R.id.tv_kzbx_xb);
        tvSf = (TextView) findViewById(R.id.tv_kzbx_sf);
        tvNl = (TextView) findViewById(R.id.tv_kzbx_nl);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);
        tvXdhfsj = (TextView) findViewById(R.id.tv_kzbx_xdhfsj);
        tvCxfsj = (TextView) findViewById(R.id.tv_kzbx_cxfsj);
        tvDwhzz = (TextView) findViewById(R.id.tv_kzbx_dwhzz);
        tvCfxfcs = (TextView) findViewById(R.id.tv_kzbx_cfxfcs);
        tvXfyd = (TextView) findViewById(R.id.tv_kzbx_xfyd);
        tvNbyj = (TextView) findViewById(R.id.tv_kzbx_nbyj);
        tvLdps = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
        btnPishi = (Button) findViewById(R.id.btn_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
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
        linDfqd = (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs = (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc = (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl = (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl = (LinearLayout) findViewById(R.id.lin_btn_dxjl);
        // The receiver listens only for the "com.finsh" action, and onReceive finishes this
        // activity whatever the intent carries.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter intentFilter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(myBrocastReciver);
    }

    @Override
    protected void initData() {
        // Missing extras come back as null. "isshow" is not kept in a field; it is only handed to
        // getStaues.
        String isShow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // The record's text is not returned here; it reaches the views later through the callback
        // in getData.
        getData(bh);
        // getStaues receives the buttons and panels whose state depends on the process. This class
        // keeps no other state about which actions are open.
        SetDetialUtils.getStaues(XinFangWenTiCLDJBDetialActivity.this, processID, bh, isShow
                , btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu,
                btnGwnzD, btnLdZh, btnDwZh);
        // The attachment list is only a local; getGwfjList fills it using bh and processID.
        ListViewForScrollView lvGwfj = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this, bh, lvGwfj, processID);
    }

    @Override
    protected void initListener() {
        // Views without fields are looked up again by id. btnGwnz, btnGwnzD and btnDh use the
        // fields, so initView must already have run or those calls throw NullPointerException.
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
    public void onClick(View v) {
        Intent intent;
        // Several ids share a behavior but keep separate cases. btn_liuzhuan, btn_da_genz,
        // btn_bj_gwlz and btn_bj_gwnz_down all open GwnzActivity with bh and processID, and the
        // yiyue and zanhuan pairs each share one dialog.
        switch (v.getId()) {
            case R.id.btn_sp:
                //审批列表
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_fj:
                intent = new Intent(this, LookFuJianActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            // GwDfDetialActivity is steered by the "title" extra ("公文答复" or "公文批示"), and the bj_
            // buttons also add "edit"="edit". btn_da_pishi sends the 答复 title, as btn_dafu does.
            case R.id.btn_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_yiyue:
                showDia();
                break;
            case R.id.btn_liuzhuan:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_dandu_pishi:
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
            case R.id.btn_bj_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("edit", "edit");
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_da_genz:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.btn_bj_gwlz:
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
            case R.id.btn_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_da_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_da_yiyue:
                showDia();
                break;
            case R.id.btn_lcck://流程查看
                // Further clicks are blocked while the panels move; nothing in this class sets
                // btnDh clickable again.
                btnDh.setClickable(false);
                // Example: on the first click pos goes from 1 to 2 and the panels are started; on
                // the second it goes from 2 back to 1 and they are stopped.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(XinFangWenTiCLDJBDetialActivity.this, btnDh, linDxjl,
                            linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(XinFangWenTiCLDJBDetialActivity.this, btnDh, linDxjl,
                            linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            case R.id.iv_gwnz_dfqd:
                //答复清单
                intent = new Intent(this, DafuQingDanActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwjs:
                //公文接收
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwcc:
                //公文传出
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_lzjl:
                //流转记录
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("title", "公文流转记录");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_dxjl:
                //短信记录
                intent = new Intent(this, DxRecordListActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            // Same target and extras as iv_gwnz_gwcc, reached from a different button.
            case R.id.btn_gwccjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            // Same target and extras as iv_gwnz_gwjs.
            case R.id.btn_gwjsjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            case R.id.btn_zanhuan:
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;

        }
    }

    /**
     * Asks for confirmation before marking the item as read. setYiYue runs only on 确定, and the
     * cancel button has a null listener, so it just closes the dialog.
     */
    private void showDia() {
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only processID is sent, so marking as read acts on the process step
                        // rather than on bh.
                        SetDetialUtils.setYiYue(XinFangWenTiCLDJBDetialActivity.this, processID);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Confirmation before deferring the item, worded to say it moves from the pending list to the
     * deferred list. setZanHuan runs only on 确定, again with processID alone.
     */
    private void showZhDia() {
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(XinFangWenTiCLDJBDetialActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 获取数据
     */
    private void getData(String bh) {
        // The anonymous OnGetData holds a reference to this activity until SetDetialUtils calls
        // getDat.
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean list) {
                // A null result leaves every view unchanged, so the screen keeps the layout's
                // default text.
                if (list != null) {
                    setData(list);
                }
            }
        });
    }

    /**
     * Fills the text views from one record. Each field is written only when non-empty, so a null
     * or empty value keeps whatever text the view already had.
     */
    private void setData(KunZhengBanXinBean.ListBean datas) {
        if (datas != null) {
            //标题
            if (!TextUtils.isEmpty(datas.getTitle())) {
                tvSy.setText(datas.getTitle());
            }
            if (!TextUtils.isEmpty(datas.getSlipNo())) {
                //编号
                tvBh.setText(datas.getSlipNo());
            }
            if (!TextUtils.isEmpty(datas.getXdhfsj())) {
                // This removes a 0:00:00 not preceded by a digit, so a midnight timestamp
                // such as "X 0:00:00" shows as "X " with only its date part and a trailing space.
                tvXdhfsj.setText(datas.getXdhfsj().replaceAll("(?<!\\d)0:00:00", ""));
            }
            //来文时间
            if (!TextUtils.isEmpty(datas.getLwrq())) {
                // Same midnight-time stripping as above, applied to lwrq.
                tvCxfsj.setText(datas.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(datas.getLwdw())) {
                //来文单位
                tvXfzxm.setText(datas.getLwdw());
            }
            if (!TextUtils.isEmpty(datas.getInfo())) {
                tvXfyd.setText(datas.getInfo());
            }
            //内部意见
            if (!TextUtils.isEmpty(datas.getNumRemark())) {
                tvNbyj.setText(datas.getNumRemark());
            }
            if (!TextUtils.isEmpty(datas.getSldps())) {
                tvSf.setText(datas.getSldps());
            }
            //备注
            if (!TextUtils.isEmpty(datas.getRemark())) {
                tvXb.setText(datas.getRemark());
            }
            //电话
            if (!TextUtils.isEmpty(datas.getTel())) {
                tvCfxfcs.setText(datas.getTel());
            }
            //单位或住址
            if (!TextUtils.isEmpty(datas.getAddress())) {
                tvDwhzz.setText(datas.getAddress());
            }
            // As elsewhere in this method, the getter, not the view's name, decides what appears,
            // for example tvBz shows bwdh and tvNl shows other.
            if (!TextUtils.isEmpty(datas.getBwdh())) {
                tvBz.setText(datas.getBwdh());
            }
            if (!TextUtils.isEmpty(datas.getOther())) {
                tvNl.setText(datas.getOther());
            }
            // Carries the first instruction line on to setDatialData. For example, ldps "同意" gives
            // pishi "同意\n", and an empty ldps leaves pishi as "".
            String pishi = "";
            if (!TextUtils.isEmpty(datas.getLdps())) {
                pishi = datas.getLdps() + "\n";
                tvLdps.setText(datas.getLdps());
            }
            // This runs even when ldps was empty. tvLdps already holds the ldps text when it is
            // handed over together with bh and pishi.
            SetDetialUtils.setDatialData(this, tvLdps, bh, pishi);

        }
    }

    /**
     * A non-static inner class, so each instance holds this activity and can call its finish.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            XinFangWenTiCLDJBDetialActivity.this.finish();
        }
    }
}
