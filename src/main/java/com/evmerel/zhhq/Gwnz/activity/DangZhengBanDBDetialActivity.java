/*
 * Shows the detail screen for one record, keyed by the "bh" intent extra and accompanied by
 * "processID" and "isshow". initData reads those extras and loads the record through
 * SetDetialUtils.getData, and setData fills the text views when the callback returns.
 * SetDetialUtils.getStaues configures the action buttons and panels, and
 * SetDetialUtils.getGwfjList fills the lv_gwqd list. The onClick switch opens follow-up screens
 * carrying the same bh and processID, or asks for confirmation of a status change. A receiver
 * registered for the "com.finsh" action closes the screen, and initView must run before
 * initListener and onDestroy because both use what it creates.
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

public class DangZhengBanDBDetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The five panels that btnDh shows or hides as one group through AnimtorUtils; both the start
     * and stop calls receive them in the same order.
     */
    private LinearLayout linDxjl, linLzjl, linGwcc, linGwjs, linDfqd;
    /**
     * Toggle for btnDh. With 1, the next click calls startAnimtor and sets 2; with 2, it calls
     * stopAnimtor and sets 1. Starting at 1, three clicks run start, stop, start.
     */
    private int pos = 1;

    /**
     * Created and registered in initView and unregistered in onDestroy. Unregistering a receiver
     * that was never registered throws IllegalArgumentException, so onDestroy depends on initView
     * having run.
     */
    private MyBrocastReciver myBrocastReciver;
    private TextView tvBh, tvJbrq, tvXdhfrq, tvLxr, tvJbsx, tvBz, tvLdpsnr, tvJjcd;
    private LinearLayout linPishi, linDafu;
    private Button btnDh;
    /**
     * Set from intent extras in initData. bh keys every lookup and every screen opened from
     * onClick, processID goes to the status-changing calls, and isshow is only forwarded to
     * SetDetialUtils.getStaues.
     */
    private String isshow;
    private String bh, processID;
    /**
     * Most of these, and the two panels above, are handed to SetDetialUtils.getStaues to
     * configure; btnGwnz is not among the views passed to it.
     */
    private Button btnDafu, btnPishi, btnBjPishi, btnBjDafu, btnGwnz, btnGwnzD;
    private Button btnLdZh, btnDwZh;

    @Override
    protected int getLyaoutId() {
        return R.layout.dzbdbd_activity_layout;
    }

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

        myBrocastReciver = new MyBrocastReciver();
        // The filter matches on the action alone, so any broadcast with action "com.finsh" closes
        // this screen, whatever its extras.
        IntentFilter filter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrocastReciver);
    }

    /**
     * Ignores the intent's contents and finishes the activity. As an inner class it holds a
     * reference to this activity for as long as it stays registered.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    protected void initData() {
        // A missing extra comes back as null, and that null is then passed to getData, getStaues,
        // getGwfjList and every screen that onClick opens.
        isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        getData(bh);
        // Passes the approval and reply buttons, their panels, btnGwnzD and both deferral buttons,
        // so SetDetialUtils can set them up from processID, bh and isshow; this class never
        // changes their visibility itself.
        SetDetialUtils.getStaues(this, processID, bh, isshow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh, btnDwZh);
        ListViewForScrollView view = findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this, bh, view, processID);
    }

    @Override
    protected void initListener() {
        // Every id registered here goes to the single onClick switch. Each id must exist in the
        // layout, because setOnClickListener is called directly on the lookup result.
        // btn_dandu_pishi, btn_dafu, btn_zanhuan and btn_da_zanhuan are looked up again by id,
        // which returns the same views already held in fields.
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
        // The cases fall into a few groups: ShenPiLiShiActivity with bh and an optional title;
        // GwDfDetialActivity with processID, bh, a title and, for the btn_bj_ ids, an "edit"
        // extra; GwnzActivity with bh and processID; and two confirmation dialogs. Several ids
        // build identical intents.
        switch (v.getId()) {
            case R.id.btn_sp:
                // Sent without a title extra, unlike the other ShenPiLiShiActivity launches below.
                Intent intent = new Intent(DangZhengBanDBDetialActivity.this, ShenPiLiShiActivity.class);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.btn_fj:
                Intent intent2 = new Intent(DangZhengBanDBDetialActivity.this, LookFuJianActivity.class);
                intent2.putExtra("bh", bh);
                startActivity(intent2);
                break;
            case R.id.btn_gwjsjl:
                Intent intent5 = new Intent(DangZhengBanDBDetialActivity.this, ShenPiLiShiActivity.class);
                intent5.putExtra("bh", bh);
                intent5.putExtra("title", "公文接收记录");
                startActivity(intent5);
                break;
            case R.id.btn_gwccjl:
                Intent intent6 = new Intent(DangZhengBanDBDetialActivity.this, ShenPiLiShiActivity.class);
                intent6.putExtra("bh", bh);
                intent6.putExtra("title", "公文传出记录");
                startActivity(intent6);
                break;
            case R.id.btn_yiyue:
                // Opens the same dialog as btn_da_yiyue.
                showDia();
                break;
            case R.id.btn_pishi:
                Intent intent8 = new Intent(DangZhengBanDBDetialActivity.this, GwDfDetialActivity.class);
                intent8.putExtra("processID", processID);
                intent8.putExtra("bh", bh);
                intent8.putExtra("title", "公文批示");
                startActivity(intent8);
                break;
            case R.id.btn_liuzhuan:
                Intent intent9 = new Intent(DangZhengBanDBDetialActivity.this, GwnzActivity.class);
                intent9.putExtra("bh", bh);
                intent9.putExtra("processID", processID);
                startActivity(intent9);
                break;
            case R.id.btn_dandu_pishi:
                Intent intent10 = new Intent(DangZhengBanDBDetialActivity.this, GwDfDetialActivity.class);
                intent10.putExtra("processID", processID);
                intent10.putExtra("bh", bh);
                intent10.putExtra("title", "公文批示");
                startActivity(intent10);
                break;
            case R.id.btn_da_genz:
                Intent intent11 = new Intent(DangZhengBanDBDetialActivity.this, GwnzActivity.class);
                intent11.putExtra("bh", bh);
                intent11.putExtra("processID", processID);
                startActivity(intent11);
                break;
            case R.id.btn_bj_pishi:
                Intent intent12 = new Intent(DangZhengBanDBDetialActivity.this, GwDfDetialActivity.class);
                intent12.putExtra("processID", processID);
                intent12.putExtra("bh", bh);
                // The "edit" extra is the only difference from the btn_dandu_pishi intent.
                intent12.putExtra("edit", "edit");
                intent12.putExtra("title", "公文批示");
                startActivity(intent12);
                break;
            case R.id.btn_bj_gwlz:
                Intent intent16 = new Intent(DangZhengBanDBDetialActivity.this, GwnzActivity.class);
                intent16.putExtra("bh", bh);
                intent16.putExtra("processID", processID);
                startActivity(intent16);
                break;
            case R.id.btn_bj_gwnz_down:
                Intent intent17 = new Intent(DangZhengBanDBDetialActivity.this, GwnzActivity.class);
                intent17.putExtra("bh", bh);
                intent17.putExtra("processID", processID);
                startActivity(intent17);
                break;
            case R.id.btn_dafu:
                Intent intent13 = new Intent(DangZhengBanDBDetialActivity.this, GwDfDetialActivity.class);
                intent13.putExtra("processID", processID);
                intent13.putExtra("bh", bh);
                intent13.putExtra("title", "公文答复");
                startActivity(intent13);
                break;
            case R.id.btn_bj_dafu:
                Intent intent14 = new Intent(DangZhengBanDBDetialActivity.this, GwDfDetialActivity.class);
                intent14.putExtra("processID", processID);
                intent14.putExtra("bh", bh);
                // The "edit" extra is the only difference from the btn_dafu intent.
                intent14.putExtra("edit", "edit");
                intent14.putExtra("title", "公文答复");
                startActivity(intent14);
                break;
            // Despite the id, the title sent here is the same one btn_dafu sends, not the one the
            // pishi buttons send.
            case R.id.btn_da_pishi:
                Intent intent15 = new Intent(DangZhengBanDBDetialActivity.this, GwDfDetialActivity.class);
                intent15.putExtra("processID", processID);
                intent15.putExtra("bh", bh);
                intent15.putExtra("title", "公文答复");
                startActivity(intent15);
                break;
            case R.id.btn_da_yiyue:
                showDia();
                break;
            case R.id.iv_gwnz_dfqd:
                Intent intent18 = new Intent(DangZhengBanDBDetialActivity.this, DafuQingDanActivity.class);
                intent18.putExtra("bh", bh);
                startActivity(intent18);
                break;
            case R.id.iv_gwnz_gwjs:
                Intent intent19 = new Intent(DangZhengBanDBDetialActivity.this, ShenPiLiShiActivity.class);
                intent19.putExtra("bh", bh);
                intent19.putExtra("title", "公文接收记录");
                startActivity(intent19);
                break;
            case R.id.iv_gwnz_gwcc:
                Intent intent20 = new Intent(DangZhengBanDBDetialActivity.this, ShenPiLiShiActivity.class);
                intent20.putExtra("bh", bh);
                intent20.putExtra("title", "公文传出记录");
                startActivity(intent20);
                break;
            case R.id.iv_gwnz_lzjl:
                Intent intent21 = new Intent(DangZhengBanDBDetialActivity.this, ShenPiLiShiActivity.class);
                intent21.putExtra("title", "公文流转记录");
                intent21.putExtra("bh", bh);
                startActivity(intent21);
                break;
            case R.id.iv_gwnz_dxjl:
                Intent intent22 = new Intent(DangZhengBanDBDetialActivity.this, DxRecordListActivity.class);
                intent22.putExtra("bh", bh);
                startActivity(intent22);
                break;
            case R.id.btn_lcck:
                // While the button is not clickable, further taps are ignored; nothing in this
                // class makes it clickable again.
                btnDh.setClickable(false);
                if (pos == 1) {
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;
            case R.id.btn_zanhuan:
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
            default:
                break;

        }
    }


    private void showDia() {
        // Only the positive button changes state: it dismisses the dialog and then calls
        // SetDetialUtils.setYiYue with processID alone, not bh. The negative button has no
        // listener and just closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("确定把此公文设为已阅毕？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SetDetialUtils.setYiYue(DangZhengBanDBDetialActivity.this, processID);
            }
        }).setNegativeButton("取消", null).show();
    }

    private void showZhDia() {
        // Confirms before deferring the record. On confirm, SetDetialUtils.setZanHuan receives
        // only processID; btn_zanhuan and btn_da_zanhuan both lead here.
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SetDetialUtils.setZanHuan(DangZhengBanDBDetialActivity.this, processID);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * The parameter shadows the bh field and holds the same value. A null bean from the callback
     * is dropped, so the views keep their layout text.
     */
    private void getData(String bh) {
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean bean) {
                if (bean != null) {
                    setData(bean);
                }
            }
        });
    }

    /**
     * Each field is written only when its value is non-empty, so an empty or null value leaves
     * whatever the layout already shows.
     */
    private void setData(KunZhengBanXinBean.ListBean bean) {
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.getSlipNo())) {
                // For example, slip number "12" is shown as "12号".
                tvBh.setText(bean.getSlipNo() + "号");
            }
            if (!TextUtils.isEmpty(bean.getLwrq())) {
                // Strips a "0:00:00" not preceded by a digit: a value like "<date> 0:00:00" shows as
                // "<date> " with a trailing space.
                tvJbrq.setText(bean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(bean.getXdhfsj())) {
                // Uses the same pattern as the date above. A value ending in "10:00:00" stays
                // whole, because the lookbehind finds the digit 1 before "0:00:00".
                tvXdhfrq.setText(bean.getXdhfsj().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(bean.getLwdw())) {
                // The lwdw value is shown in the view named tvLxr.
                tvLxr.setText(bean.getLwdw());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tvJbsx.setText(bean.getTitle());
            }

            // The three checks are independent. 1 gives blue, 2 orange and 3 red; any other value,
            // including null, leaves tvJjcd with its layout text and color.
            if (TextUtils.equals(bean.getJjcd(), "1")) {
                tvJjcd.setText("常规");
                tvJjcd.setTextColor(getResources().getColor(R.color.blue));
            }
            if (TextUtils.equals(bean.getJjcd(), "2")) {
                tvJjcd.setText("紧急");
                tvJjcd.setTextColor(getResources().getColor(R.color.orangeColor));
            }
            if (TextUtils.equals(bean.getJjcd(), "3")) {
                tvJjcd.setText("特急");
                tvJjcd.setTextColor(getResources().getColor(R.color.redColor));
            }
            if (!TextUtils.isEmpty(bean.getRemark())) {
                tvBz.setText(bean.getRemark());
            }

            // s stays empty when there is no ldps text; otherwise it is that text plus a newline,
            // so "agree" becomes "agree\n".
            String s = "";
            if (!TextUtils.isEmpty(bean.getLdps())) {
                s = bean.getLdps() + "\n";
            }
            // Called even when s is empty, so setDatialData gets tvLdpsnr, bh and s whenever the
            // bean is non-null.
            SetDetialUtils.setDatialData(DangZhengBanDBDetialActivity.this, tvLdpsnr, bh, s);
        }
    }
}
