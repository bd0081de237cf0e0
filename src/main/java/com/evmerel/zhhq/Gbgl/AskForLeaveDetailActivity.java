package com.evmerel.zhhq.Gbgl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.Gbgl.Bean.SprSpBean;
import com.evmerel.zhhq.Gbgl.Qjdsp.QjdspUploadActivity;
import com.evmerel.zhhq.Gbgl.Qjdsp.XjspUploadActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one leave request and, depending on "type" and the request's status codes, offers one
 * action button. The screen closes itself when an "eventUploadSuccessful" broadcast arrives.
 */
public class AskForLeaveDetailActivity extends AppCompatActivity {
    @BindView(R.id.tv_sqr)
    TextView sqrTV;
    @BindView(R.id.tv_sqrdw)
    TextView sqrdwTV;
    @BindView(R.id.tv_qjlx)
    TextView qjlxTV;
    @BindView(R.id.tv_wcdd)
    TextView wcddTV;
    @BindView(R.id.tv_qwmdd)
    TextView qwmddTV;
    @BindView(R.id.tv_qjsy)
    TextView qjsyTV;
    @BindView(R.id.tv_qjts)
    TextView qjtsTV;
    @BindView(R.id.tv_qzrq)
    TextView qzrqTV;
    @BindView(R.id.tv_spr)
    TextView sprTV;
    @BindView(R.id.tv_sqzt)
    TextView sqztTV;
    @BindView(R.id.tv_xjqk)
    TextView xjqkTV;
    @BindView(R.id.tv_sjqjts)
    TextView sjqjtsTV;
    @BindView(R.id.tv_sjqzrq)
    TextView sjqzrqTV;
    @BindView(R.id.btn_upload)
    Button uploadBtn;

    Toolbar toolBar;
    AskForLeaveListBean bean;
    String type;

    BroadcastReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_detail);
        ButterKnife.bind(this);
        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Saved state wins over the launching intent. Both paths must use the same keys that are
        // written in onSaveInstanceState.
        if (savedInstanceState==null || !savedInstanceState.containsKey("askForLeaveListBean")){
            bean = (AskForLeaveListBean)intent.getSerializableExtra("askForLeaveListBean");
            type = intent.getStringExtra("type");
        }
        else{
            bean = (AskForLeaveListBean)savedInstanceState.getSerializable("askForLeaveListBean");
            type = savedInstanceState.getString("type");
        }
        initView();
        // This registers once per onCreate. onDestroy unregisters exactly this receiver, so the
        // two calls must stay paired.
        updataBoradcastReceiver();
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The keys must match the ones read in onCreate. "type" is a String, so writing it with
        // putSerializable still reads back with getString.
        outState.putSerializable("askForLeaveListBean",bean);
        outState.putSerializable("type",type);
    }

    public void updataBoradcastReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("eventUploadSuccessful");
        this.receiver=new Receiver();

        this.registerReceiver(this.receiver,filter);
    }
    /**
     * CxqjUploadActivity sends this action after a successful submit. Finishing here means the
     * user lands past both screens.
     */
    public  class  Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if(intent.getAction().equals("eventUploadSuccessful")) {
                AskForLeaveDetailActivity.this.finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.receiver);
    }

    /**
     * Fills the text fields from the bean, chooses the button label, and starts the two network
     * lookups. Every getter used with equals() here must return a non-null value.
     */
    private void initView(){
        sqrTV.setText(bean.getRealName());
        qjlxTV.setText(bean.getType());
        wcddTV.setText(bean.getWcdd());
        qwmddTV.setText(bean.getQwmdd());
        qjsyTV.setText(bean.getReason());
        qjtsTV.setText(bean.getDays());
        // Handled types are "show" (no button), "sp", "tjsp" and "cxqj". Any other value leaves
        // the button as the layout defines it.
        if(type.equals("show")){
            uploadBtn.setVisibility(View.GONE);
        }
        else if(type.equals("sp")) {
            uploadBtn.setVisibility(View.GONE);
            if(bean.getIfcj().equals("0")){
                uploadBtn.setText("请假单审批");
                uploadBtn.setVisibility(View.VISIBLE);
            }
            // When ifcj is "0" and cancel is "1", this later assignment wins, so the button shows
            // the cancel-approval label.
            if(bean.getCancel().equals("1")){
                uploadBtn.setText("销 假");
                uploadBtn.setVisibility(View.VISIBLE);
            }
        } else if(type.equals("tjsp")){
            uploadBtn.setText("申请销假");
            uploadBtn.setVisibility(View.VISIBLE);
        }else if(type.equals("cxqj")){
            uploadBtn.setText("撤销请假");
            uploadBtn.setVisibility(View.VISIBLE);
        }
        // start and expiry are comma-separated lists paired by index. Example: start ",a,b" and
        // expiry ",c,d" give "a 至 c\nb 至 d". Only start is checked for a leading or trailing
        // comma, but both strings are trimmed the same way. expiry must have at least as many
        // entries as start.
        String start=bean.getStart();
        String expiry=bean.getExpiry();
        String qzrqstr="";
        String[] startarray;
        String[] expiryarray;
        // If either string is empty, nothing is set and the field keeps its layout text.
        if(!start.equals("")&&!expiry.equals("")) {
            if (start.startsWith(",")) {
                start = start.replaceFirst(",", "");
                expiry = expiry.replaceFirst(",", "");
                startarray = start.split(",");
                expiryarray = expiry.split(",");
            } else if (start.endsWith(",")) {
                start = start.substring(0, start.length() - 1);
                expiry = expiry.substring(0, expiry.length() - 1);
                startarray = start.split(",");
                expiryarray = expiry.split(",");
            } else {
                startarray = start.split(",");
                expiryarray = expiry.split(",");
            }
            for (int i = 0; i < startarray.length; i++) {
                qzrqstr += startarray[i] + " 至 " + expiryarray[i] + "\n";
            }
            // The loop adds a newline after every pair. Dropping the last one avoids a blank
            // trailing line.
            if (qzrqstr.endsWith("\n")) {
                qzrqstr = qzrqstr.substring(0, qzrqstr.length() - 1);
            }
            qzrqTV.setText(qzrqstr);
        }
        //销假情况
        Log.i("xiaojia",bean.getCancel());
        // Cancel codes: "2" means leave already cancelled, "1" means cancellation awaits approval,
        // and anything else means not cancelled.
        if(bean.getCancel().equals("2")){
            xjqkTV.setTextColor(getResources().getColor(R.color.greenBlueColor));
            xjqkTV.setText("已销假");
        }
        else if(bean.getCancel().equals("1")){
            xjqkTV.setTextColor(getResources().getColor(R.color.greenBlueColor));
            xjqkTV.setText("待销假审批");
        }
        else{
            xjqkTV.setTextColor(getResources().getColor(R.color.aluminum));
            xjqkTV.setText("未销假");
        }

        sjqjtsTV.setText(bean.getActualDays());
        //实际请假起止日期
        String actualstart=bean.getActualStart();
        String actualexpiry=bean.getActualExpiry();
        String sjqzrqstr="";
        String[] sjqjartstarray;
        String[] sjqjrtexpiryarray;
        if(!actualstart.equals("")&&!actualexpiry.equals("")) {
            if (actualstart.startsWith(",")) {
                actualstart = actualstart.replaceFirst(",", "");
                actualexpiry = actualexpiry.replaceFirst(",", "");
                sjqjartstarray = actualstart.split(",");
                sjqjrtexpiryarray = actualexpiry.split(",");
            } else if (actualstart.endsWith(",")) {
                actualstart = actualstart.substring(0, actualstart.length() - 1);
                actualexpiry = actualexpiry.substring(0, actualexpiry.length() - 1);
                sjqjartstarray = actualstart.split(",");
                sjqjrtexpiryarray = actualexpiry.split(",");
            } else {
                sjqjartstarray = actualstart.split(",");
                sjqjrtexpiryarray = actualexpiry.split(",");
            }
            for (int i = 0; i < sjqjartstarray.length; i++) {
                sjqzrqstr += sjqjartstarray[i] + " 至 " + sjqjrtexpiryarray[i] + "\n";
            }
            if (sjqzrqstr.endsWith("\n")) {
                sjqzrqstr = sjqzrqstr.substring(0, sjqzrqstr.length() - 1);
            }
            sjqzrqTV.setText(sjqzrqstr);
        }

        loadSprInfo();  //加载审批人信息
        loadDepartInfo//加载申请人单位信息
                ();
        // The click target is chosen by the button's current text. These strings must match the
        // labels set above exactly, or a click does nothing.
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uploadBtn.getText().toString().equals("请假单审批")) {
                    Intent intent = new Intent(AskForLeaveDetailActivity.this, QjdspUploadActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if(uploadBtn.getText().toString().equals("销 假")){
                    Intent intent = new Intent(AskForLeaveDetailActivity.this, XjspUploadActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("type","xj");
                    startActivity(intent);
                }else if (uploadBtn.getText().toString().equals("申请销假")){
                    Intent intent = new Intent(AskForLeaveDetailActivity.this, XjspUploadActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("type","sqxj");
                    startActivity(intent);
                }else if(uploadBtn.getText().toString().equals("撤销请假")){
                    Intent intent = new Intent(AskForLeaveDetailActivity.this, CxqjUploadActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }

            }
        });
    }

    //加载所在单位信息
    private void loadDepartInfo(){
        // Only the bean's departid is sent, under the "loginid" key. All other filters are blank.
        Map map = new HashMap();
        map.put("bh","");
        map.put("loginid",bean.getDepartid());
        map.put("departid","");
        map.put("startIndex","");
        map.put("number","");
        map.put("ssdepartdlTxt","");

        String url = MyApplication.mBaseUrl +"appService.asmx/depart_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build().execute(new loadDepartInfoCallback());
    }
    /**
     * The response JSON carries a string field "d". That string is itself JSON holding a "list"
     * array of departments.
     */
    public class loadDepartInfoCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String nbStr = response.body().string();
            Map map = new Gson().fromJson(nbStr,Map.class);
            String nbqrrStr = (String)map.get("d");
            JSONObject nbJasonStr = new JSONObject(nbqrrStr);
            JSONArray listStr = nbJasonStr.getJSONArray("list");
            List<SubDepartDetailBean> list = new ArrayList<>();
            for(int i =0;i<listStr.length();i++){
                JSONObject obj = (JSONObject)listStr.get(i);
                list.add(new Gson().fromJson(obj.toString(), SubDepartDetailBean.class));
            }
            return list;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
        }
        @Override
        public void onResponse(Object response, int id) {
            List<SubDepartDetailBean> list = (List<SubDepartDetailBean>)response;
            // Only the first department is shown. An empty list leaves the field unchanged.
            if(list.size()>0){
                SubDepartDetailBean dbean = list.get(0);
                sqrdwTV.setText(dbean.getDepartName());
            }
        }
    }

    //加载审批人信息
    private void loadSprInfo() {
        Map map = new HashMap();
        map.put("bh", bean.getBh());

        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_spr_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build().execute(new loadSprInfoCallback());
    }
    /**
     * This uses the same response wrapping as the department lookup: a "d" string that contains
     * JSON with a "list" array of approvers.
     */
    public class loadSprInfoCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String nbStr = response.body().string();
            Map map = new Gson().fromJson(nbStr, Map.class);
            String nbqrrStr = (String) map.get("d");
            JSONObject nbJasonStr = new JSONObject(nbqrrStr);
            JSONArray listStr = nbJasonStr.getJSONArray("list");
            List<SprSpBean> list = new ArrayList<>();
            for (int i = 0; i < listStr.length(); i++) {
                JSONObject obj = (JSONObject) listStr.get(i);
                list.add(new Gson().fromJson(obj.toString(), SprSpBean.class));
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The toast is the only user-visible sign of failure. The approver fields stay empty.
            Toast.makeText(AskForLeaveDetailActivity.this, "加载审批人信息错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<SprSpBean> list = (List<SprSpBean>) response;
            // The list is reversed before display. Example: server order [A, B, C] is shown as "C
            // -> B -> A".
            if (list.size() > 0) {
                List<SprSpBean> newlist = new ArrayList<SprSpBean>();
                for(int i=0;i<list.size();i++){
                    newlist.add(list.get(list.size()-1-i));
                }
                String sprstr="";
                String zttext = "";

                for(int i=0;i<newlist.size();i++){
                    // This local variable shadows the activity's bean field inside the loop.
                    SprSpBean bean = newlist.get(i);
                    String strzt="";
                    // Status "0" means pending, "1" rejected, and "2" approved. Any other value
                    // yields an empty status, but the arrow is still added.
                    if(bean.getSpStatus().equals("0")){
                        strzt ="<font color=\"#444444\">未审批</font>";
                    }else if(bean.getSpStatus().equals("1")){
                        strzt = "<font color=\"#FF0000\">未通过</font>";
                    }else if(bean.getSpStatus().equals("2")){
                        strzt = "<font color=\"#0096A7\">已通过</font>";
                    }
                    // The arrow separator goes between entries only, never after the last one.
                    if(i != newlist.size()-1){
                        sprstr = sprstr + bean.getSprName()+ " -> ";
                        zttext = zttext + strzt+"<font color=\"#444444\"> -> </font>";
                    }else{
                        sprstr = sprstr + bean.getSprName();
                        zttext = zttext + strzt;
                    }
                }
                sprTV.setText(sprstr);
                // Html.fromHtml is needed so the font color tags render as colors instead of raw
                // text.
                sqztTV.setText(Html.fromHtml(zttext));
            }
        }
    }
}
