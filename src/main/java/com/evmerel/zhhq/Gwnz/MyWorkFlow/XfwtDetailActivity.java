/*
 * Shows one case's details from a server, loads the comment records for it, and builds a row of
 * action buttons for the current workflow step. onCreate takes either a GwspDetailBean or a
 * WfqdgwDetailBean from the intent or saved state, with isBeanNull recording which one is held,
 * then starts asynchronous requests whose callbacks fill the views. The detail callback chains on:
 * it requests the 批示 records and, when fromType is "add", fetches a checkId, whose callback then
 * loads and builds the button list. The three fixed buttons and the built buttons open other
 * screens with the flow id, event id or checkId, and a psUploadSuccessful broadcast closes this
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.XfwtDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.XfwtDetailListBean;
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

public class XfwtDetailActivity extends AppCompatActivity {

    Toolbar toolBar;
    @BindView(R.id.tv_sy)
    TextView tv_sy;
    @BindView(R.id.tv_wjnr)
    TextView tv_wjnr;
    @BindView(R.id.tv_bh)
    TextView tv_bh;
    @BindView(R.id.tv_xfzxm)
    TextView tv_xfzxm;
    @BindView(R.id.tv_xb)
    TextView tv_xb;
    @BindView(R.id.tv_nl)
    TextView tv_nl;
    @BindView(R.id.tv_sf)
    TextView tv_sf;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_cxsj)
    TextView tv_cxsj;
    @BindView(R.id.tv_cfxc)
    TextView tv_cfxc;
    @BindView(R.id.tv_xfyd)
    TextView tv_xfyd;
    @BindView(R.id.tv_nbyj)
    TextView tv_nbyj;
    @BindView(R.id.tv_ldyj)
    TextView tv_ldyj;
    @BindView(R.id.tv_slryj)
    TextView tv_slryj;
    @BindView(R.id.layout_handle_btn)
    LinearLayout handleBtnLayout;
    @BindView(R.id.btn_sp)
    Button spBtn;
    @BindView(R.id.btn_fj)
    Button fjBtn;
    @BindView(R.id.btn_zlc)
    Button zlcBtn;
    /**
     * Holds the first row of the detail response and is set only when that response has at least
     * one row. HandleBtnClickListener reads its bh value.
     */
    XfwtDetailBean dbdDetailBean;
    GwspDetailBean bean;
    WfqdgwDetailBean gwDetailBean;
    KProgressHUD hud;
    /**
     * Last button list received from the server, kept so that a clicked built button can find its
     * own ButtonDetailBean again by link name.
     */
    ButtonKindListBean buttonKindListBean;
    /**
     * Empty until the GetCheckID response arrives. That response is stored here before the button
     * list is requested, so every built button passes on the fetched value.
     */
    String checkId = "";
    /**
     * True when the screen holds a WfqdgwDetailBean in gwDetailBean, false when it holds a
     * GwspDetailBean in bean. Most methods take their flow id, slip type and other keys from the
     * bean this flag selects.
     */
    Boolean isBeanNull;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;
    /**
     * Only the value "add" makes the detail callback request a checkId, and so leads to the built
     * buttons.
     */
    String fromType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfwt_detail);
        ButterKnife.bind(this);
        isBeanNull = false;
        Intent intent = getIntent();
        // On a fresh start the beans come from the intent. After recreation they come from the
        // bundle written by onSaveInstanceState under the same keys, so both branches must use
        // matching key names.
        if (savedInstanceState==null){
             fromType = intent.getStringExtra("fromType");
            // The presence of a WfqdgwDetailBean decides the mode. When it is absent, the
            // GwspDetailBean is read instead, and the code below reads that bean's fields, so the
            // caller has to supply one of the two.
            if (intent.getSerializableExtra("WfqdgwDetailBean")==null){
                isBeanNull = false;
                bean = (GwspDetailBean) intent.getSerializableExtra("GwspDetailBean");
            }else{
                isBeanNull = true;
                gwDetailBean = (WfqdgwDetailBean) intent.getSerializableExtra("WfqdgwDetailBean");
            }
        }else{
            fromType = savedInstanceState.getString("fromType");
            if (savedInstanceState.getSerializable("WfqdgwDetailBean")==null){
                isBeanNull = false;
                bean = (GwspDetailBean) savedInstanceState.getSerializable("GwspDetailBean");
            }else{
                isBeanNull = true;
                gwDetailBean = (WfqdgwDetailBean) savedInstanceState.getSerializable("WfqdgwDetailBean");
            }
        }

        toolBar = (Toolbar) this.findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These calls only start work. loadEventInfo and loadPsInfo send asynchronous requests,
        // and sendReadStatus sends one only in GwspDetailBean mode. Their results can therefore
        // arrive in any order.
        loadEventInfo();
        sendReadStatus();
        loadPsInfo("公文答复");
        updataBoradcastReceiver();
        // Read once and captured as finals by the three click listeners below, so those listeners
        // keep the ids of the bean chosen at creation.
        final String currentFlowid;
        final String currentId;
        if (isBeanNull){
            currentFlowid = gwDetailBean.getGuidid();
            currentId = gwDetailBean.getId();
        }else{
            currentFlowid = bean.getJSON_guidid();
            currentId = bean.getJSON_id();
        }
        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(XfwtDetailActivity.this,GwnzSpListActivity.class);
                intent.putExtra("flowid",currentFlowid);
                startActivity(intent);

            }
        });
        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XfwtDetailActivity.this,GwnzFjListActivity.class);
                intent.putExtra("flowid",currentFlowid);
                startActivity(intent);
            }
        });
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XfwtDetailActivity.this,WfqdgwListActivity.class);
                intent.putExtra("eventid",currentId);
                startActivity(intent);
            }
        });
    }
    /**
     * Listens only for the psUploadSuccessful action. A screen that broadcasts it closes this one,
     * and onDestroy relies on this registration having happened.
     */
    public void updataBoradcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("psUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver,intentFilter);
    }
    /**
     * Finishes the activity when a psUploadSuccessful broadcast arrives.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action =intent.getAction();
            if (action.equals("psUploadSuccessful")){
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromType",fromType);
        // Writes only the bean for the current mode. On recreation onCreate therefore finds
        // WfqdgwDetailBean null exactly when isBeanNull was false, and restores the same mode.
        if (!isBeanNull){
            outState.putSerializable("GwspDetailBean",bean);
        }else{
            outState.putSerializable("WfqdgwDetailBean",gwDetailBean);
        }
    }

    //获取当前流程节点的checkId
    private void loadCheckId(){
        // A GET with no parameters. Its result is handled by loadCheckIdCallback, which in turn
        // triggers loadBtnForShow.
        String url = MyApplication.mBaseUrl+"oa.asmx/GetCheckID";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new loadCheckIdCallback());
    }

    public class loadCheckIdCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The literal text {"d":null} is cut out of the body before parsing, so a reply that
            // is only that wrapper becomes an empty string, for which Gson returns null. Otherwise
            // the body is parsed as a JSON string value, e.g. "abc" with quotes yields abc.
            String resultStr = response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr01",resultStr);
            Gson gson = new Gson();
            return  gson.fromJson(resultStr, String.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(XfwtDetailActivity.this,"流程节点加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The checkId is stored before loadBtnForShow runs, because the built buttons later
            // pass this field on to PsActivity.
            checkId =(String) response;
            loadBtnForShow();
        }
    }

    /**
     * Asks GetFlowBtn for the buttons of the current node. It sends nownodename and sliptype,
     * taken from the bean isBeanNull selects, as a JSON object body, and loadBtnsCallback builds
     * the views.
     */
    private void loadBtnForShow(){

        Map<String, String> params = new HashMap<>();
        String nownodename,sliptype;
        if (isBeanNull){
            nownodename = gwDetailBean.getNownodename();
            sliptype = gwDetailBean.getSliptype();
        }else{
            nownodename = bean.getJSON_nownodename();
            sliptype = bean.getJSON_sliptype();
        }
        params.put("nownodename",nownodename);
        params.put("sliptype",sliptype);
        String url = MyApplication.mBaseUrl+"oa.asmx/GetFlowBtn";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadBtnsCallback());
    }
    public class loadBtnsCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Same wrapper removal as the other callbacks before Gson maps the body to a
            // ButtonKindListBean.
            String resultStr = response.body().string().replace("{\"d\":null}","");
            Gson gson = new Gson();
            return gson.fromJson(resultStr.toString(), ButtonKindListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(XfwtDetailActivity.this,"加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Stored in a field because HandleBtnClickListener looks up the clicked button in this
            // same list.
            buttonKindListBean = (ButtonKindListBean) response;
            int total = buttonKindListBean.getTotal();
            List<ButtonDetailBean> buttonDetailBeanList = buttonKindListBean.getRows();
            List<ButtonDetailBean> handleBtnList = new ArrayList<>();
            String[] arr = getResources().getStringArray(R.array.unhandlekind);
            // Keeps each row whose link name is not in the unhandlekind string array, in the
            // original order. For example, rows A, B, C with B in the array leave A and C.
            for (int i=0;i<buttonDetailBeanList.size();i++){
                Boolean isAdd = true;
                ButtonDetailBean buttonDetailBean = buttonDetailBeanList.get(i);
                for (String item : arr){
                    if (item.equals(buttonDetailBean.getJSON_linkname())){

                        //若找到，则必不能添加
                        isAdd = false;
                        break;//找到一个满足条件的直接跳出循环
                    }
                }
                //不是隐藏的就显示出来
                if (isAdd){
                    handleBtnList.add(buttonDetailBean);
                }
            }
            //定义按钮背景颜色集合
            int []  color = {
                    getResources().getColor(R.color.skyBlue),
                    getResources().getColor(R.color.redColor),
                    getResources().getColor(R.color.greenBlueColor),
                    getResources().getColor(R.color.bananaYellow),
                    getResources().getColor(R.color.darkRedColor)
            };

            // Buttons take the five colors in turn by index modulo five, so the sixth button
            // reuses the first color.
            if (handleBtnList.size()>0){
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Each button is given the full screen width divided by the button count, e.g.
                // 1080 pixels and three buttons give 360 pixels each.
                int btnWidth = dm.widthPixels;
                int btnHeight = dm.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);
                Button[] handleBtns = new Button[handleBtnList.size()];
                for (int i=0;i<handleBtnList.size();i++) {
                    ButtonDetailBean buttonDetailBean = handleBtnList.get(i);

                    handleBtns[i] = new Button(XfwtDetailActivity.this);
                    // Ids start at 2000 and rise by one per button, in list order.
                    handleBtns[i].setId(2000+i);
                    handleBtns[i].setWidth(btnWidth/handleBtnList.size());
                    handleBtns[i].setTextSize(16);
                    handleBtns[i].setBackgroundColor(color[i % color.length]);
                    handleBtns[i].setTextColor(getResources().getColor(R.color.white));
                    handleBtns[i].setText(buttonDetailBean.getJSON_linkname());
                    handleBtns[i].setOnClickListener(new HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));
                    handleBtnLayout.addView(handleBtns[i]);
                }

            }else {
                // When no row survives the filter, the whole button row is hidden.
                handleBtnLayout.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Click handler for one built button, keeping the link name it was created with as title.
     */
    class HandleBtnClickListener implements View.OnClickListener{
        String title;
        public HandleBtnClickListener(String unHandleKindname){
            this.title = unHandleKindname;
        }
        @Override
        public void onClick(View view) {
            // Checks the title against unhandlekind again. A name found there only shows a dialog
            // pointing to another platform, while any other name goes on to open PsActivity.
            String[] arr = getResources().getStringArray(R.array.unhandlekind);
            Boolean isHide = false;
            for (int i=0;i<arr.length;i++){
                if (title.equals(arr[i])){
                    isHide = true;
                    break;
                }
            }
            if (isHide){
                new AlertDialog.Builder(XfwtDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("请到\"示例政务\"平台端处理该事项!")
                        .setPositiveButton("确定",null)
                        .show();
            }else{
                // Only the bh value of the loaded detail is copied into the bean passed on.
                // dbdDetailBean is set in the detail callback, which also starts the chain that
                // creates these buttons, so it is filled before any of them exists.
                DbdDetailBean postBean = new DbdDetailBean();
                postBean.setJSON_bh(dbdDetailBean.getJSON_bh());
                List<ButtonDetailBean> buttonDetailBeanList = buttonKindListBean.getRows();
                // The first row whose link name equals the title is sent along with checkId and
                // the GwspDetailBean. If no row matches, nothing opens.
                for (ButtonDetailBean buttonDetailBean:buttonDetailBeanList){
                    if (buttonDetailBean.getJSON_linkname().equals(title)){
                        Intent intent = new Intent(XfwtDetailActivity.this,PsActivity.class);
                        intent.putExtra("checkId",checkId);
                        intent.putExtra("GwspDetailBean",bean);
                        intent.putExtra("ButtonDetailBean",buttonDetailBean);
                        intent.putExtra("dbdDetailBean",postBean);
                        startActivity(intent);
                        break;
                    }
                }

            }

        }
    }
    //以当前用户信息调用closeSlip接口关闭该事宜
    private void sendReadStatus(){
        // Runs only in GwspDetailBean mode. In WfqdgwDetailBean mode bean stays null, so no
        // closeSlip request is sent.
        if (bean==null)return;
        String sliptype = bean.getJSON_sliptype();
        String guidid = bean.getJSON_guidid();
        String stepcode = bean.getJSON_stepcode();
        String checkguidid = bean.getJSON_checkguidid();
        String url = MyApplication.mBaseUrl+"oanew.asmx/closeSlip";
        // loginid and kind come from the userInfo preferences and default to empty strings when
        // absent.
        SharedPreferences sp = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginId = sp.getString("loginid","");
        String kind = sp.getString("kind","");

        Map<String, String> params = new HashMap<>();
        params.put("sliptype",sliptype);
        params.put("stepcode",stepcode);
        params.put("loginid",loginId);
        params.put("guidid",guidid);
        params.put("checkguidid",checkguidid);
        params.put("kind",kind);


        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new sendReadStatusCallback());
    }
    /**
     * The reply body is returned as text and ignored, and a failure is only logged, so nothing on
     * the screen depends on this call.
     */
    public class sendReadStatusCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr = response.body().string().replace("{\"d\":null}","");
            return  resultStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {

        }
    }


    //装载事件详情
    private void loadEventInfo(){
        // The spinner cannot be cancelled by the user. It is dismissed in both onError and
        // onResponse of loadEventInfoCallback.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // The request sends slipno and sliptype, taken from the bean isBeanNull selects.
        String url = MyApplication.mBaseUrl+"oa.asmx/gwnz_slipxqbysliptype";
        String sliptype,slipno;
        if (isBeanNull){
            slipno = gwDetailBean.getSlipno();
            sliptype = gwDetailBean.getSliptype();
        }else{
            slipno = bean.getJSON_slipno();
            sliptype = bean.getJSON_sliptype();
        }

        Map<String, String> params = new HashMap<>();
        params.put("sliptype",sliptype);
        params.put("slipno",slipno);
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadEventInfoCallback());
    }
    public class loadEventInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr = response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr",resultStr);
            Gson gson = new Gson();
            return  gson.fromJson(resultStr.toString(), XfwtDetailListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(XfwtDetailActivity.this,"加载失败,请重试!",Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Dismissed before the rows are read, so the spinner closes even when no row arrives.
            hud.dismiss();
            XfwtDetailListBean dbdDetailListBean = (XfwtDetailListBean) response;
            int total = dbdDetailListBean.getTotal();
            List<XfwtDetailBean> dbdDetailBeanList = dbdDetailListBean.getRows();
            // With no rows, nothing is shown. Neither the 批示 records nor the checkId are
            // requested, so no built buttons appear.
            if (dbdDetailBeanList.size()>0){
                dbdDetailBean = dbdDetailBeanList.get(0);
                tv_sy.setText(dbdDetailBean.getJSON_sy());
                tv_bh.setText(dbdDetailBean.getJSON_slipno());
                tv_xfzxm.setText(dbdDetailBean.getJSON_xm());
                tv_xb.setText(dbdDetailBean.getJSON_xb());
                tv_nl.setText(dbdDetailBean.getJSON_nl());
                tv_sf.setText(dbdDetailBean.getJSON_sf());
                tv_address.setText(dbdDetailBean.getJSON_dwzz());
                // These four values are parsed as HTML, so markup in them is rendered. The values
                // set above are shown as plain text.
                tv_cxsj.setText(Html.fromHtml(dbdDetailBean.getJSON_xfsj()));
                tv_cfxc.setText(Html.fromHtml(dbdDetailBean.getJSON_xfcs()));
                tv_xfyd.setText(Html.fromHtml(dbdDetailBean.getJSON_jbsx()));
                tv_nbyj.setText(Html.fromHtml(dbdDetailBean.getJSON_nbyj()));

                // The 批示 records are requested only after the detail arrives and are written to
                // tv_ldyj, while the 公文答复 request from onCreate writes to tv_slryj. fromType has
                // to be non-null for the check below, because equals is called on it.
                loadPsInfo("批示");
                //fromType为add时才获取checkId
                if (fromType.equals("add"))
                loadCheckId();

            }
        }
    }



    /**
     * Requests comment records for the current flow id, the given caption and the saved login id.
     * The caption is also handed to the callback, which uses it to pick the text format and the
     * target view.
     */
    private void loadPsInfo(String caption){
        SharedPreferences sp = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginId = sp.getString("loginid","");

        final String currentFlowid;
        if (isBeanNull){
            currentFlowid = gwDetailBean.getGuidid();
        }else{
            currentFlowid = bean.getJSON_guidid();
        }
        Map<String, String> params = new HashMap<>();
        params.put("flowid", currentFlowid);
        params.put("caption", caption);
        params.put("loginid",loginId);
        Log.i("currentFlowid",currentFlowid+","+caption);
        String url = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipCheckMark";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadCheckMarkInfoCallback(caption));
    }
    /**
     * kind is the caption the request was sent with and selects one of the three formatting
     * branches.
     */
    public class loadCheckMarkInfoCallback extends Callback<Object>{
        String kind;
        public loadCheckMarkInfoCallback(String kind){
            this.kind = kind;
        }
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr =  response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStrPS",resultStr);
            Gson gson = new Gson();
            return gson.fromJson(resultStr.toString(), CheckMarkListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            CheckMarkListBean checkMarkListBean = (CheckMarkListBean) response;
            List<CheckMarkBean> checkMarkBeanList = checkMarkListBean.getRows();
            // An empty list leaves both views unchanged.
            if (checkMarkBeanList.size()>0){
                String ldyjStr = "";
                // For 批示, any text already in tv_ldyj is kept and followed by two newlines, so the
                // new records are appended after it.
                if (kind.equals("批示")){
                    if (!tv_ldyj.getText().equals(""))
                        ldyjStr = tv_ldyj.getText().toString()+"\n\n";
                }
                if (kind.equals("批示")){
                    for (int i=0;i<checkMarkBeanList.size();i++){
                        CheckMarkBean checkMarkBean = checkMarkBeanList.get(i);

                        // Records with an empty user name are skipped, but only in the 批示 branch.
                        if (checkMarkBean.getJSON_username().equals(""))
                            continue;
                        String username = "批示领导: "+checkMarkBean.getJSON_username()+"\n";
                        String checkmark = "批示内容: "+checkMarkBean.getJSON_checkmark()+"\n";
                        String actcheckdate = "批示时间: "+checkMarkBean.getJSON_actcheckdate()+"\n";

                        // Each record adds a leading newline followed by three labelled lines.
                        ldyjStr = ldyjStr+"\n"+username+checkmark+actcheckdate;

                    }
                    // replaceFirst removes only the first newline, and every <br> becomes a line
                    // break. With earlier text X, the string X plus three newlines loses one,
                    // leaving a single blank line before the first record. With an empty view, the
                    // text starts directly with the 批示领导 line.
                    String resultStr = ldyjStr.replaceFirst("\n","").replace("<br>","\n");
                    tv_ldyj.setText(resultStr);
                }else if (kind.equals("公文答复")){

                    // 公文答复 records get two labelled lines each and no date, and their text
                    // replaces whatever tv_slryj holds.
                    for (int i=0;i<checkMarkBeanList.size();i++){
                        CheckMarkBean checkMarkBean = checkMarkBeanList.get(i);
                        String username = "受理人: "+checkMarkBean.getJSON_username()+"\n";
                        String checkmark = "受理人意见: "+checkMarkBean.getJSON_checkmark()+"\n";
                        ldyjStr = ldyjStr+"\n"+username+checkmark;
                    }
                    String resultStr = ldyjStr.replaceFirst("\n","").replace("<br>","\n");
                    tv_slryj.setText(resultStr);

                }else if (kind.equals("结束")){
                    // 结束 records carry a date line and are also written to tv_slryj, replacing
                    // what is there.
                    for (int i=0;i<checkMarkBeanList.size();i++){
                        CheckMarkBean checkMarkBean = checkMarkBeanList.get(i);
                        String username = "备注人: "+checkMarkBean.getJSON_username()+"\n";
                        String checkmark = "备注内容: "+checkMarkBean.getJSON_checkmark()+"\n";
                        String actcheckdate = "备注时间: "+checkMarkBean.getJSON_actcheckdate()+"\n";
                        ldyjStr = ldyjStr+"\n"+username+checkmark+actcheckdate;

                    }
                    String resultStr = ldyjStr.replaceFirst("\n","").replace("<br>","\n");
                    tv_slryj.setText(resultStr);
                }
            }
        }
    }
}
