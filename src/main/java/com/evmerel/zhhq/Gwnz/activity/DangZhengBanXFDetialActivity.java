/*
 * Shows the detail screen for one record. initData reads bh, processID and isshow from the
 * launching Intent. It fetches the record through SetDetialUtils.getData and fills the text views
 * in setData, then lets SetDetialUtils set up the action buttons and fill the list view. Most
 * buttons in onClick open another activity carrying bh, and often processID, so the next screen
 * works on the same record. Two confirmation dialogs pass processID to SetDetialUtils, and a
 * receiver that exists only between initView and onDestroy closes the screen on a "com.finsh"
 * broadcast.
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

public class DangZhengBanXFDetialActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * These are the text views that setData fills from the fetched record; each one keeps its
     * layout text when the matching field is empty.
     */
    private TextView tvBh,tvJbrq,tvXdhfrq,tvLxr,tvJbsx,tvBz,tvLdpsnr,tvJjcd;
    /**
     * bh identifies the record and processID its process; both come from Intent extras in initData
     * and are null if the launcher did not supply them.
     */
    private String bh,processID;
    /**
     * These buttons are handed to SetDetialUtils.getStaues; btnGwnz and btnDh are also read
     * directly in initListener.
     */
    private Button btnPishi,btnDafu,btnBjPishi,btnBjDafu,btnGwnz,btnLdZh,btnDwZh,btnGwnzD,btnDh;
    private LinearLayout linPishi,linDafu,linDxjl,linLzjl,linGwcc,linGwjs,linDfqd;
    /**
     * The receiver is kept in a field so onDestroy can unregister the same instance that initView
     * registered.
     */
    private MyBrocastReciver myBrocastReciver;
    /**
     * Holds the toggle state for btn_lcck: 1 means the next tap runs AnimtorUtils.startAnimtor on
     * the five linked layouts, and 2 means it runs stopAnimtor.
     */
    private int pos=1;

    @Override
    protected void initView() {
        // Every view is looked up once here so that initData, initListener and onClick can use the
        // fields.
        tvBh= (TextView) findViewById(R.id.tv_kzbx_bh);
        tvJbrq= (TextView) findViewById(R.id.tv_kzbx_jbrq);
        tvXdhfrq= (TextView) findViewById(R.id.tv_kzbx_xdhfrq);
        tvLxr= (TextView) findViewById(R.id.tv_kzbx_lxr);
        tvJbsx= (TextView) findViewById(R.id.tv_kzbx_jbsx);
        tvBz= (TextView) findViewById(R.id.tv_kzbx_bz);
        tvLdpsnr= (TextView) findViewById(R.id.tv_kzbx_ldpsnr);
        tvJjcd= (TextView) findViewById(R.id.tv_kzbx_jjcd);

        btnPishi= (Button) findViewById(R.id.btn_pishi);
        btnDafu= (Button) findViewById(R.id.btn_dafu);
        linPishi= (LinearLayout) findViewById(R.id.lin_pishi);
        btnDafu= (Button) findViewById(R.id.btn_dafu);

        // btnPishi is reassigned here, so from now on it refers to btn_dandu_pishi, and that view
        // is the one passed to SetDetialUtils.getStaues; btn_pishi still gets its click listener
        // by id in initListener.
        btnPishi= (Button) findViewById(R.id.btn_dandu_pishi);
        btnBjPishi= (Button) findViewById(R.id.btn_bj_pishi);
        btnBjDafu= (Button) findViewById(R.id.btn_bj_dafu);

        btnGwnz= (Button) findViewById(R.id.btn_bj_gwlz);
        btnGwnzD= (Button) findViewById(R.id.btn_bj_gwnz_down);

        btnLdZh= (Button) findViewById(R.id.btn_zanhuan);
        btnDwZh= (Button) findViewById(R.id.btn_da_zanhuan);
        linPishi= (LinearLayout) findViewById(R.id.lin_pishi);
        linDafu= (LinearLayout) findViewById(R.id.lin_dan_wei_da);

        btnDh= (Button) findViewById(R.id.btn_lcck);
        linDfqd= (LinearLayout) findViewById(R.id.lin_btn_dfqd);
        linGwjs= (LinearLayout) findViewById(R.id.lin_btn_gwjs);
        linGwcc= (LinearLayout) findViewById(R.id.lin_btn_gwcc);
        linLzjl= (LinearLayout) findViewById(R.id.lin_btn_lzjl);
        linDxjl= (LinearLayout) findViewById(R.id.lin_btn_dxjl);

        // Registering here and unregistering in onDestroy ties the receiver to the activity's
        // lifetime; any broadcast with the "com.finsh" action closes this screen.
        myBrocastReciver=new MyBrocastReciver();
        IntentFilter intentFilter=new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver,intentFilter);

    }

    /**
     * Finishes the activity on any broadcast that matches its filter, whatever extras the Intent
     * carries.
     */
    class MyBrocastReciver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView so that it does not outlive the activity.
        unregisterReceiver(myBrocastReciver);
    }

    @Override
    protected void initData() {
        // Missing extras come back as null and are passed on unchanged, so getData and the helpers
        // below receive whatever the launcher set.
        String isshow=getIntent().getStringExtra("isshow");
        bh=getIntent().getStringExtra("bh");
        processID=getIntent().getStringExtra("processID");
        // This only starts the fetch; the text views fill later, when the callback in getData
        // delivers a result.
        getData(bh);

        // isshow and the record keys go in with the buttons and layouts, so
        // SetDetialUtils.getStaues decides which actions are offered.
        SetDetialUtils.getStaues(this,processID,bh,isshow,btnPishi,btnBjPishi,linPishi,btnBjDafu,
                btnDafu,linDafu,btnGwnzD,btnLdZh,btnDwZh);

        // The list view is looked up locally because only getGwfjList uses it.
        ListViewForScrollView lvqd= (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this,bh,lvqd,processID);
    }

    @Override
    protected void initListener() {
        // Reads btnGwnz and btnDh, so this must run after initView has assigned them; the other
        // buttons are looked up by id.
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

        // In onClick, btnDh toggles the animated layouts instead of opening a screen.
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
        return R.layout.dzbxfd_activity_layout;
    }

    @Override
    public void onClick(View view) {
        // Each case builds its own Intent; most carry bh so the target screen loads the same
        // record, and only some also add processID.
        Intent intent;
        switch (view.getId()){
            case R.id.btn_sp:

                // ShenPiLiShiActivity is opened here with bh only and no title extra, unlike the
                // later cases that open it with a title.
                intent =new Intent(DangZhengBanXFDetialActivity.this,ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;

            case R.id.btn_fj:
                intent =new Intent(DangZhengBanXFDetialActivity.this,LookFuJianActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            // btn_pishi and btn_dandu_pishi send identical extras, so both open GwDfDetialActivity
            // the same way.
            case R.id.btn_pishi:
                intent=new Intent(DangZhengBanXFDetialActivity.this,GwDfDetialActivity.class);
                intent.putExtra("processID",processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文批示");
                startActivity(intent);
                break;
            case R.id.btn_dandu_pishi:
                intent=new Intent(DangZhengBanXFDetialActivity.this,GwDfDetialActivity.class);
                intent.putExtra("processID",processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文批示");
                startActivity(intent);
                break;
            // Matches the btn_pishi case plus an "edit" extra; btn_bj_dafu does the same with the
            // second title.
            case R.id.btn_bj_pishi:
                intent=new Intent(DangZhengBanXFDetialActivity.this,GwDfDetialActivity.class);
                intent.putExtra("processID",processID);
                intent.putExtra("bh",bh);
                intent.putExtra("edit","edit");
                intent.putExtra("title","公文批示");
                startActivity(intent);
                break;
            // Same target as the pishi cases but with the second title; btn_da_pishi below sends
            // exactly these extras.
            case R.id.btn_dafu:
                intent=new Intent(DangZhengBanXFDetialActivity.this,GwDfDetialActivity.class);
                intent.putExtra("processID",processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文答复");
                startActivity(intent);
                break;

            case R.id.btn_bj_dafu:
                intent=new Intent(DangZhengBanXFDetialActivity.this,GwDfDetialActivity.class);
                intent.putExtra("processID",processID);
                intent.putExtra("bh",bh);
                intent.putExtra("edit","edit");
                intent.putExtra("title","公文答复");
                startActivity(intent);
                break;
            // btn_da_genz, btn_bj_gwlz, btn_bj_gwnz_down and btn_liuzhuan all open GwnzActivity
            // with bh and processID.
            case R.id.btn_da_genz:
                intent =new Intent(DangZhengBanXFDetialActivity.this,GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;

            case R.id.btn_bj_gwlz:
                intent =new Intent(DangZhengBanXFDetialActivity.this,GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;
            case R.id.btn_bj_gwnz_down:
                intent =new Intent(DangZhengBanXFDetialActivity.this,GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;
            case R.id.btn_da_pishi:
                intent=new Intent(DangZhengBanXFDetialActivity.this,GwDfDetialActivity.class);
                intent.putExtra("processID",processID);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文答复");
                startActivity(intent);
                break;
            // btn_da_yiyue and btn_yiyue both only open the dialog in showDia; nothing is sent
            // unless its positive button is pressed.
            case R.id.btn_da_yiyue:
                showDia();
                break;
            case R.id.btn_yiyue:
                showDia();
                break;
            // This text button and the iv_gwnz_gwjs icon send the same extras, as do btn_gwccjl
            // and iv_gwnz_gwcc.
            case R.id.btn_gwjsjl:
                intent =new Intent(DangZhengBanXFDetialActivity.this,ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文接收记录");
                startActivity(intent);
                break;
            case R.id.btn_gwccjl:
                intent =new Intent(DangZhengBanXFDetialActivity.this,ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文传出记录");
                startActivity(intent);
                break;
            // DafuQingDanActivity and DxRecordListActivity receive only bh.
            case R.id.iv_gwnz_dfqd:
                intent =new Intent(DangZhengBanXFDetialActivity.this,DafuQingDanActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_dxjl:
                intent =new Intent(DangZhengBanXFDetialActivity.this,DxRecordListActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwjs:
                intent =new Intent(DangZhengBanXFDetialActivity.this,ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文接收记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_gwcc:
                intent =new Intent(DangZhengBanXFDetialActivity.this,ShenPiLiShiActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("title","公文传出记录");
                startActivity(intent);
                break;
            case R.id.iv_gwnz_lzjl:
                intent =new Intent(DangZhengBanXFDetialActivity.this,ShenPiLiShiActivity.class);
                intent.putExtra("title","公文流转记录");
                intent.putExtra("bh",bh);
                startActivity(intent);
                break;
            case R.id.btn_lcck:
                // btnDh is made unclickable before either animation starts so a repeated tap is
                // not handled mid-toggle; nothing in this class sets it clickable again.
                btnDh.setClickable(false);
                // pos flips before the call, so taps alternate: from 1 the tap sets 2 and calls
                // startAnimtor, and from 2 it sets 1 and calls stopAnimtor.
                if (pos==1){
                    pos=2;
                    AnimtorUtils.startAnimtor(this,btnDh,linDxjl,linLzjl,linGwcc,linGwjs,linDfqd);
                }else {
                    pos=1;
                    AnimtorUtils.stopAnimtor(this,btnDh,linDxjl,linLzjl,linGwcc,linGwjs,linDfqd);
                }

                break;

            case R.id.btn_liuzhuan:
                intent =new Intent(DangZhengBanXFDetialActivity.this,GwnzActivity.class);
                intent.putExtra("bh",bh);
                intent.putExtra("processID",processID);
                startActivity(intent);
                break;

            // Both buttons share showZhDia, and the helper is called only after the user confirms.
            case R.id.btn_zanhuan:
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;

        }
    }




    /**
     * The negative button has a null listener, so it only closes the dialog; the positive one
     * dismisses first, then passes processID to SetDetialUtils.setYiYue.
     */
    private void showDia(){
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("确定把此公文设为已阅毕？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setYiYue(DangZhengBanXFDetialActivity.this,processID);
                    }
                }).setNegativeButton("取消",null).show();
    }

    /**
     * Built the same way as showDia; on confirm, processID goes to SetDetialUtils.setZanHuan,
     * which the message describes as moving the record from the pending module to the deferred
     * module.
     */
    private void showZhDia(){
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SetDetialUtils.setZanHuan(DangZhengBanXFDetialActivity.this,processID);
                    }
                }).setNegativeButton("取消",null).show();
    }

    /**
     * The parameter shadows the bh field but holds the same value from initData; a null result
     * from the helper leaves the views untouched.
     */
    private void getData(String bh){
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
     * Each field is written only when present, so empty values keep the layout's default text
     * instead of blanking it.
     */
    private void setData(KunZhengBanXinBean.ListBean listBean){
        if (listBean!=null){
            if (!TextUtils.isEmpty(listBean.getSlipNo())){
                // Appends a fixed suffix character to the slip number.
                tvBh.setText(listBean.getSlipNo()+"号");
            }
            if (!TextUtils.isEmpty(listBean.getLwrq())){
                // Removes a "0:00:00" not preceded by a digit, so "X 0:00:00" shows as "X " with
                // the trailing space kept. The same rule applies to the next field.
                tvJbrq.setText(listBean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(listBean.getXdhfsj())){
                tvXdhfrq.setText(listBean.getXdhfsj().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(listBean.getLwdw())){
                tvLxr.setText(listBean.getLwdw());
            }

            // TextUtils.equals returns false for null, so only "1", "2" and "3" pick a label and a
            // color (blue, orange or red); any other value leaves tvJjcd as the layout set it.
            if (TextUtils.equals(listBean.getJjcd(),"1")){

                tvJjcd.setText("常规");
                tvJjcd.setTextColor(getResources().getColor(R.color.blue));

            }
            if (TextUtils.equals(listBean.getJjcd(),"2")){

                tvJjcd.setText("紧急");
                tvJjcd.setTextColor(getResources().getColor(R.color.orangeColor));

            }
            if (TextUtils.equals(listBean.getJjcd(),"3")){
                tvJjcd.setText("特急");
                tvJjcd.setTextColor(getResources().getColor(R.color.redColor));
            }

            if (!TextUtils.isEmpty(listBean.getTitle())){
                tvJbsx.setText(listBean.getTitle());
            }

            if (!TextUtils.isEmpty(listBean.getRemark())){
                tvBz.setText(listBean.getRemark());
            }

            // info becomes the ldps text plus a newline, or stays empty when ldps is empty; for
            // example "ok" becomes "ok\n". It is passed with tvLdpsnr, so the helper receives both
            // the view already showing ldps and this string.
            String info="";
            if (!TextUtils.isEmpty(listBean.getLdps())){
                info+=listBean.getLdps()+"\n";
                tvLdpsnr.setText(listBean.getLdps());
            }

            SetDetialUtils.setDatialData(this,tvLdpsnr,bh,info);

        }
    }
}
