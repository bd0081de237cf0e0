/*
 * An Android screen that shows one record's details and offers actions on it. The record is
 * identified by the "bh" and "processID" intent extras. initView binds the views and registers a
 * receiver that closes the page on a "com.finsh" broadcast. initData reads the extras, fetches the
 * record through SetDetialUtils.getData and fills the text fields in setData, and it also hands
 * the action buttons and an attachment list to other SetDetialUtils helpers. Taps either open
 * other activities with bh, and sometimes processID, title or edit extras, or show one of two
 * confirmation dialogs that pass processID to SetDetialUtils.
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

public class DangZhengBanBWDDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in initData; passed to getStaues, getGwfjList, setYiYue and setZanHuan,
     * and put into every intent that opens GwDfDetialActivity or GwnzActivity.
     */
    private String processID;
    private TextView tvBh,tvJbrq,tvXdhfrq,tvLxr,tvJjcd,tvJbsx,tvBz,tvLdpsnr,tvPishi;
    private Button btnDafu,btnPishi,btnBjPishi,btnBjDafu,btnDh,btnGwnz,btnGwnzD,btnLdZh,btnDwZh;
    private LinearLayout linDxjl,linLzjl,linGwcc,linGwjs,linDfqd,linPishi,linDafu;
    /**
     * Toggle state for the btn_lcck button, starting at 1: when it is 1 the next tap calls
     * startAnimtor and sets it to 2; when it is 2 the tap calls stopAnimtor and sets it back to 1.
     */
    private int pos = 1;

    @Override
    protected void initView() {
        // Every field looked up here must be set before initListener and setData run, since they
        // use these references without a null check.
        tvBh = (TextView) findViewById(R.id.tv_kzbx_bh);
        tvJbrq = (TextView) findViewById(R.id.tv_kzbx_jbrq);
        tvXdhfrq = (TextView) findViewById(R.id.tv_kzbx_xdhfrq);
        tvLxr = (TextView) findViewById(R.id.tv_kzbx_lxr);
        tvJbsx= (TextView) findViewById(R.id.tv_kzbx_jbsx);
        tvBz = (TextView) findViewById(R.id.tv_kzbx_bz);
        tvLdpsnr = (TextView) findViewById(R.id.tv_kzbx_ldpsnr);
        tvPishi = (TextView) findViewById(R.id.tv_kzbx_lingdpishi);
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

        // The receiver registered here is unregistered in onDestroy, so both calls must use this
        // same instance.
        myBrocastReciver = new MyBrocastReciver();
        IntentFilter filter = new IntentFilter("com.finsh");
        registerReceiver(myBrocastReciver, filter);
    }

    /**
     * As a non-static inner class it holds a reference to this activity, so finish() in onReceive
     * closes this instance.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();//收到"com.finsh"广播时关闭本页面
        }
    }
    /**
     * Assigned in initView and read in onDestroy; it is declared after its first use, which Java
     * allows for fields.
     */
    MyBrocastReciver myBrocastReciver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView so the receiver does not outlive the activity.
        unregisterReceiver(myBrocastReciver);
    }
    @Override
    protected  int getLyaoutId(){
        // Layout inflated for this screen; every id looked up with findViewById must exist in it.
        return R.layout.dzbbwd_activity_layout;
    }

    /**
     * Record number from the intent; it keys the detail fetch, the attachment list and the status
     * call, and it is the "bh" extra on every screen launched from onClick.
     */
    private String bh;
    @Override
    protected void initData() {
        // isshow is not kept; it is only forwarded to getStaues.
        String isshow = getIntent().getStringExtra("isshow");
        bh = getIntent().getStringExtra("bh");
        processID = getIntent().getStringExtra("processID");
        // The record reaches setData through the OnGetData callback, and a null record leaves the
        // fields as the layout defines them.
        getData(bh);
        // Gives the helper the context, processID, bh, isshow and nine of the button and container
        // references bound in initView, so those views must already be found.
        SetDetialUtils.getStaues(this,processID,bh,isshow,
                btnPishi,btnBjPishi,linPishi,btnBjDafu,btnDafu,linDafu,
                btnGwnzD,btnLdZh,btnDwZh);
        // The attachment list view is looked up here instead of initView because it is used only
        // in this call.
        ListViewForScrollView lv_gwqd = (ListViewForScrollView) findViewById(R.id.lv_gwqd);
        SetDetialUtils.getGwfjList(this,bh,lv_gwqd,processID);
    }

    @Override
    protected void initListener() {
        // btnGwnz, btnGwnzD and btnDh are used through their fields, so initView must have run
        // first; the other ids are looked up again, which returns the same views as the matching
        // fields.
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
    public void onClick(View view) {
        // Several ids lead to the same target and differ only in extras. For example, btn_gwjsjl
        // and iv_gwnz_gwjs both open ShenPiLiShiActivity with bh and the title 公文接收记录, while
        // btn_sp opens it with bh and no title.
        switch (view.getId()){
            case R.id.btn_sp://审批流程
                Intent intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, ShenPiLiShiActivity.class);
                intent_sp.putExtra("bh",bh);
                startActivity(intent_sp);
                break;
            case R.id.btn_gwjsjl://公文接收记录
                Intent intent_gwjsjl = new Intent(DangZhengBanBWDDetialActivity.this, ShenPiLiShiActivity.class);
                intent_gwjsjl.putExtra("bh",bh);
                intent_gwjsjl.putExtra("title","公文接收记录");
                startActivity(intent_gwjsjl);
                break;
            case R.id.btn_gwccjl://公文传出记录
                Intent intent_gwccjl = new Intent(DangZhengBanBWDDetialActivity.this, ShenPiLiShiActivity.class);
                intent_gwccjl.putExtra("bh",bh);
                intent_gwccjl.putExtra("title","公文传出记录");
                startActivity(intent_gwccjl);
                break;
            // Both postpone buttons show the same confirmation, and the postpone call is made only
            // after the user confirms it.
            case R.id.btn_zanhuan:
                showZhDia();
                break;
            case R.id.btn_da_zanhuan:
                showZhDia();
                break;
            case R.id.iv_gwnz_dxjl://短信记录
                Intent intent_dxjl = new Intent(DangZhengBanBWDDetialActivity.this, DxRecordListActivity.class);
                intent_dxjl.putExtra("bh",bh);
                startActivity(intent_dxjl);
                break;
            case R.id.iv_gwnz_lzjl://流转记录
                Intent intent_lzjl = new Intent(DangZhengBanBWDDetialActivity.this, ShenPiLiShiActivity.class);
                intent_lzjl.putExtra("title","公文流转记录");
                intent_lzjl.putExtra("bh",bh);
                startActivity(intent_lzjl);
                break;
            case R.id.iv_gwnz_gwjs://公文接收
                Intent intent_gwjs = new Intent(DangZhengBanBWDDetialActivity.this, ShenPiLiShiActivity.class);
                intent_gwjs.putExtra("bh",bh);
                intent_gwjs.putExtra("title","公文接收记录");
                startActivity(intent_gwjs);
                break;
            case R.id.iv_gwnz_gwcc://公文传出
                Intent intent_gwcc = new Intent(DangZhengBanBWDDetialActivity.this, ShenPiLiShiActivity.class);
                intent_gwcc.putExtra("bh",bh);
                intent_gwcc.putExtra("title","公文传出记录");
                startActivity(intent_gwcc);
                break;
            case R.id.iv_gwnz_dfqd://答复清单
                Intent intent_dfqd = new Intent(DangZhengBanBWDDetialActivity.this, DafuQingDanActivity.class);
                intent_dfqd.putExtra("bh",bh);
                startActivity(intent_dfqd);
                break;
            case R.id.btn_fj:
                Intent intent_fj = new Intent(DangZhengBanBWDDetialActivity.this, LookFuJianActivity.class);
                intent_fj.putExtra("bh",bh);
                startActivity(intent_fj);
                break;
            case R.id.btn_lcck://流程查看
                // Made unclickable before the toggle so that a second tap cannot start an
                // overlapping animation; nothing in this class makes it clickable again.
                btnDh.setClickable(false);
                // Trace: first tap, pos is 1, so it becomes 2 and startAnimtor runs on the five
                // containers; second tap, pos is 2, so it becomes 1 and stopAnimtor runs.
                if (pos == 1){
                    pos = 2;
                    AnimtorUtils.startAnimtor(DangZhengBanBWDDetialActivity.this,
                            btnDh,linDxjl,linLzjl,linGwcc,linGwjs,linDfqd);
                }else {
                    pos = 1;
                    AnimtorUtils.stopAnimtor(DangZhengBanBWDDetialActivity.this,btnDh,
                            linDxjl,linLzjl,linGwcc,linGwjs,linDfqd);
                }
                break;
            // Both read buttons show the same confirmation, and setYiYue runs only after the user
            // confirms.
            case R.id.btn_yiyue:  //已阅
                showDia();
                break;
            case R.id.btn_da_yiyue://答复 已阅
                showDia();
                break;
            // intent_sp was declared in the btn_sp case, and every case of a switch shares one
            // scope, so reassigning it here compiles even when that case never ran.
            case R.id.btn_pishi: //拟办批示
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwDfDetialActivity.class);
                intent_sp.putExtra("processID",processID);
                intent_sp.putExtra("title","公文批示");
                intent_sp.putExtra("bh",bh);
                startActivity(intent_sp);
                break;
            case R.id.btn_liuzhuan: //流转
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwnzActivity.class);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("processID",processID);
                startActivity(intent_sp);
                break;
            // This opens the same screen with the same extras as btn_pishi.
            case R.id.btn_dandu_pishi: //单位批示
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwDfDetialActivity.class);
                intent_sp.putExtra("processID",processID);
                intent_sp.putExtra("title","公文批示");
                intent_sp.putExtra("bh",bh);
                startActivity(intent_sp);
                break;
            // Differs from btn_dandu_pishi only by the extra "edit" set to "edit"; btn_bj_dafu
            // below does the same with the title 公文答复.
            case R.id.btn_bj_pishi: //编辑公文批示
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwDfDetialActivity.class);
                intent_sp.putExtra("processID",processID);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("edit","edit");
                intent_sp.putExtra("title","公文批示");
                startActivity(intent_sp);
                break;
            case R.id.btn_bj_dafu: //编辑公文答复
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwDfDetialActivity.class);
                intent_sp.putExtra("processID",processID);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("edit","edit");
                intent_sp.putExtra("title","公文答复");
                startActivity(intent_sp);
                break;
            // btn_bj_gwlz, btn_bj_gwnz_down, btn_da_genz and btn_liuzhuan all open GwnzActivity
            // with the same bh and processID extras.
            case R.id.btn_bj_gwlz: //重新流转
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwnzActivity.class);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("processID",processID);
                startActivity(intent_sp);
                break;
            case R.id.btn_bj_gwnz_down: //重新流转
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwnzActivity.class);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("processID",processID);
                startActivity(intent_sp);
                break;
            case R.id.btn_da_genz: //流转
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwnzActivity.class);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("processID",processID);
                startActivity(intent_sp);
                break;
            // btn_da_pishi and btn_dafu build identical intents: processID, bh and the title 公文答复,
            // with no edit extra.
            case R.id.btn_da_pishi: //答复
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwDfDetialActivity.class);
                intent_sp.putExtra("processID",processID);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("title","公文答复");
                startActivity(intent_sp);
                break;
            case R.id.btn_dafu:
                intent_sp = new Intent(DangZhengBanBWDDetialActivity.this, GwDfDetialActivity.class);
                intent_sp.putExtra("processID",processID);
                intent_sp.putExtra("bh",bh);
                intent_sp.putExtra("title","公文答复");
                startActivity(intent_sp);
                break;
        }
    }

    /**
     * Cancel has a null listener, so it only closes the dialog; confirm dismisses the dialog first
     * and then calls setYiYue with processID.
     */
    private void showDia(){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定把此公文设为已阅毕？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SetDetialUtils.setYiYue(DangZhengBanBWDDetialActivity.this,processID);
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    /**
     * Same pattern as showDia, but confirm calls setZanHuan; the message says the record moves
     * from the pending list to the postponed list.
     */
    private void showZhDia(){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("点击确定后，该公文将从'待处理公文'模块中移除，后续请到'暂缓处理公文'模块中继续处理该公文")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SetDetialUtils.setZanHuan(DangZhengBanBWDDetialActivity.this,processID);
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    /**
     * The parameter shadows the bh field and receives the same value from initData; the callback
     * drops a null record, so setData's own null check is a second guard.
     */
    private void getData(String bh){
        SetDetialUtils.getData(this, bh, new SetDetialUtils.OnGetData() {
            @Override
            public void getDat(KunZhengBanXinBean.ListBean listBean) {
                if (listBean != null){
                    setData(listBean);
                }
            }
        });
    }

    /**
     * The number is built as num1 + numRemark + num2 + "号", skipping empty parts. For example,
     * num1 "12", numRemark "-" and num2 "3" give "12-3号", and if all three are empty only "号" is
     * shown.
     */
    private void setData(KunZhengBanXinBean.ListBean listBean){
        if (listBean != null){
            String text = "";
            if (!TextUtils.isEmpty(listBean.getNum1())){
                text = text + listBean.getNum1();
            }
            if (!TextUtils.isEmpty(listBean.getNumRemark())){
                text = text + listBean.getNumRemark();
            }
            if (!TextUtils.isEmpty(listBean.getNum2())){
                text = text + listBean.getNum2();
            }
            text = text + "号";
            tvBh.setText(text);
            // Here and below, an empty or null value leaves the TextView with whatever text it
            // already had.
            if (!TextUtils.isEmpty(listBean.getSlipNo())){//县督号
                tvXdhfrq.setText(listBean.getSlipNo());
            }
            if (!TextUtils.isEmpty(listBean.getLwrq())){
                // Removes a "0:00:00" not preceded by a digit, so a value ending in a midnight time
                // shows just its date part followed by a space.
                tvJbrq.setText(listBean.getLwrq().replaceAll("(?<!\\d)0:00:00", ""));
            }
            if (!TextUtils.isEmpty(listBean.getLwdw())){
                tvLxr.setText(listBean.getLwdw());
            }
            // TextUtils.equals accepts null. jjcd "1", "2" and "3" set the label and colour to
            // blue, orange and red; any other value leaves the field unchanged.
            if (TextUtils.equals(listBean.getJjcd(),"1")){//紧急程度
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
            if (!TextUtils.isEmpty(listBean.getInfo())){
                tvLdpsnr.setText(listBean.getInfo());
            }
            // A non-empty ldps gets a trailing newline and an empty one stays ""; setDatialData
            // then receives it with tvPishi and bh.
            String ldps = "";
            if (!TextUtils.isEmpty(listBean.getLdps())){
                ldps = listBean.getLdps() + "\n";
            }
            SetDetialUtils.setDatialData(this,tvPishi,bh,ldps);
        }
    }
}
