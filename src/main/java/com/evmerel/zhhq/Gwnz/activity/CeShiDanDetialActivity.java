/*
 * Shows one document's detail screen, keyed by the bh and processID Intent extras, and sends each
 * button to a follow-up screen or action. initView binds the views and registers a receiver that
 * finishes the screen when a "com.finsh" broadcast arrives. initData loads the document text,
 * hands the action buttons and containers to SetDetialUtils.getStaues, and fills the attachment
 * list. onClick passes bh, and for most screens processID, to the history, attachment,
 * instruction, reply and circulation screens. It also confirms the read and defer actions in
 * dialogs and animates a group of shortcut icons in and out.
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

public class CeShiDanDetialActivity extends BaseActivity  implements View.OnClickListener {

    private TextView tvBwdh;
    private TextView tvBt;
    private TextView tvWjnr;
    private TextView tvLpi;
    private Button btnPishi;
    private Button btnDafu;
    private LinearLayout linPishi;
    private LinearLayout linDafu;
    private Button btnBjPishi;
    private Button btnBjDafu;
    private Button btnGwnz;/// 公文流转
    private  Button btnGwnzD;/// 公文流转
    private Button btnLdZh;// 暂缓
    private Button btnDwZh;// 暂缓
    private Button btnDh;
    private LinearLayout linDfqd;
    private LinearLayout linGwjs;
    private LinearLayout linGwcc;
    private LinearLayout linLzjl;
    private LinearLayout linDxjl;
    /**
     * processID and bh are read once in initData and forwarded unchanged to every screen and
     * helper call. Either is null when its extra is missing.
     */
    private String processID;
    private String bh;
    /**
     * Holds the shortcut-menu toggle state. With 1, the next tap on btnDh calls startAnimtor and
     * stores 2. With 2, the next tap calls stopAnimtor and stores 1. It starts at 1, so the first
     * tap always runs startAnimtor.
     */
    private int pos=1;
    private  MyBrocastReciver myBrocastReciver;
    @Override
    protected void initView() {
        tvBwdh = (TextView) findViewById(R.id.tv_ce_bwdh);
        tvBt = (TextView) findViewById(R.id.tv_ce_bt);
        tvWjnr = (TextView) findViewById(R.id.tv_ce_wjnr);
        tvLpi = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
        btnPishi = (Button) findViewById(R.id.btn_pishi);
        btnDafu = (Button) findViewById(R.id.btn_dafu);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        btnDafu= (Button) findViewById(R.id.btn_dafu);
        // This second assignment replaces the first, so btnPishi ends up bound to btn_dandu_pishi
        // and btnDafu to btn_dafu. The btn_pishi view still gets this activity as its click
        // listener in initListener, through findViewById.
        btnPishi= (Button) findViewById(R.id.btn_dandu_pishi);
        btnBjPishi= (Button) findViewById(R.id.btn_bj_pishi);
        btnBjDafu= (Button) findViewById(R.id.btn_bj_dafu);
        btnGwnz= (Button) findViewById(R.id.btn_bj_gwlz);
        btnGwnzD= (Button) findViewById(R.id.btn_bj_gwnz_down);
        btnLdZh= (Button) findViewById(R.id.btn_zanhuan);
        btnDwZh= (Button) findViewById(R.id.btn_da_zanhuan);
        linPishi = (LinearLayout) findViewById(R.id.lin_pishi);
        linDafu = (LinearLayout) findViewById(R.id.lin_dan_wei_da);
        btnDh = (Button) findViewById(R.id.btn_lcck);
        linDfqd= (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs= (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc= (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl= (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl= (LinearLayout) findViewById(R.id.lin_btn_dxjl);
        // Registration happens inside onCreate (via initView), and onDestroy unregisters the
        // receiver, so the two calls pair up once per instance. Any broadcast with this action
        // closes the screen.
        myBrocastReciver=new MyBrocastReciver();
        IntentFilter intentFilter=new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the receiver would stay registered after the activity is gone.
        unregisterReceiver(myBrocastReciver);
    }
    @Override
    protected void initData() {
        // isShow is not kept in a field. Its only use is the getStaues call below.
        String isShow=getIntent().getStringExtra("isshow");
        bh=getIntent().getStringExtra("bh");
        processID=getIntent().getStringExtra("processID");
        // The record arrives through the OnGetData callback, so the text views fill when
        // SetDetialUtils delivers it, not necessarily before the next lines run.
        getData(bh);
        // getStaues receives the ids, isShow and the instruction, reply, circulation and defer
        // controls it may adjust. btnGwnz, btnDh and the five shortcut containers are not passed
        // to it.
        SetDetialUtils.getStaues(CeShiDanDetialActivity.this,processID,bh,isShow,btnPishi,btnBjPishi,linPishi,btnBjDafu,btnDafu,linDafu,btnGwnzD,btnLdZh,btnDwZh);
        ListViewForScrollView lvData = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
    // The attachment list is a ListViewForScrollView. SetDetialUtils.getGwfjList fills it for this
    // bh and processID.
    SetDetialUtils.getGwfjList(this,bh,lvData,processID);
    }

    @Override
    protected void initListener() {
        // Every listener here is this activity, so each tap goes to the switch in onClick. Some
        // ids are looked up again by findViewById, and others are wired only here and have no
        // field.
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
        return R.layout.csd_activity_layout;
    }

    @Override
    public void onClick(View v) {
        // Each case builds its own Intent. A view id without a case does nothing.
        Intent intent=null;
        switch (v.getId()){
            // ShenPiLiShiActivity is opened from five places, and they differ only in the title
            // extra. btn_sp sends no title, while the others send the receive, send-out or
            // circulation record title.
            case R.id.btn_sp:
                intent=new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            case R.id.btn_fj:
                intent=new Intent(this, LookFuJianActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            case R.id.btn_gwjsjl:
                intent=new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文接收记录");
             startActivity(intent);
              break;
            case R.id.btn_gwccjl:
                intent=new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文传出记录");
                startActivity(intent);
                break;
            // btn_yiyue and btn_da_yiyue open the same read-confirmation dialog. btn_zanhuan and
            // btn_da_zanhuan both open the defer dialog.
            case R.id.btn_yiyue:
                showDia();
                break;
            case R.id.btn_zanhuan:
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
            case R.id.btn_da_yiyue:
                showDia();
                break;
            // Every GwDfDetialActivity launch sends processID, bh and a title: 公文批示 for the
            // instruction buttons, 公文答复 for the reply buttons. The bj variants also send
            // edit="edit". btn_da_pishi sends exactly the same extras as btn_dafu.
            case R.id.btn_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            // btn_liuzhuan, btn_bj_gwlz, btn_bj_gwnz_down and btn_da_genz all open GwnzActivity
            // with the same bh and processID.
            case R.id.btn_liuzhuan:
                intent=new Intent(CeShiDanDetialActivity.this, GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;
            case R.id.btn_dandu_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title", "公文批示");
                startActivity(intent);
                break;
            case R.id.btn_bj_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh",bh);
                intent.putExtra("edit","edit");
                intent.putExtra("title", "公文批示");
                 startActivity(intent);
                break;
            case R.id.btn_bj_gwlz:
                intent=new Intent(this, GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;
            case R.id.btn_bj_gwnz_down:
                intent=new Intent(this, GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;
            case R.id.btn_da_genz:
                intent=new Intent(this, GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;
            case R.id.btn_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_da_pishi:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title", "公文答复");
                startActivity(intent);
                break;
            case R.id.btn_bj_dafu:
                intent = new Intent(this, GwDfDetialActivity.class);
                intent.putExtra("processID", processID);
                intent.putExtra("bh",bh);
                intent.putExtra("edit","edit");
                intent.putExtra("title", "公文答复");
             startActivity(intent);
                break;
            case R.id.btn_lcck:
                // Clickability is turned off before each animation, so taps are ignored while it
                // is off. This class never turns it back on. btnDh is handed to AnimtorUtils
                // together with the five containers, in the same order for both directions.
                btnDh.setClickable(false);
                if (pos==1){
                    pos=2;
                    AnimtorUtils.startAnimtor(this,btnDh,linDxjl,linLzjl,linGwcc,linGwjs,linDfqd);
                }else {
                    pos=1;
                    AnimtorUtils.stopAnimtor(this,btnDh,linDxjl,linLzjl,linGwcc,linGwjs,linDfqd);
                }
                break;
            // Only bh is sent here, with no title. DafuQingDanActivity therefore keeps the title
            // from its own layout, because it replaces the heading only when a title extra is
            // non-empty.
            case R.id.iv_gwnz_dfqd:
                intent = new Intent(this, DafuQingDanActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwjs:
                intent=new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文接收记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwcc:
                intent=new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文传出记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_lzjl:
                intent=new Intent(this, ShenPiLiShiActivity.class);
                intent.putExtra("title","公文流转记录");
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            // The SMS record list needs only bh.
            case R.id.iv_gwnz_dxjl:
                intent=new Intent(this, DxRecordListActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
        }
    }

    /**
     * After confirmation, SetDetialUtils.setYiYue runs for processID. Cancel has a null listener,
     * so it only closes the dialog and nothing is sent.
     */
    private void showDia() {
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(CeShiDanDetialActivity.this,processID);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Works like showDia but calls setZanHuan for processID. Cancel again just closes the dialog.
     */
    private void showZhDia() {
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(CeShiDanDetialActivity.this,processID);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A null record from the callback is ignored, so the text views keep what the layout shows.
     */
    private void getData(String bh){
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean bean) {
                if (bean!=null){
                    setData(bean);
                }
            }
        });
    }
    /**
     * Each text view is overwritten only when its field is non-empty, so a blank slip number,
     * title or content keeps the layout text. tvLpi is filled separately by setDatialData, using
     * the activity's bh field and an empty string.
     */
    private void setData(KunZhengBanXinBean.ListBean bean){
        if (bean!=null){
            if (!TextUtils.isEmpty(bean.getSlipNo())){
                tvBwdh.setText(bean.getSlipNo());
            }
            if (!TextUtils.isEmpty(bean.getTitle())){
                tvBt.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getInfo())){
                tvWjnr.setText(bean.getInfo());
            }
            SetDetialUtils.setDatialData(this,tvLpi,bh,"");

        }
    }

    /**
     * The broadcast's contents are never read. Receiving it only finishes this activity.
     */
    class MyBrocastReciver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
                finish();
        }
    }
}
