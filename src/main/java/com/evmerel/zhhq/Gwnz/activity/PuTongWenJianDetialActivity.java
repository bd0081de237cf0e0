/*
 * Shows the details of an ordinary document whose key ("bh") and process ID come from the
 * launching intent, and routes the user to approval, reply, drafting and record screens. initView
 * finds the views and registers a receiver that closes the screen on the "com.finsh" broadcast,
 * and onDestroy unregisters it. initData fetches the document through SetDetialUtils, has
 * SetDetialUtils set the action buttons and load the attachment list, and setData copies the
 * fetched fields into the text views. Every screen opened from onClick receives bh, and most also
 * receive processID and a title that picks the form or record shown.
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
 * 普通文件详情界面
 */

public class PuTongWenJianDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created and registered in initView and unregistered in onDestroy; the two must stay paired,
     * because unregisterReceiver throws for a receiver that was never registered.
     */
    private MyBrocastReciver myBrocastReciver;

    @Override
    protected void initView() {
        tvBt = (TextView) findViewById(R.id.tv_kzbx_bt);
        tvLwdw = (TextView) findViewById(R.id.tv_kzbx_lwdw);
        tvLwsj = (TextView) findViewById(R.id.tv_kzbx_lwsj);
        tvLwh = (TextView) findViewById(R.id.tv_kzbx_lwh);
        tvWjnr = (TextView) findViewById(R.id.tv_kzbx_wjnr);
        tvLidpshi = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);

        btnPishi = (Button) findViewById(R.id.btn_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);

        // btnDafu and btnPishi are looked up a second time here and the later lookup sticks, so
        // btnPishi refers to the btn_dandu_pishi view, not btn_pishi, when it is passed to
        // SetDetialUtils.getStaues.
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        btnPishi = (Button) findViewById(R.id.btn_dandu_pishi);
        btnBjPishi = (Button) findViewById(R.id.btn_bj_pishi);
        btnBjDafu = (Button) findViewById(R.id.btn_bj_dafu);
        btnGwnz = (Button) findViewById(R.id.btn_bj_gwlz);
        btnGwnzD = (Button)findViewById(R.id.btn_bj_gwnz_down);
        btnLdZh = (Button) findViewById(R.id.btn_zanhuan);
        btnDwZh = (Button) findViewById(R.id.btn_da_zanhuan);

        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        linDafu = (LinearLayout) findViewById(R.id.lin_dan_wei_da);
        //按钮展开
        btnDh = (Button) findViewById(R.id.btn_lcck);
        linDfqd = (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs = (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc = (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl = (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl = (LinearLayout) findViewById(R.id.lin_btn_dxjl);
        myBrocastReciver = new MyBrocastReciver();
        // The filter matches only the action "com.finsh"; any broadcast with that action finishes
        // this activity.
        IntentFilter intentFilter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrocastReciver);
    }

    /**
     * Assigned in initView and read by initData and initListener, so initView must run before
     * both.
     */
    private TextView tvLwdw, tvLwsj, tvLwh, tvWjnr, tvBt, tvLidpshi, tvBz;
    private Button btnPishi, btnDafu,
            btnBjPishi,//编辑批示
            btnDwZh,//单位暂缓
    btnLdZh,//领导暂缓
    btnBjDafu,//编辑答复
    btnGwnz,//公文拟制
    btnGwnzD,//公文拟制(界面下方)
    btnDh;//流程展开按钮
    private LinearLayout linPishi, linDafu, linDfqd, linGwjs, linGwcc, linLzjl, linDxjl;
    private String bh;
    private String processID;

    @Override
    protected void initData() {
        // isshow is used only by SetDetialUtils.getStaues to decide button states; bh and
        // processID are also kept in fields because onClick and the dialogs send them on.
        String isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // The details reach setData through a callback; the button-state setup and the attachment
        // loading below do not use that result.
        getData(bh);
        SetDetialUtils.getStaues(this,processID, bh, isshow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh,btnDwZh);
        //获取附件列表
        ListViewForScrollView lv_gwqd = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this,bh,lv_gwqd,processID);
    }

    @Override
    protected void initListener() {
        // Listeners are attached by view id, so a button stored under another field name in
        // initView still reaches onClick; btnGwnz, btnGwnzD and btnDh are the fields that must
        // already be set.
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
    protected int getLyaoutId() {
        return R.layout.ptwj_activity_layout;
    }

    private int pos = 1;//流程按钮状态：1为收起，2为展开
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Approval history, transfer-in and transfer-out records all open ShenPiLiShiActivity;
            // the "title" extra is what tells them apart, and btn_sp sends none.
            case R.id.btn_sp:
                //事项审批
                Intent intent3 = new Intent(this, ShenPiLiShiActivity.class);
                intent3.putExtra("bh", bh);
                startActivity(intent3);
                break;
            case R.id.btn_fj:
                //附件
                Intent intentfj= new Intent(this, LookFuJianActivity.class);
                intentfj.putExtra("bh", bh);
                startActivity(intentfj);
                break;
            case R.id.btn_gwjsjl:
                Intent intent5 = new Intent(this, ShenPiLiShiActivity.class);
                intent5.putExtra("bh", bh);
                intent5.putExtra("title", "公文接收记录");
                startActivity(intent5);
                break;
            case R.id.btn_gwccjl:
                Intent intent4 = new Intent(this, ShenPiLiShiActivity.class);
                intent4.putExtra("bh", bh);
                intent4.putExtra("title", "公文传出记录");
                startActivity(intent4);
                break;
            // Both defer buttons share one confirmation dialog, and SetDetialUtils.setZanHuan runs
            // only after the user confirms.
            case R.id.btn_zanhuan:
            case R.id.btn_da_zanhuan:
                //暂缓
                showZhDia();
                break;
            case R.id.btn_yiyue:
            case R.id.btn_da_yiyue:
                showDia();
                break;
            // btn_pishi and btn_dandu_pishi open GwDfDetialActivity with identical extras.
            case R.id.btn_pishi:
                Intent intent2 = new Intent(this, GwDfDetialActivity.class);
                intent2.putExtra("processID", processID);
                intent2.putExtra("bh", bh);
                intent2.putExtra("title", "公文批示");
                startActivity(intent2);
                break;
            case R.id.btn_dandu_pishi:
                Intent intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_dafu:
                Intent intent6 = new Intent(this, GwDfDetialActivity.class);
                intent6.putExtra("processID", processID);
                intent6.putExtra("bh", bh);
                intent6.putExtra("title", "公文答复");
                startActivity(intent6);
                break;
            case R.id.btn_liuzhuan:
            case R.id.btn_da_genz:
                //公文拟制
                Intent inten7 = new Intent(this, GwnzActivity.class);
                inten7.putExtra("bh", bh);
                inten7.putExtra("processID", processID);
                startActivity(inten7);
                break;
            // btn_da_pishi sends the reply title, so it opens the same form as btn_dafu.
            case R.id.btn_da_pishi:
                Intent intent8 = new Intent(this, GwDfDetialActivity.class);
                intent8.putExtra("processID", processID);
                intent8.putExtra("bh", bh);
                intent8.putExtra("title", "公文答复");
                startActivity(intent8);
                break;
            // The "edit" extra is the only difference between the two edit buttons and btn_dafu or
            // btn_pishi, which send the same extras without it; the title still chooses between
            // reply and approval.
            case R.id.btn_bj_dafu:
                Intent intent10 = new Intent(this, GwDfDetialActivity.class);
                intent10.putExtra("processID", processID);
                intent10.putExtra("bh", bh);
                //编辑(edit)
                intent10.putExtra("edit", "edit");
                intent10.putExtra("title", "公文答复");
                startActivity(intent10);
                break;
            case R.id.btn_bj_pishi:
                Intent intent9 = new Intent(this, GwDfDetialActivity.class);
                intent9.putExtra("processID", processID);
                intent9.putExtra("bh", bh);
                //编辑(edit)
                intent9.putExtra("edit", "edit");
                intent9.putExtra("title", "公文批示");
                startActivity(intent9);
                break;
            case R.id.btn_bj_gwlz:
            case R.id.btn_bj_gwnz_down:
                Intent intent11 = new Intent(this, GwnzActivity.class);
                intent11.putExtra("bh", bh);
                intent11.putExtra("processID", processID);
                startActivity(intent11);
                break;
            case R.id.btn_lcck:
                //按钮展开
                btnDh.setClickable(false);
                // pos sets the direction: from 1 the rows expand and pos becomes 2, from 2 they
                // collapse and pos becomes 1, so successive taps alternate.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            case R.id.iv_gwnz_dfqd:
                Intent intent12 = new Intent(this,DafuQingDanActivity.class);
                intent12.putExtra("bh", bh);
                startActivity(intent12);
                break;
            case R.id.iv_gwnz_gwjs:
                Intent intent13 = new Intent(this, ShenPiLiShiActivity.class);
                intent13.putExtra("bh", bh);
                intent13.putExtra("title", "公文接收记录");
                startActivity(intent13);
                break;
            case R.id.iv_gwnz_gwcc:
                Intent intent14 = new Intent(this, ShenPiLiShiActivity.class);
                intent14.putExtra("bh", bh);
                intent14.putExtra("title", "公文传出记录");
                startActivity(intent14);
                break;
            case R.id.iv_gwnz_lzjl:
                Intent intent15 = new Intent(this, ShenPiLiShiActivity.class);
                intent15.putExtra("title", "公文流转记录");
                intent15.putExtra("bh", bh);
                startActivity(intent15);
                break;
            case R.id.iv_gwnz_dxjl:
                // Opens DxRecordListActivity with bh only, with no title or processID.
                Intent intent16 = new Intent(this, DxRecordListActivity.class);
                intent16.putExtra("bh", bh);
                startActivity(intent16);
                break;
        }
    }

    /**
     * 显示已阅弹窗
     */
    private void showDia() {
        // Confirming dismisses the dialog and passes processID to SetDetialUtils.setYiYue; the
        // negative button has no listener and only closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("确定把此公文设为已阅毕？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SetDetialUtils.setYiYue(PuTongWenJianDetialActivity.this,processID);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 显示暂缓弹窗
     */
    private void showZhDia() {
        // Same flow as showDia but calls SetDetialUtils.setZanHuan; the message tells the user the
        // document moves from the pending module to the deferred module.
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SetDetialUtils.setZanHuan(PuTongWenJianDetialActivity.this,processID);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 获取普通文件详情数据
     *
     * @param bh
     */
    private void getData(String bh) {
        // Only a non-null bean from the callback reaches setData, so a null result leaves the
        // layout's default texts in place.
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean listBean) {
                if (listBean != null) {
                    setData(listBean);
                }
            }
        });

    }

    private void setData(KunZhengBanXinBean.ListBean listBean) {
        if (listBean != null) {
            // Each field is written only when its bean value is non-empty, so a null or empty
            // value never overwrites what the view already shows.
            if (!TextUtils.isEmpty(listBean.getSlipNo())) {
                tvLwh.setText(listBean.getSlipNo());
            }
            if (!TextUtils.isEmpty(listBean.getLwdw())) {
                tvLwdw.setText(listBean.getLwdw());
            }
            if (!TextUtils.isEmpty(listBean.getLwrq())) {
                // Removes the text "0:00:00" wherever it is not preceded by a digit. For example,
                // "d 0:00:00" becomes "d ", keeping the space.
                tvLwsj.setText(listBean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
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
            // ldps gets a trailing newline when present. When it is absent an empty string is
            // still passed, so SetDetialUtils.setDatialData runs and fills tvLidpshi for bh either
            // way.
            String ldps = "";
            if (!TextUtils.isEmpty(listBean.getLdps())) {
                ldps = listBean.getLdps()+"\n";
            }
            SetDetialUtils.setDatialData(this, tvLidpshi, bh, ldps);
        }

    }
    /**
     * An inner class, so it can call finish on the enclosing activity; it ignores the intent's
     * contents and closes the screen for every matching broadcast.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //结束当前界面
            PuTongWenJianDetialActivity.this.finish();
        }
    }
}
