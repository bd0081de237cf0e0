/*
 * Shows the detail screen for one document record, identified by the bh extra, and sends its many
 * buttons on to follow-up screens. initData reads the isshow, bh and processID extras, fetches the
 * record through SetDetialUtils and fills the text views in setData, while SetDetialUtils also
 * sets up the action buttons and the attachment list. initData works on view fields that initView
 * assigns, so initView has to run first. Each navigation button forwards bh, and processID where
 * needed, as Intent extras, and the mark-read and defer actions ask for confirmation first. A
 * receiver registered in initView closes the screen when a "com.finsh" broadcast arrives, and
 * onDestroy unregisters it.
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

public class KunZhenBanXinDetialActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBh;


    private TextView tvJbrq;
    private TextView tvXdhfrq;
    private TextView tvLxr;
    private TextView tvLxdh;
    private TextView tvLxdz;
    private TextView tvNrzy;
    private TextView tvLdpsnr;
    private TextView tvBz;
    private TextView tvLdpishi;
    /**
     * Record key from the "bh" extra. It is used to load the record, the button state and the
     * attachment list, and it goes into every navigation Intent.
     */
    private String bh;
    private Button btnDafu, btnPishi;
    private Button btnGwnz, btnGwnzD;
    private Button btnBjPishi, btnBjDafu, btnLdZh, btnDwZh;
    private LinearLayout linPishi, linDafu, linGwcc, linGwjs, linLzjl, linDxjl, linDfqd;
    private Button btnDh;
    /**
     * Toggle for the record menu behind btnDh. A value of 1 means the next click expands it with
     * startAnimtor, and 2 means the next click collapses it with stopAnimtor.
     */
    private int pos = 1;
    private ListViewForScrollView lvGwqd;
    /**
     * From the "processID" extra. It goes to the flow and reply screens and to the read and defer
     * actions, but the record-history screens only receive bh.
     */
    private String processID;
    /**
     * From the "isshow" extra. In this class it is read only by SetDetialUtils.getStaues when the
     * button state is decided.
     */
    private String isshow;
    /**
     * Registered in initView and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private MyBrocastReciver myBrocastReciver;
    @Override
    protected void initView() {

        tvBh = findViewById(R.id.tv_kzbx_bh); //编号
        tvJbrq = findViewById(R.id.tv_kzbx_jbrq);//交办日期
        tvXdhfrq = findViewById(R.id.tv_kzbx_xdhfrq); //限定回复日期
        tvLxr = findViewById(R.id.tv_kzbx_lxr); //联系人
        tvLxdh = findViewById(R.id.tv_kzbx_lxdh);//联系电话
        tvLxdz = findViewById(R.id.tv_kzbx_lxdz);//联系地址
        tvNrzy = findViewById(R.id.tv_kzbx_nrzy);//内容摘要
        tvLdpsnr = findViewById(R.id.tv_kzbx_ldpsnr); //领导批示内容
        tvLdpishi = findViewById(R.id.tv_kzbx_lingdpishi);//领导批示
        tvBz = findViewById(R.id.tv_kzbx_bz);//备注
        btnDafu = findViewById(R.id.btn_dafu);
        btnPishi = findViewById(R.id.btn_dandu_pishi);

        btnBjPishi = findViewById(R.id.btn_bj_pishi);
        btnBjDafu = findViewById(R.id.btn_bj_dafu);//回复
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
        myBrocastReciver = new MyBrocastReciver();
        // Any broadcast carrying this action string, from any sender, reaches the receiver below.
        IntentFilter filter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, filter);

    }

    class MyBrocastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishing through the outer instance closes this detail screen, whatever the content
            // of the received intent.
            KunZhenBanXinDetialActivity.this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the registered receiver would outlive the destroyed activity and keep
        // a reference to it.
        unregisterReceiver(myBrocastReciver);
    }

    @Override
    protected void initData() {
        isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        getData(bh);
        // Hands over the buttons and containers so that SetDetialUtils can set their state from
        // processID, bh and isshow. These fields are assigned in initView, so they would still be
        // null if that had not run.
        SetDetialUtils.getStaues(this, processID, bh, isshow, btnPishi, btnBjPishi, linPishi, btnBjDafu, btnDafu, linDafu, btnGwnzD, btnLdZh, btnDwZh);
        // The attachment list view is looked up here, just before getGwfjList fills it, and not in
        // initView.
        lvGwqd = findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this, bh, lvGwqd, processID);
    }

    @Override
    protected void initListener() {
        // Several ids here are also held in fields, such as btn_dafu, btn_dandu_pishi, btn_zanhuan
        // and btn_da_zanhuan. Looking them up again returns the same views, so each one gets this
        // single listener.
        findViewById(R.id.btn_sp).setOnClickListener(this);
        findViewById(R.id.btn_fj).setOnClickListener(this);
        findViewById(R.id.btn_gwjsjl).setOnClickListener(this);//公文接收记录
        findViewById(R.id.btn_gwccjl).setOnClickListener(this);//公文传出记录
        btnDh.setOnClickListener(this);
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
        return R.layout.kzbx_activity_layout;
    }

    @Override
    public void onClick(View view) {
        // Several ids lead to the same screen with the same extras. For example, btn_liuzhuan,
        // btn_da_genz, btn_bj_gwlz and btn_bj_gwnz_down all open GwnzActivity with bh and
        // processID.
        switch (view.getId()) {
            case R.id.btn_sp:
                // The flow-history screen gets only bh and a title. ShenPiLiShiActivity is reused
                // further down for the receive and send-out records, with only the title changed.
                Intent  intent1 = new Intent(this, ShenPiLiShiActivity.class);
                        intent1.putExtra("title", "公文流转记录");

                    intent1.putExtra("bh", bh);
                    startActivity(intent1);

                break;
            case R.id.btn_fj: //附件
                Intent intent2 = new Intent(this, LookFuJianActivity.class);
                intent2.putExtra("bh", bh);
                startActivity(intent2);
                break;
            case R.id.btn_yiyue: //已阅
                // Marking as read does not act at once; showDia waits for the user to confirm.
                showDia();
                break;
            case R.id.btn_da_yiyue: //已阅
                showDia();
                break;
            case R.id.btn_liuzhuan: // 流转
                Intent biaodan = new Intent(this, GwnzActivity.class);
                biaodan.putExtra("bh", bh);
                biaodan.putExtra("processID", processID);
                startActivity(biaodan);
                break;
            case R.id.btn_da_genz: // 流转
                Intent bandan1 = new Intent(this, GwnzActivity.class);
                bandan1.putExtra("bh", bh);
                bandan1.putExtra("processID", processID);
                startActivity(bandan1);
                break;
            case R.id.btn_bj_gwlz:
                Intent bandan3 = new Intent(this, GwnzActivity.class);
                bandan3.putExtra("bh", bh);
                bandan3.putExtra("processID", processID);
                startActivity(bandan3);
                break;
            case R.id.btn_bj_gwnz_down:
                Intent bandan4 = new Intent(this, GwnzActivity.class);
                bandan4.putExtra("bh", bh);
                bandan4.putExtra("processID", processID);
                startActivity(bandan4);
                break;
            case R.id.btn_dafu://答复
                Intent i = new Intent(this, GwDfDetialActivity.class);
                i.putExtra("processID", processID);
                i.putExtra("bh", bh);
                i.putExtra("title", "公文答复");
                startActivity(i);
                break;
            case R.id.btn_da_pishi:
                Intent daPishi = new Intent(this, GwDfDetialActivity.class);
                daPishi.putExtra("processID", processID);
                daPishi.putExtra("bh", bh);
                daPishi.putExtra("title", "公文答复");
                startActivity(daPishi);
                break;
            case R.id.btn_bj_dafu://回复
                Intent biaoDan = new Intent(this, GwDfDetialActivity.class);
                biaoDan.putExtra("processID", processID);
                biaoDan.putExtra("bh", bh);
                // The same reply screen as btn_dafu, but with an extra "edit" value that the other
                // reply buttons do not send.
                biaoDan.putExtra("edit", "edit");
                biaoDan.putExtra("title", "公文答复");
                startActivity(biaoDan);
                break;
            // Both approval buttons fall through to one branch and open the reply screen titled
            // for approval, without the "edit" extra.
            case R.id.btn_pishi:
            case R.id.btn_dandu_pishi:
                Intent intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh", bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_bj_pishi:
                Intent biaoDan1 = new Intent(this, GwDfDetialActivity.class);
                biaoDan1.putExtra("processID", processID);
                biaoDan1.putExtra("bh", bh);
                // The edit variant of the approval screen differs from the branch above only by
                // the "edit" extra.
                biaoDan1.putExtra("edit", "edit");
                biaoDan1.putExtra("title", "公文批示");
                startActivity(biaoDan1);
                break;
            case R.id.btn_zanhuan:
                // Deferring also goes through a confirmation dialog before SetDetialUtils is
                // called.
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
            // 展开或收起记录菜单
            case R.id.btn_lcck:
                // Clicks on btnDh are turned off before the animation starts, and btnDh is passed
                // to AnimtorUtils. This class does not turn its clicks back on itself.
                btnDh.setClickable(false);
                if (pos == 1) {
                    // pos flips before the animation call. Starting from 1, the first click
                    // expands the menu and sets 2, the second collapses it and sets 1 again, and
                    // so on.
                    pos = 2;
                    AnimtorUtils.startAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                } else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(this, btnDh, linDxjl, linLzjl, linGwcc, linGwjs, linDfqd);
                }
                break;

            case R.id.btn_gwccjl:
                Intent intent4 = new Intent(this, ShenPiLiShiActivity.class);
                intent4.putExtra("bh", bh);
                intent4.putExtra("title", "公文传出记录");
                startActivity(intent4);
                break;
            case R.id.btn_gwjsjl:
                Intent mBundle11 = new Intent(this, ShenPiLiShiActivity.class);
                mBundle11.putExtra("bh", bh);
                mBundle11.putExtra("title", "公文接收记录");
                startActivity(mBundle11);
                break;
            // The image buttons in the expanded menu open the same record screens as the text
            // buttons, for example iv_gwnz_gwjs and btn_gwjsjl. Only the reply list and message
            // record screens are reached from this menu alone.
            case R.id.iv_gwnz_dfqd: //答复清单
                Intent mBundle = new Intent(this, DafuQingDanActivity.class);
                mBundle.putExtra("bh", bh);
                startActivity(mBundle);
                break;
            case R.id.iv_gwnz_gwjs://公文接收
                Intent gwje = new Intent(this, ShenPiLiShiActivity.class);
                gwje.putExtra("bh", bh);
                gwje.putExtra("title", "公文接收记录");
                startActivity(gwje);
                break;
            case R.id.iv_gwnz_gwcc://公文传出记录
                Intent ccjl = new Intent(this, ShenPiLiShiActivity.class);
                ccjl.putExtra("bh", bh);
                ccjl.putExtra("title", "公文传出记录");
                startActivity(ccjl);
                break;
            case R.id.iv_gwnz_lzjl://流转记录
                Intent lzjl = new Intent(this, ShenPiLiShiActivity.class);
                lzjl.putExtra("bh", bh);
                lzjl.putExtra("title", "公文流转记录");
                startActivity(lzjl);
                break;
            case R.id.iv_gwnz_dxjl://短消息记录
                Intent dex = new Intent(this, DxRecordListActivity.class);
                dex.putExtra("bh", bh);
                startActivity(dex);
                break;
        }

    }

    /**
     * Asks for confirmation before marking the document as read. The positive button closes the
     * dialog and then calls SetDetialUtils.setYiYue with processID, while the negative button has
     * no listener and simply dismisses the dialog.
     */
    private void showDia() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(KunZhenBanXinDetialActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Same confirmation flow as showDia, but the positive button calls SetDetialUtils.setZanHuan.
     * The message tells the user the document moves from the pending module to the deferred one.
     */
    private void showZhDia() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(KunZhenBanXinDetialActivity.this, processID);
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * The callback drops a null bean, so the text views keep whatever the layout gave them when no
     * record comes back.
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
     * Each view is set only when its value is non-empty, so an empty or null field leaves the
     * earlier text in place rather than clearing it. The contact view tvLxr is filled from
     * getLwdw.
     */
    private void setData(KunZhengBanXinBean.ListBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getSlipNo())) {
                tvBh.setText(bean.getSlipNo());
            }
            if (!TextUtils.isEmpty(bean.getLwrq())) {
                // Only a trailing midnight time "0:00:00" is stripped. A value ending in " 0:00:00"
                // keeps its space, and one ending in "10:00:00" is left whole.
                tvJbrq.setText(bean.getLwrq().replaceAll("\\b0:00:00$",""));
            }
            // The limit date gets the same trailing "0:00:00" strip as the handover date above.
            if (!TextUtils.isEmpty(bean.getXdhfsj())) {
                tvXdhfrq.setText(bean.getXdhfsj().replaceAll("\\b0:00:00$",""));
            }
            if (!TextUtils.isEmpty(bean.getLwdw())) {
                tvLxr.setText(bean.getLwdw());
            }
            if (!TextUtils.isEmpty(bean.getInfo())) {
                tvNrzy.setText(bean.getInfo());
            }
            if (!TextUtils.isEmpty(bean.getSldps())) {
                tvLdpsnr.setText(bean.getSldps());
            }
            if (!TextUtils.isEmpty(bean.getTel())) {
                tvLxdh.setText(bean.getTel());
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                tvLxdz.setText(bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                tvLxdz.setText(bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getRemark())) {
                tvBz.setText(bean.getRemark());
            }
            // s stays empty when getLdps is null or empty. Otherwise it holds that text followed
            // by one newline, so "abc" becomes "abc\n".
            String s = "";
            if (!TextUtils.isEmpty(bean.getLdps())) {
                s += bean.getLdps();
                s+="\n";
            }

            // The prepared text goes to SetDetialUtils.setDatialData together with tvLdpishi and
            // bh, so tvLdpishi is set there and not directly in this method.
            SetDetialUtils.setDatialData(this, tvLdpishi, bh, s);

        }
    }
}
