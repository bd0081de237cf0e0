/*
 * Shows one workflow item's detail and its check-mark history, and offers buttons to act on it.
 * onCreate takes either a GwspDetailBean or a WfqdgwDetailBean from the intent or the saved state,
 * with isBeanNull recording which one, then fires independent HTTP requests through OkHttpUtils:
 * the item details, a read-status notice, and three check-mark lists that each fill their own text
 * view. Only the detail callback chains further, fetching checkId and, when fromType is "add", the
 * server's list of handle buttons. Those buttons read checkId, buttonKindListBean and
 * dbdDetailBean when clicked, and a broadcast receiver closes the page once a psUploadSuccessful
 * action arrives.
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

public class BwdDetailActivity extends AppCompatActivity {

    Toolbar toolBar;

    TextView bhTV;

    TextView lwhTV;

    TextView xdhfrqTV;

    TextView lwrqTV;

    TextView lwdwTV;

    TextView jbsxTV;

    TextView nbyjTV;

    TextView ldzsTV;

    TextView jbyjTV;

    TextView bzTV;


    LinearLayout handleBtnLayout;


    Button spBtn;

    Button fjBtn;

    Button zlcBtn;

    /**
     * Stays empty until the GetCheckID response arrives; a handle button clicked before then
     * passes the empty string on to PsActivity.
     */
    String checkId = "";

    KProgressHUD hud;

    /**
     * True when the screen was opened with a WfqdgwDetailBean, in which case gwDetailBean is set
     * and bean stays null; false means bean came from the GwspDetailBean extra. The methods pick
     * their flow id, slip type and slip number from whichever bean this selects.
     */
    Boolean isBeanNull;

    /**
     * Set by the GetFlowBtn callback and searched again on each handle-button click to find the
     * row matching the clicked label.
     */
    ButtonKindListBean buttonKindListBean;

    /**
     * Only the value "add" makes the detail callback request the handle buttons.
     */
    String fromType = "";

    BroadcastReceiver receiver;
    /**
     * Holds the first row of the detail response and is forwarded to PsActivity on a handle-button
     * click.
     */
    DbdDetailBean dbdDetailBean;
    GwspDetailBean bean;
    WfqdgwDetailBean gwDetailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bwd_detail);
        // Binding must follow setContentView so the binder can find the views in this layout.
        ButterKnife.bind(this);

        isBeanNull = false;
        Intent intent = getIntent();

        // The presence of a WfqdgwDetailBean decides the branch; onSaveInstanceState writes only
        // one of the two beans, so the same test picks the same branch after recreation.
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


        // The toolbar is not among the bound fields, so it is looked up here; its navigation click
        // just finishes the activity.
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These requests run concurrently and their callbacks may arrive in any order; each
        // callback writes only its own views or fields.
        loadEventInfo();

        // Sent only when a GwspDetailBean was supplied; the method returns early otherwise.
        sendReadStatus();


        // The caption is sent to the server to select the list, and the same string tells the
        // callback which text view to fill.
        loadPsInfo("批示");
        loadPsInfo("公文答复");
        loadPsInfo("结束");

        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        updataBoradcastReceiver();

        String currentFlowid = "";
        String currentId = "";
        if (isBeanNull) {
            currentFlowid = gwDetailBean.getGuidid();
            currentId = gwDetailBean.getId();
        } else {
            currentFlowid = bean.getJSON_guidid();
            currentId = bean.getJSON_id();
        }


        // The ids are copied into final locals so the anonymous listeners can capture them; they
        // are fixed at creation and not re-read on click.
        final String finalCurrentFlowid = currentFlowid;
        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BwdDetailActivity.this, GwnzSpListActivity.class);
                intent.putExtra("flowid", finalCurrentFlowid);
                startActivity(intent);
            }
        });

        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BwdDetailActivity.this, GwnzFjListActivity.class);
                intent.putExtra("flowid", finalCurrentFlowid);
                startActivity(intent);
            }
        });

        final String finalCurrentId = currentId;
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button passes the item id as eventid, while the other two pass the flow id.
                Intent intent = new Intent(BwdDetailActivity.this, WfqdgwListActivity.class);
                intent.putExtra("eventid", finalCurrentId);
                startActivity(intent);
            }
        });
    }


    //注册广播，收到上传成功的通知后关闭本页面.
    public void updataBoradcastReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("psUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate.
        unregisterReceiver(receiver);
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Only this action is added to the filter, so a match simply closes the detail page.
            if (intent.getAction().equals("psUploadSuccessful")) {

                BwdDetailActivity.this.finish();

            }

        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromType", fromType);
        // Only the bean selected by isBeanNull is saved, keeping the WfqdgwDetailBean key absent
        // whenever GwspDetailBean is used.
        if (isBeanNull == false) {
            outState.putSerializable("GwspDetailBean", bean);
        } else {
            outState.putSerializable("WfqdgwDetailBean", gwDetailBean);
        }

    }


    //加载checkId的方法,在点击处理按钮的时候需要使用此id
    private void loadCheckId() {

        // A plain GET with no parameters; the result reaches checkId through the callback.
        String url = MyApplication.mBaseUrl + "oa.asmx/GetCheckID";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new loadCheckIdCallback());

    }

    //加载checkId 的回调
    public class loadCheckIdCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String getResultStr = response.body().string();
            // Any literal {"d":null} text is cut out of the body before parsing, here and in every
            // other callback.
            getResultStr = getResultStr.replace("{\"d\":null}", "");
            Log.i("getResultStr01", getResultStr);
            Gson gson = new Gson();
            // The body is read as a JSON string literal, so Gson removes the quotes: a body of
            // "abc" with quotes yields abc.
            String resultStatus = gson.fromJson(getResultStr, String.class);

            return resultStatus;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(BwdDetailActivity.this, "流程节点加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            // Overwrites the empty default; the value is forwarded unchanged to PsActivity on a
            // handle-button click.
            checkId = (String) response;
        }
    }


    //加载显示的按钮的方法
    private void loadBtnForShow() {
        Map<String, String> params = new HashMap<>();

        String currentNownodenameValue = "";
        String currentSliptypeValue = "";
        if (isBeanNull) {
            currentNownodenameValue = gwDetailBean.getNownodename();
            currentSliptypeValue = gwDetailBean.getSliptype();
        } else {
            currentNownodenameValue = bean.getJSON_nownodename();
            currentSliptypeValue = bean.getJSON_sliptype();
        }
        // The node name and slip type of the current step are the only inputs the server gets for
        // choosing the handle buttons.
        params.put("nownodename", currentNownodenameValue);
        params.put("sliptype", currentSliptypeValue);


        String url = MyApplication.mBaseUrl + "oa.asmx/GetFlowBtn";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadBtnsCallback());

    }

    //加载按钮种类的回调
    public class loadBtnsCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string();
            getResultStr = getResultStr.replace("{\"d\":null}", "");
            Gson gson = new Gson();
            ButtonKindListBean resultStatus = gson.fromJson(getResultStr, ButtonKindListBean.class);

            return resultStatus;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(BwdDetailActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            // Kept in a field because HandleBtnClickListener searches its rows again by label.
            buttonKindListBean = (ButtonKindListBean) response;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean> rows = buttonKindListBean.getRows();
            List<ButtonDetailBean> finalRows = new ArrayList<ButtonDetailBean>();

            //通过资源文件，判断该按钮是否需要屏蔽.
            String[] unhandlekindArray = getResources().getStringArray(R.array.unhandlekind);
            // A row is dropped when its linkname equals any entry of the unhandlekind array; with
            // rows A, B, C and B listed there, only A and C become buttons.
            for (int i = 0; i < rows.size(); i++) {
                Boolean flag = true;
                ButtonDetailBean detailBean = rows.get(i);
                for (String string : unhandlekindArray) {
                    if (string.equals(detailBean.getJSON_linkname())) {
                        flag = false;
                        break;
                    }

                }
                if (flag) {
                    finalRows.add(detailBean);
                }

            }

            /**
             * colorArray为加载的固定按钮的颜色
             */
            int[] colorArray = new int[]{getResources().getColor(R.color.skyBlue), getResources().getColor(R.color.redColor), getResources().getColor(R.color.greenBlueColor), getResources().getColor(R.color.bananaYellow), getResources().getColor(R.color.darkRedColor)};

            // With no remaining rows the button layout is hidden instead.
            if (finalRows.size() > 0) {


                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                final int screenWidth = dm.widthPixels;
                final int screenHeight = dm.heightPixels;

                handleBtnLayout.setVisibility(View.VISIBLE);
                final Button[] btnArray = new Button[finalRows.size()];
                for (int i = 0; i < finalRows.size(); i++) {

                    ButtonDetailBean buttonDetailBean = finalRows.get(i);

                    btnArray[i] = new Button(BwdDetailActivity.this);
                    // Ids start at 2000 and rise by one per button, so each dynamic button gets
                    // its own id.
                    btnArray[i].setId(2000 + i);
                    // Buttons share the screen width evenly: three buttons on a display 1080
                    // pixels wide get 360 pixels each.
                    btnArray[i].setWidth((screenWidth / (finalRows.size())));
                    btnArray[i].setTextSize(16);
                    // Colours cycle through the five entries, so a sixth button reuses the first
                    // colour.
                    btnArray[i].setBackgroundColor(colorArray[i % colorArray.length]);
                    btnArray[i].setTextColor(getResources().getColor(R.color.white));
                    btnArray[i].setText(buttonDetailBean.getJSON_linkname());
                    // The listener keeps only the label text; the matching row is found again at
                    // click time.
                    btnArray[i].setOnClickListener(new BwdDetailActivity.HandleBtnClickListener(buttonDetailBean.getJSON_linkname()));
                    handleBtnLayout.addView(btnArray[i]);
                }


            } else {
                handleBtnLayout.setVisibility(View.GONE);
            }


        }
    }


    //发送关闭标志，向服务器发送已读取的信号
    private void sendReadStatus() {

        // Returns when the screen was opened with a WfqdgwDetailBean, since bean is then null and
        // all four slip values below come from it.
        if (bean == null) {
            return;
        }

        String currentSliptypeValue = bean.getJSON_sliptype();
        String currentGuididValue = bean.getJSON_guidid();
        String currentSetpcodeValue = bean.getJSON_stepcode();
        String currentCheckguidid = bean.getJSON_checkguidid();
        // loginid and kind come from the userInfo preferences, falling back to empty strings when
        // absent.
        SharedPreferences sharedReferences1 = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = sharedReferences1.getString("loginid", "");
        String logkind = sharedReferences1.getString("kind", "");

        Map<String, String> params = new HashMap<>();
        params.put("sliptype", currentSliptypeValue);
        params.put("stepcode", currentSetpcodeValue);
        params.put("loginid", loginid);
        params.put("guidid", currentGuididValue);
        params.put("checkguidid", currentCheckguidid);
        params.put("kind", logkind);

        String url = MyApplication.mBaseUrl + "oanew.asmx/closeSlip";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new sendReadStatusCallback());

    }


    //发送标志读取状态的回调
    public class sendReadStatusCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string();
            getResultStr = getResultStr.replace("{\"d\":null}", "");
            return getResultStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        /**
         * A successful reply is ignored; only failures are logged.
         */
        @Override
        public void onResponse(Object response, int id) {

        }
    }


    //加载事项详情
    private void loadEventInfo() {
        // The HUD cannot be cancelled by the user, so it stays until onError or onResponse
        // dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Map<String, String> paramsDate = new HashMap<>();


        String currentSplipnoValue = "";
        String currentSliptypeValue = "";
        if (isBeanNull) {
            currentSplipnoValue = gwDetailBean.getSlipno();
            currentSliptypeValue = gwDetailBean.getSliptype();
        } else {
            currentSplipnoValue = bean.getJSON_slipno();
            currentSliptypeValue = bean.getJSON_sliptype();
        }
        paramsDate.put("sliptype", currentSliptypeValue);
        // Slip type and slip number identify the item whose detail rows the server returns.
        paramsDate.put("slipno", currentSplipnoValue);

        String url = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipxqbysliptype";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsDate))
                .build()
                .execute(new loadEventInfoCallback());
    }


    //load EventInfo的回调
    public class loadEventInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string();
            getResultStr = getResultStr.replace("{\"d\":null}", "");
            Log.i("getResultStrBwd", getResultStr);
            Gson gson = new Gson();
            DbdDetailListBean dbdDetailListBean = gson.fromJson(getResultStr.toString(), DbdDetailListBean.class);
            return dbdDetailListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(BwdDetailActivity.this, "加载失败,请重试!", Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();

            DbdDetailListBean bean = (DbdDetailListBean) response;
            bean.getTotal();
            List<DbdDetailBean> rows = bean.getRows();
            // With an empty row list the HUD is gone but no view is filled, and neither checkId
            // nor the buttons are requested.
            if (rows.size() > 0) {
                dbdDetailBean = rows.get(0);
                bhTV.setText(dbdDetailBean.getJSON_checkguid());//编号
                // Removing the literal " 0:00:00" text leaves only the date part of these date
                // strings on screen.
                xdhfrqTV.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00", ""));//限定回复时间
                lwrqTV.setText(dbdDetailBean.getJSON_lwrq().replace(" 0:00:00", ""));//来文时间
                lwdwTV.setText(dbdDetailBean.getJSON_lwdw());//来文单位
                // The title goes through Html.fromHtml so any markup in it is rendered rather than
                // shown as tags.
                jbsxTV.setText(Html.fromHtml(dbdDetailBean.getJSON_title()));
                nbyjTV.setText(dbdDetailBean.getJSON_lbyj());//内部意见
                lwhTV.setText(dbdDetailBean.getJSON_ldps());//来文号

                //在此加载checkId
                loadCheckId();
                if (fromType.equals("add")) {
                    // Any fromType other than "add" leaves the handle buttons unrequested.
                    loadBtnForShow();
                }


            }

        }
    }


    //加载审批信息的方法
    private void loadPsInfo(String kind) {

        // loginid falls back to an empty string when userInfo has no such key.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = sharedPreferences.getString("loginid", "");

        Map<String, String> params = new HashMap<>();

        String currentFlowid = "";
        if (isBeanNull) {
            currentFlowid = gwDetailBean.getGuidid();
        } else {
            currentFlowid = bean.getJSON_guidid();
        }


        params.put("flowid", currentFlowid);
        params.put("caption", kind);
        params.put("loginid", loginid);
        Log.i("currentFlowid", currentFlowid + "," + kind);


        String url = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipCheckMark";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadCheckMarkInfoCallback(kind));


    }

    /**
     * Routes its reply by the caption it was created with: the first caption fills ldzsTV, "公文答复"
     * fills jbyjTV and "结束" fills bzTV.
     */
    public class loadCheckMarkInfoCallback extends Callback<Object> {
        String kind;

        public loadCheckMarkInfoCallback(String kind) {
            this.kind = kind;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr = response.body().string();
            resultStr = resultStr.replace("{\"d\":null}", "");
            Log.i("getResultStrPS", resultStr);

            Gson gson = new Gson();
            CheckMarkListBean checkMarkListBean = gson.fromJson(resultStr.toString(), CheckMarkListBean.class);

            return checkMarkListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            CheckMarkListBean checkMarkListBean = (CheckMarkListBean) response;
            List<CheckMarkBean> rows = checkMarkListBean.getRows();
            String psInfo = "";
            // With no rows, the target text view keeps whatever it showed before.
            if (rows.size() > 0) {
                if (kind.equals("批示")) {

                    for (int i = 0; i < rows.size(); i++) {
                        CheckMarkBean checkMarkBean = rows.get(i);
                        // For the first caption, rows with an empty user name are skipped; the
                        // other two captions include every row.
                        if (checkMarkBean.getJSON_username().equals("")) {
                        } else {
                            String temp1 = "批示领导: " + checkMarkBean.getJSON_username() + "\n";
                            String temp2 = "批示内容: " + checkMarkBean.getJSON_checkmark() + "\n";
                            String temp3 = "批示时间: " + checkMarkBean.getJSON_actcheckdate() + "\n";
                            // Each block starts with a newline, so two rows build
                            // "\nA\nB\nC\n\nD\nE\nF\n", which after the first newline is removed
                            // reads as two blocks split by a blank line.
                            psInfo = psInfo + "\n" + temp1 + temp2 + temp3;

                        }


                    }

                    // replaceFirst drops only the very first newline; any <br> tags in the server
                    // text then become line breaks. If every row was skipped, the view is set to
                    // an empty string.
                    psInfo = psInfo.replaceFirst("\n", "").replace("<br>", "\n");
                    ldzsTV.setText(psInfo);
                } else if (kind.equals("公文答复")) {
                    for (int i = 0; i < rows.size(); i++) {
                        CheckMarkBean checkMarkBean = rows.get(i);
                        String temp1 = "提交人: " + checkMarkBean.getJSON_username() + "\n";
                        String temp2 = "内容: " + checkMarkBean.getJSON_checkmark() + "\n";
                        String temp3 = "提交时间: " + checkMarkBean.getJSON_actcheckdate() + "\n";
                        psInfo = psInfo + "\n" + temp1 + temp2 + temp3;

                    }
                    psInfo = psInfo.replaceFirst("\n", "").replace("<br>", "\n");
                    jbyjTV.setText(psInfo);

                } else if (kind.equals("结束")) {
                    for (int i = 0; i < rows.size(); i++) {
                        CheckMarkBean checkMarkBean = rows.get(i);
                        String temp1 = "提交人: " + checkMarkBean.getJSON_username() + "\n";
                        String temp2 = "内容: " + checkMarkBean.getJSON_checkmark() + "\n";
                        String temp3 = "提交时间: " + checkMarkBean.getJSON_actcheckdate() + "\n";
                        psInfo = psInfo + "\n" + temp1 + temp2 + temp3;

                    }
                    psInfo = psInfo.replaceFirst("\n", "").replace("<br>", "\n");
                    bzTV.setText(psInfo);

                }


            }
        }


    }


    //以下是点击按钮处理的事件，跳转到批示界面

    class HandleBtnClickListener implements View.OnClickListener {
        String kind;

        public HandleBtnClickListener(String kind) {
            this.kind = kind;

        }

        @Override
        public void onClick(View view) {
            String[] unhandlekindArray = getResources().getStringArray(R.array.unhandlekind);
            for (int i = 0; i < unhandlekindArray.length; i++) {
                // Labels listed in unhandlekind only show an alert and return without opening
                // anything.
                if (kind.equals(unhandlekindArray[i])) {
                    new AlertDialog.Builder(BwdDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("请到\"示例平台\"平台端处理该事项!")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }
            }


            // The first row whose linkname equals the label is sent to PsActivity with checkId,
            // bean and dbdDetailBean; bean is null when the screen was opened with a
            // WfqdgwDetailBean.
            for (ButtonDetailBean detailBean : buttonKindListBean.getRows()) {
                if (detailBean.getJSON_linkname().equals(kind)) {
                    Intent intent = new Intent(BwdDetailActivity.this, PsActivity.class);
                    intent.putExtra("checkId", checkId);
                    intent.putExtra("GwspDetailBean", bean);
                    intent.putExtra("ButtonDetailBean", detailBean);
                    intent.putExtra("dbdDetailBean", dbdDetailBean);
                    BwdDetailActivity.this.startActivity(intent);
                    break;
                }
            }
        }
    }

}
