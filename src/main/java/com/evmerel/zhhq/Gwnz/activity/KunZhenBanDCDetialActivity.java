/*
 * Shows the detail screen for one document, identified by the "bh" and "processID" intent extras.
 * It wires a set of buttons that open related screens or confirm actions. Field values arrive
 * through the SetDetialUtils.getData callback and are copied into text views by setData.
 * SetDetialUtils also sets which action buttons are shown and fills the attachment list. A
 * receiver registered in initView listens for the "com.finsh" broadcast, closes the screen when it
 * arrives, and is unregistered in onDestroy. A pos flag decides whether a tap on the flow button
 * expands or collapses five record panels.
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

public class KunZhenBanDCDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text views for the record fields. setData writes only those whose source value is non-empty,
     * so an empty field keeps whatever text the layout gives that view.
     */
    private TextView tvBh, tvJbrq, tvXdhfrq, tvLxr, tvLxdh, tvLxdz, tvNrzy, tvLdpsnr, tvSldpsnr, tvBz;

    /**
     * btnGwnz and btnGwnzD are used directly in initListener, and btnDh is used there and in
     * onClick. All three must therefore be assigned in initView before listeners are set, or a
     * NullPointerException follows.
     */
    private Button btnPishi,btnDh, btnBjPishi, btnDafu, btnBjDafu, btnGwnz, btnGwnzD, btnLdZh, btnDwZh;
    /**
     * Panel toggle state: 1 means the record panels are collapsed and the next tap expands them; 2
     * means they are expanded and the next tap collapses them.
     */
    private int pos = 1;
    /**
     * Containers passed as a group to SetDetialUtils.getStaues or AnimtorUtils; linPishi and
     * linDafu are action rows, the other five are the animated record panels.
     */
    private LinearLayout linPishi, linDafu, linDfqd, linGwjs, linGwcc, linLzjl, linDxjl;
    /**
     * Created and registered in initView and unregistered in onDestroy, so the same instance must
     * be kept for the life of the activity.
     */
    private MyBrocastReciver myBrocastReciver;
    @Override
    protected void initView() {
        tvBh = findViewById(R.id.tv_kzbx_bh);
        tvJbrq = findViewById(R.id.tv_kzbx_jbrq);
        tvXdhfrq = findViewById(R.id.tv_kzbx_xdhfrq);
        tvLxr = findViewById(R.id.tv_kzbx_lxr);
        tvLxdh = findViewById(R.id.tv_kzbx_lxdh);
        tvLxdz = findViewById(R.id.tv_kzbx_lxdz);
        tvNrzy = findViewById(R.id.tv_kzbx_nrzy);
        tvLdpsnr = findViewById(R.id.tv_kzbx_ldpsnr);
        tvSldpsnr = findViewById(R.id.tv_kzbx_sldpsnr);
        tvBz = findViewById(R.id.tv_kzbx_bz);

        btnPishi = findViewById(R.id.btn_pishi);
        btnDafu = findViewById(R.id.btn_dafu);
        linPishi = findViewById(R.id.lin_pishi);

        // btnPishi is assigned again two lines down with btn_dandu_pishi, which replaces the
        // btn_pishi view stored above. So getStaues receives the btn_dandu_pishi button as
        // btnPishi.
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
        myBrocastReciver=new MyBrocastReciver();
        // Any broadcast with the action "com.finsh" finishes this screen. This lets another screen
        // close it once an action on the document has completed.
        IntentFilter intentFilter=new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initView; calling this for a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(myBrocastReciver);
    }


    class MyBrocastReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the activity whatever the intent carries; the intent is not read.
            finish();
        }
    }
    /**
     * Document number and workflow process id from the launching intent, set in initData and
     * passed on by every click handler and utility call.
     */
    private String processID, bh;

    @Override
    protected void initData() {
        String isShow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");

        // Loads the record fields by number. The status setup and attachment list below are
        // requested with the same bh and processID. A null bh or processID from the intent is
        // passed through as is.
        getData(bh);

        // isShow, processID and bh decide, inside SetDetialUtils, which of the passed buttons and
        // rows are visible.
        SetDetialUtils.getStaues(this, processID, bh, isShow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh, btnDwZh);

        ListViewForScrollView listViewForScrollView = findViewById(R.id.lv_gwqd);

        SetDetialUtils.getGwfjList(this, bh, listViewForScrollView, processID);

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
        return R.layout.kzbdc_activity_layout;
    }

    @Override
    public void onClick(View v) {
        // Each case opens another screen with the document identifiers, or asks for confirmation
        // first. Several ids lead to the same target: four open GwnzActivity with bh and
        // processID, and two pairs share the same confirmation dialog.
        switch (v.getId()) {


            case R.id.btn_gwjsjl:

                Intent intent1 = new Intent(this, ShenPiLiShiActivity.class);
                intent1.putExtra("bh", bh);
                // The title extra selects which history the shared ShenPiLiShiActivity shows; here
                // it is the document receipt record.
                intent1.putExtra("title", "公文接收记录");
                startActivity(intent1);
                break;

            case R.id.btn_gwccjl:

                Intent intent2 = new Intent(this, ShenPiLiShiActivity.class);
                intent2.putExtra("bh", bh);
                intent2.putExtra("title", "公文传出记录");
                startActivity(intent2);
                break;

            case R.id.btn_sp:
                // Unlike the other ShenPiLiShiActivity launches, no title extra is set here, so
                // that screen gets a null title.
                Intent intent = new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;

            case R.id.btn_fj:
                Intent lookFuJianActivity = new Intent(this, LookFuJianActivity.class);
                lookFuJianActivity.putExtra("bh", bh);
                startActivity(lookFuJianActivity);
                break;

            case R.id.btn_bj_dafu:

                Intent intent4 = new Intent(this, GwDfDetialActivity.class);
                intent4.putExtra("processID", processID);
                // The "edit" extra is sent only by btn_bj_dafu and btn_bj_pishi. The other four
                // GwDfDetialActivity launches leave it out.
                intent4.putExtra("edit", "edit");
                intent4.putExtra("bh", bh);
                intent4.putExtra("title", "公文答复");
                startActivity(intent4);
                break;
            case R.id.btn_bj_gwlz:

                Intent intent5 = new Intent(this, GwnzActivity.class);
                intent5.putExtra("bh", bh);
                intent5.putExtra("processID", processID);
                startActivity(intent5);
                break;
            case R.id.btn_bj_gwnz_down:

                Intent intent6 = new Intent(this, GwnzActivity.class);
                intent6.putExtra("bh", bh);
                intent6.putExtra("processID", processID);
                startActivity(intent6);
                break;
            case R.id.btn_bj_pishi:

                Intent intent7 = new Intent(this, GwDfDetialActivity.class);
                intent7.putExtra("processID", processID);
                intent7.putExtra("bh", bh);
                intent7.putExtra("edit", "edit");
                intent7.putExtra("title", "公文批示");
                startActivity(intent7);
                break;
            case R.id.btn_dafu:

                Intent intent8 = new Intent(this, GwDfDetialActivity.class);
                intent8.putExtra("processID", processID);
                intent8.putExtra("bh", bh);
                intent8.putExtra("title", "公文答复");
                startActivity(intent8);
                break;
            case R.id.btn_da_pishi:

                Intent intent9 = new Intent(this, GwDfDetialActivity.class);
                intent9.putExtra("processID", processID);
                intent9.putExtra("bh", bh);
                intent9.putExtra("title", "公文答复");
                startActivity(intent9);
                break;
            case R.id.btn_da_yiyue:

                showDia();
                break;


            case R.id.btn_da_genz:
                Intent intent10 = new Intent(this, GwnzActivity.class);
                intent10.putExtra("bh", bh);
                intent10.putExtra("processID", processID);
                startActivity(intent10);
                break;

            case R.id.btn_dandu_pishi:

                Intent intent11 = new Intent(this, GwDfDetialActivity.class);
                intent11.putExtra("processID", processID);
                intent11.putExtra("bh", bh);
                intent11.putExtra("title", "公文批示");
                startActivity(intent11);
                break;

            case R.id.btn_liuzhuan:

                Intent intent12 = new Intent(this, GwnzActivity.class);
                intent12.putExtra("bh", bh);
                intent12.putExtra("processID", processID);
                startActivity(intent12);
                break;

            case R.id.btn_pishi:

                Intent intent13 = new Intent(this, GwDfDetialActivity.class);
                intent13.putExtra("processID", processID);
                intent13.putExtra("bh", bh);
                intent13.putExtra("title", "公文批示");
                startActivity(intent13);
                break;
            case R.id.btn_lcck:
                // The button is made unclickable before the animation starts, and nothing in this
                // class sets it clickable again.
                btnDh.setClickable(false);
                // pos flips on each tap: from 1 it becomes 2 and the panels expand; from 2 it
                // returns to 1 and they collapse.
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            case R.id.btn_yiyue:

                showDia();
                break;


            case R.id.btn_zanhuan:
                showZhDia();
                break;

            case R.id.btn_da_zanhuan:

                showZhDia();
                break;
            case R.id.iv_gwnz_dfqd:

                Intent intent14 = new Intent(this, DafuQingDanActivity.class);
                intent14.putExtra("bh", bh);
                startActivity(intent14);
                break;
            case R.id.iv_gwnz_gwjs:

                Intent intent15 = new Intent(this, ShenPiLiShiActivity.class);
                intent15.putExtra("bh", bh);
                intent15.putExtra("title", "公文接收记录");
                startActivity(intent15);
                break;
            case R.id.iv_gwnz_gwcc:

                Intent intent16 = new Intent(this, ShenPiLiShiActivity.class);
                intent16.putExtra("bh", bh);
                intent16.putExtra("title", "公文传出记录");
                startActivity(intent16);
                break;

            case R.id.iv_gwnz_lzjl:

                Intent intent17 = new Intent(this, ShenPiLiShiActivity.class);
                // Title for the circulation history; the same screen also serves the receipt and
                // outgoing records.
                intent17.putExtra("title", "公文流转记录");
                intent17.putExtra("bh", bh);
                startActivity(intent17);
                break;

            case R.id.iv_gwnz_dxjl:

                // The dxjl panel opens its own list screen instead of ShenPiLiShiActivity and
                // passes only bh.
                Intent intent18 = new Intent(this, DxRecordListActivity.class);
                intent18.putExtra("bh", bh);
                startActivity(intent18);
                break;
        }
    }

    /**
     * Asks for confirmation before marking the document as fully read. The request is sent only if
     * the user confirms.
     */
    private void showDia() {

        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Uses processID alone, not bh. The negative button has no listener, so
                        // cancelling just closes the dialog.
                        SetDetialUtils.setYiYue(KunZhenBanDCDetialActivity.this, processID);

                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks for confirmation before deferring the document, which moves it from the pending module
     * to the deferred module.
     */
    private void showZhDia() {

        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the deferral for processID only after the dialog is dismissed;
                        // cancelling sends nothing.
                        SetDetialUtils.setZanHuan(KunZhenBanDCDetialActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void getData(String bh) {
        // The callback gets a single list item. It is ignored when null, so the views keep their
        // layout text if no record comes back.
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean listBean) {
                if (listBean != null) {
                    setData(listBean);
                }
            }
        });
    }

    /**
     * Copies non-empty fields of the record into the text views; null input is skipped.
     */
    private void setData(KunZhengBanXinBean.ListBean b) {

        if (b != null) {

            if (!TextUtils.isEmpty(b.getSlipNo())) {
                tvBh.setText(b.getSlipNo());
            }

            if (!TextUtils.isEmpty(b.getLwrq())) {
                // Removes the midnight time part, so "<date> 0:00:00" becomes "<date> " with the
                // space kept. The replacement applies to every occurrence of "0:00:00" in the
                // string that is not preceded by a digit.
                tvJbrq.setText(b.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }

            if (!TextUtils.isEmpty(b.getXdhfsj())) {
                // Same midnight stripping as the date above, applied to the reply deadline.
                tvXdhfrq.setText(b.getXdhfsj().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(b.getLwdw())) {
                // The lwdw value is shown in the tvLxr view.
                tvLxr.setText(b.getLwdw());
            }

            if (!TextUtils.isEmpty(b.getTitle())) {
                tvNrzy.setText(b.getTitle());
            }

            // s carries the ldps text plus a trailing newline. It stays empty when ldps is empty
            // and is passed to setDatialData at the end.
            String s = "";
            if (!TextUtils.isEmpty(b.getLdps())) {
                s = b.getLdps() + "\n";

                tvLdpsnr.setText(b.getLdps());
            }


            if (!TextUtils.isEmpty(b.getSldps())) {
                tvSldpsnr.setText(b.getSldps());
            }

            if (!TextUtils.isEmpty(b.getRemark())) {
                tvBz.setText(b.getRemark());
            }
            // Called after the fields above are set, with the same tvLdpsnr view that may already
            // hold the ldps text.
            SetDetialUtils.setDatialData(this, tvLdpsnr, bh, s);
        }

    }


}
