/*
 * Shows the detail screen for one document, identified by the "bh" and "processID" intent extras,
 * and lets the user act on it. initView binds the views and registers a receiver that closes the
 * screen on a "com.finsh" broadcast. initData reads the extras, loads the fields through
 * SetDetialUtils.getData into setData, and hands the action buttons and layouts to
 * SetDetialUtils.getStaues. initListener reads btnGwnz, btnGwnzD and btnDh, so initView must run
 * before it. onClick sends each button to another screen with bh, to a confirmation dialog that
 * calls SetDetialUtils, or to the animated toggle of five record shortcuts, whose state is kept in
 * pos.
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

public class ShiWeiBanJBDetialActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Document number from the "bh" extra; it goes to the detail, attachment and remark calls and
     * into every screen this activity opens.
     */
    private String bh;
    /**
     * Process id from the "processID" extra; it is sent with the read and defer actions and with
     * the approval, reply and tracking screens.
     */
    private String processID;
    private Button btnPishi, btnBjPishi;
    private Button btnDafu, btnBjDafu, btnGwnzD;
    private Button btnGwnz, btnDwZh;
    private LinearLayout linPishi;
    private LinearLayout linDafu;
    private Button btnLdZh, btnDh;
    private LinearLayout linDfqd;
    private LinearLayout linGwjs;
    private LinearLayout linGwcc;
    private LinearLayout linLzjl;
    private LinearLayout linDxjl;
    /**
     * Registered at the end of initView and unregistered in onDestroy, so the two must stay
     * paired.
     */
    private MyBrocastReciver myBrocastReciver;
    /**
     * The value 2 means expanded; each tap on btn_lcck switches between 1 and 2.
     */
    private int pos = 1;//流程按钮展开状态，1为收起
    private TextView tvBh;//编号
    private TextView tvJbrq;//交办日期
    private TextView tvXdhfrq;//限定回复日期
    private TextView tvLxr;//来信人
    private TextView tvJbsx;//交办事项
    private TextView tvBz;//备注
    private TextView tvLdpsnr;//领导批示情况
    private TextView tvJjcd;//缓急程度

    @Override
    protected void initView() {

        tvBh = (TextView) findViewById(R.id.tv_kzbx_bh);
        tvJbrq = (TextView) findViewById(R.id.tv_kzbx_jbrq);
        tvXdhfrq = (TextView) findViewById(R.id.tv_kzbx_xdhfrq);
        tvLxr = (TextView) findViewById(R.id.tv_kzbx_lxr);
        tvJbsx = (TextView) findViewById(R.id.tv_kzbx_jbsx);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);
        tvLdpsnr = (TextView) findViewById(R.id.tv_kzbx_ldpsnr);
        tvJjcd = (TextView) findViewById(R.id.tv_kzbx_jjcd);
        btnPishi = (Button) findViewById(R.id.btn_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);

        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);

        // This second lookup replaces the earlier btn_pishi reference, so btnPishi holds
        // btn_dandu_pishi when it is passed to getStaues.
        btnPishi = (Button) findViewById(R.id.btn_dandu_pishi);
        btnBjPishi = (Button) findViewById(R.id.btn_bj_pishi);

        btnBjDafu = (Button) findViewById(R.id.btn_bj_dafu);
        btnGwnz = (Button) findViewById(R.id.btn_bj_gwlz);
        btnGwnzD = (Button) findViewById(R.id.btn_bj_gwnz_down);

        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        linDafu = (LinearLayout) findViewById(R.id.lin_dan_wei_da);
        btnLdZh = (Button) findViewById(R.id.btn_zanhuan);
        btnDwZh = (Button) findViewById(R.id.btn_da_zanhuan);



        btnDh = (Button) findViewById(R.id.btn_lcck);
        linDfqd = (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs = (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc = (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl = (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl = (LinearLayout) findViewById(R.id.lin_btn_dxjl);
        // A broadcast with action "com.finsh" finishes this activity, so another screen can close
        // it after an action completes.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter intentFilter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on initView having run.
        unregisterReceiver(myBrocastReciver);
    }

    @Override
    protected void initData() {
        // The "isshow" extra is only passed on to getStaues together with the buttons and layouts
        // it receives.
        String ysp = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // The text fields are filled later through the getData callback, not by a return value.
        getData(bh);
        SetDetialUtils.getStaues(this, processID, bh, ysp, btnPishi, btnBjPishi, linPishi,
                btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh, btnDwZh);
        // The attachment list is loaded into lv_gwqd from bh and processID.
        ListViewForScrollView lv_gwqd = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this, bh, lv_gwqd, processID);

    }

    @Override
    protected void initListener() {
        // Every listener is this activity; onClick tells the buttons apart by view id.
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
        // These two use the fields set in initView rather than findViewById, so they are null if
        // initView has not run.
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
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            // Both defer buttons open the same dialog, and it only sends processID.
            case R.id.btn_da_zanhuan://单位暂缓
                showZhDia();

                break;
            case R.id.btn_zanhuan://暂缓
                showZhDia();

                break;
            case R.id.btn_gwccjl:// 公文传出记录
                // The same record screen is reused for every history; only the "title" extra
                // differs between cases, and btn_sp sends no title.
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);
                break;
            case R.id.btn_gwjsjl://公文接收记录
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;
            // These four ids fall through to one case that opens the tracking screen with bh and
            // processID.
            case R.id.btn_bj_gwlz:
            case R.id.btn_bj_gwnz_down:
            case R.id.btn_da_genz://公文跟踪
            case R.id.btn_liuzhuan://公文流转
                intent = new Intent(this, GwnzActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("processID", processID);
                startActivity(intent);
                break;

            case R.id.btn_fj://公文附件
                intent = new Intent(this, LookFuJianActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_da_yiyue://单位上的已阅
            case R.id.btn_yiyue:// 已阅
                showDia();
                break;
            // Approval and reply buttons all open GwDfDetialActivity; the title picks reply
            // ("公文答复") or approval ("公文批示").
            case R.id.btn_da_pishi://单位批示
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_pishi://领导批示
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;

            // The bj_ variants add the "edit" extra set to "edit"; the other approval and reply
            // cases leave it out.
            case R.id.btn_bj_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("edit", "edit");
                intent.putExtra("title", "公文批示");
                startActivity(intent);                
                break;

            case R.id.btn_dandu_pishi://单位一阅带批示
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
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
            case R.id.btn_dafu://单位公文答复
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            // The five panel icons open the same kinds of screens as the fixed buttons, the lists
            // of sent and received records among them.
            case R.id.iv_gwnz_dfqd://答复清单
                intent = new Intent(this, DafuQingDanActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwjs://公文接收
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文接收记录");
                startActivity(intent);
                break;


            case R.id.iv_gwnz_gwcc://公文传出
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文传出记录");
                startActivity(intent);

                break;
            case R.id.iv_gwnz_lzjl://流转记录
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("title", "公文流转记录");
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;

            case R.id.iv_gwnz_dxjl://督查督办记录
                intent = new Intent(this, DxRecordListActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_lcck:
                // Clicks on the toggle are blocked before the animation starts; btnDh is then
                // handed to AnimtorUtils with the five rows.
                btnDh.setClickable(false);
                // Example: the first tap sees pos 1, sets 2 and expands; the second tap sees 2,
                // sets 1 and collapses.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);

                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);

                }

                break;

            case R.id.btn_sp: //审批记录
                intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;

        }

    }

    //已阅
    private void showDia() {
        // Choosing confirm closes the dialog and then calls setYiYue with processID; cancel has a
        // null listener and just closes it.
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SetDetialUtils.setYiYue(ShiWeiBanJBDetialActivity.this, processID);

                    }
                }).setNegativeButton("取消", null).show();
    }
    //暂缓
    private void showZhDia() {
        // Confirming calls setZanHuan with processID; the message tells the user the document
        // leaves the pending module for the deferred one.
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SetDetialUtils.setZanHuan(ShiWeiBanJBDetialActivity.this, processID);

                    }
                }).setNegativeButton("取消", null).show();
    }
    @Override
    protected int getLyaoutId() {
        // Layout resource used by BaseActivity for this screen.
        return R.layout.swbjbd_activity_layout;
    }

    /**
     * An inner, non-static class, so onReceive can call finish on the enclosing activity whatever
     * the context or intent.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    }

    /**
     * The callback drops a null result, so the fields keep their layout text when nothing is
     * loaded.
     */
    private void getData(String bh) {
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {

            @Override
            public void getDat(KunZhengBanXinBean.ListBean data) {
                if (data != null)
                    setData(data);
            }
        });
    }

    /**
     * Each text field is set only when its value is non-empty, so an empty or null value leaves
     * the view unchanged.
     */
    private void setData(KunZhengBanXinBean.ListBean listBean) {
        if (listBean != null) {
            if (!TextUtils.isEmpty(listBean.getSlipNo()))
                tvBh.setText(listBean.getSlipNo());
            if (!TextUtils.isEmpty(listBean.getLwrq()))
                tvJbrq.setText(listBean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            if (!TextUtils.isEmpty(listBean.getXdhfsj()))
                tvXdhfrq.setText(listBean.getXdhfsj().replaceAll("(?<!\\d)0:00:00", ""));
            if (!TextUtils.isEmpty(listBean.getLwdw()))
                tvLxr.setText(listBean.getLwdw());
            if (!TextUtils.isEmpty(listBean.getTitle()))
                tvJbsx.setText(listBean.getTitle());
            if (!TextUtils.isEmpty(listBean.getLwdw()))
                tvLxr.setText(listBean.getLwdw());
            // The urgency code "1", "2" or "3" picks a label and colour; any other value, null
            // included, leaves tvJjcd as it was, since TextUtils.equals accepts null.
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
            if (!TextUtils.isEmpty(listBean.getRemark()))
                tvBz.setText(listBean.getRemark());
            // content stays empty unless ldps has text, in which case it becomes ldps plus a
            // newline; setDatialData receives it in both cases, together with tvLdpsnr and bh.
            String content="";
            if (!TextUtils.isEmpty(listBean.getLdps())) {
                content = listBean.getLdps() + "\n";
                tvLdpsnr.setText(listBean.getLdps());
            }
            SetDetialUtils.setDatialData(this, tvLdpsnr, bh, content);

        }

    }


}
