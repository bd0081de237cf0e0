/*
 * Shows the detail of one document, picked by the "bh" intent extra, and routes its action
 * buttons. initView binds the text fields, buttons and the five record rows, and registers a
 * receiver that closes the screen on a "com.finsh" broadcast; onDestroy removes it. initData reads
 * the "bh", "processID" and "isshow" extras into fields, asks SetDetialUtils to fill the detail
 * text and the list, and hands the action views to SetDetialUtils.getStaues to set their state.
 * onClick then starts other screens with bh and often processID, or opens a confirmation dialog
 * whose confirm button calls SetDetialUtils with processID.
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

public class HuiYiTongZhiDetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Picks which AnimtorUtils call the btn_lcck button makes next: 1 means startAnimtor runs and
     * the value becomes 2, 2 means stopAnimtor runs and the value goes back to 1.
     */
    private int pos = 1;
    /**
     * After initView this holds the btn_dandu_pishi view, because it is assigned a second time,
     * and that view is the one handed to SetDetialUtils.getStaues.
     */
    private Button btnPishi;
    private Button btnDafu;
    private LinearLayout linPishi;
    private Button btnGwnz;
    private Button btnLdZh;
    private Button btnDwZh;
    private Button btnDh;
    //详情
    private TextView tvBt;
    private TextView tvLwdw;
    private TextView tvLwsj;
    private TextView tvLwh;
    private TextView tvWjnr;
    private TextView tvLdzs;
    private TextView tvJjcd;
    private TextView tvBz;
    /**
     * Set from the "bh" extra in initData; it keys the detail request and the list, and goes into
     * nearly every started intent.
     */
    private String bh;
    /**
     * Set from the "processID" extra in initData; it is the only value the "已阅" and "暂缓" dialogs
     * pass on to SetDetialUtils.
     */
    private String processID;
    private LinearLayout linDafu;
    private Button btnBjPishi;
    private Button btnBjDafu;
    private Button btnGwnzD;
    /**
     * These five rows are passed to both AnimtorUtils calls in the same fixed order, so any new
     * row must be added to both calls.
     */
    private LinearLayout linDfqd;
    private LinearLayout linGwjs;
    private LinearLayout linGwcc;
    private LinearLayout linLzjl;
    private LinearLayout linDxjl;
    /**
     * Created and registered in initView and unregistered in onDestroy, so its whole lifetime is
     * tied to this screen.
     */
    private MyBrocastReciver myBrocastReciver;

    @Override
    protected int getLyaoutId() {
        // Layout id handed to BaseActivity; every findViewById below looks up ids inside this
        // layout.
        return R.layout.hytz_activity_layout;
    }

    @Override
    protected void initView() {
        //详情
        tvBt = findViewById(R.id.tv_kzbx_bt);
        tvLwdw = findViewById(R.id.tv_kzbx_lwdw);
        tvLwsj = findViewById(R.id.tv_kzbx_lwsj);
        tvLwh = findViewById(R.id.tv_kzbx_lwh);
        tvWjnr = findViewById(R.id.tv_kzbx_wjnr);
        tvLdzs = findViewById(R.id.tv_kzbx_ldzs);
        tvJjcd = findViewById(R.id.tv_kzbx_jjcd);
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
        // The receiver listens for the action "com.finsh" alone, and any broadcast with that
        // action closes this screen.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter filter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initView so the finished activity is not kept alive by a
        // registration that is still active.
        unregisterReceiver(myBrocastReciver);
    }

    /**
     * Inner class, so it can call finish() on the enclosing activity; the intent's extras are
     * ignored.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // Any missing extra comes back as null and is passed on unchanged to SetDetialUtils and to
        // started intents.
        String isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        //设置UI
        getData(bh);
        // getStaues receives the keys plus the action buttons and panels, and configures those
        // views itself; this class does not change them afterwards.
        SetDetialUtils.getStaues(this, processID, bh, isshow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh, btnDwZh);
        ListViewForScrollView scrollView = findViewById(R.id.lv_gwqd);
        // Fills the list view with id lv_gwqd for this bh and processID.
        SetDetialUtils.getGwfjList(this, bh, scrollView, processID);
    }

    @Override
    protected void initListener() {
        // Registers this activity as the handler; most views are looked up again by id, while
        // btnGwnz, btnGwnzD and btnDh are used through their fields.
        findViewById(R.id.btn_sp).setOnClickListener(this);
        findViewById(R.id.btn_fj).setOnClickListener(this);
        findViewById(R.id.btn_gwjsjl).setOnClickListener(this);
        findViewById(R.id.btn_gwccjl).setOnClickListener(this);
        findViewById(R.id.btn_yiyue).setOnClickListener(this);
        // btn_pishi gets a listener here even though the btnPishi field refers to btn_dandu_pishi,
        // so both ids reach onClick.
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
        switch (v.getId()) {
            //设置list展开
            case R.id.btn_lcck:
                // The button is made unclickable before each animation starts, and nothing in this
                // class makes it clickable again.
                btnDh.setClickable(false);
                // For example, the first tap finds 1, sets 2 and calls startAnimtor; the second
                // tap finds 2, sets 1 and calls stopAnimtor.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            //暂缓
            case R.id.btn_zanhuan:
                // Both the btn_zanhuan and btn_da_zanhuan buttons lead to the same confirmation,
                // and nothing changes until it is confirmed.
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
            //已阅
            case R.id.btn_yiyue:
                // Both the btn_yiyue and btn_da_yiyue buttons lead to the same confirmation
                // dialog.
                showDia();
                break;
            case R.id.btn_da_yiyue:
                showDia();
                break;
            //查看附件
            case R.id.btn_fj:
                intent = new Intent(this, LookFuJianActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_sp:
                // Started without a "title" extra, unlike the record buttons below that open the
                // same activity.
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            // btn_pishi and btn_dandu_pishi send identical extras; btn_bj_pishi sends the same
            // ones plus "edit".
            case R.id.btn_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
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
                // The "edit" extra with value "edit" is what sets this intent apart from the plain
                // 批示 buttons.
                intent.putExtra("edit", "edit");
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_da_genz:
                // btn_liuzhuan, btn_da_genz, btn_bj_gwnz_down and btn_bj_gwlz all start
                // GwnzActivity with the same bh and processID extras.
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
            case R.id.btn_dafu:
                // The 答复 buttons mirror the 批示 ones: same activity and extras, but the title is
                // "公文答复".
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            //单位答复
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
                intent.putExtra("bh", bh);
                // Only this 答复 button adds the "edit" flag.
                intent.putExtra("edit", "edit");
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_bj_gwlz:
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_dfqd:
                intent = new Intent(this, DafuQingDanActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwjs:
                // The image rows and the btn_gwjsjl and btn_gwccjl buttons open
                // ShenPiLiShiActivity with bh and a title that names the record type.
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwcc:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_lzjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("title", "公文流转记录");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_dxjl:
                // Only bh is passed here; processID is not needed by this target.
                intent = new Intent(this, DxRecordListActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_gwjsjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            case R.id.btn_gwccjl:
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showDia() {
        // The negative button has a null listener, so "取消" only closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before SetDetialUtils.setYiYue is called with
                        // processID.
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(HuiYiTongZhiDetialActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private void showZhDia() {
        // Same dialog pattern as showDia, but the confirm button calls setZanHuan; the message
        // says the document moves from the pending list to the deferred list.
        new AlertDialog.Builder(this).setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(HuiYiTongZhiDetialActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    //请求详情数据
    private void getData(String lwbh) {
        SetDetialUtils.getData(this, lwbh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean listBean) {
                // A null bean is dropped here, so the text views keep whatever the layout set.
                if (listBean != null) {
                    setData(listBean);
                }
            }
        });
    }

    private void setData(KunZhengBanXinBean.ListBean listBean) {
        // Stays "" unless the bean has a non-empty getLdps value, and is passed to setDatialData
        // either way.
        String ldps = "";
        if (listBean != null) {
            // Each field is written only when its value is non-empty, so an empty value leaves the
            // layout's text in place.
            if (!TextUtils.isEmpty(listBean.getSlipNo())) {
                tvLwh.setText(listBean.getSlipNo());
            }
            if (!TextUtils.isEmpty(listBean.getLwdw())) {
                tvLwdw.setText(listBean.getLwdw());
            }
            if (!TextUtils.isEmpty(listBean.getLwrq())) {
                // Removes a "0:00:00" not preceded by a digit from lwrq. A value like
                // "<date> 0:00:00" is shown as "<date> " with the separating space still at the end.
                tvLwsj.setText(listBean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }

            // Urgency codes "1", "2" and "3" each set a label and colour; any other value,
            // including null, leaves tvJjcd as it is.
            if (TextUtils.equals(listBean.getJjcd(), "1")) {
                tvJjcd.setText("常规");
                tvJjcd.setTextColor(getResources().getColor(R.color.blue));
            }
            if (TextUtils.equals(listBean.getJjcd(), "2")) {
                tvJjcd.setText("紧急");
                tvJjcd.setTextColor(getResources().getColor(R.color.orangeColor));
            }
            if (TextUtils.equals(listBean.getJjcd(), "3")) {
                tvJjcd.setText("特急");
                tvJjcd.setTextColor(getResources().getColor(R.color.redColor));
            }
            if (!TextUtils.isEmpty(listBean.getInfo())) {
                tvWjnr.setText(listBean.getInfo());
            }
            if (!TextUtils.isEmpty(listBean.getTitle())) {
                tvBt.setText(listBean.getTitle());
            }
            if (!TextUtils.isEmpty(listBean.getRemark())) {
                tvBz.setText(listBean.getRemark());
            }
            if (!TextUtils.isEmpty(listBean.getLdps())) {
                // For example, a getLdps value of "同意" gives ldps "同意\n", while tvLdzs shows "同意"
                // without the line break.
                ldps = listBean.getLdps() + "\n";
                tvLdzs.setText(listBean.getLdps());
            }
            // Called even when ldps is empty, with the same tvLdzs view that was just filled,
            // along with bh.
            SetDetialUtils.setDatialData(this, tvLdzs, bh, ldps);
        }
    }
}
