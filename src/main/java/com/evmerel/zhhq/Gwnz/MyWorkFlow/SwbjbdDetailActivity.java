/*
 * Shows the detail of one workflow slip and offers buttons that open related list screens and a
 * handling screen. The slip comes from whichever of two serialized beans arrived in the intent or
 * the saved state. onCreate restores the bean, then starts loadEventInfo and loadPsInfo. The
 * event-info callback fills the text views, then calls loadCheckId and, when fromType is "add",
 * loadBtnForShow, whose callback adds one button per handleable action. Those button listeners
 * read checkId, buttonKindListBean and dbdDetailBean, which are empty or null until their requests
 * finish. A registered receiver closes the screen when a "psUploadSuccessful" broadcast arrives.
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

public class SwbjbdDetailActivity extends AppCompatActivity {

    Toolbar toolBar;

    @BindView(R.id.tv_bh)
    TextView bhTV;
    @BindView(R.id.tv_xdhfrq)
    TextView xdhfrqTV;
    @BindView(R.id.tv_lwrq)
    TextView lwrqTV;
    @BindView(R.id.tv_lwdw)
    TextView lwdwTV;
    @BindView(R.id.tv_jbsx)
    TextView jbsxTV;
    @BindView(R.id.tv_jyms)
    TextView jymsTV;
    @BindView(R.id.tv_ldzs)
    TextView ldzsTV;

    @BindView(R.id.tv_jbyj)
    TextView jbyjTV;
    @BindView(R.id.tv_bz)
    TextView bzTV;

    @BindView(R.id.layout_handle_btn)
    LinearLayout handleBtnLayout;

    @BindView(R.id.btn_sp)
    Button spBtn;
    @BindView(R.id.btn_fj)
    Button fjBtn;
    @BindView(R.id.btn_zlc)
    Button zlcBtn;

    /**
     * Source bean used when the intent or saved state carried a WfqdgwDetailBean; isBeanNull is
     * then true.
     */
    WfqdgwDetailBean gwDetailBean;
    /**
     * First row of the event-info response; it stays null until loadEventInfoCallback gets at
     * least one row, and it is passed as is to PsActivity.
     */
    DbdDetailBean dbdDetailBean;
    /**
     * True selects gwDetailBean and false selects bean, and every accessor branch below follows
     * this flag.
     */
    Boolean isBeanNull = false;

    /**
     * Set asynchronously by loadCheckIdCallback; a handle button tapped before that response
     * arrives passes the empty string to PsActivity.
     */
    String checkId = "";

    /**
     * Last button list parsed by either button callback; HandleBtnClickListener searches its rows
     * for the clicked title.
     */
    ButtonKindListBean buttonKindListBean;

    /**
     * Source bean when no WfqdgwDetailBean was supplied; sendReadStatus sends nothing when it is
     * null.
     */
    GwspDetailBean bean;

    String fromType = "";//数据来源，为add时加载操作按钮

    /**
     * Blocking spinner opened by loadEventInfo and dismissed by its callback on both the success
     * and the error path.
     */
    KProgressHUD hud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swbjbd_detail);

        // Binding must come before any use of the view fields, including the listeners set at the
        // end of this method.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A fresh launch reads the intent, and a recreation reads the keys written by
        // onSaveInstanceState. In both cases, the presence of the WfqdgwDetailBean key decides
        // which bean is the source.
        if (savedInstanceState == null) {
            fromType = intent.getStringExtra("fromType");
            if (intent.getSerializableExtra("WfqdgwDetailBean") == null) {
                isBeanNull = false;
                bean = (GwspDetailBean) intent.getSerializableExtra("GwspDetailBean");
            } else {
                isBeanNull = true;
                gwDetailBean = (WfqdgwDetailBean) intent.getSerializableExtra("WfqdgwDetailBean");
            }
        } else {
            fromType = savedInstanceState.getString("fromType");
            if (savedInstanceState.getSerializable("WfqdgwDetailBean") == null) {
                isBeanNull = false;
                bean = (GwspDetailBean) savedInstanceState.getSerializable("GwspDetailBean");
            } else {
                isBeanNull = true;
                gwDetailBean = (WfqdgwDetailBean) savedInstanceState.getSerializable("WfqdgwDetailBean");
            }
        }

        //带回退箭头的标题栏
        toolBar = findViewById(R.id.tb_navigation);//获取ToolBar的实例
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            //设置ToolBar自定义 标题和返回键 事件监听器
            @Override
            public void onClick(View view) {
                finish();//结束该activity，并返回上一界面
            }
        });

        TextView toolbar_title = (TextView) findViewById(R.id.tv_navi_titile);

        // Both requests start without waiting for each other; their callbacks write different
        // views, so they may finish in either order.
        loadEventInfo();

        loadPsInfo("批示");


        // Registered here and unregistered in onDestroy, so the receiver stays active for the life
        // of the activity.
        updataBoradcastReceiver();


        // Captured once as finals for the anonymous listeners, so they use the source bean chosen
        // above.
        final String currentFlowid;
        final String currentId;
        if (isBeanNull) {
            currentFlowid = gwDetailBean.getGuidid();
            currentId = gwDetailBean.getId();
        } else {
            currentFlowid = bean.getJSON_guidid();
            currentId = bean.getJSON_id();
        }
        // Opens the list for this flow, keyed by the guid id under "flowid". fjBtn does the same
        // for its list, while zlcBtn passes the record id as "eventid" instead.
        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwbjbdDetailActivity.this, GwnzSpListActivity.class);
                intent.putExtra("flowid", currentFlowid);
                startActivity(intent);
            }
        });

        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwbjbdDetailActivity.this, GwnzFjListActivity.class);
                intent.putExtra("flowid", currentFlowid);
                startActivity(intent);
            }
        });

        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwbjbdDetailActivity.this, WfqdgwListActivity.class);
                intent.putExtra("eventid", currentId);
                startActivity(intent);
            }
        });

    }

    BroadcastReceiver receiver;

    /**
     * Listens only for the "psUploadSuccessful" action; Receiver answers it by finishing this
     * screen.
     */
    public void updataBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("psUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("psUploadSuccessful")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate, which assigned receiver.
        unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the bean chosen by isBeanNull is saved, under the same key onCreate checks, so a
        // recreated screen restores the same source.
        super.onSaveInstanceState(outState);
        outState.putString("fromType", fromType);
        if (!isBeanNull) {
            outState.putSerializable("GwspDetailBean", bean);
        } else {
            outState.putSerializable("WfqdgwDetailBean", gwDetailBean);
        }
    }

    /**
     * Handler for the single fallback button from loadPtwjBtnsCallback. Because there is no server
     * row behind that button, it builds a ButtonDetailBean whose link name is "批示" and sends the
     * same extras as HandleBtnClickListener.
     */
    class PtwjHandleBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ButtonDetailBean buttonDetailBean = new ButtonDetailBean();
            buttonDetailBean.setJSON_linkname("批示");
            Intent intent = new Intent(SwbjbdDetailActivity.this, PsActivity.class);
            intent.putExtra("checkId", checkId);
            intent.putExtra("GwspDetailBean", bean);
            intent.putExtra("ButtonDetailBean", buttonDetailBean);
            intent.putExtra("dbdDetailBean",dbdDetailBean);
            startActivity(intent);
        }

    }

    /**
     * Listener for a server-provided action button; it holds only the button's link name as its
     * title.
     */
    class HandleBtnClickListener implements View.OnClickListener {
        String title = "";

        public HandleBtnClickListener(String title) {
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            // A title listed in R.array.unhandlekind shows an alert dialog and returns without
            // opening any screen.
            String[] unHandlekinds = getResources().getStringArray(R.array.unhandlekind);
            for (int j = 0; j < unHandlekinds.length; j++) {
                if (title.equals(unHandlekinds[j])) {
                    new AlertDialog.Builder(SwbjbdDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("请到\"智慧花桥\"平台端处理该事项!")
                            .setPositiveButton("确定", null).show();
                    return;
                }
            }
            // Opens PsActivity for the first row whose link name equals the title, together with
            // checkId, bean and dbdDetailBean. The break stops at the first match, and no match
            // opens nothing.
            List<ButtonDetailBean> buttonDetailBeans = buttonKindListBean.getRows();
            for (ButtonDetailBean buttonDetailBean : buttonDetailBeans) {
                if (buttonDetailBean.getJSON_linkname().equals(title)) {
                    Intent intent = new Intent(SwbjbdDetailActivity.this, PsActivity.class);
                    intent.putExtra("checkId", checkId);
                    intent.putExtra("GwspDetailBean", bean);
                    intent.putExtra("ButtonDetailBean", buttonDetailBean);
                    intent.putExtra("dbdDetailBean",dbdDetailBean);
                    startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * GET request with no parameters; its result only sets checkId.
     */
    private void loadCheckId() {
        String urlStr = MyApplication.mBaseUrl + "oa.asmx/GetCheckID";
        OkHttpUtils
                .get()
                .url(urlStr)
                .build()
                .execute(new loadCheckIdCallback());
    }

    public class loadCheckIdCallback extends Callback<Object> {//onResponse()和onError()处于UI线程，parseNetworkResponse()在子线程中进行，其中返回一个对象

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The replace removes every occurrence of the literal {"d":null}, so a body
            // X{"d":null} is parsed as X. Gson then reads the body as a JSON string, so "abc" with
            // its quotes yields abc.
            String getResultStr = response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStr01", getResultStr);
            String bean = new Gson().fromJson(getResultStr, String.class);
            return bean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(SwbjbdDetailActivity.this, "流程节点加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {//主线程中
            checkId = (String) response;
        }

    }

    /**
     * Posts the current node name and slip type of the selected source bean as a JSON body;
     * loadBtnsCallback turns the reply into buttons.
     */
    private void loadBtnForShow() {
        String nownodename = "";
        String sliptype = "";
        if (isBeanNull) {
            nownodename = gwDetailBean.getNownodename();
            sliptype = gwDetailBean.getSliptype();
        } else {
            nownodename = bean.getJSON_nownodename();
            sliptype = bean.getJSON_sliptype();
        }
        Map<String, String> map = new HashMap<>();
        map.put("nownodename", nownodename);
        map.put("sliptype", sliptype);
        String urlStr = MyApplication.mBaseUrl + "oa.asmx/GetFlowBtn";
        OkHttpUtils
                .postString()
                .url(urlStr)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadBtnsCallback());
    }

    /**
     * Works like loadBtnForShow but also sends stepcode, posts to another endpoint, and hands the
     * reply to loadPtwjBtnsCallback, which has a fallback button for one role.
     */
    private void loadBtnForShowPtwj() {
        String nownodename = "";
        String sliptype = "";
        String stepcode = "";
        if (isBeanNull) {
            nownodename = gwDetailBean.getNownodename();
            sliptype = gwDetailBean.getSliptype();
            stepcode = gwDetailBean.getStepcode();
        } else {
            nownodename = bean.getJSON_nownodename();
            sliptype = bean.getJSON_sliptype();
            stepcode = bean.getJSON_stepcode();
        }
        Map<String, String> map = new HashMap<>();
        map.put("nownodename", nownodename);
        map.put("sliptype", sliptype);
        map.put("stepcode", stepcode);
        String urlStr = MyApplication.mBaseUrl + "oa.asmx/GetFlowBtnPwj";
        OkHttpUtils
                .postString()
                .url(urlStr)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadPtwjBtnsCallback());
    }

    public class loadBtnsCallback extends Callback<Object> {//onResponse()和onError()处于UI线程，parseNetworkResponse()在子线程中进行，其中返回一个对象

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string().replace("{\"d\":null}", "");
            ButtonKindListBean bean = new Gson().fromJson(getResultStr.toString(), ButtonKindListBean.class);
            return bean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(SwbjbdDetailActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {//主线程中
            // Stored so that HandleBtnClickListener can later look up the full row by its title.
            buttonKindListBean = (ButtonKindListBean) response;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean> buttonDetailBeen = buttonKindListBean.getRows();
            List<ButtonDetailBean> handleButtonBeen = new ArrayList<>();
            String[] unHandlekinds = getResources().getStringArray(R.array.unhandlekind);
            // Keeps the rows whose link name is not in R.array.unhandlekind, in server order. For
            // example, rows A, B and C with B listed there leave A and C.
            for (int i = 0; i < buttonDetailBeen.size(); i++) {
                Boolean isShow = true;
                ButtonDetailBean buttonDetailBean = buttonDetailBeen.get(i);
                for (String kind : unHandlekinds) {
                    if (kind.equals(buttonDetailBean.getJSON_linkname())) {
                        isShow = false;
                        break;
                    }
                }
                if (isShow) {
                    handleButtonBeen.add(buttonDetailBean);
                }
            }
            int[] btnColors = new int[]{getResources().getColor(R.color.skyBlue), getResources().getColor(R.color.redColor),
                    getResources().getColor(R.color.greenBlueColor), getResources().getColor(R.color.bananaYellow),
                    getResources().getColor(R.color.darkRedColor)};
            // Each button gets an equal share of the screen width by integer division. For
            // example, a 1080 px screen gives 360 px each to 3 buttons, and 154 px each to 7
            // buttons with the remaining 2 px unused.
            if (handleButtonBeen.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
                int screenHeight = dm.heightPixels;
                handleBtnLayout.setVisibility(View.VISIBLE);
                Button[] btns = new Button[handleButtonBeen.size()];
                for (int i = 0; i < handleButtonBeen.size(); i++) {
                    final ButtonDetailBean buttonDetailBean = handleButtonBeen.get(i);
                    btns[i] = new Button(SwbjbdDetailActivity.this);
                    // Ids run 2000, 2001 and so on, in button order.
                    btns[i].setId(2000 + i);
                    btns[i].setWidth(screenWidth / handleButtonBeen.size());
                    btns[i].setTextSize(16);
                    // Button i takes the i-th entry of the five-colour array, wrapping around after five.
                    btns[i].setBackgroundColor(btnColors[i % btnColors.length]);
                    btns[i].setTextColor(getResources().getColor(R.color.white));
                    btns[i].setText(buttonDetailBean.getJSON_linkname());
                    // The listener receives only the link name and finds the row again in
                    // buttonKindListBean when clicked.
                    btns[i].setOnClickListener(new HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));
                    handleBtnLayout.addView(btns[i]);
                }
            } else {
                // When filtering leaves nothing, the whole button bar is hidden.
                handleBtnLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Parses and filters exactly as loadBtnsCallback does; it differs only in what it shows when
     * no buttons remain.
     */
    public class loadPtwjBtnsCallback extends Callback<Object> {//onResponse()和onError()处于UI线程，parseNetworkResponse()在子线程中进行，其中返回一个对象

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string().replace("{\"d\":null}", "");
            ButtonKindListBean bean = new Gson().fromJson(getResultStr.toString(), ButtonKindListBean.class);
            return bean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(SwbjbdDetailActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {//主线程中
            buttonKindListBean = (ButtonKindListBean) response;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean> buttonDetailBeen = buttonKindListBean.getRows();
            List<ButtonDetailBean> handleButtonBeen = new ArrayList<>();
            String[] unHandlekinds = getResources().getStringArray(R.array.unhandlekind);
            for (int i = 0; i < buttonDetailBeen.size(); i++) {
                Boolean isShow = true;
                ButtonDetailBean buttonDetailBean = buttonDetailBeen.get(i);
                for (String kind : unHandlekinds) {
                    if (kind.equals(buttonDetailBean.getJSON_linkname())) {
                        isShow = false;
                        break;
                    }
                }
                if (isShow) {
                    handleButtonBeen.add(buttonDetailBean);
                }
            }
            // Read from the same "userInfo" preferences as the login id; an absent value becomes
            // the empty string and so fails the "90" check below.
            String role = getSharedPreferences("userInfo", MODE_PRIVATE)
                    .getString("role", "");
            int[] btnColors = new int[]{getResources().getColor(R.color.skyBlue), getResources().getColor(R.color.redColor),
                    getResources().getColor(R.color.greenBlueColor), getResources().getColor(R.color.bananaYellow),
                    getResources().getColor(R.color.darkRedColor)};
            if (handleButtonBeen.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
                int screenHeight = dm.heightPixels;
                handleBtnLayout.setVisibility(View.VISIBLE);
                Button[] btns = new Button[handleButtonBeen.size()];
                for (int i = 0; i < handleButtonBeen.size(); i++) {
                    final ButtonDetailBean buttonDetailBean = handleButtonBeen.get(i);
                    btns[i] = new Button(SwbjbdDetailActivity.this);
                    btns[i].setId(2000 + i);
                    btns[i].setWidth(screenWidth / handleButtonBeen.size());
                    btns[i].setTextSize(16);
                    btns[i].setBackgroundColor(btnColors[i % btnColors.length]);
                    btns[i].setTextColor(getResources().getColor(R.color.white));
                    btns[i].setText(buttonDetailBean.getJSON_linkname());
                    btns[i].setOnClickListener(new HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));
                    handleBtnLayout.addView(btns[i]);
                }
            } else if (handleButtonBeen.size() == 0&&role.equals("90")) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
                int screenHeight = dm.heightPixels;
                handleBtnLayout.setVisibility(View.VISIBLE);
                    Button btn = new Button(SwbjbdDetailActivity.this);
                    btn.setWidth(screenWidth / 1);
                    btn.setTextSize(16);
                    btn.setBackgroundColor(getResources().getColor(R.color.skyBlue));
                    btn.setTextColor(getResources().getColor(R.color.white));
                    btn.setText("是否阅处");
                    btn.setOnClickListener(new PtwjHandleBtnClickListener());
                    handleBtnLayout.addView(btn);
            } else {
                handleBtnLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reports the slip as closed for the current user, using the GwspDetailBean fields plus
     * loginid and kind from preferences; with the other source bean it sends nothing.
     */
    private void sendReadStatus() {
        if (bean == null) {
            return;
        }
        String sliptype = bean.getJSON_sliptype();
        String guidid = bean.getJSON_guidid();
        String stepcode = bean.getJSON_stepcode();
        String checkguidid = bean.getJSON_checkguidid();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid", "");
        String kindValue = sharedPreferences.getString("kind", "");
        Map<String, String> map = new HashMap<>();
        map.put("sliptype", sliptype);
        map.put("stepcode", stepcode);
        map.put("loginid", loginId);
        map.put("guidid", guidid);
        map.put("checkguidid", checkguidid);
        map.put("kind", kindValue);
        String urlStr = MyApplication.mBaseUrl + "oanew.asmx/closeSlip";
        OkHttpUtils
                .postString()
                .url(urlStr)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new sendReadStatusCallback());
    }

    public class sendReadStatusCallback extends Callback<Object> {//onResponse()和onError()处于UI线程，parseNetworkResponse()在子线程中进行，其中返回一个对象

        /**
         * The stripped body is returned but onResponse ignores it, and onError only logs.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string().replace("{\"d\":null}", "");
            return getResultStr.toString();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {//主线程中
        }

    }

    private void loadEventInfo() {

        // Non-cancellable, so the user cannot interact until loadEventInfoCallback dismisses it on
        // either path.
        hud = KProgressHUD.create(SwbjbdDetailActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // The slip number and type of whichever source bean was selected form the lookup key.
        String slipNo = "";
        String sliptype = "";
        if (isBeanNull) {
            slipNo = gwDetailBean.getSlipno();
            sliptype = gwDetailBean.getSliptype();
        } else {
            slipNo = bean.getJSON_slipno();
            sliptype = bean.getJSON_sliptype();
        }
        Map<String, String> map = new HashMap<>();
        map.put("sliptype", sliptype);
        map.put("slipno", slipNo);
        String urlStr = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipxqbysliptype";
        OkHttpUtils
                .postString()
                .url(urlStr)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadEventInfoCallback());
    }

    public class loadEventInfoCallback extends Callback<Object> {//onResponse()和onError()处于UI线程，parseNetworkResponse()在子线程中进行，其中返回一个对象

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStr", getResultStr);
            DbdDetailListBean bean = new Gson().fromJson(getResultStr.toString(), DbdDetailListBean.class);
            return bean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(SwbjbdDetailActivity.this, "加载失败,请重试!", Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {//主线程中
            // Dismissed before anything else, so the spinner is already closed when the views are
            // filled.
            hud.dismiss();
            DbdDetailListBean dbdDetailListBean = (DbdDetailListBean) response;
            dbdDetailListBean.getTotal();
            List<DbdDetailBean> dbdBeen = dbdDetailListBean.getRows();
            // Only the first row is shown. An empty row list leaves the fields blank and skips
            // both the check id request and the button request.
            if (dbdBeen.size() > 0) {
                dbdDetailBean = dbdBeen.get(0);
                bhTV.setText(dbdDetailBean.getJSON_checkguid());
                // Removing " 0:00:00" drops a zero time part, so a value D 0:00:00 shows as D;
                // values without that text are unchanged.
                xdhfrqTV.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00", ""));
                lwrqTV.setText(dbdDetailBean.getJSON_lwrq().replace(" 0:00:00", ""));
                lwdwTV.setText(dbdDetailBean.getJSON_lbyj());
                jbsxTV.setText(dbdDetailBean.getJSON_title());
                // The description field is rendered as HTML rather than as plain text.
                jymsTV.setText(Html.fromHtml(dbdDetailBean.getJSON_wjnr()));
                // These requests start only after dbdDetailBean is set, so any button they lead to
                // already has it to pass on.
                loadCheckId();
                //根据流程和节点加载按钮
                if (fromType.equals("add")) {
                    loadBtnForShow();
                }
            }
        }

    }

    /**
     * 批示信息
     */
    private void loadPsInfo(final String kind) {
        // Queries the check marks of the current flow for one caption; the callback keeps that
        // caption to choose which text view gets the result.
        String loginId = getSharedPreferences("userInfo", MODE_PRIVATE)
                .getString("loginid", "");
        String currentFlowid = "";
        if (isBeanNull) {
            currentFlowid = gwDetailBean.getGuidid();
        } else {
            currentFlowid = bean.getJSON_guidid();
        }
        Map<String, String> map = new HashMap<>();
        map.put("flowid", currentFlowid);
        map.put("caption", kind);
        map.put("loginid", loginId);
        Log.i("currentFlowid", currentFlowid + "," + kind);
        String urlStr = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipCheckMark";
        OkHttpUtils
                .postString()
                .url(urlStr)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadCheckMarkInfoCallback(kind));
    }

    public class loadCheckMarkInfoCallback extends Callback<Object> {//onResponse()和onError()处于UI线程，parseNetworkResponse()在子线程中进行，其中返回一个对象
        String kind;

        public loadCheckMarkInfoCallback(String kind) {
            this.kind = kind;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStrPS", getResultStr);
            CheckMarkListBean checkMarkListBean = new Gson().fromJson(getResultStr.toString(), CheckMarkListBean.class);
            return checkMarkListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {//主线程中
            CheckMarkListBean checkMarkListBean = (CheckMarkListBean) response;
            List<CheckMarkBean> checkMarkBeans = checkMarkListBean.getRows();
            // An empty list leaves the target view untouched.
            if (checkMarkBeans.size() > 0) {
                if (kind.equals("批示")) {
                    String ldzsText = "";
                    for (int i = 0; i < checkMarkBeans.size(); i++) {
                        CheckMarkBean checkMarkBean = checkMarkBeans.get(i);
                        // In the "批示" branch, rows with an empty user name are skipped; the other
                        // two branches include every row.
                        if (!checkMarkBean.getJSON_username().equals("")) {
                            String userName = "批示领导: " + checkMarkBean.getJSON_username() + "\n";
                            String content = "批示内容: " + checkMarkBean.getJSON_checkmark() + "\n";
                            String time = "批示时间: " + checkMarkBean.getJSON_actcheckdate() + "\n";
                            ldzsText = ldzsText + "\n" + userName + content + time;
                        }
                    }
                    // Every entry was prefixed with a newline, so replaceFirst drops only the
                    // leading one: entries A and B become A and B with no blank first line. Any
                    // <br> tags from the server then become line breaks.
                    ldzsText = ldzsText.replaceFirst("\n", "").replace("<br>", "\n");
                    ldzsTV.setText(ldzsText);
                }else if(kind.equals("公文答复")) {
                    String ldzsText = "";
                    for (int i = 0; i < checkMarkBeans.size(); i++) {
                        CheckMarkBean checkMarkBean = checkMarkBeans.get(i);
                        String userName = "提交人: " + checkMarkBean.getJSON_username() + "\n";
                        String content = "内容: " + checkMarkBean.getJSON_checkmark() + "\n";
                        String time = "提交时间: " + checkMarkBean.getJSON_actcheckdate() + "\n";
                        ldzsText = ldzsText + "\n" + userName + content + time;
                    }
                    ldzsText = ldzsText.replaceFirst("\n", "").replace("<br>", "\n");
                    jbyjTV.setText(ldzsText);
                }else if(kind.equals("结束")) {
                    String ldzsText = "";
                    for (int i = 0; i < checkMarkBeans.size(); i++) {
                        CheckMarkBean checkMarkBean = checkMarkBeans.get(i);
                        String userName = "提交人: " + checkMarkBean.getJSON_username() + "\n";
                        String content = "内容: " + checkMarkBean.getJSON_checkmark() + "\n";
                        String time = "提交时间: " + checkMarkBean.getJSON_actcheckdate() + "\n";
                        ldzsText = ldzsText + "\n" + userName + content + time;
                    }
                    ldzsText = ldzsText.replaceFirst("\n", "").replace("<br>", "\n");
                    bzTV.setText(ldzsText);
                }
            }
        }

    }
}
