/*
 * Shows one document detail screen driven by a serializable bean from the intent or saved state.
 * That bean is either a GwspDetailBean or a WfqdgwDetailBean, and isBeanNull records which one
 * every request reads. onCreate starts the detail request, the read-status post and the "公文下发"
 * mark request. A successful detail response fills the text views, then requests the check id and
 * the "批示" and "结束" marks, and, for fromType "add", the handle buttons. Dynamic buttons open
 * PsActivity with the check id, the matching button row and the detail's bh. A
 * "psUploadSuccessful" broadcast closes the screen.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzFjListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzSpListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PsActivity;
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

public class KsrmzfDbdDetailActivity extends AppCompatActivity {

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
     * Node id from GetCheckID. It stays "" until loadCheckIdCallback succeeds, and PsActivity
     * receives whatever value it holds at click time.
     */
    String checkId = "";
    /**
     * Set only when no WfqdgwDetailBean was supplied. sendReadStatus and the PsActivity launch
     * read it directly.
     */
    GwspDetailBean bean;
    WfqdgwDetailBean gwDetailBean;
    /**
     * Unfiltered button list from GetFlowBtn. HandleBtnClickListener searches it by title, and it
     * is assigned before any handle button is created.
     */
    ButtonKindListBean buttonKindListBean;
    /**
     * First row of the detail response. It is null until loadEventInfoCallback gets at least one
     * row, and HandleBtnClickListener reads its bh.
     */
    KsrmzfdbdDetailBean dbdDetailBean;
    //判断跳转时传递的bean是否为空,true为WfqdgwDetailBean;false为GwspDetailBean
    Boolean isBeanNull = false;
    //标识该界面是由哪里跳转而来,add时加载处理按钮
    String fromType = "";
    /**
     * Created in loadEventInfo and dismissed in both outcomes of loadEventInfoCallback.
     */
    KProgressHUD hud;
    BroadcastReceiver receiver;
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksrmzf_dbd_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A first launch reads the intent. After recreation, the same keys are read from the
        // bundle written by onSaveInstanceState. In both cases, the presence of a WfqdgwDetailBean
        // sets isBeanNull to true.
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

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Needs bean or gwDetailBean, which are chosen above. The requests started here run
        // independently, and the detail response itself triggers the later ones.
        loadEventInfo();

        // Sends nothing when the screen was opened with a WfqdgwDetailBean.
        sendReadStatus();
        // "公文下发" writes only jbyjTV, which the detail response never touches, so it need not wait
        // for that response.
        loadPsInfo("公文下发");
        //监听意见处理成功后发出的广播
        updataBoradcastReceiver();

        // Stored as finals so the three click listeners below can use them. The flow id is the
        // guid id, while zlcBtn passes the plain id as eventid.
        final String currentFlowid;
        final String currentId;
        if (isBeanNull) {
            currentFlowid = gwDetailBean.getGuidid();
            currentId = gwDetailBean.getId();
        } else {
            currentFlowid = bean.getJSON_guidid();
            currentId = bean.getJSON_id();
        }

        spBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KsrmzfDbdDetailActivity.this, GwnzSpListActivity.class);
                intent.putExtra("flowid", currentFlowid);
                startActivity(intent);
            }
        });
        fjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KsrmzfDbdDetailActivity.this, GwnzFjListActivity.class);
                intent.putExtra("flowid", currentFlowid);
                startActivity(intent);
            }
        });
        zlcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KsrmzfDbdDetailActivity.this, WfqdgwListActivity.class);
                intent.putExtra("eventid", currentId);
                startActivity(intent);
            }
        });
    }

    //广播接收器
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen once another screen reports a successful submission.
            if (intent.getAction().equals("psUploadSuccessful")) {
                //finish当前activity
                finish();
            }
        }
    }

    //更新广播接收器
    public void updataBoradcastReceiver() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        //只有持有相同的action的接受者才能接收此广播
        intentFilter.addAction("psUploadSuccessful");
        //实例化广播监听器
        receiver = new Receiver();
        //将广播监听器和过滤器绑定
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in updataBoradcastReceiver from onCreate.
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fromType", fromType);
        // Stores only the bean in use. onCreate therefore finds a WfqdgwDetailBean key only when
        // isBeanNull was true, and restores the same branch.
        if (!isBeanNull) {
            outState.putSerializable("GwspDetailBean", bean);
        } else {
            outState.putSerializable("WfqdgwDetailBean", gwDetailBean);
        }
    }

    /**
     * 加载当前流程节点
     */
    private void loadCheckId() {
        // GET with no parameters. The result reaches checkId through loadCheckIdCallback.
        String URL = MyApplication.mBaseUrl + "oa.asmx/GetCheckID";
        OkHttpUtils.get()
                .url(URL)
                .build()
                .execute(new loadCheckIdCallback());
    }

    /**
     * 加载处理按钮类型列表
     */
    private void loadBtnForShow() {
        String nownodename;
        String sliptype;
        Map<String, String> map = new HashMap<>();
        // nownodename and sliptype come from whichever bean isBeanNull selects, under their
        // differing getter names.
        if (isBeanNull) {
            nownodename = gwDetailBean.getNownodename();
            sliptype = gwDetailBean.getSliptype();
        } else {
            nownodename = bean.getJSON_nownodename();
            sliptype = bean.getJSON_sliptype();
        }
        map.put("nownodename", nownodename);
        map.put("sliptype", sliptype);
        String URL = MyApplication.mBaseUrl + "oa.asmx/GetFlowBtn";
        OkHttpUtils.postString()
                .url(URL)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadBtnsCallback());
    }

    /**
     * 发出已读状态给流程中心
     */
    private void sendReadStatus() {
        // Returns without a request when bean is null, which is the WfqdgwDetailBean path.
        if (bean == null) {
            return;
        }
        String sliptype = bean.getJSON_sliptype();
        String guidid = bean.getJSON_guidid();
        String stepcode = bean.getJSON_stepcode();
        String checkguidid = bean.getJSON_checkguidid();

        // Missing "loginid" or "kind" entries are sent as empty strings.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid", "");
        String kind = sharedPreferences.getString("kind", "");
        Map<String, String> map = new HashMap<>();
        map.put("sliptype", sliptype);
        map.put("stepcode", stepcode);
        map.put("loginid", loginId);
        map.put("guidid", guidid);
        map.put("checkguidid", checkguidid);
        map.put("kind", kind);
        // The reply is not used: sendReadStatusCallback only logs errors.
        String URL = MyApplication.mBaseUrl + "oanew.asmx/closeSlip";
        OkHttpUtils.postString()
                .url(URL)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new sendReadStatusCallback());
    }

    /**
     * 加载事件公文详情
     */
    private void loadEventInfo() {
        // Not cancellable, so it blocks the screen until loadEventInfoCallback dismisses it on
        // success or failure.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String slipno;
        String sliptype;
        Map<String, String> map = new HashMap<>();
        if (isBeanNull) {
            slipno = gwDetailBean.getSlipno();
            sliptype = gwDetailBean.getSliptype();
        } else {
            slipno = bean.getJSON_slipno();
            sliptype = bean.getJSON_sliptype();
        }
        map.put("sliptype", sliptype);
        map.put("slipno", slipno);
        String URL = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipxqbysliptype";
        OkHttpUtils.postString()
                .url(URL)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadEventInfoCallback());
    }

    /**
     * 加载批示公文详情
     */
    private void loadPsInfo(final String kind) {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid", "");

        final String currentFlowid;
        if (isBeanNull) {
            currentFlowid = gwDetailBean.getGuidid();
        } else {
            currentFlowid = bean.getJSON_guidid();
        }

        // kind is sent as caption and is also given to the callback, which uses it to pick the
        // view to fill.
        Map<String, String> map = new HashMap<>();
        map.put("flowid", currentFlowid);
        map.put("caption", kind);
        map.put("loginid", loginId);
        Log.i("currentFlowid", currentFlowid + "," + kind);

        String URL = MyApplication.mBaseUrl + "oa.asmx/gwnz_slipCheckMark";
        OkHttpUtils.postString()
                .url(URL)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadCheckMarkInfoCallback(kind));
    }

    /**
     * kind selects the target view: "批示" writes ldzsTV, "公文下发" writes jbyjTV and "结束" writes bzTV.
     * Any other value parses the reply but writes nothing.
     */
    public class loadCheckMarkInfoCallback extends Callback<Object> {
        String kind;

        public loadCheckMarkInfoCallback(String kind) {
            super();
            this.kind = kind;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Removes every literal {"d":null} before parsing. For example, a body of
            // {"rows":[]}{"d":null} becomes {"rows":[]}.
            String str = response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStrPS", str);

            str = str.replace("{\"d\":null}", "");
            CheckMarkListBean listBean = new Gson().fromJson(str.toString(), CheckMarkListBean.class);
            return listBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object o, int id) {
            CheckMarkListBean listBean = (CheckMarkListBean) o;
            List<CheckMarkBean> rows = listBean.getRows();
            final int countNumber;
            StringBuilder stringBuilder = new StringBuilder();
            String psBodyStr = "";
            String psTeamaderTiemStr;
            String psContentTiemStr;
            String psTeamaderSubmitTiemStr;
            String submitTiemStr;
            String conclusionTiemStr;
            String conclusionContentTiemStr;
            String conclusionSubmitTiemStr;
            // An empty row list leaves every view unchanged.
            if (rows.size() > 0) {
                //拼接"领导批示"内容
                if (kind.equals("批示")) {
                    // For "批示", the text already in ldzsTV, set from jbyj by loadEventInfoCallback
                    // before this request was sent, is kept ahead of the marks and followed by a
                    // blank line.
                    if (!ldzsTV.getText().toString().equals("")) {
                        psBodyStr = ldzsTV.getText().toString() + "\n\n";
                    }
                } else if (kind.equals("备注")) {
                    if (!bzTV.getText().equals("")) {
                        psBodyStr = bzTV.getText().toString() + "\n\n";
                    }
                }

                if (kind.equals("批示")) {
                    countNumber = rows.size();
                    for (int i = 0; i < countNumber; i++) {
                        CheckMarkBean markBean = rows.get(i);
                        // Rows with an empty username are skipped in this branch only.
                        if (!markBean.getJSON_username().equals("")) {
                            psTeamaderTiemStr = "批示领导: " + markBean.getJSON_username() + "\n";
                            psContentTiemStr = "批示内容: " + markBean.getJSON_checkmark() + "\n";
                            psTeamaderSubmitTiemStr = "批示时间: " + markBean.getJSON_actcheckdate() + "\n";
                            psBodyStr = psBodyStr + "\n" + psTeamaderTiemStr + psContentTiemStr + psTeamaderSubmitTiemStr;
                        }
                    }
                    stringBuilder.append(psBodyStr);
                    psBodyStr = stringBuilder.toString();
                    // Each block starts with "\n", so replaceFirst drops just the first one. With
                    // existing text X and one row, "X\n\n\n批示领导: …" becomes "X\n\n批示领导: …". Server
                    // "<br>" tags then become line breaks.
                    psBodyStr = psBodyStr.replaceFirst("\n", "").replace("<br>", "\n");
                    ldzsTV.setText(psBodyStr);
                } else if (kind.equals("公文下发")) {
                    countNumber = rows.size();
                    for (int i = 0; i < countNumber; i++) {
                        CheckMarkBean markBean = rows.get(i);
                        submitTiemStr = "交办人: " + markBean.getJSON_username() + "\n";
                        psContentTiemStr = "交办内容: " + markBean.getJSON_checkmark() + "\n";
                        // One row with user A and mark B gives "\n交办人: A\n交办内容: B\n", which is
                        // trimmed below to "交办人: A\n交办内容: B\n".
                        psBodyStr = psBodyStr + "\n" + submitTiemStr + psContentTiemStr;
                    }
                    stringBuilder.append(psBodyStr);
                    psBodyStr = stringBuilder.toString();
                    psBodyStr = psBodyStr.replaceFirst("\n", "").replace("<br>", "\n");
                    jbyjTV.setText(psBodyStr);
                } else if (kind.equals("结束")) {
                    // No earlier text is prepended for "结束", so when rows come back, the remark
                    // written by loadEventInfoCallback is replaced.
                    countNumber = rows.size();
                    for (int i = 0; i < countNumber; i++) {
                        CheckMarkBean markBean = rows.get(i);
                        conclusionTiemStr = "备注人: " + markBean.getJSON_username() + "\n";
                        conclusionContentTiemStr = "备注内容: " + markBean.getJSON_checkmark() + "\n";
                        conclusionSubmitTiemStr = "备注时间: " + markBean.getJSON_actcheckdate() + "\n";
                        psBodyStr = psBodyStr + "\n" + conclusionTiemStr + conclusionContentTiemStr + conclusionSubmitTiemStr;
                    }
                    stringBuilder.append(psBodyStr);
                    psBodyStr = stringBuilder.toString();
                    psBodyStr = psBodyStr.replaceFirst("\n", "").replace("<br>", "\n");
                    bzTV.setText(psBodyStr);
                }
            }
        }
    }

    public class loadEventInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStr", str);

            str = str.replace("{\"d\":null}", "");
            // Same {"d":null} stripping as in loadCheckMarkInfoCallback before Gson parsing.
            KsrmzfdbdDetailListBean listBean = new Gson().fromJson(str, KsrmzfdbdDetailListBean.class);
            return listBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(KsrmzfDbdDetailActivity.this, "加载失败,请重试!", Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onResponse(Object o, int id) {
            // Dismissed first, so the dialog closes even when no rows come back.
            hud.dismiss();
            KsrmzfdbdDetailListBean listBean = (KsrmzfdbdDetailListBean) o;
            listBean.getTotal();
            List<KsrmzfdbdDetailBean> rows = listBean.getRows();
            // Only the first row is shown. With no rows, none of the follow-up requests below are
            // sent.
            if (rows.size() > 0) {
                dbdDetailBean = rows.get(0);
                bhTV.setText(dbdDetailBean.getJSON_slipno());
                // Removes a literal " 0:00:00" time part so only the date shows.
                xdhfrqTV.setText(dbdDetailBean.getJSON_xdhfsj().replace(" 0:00:00", ""));
                lwrqTV.setText(dbdDetailBean.getJSON_lwrq().replace(" 0:00:00", ""));
                lwdwTV.setText(dbdDetailBean.getJSON_lwdw().replace("<br>", "\n"));
                //设置Html文本
                if (dbdDetailBean.getJSON_jbsx() != null) {
                    // Html.fromHtml renders server markup. jbsx is the only field guarded against
                    // null.
                    jbsxTV.setText(Html.fromHtml(dbdDetailBean.getJSON_jbsx()));
                }
                // ldzsTV is seeded here, and loadPsInfo("批示") later appends to it, which is why
                // that request is issued only after this line.
                ldzsTV.setText(Html.fromHtml(dbdDetailBean.getJSON_jbyj()));
                bzTV.setText(Html.fromHtml(dbdDetailBean.getJSON_remark()));
                loadCheckId();
                loadPsInfo("批示");
                loadPsInfo("结束");
                //fromType为add时加载"处理按钮",否则不显示"处理按钮"
                if (fromType.equals("add")) {
                    loadBtnForShow();
                }
            }
        }
    }

    public class sendReadStatusCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, final int id) throws Exception {
            // Returns the stripped body, which onResponse ignores.
            return response.body().string().replace("{\"d\":null}", "");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(final Object o, int id) {
        }
    }

    public class loadBtnsCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string().replace("{\"d\":null}", "");
            ButtonKindListBean listBean = new Gson().fromJson(str.toString(), ButtonKindListBean.class);
            return listBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(KsrmzfDbdDetailActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onResponse(Object o, int id) {
            buttonKindListBean = (ButtonKindListBean) o;
            buttonKindListBean.getTotal();
            List<ButtonDetailBean> rows = buttonKindListBean.getRows();
            List<ButtonDetailBean> handleRows = new ArrayList<>();
            //不在本端处理的类型
            String[] unhandlekindList = getResources().getStringArray(R.array.unhandlekind);

            for (int i = 0; i < rows.size(); i++) {
                Boolean flag = true;
                final ButtonDetailBean detailBean = rows.get(i);
                for (String temp : unhandlekindList) {
                    if (temp.equals(detailBean.getJSON_linkname())) {
                        flag = false;
                        break;
                    }
                }

                if (flag == true) {
                    handleRows.add(detailBean);
                }
            }

            //设置按钮颜色列表
            int[] listButtonColor = new int[5];
            // Five colours assigned by index modulo 5, so a sixth button reuses skyBlue.
            listButtonColor[0] = getResources().getColor(R.color.skyBlue);
            listButtonColor[1] = getResources().getColor(R.color.redColor);
            listButtonColor[2] = getResources().getColor(R.color.greenBlueColor);
            listButtonColor[3] = getResources().getColor(R.color.bananaYellow);
            listButtonColor[4] = getResources().getColor(R.color.darkRedColor);

            //判断是否有可处理的按钮
            if (handleRows.size() > 0) {
                //加载可处理按钮
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics); // 为获取屏幕宽、高
                int mScreenWidth = metrics.widthPixels;
                int mScreenHeight = metrics.heightPixels;
                handleBtnLayout.setVisibility(View.VISIBLE);
                // Buttons share the screen width equally. For example, three buttons on a
                // 1080-px-wide display are each 360 px wide.
                Button[] btnHandle = new Button[handleRows.size()];

                for (int index = 0; index < handleRows.size(); index++) {
                    final ButtonDetailBean detailBean = handleRows.get(index);
                    btnHandle[index] = new Button(KsrmzfDbdDetailActivity.this);
                    // Ids run 2000, 2001, … in list order.
                    btnHandle[index].setId(2000 + index);
                    btnHandle[index].setWidth(mScreenWidth / handleRows.size());
                    btnHandle[index].setTextSize(16);
                    btnHandle[index].setBackgroundColor(listButtonColor[index % listButtonColor.length]);
                    btnHandle[index].setTextColor(getResources().getColor(R.color.white));
                    btnHandle[index].setText(detailBean.getJSON_linkname());
                    // Each listener keeps only the linkname and finds the full row again on click.
                    btnHandle[index].setOnClickListener(new HandleBtnClickListener(detailBean.getJSON_linkname()));
                    handleBtnLayout.addView(btnHandle[index]);
                }
            } else {
                // Hidden when every returned kind was filtered out or the list was empty.
                handleBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    class HandleBtnClickListener implements View.OnClickListener {
        String title;

        public HandleBtnClickListener(String title) {
            super();
            this.title = title;
        }

        @Override
        public void onClick(View v) {
            // Repeats the unhandlekind check. A matching title shows an explanatory dialog and
            // starts nothing.
            String[] unhandlekindList = getResources().getStringArray(R.array.unhandlekind);
            //此类事项需到平台端处理
            for (int i = 0; i < unhandlekindList.length; i++) {
                if (title.equals(unhandlekindList[i])) {
                    new AlertDialog.Builder(KsrmzfDbdDetailActivity.this).setTitle("提示").setMessage("请到\"智慧花桥\"平台端处理该事项!").setPositiveButton("确定", null).show();
                    return;
                }
            }

            // Only bh is copied into the DbdDetailBean passed on, taken from dbdDetailBean set by
            // loadEventInfoCallback.
            final DbdDetailBean gwFastDetailBean = new DbdDetailBean();
            gwFastDetailBean.setJSON_bh(dbdDetailBean.getJSON_bh());
            List<ButtonDetailBean> rows = buttonKindListBean.getRows();
            // The first row whose linkname equals the title is used, and later duplicates are
            // ignored.
            for (final ButtonDetailBean detailBean : rows) {
                if (!detailBean.getJSON_linkname().equals(title)) {
                    continue;
                }

                Intent intent = new Intent(KsrmzfDbdDetailActivity.this, PsActivity.class);
                // Passes checkId as it is now, which is "" if GetCheckID has not answered yet.
                intent.putExtra("checkId", checkId);
                intent.putExtra("GwspDetailBean", bean);
                intent.putExtra("ButtonDetailBean", detailBean);
                intent.putExtra("dbdDetailBean", gwFastDetailBean);
                startActivity(intent);
                break;
            }
        }
    }

    public class loadCheckIdCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string().replace("{\"d\":null}", "");
            Log.i("getResultStr01", str);
            // The stripped body is parsed as a JSON string literal, so a body of "\"abc\"" yields
            // abc.
            str = new Gson().fromJson(str, String.class);
            return str;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(KsrmzfDbdDetailActivity.this, "流程节点加载失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int id) {
            // Read later by HandleBtnClickListener when it opens PsActivity.
            checkId = (String) o;
        }
    }
}
