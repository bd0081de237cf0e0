/*
 * Shows the detail of one workflow item, keyed by whichever of two beans arrived in the launching
 * intent or was saved in the instance state. onCreate starts independent asynchronous requests:
 * the item details, a read-status report, and three check-mark lists by caption, each filling its
 * own text view. When fromType is "add", the details response chains to a check-id request and
 * then a button-list request, which builds one coloured button per allowed action. Those buttons
 * open PsActivity with the check id and the chosen button, and a registered receiver closes this
 * screen when a "psUploadSuccessful" broadcast arrives. isBeanNull decides which bean every
 * request reads its keys from.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.DhtzdDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.DhtzdDetailListBean;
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

public class DhtzdDetailActivity extends AppCompatActivity {

    Toolbar toolBar;

    /**
     * Only the value "add" matters here: it makes the details response go on to load the check id
     * and the action buttons.
     */
    String fromType = "";
    /**
     * Stays empty until the check-id response arrives; an action button opened before that passes
     * the empty string to PsActivity.
     */
    String checkId = "";     //CheckId

    GwspDetailBean bean;    //传入的数据
    WfqdgwDetailBean gwDetailBean;    //传入的数据
    Boolean isBeanNull = false;      //是否被传入了WfqdgwDetailBean

    DhtzdDetailBean dbdDetailBean;  //该详情页的当前详情对象
    /**
     * Written by the button-list response and read again by each action button's click handler to
     * find its matching row.
     */
    ButtonKindListBean buttonKindListBean;

    /**
     * A modal spinner shown while the item details load; both the error and success paths of that
     * request dismiss it.
     */
    KProgressHUD hud;

    /**
     * Kept in a field so onDestroy can unregister the same instance that updataBoradcastReceiver
     * registered.
     */
    BroadcastReceiver receiver;

    TextView tv_bh;
    TextView tv_ldrq;
    TextView tv_lddw;
    TextView tv_jtr;
    TextView tv_jbsx;
    TextView tv_jbyj;
    TextView tv_ldzs;
    TextView tv_bz;

    LinearLayout handleBtnLayout;
    Button spBtn;
    Button fjBtn;
    Button zlcBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhtzd_detail);
        // Fills the view fields through the binder; everything below that touches tv_* or the
        // buttons depends on this running first.
        ButterKnife.bind(this);
        isBeanNull = false;

        Intent intent = getIntent();
        // A fresh launch reads the intent, while a recreated activity reads the bundle written by
        // onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            fromType = intent.getStringExtra("fromType");

            // A WfqdgwDetailBean extra takes precedence; the GwspDetailBean extra is read only
            // when it is absent, and isBeanNull records which one was taken.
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
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These calls return at once and their responses arrive in any order. Each callback writes
        // a different view, so the order does not matter except for the check-id chain started
        // from the details response.
        loadEventInfo();            // 加载事件详情信息
        sendReadStatus();
        // Each caption selects both the server-side list and, in loadCheckMarkInfoCallback, which
        // text view receives the formatted result.
        loadPsInfo("公文下发");
        loadPsInfo("批示");
        loadPsInfo("结束");
        updataBoradcastReceiver();

        //额外键
        final String finalCurrentFlowid;
        // Copied into finals once so the anonymous click listeners below can capture them; the
        // flow id comes from the guid of whichever bean is active.
        final String finalCurrentId;
        if (isBeanNull) {
            finalCurrentFlowid = gwDetailBean.getGuidid();
            finalCurrentId = gwDetailBean.getId();
        } else {
            finalCurrentFlowid = bean.getJSON_guidid();
            finalCurrentId = bean.getJSON_id();
        }

        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhtzdDetailActivity.this, GwnzSpListActivity.class);
                intent.putExtra("flowid", finalCurrentFlowid);
                startActivity(intent);
            }
        });
        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DhtzdDetailActivity.this, GwnzFjListActivity.class);
                intent.putExtra("flowid", finalCurrentFlowid);
                startActivity(intent);
            }
        });
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two buttons above, this one passes the item's id under the key
                // "eventid", not the guid as "flowid".
                Intent intent = new Intent(DhtzdDetailActivity.this, WfqdgwListActivity.class);
                intent.putExtra("eventid", finalCurrentId);
                startActivity(intent);
            }
        });
    }

    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is listened for; Receiver finishes the activity when it arrives.
        intentFilter.addAction("psUploadSuccessful");

        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);// 注册BroadcastReceiver
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate; it relies on receiver having been set
        // there.
        unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromType", fromType);

        // Only the bean in use is saved, so on recreation the null check on "WfqdgwDetailBean"
        // picks the same branch as the first launch.
        if (!isBeanNull) {
            outState.putSerializable("GwspDetailBean", bean);
        } else {
            outState.putSerializable("WfqdgwDetailBean", gwDetailBean);
        }
    }

    private void loadCheckId() {
        // Called only from the details response when fromType is "add"; its success triggers
        // loadBtnForShow.
        String url = MyApplication.mBaseUrl + "oa.asmx/GetCheckID";

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new loadCheckIdCallback());
    }

    public class loadCheckIdCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Removes every literal {"d":null} text from the body, then parses what is left as a
            // single JSON string to get the id.
            String responseStr = response.body().string().replace("{\"d\":null}", "");

            Log.i("getResultStr01", responseStr);

            Gson gson = new Gson();
            String str_id = gson.fromJson(responseStr, String.class);

            return str_id;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());

            Toast.makeText(DhtzdDetailActivity.this, "流程节点加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The check id is stored before the buttons are requested, so any action button built
            // later can read it.
            checkId = (String) response;

            loadBtnForShow();
        }
    }

    /**
     * Posts the current node name and slip type as a JSON body; the server's reply lists the
     * actions offered at that node.
     */
    private void loadBtnForShow() {
        Map<String, String> map = new HashMap<>();
        String nownodename;
        String loginid;
        if (isBeanNull) {
            nownodename = gwDetailBean.getNownodename();
            // The local named loginid holds the slip type here and is sent under "sliptype".
            loginid = gwDetailBean.getSliptype();
        } else {
            nownodename = bean.getJSON_nownodename();
            loginid = bean.getJSON_sliptype();
        }
        map.put("nownodename", nownodename);
        map.put("sliptype", loginid);

        String url = MyApplication.mBaseUrl + "oa.asmx/GetFlowBtn";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadBtnsCallback());
    }

    public class loadBtnsCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string().replace("{\"d\":null}", "");

            Gson gson = new Gson();
            ButtonKindListBean listBean = gson.fromJson(responseStr.toString(), ButtonKindListBean.class);

            return listBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
            Toast.makeText(DhtzdDetailActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            buttonKindListBean = (ButtonKindListBean) response;
            int total = buttonKindListBean.getTotal();
            List<ButtonDetailBean> buttonDetailBeans = buttonKindListBean.getRows();
            List<ButtonDetailBean> buttonDetailBeans01 = new ArrayList<>();
            String[] unHandleKinds = getResources().getStringArray(R.array.unhandlekind);

            // Keeps only rows whose link name is not in the unhandlekind resource array. forbid
            // stays true for rows that are kept and turns false on the first match.
            for (int i = 0; i < buttonDetailBeans.size(); i++) {
                ButtonDetailBean btn = buttonDetailBeans.get(i);

                Boolean forbid = true;
                for (int j = 0; j < unHandleKinds.length; j++) {

                    if (unHandleKinds[j].equals(btn.getJSON_linkname())) {

                        forbid = false;//不允许处理
                        break;
                    }
                }

                if (forbid) {
                    buttonDetailBeans01.add(btn);
                }
            }

            // Background colours cycle through these five by index, so the sixth button (i = 5)
            // gets the first colour again.
            int[] color = new int[]{
                    getResources().getColor(R.color.skyBlue),
                    getResources().getColor(R.color.redColor),
                    getResources().getColor(R.color.greenBlueColor),
                    getResources().getColor(R.color.bananaYellow),
                    getResources().getColor(R.color.darkRedColor)
            };
            // With no allowed actions the whole button row is hidden instead of being left empty.
            if (buttonDetailBeans01.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);
                Button[] handleBtns = new Button[buttonDetailBeans01.size()];

                for (int i = 0; i < buttonDetailBeans01.size(); i++) {
                    ButtonDetailBean btn = buttonDetailBeans01.get(i);

                    handleBtns[i] = new Button(DhtzdDetailActivity.this);
                    // The ids start at 2000 and follow the button's position in the filtered list.
                    handleBtns[i].setId(2000 + i);
                    // Each button gets an equal share of the screen width in pixels; for example,
                    // 1080 px across 4 buttons gives 270 px each.
                    handleBtns[i].setWidth(screenWidth / buttonDetailBeans01.size());
                    handleBtns[i].setTextSize(16);
                    handleBtns[i].setBackgroundColor(color[i % color.length]);
                    handleBtns[i].setTextColor(getResources().getColor(R.color.white));
                    handleBtns[i].setText(btn.getJSON_linkname());
                    // The listener keeps only the link name and finds the full button row again
                    // from buttonKindListBean when clicked.
                    handleBtns[i].setOnClickListener(new HandleBtnClickListener(btn.getJSON_linkname()));
                    handleBtnLayout.addView(handleBtns[i]);
                }
            } else {
                handleBtnLayout.setVisibility(View.GONE);
            }

        }
    }

    private void sendReadStatus() {

        // Runs only for the GwspDetailBean path; when a WfqdgwDetailBean was passed, bean is null
        // and no read status is sent.
        if (bean == null) {
            return;
        }

        String sliptype = bean.getJSON_sliptype();
        String guidid = bean.getJSON_guidid();
        String stepcode = bean.getJSON_stepcode();
        String checkguidid = bean.getJSON_checkguidid();
        // The login id and kind come from the "userInfo" preferences and default to empty strings
        // when they were never stored.
        String loginid = getSharedPreferences("userInfo",MODE_PRIVATE).getString("loginid","");
        String kind = getSharedPreferences("userInfo",MODE_PRIVATE).getString("kind","");

        Map<String, String> map = new HashMap<>();
        map.put("sliptype", sliptype);
        map.put("stepcode", stepcode);
        map.put("loginid", loginid);
        map.put("guidid", guidid);
        map.put("checkguidid", checkguidid);
        map.put("kind", kind);

        String url = MyApplication.mBaseUrl + "oanew.asmx/closeSlip";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new sendReadStatusCallback());
    }

    public class sendReadStatusCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string().replace("{\"d\":null}", "");

            return responseStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
        }

        /**
         * The reply is not used; this request only reports the read status, and failures are only
         * logged.
         */
        @Override
        public void onResponse(Object response, int id) {
        }
    }

    private void loadEventInfo() {
        // The spinner cannot be cancelled, so it stays until one of the two callback paths
        // dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Map<String, String> m = new HashMap<>();
        String slipno;
        String sliptype;
        if (isBeanNull) {
            slipno = gwDetailBean.getSlipno();
            sliptype = gwDetailBean.getSliptype();
        } else {
            slipno = bean.getJSON_slipno();
            sliptype = bean.getJSON_sliptype();
        }

        m.put("sliptype", sliptype);
        m.put("slipno", slipno);

        String url = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipxqbysliptype";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(m))
                .build()
                .execute(new loadEventInfoCallback());
    }

    public class loadEventInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string().replace("{\"d\":null}", "");

            Log.i("getResultStr", responseStr);

            Gson gson = new Gson();
            DhtzdDetailListBean jsonBean = gson.fromJson(responseStr.toString(), DhtzdDetailListBean.class);

            return jsonBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
            Toast.makeText(DhtzdDetailActivity.this, "加载失败,请重试!", Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            DhtzdDetailListBean detailListBean = (DhtzdDetailListBean) response;
            int total = detailListBean.getTotal();
            List<DhtzdDetailBean> detailBeans = detailListBean.getRows();

            // Only the first row is shown; with no rows the fields keep their layout text and the
            // check-id chain does not start.
            if (detailBeans.size() > 0) {
                dbdDetailBean = detailBeans.get(0);

                tv_bh.setText(dbdDetailBean.getJSON_slipno());
                // Removes the midnight time suffix that the server appends, leaving only the date
                // part.
                tv_ldrq.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00", ""));
                tv_lddw.setText(dbdDetailBean.getJSON_lwdw());
                tv_jtr.setText(dbdDetailBean.getJSON_lxdh());
                // The server marks line breaks with <br>, which become real newlines for the
                // TextView.
                tv_jbsx.setText(dbdDetailBean.getJSON_jbsx().replace("<br>","\n"));

                if (fromType.equals("add")) {
                    loadCheckId();      //编辑某一流程节点时,得到流程节点信息
                }
            }
        }
    }

    private void loadPsInfo(String caption) {
        String loginid = getSharedPreferences("userInfo", MODE_PRIVATE).getString("loginid", "");

        String flowid;

        Map<String, String> map = new HashMap<>();
        if (isBeanNull) {
            flowid = gwDetailBean.getGuidid();
        } else {
            flowid = bean.getJSON_guidid();
        }
        map.put("flowid", flowid);
        map.put("caption", caption);
        map.put("loginid", loginid);

        Log.i("currentFlowid", flowid + "," + caption);

        String url = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipCheckMark";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadCheckMarkInfoCallback(caption));
    }

    /**
     * One instance is created per caption, and kind records that caption so the shared response
     * handler knows which view to fill.
     */
    public class loadCheckMarkInfoCallback extends Callback<Object> {
        String kind;

        public loadCheckMarkInfoCallback(String kind) {
            this.kind = kind;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string().replace("{\"d\":null}", "");

            Log.i("getResultStrPS", responseStr);

            Gson gson = new Gson();
            CheckMarkListBean detailListBean = gson.fromJson(responseStr.toString(), CheckMarkListBean.class);

            return detailListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            CheckMarkListBean detailListBean = (CheckMarkListBean) response;
            List<CheckMarkBean> detailBeans = detailListBean.getRows();
            String res = "";

            // An empty list leaves the target view untouched.
            if (detailBeans.size() > 0) {
                if (kind.equals("批示")) {
                    for (int i = 0; i < detailBeans.size(); i++) {
                        CheckMarkBean detailBean = detailBeans.get(i);

                        // Only this caption skips rows with an empty user name; the other two
                        // captions list every row.
                        if (!detailBean.getJSON_username().equals("")) {
                            String name = "批示领导: " + detailBean.getJSON_username() + "\n";
                            String content = "批示内容: " + detailBean.getJSON_checkmark() + "\n";
                            String time = "批示时间: " + detailBean.getJSON_actcheckdate() + "\n";

                            // Each entry is prefixed with a newline, and replaceFirst later
                            // removes only the leading one. For example, two entries "\nA…\nB…"
                            // become "A…\nB…", one newline apart.
                            res = res + "\n" + name + content + time;
                        }

                    }

                    res = res.replaceFirst("\n", "");
                    res = res.replace("<br>", "\n");
                    tv_ldzs.setText(res);
                } else if (kind.equals("公文下发")) {
                    for (int i = 0; i < detailBeans.size(); i++) {
                        CheckMarkBean detailBean = detailBeans.get(i);

                        String name = "交办人: " + detailBean.getJSON_username() + "\n";
                        String content = "交办人意见: " + detailBean.getJSON_checkmark() + "\n";

                        res = res + "\n" + name + content;
                    }

                    res = res.replaceFirst("\n", "");
                    res = res.replace("<br>", "\n");
                    tv_jbyj.setText(res);
                } else if (kind.equals("结束")) {
                    for (int i = 0; i < detailBeans.size(); i++) {
                        CheckMarkBean detailBean = detailBeans.get(i);

                        String name = "备注人: " + detailBean.getJSON_username() + "\n";
                        String content = "备注内容: " + detailBean.getJSON_checkmark() + "\n";
                        String time = "备注时间: " + detailBean.getJSON_actcheckdate() + "\n";

                        res = res + "\n" + name + content + time;
                    }
                    res = res.replaceFirst("\n", "");
                    res = res.replace("<br>", "\n");
                    tv_bz.setText(res);
                }


            }
        }
    }

    /**
     * Handles clicks on the action buttons that the button-list response adds, keyed by each
     * button's link name.
     */
    class HandleBtnClickListener implements View.OnClickListener {
        String title;

        public HandleBtnClickListener(String title) {
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            String[] unHandleKinds = getResources().getStringArray(R.array.unhandlekind);
            // A link name found in the unhandlekind array only shows a dialog pointing the user to
            // another platform, and nothing is opened.
            for (int i = 0; i < unHandleKinds.length; i++) {
                if (title.equals(unHandleKinds[i])) {
                    new AlertDialog.Builder(DhtzdDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("请到\"示例政务\"平台端处理该事项!")
                            .setPositiveButton("确定", null)
                            .show();

                    return;
                }
            }

            // Only the bh field is copied into the bean handed to PsActivity; it relies on the
            // details response having set dbdDetailBean.
            DbdDetailBean bean2 = new DbdDetailBean();
            bean2.setJSON_bh(dbdDetailBean.getJSON_bh());

            // If several rows share the same link name, break makes the first one win, and only
            // one PsActivity is started.
            for (ButtonDetailBean btn : buttonKindListBean.getRows()) {

                if (btn.getJSON_linkname().equals(title)) {
                    Intent intent = new Intent(DhtzdDetailActivity.this, PsActivity.class);
                    intent.putExtra("checkId", checkId);
                    intent.putExtra("GwspDetailBean", bean);
                    intent.putExtra("ButtonDetailBean", btn);
                    intent.putExtra("dbdDetailBean", bean2);
                    startActivity(intent);

                    break;
                }

            }
        }
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes this screen when the upload broadcast arrives, so the user is not returned
            // to a detail page that is now out of date.
            if (intent.getAction().equals("psUploadSuccessful")) {
                finish();
            }
        }
    }
}
