/*
 * Shows the details of one item handed in by intent as either a GwspDetailBean or a
 * WfqdgwDetailBean, fetched from the server with OkHttpUtils and Gson. onCreate picks the bean and
 * fires the detail, read-status and 公文下发 mark requests. The detail callback fills the text views
 * and, only when it gets rows, chains the check-id request, two more mark requests and, for
 * fromType "add", the button request. The callbacks share state through activity fields: checkId,
 * dbdDetailBean and buttonKindListBean feed HandleBtnClickListener, which opens PsActivity. A
 * psUploadSuccessful broadcast closes the screen.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.DbdDetailListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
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

/**
 * 待办单详情
 */
public class DbdDetailActivity extends AppCompatActivity {
    Toolbar toolBar;
    TextView bhTV;//编号
    TextView xdhfrqTV;//下达回复日期
    TextView lwrqTV;//来函日期
    TextView lwdwTV;//来函单位
    TextView jbsxTV;//交办事项
    TextView ldzsTV;//领导指示
    TextView jbyjTV;//交办意见
    TextView bzTV;//备注
    Button spBtn;//审批按钮
    Button fjBtn;//附件按钮
    Button zlcBtn;//走流程按钮
    LinearLayout handleBtnLayout;//处理按钮(动态生成)
    KProgressHUD hud;
    GwspDetailBean bean;//审批基本信息
    ButtonKindListBean buttonKindListBean;//按钮种类
    /**
     * True when the item arrived as a WfqdgwDetailBean and false for a GwspDetailBean. Most
     * methods branch on it, so it must match whichever bean field is set.
     */
    Boolean isBeanNull;
    DbdDetailBean dbdDetailBean;
    WfqdgwDetailBean gwDetailBean;
    /**
     * Stays empty until loadCheckIdCallback stores the server's answer. A handle button tapped
     * before then sends the empty string to PsActivity.
     */
    String checkId="";
    BroadcastReceiver receiver;
    /**
     * Only the value "add" makes the detail callback request the handle buttons.
     */
    String fromType="";//区分从哪个页面跳转过来
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcsxjbd_detail);
        ButterKnife.bind(this);
        // The state bundle, when present, replaces the intent as the source, so a recreated
        // activity restores the bean saved in onSaveInstanceState.
        isBeanNull=false;
        Intent intent=getIntent();
        if(savedInstanceState==null) {
            fromType = intent.getStringExtra("fromType");
            // The presence of a WfqdgwDetailBean extra decides the branch; otherwise the
            // GwspDetailBean extra is read.
            if(intent.getSerializableExtra("WfqdgwDetailBean")==null){
                isBeanNull=false;
                bean=(GwspDetailBean)intent.getSerializableExtra("GwspDetailBean");
            }else {
                isBeanNull=true;
                gwDetailBean=(WfqdgwDetailBean)intent.getSerializableExtra("WfqdgwDetailBean");
            }
        }else {
            fromType=savedInstanceState.getString("fromType");
            if(savedInstanceState.getSerializable("WfqdgwDetailBean")==null){
                isBeanNull=false;
                bean=( GwspDetailBean)savedInstanceState.getSerializable("GwspDetailBean");
            }else {
                isBeanNull=true;
                gwDetailBean=(WfqdgwDetailBean)savedInstanceState.getSerializable("WfqdgwDetailBean");
            }
        }
        //初始化导航栏
        toolBar=(Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadEventInfo();//加载批件公文基本信息
        sendReadStatus();//发送已读状态
        // Only the 公文下发 marks are requested here. The 批示 and 結束 marks wait for the detail
        // response, because the 批示 handler builds on the ldzsTV text that response sets.
        loadPsInfo("公文下发");//加载交办意见
        updataBoradcastReceiver();//批示上传成功广播接收者
        // The flow id and item id are fixed at creation and captured as finals for the three
        // button listeners.
        String currentFlowid;
        String currentId;
        if(isBeanNull){
            currentFlowid=gwDetailBean.getGuidid();
            currentId=gwDetailBean.getId();
        }else {
            currentFlowid=bean.getJSON_guidid();
            currentId=bean.getJSON_id();

        }
        final String finalCurrentFlowid = currentFlowid;
        // The approval list and the attachment list both receive the same flow id under "flowid".
        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DbdDetailActivity.this, GwnzSpListActivity.class);
                intent.putExtra("flowid", finalCurrentFlowid);
                DbdDetailActivity.this.startActivity(intent);
            }
        });
        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DbdDetailActivity.this, GwnzFjListActivity.class);
                intent.putExtra("flowid", finalCurrentFlowid);
                DbdDetailActivity.this.startActivity(intent);
            }
        });
        final String finalCurrentId = currentId;
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This one passes the item id rather than the flow id, under "eventid".
                Intent intent=new Intent(DbdDetailActivity.this, WfqdgwListActivity.class);
                intent.putExtra("eventid", finalCurrentId);
                DbdDetailActivity.this.startActivity(intent);
            }
        });
    }
    //设置批示上传成功后的广播接收器
    public void updataBoradcastReceiver(){
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the activity.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("psUploadSuccessful");
        receiver=new Receiver();
        registerReceiver(receiver,intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    //广播接收器
    public class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action finishes the screen; the intent's extras are never
            // read.
            if(intent.getAction().equals("psUploadSuccessful")){
                //如果上传成功则关闭此页面
                finish();
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys onCreate reads back. Only the bean that matches isBeanNull is
        // stored, so the restore branch picks the same kind.
        outState.putString("fromType",fromType);
        if(!isBeanNull){
            outState.putSerializable("GwspDetailBean",bean);
        }else {
            outState.putSerializable("WfqdgwDetailBean",gwDetailBean);
        }
    }
    //获取checkId
    private void loadCheckId(){
        // A plain GET with no parameters; its result lands in checkId through loadCheckIdCallback.
        String url= MyApplication.mBaseUrl+"oa.asmx/GetCheckID";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new loadCheckIdCallback());
    }

    /**
     * Posts the current node name and slip type as a JSON object. loadBtnsCallback builds the
     * buttons from the answer.
     */
    private void loadBtnForShow(){
        //发送post请求请求按钮
        Map<String,String> map=new HashMap<>();
        String nownodename;
        String sliptype;
        if(isBeanNull){
            nownodename=gwDetailBean.getNownodename();
            sliptype=gwDetailBean.getSliptype();
        }else {
            nownodename=bean.getJSON_nownodename();
            sliptype=bean.getJSON_sliptype();
        }
        map.put("nownodename",nownodename);
        map.put("sliptype",sliptype);
        String url=MyApplication.mBaseUrl+"oa.asmx/GetFlowBtn";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadBtnsCallback());
    }
    private void sendReadStatus(){
        //发送已读状态
        if(bean==null) return;
        String sliptype=bean.getJSON_sliptype();
        String guidid=bean.getJSON_guidid();
        String stepcode=bean.getJSON_stepcode();
        String checkguidid=bean.getJSON_checkguidid();
        // loginid and kind fall back to empty strings when userInfo lacks them.
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",0);
        String loginid=sharedPreferences.getString("loginid","");
        String kind=sharedPreferences.getString("kind","");
        Map<String,String> map=new HashMap<>();
        map.put("sliptype",sliptype);
        map.put("stepcode",stepcode);
        map.put("loginid",loginid);
        map.put("guidid",guidid);
        map.put("checkguidid",checkguidid);
        map.put("kind",kind);
        Log.i("读取信息",sliptype+","+stepcode+","+loginid+","+guidid+","+checkguidid+","+kind);
        String url=MyApplication.mBaseUrl+"oanew.asmx/closeSlip";//接口地址
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new sendReadStatusCallback());
    }
    private void loadEventInfo(){
        // The non-cancellable spinner stays up until loadEventInfoCallback dismisses it, on either
        // success or error.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
        Map<String,String> map=new HashMap<>();
        String slipno;
        String sliptype;
        if(isBeanNull){
            slipno=gwDetailBean.getSlipno();
            sliptype=gwDetailBean.getSliptype();
        }else {
            slipno=bean.getJSON_slipno();
            sliptype=bean.getJSON_sliptype();
        }
        // Slip type plus slip number pick the item for the detail service.
        map.put("sliptype",sliptype);
        map.put("slipno",slipno);
        String url=MyApplication.mBaseUrl+"oa.asmx/gwnz_slipxqbysliptype";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadEventInfoCallback());
    }

    //按标题加载批示信息
    private void loadPsInfo(String caption){
        // The caption chooses which marks the server returns. It is also handed to the callback,
        // which uses it to pick the target view and the line format.
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",0);
        String loginid=sharedPreferences.getString("loginid","");

        Map<String,String> map=new HashMap<>();
        String currentFlowid;
        if(isBeanNull){
            currentFlowid=gwDetailBean.getGuidid();
        }else {
            currentFlowid=bean.getJSON_guidid();
        }
        map.put("flowid",currentFlowid);
        map.put("caption",caption);
        map.put("loginid",loginid);
        Log.i("currentFlowid",currentFlowid+","+caption);
        String url=MyApplication.mBaseUrl+"oa.asmx/gwnz_slipCheckMark";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadCheckMarkInfoCallback(caption));

    }
    /**
     * 请求发送已读状态的回调
     */
    public class sendReadStatusCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // Removes the literal {"d":null} from the body; the other callbacks do the same before
            // Gson parses the result.
            String getResult=response.body().string().replace("{\"d\":null}","");
            return getResult;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
        }

        /**
         * Nothing is done with the reply, and errors are only logged.
         */
        @Override
        public void onResponse(Object o, int i) {
        }
    }
    /**
     * 请求批件详情信息
     */
    public class loadEventInfoCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStr=response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr",getResultStr);
            DbdDetailListBean dbdDetailListBean=new Gson().fromJson(getResultStr.toString(),DbdDetailListBean.class);
            return dbdDetailListBean;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            Toast.makeText(DbdDetailActivity.this,"加载失败,请重试!",Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @Override
        public void onResponse(Object o, int i) {
            // The spinner is dismissed first, so it closes even when no rows come back.
            hud.dismiss();
            DbdDetailListBean dbdDetailListBean=(DbdDetailListBean)o;
            int total=dbdDetailListBean.getTotal();
            List<DbdDetailBean> list=dbdDetailListBean.getRows();
            // Only the first row is shown. An empty list leaves the views blank and starts none of
            // the follow-up requests.
            if(list.size()>0){
                dbdDetailBean=list.get(0);
                bhTV.setText(dbdDetailBean.getJSON_checkguid());
                // Drops a literal " 0:00:00" suffix, so a value ending in midnight shows only its
                // date part.
                xdhfrqTV.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00",""));
                lwrqTV.setText(dbdDetailBean.getJSON_lwrq().replace(" 0:00:00",""));
                lwdwTV.setText(dbdDetailBean.getJSON_lwdw());
                // Html.fromHtml renders the markup in the title, jbyj and remark fields instead of
                // showing the tags.
                jbsxTV.setText(Html.fromHtml(dbdDetailBean.getJSON_title()));
                ldzsTV.setText(Html.fromHtml(dbdDetailBean.getJSON_jbyj()));
                bzTV.setText(Html.fromHtml(dbdDetailBean.getJSON_remark()));
                //加载checkId
                loadCheckId();
                //加载领导指示
                loadPsInfo("批示");
                //加载备注
                loadPsInfo("结束");
                if(fromType.equals("add")){
                    //fromType为add时加载处理按钮
                    loadBtnForShow();
                }

            }
        }
    }
    public class loadBtnsCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStr=response.body().string().replace("{\"d\":null}","");
            ButtonKindListBean buttonKindListBean=new Gson().fromJson(getResultStr.toString(),ButtonKindListBean.class);
            return buttonKindListBean;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            Toast.makeText(DbdDetailActivity.this,"加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            // Kept in a field because HandleBtnClickListener looks the clicked row up again in
            // this list.
            buttonKindListBean=(ButtonKindListBean)o;
            int total=buttonKindListBean.getTotal();
            List<ButtonDetailBean> list=buttonKindListBean.getRows();
            List<ButtonDetailBean> handleBtnList = new ArrayList<ButtonDetailBean>();
            // Rows whose linkname appears in the unhandlekind array resource are dropped, and the
            // rest become handle buttons in server order. For example, rows A, B, C with B in the
            // array give buttons A and C.
            String[] unhandlekind=getResources().getStringArray(R.array.unhandlekind);
            for(int i1=0;i1<list.size();i1++){
                Boolean justHandleBtn=true;
                ButtonDetailBean buttonDetailBean2=list.get(i1);
                for(String item:unhandlekind){
                    if(item.equals(buttonDetailBean2.getJSON_linkname())){
                        justHandleBtn=false;
                        break;
                    }
                }
                if(justHandleBtn) handleBtnList.add(buttonDetailBean2);
            }
            SharedPreferences sharedPreferences=getSharedPreferences("userInfo",0);
            String role=sharedPreferences.getString("role","");
            if(handleBtnList.size()==0){
                role.equals("90");
            }
            // Colours cycle by index modulo five, so a sixth button reuses the first colour.
            int[] btnBgColorArray={getResources().getColor(R.color.skyBlue),getResources().getColor(R.color.redColor),getResources().getColor(R.color.greenBlueColor),getResources().getColor(R.color.bananaYellow),getResources().getColor(R.color.darkRedColor)};
            if(handleBtnList.size()>0){
                //如果处理按钮长度大于0则显示按钮列表
                DisplayMetrics displayMetrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth=displayMetrics.widthPixels;
                int screenHeight=displayMetrics.heightPixels;
                handleBtnLayout.setVisibility(View.VISIBLE);
                Button[] btns=new Button[handleBtnList.size()];
                for(int i2=0;i2<handleBtnList.size();i2++){
                    ButtonDetailBean buttonDetailBean=handleBtnList.get(i2);
                    btns[i2]=new Button(DbdDetailActivity.this);
                    // Ids start at 2000 and rise with the index.
                    btns[i2].setId(2000+i2);
                    // Each button gets an equal share of the screen width by integer division;
                    // 1080 px across 4 buttons gives 270 each.
                    btns[i2].setWidth(screenWidth/handleBtnList.size());
                    btns[i2].setTextSize(16);
                    btns[i2].setBackgroundColor(btnBgColorArray[i2%btnBgColorArray.length]);
                    btns[i2].setTextColor(getResources().getColor(R.color.white));
                    String title=buttonDetailBean.getJSON_linkname();
                    btns[i2].setText(title);
                    // The listener keeps only the linkname and matches it back to its row on
                    // click.
                    btns[i2].setOnClickListener(new HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));
                    handleBtnLayout.addView(btns[i2]);
                }
            }else {
                // With no handle buttons left, the whole button row is hidden.
                handleBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    public class loadCheckIdCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStr=response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr01",getResultStr);
            // The body is a JSON string literal, which Gson decodes into a plain String.
            String newCheckId=new Gson().fromJson(getResultStr,String.class);
            return newCheckId;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            Toast.makeText(DbdDetailActivity.this,"流程节点加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            // Replaces the empty default. PsActivity receives whatever value is here at click
            // time.
            checkId=(String)o;
        }
    }
    /**
     * 加载批示信息的回调
     **/
    public class loadCheckMarkInfoCallback extends Callback<Object>{
        /**
         * The caption this request was made with; onResponse uses it to choose which view is
         * rewritten.
         */
        String kind;
        public loadCheckMarkInfoCallback(String kind){
            this.kind=kind;
        }
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String getResultStrPS=response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStrPS",getResultStrPS);
            CheckMarkListBean checkMarkListBean=new Gson().fromJson(getResultStrPS.toString(),CheckMarkListBean.class);
            return checkMarkListBean;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object o, int i) {
            CheckMarkListBean checkMarkListBean=(CheckMarkListBean)o;
            List<CheckMarkBean> list=checkMarkListBean.getRows();
            String headChar="";
            // An empty mark list leaves every view unchanged.
            if(list.size()>0){
                if(kind.equals("批示")){
                    // For 批示, the text already in ldzsTV from the detail response is kept in
                    // front, followed by a blank line.
                    if(!ldzsTV.getText().toString().equals("")) headChar=ldzsTV.getText().toString()+"\n\n";
                }else if(kind.equals("备注")){
                    if(!bzTV.getText().equals("")) headChar=bzTV.getText().toString()+"\n\n";
                }
               if(kind.equals("批示")){
                   //处理批示内容
                   for(int i1=0;i1<list.size();i1++){
                       CheckMarkBean checkMarkBean=list.get(i1);
                       // Only the 批示 branch skips marks with an empty username.
                       if(checkMarkBean.getJSON_username().equals("")) continue;
                       String userName="批示领导: "+checkMarkBean.getJSON_username()+"\n";
                       String psContent="批示内容: "+checkMarkBean.getJSON_checkmark()+"\n";
                       String psTime="批示时间: "+checkMarkBean.getJSON_actcheckdate()+"\n";
                       // Each entry starts with a newline, and replaceFirst below removes the
                       // first newline in the text. With prefix "X\n\n" the text "X\n\n\nU1…"
                       // becomes "X\n\nU1…", which leaves one blank line. With no prefix, the text
                       // does not open with a newline.
                       String singleItem="\n"+userName+psContent+psTime;
                       headChar=headChar+singleItem;
                   }
                   String tempStr=headChar.replaceFirst("\n","");
                   // Server <br> tags become real line breaks, because this text is set as plain
                   // text and not through Html.fromHtml.
                   String finalStr=tempStr.replace("<br>","\n");
                   ldzsTV.setText(finalStr);
               }else if(kind.equals("公文下发")){
                   //处理公文下发内容
                   for(int i1=0;i1<list.size();i1++){
                       CheckMarkBean checkMarkBean=list.get(i1);
                       String userName="交办人: "+checkMarkBean.getJSON_username()+"\n";
                       String psContent="交办内容: "+checkMarkBean.getJSON_checkmark()+"\n";
                       String singleItem="\n"+userName+psContent;
                       headChar=headChar+singleItem;
                   }
                   String tempStr=headChar.replaceFirst("\n","");
                   String finalStr=tempStr.replace("<br>","\n");
                   jbyjTV.setText(finalStr);
               }else if(kind.equals("结束")){
                   //处理结束内容
                   for(int i1=0;i1<list.size();i1++){
                       CheckMarkBean checkMarkBean=list.get(i1);
                       String userName="备注人: "+checkMarkBean.getJSON_username()+"\n";
                       String psContent="备注内容: "+checkMarkBean.getJSON_checkmark()+"\n";
                       String psTime="备注时间: "+checkMarkBean.getJSON_actcheckdate()+"\n";
                       String singleItem="\n"+userName+psContent+psTime;
                       headChar=headChar+singleItem;
                   }

                   String tempStr=headChar.replaceFirst("\n","");
                   String finalStr=tempStr.replace("<br>","\n");
                   bzTV.setText(finalStr);
               }

            }
        }
    }
    //操作按钮点击事件响应
    class HandleBtnClickListener implements View.OnClickListener{
        String title;
        public HandleBtnClickListener(String title){
            this.title=title;
        }
        @Override
        public void onClick(View v) {
            // Finds the row by linkname. If two rows share a linkname, the first match is sent.
            for(ButtonDetailBean buttonDetailBean:buttonKindListBean.getRows()){
                if(buttonDetailBean.getJSON_linkname().equals(title)){
                    Intent intent=new Intent(DbdDetailActivity.this, PsActivity.class);
                    // PsActivity gets the check id, the item bean, the clicked row and the detail
                    // row, each as it stands when the button is tapped.
                    intent.putExtra("checkId",checkId);
                    intent.putExtra("GwspDetailBean",bean);
                    intent.putExtra("ButtonDetailBean",buttonDetailBean);
                    intent.putExtra("dbdDetailBean",dbdDetailBean);
                    DbdDetailActivity.this.startActivity(intent);
                    break;
                }
            }
        }
    }
}
