/*
 * Shows one patrol record, identified by bh, together with its processing history, and offers
 * actions that depend on the type extra. onCreate restores the record keys from the intent or the
 * saved bundle, and initView then starts a chain of requests. loadXcDetail fills the header fields
 * and requests two photo sets and the process list. loadQfList counts the process entries, calls
 * showBtn to reveal and wire the action layouts, reorders the entries for the list adapter and
 * fetches photos for each finish application. Sending to a leader runs loadFgldList, a choice
 * dialog and sendToLd, which broadcasts and closes the activity on success. A "finishActivity"
 * broadcast also closes it.
 */
package com.evmerel.zhhq.Hzz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.Hzz.Bean.HdFgldDetailInfoBean;
import com.evmerel.zhhq.Hzz.Bean.HdXcDetailBean;
import com.evmerel.zhhq.Hzz.Bean.HdXcProcessDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.KProgressHudUtils;
import com.evmerel.zhhq.Hzz.HzzUtils.PhotoChooseGridViewAdapter;
import com.evmerel.zhhq.Hzz.HzzUtils.RmoveLastChar;
import com.evmerel.zhhq.Hzz.LdHandle.HzzChooseDepartActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzDepartApplyChangeActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzDepartApplyFinishActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzLdFininshCheckActivity;
import com.evmerel.zhhq.Hzz.LdHandle.XhUnHandleChangeListActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.ImageInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class XhRecordDetailActivity extends AppCompatActivity {

    /**
     * These view fields have package access and no annotations because
     * XhRecordDetailActivity$$ViewBinder, in the same package, assigns them. A renamed or removed
     * field must be changed there too.
     */
    TextView xchzxmTV;
    TextView hdlxTV;
    TextView xcsjTV;
    TextView hdmcTV;
    TextView xcddTV;
    TextView qdTV;
    TextView zdTV;
    TextView cdTV;
    TextView szlwTV;
    TextView skxzcTV;
    TextView hzTV;
    TextView hzzlTV;
    TextView btTV;
    TextView hdqkTV;
    TextView wzckTV;
    TextView wzckBtn;
    ListViewForScrollView listView;
    MyGridView photoGridView;
    MyGridView hzxcPhotoGridView;

    /**
     * Shown only when type is "hz_dfs". Its two buttons start either the department choice or the
     * leader choice.
     */
    LinearLayout hzbdfsLayout;
    TextView fsgzldwBtn;
    TextView fsgldBtn;
    /*
    领导待审批
     */
    LinearLayout lddspLayout;
    TextView lddspBtn;

    /*
    主办单位处理 开始
     */
    LinearLayout zbdwclLayout;
    TextView bgsqBtn;
    TextView cjsqBtn;

    /**
     * The first record returned by loadXcDetail. Its bh is the entity id used for the two header
     * photo requests.
     */
    HdXcDetailBean hdXcDetailBean;

    /**
     * showBtn compares this with "hz_dfs", "hz_dcj", "zbdwcl" and "ld_dcj" to pick which action
     * layout becomes visible. Any other value leaves all of them as the layout declares them.
     */
    private String type;
    /**
     * One HUD field is shared by loadFgldList, sendToLd and the delayed dismiss tasks. Each of
     * them dismisses or replaces whatever HUD the field holds at that moment.
     */
    KProgressHUD hud;
    /*
    巡查编号
     */
    private String bh;
    /**
     * Registered in onCreate and unregistered in onDestroy, so exactly one registration exists per
     * activity instance.
     */
    BroadcastReceiver receiver;

    /**
     * Apart from qfsj, these values are not displayed here. The change-approval button only
     * forwards them to XhUnHandleChangeListActivity. For type "ld_dcj", an empty qfsj makes
     * showBtn show lddspLayout instead of ldhzclLayout.
     */
    private String qfsj, zbdw, xbdw, zbdwId, xbdwId,clsxjy;


    /*
    领导 开始
    */
    LinearLayout ldhzclLayout;
    TextView bgspBtn;
    TextView cjspBtn;


    /**
     * Counts every "反馈提交" entry in the process list. dsqBtnShow prints it in the bgsqBtn label
     * when it is above zero.
     */
    int changeUploadCount = 0;
    /**
     * Holds the "反馈提交" entries whose checkStatus is "0". bgspBtn hands the whole list to
     * XhUnHandleChangeListActivity, or shows an alert when it is empty.
     */
    List<HdXcProcessDetailBean> unhandleChangeApplyList = new ArrayList<>();
    /**
     * Counts the "领导审批" entries whose oType2 is "反馈提交".
     */
    int changeHandleCount = 0;
    /**
     * Counts the "申请处结" entries. Subtracting finishHandleCount gives the number of applications
     * still waiting for approval.
     */
    int finishApplyCount = 0;

    /**
     * The "申请处结" entries in server order. The cjspBtn and cjsqBtn handlers remove from it the
     * applications that already have an approval.
     */
    List<HdXcProcessDetailBean> finishApplyList =new ArrayList<>();

    /**
     * Counts the "领导审批" entries whose oType2 is "申请处结". finishHandleList holds those same entries,
     * and their pid links each one to the application it approves.
     */
    int finishHandleCount = 0;
    List<HdXcProcessDetailBean> finishHandleList =new ArrayList<>();

    /**
     * Counts the "单位答复" entries whose sendPeople equals the stored loginName. Like the other
     * counters, it starts at zero for each activity instance and only loadQfList adds to it.
     */
    int subDepartReplyCount = 0;

    /**
     * The steps run in a fixed order: setContentView must come before ButterKnife.bind so the ids
     * exist, and bind must come before initView because initView uses listView immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xh_record_detail);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // On a fresh start the keys come from the launching intent. After recreation they come
        // from the bundle written by onSaveInstanceState, under the same key names.
        if (savedInstanceState == null) {
            type = intent.getStringExtra("type");
            bh = intent.getStringExtra("bh");
            qfsj = intent.getStringExtra("qfsj");
            zbdw = intent.getStringExtra("zbdw");
            xbdw = intent.getStringExtra("xbdw");
            zbdwId = intent.getStringExtra("zbdwId");
            xbdwId = intent.getStringExtra("xbdwId");
            clsxjy = intent.getStringExtra("clsxjy");
        } else {
            type = savedInstanceState.getString("type");
            bh = savedInstanceState.getString("bh");
            qfsj = savedInstanceState.getString("qfsj");
            zbdw = savedInstanceState.getString("zbdw");
            xbdw = savedInstanceState.getString("xbdw");
            zbdwId = savedInstanceState.getString("zbdwId");
            xbdwId = savedInstanceState.getString("xbdwId");
            clsxjy = savedInstanceState.getString("clsxjy");

        }

        initView();
        updataBoradcastReceiver();
    }

    /**
     * Listens only for the "finishActivity" action. Any component that sends that broadcast closes
     * this screen.
     */
    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivity");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing activity's finish.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only "finishActivity", but the action is still compared before
            // finishing.
            if (intent.getAction().equals("finishActivity")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate. Without it the receiver would
        // outlive the activity.
        unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("bh", bh);
        outState.putString("qfsj", qfsj);
        outState.putString("zbdw", zbdw);
        outState.putString("xbdw", xbdw);
        outState.putString("zbdwId", zbdwId);
        outState.putString("xbdwId", xbdwId);
        outState.putString("clsxjy", clsxjy);

    }

    /**
     * The adapter is attached before any request starts, so the later notifyDataSetChanged calls
     * refresh rows that are already displayed.
     */
    private void initView() {

        listView.setFocusable(false);
        listView.setAdapter(tradeRecordListItemAdapter);

        // Starts the request chain: detail, then photos and process list, then buttons and
        // per-application photos.
        loadXcDetail();
    }


    /**
     * Runs once per loadQfList response, after the counters and lists are filled, because the
     * button labels and handlers read them. The checks are separate ifs, but type holds one value,
     * so at most one branch applies. For "ld_dcj", an empty qfsj shows lddspLayout; any other qfsj
     * shows ldhzclLayout, the same layout "hz_dcj" uses.
     */
    private void showBtn() {

        if (type.equals("hz_dfs")) {
            hzbdfsLayout.setVisibility(View.VISIBLE);
            fsgzldwBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only bh is passed on, under the key "eventBh". The lddspBtn handler below
                    // starts the same screen in the same way.
                    Intent intent = new Intent(XhRecordDetailActivity.this, HzzChooseDepartActivity.class);
                    intent.putExtra("eventBh", bh);
                    startActivity(intent);
                }
            });

            fsgldBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    loadFgldList();
                }
            });
        }

        /*
        动态加载 start
         */
        if (type.equals("hz_dcj")) {
            ldhzclLayout.setVisibility(View.VISIBLE);
            dcjBtnShow();
        }

        if (type.equals("zbdwcl")){
            zbdwclLayout.setVisibility(View.VISIBLE);

            dsqBtnShow();
        }


        if (type.equals("ld_dcj")){
            if (qfsj.equals("")){
                lddspLayout.setVisibility(View.VISIBLE);
                lddspBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(XhRecordDetailActivity.this,HzzChooseDepartActivity.class);
                        intent.putExtra("eventBh",bh);
                        startActivity(intent);
                    }
                });
            } else {
                ldhzclLayout.setVisibility(View.VISIBLE);
                dcjBtnShow();
            }
        }
         /*
        动态加载 end
         */
    }



    /*
     领导发送
     */
    private void loadFgldList() {
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = userInfo.getString("loginid", "");

        String url;
        Map params = new HashMap<String, String>();
        params.put("classid", "10001");
        params.put("realName", "");
        params.put("kind", "");
        params.put("loginid", "");

        // Any HUD still shown is dismissed first, because the field is about to point at a new
        // one. setCancellable(false) keeps the loading HUD on screen until a callback replaces it.
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        url = MyApplication.mBaseUrlShort + "workFlow/workFlow.asmx/getdepart";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jcResp = response.body().string();

                        Map jclist_map = new Gson().fromJson(jcResp, Map.class);
                        String jcStr = (String) jclist_map.get("d");
                        JSONObject json = new JSONObject(jcStr);
                        JSONArray array = json.getJSONArray("list");

                        List<HdFgldDetailInfoBean> list = new ArrayList<HdFgldDetailInfoBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject a = (JSONObject) array.get(i);

                            Gson gson = new Gson();
                            HdFgldDetailInfoBean hdFgldDetailInfoBean = gson.fromJson(a.toString(), HdFgldDetailInfoBean.class);

                            list.add(hdFgldDetailInfoBean);
                        }

                        return list;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ImageView imageView = new ImageView(XhRecordDetailActivity.this);
                        imageView.setImageResource(R.drawable.error);

                        hud.dismiss();
                        hud = KProgressHUD.create(XhRecordDetailActivity.this).setCustomView(imageView)
                                .setLabel("加载错误,请重试!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.i("Response", response.toString());

                        hud.dismiss();

                        final List<HdFgldDetailInfoBean> hdDetailList = (List<HdFgldDetailInfoBean>) response;

                        String[] fgldList = new String[hdDetailList.size()];
                        for (int i = 0; i < hdDetailList.size(); i++) {
                            fgldList[i] = hdDetailList.get(i).getRealName();
                        }

                        if (fgldList.length == 0) {
                            Toast.makeText(XhRecordDetailActivity.this, "没有获取到领导信息!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Passing -1 means no item starts checked. Tapping a name dismisses
                            // the dialog and sends at once; there is no confirm step.
                            new AlertDialog.Builder(XhRecordDetailActivity.this).setTitle("请选择要发送的领导")
                                    .setSingleChoiceItems(fgldList, -1,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    HdFgldDetailInfoBean hdFgldDetailInfoBean = hdDetailList.get(which);//获取到对应的领导bean
                                                    dialog.dismiss();
                                                    sendToLd(hdFgldDetailInfoBean.getLoginid());

                                                }
                                            }
                                    ).show();
                        }

                    }
                });
    }

    /**
     * Posts the current user's loginid and realName, the chosen leader id and this record's bh. No
     * loading HUD is shown for this request. onResponse dismisses the HUD still held in the field
     * before showing the success HUD.
     */
    private void sendToLd(String fgldId) {
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = userInfo.getString("loginid", "");
        String realName = userInfo.getString("realName", "");


        String url;
        Map params = new HashMap<String, String>();
        params.put("loginid", loginId);
        params.put("realName", realName);
        params.put("fgldid", fgldId);
        params.put("bh", bh);

        // Uses MyApplication.mBaseUrl, whereas the leader list comes from mBaseUrlShort.
        url = MyApplication.mBaseUrl + "river_pd.asmx/sendld";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jcResp = response.body().string();

                        Map jclist_map = new Gson().fromJson(jcResp, Map.class);
                        Log.i("jcResponse", jclist_map.toString());
                        String jcStr = (String) jclist_map.get("d");
                        return jcStr;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        ImageView imageView = new ImageView(XhRecordDetailActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        hud = KProgressHUD.create(XhRecordDetailActivity.this).setCustomView(imageView)
                                .setLabel("事项发送失败，请检查!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        hud.dismiss();

                        ImageView imageView = new ImageView(XhRecordDetailActivity.this);
                        imageView.setImageResource(R.drawable.correct);
                        hud = KProgressHUD.create(XhRecordDetailActivity.this).setCustomView(imageView)
                                .setLabel("事项提交成功!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        // After the success HUD has been shown for 3000 ms, the activity
                        // broadcasts and closes itself.
                        scheduleDismissWithActivityDismiss();

                    }
                });
    }

    /**
     * The Handler posts to the looper of the thread that calls this method. The runnable reads hud
     * when it fires, so if another HUD has been assigned in the meantime, that newer HUD is the
     * one dismissed.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);


    }


    /**
     * After 3000 ms, sends a "removeInitialLoadStatus" broadcast for whatever listens elsewhere,
     * dismisses the current HUD and finishes. The broadcast goes out before finish.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
                i.setAction("removeInitialLoadStatus");
                sendBroadcast(i);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }


    /**
     * Wires the leader's two approval buttons. It reads unhandleChangeApplyList and the finish
     * counters and lists, so it must run only after loadQfList has filled them.
     */
    private void dcjBtnShow() {
        bgspBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unhandleChangeApplyList.size() == 0) {
                    new AlertView("提示", "无变更申请!", null, new String[]{"确定"}, null,
                            XhRecordDetailActivity.this, AlertView.Style.Alert, null).show();
                } else {
                    Intent intent = new Intent(XhRecordDetailActivity.this, XhUnHandleChangeListActivity.class);
                    // The list is put into the intent by serialization, so HdXcProcessDetailBean
                    // has to remain serializable for this extra to work.
                    intent.putExtra("unHandleChangeList", (Serializable) unhandleChangeApplyList);
                    intent.putExtra("bh", bh);
                    intent.putExtra("qfsj", qfsj);
                    intent.putExtra("zbdw", zbdw);
                    intent.putExtra("xbdw", xbdw);
                    intent.putExtra("zbdwId", zbdwId);
                    intent.putExtra("xbdwId", xbdwId);
                    intent.putExtra("clsxjy", clsxjy);

                    startActivity(intent);
                }

            }
        });


        // With pending history, the label becomes two HTML lines. For example, finishApplyCount 2
        // gives "处结审批" above a small "已申请处结2次".
        if (finishApplyCount >0){
            String htmlBtnStr = "<font color='#FFFFFFF'>处结审批</font> <br>" +
                    String.format("<small> <font color='#FFFFFF'>已申请处结%s次<font> </small>", finishApplyCount);

            cjspBtn.setText(Html.fromHtml(htmlBtnStr));

        } else {
            cjspBtn.setText("处结审批");
        }

        cjspBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, 3 applications and 2 approvals give 1. That one pending application
                // is sent on, and 0 or less shows the alert instead.
                int needCheckCount = finishApplyCount - finishHandleCount;
                if (needCheckCount > 0){
                    // tmpFinish refers to the same list object as finishApplyList. The removals
                    // below therefore shrink the field itself, and the shrinkage persists across
                    // later clicks.
                    List<HdXcProcessDetailBean> tmpFinish = finishApplyList;
                    // 倒序遍历，删除已审批的申请时不会跳过后面的元素
                    for (int i = finishApplyList.size() - 1; i >= 0; i--) {
                        HdXcProcessDetailBean bean = finishApplyList.get(i);
                        for (int j = 0; j < finishHandleList.size(); j++) {
                            // An application counts as handled when some approval's pid equals its
                            // id. Each application is compared with every approval.
                            if (finishHandleList.get(j).getPid().equals(bean.getId())) {
                                tmpFinish.remove(bean);
                            }
                        }
                    }

                    Intent intent = new Intent(XhRecordDetailActivity.this, HzzLdFininshCheckActivity.class);
                    // Opens the approval screen on the first application that is still unapproved,
                    // in server order.
                    intent.putExtra("EventDetailBean",tmpFinish.get(0));
                    intent.putExtra("bh", bh);
                    startActivity(intent);
                } else {
                    new AlertView("提示", "无相关处结申请!", null, new String[]{"确定"}, null,
                            XhRecordDetailActivity.this, AlertView.Style.Alert, null).show();
                }
            }
        });

    }

    /**
     * Wires the responsible unit's two request buttons from the counters filled by loadQfList.
     * Unlike dcjBtnShow, its change-request button always opens the request form.
     */
    private void dsqBtnShow() {

        if (changeUploadCount >0){
            String htmlBtnStr = "<font color='#FFFFFFF'>变更申请</font> <br>" +
                    String.format("<small> <font color='#FFFFFF'>已申请变更%s次<font> </small>", changeUploadCount);

            bgsqBtn.setText(Html.fromHtml(htmlBtnStr));

        } else {
            bgsqBtn.setText("变更申请");
        }


        bgsqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              /*
              变更申请
               */
                Intent intent =new Intent(XhRecordDetailActivity.this,HzzDepartApplyChangeActivity.class);
                intent.putExtra("bh",bh);
                startActivity(intent);
            }
        });

        // The label is plain "处结申请" unless unapproved applications remain. For example, 2
        // applications with 1 approval give the two-line "修改处结申请" label showing the count 2, while
        // 2 with 2 approvals keep the plain text.
        if (finishApplyCount>0){
            cjsqBtn.setText("处结申请");

            int needCheckCount = finishApplyCount - finishHandleCount;
            if (needCheckCount>0){
                String htmlBtnStr = "<font color='#FFFFFFF'>修改处结申请</font> <br>" +
                        String.format("<small> <font color='#FFFFFF'>已申请处结%s次<font> </small>", finishApplyCount);

                cjsqBtn.setText(Html.fromHtml(htmlBtnStr));
            }

        } else {
            cjsqBtn.setText("处结申请");
        }
        cjsqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

           /*
            处结申请
             */
                int needCheckCount = finishApplyCount - finishHandleCount;
                // When an application is still pending, the form opens in "edit" mode on the first
                // unapproved application. Otherwise it opens in "add" mode with only bh.
                if (needCheckCount>0){
                    List<HdXcProcessDetailBean> tmpFinish = finishApplyList;
                    // 倒序遍历，删除已审批的申请时不会跳过后面的元素
                    for (int i = finishApplyList.size() - 1; i >= 0; i--) {
                        HdXcProcessDetailBean bean = finishApplyList.get(i);
                        for (int j = 0; j < finishHandleList.size(); j++) {
                            if (finishHandleList.get(j).getPid().equals(bean.getId())) {
                                tmpFinish.remove(bean);
                            }
                        }
                    }

                    Intent intent =new Intent(XhRecordDetailActivity.this,HzzDepartApplyFinishActivity.class);
                    intent.putExtra("type","edit");
                    intent.putExtra("EventDetailBean",tmpFinish.get(0));
                    intent.putExtra("bh",bh);
                    startActivity(intent);

                } else {
                    Intent intent =new Intent(XhRecordDetailActivity.this,HzzDepartApplyFinishActivity.class);
                    intent.putExtra("type","add");
                    intent.putExtra("bh",bh);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Requests a single patrol record by bh: number "1" from startIndex "0", with the other
     * filters left empty. On success, it fills the header and starts the photo and process-list
     * requests.
     */
    private void loadXcDetail() {
        Map params = new HashMap<String, String>();
        params.put("bh", bh);
        params.put("loginid", "");
        params.put("departid", "");
        params.put("number", "1");
        params.put("startIndex", "0");
        params.put("ifmyriver", "");
        params.put("hzloginid", "");

        String url = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_patrol_List";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jcResp = response.body().string();

                        Map jclist_map = new Gson().fromJson(jcResp, Map.class);
                        Log.i("jcResponse", jclist_map.toString());
                        String jcStr = (String) jclist_map.get("d");

                        Log.i("jclist", jcStr);
                        JSONObject json = new JSONObject(jcStr);

                        JSONArray array = json.getJSONArray("list");
                        List<HdXcDetailBean> xcDetailedBeanList = new ArrayList<HdXcDetailBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject a = (JSONObject) array.get(i);

                            Gson gson = new Gson();
                            HdXcDetailBean hdXcDetailBean = gson.fromJson(a.toString(), HdXcDetailBean.class);

                            xcDetailedBeanList.add(hdXcDetailBean);
                        }
                        return xcDetailedBeanList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.i("error111", e.toString());

                        new KProgressHudUtils().showErrorHud(XhRecordDetailActivity.this, "加载错误", 2000, false);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        new KProgressHudUtils().disMiss();

                        List<HdXcDetailBean> list = (List<HdXcDetailBean>) response;
                        // An empty list, meaning no record for this bh, is reported with the same
                        // error HUD. The photos, process list and buttons are then not loaded.
                        if (list.size() == 0) {
                            new KProgressHudUtils().showErrorHud(XhRecordDetailActivity.this, "加载错误", 2000, false);
                        } else {
                            // Only the first record is used. The two photo requests and loadQfList
                            // started below run independently, and their callbacks may arrive in
                            // any order.
                            hdXcDetailBean = list.get(0);

                            xchzxmTV.setText(hdXcDetailBean.getHzName());
                            // Drops a trailing " 0:00:00" time part so only the date portion is
                            // shown.
                            xcsjTV.setText(hdXcDetailBean.getXcTime().replace(" 0:00:00", ""));
                            hdlxTV.setText(hdXcDetailBean.getHdType());
                            hdmcTV.setText(hdXcDetailBean.getHdmc());
                            xcddTV.setText(hdXcDetailBean.getXcdd());
                            qdTV.setText(hdXcDetailBean.getQd());
                            zdTV.setText(hdXcDetailBean.getZd());
                            cdTV.setText(hdXcDetailBean.getCd());
                            szlwTV.setText(hdXcDetailBean.getSzlw());
                            skxzcTV.setText(RmoveLastChar.removeLastComma(hdXcDetailBean.getSkxzc()));
                            hzTV.setText(hdXcDetailBean.getHz());
                            hzzlTV.setText(hdXcDetailBean.getHzzl());
                            btTV.setText(hdXcDetailBean.getTitle());
                            hdqkTV.setText(hdXcDetailBean.getHdInfo());
                            wzckTV.setText(hdXcDetailBean.getXy());
                            wzckBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The location text is expected as "x,y". For example,
                                    // "120.1,30.2" sends x "120.1" and y "30.2" to
                                    // FastPathMapActivity. Empty text, or text with any other
                                    // number of comma-separated parts, only shows a toast.
                                    if (wzckTV.getText().toString().equals("")){
                                        Toast.makeText(XhRecordDetailActivity.this,"没有坐标点，无法查看",Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(XhRecordDetailActivity.this, FastPathMapActivity.class);
                                        String[] coordArray = wzckTV.getText().toString().split(",");
                                        if (coordArray.length == 2) {
                                            intent.putExtra("y", coordArray[1]);
                                            intent.putExtra("x", coordArray[0]);
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(XhRecordDetailActivity.this,"坐标点格式不正确，无法查看",Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                }
                            });

                            /*
                            加载图片 start
                             */
                            loadImgInfoWithBh(hdXcDetailBean.getBh(),1);

                            // Two photo sets are requested: the record's bh fills photoGridView
                            // (type 1), and bh plus "hz" fills hzxcPhotoGridView (type 2).
                            loadImgInfoWithBh(hdXcDetailBean.getBh()+"hz",2);

                            /*
                            加载图片 end
                             */

                            /*
                            加载签发列表
                             */

                            loadQfList();

                        }
                    }
                });
    }


    /**
     * The int parameter type shadows the String field of the same name. Here 1 selects
     * photoGridView, 2 selects hzxcPhotoGridView, and any other value builds the lists but
     * attaches no adapter.
     */
    private void loadImgInfoWithBh(final String entityId, final int type){
        Map params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jcResp = response.body().string();

                        Map jclist_map = new Gson().fromJson(jcResp, Map.class);
                        Log.i("firstResponse", jclist_map.toString());
                        String jcStr = (String) jclist_map.get("d");
                        Log.i("companylist", jcStr);


                        JSONObject json = new JSONObject(jcStr);

                        // Image responses carry their entries under "imageInfoSet" rather than
                        // "list".
                        JSONArray array = json.getJSONArray("imageInfoSet");
                        List<ImageInfoBean> imageInfoBeanList = new ArrayList<ImageInfoBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject a = (JSONObject) array.get(i);

                            Gson gson = new Gson();
                            ImageInfoBean imageInfoBean = gson.fromJson(a.toString(), ImageInfoBean.class);

                            imageInfoBeanList.add(imageInfoBean);
                        }

                        return imageInfoBeanList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        List<ImageInfoBean> list = (List<ImageInfoBean>) response;
                        List<String> oldPhotoNameList = new ArrayList<String>();
                        List<String> oldPhotoPathList = new ArrayList<String>();
                        List<String> absolutePhotoPathList = new ArrayList<String>();


                        // Paths are normalised to be relative, then prefixed again to make them
                        // absolute. For example, mBaseUrlShort + "img/a.jpg" and "img/a.jpg" both
                        // give the relative "img/a.jpg" and the absolute mBaseUrlShort +
                        // "img/a.jpg". The three lists stay index-aligned per image.
                        for (int i = 0; i < list.size(); i++) {
                            ImageInfoBean bean = list.get(i);
                            String tmpPath = bean.getPath();
                            if (bean.getPath().startsWith(MyApplication.mBaseUrlShort)) {
                                tmpPath = tmpPath.replace(MyApplication.mBaseUrlShort, "");
                            }
                            oldPhotoNameList.add(bean.getName());
                            oldPhotoPathList.add(tmpPath);
                            absolutePhotoPathList.add(MyApplication.mBaseUrlShort + tmpPath);

                        }

                        if (type == 1) {
                            photoGridView.setFocusable(false);
                            // The "show" mode is passed with an empty result callback, so the grid
                            // only displays the existing photos.
                            final PhotoChooseGridViewAdapter adapter = new PhotoChooseGridViewAdapter(absolutePhotoPathList, oldPhotoNameList, oldPhotoPathList, "show", XhRecordDetailActivity.this, new PhotoChooseGridViewAdapter.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderResult(List<String> dataList, List<String> oldPhotoPathList, List<String> oldPhotoNameList) {

                                }
                            });

                            photoGridView.setAdapter(adapter);

                        }else if (type ==2){
                            hzxcPhotoGridView.setFocusable(false);
                            final PhotoChooseGridViewAdapter adapter = new PhotoChooseGridViewAdapter(absolutePhotoPathList, oldPhotoNameList, oldPhotoPathList, "show", XhRecordDetailActivity.this, new PhotoChooseGridViewAdapter.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderResult(List<String> dataList, List<String> oldPhotoPathList, List<String> oldPhotoNameList) {

                                }
                            });
                            hzxcPhotoGridView.setAdapter(adapter);
                        }
                    }
                });

    }




    /**
     * Loads up to 100 process entries for bh. It then fills the counters and lists, wires the
     * buttons, reorders the entries for the adapter and requests photos for each finish
     * application.
     */
    private void loadQfList() {
        Map params = new HashMap<String, String>();
        params.put("bh", bh);
        params.put("id", "");
        params.put("number", "100");
        params.put("startIndex", "0");
        String url= MyApplication.mBaseUrl +"river_pd.asmx/river_patrol_process";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jcResp = response.body().string();

                        Map jclist_map = new Gson().fromJson(jcResp, Map.class);
                        Log.i("jcResponse", jclist_map.toString());
                        String jcStr = (String) jclist_map.get("d");

                        Log.i("jclist", jcStr);
                        JSONObject json = new JSONObject(jcStr);

                        JSONArray array = json.getJSONArray("list");
                        // The loop below fills this list backwards. For example, server entries
                        // [A, B, C] come back as [C, B, A].
                        List<HdXcProcessDetailBean> eventDetailBeenList = new ArrayList<HdXcProcessDetailBean>();
                        //倒序读取处理记录
                        for (int i = array.length() - 1; i >= 0; i--) {
                            JSONObject a = (JSONObject) array.get(i);
                            Gson gson = new Gson();
                            HdXcProcessDetailBean processDetailedBeen = gson.fromJson(a.toString(), HdXcProcessDetailBean.class);
                            eventDetailBeenList.add(processDetailedBeen);
                        }
                        return eventDetailBeenList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.i("error111", e.toString());

                        new KProgressHudUtils().showErrorHud(XhRecordDetailActivity.this, "加载错误", 2000, false);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        new KProgressHudUtils().disMiss();

                        List<HdXcProcessDetailBean> list = (List<HdXcProcessDetailBean>) response;

                        // Collects the "申请处结" entries whose photos are requested after the list
                        // has been sorted.
                        List<HdXcProcessDetailBean> tmpDataList = new ArrayList<HdXcProcessDetailBean>();

                        if (list.size()>0){

                            // Walking from the end undoes the reversal made while parsing, so with
                            // the list [C, B, A] the entries are counted in server order A, B, C.
                            // unhandleChangeApplyList, finishApplyList and finishHandleList
                            // therefore keep server order.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                // loginName is compared with sendPeople for "单位答复" entries. An
                                // empty stored value matches only entries with an empty
                                // sendPeople.
                                String loginName = getSharedPreferences("userInfo", MODE_PRIVATE).getString("loginName", "");
                                HdXcProcessDetailBean eventDetailBean = list.get(i);


                                // Each entry falls into at most one category, because the checks
                                // are chained with else. Types not listed here change no counter.
                                if (eventDetailBean.getoType1().equals("反馈提交")) {
                                    changeUploadCount++;
                                    if (eventDetailBean.getCheckStatus().equals("0")){
                                        unhandleChangeApplyList.add(eventDetailBean);
                                    }
                                } else if (eventDetailBean.getoType1().equals("领导审批") && eventDetailBean.getoType2().equals("反馈提交")) {
                                    changeHandleCount++;
                                } else if (eventDetailBean.getoType1().equals("申请处结")) {
                                    finishApplyCount++;
                                    tmpDataList.add(eventDetailBean);
                                    finishApplyList.add(eventDetailBean);


                                } else if (eventDetailBean.getoType1().equals("领导审批") && eventDetailBean.getoType2().equals("申请处结")) {
                                    finishHandleCount++;
                                    finishHandleList.add(eventDetailBean);

                                } else if (eventDetailBean.getoType1().equals("单位答复")) {

                                    if (loginName.equals(eventDetailBean.getSendPeople())) {
                                        subDepartReplyCount++;

                                    }

                                }
                            }

                        }


                        // Called only after every counter and list has been filled, since the
                        // labels and handlers it sets up read them.
                        showBtn();


                        // Sorting fills hdXcProcessDetailList before the per-application photo
                        // requests start, so their callbacks can find the matching rows.
                        sortedEventDetailList(list);
                        tradeRecordListItemAdapter.notifyDataSetChanged();

                        for (int i = 0; i < tmpDataList.size(); i++) {
                            HdXcProcessDetailBean bean = tmpDataList.get(i);
                            // The entry's bh1 is the entity id for its photos. The callback later
                            // locates the row with the same bh1.
                            loadImgInfoWithBh(bean.getBh1(), bean);
                        }
                    }
                });

    }

    /**
     * Orders entries for display: each "领导审批" entry follows the "反馈提交" or "申请处结" entry whose id
     * equals its pid. For example, [F(id 5), D, R(pid 5)] becomes [F, R, D]. An approval whose pid
     * matches no such entry is left out, as is any entry of a type not checked below.
     */
    private void sortedEventDetailList(List<HdXcProcessDetailBean> list) {

        List<HdXcProcessDetailBean> newTempList = new ArrayList<HdXcProcessDetailBean>();
        List<HdXcProcessDetailBean> lastTempList = new ArrayList<HdXcProcessDetailBean>();
        List<HdXcProcessDetailBean> reviewTempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HdXcProcessDetailBean processDetailedBeen = list.get(i);
            Log.i("logfirst---", processDetailedBeen.getoType1() + "---" + processDetailedBeen.getoType2());
            // The first pass splits the entries. Approvals of feedback or finish applications wait
            // in reviewTempList, and everything else that is kept goes to newTempList in its
            // current order.
            if (processDetailedBeen.getoType1().equals("领导审批") && processDetailedBeen.getoType2().equals("指派单位")) {
                newTempList.add(processDetailedBeen);
            } else if (processDetailedBeen.getoType1().equals("反馈提交")) {
                newTempList.add(processDetailedBeen);
            } else if (processDetailedBeen.getoType1().equals("领导审批") && processDetailedBeen.getoType2().equals("反馈提交")) {
                reviewTempList.add(processDetailedBeen);
            } else if (processDetailedBeen.getoType1().equals("申请处结")) {
                newTempList.add(processDetailedBeen);
            } else if (processDetailedBeen.getoType1().equals("领导审批") && processDetailedBeen.getoType2().equals("申请处结")) {
                reviewTempList.add(processDetailedBeen);
            } else if (processDetailedBeen.getoType1().equals("单位答复")) {
                newTempList.add(processDetailedBeen);
            }
        }
        Log.i("newTempList", newTempList.size()+"-------");
        Log.i("reviewTempList", reviewTempList.size()+"-------");
        // The second pass copies newTempList and inserts the matching approvals after each
        // feedback or application entry. Both branches match on pid only, so an approval follows
        // whichever parent has its id, whatever its oType2.
        for (int i = 0; i < newTempList.size(); i++) {
            HdXcProcessDetailBean processDetailedBeen = newTempList.get(i);
            Log.i("log---", processDetailedBeen.getoType1() + "---" + processDetailedBeen.getoType2());
            if (processDetailedBeen.getoType1().equals("反馈提交")) {
                lastTempList.add(processDetailedBeen);
                for (int j = 0; j < reviewTempList.size(); j++) {
                    HdXcProcessDetailBean bean = reviewTempList.get(j);
                    if (bean.getPid().equals(processDetailedBeen.getId())) {
                        lastTempList.add(bean);
                    }
                }
            } else if (processDetailedBeen.getoType1().equals("申请处结")) {
                lastTempList.add(processDetailedBeen);
                for (int j = 0; j < reviewTempList.size(); j++) {
                    HdXcProcessDetailBean bean = reviewTempList.get(j);
                    if (bean.getPid().equals(processDetailedBeen.getId())) {
                        lastTempList.add(bean);
                    }
                }
            } else {//其他
                lastTempList.add(processDetailedBeen);
            }
        }

        Log.i("lastTempList", lastTempList.size()+"-------");

        // The list is replaced in place, because the adapter reads this same list object. The
        // caller refreshes the adapter afterwards.
        hdXcProcessDetailList.clear();
        hdXcProcessDetailList.addAll(lastTempList);
    }

    /**
     * Fetches the photos of one finish application and attaches them to its row in
     * hdXcProcessDetailList. The row then shows its grid on the next refresh.
     */
    private void loadImgInfoWithBh(final String entityId, final HdXcProcessDetailBean bean){
        Map params = new HashMap<String, String>();
        params.put("entityId", entityId);
        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jcResp = response.body().string();

                        Map jclist_map = new Gson().fromJson(jcResp, Map.class);
                        Log.i("firstResponse", jclist_map.toString());
                        String jcStr = (String) jclist_map.get("d");
                        Log.i("companylist", jcStr);

                        JSONObject json = new JSONObject(jcStr);
                        JSONArray array = json.getJSONArray("imageInfoSet");
                        List<ImageInfoBean> imageInfoBeanList = new ArrayList<ImageInfoBean>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject a = (JSONObject) array.get(i);
                            Gson gson = new Gson();
                            ImageInfoBean imageInfoBean = gson.fromJson(a.toString(), ImageInfoBean.class);
                            imageInfoBeanList.add(imageInfoBean);
                        }
                        return imageInfoBeanList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        List<ImageInfoBean> list = (List<ImageInfoBean>) response;
                        List<String> oldPhotoNameList = new ArrayList<String>();
                        List<String> oldPhotoPathList = new ArrayList<String>();
                        List<String> absolutePhotoPathList = new ArrayList<String>();

                        if (list.size() >= 0) {
                            for (int i = 0; i < list.size(); i++) {
                                ImageInfoBean imageBean = list.get(i);
                                String tmpPath = imageBean.getPath();
                                if (imageBean.getPath().startsWith(MyApplication.mBaseUrlShort)) {
                                    tmpPath = tmpPath.replace(MyApplication.mBaseUrlShort, "");
                                }
                                oldPhotoNameList.add(imageBean.getName());
                                oldPhotoPathList.add(tmpPath);
                                absolutePhotoPathList.add(MyApplication.mBaseUrlShort + tmpPath);
                            }

                        }

                        // Only the first row whose bh1 matches receives the photos, because the
                        // loop breaks there.
                        for (int i = 0; i < hdXcProcessDetailList.size(); i++) {
                            HdXcProcessDetailBean organizeBean = hdXcProcessDetailList.get(i);
                            if (organizeBean.getBh1().equals(bean.getBh1())) {
                                organizeBean.setDataList(absolutePhotoPathList);
                                organizeBean.setOldPhotoNameList(oldPhotoNameList);
                                organizeBean.setOldPhotoPathList(oldPhotoPathList);
                                // Overwrites checkStatus with "successful". getView checks this
                                // value before building a photo grid for a "申请处结" row.
                                organizeBean.setCheckStatus("successful");

                                break;
                            }
                        }

                        // Redraws the list so the row just updated inflates its photo grid.
                        tradeRecordListItemAdapter.notifyDataSetChanged();

                    }
                });

    }


    /**
     * Rebuilt only by sortedEventDetailList. The adapter and the per-application photo callbacks
     * read it.
     */
    List<HdXcProcessDetailBean> hdXcProcessDetailList =new ArrayList<>();

    /**
     * An anonymous BaseAdapter over hdXcProcessDetailList. The row count always follows the
     * current contents of that list.
     */
    BaseAdapter tradeRecordListItemAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return hdXcProcessDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, rather than the entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Builds a layout for each entry kind that sortedEventDetailList keeps; a unit reply uses
        // the feedback row. A new view is inflated on every call and convertView is not reused.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            HdXcProcessDetailBean eventDetailBean = hdXcProcessDetailList.get(position);

            // An assignment entry shows the main and cooperating units, the content, the sender,
            // the deadline, bh and the post time.
            if (eventDetailBean.getoType1().equals("领导审批") && eventDetailBean.getoType2().equals("指派单位")) {
                itemView = LayoutInflater.from(XhRecordDetailActivity.this).inflate(R.layout.item_hd_event_detail_type_two, null);
                ViewHolderTypeTwo holder = new ViewHolderTypeTwo();
                holder.mainDepartmentTextView = (TextView) itemView.findViewById(R.id.tv_main_depart);
                holder.cooperateDepartmentTextView = (TextView) itemView.findViewById(R.id.tv_cooperate_depart);
                holder.checkContentTextView = (TextView) itemView.findViewById(R.id.tv_check_content);
                holder.signBossTextView = (TextView) itemView.findViewById(R.id.tv_sign_boss);

                holder.endTimeTextView = (TextView) itemView.findViewById(R.id.tv_end_time);

                holder.seriesNumberTextView = (TextView) itemView.findViewById(R.id.tv_series_number);
                holder.signTimeTextView = (TextView) itemView.findViewById(R.id.tv_sign_time);

                holder.mainDepartmentTextView.setText(eventDetailBean.getZbdw());
                holder.cooperateDepartmentTextView.setText(eventDetailBean.getXbdw());
                holder.checkContentTextView.setText(eventDetailBean.getContent());
                holder.signBossTextView.setText(eventDetailBean.getSendPeople());

                // Slashes become dashes and a zero time part is dropped. For example, "yyyy/M/d
                // 0:00:00" is shown as "yyyy-M-d".
                String endTime = eventDetailBean.getClsx().replaceAll("/", "-").replaceAll(" 0:00:00", "");
                holder.endTimeTextView.setText(endTime);

                holder.seriesNumberTextView.setText(eventDetailBean.getBh());
                String signTime = eventDetailBean.getPosttime().replaceAll("/", "-");
                holder.signTimeTextView.setText(signTime);

            } else if (eventDetailBean.getoType1().equals("反馈提交") || eventDetailBean.getoType1().equals("单位答复")) {
                itemView = LayoutInflater.from(XhRecordDetailActivity.this).inflate(R.layout.item_hd_event_detail_type_three, null);
                ViewHolderTypeThree holder = new ViewHolderTypeThree();
                holder.changeTypeTextView = (TextView) itemView.findViewById(R.id.tv_change_type);
                holder.changeContentTextView = (TextView) itemView.findViewById(R.id.tv_change_content);
                holder.changeDepartTextView = (TextView) itemView.findViewById(R.id.tv_change_depart);
                holder.changeTimeTextView = (TextView) itemView.findViewById(R.id.tv_change_time);

                holder.changeTypeTextView.setText(eventDetailBean.getoType2());
                holder.changeContentTextView.setText(eventDetailBean.getContent());
                holder.changeDepartTextView.setText(eventDetailBean.getSendPeople());
                String changeTime = eventDetailBean.getPosttime().replaceAll("/", "-");
                holder.changeTimeTextView.setText(changeTime);

            } else if (eventDetailBean.getoType1().equals("申请处结")) {
                itemView = LayoutInflater.from(XhRecordDetailActivity.this).inflate(R.layout.item_hd_event_detail_type_four, null);
                ViewHolderTypeFour holder = new ViewHolderTypeFour();
                holder.finishApplyTextView = (TextView) itemView.findViewById(R.id.tv_finish_apply);
                holder.gridView = (MyGridView) itemView.findViewById(R.id.gv_photo);
                holder.applyDepartTextView = (TextView) itemView.findViewById(R.id.tv_apply_depart);
                holder.applyTimeTextView = (TextView) itemView.findViewById(R.id.tv_apply_time);
                holder.gridViewRelative = (RelativeLayout) itemView.findViewById(R.id.relative_gridView);


                holder.finishApplyTextView.setText(eventDetailBean.getContent());
                holder.applyDepartTextView.setText(eventDetailBean.getSendPeople());
                String applyTime = eventDetailBean.getPosttime().replaceAll("/", "-");
                holder.applyTimeTextView.setText(applyTime);

                holder.gridView.setFocusable(false);
                // The grid gets an adapter only after the photo callback has marked this row
                // "successful". Before that, or when the request fails, the grid stays empty.
                if (eventDetailBean.getCheckStatus() != null) {

                    if (eventDetailBean.getCheckStatus().equals("successful")) {
                        PhotoChooseGridViewAdapter adapter = new PhotoChooseGridViewAdapter(eventDetailBean.getDataList(), eventDetailBean.getOldPhotoNameList(), eventDetailBean.getOldPhotoPathList(), "show", XhRecordDetailActivity.this, new PhotoChooseGridViewAdapter.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderResult(List<String> dataList, List<String> oldPhotoPathList, List<String> oldPhotoNameList) {

                            }
                        });

                        holder.gridView.setAdapter(adapter);


                    }
                }


            } else if (eventDetailBean.getoType1().equals("领导审批") && eventDetailBean.getoType2().equals("反馈提交")) {
                itemView = LayoutInflater.from(XhRecordDetailActivity.this).inflate(R.layout.item_hd_event_detail_type_five, null);
                ViewHolderTypeFive holder = new ViewHolderTypeFive();
                holder.mainDepartTextView = (TextView) itemView.findViewById(R.id.tv_main_depart);
                holder.cooperateDepartTextView= (TextView) itemView.findViewById(R.id.tv_cooperate_depart);
                holder.checkContentTextView = (TextView) itemView.findViewById(R.id.tv_check_content);
                holder.signBossTextView = (TextView) itemView.findViewById(R.id.tv_sign_boss);
                holder.degreeConfirmTextView = (TextView) itemView.findViewById(R.id.tv_degree_confirm);
                holder.seriesNumberTextView = (TextView) itemView.findViewById(R.id.tv_series_number);
                holder.endTimeTextView = (TextView) itemView.findViewById(R.id.tv_end_time);
                holder.checkTimeTextView = (TextView) itemView.findViewById(R.id.tv_check_time);

                holder.mainDepartLiner=(LinearLayout) itemView.findViewById(R.id.liner_main_depart);
                holder.cooperateDepartLiner=(LinearLayout) itemView.findViewById(R.id.liner_cooperate_depart);
                holder.endTimeLiner=(LinearLayout) itemView.findViewById(R.id.liner_end_time);
                holder.degreeConfirmLiner=(LinearLayout) itemView.findViewById(R.id.liner_degree_confirm);

                holder.mainDepartView=(View) itemView.findViewById(R.id.view_main_depart);
                holder.cooperateDepartView=(View) itemView.findViewById(R.id.view_cooperate_depart);
                holder.endTimeView=(View) itemView.findViewById(R.id.view_end_time);
                holder.degreeConfirmView=(View) itemView.findViewById(R.id.view_degree_confirm);


                //主办、协办部门为空时不显示
                if(eventDetailBean.getZbdw().equals("")){
                    holder.mainDepartLiner.setVisibility(View.GONE);
                    holder.mainDepartView.setVisibility(View.GONE);
                }else{
                    holder.mainDepartLiner.setVisibility(View.VISIBLE);
                    holder.mainDepartView.setVisibility(View.VISIBLE);
                    holder.mainDepartTextView.setText(eventDetailBean.getZbdw());
                }
                if(eventDetailBean.getXbdw().equals("")){
                    holder.cooperateDepartLiner.setVisibility(View.GONE);
                    holder.cooperateDepartView.setVisibility(View.GONE);
                }else{
                    holder.cooperateDepartLiner.setVisibility(View.VISIBLE);
                    holder.cooperateDepartView.setVisibility(View.VISIBLE);
                    holder.cooperateDepartTextView.setText(eventDetailBean.getXbdw());
                }

                holder.checkContentTextView.setText(eventDetailBean.getContent());
                holder.signBossTextView.setText(eventDetailBean.getSendPeople());
                holder.seriesNumberTextView.setText(eventDetailBean.getBh());
                String checkTime = eventDetailBean.getPosttime().replaceAll("/", "-");
                holder.checkTimeTextView.setText(checkTime);

                //为空时不显示
                if(eventDetailBean.getClsx().equals("")){
                    holder.endTimeLiner.setVisibility(View.GONE);
                    holder.endTimeView.setVisibility(View.GONE);
                }else{
                    holder.endTimeLiner.setVisibility(View.VISIBLE);
                    holder.endTimeView.setVisibility(View.VISIBLE);
                    String endTime = eventDetailBean.getClsx().replaceAll("/", "-").replaceAll(" 0:00:00", "");
                    holder.endTimeTextView.setText(endTime);
                }



            } else if (eventDetailBean.getoType1().equals("领导审批") && eventDetailBean.getoType2().equals("申请处结")) {

                itemView = LayoutInflater.from(XhRecordDetailActivity.this).inflate(R.layout.item_hd_event_detail_type_six, null);
                ViewHolderTypeSix holder = new ViewHolderTypeSix();
                holder.checkContentTextView = (TextView) itemView.findViewById(R.id.tv_check_content);
                holder.checkBossTextView = (TextView) itemView.findViewById(R.id.tv_check_boss);
                holder.checkTimeTextView = (TextView) itemView.findViewById(R.id.tv_check_time);
                holder.checkStatusTextView = (TextView) itemView.findViewById(R.id.tv_check_status);
                holder.gridView = (MyGridView) itemView.findViewById(R.id.gv_photo);
                holder.gridViewRelative = (RelativeLayout) itemView.findViewById(R.id.relative_gridView);



                holder.checkContentTextView.setText(eventDetailBean.getContent());
                holder.checkBossTextView.setText(eventDetailBean.getSendPeople());

                String checkTime = eventDetailBean.getPosttime().replaceAll("/", "-");
                holder.checkTimeTextView.setText(checkTime);

                // Only checkStatus "2" is shown as "同意"; every other value is shown as "不同意".
                String checkStatus = "不同意";
                if(eventDetailBean.getCheckStatus().equals("2")){
                    checkStatus = "同意";
                }
                holder.checkStatusTextView.setText(checkStatus);

                  // Rows approving a finish application always hide their photo grid and its
                  // container.
                  holder.gridView.setVisibility(View.GONE);
                  holder.gridViewRelative.setVisibility(View.GONE);

            }
            return itemView;
        }

        // Maps "1", "2" and "3" to "一般", "紧急" and "特急". Any other string is returned unchanged,
        // for example "4" stays "4".
        private String getDegreeWithStr(String str) {
            String result = str;
            if (str.equals("1")) {
                result = "一般";
            } else if (str.equals("2")) {
                result = "紧急";
            } else if (str.equals("3")) {
                result = "特急";
            }
            return result;
        }


        // These holders are plain field groups filled in getView, one holder per row layout.
        class ViewHolderTypeTwo {
            public TextView mainDepartmentTextView;
            public TextView cooperateDepartmentTextView;
            public TextView checkContentTextView;
            public TextView degreeTextView;
            public TextView signBossTextView;
            public TextView endTimeTextView;
            public TextView seriesNumberTextView;
            public TextView signTimeTextView;
        }

        class ViewHolderTypeFive {
            public TextView mainDepartTextView;
            public TextView cooperateDepartTextView;
            public TextView checkContentTextView;
            public TextView degreeConfirmTextView;
            public TextView signBossTextView;
            public TextView endTimeTextView;
            public TextView seriesNumberTextView;
            public TextView checkTimeTextView;

            public LinearLayout mainDepartLiner;
            public LinearLayout cooperateDepartLiner;
            public LinearLayout endTimeLiner;
            public LinearLayout degreeConfirmLiner;

            public View mainDepartView;
            public View cooperateDepartView;
            public View endTimeView;
            public View degreeConfirmView;
        }
        class ViewHolderTypeThree {
            public TextView changeTypeTextView;
            public TextView changeContentTextView;
            public TextView changeDepartTextView;
            public TextView changeTimeTextView;
        }
        class ViewHolderTypeFour {
            public TextView finishApplyTextView;
            public MyGridView gridView;
            public TextView applyDepartTextView;
            public TextView applyTimeTextView;
            public RelativeLayout gridViewRelative;

        }
        class ViewHolderTypeSix {
            public TextView checkContentTextView;
            public TextView checkBossTextView;
            public TextView checkTimeTextView;
            public TextView checkStatusTextView;
            public MyGridView gridView;
            public  RelativeLayout gridViewRelative;


        }
    };
}
