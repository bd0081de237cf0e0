/*
 * Shows the details of one workflow document and, when opened to act on it, a row of action
 * buttons built from a server answer. onCreate takes fromType, kind and one of two serializable
 * beans from the launching intent or the saved state, and isBeanNull records which bean is
 * present. loadEventInfo posts the slip type and number and fills the text views from the first
 * returned row, then requests checkId and, for fromType "add", one of two button lists. loadPsInfo
 * fetches the instruction entries at the same time. A button click opens PsActivity with checkId,
 * bean, the chosen button and dbdDetailBean, and a "psUploadSuccessful" broadcast closes this
 * screen.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle;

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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WfqdgwListActivity;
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

public class PtwjDetailActiviy extends AppCompatActivity {

    TextView bhTV;

    TextView xdhfrqTV;

    TextView lwrqTV;

    TextView lwdwTV;

    TextView jbsxTV;

    TextView jymsTV;

    TextView ldzsTV;

    TextView jbyjTV;

    TextView bzTV;

    TextView tvTitleLwrq;

    TextView tvTitleLwdw;

    TextView tvTitleLwh;

    LinearLayout handleBtnLayout;

    Button spBtn;

    Button fjBtn;

    Button zlcBtn;

    /**
     * Spinner shown while the detail request runs; both of its callbacks dismiss it.
     */
    KProgressHUD hud;                     //加载对话框
    /**
     * Stays empty until GetCheckID answers, and both click listeners pass whatever value it holds
     * at the moment of the click.
     */
    String checkId="";
    /**
     * The first row of the detail answer; it is set before any action button exists, because the
     * button lists are requested only after it arrives.
     */
    DbdDetailBean dbdDetailBean;
    GwspDetailBean bean;
    WfqdgwDetailBean gwDetailBean;
    /**
     * True when a WfqdgwDetailBean was supplied, in which case gwDetailBean is read and bean stays
     * null; false means bean is used instead.
     */
    Boolean isBeanNull ;
    BroadcastReceiver receiver;

    Toolbar toolBar;

    String fromType="";

    /**
     * Holds the latest button answer, and HandleBtnClickListener looks up the clicked row in it by
     * link name.
     */
    ButtonKindListBean buttonKindListBean;
    String kind="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptwj_detail);

        // Must follow setContentView, because the generated binder looks the views up in that
        // layout.
        ButterKnife.bind(this);

        isBeanNull=false;

        Intent intent=getIntent();
        // A fresh launch reads the intent, while a re-creation reads the keys written by
        // onSaveInstanceState. Both use the presence of a WfqdgwDetailBean to pick the bean.
        if (savedInstanceState==null) {
            fromType= intent.getStringExtra("fromType");
            kind= intent.getStringExtra("kind");

            if(intent.getSerializableExtra("WfqdgwDetailBean")==null){
                isBeanNull=false;
                bean = (GwspDetailBean) intent.getSerializableExtra("GwspDetailBean");
            }else {
                isBeanNull=true;
                gwDetailBean = (WfqdgwDetailBean) intent.getSerializableExtra("WfqdgwDetailBean");
            }
        }else{
            fromType=savedInstanceState.getString("fromType");
            kind=savedInstanceState.getString("kind");

            if(savedInstanceState.getSerializable("WfqdgwDetailBean")==null){
                isBeanNull=false;
                bean = (GwspDetailBean) savedInstanceState.getSerializable("GwspDetailBean");
            }else {
                isBeanNull=true;
                gwDetailBean = (WfqdgwDetailBean) savedInstanceState.getSerializable("WfqdgwDetailBean");
            }
        }

        //Toolbar
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_naviTitle = (TextView) findViewById(R.id.tv_navi_titile);

        // Picks the toolbar title from kind. For the development-zone kind, the three row labels
        // are also switched to their issuing-side wording. Any other kind keeps the layout's
        // defaults.
        if(kind.equals("普通文件")){
            tv_naviTitle.setText("普通文件");
        }else if(kind.equals("会议通知")){
            tv_naviTitle.setText("会议通知单");
        }else if(kind.equals("信息简报")){
            tv_naviTitle.setText("信息简报");
        }else if(kind.equals("花桥开发区文件")){
            tv_naviTitle.setText("花桥开发区文件");
            tvTitleLwrq.setText("发文时间：");
            tvTitleLwdw.setText("发文单位：");
            tvTitleLwh.setText("发文号：");
        }


        // The detail request and the instruction request are both asynchronous and do not wait for
        // each other; the button requests are chained inside the detail callback instead.
        loadEventInfo();

        //加载批示
        loadPsInfo("批示");

        // Registered here and released in onDestroy, so the screen closes whenever the upload
        // broadcast arrives while it exists.
        updataBoradcastReceiver();

        // Reads the flow guid and the record id from whichever bean is present. The guid goes to
        // the approval and attachment lists, and the id goes to the re-flow list.
        String currentGuid="";          //办文guid
        String currentId="";
        if(isBeanNull==true){
            currentGuid=gwDetailBean.getGuidid();
            currentId=gwDetailBean.getId();

        }else {
            currentGuid=bean.getJSON_guidid();
            currentId=bean.getJSON_id();
        }

        // The anonymous listeners below need effectively final copies of these locals.
        final String finalCurrentFlowid = currentGuid;

        //查看审批按钮
        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PtwjDetailActiviy.this, GwnzSpListActivity.class);
                intent.putExtra("flowid",finalCurrentFlowid);
                startActivity(intent);
            }
        });
        //查看附件按钮
        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PtwjDetailActiviy.this, GwnzFjListActivity.class);
                intent.putExtra("flowid",finalCurrentFlowid);
                startActivity(intent);
            }
        });
        final String finalCurrentId = currentId;
        //再流程按钮
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PtwjDetailActiviy.this, WfqdgwListActivity.class);
                intent.putExtra("eventid", finalCurrentId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the destroyed activity would keep
        // its receiver registered.
        unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads back. Only one bean is stored, so its key alone
        // tells onCreate which branch to take.
        super.onSaveInstanceState(outState);

        outState.putString("fromType",fromType );

        outState.putString("kind",kind );

        if(isBeanNull==false){
            outState.putSerializable("GwspDetailBean",bean );
        }else {
            outState.putSerializable("WfqdgwDetailBean",gwDetailBean );
        }
    }

    //动态注册 psUploadSuccessful广播
    public void updataBoradcastReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is let through to the receiver, so it is the only broadcast that can
        // close the screen.
        intentFilter.addAction("psUploadSuccessful");

        //实例化BroadcastReceiver子类 &注册Receiver
        receiver = new PtwjDetailActiviy.Receiver();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Closes the detail screen when the upload broadcast arrives, so the user returns to whatever
     * launched it.
     */
    public class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("psUploadSuccessful")) {
                finish();
            }
        }
    }

    //获取批示所需取得的checkid的GET方法
    private void loadCheckId(){
        // A plain GET with no parameters; the answer is stored in checkId by the callback below.
        String url = MyApplication.mBaseUrl+"oa.asmx/GetCheckID";

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new PtwjDetailActiviy.loadCheckIdCallback());

    }

    /**
     * Turns the response body into a string id and stores it in checkId.
     */
    public class loadCheckIdCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            Gson gson = new Gson();

            String getResultStr = response.body().string();
            // The service may append this wrapper. After it is removed, a body made of a quoted
            // JSON string is parsed by Gson into the bare string content.
            getResultStr=getResultStr.replace("{\"d\":null}","");   //返回结果去除{"d":null}
            Log.i("getResultStr01",getResultStr);


            String resultBean = gson.fromJson(getResultStr, String.class);

            return resultBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // On failure checkId keeps its previous value, which is empty on first load.
            Toast.makeText(PtwjDetailActiviy.this,"流程节点加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            checkId=(String)response;

        }
    }

    //获取子按钮集合的POST方法
    private void loadBtnForShow(){
        // Sends the current node name and slip type from whichever bean is present; the local
        // named stepcode actually holds the node name here.
        Map<String, String> s_map = new HashMap<String, String>();
        String stepcode="";
        String sliptype="";
        if(isBeanNull==true){
            stepcode=gwDetailBean.getNownodename();
            sliptype=gwDetailBean.getSliptype();
            s_map.put("nownodename",stepcode);
            s_map.put("sliptype",sliptype);
        }else {
            stepcode=bean.getJSON_nownodename();
            sliptype=bean.getJSON_sliptype();
            s_map.put("nownodename",stepcode);
            s_map.put("sliptype",sliptype);
        }

        String url = MyApplication.mBaseUrl+"oa.asmx/GetFlowBtn";

        Gson gson = new Gson();
        String jsonString = gson.toJson(s_map);

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonString)
                .build()
                .execute(new PtwjDetailActiviy.loadBtnsCallback());
    }



    //获取子按钮集合的POST回调函数
    public class loadBtnsCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            Gson gson = new Gson();

            String getResultStr = response.body().string();
            getResultStr=getResultStr.replace("{\"d\":null}","");   //返回结果去除{"d":null}

            ButtonKindListBean buttonKindListBean = gson.fromJson(getResultStr.toString(), ButtonKindListBean.class);

            return buttonKindListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(PtwjDetailActiviy.this,"加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            // The field is overwritten, so later clicks resolve against this answer.
            buttonKindListBean = (ButtonKindListBean) response;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean> mList = buttonKindListBean.getRows();
            List<ButtonDetailBean> filterList = new ArrayList<>();      //过滤后的集合(平台不能处理的按钮就被过滤删除)

            /**
             * 过滤平台不能处理的按钮
             */
            //1.建立平台不能处理的按钮集合
            String[] unHandleKindArray = getResources().getStringArray(R.array.unhandlekind);

            //2.过滤
            for(int i=0;i<mList.size();i++){
                // A row is kept only when its link name matches no entry of the unhandlekind
                // array.
                Boolean canAdd=true;

                ButtonDetailBean buttonDetailBean = mList.get(i);
                for(String unHandlekind : unHandleKindArray){
                    if(unHandlekind.equals(buttonDetailBean.getJSON_linkname())){
                        canAdd=false;
                        break;
                    }
                }
                //获取中不包含该按钮,可以添加了
                if(canAdd==true){
                    filterList.add(buttonDetailBean);
                }
            }

            // Button i takes colour i, starting again after the fifth, so the row is coloured in this order from the left.
            int[] btnColorArray={getResources().getColor(R.color.skyBlue),               //天蓝色
                    getResources().getColor(R.color.redColor),                              //酒红色
                    getResources().getColor(R.color.greenBlueColor),                        //绿松石色
                    getResources().getColor(R.color.bananaYellow),                          //香蕉黄
                    getResources().getColor(R.color.darkRedColor)};                         //深红色

            //有按钮,显示按钮布局
            if(filterList.size()>0){
                // Each button gets an equal share of the screen width, using integer division. For
                // example, 1080 px and 3 buttons give 360 px each, and 1080 px and 7 buttons give
                // 154 px each, with the remainder unused.
                DisplayMetrics outMetrics = new DisplayMetrics();       //按钮单位尺寸
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);

                Button[] linkBtns = new Button[filterList.size()];      //子按钮

                for(int i=0;i<filterList.size();i++){
                    ButtonDetailBean buttonDetailBean = filterList.get(i);

                    linkBtns[i]=new Button(PtwjDetailActiviy.this);     //子按钮
                    // Ids start at 2000, so the i-th button gets id 2000 + i.
                    linkBtns[i].setId(2000+i);
                    linkBtns[i].setWidth(width/filterList.size());
                    linkBtns[i].setTextSize(16);
                    linkBtns[i].setBackgroundColor(btnColorArray[i % btnColorArray.length]);
                    linkBtns[i].setTextColor(PtwjDetailActiviy.this.getResources().getColor(R.color.white));
                    linkBtns[i].setText(buttonDetailBean.getJSON_linkname());
                    // The listener keeps only the link name and finds the matching row again at
                    // click time.
                    linkBtns[i].setOnClickListener(new HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));

                    handleBtnLayout.addView(linkBtns[i]);
                }
            }else {
                handleBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a click on a dynamic button by its link name.
     */
    class HandleBtnClickListener implements View.OnClickListener{

        String title="";

        public HandleBtnClickListener(String title){
            this.title=title;
        }

        @Override
        public void onClick(View v) {
            /**
             * 检查不能在App处理的事项(只能在平台处理,其项列表为R.array.unhandlekind)
             */
            String[] unHandleKindArray = getResources().getStringArray(R.array.unhandlekind);
            // Link names in unhandlekind only get a notice dialog and go no further; the button
            // filters already drop such rows before buttons are built.
            for(int i=0;i<unHandleKindArray.length;i++){
                if(title.equals(unHandleKindArray[i])){

                    new AlertDialog.Builder(PtwjDetailActiviy.this).setTitle("提示")
                            .setMessage("请到\"智慧花桥\"平台端处理该事项!")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }
            }

            List<ButtonDetailBean> buttonDetailList = buttonKindListBean.getRows();

            // Takes the first row whose link name equals the title, so with duplicate names the
            // earlier row is used.
            for(ButtonDetailBean buttonDetailBean : buttonDetailList){
                if(buttonDetailBean.getJSON_linkname().equals(title)){

                    Intent intent=new Intent(PtwjDetailActiviy.this, PsActivity.class);
                    intent.putExtra("checkId",checkId);
                    intent.putExtra("GwspDetailBean",bean);
                    intent.putExtra("ButtonDetailBean",buttonDetailBean);
                    intent.putExtra("dbdDetailBean",dbdDetailBean);
                    startActivity(intent);

                    break;
                }
            }
        }
    }

    //获取普通文件button集合的POST方法
    private void loadBtnForShowPtwj(){
        // Like loadBtnForShow, but also sends stepcode, and it targets the separate GetFlowBtnPwj
        // endpoint used for the plain-file kind.
        Map<String, String> s_map = new HashMap<String, String>();
        String stepcode="";
        String sliptype="";
        String nownodename="";
        if(isBeanNull==true){
            nownodename=gwDetailBean.getNownodename();
            sliptype=gwDetailBean.getSliptype();
            stepcode=gwDetailBean.getStepcode();
            s_map.put("nownodename",nownodename);
            s_map.put("sliptype",sliptype);
            s_map.put("stepcode",stepcode);
        }else {
            nownodename=bean.getJSON_nownodename();
            sliptype=bean.getJSON_sliptype();
            stepcode=bean.getJSON_stepcode();
            s_map.put("nownodename",nownodename);
            s_map.put("sliptype",sliptype);
            s_map.put("stepcode",stepcode);
        }

        String url = MyApplication.mBaseUrl+"oa.asmx/GetFlowBtnPwj";

        Gson gson = new Gson();
        String jsonString = gson.toJson(s_map);

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonString)
                .build()
                .execute(new PtwjDetailActiviy.loadPtwjBtnsCallback());
    }

    //获取普通文件button集合的POST回调函数
    public class loadPtwjBtnsCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            Gson gson = new Gson();

            String getResultStr = response.body().string();
            getResultStr=getResultStr.replace("{\"d\":null}","");   //返回结果去除{"d":null}

            ButtonKindListBean buttonKindListBean = gson.fromJson(getResultStr.toString(), ButtonKindListBean.class);

            return buttonKindListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(PtwjDetailActiviy.this,"加载失败!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            buttonKindListBean = (ButtonKindListBean) response;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean> mList = buttonKindListBean.getRows();
            List<ButtonDetailBean> filterList = new ArrayList<>();      //过滤后的集合(平台不能处理的按钮就被过滤删除)

            /**
             * 过滤平台不能处理的按钮
             */
            //1.建立平台不能处理的按钮集合
            String[] unHandleKindArray = getResources().getStringArray(R.array.unhandlekind);

            //2.过滤
            for(int i=0;i<mList.size();i++){
                Boolean canAdd=true;

                ButtonDetailBean buttonDetailBean = mList.get(i);
                for(String unHandlekind : unHandleKindArray){
                    if(unHandlekind.equals(buttonDetailBean.getJSON_linkname())){
                        canAdd=false;
                        break;
                    }
                }
                //获取中不包含该按钮,可以添加了
                if(canAdd==true){
                    filterList.add(buttonDetailBean);
                }
            }

            /**
             * 获取该用户角色
             */
            SharedPreferences userInfoSP = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Read from the shared "userInfo" preferences; an absent role yields "" and never
            // matches "90".
            String currentUserRole=userInfoSP.getString("role","");      //用户角色

            int[] btnColorArray={getResources().getColor(R.color.skyBlue),               //天蓝色
                    getResources().getColor(R.color.redColor),                              //酒红色
                    getResources().getColor(R.color.greenBlueColor),                        //绿松石色
                    getResources().getColor(R.color.bananaYellow),                          //香蕉黄
                    getResources().getColor(R.color.darkRedColor)};                         //深红色

            //有按钮,显示按钮布局
            if(filterList.size()>0){
                DisplayMetrics outMetrics = new DisplayMetrics();       //按钮单位尺寸
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);

                Button[] linkBtns = new Button[filterList.size()];      //子按钮

                for(int i=0;i<filterList.size();i++){
                    ButtonDetailBean buttonDetailBean = filterList.get(i);

                    linkBtns[i]=new Button(PtwjDetailActiviy.this);     //子按钮
                    linkBtns[i].setId(2000+i);
                    linkBtns[i].setWidth(width/filterList.size());
                    linkBtns[i].setTextSize(16);
                    linkBtns[i].setBackgroundColor(btnColorArray[i % btnColorArray.length]);
                    linkBtns[i].setTextColor(PtwjDetailActiviy.this.getResources().getColor(R.color.white));
                    linkBtns[i].setText(buttonDetailBean.getJSON_linkname());
                    linkBtns[i].setOnClickListener(new HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));

                    handleBtnLayout.addView(linkBtns[i]);
                }
            }else if(filterList.size()==0&&currentUserRole.equals("90")){
                //没有按钮且用户角色为90时,显示可点击的按钮:"是否阅处"
                DisplayMetrics outMetrics = new DisplayMetrics();       //按钮单位尺寸
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);

                Button ptwjBtn = new Button(PtwjDetailActiviy.this);     //子按钮
                ptwjBtn.setWidth(width/1);
                ptwjBtn.setTextSize(16);
                ptwjBtn.setBackgroundColor(PtwjDetailActiviy.this.getResources().getColor(R.color.skyBlue));
                ptwjBtn.setTextColor(PtwjDetailActiviy.this.getResources().getColor(R.color.white));
                ptwjBtn.setText("是否阅处");
                ptwjBtn.setOnClickListener(new PtwjDetailActiviy.PtwjHandleBtnClickListener());

                handleBtnLayout.addView(ptwjBtn);
            }else {
                handleBtnLayout.setVisibility(View.GONE);
            }
        }
    }


    private void loadEventInfo(){           //发生事件详情

        // The spinner cannot be cancelled by the user, so only the callbacks below remove it.
        hud = KProgressHUD.create(PtwjDetailActiviy.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // The detail lookup needs the slip type and slip number, taken from whichever bean is
        // present.
        Map<String, String> s_map = new HashMap<String, String>();
        String slipno="";
        String sliptype="";
        if(isBeanNull==true){
            slipno=gwDetailBean.getSlipno();
            sliptype=gwDetailBean.getSliptype();
            s_map.put("sliptype",sliptype);
            s_map.put("slipno",slipno);
        }else {
            slipno=bean.getJSON_slipno();
            sliptype=bean.getJSON_sliptype();
            s_map.put("sliptype",sliptype);
            s_map.put("slipno",slipno);
        }

        String url = MyApplication.mBaseUrl+"oa.asmx/gwnz_slipxqbysliptype";

        Gson gson = new Gson();
        String jsonString = gson.toJson(s_map);

              /*
              String之post
               */
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonString)
                .build()
                .execute(new PtwjDetailActiviy.loadEventInfoCallback());
    }

    /**
     * Parses the detail list, fills the text views from its first row and then starts the
     * follow-up requests.
     */
    public class loadEventInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            Gson gson = new Gson();

            String getResultStr = response.body().string();
            getResultStr=getResultStr.replace("{\"d\":null}","");   //返回结果去除{"d":null}
            Log.i("getResultStr",getResultStr);

            DbdDetailListBean dbdDetailListBean = gson.fromJson(getResultStr.toString(), DbdDetailListBean.class);

            return dbdDetailListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(PtwjDetailActiviy.this,"加载失败,请重试!",Toast.LENGTH_SHORT).show();
            // Without this dismiss the non-cancellable spinner would stay on screen after a
            // failure.
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {

            hud.dismiss();

            DbdDetailListBean dbDetailListBean = (DbdDetailListBean) response;
            dbDetailListBean.getTotal();
            List<DbdDetailBean> mList = dbDetailListBean.getRows();

            // An empty list leaves the views blank and starts neither the checkId request nor a
            // button request.
            if (mList.size() > 0) {
                dbdDetailBean=mList.get(0);

                bhTV.setText(dbdDetailBean.getJSON_checkguid());
                // Removes a midnight time suffix from the two dates; for example, a value ending
                // in " 0:00:00" keeps only its date part.
                xdhfrqTV.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00",""));
                lwrqTV.setText(dbdDetailBean.getJSON_lwrq().replace(" 0:00:00",""));
                lwdwTV.setText(dbdDetailBean.getJSON_lwdw());
                jbsxTV.setText(dbdDetailBean.getJSON_title());
                // The file content arrives as HTML and is rendered through Html.fromHtml.
                jymsTV.setText(Html.fromHtml(dbdDetailBean.getJSON_wjnr()));

                //获取checkId
                loadCheckId();

                // Only fromType "add" gets action buttons. The plain-file kind uses the
                // GetFlowBtnPwj list, and every other kind uses GetFlowBtn.
                if(fromType.equals("add")&&!(kind.equals("普通文件"))){
                    loadBtnForShow();
                }else if(fromType.equals("add")&&kind.equals("普通文件")){
                    loadBtnForShowPtwj();
                }

            }
        }
    }

    //加载批示信息的POST方法
    private void loadPsInfo(String kind){

        // The parameter named kind is the caption to fetch, and it shadows the document-kind
        // field. onCreate asks for the "批示" caption.
        SharedPreferences userInfoSP = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid=userInfoSP.getString("loginid","");      //用户Id

        Map<String, String> s_map = new HashMap<String, String>();
        String flowid="";
        if(isBeanNull==true){
            flowid=gwDetailBean.getGuidid();
        }else {
            flowid=bean.getJSON_guidid();
        }

        s_map.put("flowid",flowid);
        s_map.put("caption",kind);
        s_map.put("loginid",loginid);
        Log.i("currentFlowid",flowid+","+kind);

        String url = MyApplication.mBaseUrl+"oa.asmx/gwnz_slipCheckMark";   //gwnz_slipCheckMark

        Gson gson = new Gson();
        String jsonString = gson.toJson(s_map);

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonString)
                .build()
                .execute(new PtwjDetailActiviy.loadCheckMarkInfoCallback(kind));
    }

    //加载批示信息的POST回调函数
    public class loadCheckMarkInfoCallback extends Callback<Object> {

        /**
         * The caption requested, which decides which text view the answer fills.
         */
        String kind="";

        public loadCheckMarkInfoCallback(String kind){
            super();
            this.kind=kind;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            Gson gson = new Gson();

            String getResultStr = response.body().string();
            getResultStr=getResultStr.replace("{\"d\":null}","");   //返回结果去除{"d":null}
            Log.i("getResultStrPS",getResultStr);

            CheckMarkListBean checkMarkListBean = gson.fromJson(getResultStr.toString(), CheckMarkListBean.class);

            return checkMarkListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        /**
         * Joins the returned entries into one display string and puts it into the view chosen by
         * the caption. An empty list leaves the view unchanged.
         */
        @Override
        public void onResponse(Object response, int id) {

            CheckMarkListBean checkMarkListBean = (CheckMarkListBean) response;
            List<CheckMarkBean> mList=checkMarkListBean.getRows();

            if(mList.size()>0){
                if (kind.equals("批示")){
                    String disPalyStr="";
                    for(int i=0;i<mList.size();i++){
                        CheckMarkBean checkMarkBean=mList.get(i);

                        // Entries with an empty user name are skipped for this caption. If every
                        // entry is skipped, the view is set to an empty string.
                        if(!(checkMarkBean.getJSON_username().equals(""))){
                            String prefix="批示领导: ";
                            String content="批示内容: ";
                            String time="批示时间: ";

                            String subDisplayStr=prefix+checkMarkBean.getJSON_username()+"\n"+
                                    content+checkMarkBean.getJSON_checkmark()+"\n"+time+checkMarkBean.getJSON_actcheckdate()+"\n";
                            // Each entry is prefixed with a newline and ends with one, so entries
                            // are separated by a blank line. For example, entries A and B build
                            // "\nA\n\nB\n", and the replaceFirst below turns that into "A\n\nB\n".
                            disPalyStr=disPalyStr+"\n"+subDisplayStr;
                        }
                    }
                    disPalyStr=disPalyStr.replaceFirst("\n","");
                    // Server-side line breaks arrive as <br> and are shown as real newlines.
                    disPalyStr=disPalyStr.replace("<br>","\n");

                    ldzsTV.setText(disPalyStr);
                }else if(kind.equals("公文答复")){
                    String disPalyStr="";
                    for(int i=0;i<mList.size();i++){
                        CheckMarkBean checkMarkBean=mList.get(i);

                        String prefix="提交人: ";
                        String content="内容: ";
                        String time="提交时间: ";

                        String subDisplayStr=prefix+checkMarkBean.getJSON_username()+"\n"+
                                content+checkMarkBean.getJSON_checkmark()+"\n"+time+checkMarkBean.getJSON_actcheckdate()+"\n";
                        disPalyStr=disPalyStr+"\n"+subDisplayStr;
                    }
                    disPalyStr=disPalyStr.replaceFirst("\n","");
                    disPalyStr=disPalyStr.replace("<br>","\n");

                    jbyjTV.setText(disPalyStr);
                }else if(kind.equals("结束")){
                    String disPalyStr="";
                    for(int i=0;i<mList.size();i++){
                        CheckMarkBean checkMarkBean=mList.get(i);

                        String prefix="提交人: ";
                        String content="内容: ";
                        String time="提交时间: ";

                        String subDisplayStr=prefix+checkMarkBean.getJSON_username()+"\n"+
                                content+checkMarkBean.getJSON_checkmark()+"\n"+time+checkMarkBean.getJSON_actcheckdate()+"\n";
                        disPalyStr=disPalyStr+"\n"+subDisplayStr;
                    }
                    disPalyStr=disPalyStr.replaceFirst("\n","");
                    disPalyStr=disPalyStr.replace("<br>","\n");

                    bzTV.setText(disPalyStr);
                }
            }
        }
    }

    /**
     * Used for the fallback button. It builds a ButtonDetailBean whose link name is "批示" and opens
     * PsActivity with the same extras as HandleBtnClickListener.
     */
    class PtwjHandleBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ButtonDetailBean buttonDetailBean=new ButtonDetailBean();
            buttonDetailBean.setJSON_linkname("批示");

            Intent intent=new Intent(PtwjDetailActiviy.this, PsActivity.class);
            intent.putExtra("checkId",checkId);
            intent.putExtra("GwspDetailBean",bean);
            intent.putExtra("ButtonDetailBean",buttonDetailBean);
            intent.putExtra("dbdDetailBean",dbdDetailBean);
            startActivity(intent);
        }
    }

    //发送已读信号的POST方法
    private void sendReadStatus(){


        // Works only with a GwspDetailBean, so it does nothing when the screen was opened with a
        // WfqdgwDetailBean.
        if(bean==null){
            return;
        }
        String sliptype=bean.getJSON_sliptype();
        String guidid=bean.getJSON_guidid();
        String stepcode=bean.getJSON_stepcode();
        String checkguid=bean.getJSON_checkguidid();

        SharedPreferences userInfoSP = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid=userInfoSP.getString("loginid","");      //用户Id

        // This kind comes from the "userInfo" preferences, not from the document-kind field it
        // shadows.
        String kind=userInfoSP.getString("kind","");

        Map<String, String> s_map = new HashMap<String, String>();
        s_map.put("sliptype",sliptype);
        s_map.put("stepcode",stepcode);
        s_map.put("loginid",loginid);
        s_map.put("guidid",guidid);
        s_map.put("checkguidid",checkguid);
        s_map.put("kind",kind);


        String url = MyApplication.mBaseUrl+"oanew.asmx/closeSlip";     //closeSlip

        Gson gson = new Gson();
        String jsonString = gson.toJson(s_map);

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonString)
                .build()
                .execute(new PtwjDetailActiviy.sendReadStatusCallback());
    }

    //发送已读信号的POST回调函数
    public class sendReadStatusCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string();
            getResultStr=getResultStr.replace("{\"d\":null}","");   //返回结果去除{"d":null}

            // The stripped body is returned as a plain string, and onResponse does nothing with
            // it.
            return getResultStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {

        }
    }

}
