/*
 * Shows one work item's details from a serialized bean that comes from the launching Intent or the
 * saved state. It sends several asynchronous JSON requests and fills views from their callbacks:
 * the item fields, a read status, and check-mark lists for three captions. When fromType is "add",
 * the detail callback starts a second chain that fetches a check id and then the flow buttons.
 * isBeanNull picks which of two bean fields supplies the ids, and every request builder reads that
 * choice. Each dynamic button opens PsActivity, and a "psUploadSuccessful" broadcast closes the
 * screen.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gbgl.Bean.WfqdgwDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.ButtonDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.ButtonKindListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.CheckMarkBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.CheckMarkListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.DbdDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.XjcljbdDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.XjcljbdDetailListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzFjListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzSpListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PsActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class XjcljbdDetailActivity extends AppCompatActivity{

    TextView tv_bh;
    TextView tv_jbrq;
    TextView tv_lxr;
    TextView tv_lxdh;
    TextView tv_lxdz;
    TextView tv_nrzy;
    TextView tv_jbyj;
    TextView tv_ldzs;
    TextView tv_bz;
    
    LinearLayout handleBtnLayout;
    Button spBtn;
    Button fjBtn;
    Button zlcBtn;

    /**
     * True when the item arrived as a WfqdgwDetailBean, in which case gwDetailBean supplies the
     * ids; when false, bean is the source.
     */
    Boolean isBeanNull=false;

    GwspDetailBean bean;
    /**
     * First row of the detail response; its JSON_bh value is copied into the DbdDetailBean handed
     * to PsActivity.
     */
    XjcljbdDetailBean dbdDetailBean;
    WfqdgwDetailBean gwDetailBean;

    /**
     * Empty until loadCheckIdCallback stores the server's value, which every later button click
     * passes on to PsActivity.
     */
    String checkId="";
    /**
     * Kept from loadBtnsCallback so a click can find the full ButtonDetailBean matching the
     * button's link name.
     */
    ButtonKindListBean buttonKindListBean;

    KProgressHUD hud;

    /**
     * Read from the Intent or the saved state, and only the exact value "add" starts the check-id
     * and button requests.
     */
    String fromType="";

    BroadcastReceiver receiver;
    
    Toolbar toolBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xjcljbd_detail);

        // Must come after setContentView, because the generated binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
    
        String currentFlowid;
        String currentId;
        
        // A fresh start reads the Intent, while a recreated activity reads the keys that
        // onSaveInstanceState wrote under the same names.
        if (savedInstanceState == null) {
            fromType=intent.getStringExtra("fromType");

            // The presence of a WfqdgwDetailBean extra decides the source; otherwise the
            // GwspDetailBean extra is used, and the later getters assume the chosen object is
            // non-null.
            if (intent.getSerializableExtra("WfqdgwDetailBean")==null){
                isBeanNull=false;
                bean= (GwspDetailBean) intent.getSerializableExtra("GwspDetailBean");
            }else {
                isBeanNull=true;
                gwDetailBean= (WfqdgwDetailBean) intent.getSerializableExtra("WfqdgwDetailBean");
            }
        }else {
            fromType=savedInstanceState.getString("fromType");

            if (savedInstanceState.getSerializable("WfqdgwDetailBean")==null){
                isBeanNull=false;
                bean= (GwspDetailBean) savedInstanceState.getSerializable("GwspDetailBean");
            }else {
                isBeanNull=true;
                gwDetailBean= (WfqdgwDetailBean) savedInstanceState.getSerializable("WfqdgwDetailBean");
            }
        }

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The following requests are fired without waiting for each other, so their callbacks may
        // arrive in any order; each callback writes only to its own views.
        loadEventInfo();

        // Sends nothing when bean is null, so items opened from a WfqdgwDetailBean never report a
        // read status.
        sendReadStatus();

        // One request per caption; each callback keeps its caption and uses it to choose the
        // TextView it fills.
        loadPsInfo("公文下发");
        loadPsInfo("批示");
        loadPsInfo("结束");

        updataBoradcastReceiver();

        if (isBeanNull){
            currentFlowid=gwDetailBean.getGuidid();
            currentId=gwDetailBean.getId();
        }else {
            currentFlowid=bean.getJSON_guidid();
            currentId=bean.getJSON_id();
        }

        // Copied into final locals so the anonymous click listeners can capture them.
        final String finalCurrentFlowid = currentFlowid;
        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(XjcljbdDetailActivity.this,GwnzSpListActivity.class);
                intent1.putExtra("flowid", finalCurrentFlowid);
                startActivity(intent1);
            }
        });

        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(XjcljbdDetailActivity.this,GwnzFjListActivity.class);
                intent1.putExtra("flowid", finalCurrentFlowid);
                startActivity(intent1);
            }
        });

        // The zlc button sends the item id under "eventid", while the sp and fj buttons send the
        // flow id.
        final String finalCurrentId = currentId;
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(XjcljbdDetailActivity.this,WfqdgwListActivity.class);
                intent1.putExtra("eventid", finalCurrentId);
                startActivity(intent1);
            }
        });
    }

    /**
     * 注册广播,批示上传成功后关闭页面
     */
    public void updataBoradcastReceiver(){
        // Registered in onCreate and unregistered in onDestroy, so the receiver is active for the
        // activity's lifetime.
        IntentFilter filter = new IntentFilter();
        filter.addAction("psUploadSuccessful");
        receiver=new Receiver();
        registerReceiver(receiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 保存当前公文信息,以便页面重建时恢复
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromType", fromType);

        // Saves only the bean that onCreate chose. isBeanNull is not stored; it is rebuilt on
        // restore from whichever key is present.
        if (!isBeanNull){
            outState.putSerializable("GwspDetailBean",bean);
        }else {
            outState.putSerializable("WfqdgwDetailBean",gwDetailBean);
        }
    }

    /**
     * Plain GET with no parameters; its callback triggers loadBtnForShow, so buttons are requested
     * only after a check id arrives.
     */
    private void loadCheckId(){
        String getCheckIdUrl=MyApplication.mBaseUrl+"oa.asmx/GetCheckID";
        OkHttpUtils
                .get()
                .url(getCheckIdUrl)
                .build()
                .execute(new loadCheckIdCallback());
    }

    public class loadCheckIdCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // Every callback here strips the literal {"d":null} text before use. For example, a
            // body of "X"{"d":null} becomes "X", which Gson then reads as the string X.
            String getResultStr=response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr01",getResultStr);

            Gson gson=new Gson();
            return gson.fromJson(getResultStr,String.class);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            Toast.makeText(XjcljbdDetailActivity.this,"流程节点加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            // The check id is stored before the buttons are requested, so every button created
            // afterwards passes this value.
            checkId=(String)o;
            
            loadBtnForShow();
        }
    }
    
    /**
     * Asks the server for the current node's buttons, keyed by the node name and slip type taken
     * from the chosen bean.
     */
    private void loadBtnForShow(){
        Map map=new HashMap();

        String nowNodeNameStr;
        String sliptypeStr;
        
        if (isBeanNull){
            nowNodeNameStr=gwDetailBean.getNownodename();
            sliptypeStr=gwDetailBean.getSliptype();
        }else {
            nowNodeNameStr=bean.getJSON_nownodename();
            sliptypeStr=bean.getJSON_sliptype();
        }
        map.put("nownodename",nowNodeNameStr);
        map.put("sliptype",sliptypeStr);
        String getBtnUrl=MyApplication.mBaseUrl+"oa.asmx/GetFlowBtn";

        OkHttpUtils
                .postString()
                .url(getBtnUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadBtnsCallback());
    }

    public class loadBtnsCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStr=response.body().string().replace("{\"d\":null}","");

            Gson gson=new Gson();
            // If the body does not parse, the library reports the exception to onError, which
            // shows the failure toast instead of running onResponse.
            return gson.fromJson(getResultStr,ButtonKindListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            Toast.makeText(XjcljbdDetailActivity.this,"加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            // Stored on the activity so that HandleBtnClickListener can later look up the full
            // button bean by its title.
            buttonKindListBean=(ButtonKindListBean)o;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean>btnList=buttonKindListBean.getRows();
            
            List<ButtonDetailBean> showBtnList=new ArrayList<>();
            
            //过滤需要到平台端处理的按钮
            String[] unhadleBtnNames=getResources().getStringArray(R.array.unhandlekind);

            // A button survives only when its link name equals no entry of R.array.unhandlekind;
            // the comparison uses exact, case-sensitive equals.
            for (int j = 0; j < btnList.size(); j++) {
                ButtonDetailBean detailBean = btnList.get(j);
                
                Boolean isHandleBtn=true;
                for (String str:unhadleBtnNames){
                    if (str.equals(detailBean.getJSON_linkname())){
                        isHandleBtn=false;
                        break;
                    }
                }
                
                if (isHandleBtn){
                    showBtnList.add(detailBean);
                }
            }

            //颜色数组
            int[]btnColorList={
                    getResources().getColor(R.color.skyBlue),
                    getResources().getColor(R.color.redColor),
                    getResources().getColor(R.color.greenBlueColor),
                    getResources().getColor(R.color.bananaYellow),
                    getResources().getColor(R.color.darkRedColor),
            };
            
            // With no showable buttons the bar is hidden, and nothing in this class adds buttons
            // to it afterwards.
            if (showBtnList.size() > 0) {
                //获取屏幕尺寸,用于计算按钮宽度
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHigh = displayMetrics.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);
                Button[] btns = new Button[showBtnList.size()];

                // Colors cycle by position over five entries, so index 5 reuses entry 0 and index
                // 6 reuses entry 1.
                for (int i1 = 0; i1 < showBtnList.size(); i1++) {
                    ButtonDetailBean detailBean = showBtnList.get(i1);
                    
                    //给出button属性
                    btns[i1] = new Button(XjcljbdDetailActivity.this);
                    // Ids start at 2000 and rise by position, so the third button gets 2002.
                    btns[i1].setId(2000 + i1);
                    // Each button gets an equal share of the screen width, for example 1080 px
                    // across 4 buttons gives 270 px each; integer division drops any remainder.
                    btns[i1].setWidth(screenWidth / showBtnList.size());
                    btns[i1].setTextSize(16);
                    // The color is picked by position, cycling through btnColorList.
                    btns[i1].setBackgroundColor(btnColorList[i1 % btnColorList.length]);
                    btns[i1].setTextColor(getResources().getColor(R.color.white));

                    btns[i1].setText(detailBean.getJSON_linkname());

                    // The link name is captured per button because the listener matches it against
                    // buttonKindListBean rows at click time.
                    final String currentTitleStr=detailBean.getJSON_linkname();
                    //点击事件
                    btns[i1].setOnClickListener(new HandleBtnClickListener(currentTitleStr));

                    //动态添加button
                    handleBtnLayout.addView(btns[i1]);
                }
            }else {
                // Hides the button bar when every button was filtered out or the server returned
                // none.
                handleBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    private void  sendReadStatus(){
        // Reads its fields only from bean, so this request is skipped for WfqdgwDetailBean items.
        if (bean==null){
            return;
        }
        String sliptypeStr=bean.getJSON_sliptype();
        String guidStr=bean.getJSON_guidid();
        String stepcodeStr=bean.getJSON_stepcode();
        String checkguidStr=bean.getJSON_checkguidid();

        //读取SharedPreferences里面的loginid和kind
        SharedPreferences sp=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        // A missing preference becomes an empty string and is sent unchanged.
        String loginidStr=sp.getString("loginid","");
        String kindStr=sp.getString("kind","");

        Map map=new HashMap();
        map.put("sliptype",sliptypeStr);
        map.put("stepcode",stepcodeStr);
        map.put("loginid",loginidStr);
        map.put("guidid",guidStr);
        map.put("checkguidid",checkguidStr);
        map.put("kind",kindStr);

        // Posts slip type, step code, login id, guid, check guid and kind to closeSlip; only
        // errors are acted on, and only by logging.
        String sendSPStutasUrl=MyApplication.mBaseUrl+"oanew.asmx/closeSlip";

        OkHttpUtils
                .postString()
                .url(sendSPStutasUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new sendReadStatusCallback());
    }

    public class sendReadStatusCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // Returns the stripped body as plain text; onResponse makes no use of it.
            return response.body().string().replace("{\"d\":null}","");
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object o, int i) {
        }
    }

    private void loadEventInfo(){
        // The user cannot cancel the progress dialog; both the success and the error callback
        // dismiss it.
        hud=KProgressHUD.create(XjcljbdDetailActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Map map=new HashMap();

        String slipnoStr;
        String sliptypeStr;

        if (isBeanNull){
            slipnoStr=gwDetailBean.getSlipno();
            sliptypeStr=gwDetailBean.getSliptype();
        }else {
            slipnoStr=bean.getJSON_slipno();
            sliptypeStr=bean.getJSON_sliptype();
        }
        map.put("sliptype",sliptypeStr);
        map.put("slipno",slipnoStr);

        String loadUrl=MyApplication.mBaseUrl+"oa.asmx/gwnz_slipxqbysliptype";

        OkHttpUtils
                .postString()
                .url(loadUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadEventInfoCallback());
    }

    public class loadEventInfoCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStr=response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr",getResultStr);

            Gson gson=new Gson();
            return gson.fromJson(getResultStr,XjcljbdDetailListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            Toast.makeText(XjcljbdDetailActivity.this,"加载失败,请重试!",Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @Override
        public void onResponse(Object o, int i) {
            // Dismissed before the rows are checked, so the dialog closes even when the response
            // has no rows.
            hud.dismiss();
            XjcljbdDetailListBean detailListBean=(XjcljbdDetailListBean)o;
            detailListBean.getTotal();

            List<XjcljbdDetailBean> dbdList=detailListBean.getRows();

            if (dbdList.size()>0){
                // Only the first row is shown. Its values fill the six fields, with a " 0:00:00"
                // time part removed from the date and <br> tags in the text turned into line
                // breaks.
                dbdDetailBean = dbdList.get(0);

                //编号
                tv_bh.setText(dbdDetailBean.getJSON_slipno());
                //经办日期
                tv_jbrq.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00",""));
                //联系人
                tv_lxr.setText(dbdDetailBean.getJSON_lwdw());
                //联系电话
                tv_lxdh.setText(dbdDetailBean.getJSON_lxdh());
                //联系地址
                tv_lxdz.setText(dbdDetailBean.getJSON_lxdz());
                //事由
                tv_nrzy.setText(dbdDetailBean.getJSON_jbsx().replace("<br>","\n"));

                // The check-id and button chain starts only here, after dbdDetailBean is set,
                // because button clicks read that field.
                if (fromType.equals("add")){
                    loadCheckId();
                }
            }
        }
    }

    /**
     * Requests the check marks for this flow, one caption and the stored login id. The caption
     * goes to the callback so the reply lands in the matching TextView.
     */
    private void loadPsInfo(String kind){
        SharedPreferences sp=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        String loginidStr=sp.getString("loginid","");

        Map map=new HashMap();

        String currentFlowid;

        if (isBeanNull){
            currentFlowid=gwDetailBean.getGuidid();
        }else {
            currentFlowid=bean.getJSON_guidid();
        }
        map.put("flowid",currentFlowid);
        map.put("caption",kind);
        map.put("loginid",loginidStr);
        Log.i("currentFlowid",currentFlowid+","+kind);

        String loadPSInfoURLStr=MyApplication.mBaseUrl+"oa.asmx/gwnz_slipCheckMark";

        OkHttpUtils
                .postString()
                .url(loadPSInfoURLStr)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadCheckMarkInfoCallback(kind));
    }

    public class loadCheckMarkInfoCallback extends Callback<Object>{
        /**
         * The caption of this request; onResponse compares it with the three captions used in
         * onCreate and ignores any other.
         */
        String kind;
        public loadCheckMarkInfoCallback(String kind){
            this.kind=kind;
        }
        
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStrPS = response.body().string().replace("{\"d\":null}","");

            Log.i("getResultStrPS",getResultStrPS);

            Gson gson = new Gson();
            return gson.fromJson(getResultStrPS.toString(), CheckMarkListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object o, int i){
            List<CheckMarkBean> dataset = ((CheckMarkListBean) o).getRows();

            // An empty row list leaves the target TextView unchanged.
            if (dataset.size() > 0) {
                if (kind.equals("批示")){
                    String shareInfoStr="";
                    for (int j = 0; j < dataset.size(); j++) {
                        CheckMarkBean checkMarkBean = dataset.get(j);
                        
                        // Rows with an empty user name are skipped only for this caption; the
                        // other two captions list every row.
                        if (checkMarkBean.getJSON_username().equals("")){
                            continue;
                        }

                        String lingdaoName="批示领导: "+checkMarkBean.getJSON_username()+"\n";
                        String psnr = "批示内容: "+checkMarkBean.getJSON_checkmark() + "\n";
                        String psDate = "批示时间: "+checkMarkBean.getJSON_actcheckdate()+"\n";

                        // Each entry is prefixed with a newline and ends with one. Entries A and B
                        // therefore build "\nA\nB", and the result keeps a blank line between them
                        // once the leading newline is removed.
                        shareInfoStr = shareInfoStr + "\n" + lingdaoName+psnr + psDate;
                    }
                    // replaceFirst removes only the single leading newline; any <br> tags are
                    // turned into newlines after that, so they are kept.
                    String shareStr = shareInfoStr.replaceFirst("\n", "").replace("<br>", "\n");

                    tv_ldzs.setText(shareStr);
                }else if (kind.equals("公文下发")){
                    String shareInfoStr="";
                    for (int j = 0; j < dataset.size(); j++) {
                        CheckMarkBean checkMarkBean = dataset.get(j);

                        String lingdaoName="交办人: "+checkMarkBean.getJSON_username()+"\n";
                        String psnr = "交办人意见: "+checkMarkBean.getJSON_checkmark() + "\n";

                        shareInfoStr = shareInfoStr + "\n" +lingdaoName+ psnr;
                    }
                    String shareStr = shareInfoStr.replaceFirst("\n", "").replace("<br>", "\n");

                    tv_jbyj.setText(shareStr);
                }else if (kind.equals("结束")){
                    String shareInfoStr="";
                    for (int j = 0; j < dataset.size(); j++) {
                        CheckMarkBean checkMarkBean = dataset.get(j);
                        
                        String userName="备注人: "+checkMarkBean.getJSON_username()+"\n";
                        String beizhu = "备注内容: "+checkMarkBean.getJSON_checkmark() + "\n";
                        String beizhuDate="备注时间: "+checkMarkBean.getJSON_actcheckdate()+"\n";

                        shareInfoStr = shareInfoStr + "\n" + userName+beizhu +beizhuDate;
                    }
                    String shareStr = shareInfoStr.replaceFirst("\n", "").replace("<br>", "\n");

                    tv_bz.setText(shareStr);
                }
            }
        }
    }

    /**
     * Click handler for one dynamic button, identified by its link name.
     */
    class HandleBtnClickListener implements View.OnClickListener{

        String title;
        public HandleBtnClickListener(String title) {
            this.title=title;
        }

        @Override
        public void onClick(View v) {
            // Titles listed in R.array.unhandlekind only show a notice dialog and return without
            // opening anything.
            String[]kindList= getResources().getStringArray(R.array.unhandlekind);
            for (int i=0;i<kindList.length;i++){
                if (title.equals(kindList[i])){
                    new AlertDialog.Builder(XjcljbdDetailActivity.this).setTitle("提示").setMessage("请到\"智慧花桥\"平台端处理该事项!").setPositiveButton("确定",null).show();
                    return;
                }
            }

            // Only the bh value of the loaded detail row is carried into a new DbdDetailBean for
            // PsActivity.
            DbdDetailBean dbdDetailBean=new DbdDetailBean();
            dbdDetailBean.setJSON_bh(XjcljbdDetailActivity.this.dbdDetailBean.getJSON_bh());

            List<ButtonDetailBean> btnList=buttonKindListBean.getRows();
            // The first row whose link name equals the title is sent; if no row matches, no
            // activity starts.
            for (ButtonDetailBean detailBean : btnList) {
                if (detailBean.getJSON_linkname().equals(title)){
                    Intent intent1=new Intent(XjcljbdDetailActivity.this,PsActivity.class);
                    intent1.putExtra("checkId",checkId);
                    // Passes bean under the GwspDetailBean key, and that field is null for items
                    // opened from a WfqdgwDetailBean.
                    intent1.putExtra("GwspDetailBean",bean);
                    intent1.putExtra("ButtonDetailBean",detailBean);
                    intent1.putExtra("dbdDetailBean",dbdDetailBean);
                    startActivity(intent1);

                    break;
                }
            }
        }
    }

    public class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the single action added to the filter in updataBoradcastReceiver, and
            // finishes this activity when it arrives.
            if (intent.getAction().equals("psUploadSuccessful")){
                XjcljbdDetailActivity.this.finish();
            }
        }
    }
}
