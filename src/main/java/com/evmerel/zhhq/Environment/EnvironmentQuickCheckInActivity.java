/*
 * Screen for one company's environmental checks: it shows a paged, pull-to-refresh list of
 * existing check records, opens EnvironmentJcInputActivity to view a record or start a new one,
 * and can submit a quick check in one tap. On creation it takes companyLoginid from the intent or
 * the saved state, loads the company's details into companyDetailList, and schedules the first
 * list refresh. Pull-down and pull-up both call loadCompanyCheckList, with isFirstLoad choosing
 * between replacing and appending pages, while index tracks the next startIndex. After a
 * successful quick check-in, and on an eventUploadSuccessful broadcast, the list scrolls to the
 * top and reloads. A single hud field holds whichever progress or result dialog is current.
 */
package com.evmerel.zhhq.Environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
import com.evmerel.zhhq.Environment.Bean.EnvironmentJcDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增检查
 */

public class EnvironmentQuickCheckInActivity extends AppCompatActivity {
    /**
     * These three fields are filled by the generated ViewBinder during ButterKnife.bind in
     * onCreate, so they must stay non-private for it to assign them.
     */
    @BindView(R.id.btn_quick_check_in)
    Button quickCheckinBtn;
    @BindView(R.id.btn_add_check)
    Button addCheckBtn;
    @BindView(R.id.tv_navi_titile)
    TextView naviTitleTV;

    /**
     * Looked up by hand after binding; its adapter and its refresh and click listeners are
     * instance fields declared below, already built before onCreate runs.
     */
    PullToRefreshListView companyCheckListView;

    /**
     * Next startIndex sent to hb_check_List: it starts at 1 and grows by 10 after each page, so
     * successive pages request 1, 11, 21 and so on.
     */
    int index = 1;
    /**
     * True means the next load replaces the list starting from index 1, and false means it appends
     * the next page; it also decides which toast a response may show.
     */
    boolean isFirstLoad;

    /**
     * Key of the company whose checks are listed; it is sent with every request here and passed on
     * to the add-check screen.
     */
    String companyLoginid;

    /**
     * Holds the current progress or result dialog. Each new dialog overwrites it, and delayed
     * dismissals act on whatever it holds when they run.
     */
    KProgressHUD hud;

    /**
     * Rows shown by the adapter, in the order the server returned them, across all loaded pages.
     */
    List<EnvironmentJcDetailBean> newJcDetailList = new ArrayList<>();
    /**
     * Filled by loadCompanyDetailCallback; only its first entry is read, by the quick check-in.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_quick_check_in);
        // Must run after setContentView so the bound views exist, and before naviTitleTV and the
        // buttons are used below.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EnvironmentQuickCheckInActivity.this.finish();
            }
        });

        naviTitleTV.setText("新增检查");

        Intent intent = getIntent();

        // A recreated activity takes the key saved by onSaveInstanceState rather than the intent
        // extra.
        if (savedInstanceState == null) {
            companyLoginid = intent.getStringExtra("companyLoginid");
        } else {
            companyLoginid = savedInstanceState.getString("companyLoginid");
        }

        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);
        // BOTH enables pull-down for a reload and pull-up for the next page, both routed to
        // companyCheckListRefreshListener.
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);
        companyCheckListView.setShowIndicator(false);


        // Starts the first list load through the refresh widget after 500 ms, so the loading
        // header is shown and the onRefreshComplete calls in the callbacks have a refresh to end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);

        addCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen receives only the company key and type add, whereas a row click
                // sends a full record with type show.
                Intent intent = new Intent(EnvironmentQuickCheckInActivity.this, EnvironmentJcInputActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("companyLoginid",companyLoginid);
                startActivity(intent);
            }
        });

        addCheckBtn.setText("开始检查");

        // Runs alongside the delayed list refresh; the two requests are independent and may finish
        // in either order.
        loadCompanyInfo();

        quickCheckinBtn.setOnClickListener(quickCheckinClickListener);

        // Registered here and unregistered in onDestroy, so the receiver lasts exactly as long as
        // the activity.
        updataBoradcastReceiver();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the company key across recreation; onCreate reads it back when savedInstanceState
        // is non-null.
        outState.putString("companyLoginid", companyLoginid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only reloads the list; the extras of the new intent are not read, so companyLoginid
        // keeps its value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);
    }

    BroadcastReceiver receiver;

    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        this.registerReceiver(receiver, intentFilter);
    }

    /**
     * Reacts to eventUploadSuccessful by scrolling to the top, switching to replace mode and
     * refreshing after 800 ms.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("eventUploadSuccessful")) {
                companyCheckListView.getRefreshableView().setSelection(0);
                // Set before the refresh so that loadCompanyCheckList clears the list and restarts
                // at index 1.
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    PullToRefreshBase.OnRefreshListener2 companyCheckListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down reloads from the first page, while pull-up sets isFirstLoad false so the
            // next page is appended.
            isFirstLoad = true;
            loadCompanyCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadCompanyCheckList();
        }
    };

    BaseAdapter companyCheckListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return newJcDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the record; click handling reads
            // newJcDetailList directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Inflates a row only when no view is offered for reuse; the ViewHolder stored in the
            // tag spares recycled rows from repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(EnvironmentQuickCheckInActivity.this).inflate(R.layout.item_list_company_check, null, false);
                viewHolder.companyNameTV = (TextView) view.findViewById(R.id.tv_company_name);
                viewHolder.jcryNameTV = (TextView) view.findViewById(R.id.tv_jcry);
                viewHolder.jrrqTV = (TextView) view.findViewById(R.id.tv_jc_time);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            EnvironmentJcDetailBean bean = newJcDetailList.get(position);
            viewHolder.companyNameTV.setText(bean.getCheckCompany());
            viewHolder.jcryNameTV.setText(bean.getCheckPeople());
            // Drops a trailing midnight time so only the date shows: a value ending in " 0:00:00"
            // keeps just the text before it, and any other time is shown unchanged.
            String jcrqText = bean.getCheckdate().replace(" 0:00:00", "");
            viewHolder.jrrqTV.setText(jcrqText);
            return view;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
        }
    };


    /**
     * Requests one page of up to 10 records for the company, starting at index; the results arrive
     * in loadRecentTradeListCallback.
     */
    void loadCompanyCheckList() {


        // In replace mode the list is emptied and redrawn before the request, so the old rows
        // vanish while the first page loads.
        if (isFirstLoad == true) {
            index = 1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }

        Map<String, String> param = new HashMap<>();
        // Fixes the page size at 10, matching the step by which onResponse advances index.
        param.put("number", "10");
        param.put("startIndex", String.valueOf(index));
        param.put("companyLoginid", companyLoginid);
        param.put("loginid", "");
        param.put("bh", "");
        param.put("departid", "");

        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_check_List";

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(param))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    /**
     * Parses one page of hb_check_List results into a separate list; onResponse then appends that
     * page to newJcDetailList and updates paging.
     */
    public class loadRecentTradeListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String string = response.body().string();
            // The body is a JSON object whose d field is itself a JSON string, and that inner
            // string holds a list array of records, so it is parsed a second time below.
            Map<String, String> firstResponse = new Gson().fromJson(string, Map.class);
            Log.i("firstResponse", firstResponse.toString());
            String companylistString = firstResponse.get("d");
            Log.i("companylist", companylistString);

            JSONObject jsonObject = new JSONObject(companylistString);
            // A missing list key or an element that is not an object throws here and fails the
            // request.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<EnvironmentJcDetailBean> pageList = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = (JSONObject) jsonArray.get(j);

                EnvironmentJcDetailBean environmentJcDetailBean = new Gson().fromJson(object.toString(), EnvironmentJcDetailBean.class);
                // Parsed rows are collected here and appended to the shared list in onResponse.
                // The list is emptied only by loadCompanyCheckList in replace mode.
                pageList.add(environmentJcDetailBean);

            }
            return pageList;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
            // Ends the refresh animation even on failure. The list keeps whatever rows it had,
            // which after a pull-down is none, because loadCompanyCheckList already cleared them.
            companyCheckListView.onRefreshComplete();
            Toast.makeText(EnvironmentQuickCheckInActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            newJcDetailList.addAll((List<EnvironmentJcDetailBean>) o);
            List<EnvironmentJcDetailBean> list = newJcDetailList;
            // An empty list after a replace load means the company has no records, so the
            // no-records toast is shown.
            if (list.size() == 0 && isFirstLoad == true) {
                Toast.makeText(EnvironmentQuickCheckInActivity.this, "没有相关的检查记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(list.size() - index));
            // Compares the list size with index before index advances. After a second page of 10
            // rows the size is 20 and index is 11, giving 9, so no toast appears. A short page of
            // 5 gives 15 − 11 = 4, so the all-loaded toast appears.
            if (list.size() - index < 9 && isFirstLoad == false) {
                Toast.makeText(EnvironmentQuickCheckInActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances to the next startIndex, for example from 1 to 11, whatever the page's
            // actual row count.
            index += 10;
            companyCheckListAdapter.notifyDataSetChanged();
            companyCheckListView.onRefreshComplete();


        }
    }


    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads the row at i - 1, so position 0 is treated as a non-data row above the
            // records.
            EnvironmentJcDetailBean jcDetailBean = newJcDetailList.get(i - 1);
            Intent intent = new Intent(EnvironmentQuickCheckInActivity.this, EnvironmentJcInputActivity.class);
            intent.putExtra("newJcDetailBean", jcDetailBean);
            // Type show opens the passed record for viewing rather than adding a new one.
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

    /**
     * Submits a new check record dated today in one tap, with no input screen.
     */
    View.OnClickListener quickCheckinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageView equipImageView = new ImageView(EnvironmentQuickCheckInActivity.this);
            equipImageView.setImageResource(R.drawable.suprise);
            // Not cancellable, so it stays until eventUploadCallBack replaces it with a result
            // dialog.
            hud = KProgressHUD.create(EnvironmentQuickCheckInActivity.this).
                    setCustomView(equipImageView).
                    setLabel("正在提交事项!").
                    setDimAmount(0.5f).setCancellable(false).
                    show();

            // Profile values default to empty strings when they are not stored, and are sent as
            // such.
            SharedPreferences userSP = getSharedPreferences("userInfo", Context.MODE_PRIVATE);//loginid realName departid depart
            String loginid = userSP.getString("loginid", "");
            String departid = userSP.getString("departid", "");
            String depart = userSP.getString("depart", "");
            String realName = userSP.getString("realName", "");

            String checkCompany = "";
            String trueAddress = "";
            String farendaibiao = "";
            String hbzy = "";
            String hbzyPhone = "";

            // Company fields come from the first loaded company detail; if loadCompanyInfo has not
            // finished or found none, they are sent empty.
            if (companyDetailList.size() > 0) {
                EnvironmentCompanyDetailBean companyDetailBean = companyDetailList.get(0);
                checkCompany = companyDetailBean.getCompanyName();
                trueAddress = companyDetailBean.getAddress();
                farendaibiao = companyDetailBean.getFrdb();
                hbzy = companyDetailBean.getHbzy();
                hbzyPhone = companyDetailBean.getHbzyPhone();
            }

            Calendar calendar = Calendar.getInstance();


            // Both strings come from the same Calendar instance, so checkdate, jcdate and posttime
            // describe the same moment.
            String dateFormat = DateFormat.format("yyy/MM/dd", calendar).toString();
            String postTimeFormat = DateFormat.format("yyy/MM/dd HH:mm:ss", calendar).toString();

            // Fields this screen cannot fill are sent as empty strings, and realName fills both
            // realName and checkPeople.
            Map<String,String> map = new HashMap<>();
            map.put("action", "add");
            map.put("bh", "");
            map.put("companyid", "");
            map.put("companyLoginid", companyLoginid);
            map.put("loginid", loginid);
            map.put("realName", realName);
            map.put("departid", departid);
            map.put("checkPeople", realName);
            map.put("xtPeople", "");
            map.put("farendaibiao",farendaibiao);
            map.put("checkdate", dateFormat);
            map.put("checkkind", "");
            map.put("hbzy",hbzy);
            map.put("hbzyPhone", hbzyPhone);
            map.put("trueAddress",trueAddress);
            map.put("level", "");
            map.put("content", "");
            map.put("zgremarks", "");
            map.put("zgdate", "");
            map.put("checkCompany", checkCompany);
            map.put("companyfk", "");
            map.put("fkDate", "");
            map.put("filesName", "");
            map.put("filesPath", "");
            map.put("poster", "");
            map.put("depart", depart);
            map.put("iszg", "");
            map.put("ifzg", "");
            map.put("ifsp", "");
            map.put("spyj", "");
            map.put("spld", "");
            map.put("checkobj", "");
            map.put("spdate", "");
            map.put("yzstring", "");
            map.put("posttime", postTimeFormat);
            map.put("drNum", "");
            map.put("source", "android");
            map.put("ishdc", "");
            map.put("x", "");
            map.put("y", "");
            map.put("hpzxqk", "");
            map.put("cwqk", "");
            map.put("fq", "");
            map.put("wf", "");
            map.put("wrfzssqk", "");
            map.put("wfdfcsjsqk", "");
            map.put("wfdfqk", "");
            map.put("wfzyczqk", "");
            map.put("hjbhztzrlsqk", "");
            map.put("sj", "");
            map.put("zw", "");
            map.put("fqclss", "");
            map.put("dsr", "");
            map.put("jcr", "");
            map.put("cwqk_fq", "");
            map.put("cwqk_wf", "");
            map.put("jcdate", dateFormat);


            String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_check";

            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .build()
                    .execute(new eventUploadCallBack());
        }
    };

    /**
     * Closes the current hud after 2 s; used after error dialogs so they show only briefly.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After 2 s it closes the success dialog, then reloads the list from the top using the same
     * steps as Receiver.
     */
    private void scheduleDismissWithUploadSuccessful() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                companyCheckListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);
            }
        }, 2000);
    }

    /**
     * Handles the quick check-in result. onResponse does not inspect the returned d value, so any
     * parsed response shows the success dialog and triggers the reload.
     */
    public class eventUploadCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String responseString = response.body().string();
            Map<String, String> resultMap = new Gson().fromJson(responseString, Map.class);

            return resultMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            // The submitting dialog is closed before the error dialog takes its place in hud.
            hud.dismiss();
            ImageView errorImageView = new ImageView(EnvironmentQuickCheckInActivity.this);
            errorImageView.setImageResource(R.drawable.error);
            hud = KProgressHUD
                    .create(EnvironmentQuickCheckInActivity.this)
                    .setCustomView(errorImageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object o, int i) {
            hud.dismiss();
            ImageView correctImageCiew = new ImageView(EnvironmentQuickCheckInActivity.this);
            correctImageCiew.setImageResource(R.drawable.correct);
            hud = KProgressHUD
                    .create(EnvironmentQuickCheckInActivity.this)
                    .setCustomView(correctImageCiew)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithUploadSuccessful();
        }
    }


    /**
     * Shows a blocking spinner and requests the company's details by companyLoginid, sending the
     * other filters blank.
     */
    public void loadCompanyInfo() {
        hud = KProgressHUD.create(EnvironmentQuickCheckInActivity.this).
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).
                setLabel("加载中!").setCancellable(false).
                setDimAmount(0.5f).show();
        Log.i("loginidInfo", companyLoginid + "33333");

        Map<String, String> parameter = new HashMap<>();
        parameter.put("companyName", "");
        parameter.put("id", "");
        parameter.put("companyLoginid", companyLoginid);
        parameter.put("loginid", "");
        parameter.put("departid", "");
        parameter.put("startIndex", "");
        parameter.put("number", "");

        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parameter))
                .build()
                .execute(new loadCompanyDetailCallback());

    }

    /**
     * Fills companyDetailList with the parsed companies; onResponse only closes the spinner.
     */
    public class loadCompanyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String string = response.body().string();
            Map<String, String> firstResponse = new Gson().fromJson(string, Map.class);
            Log.i("firstResponse", firstResponse.toString());
            String companylistString = firstResponse.get("d");
            Log.i("companylist", companylistString);

            JSONObject jsonObject = new JSONObject(companylistString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = (JSONObject) jsonArray.get(j);

                EnvironmentCompanyDetailBean companyDetailBean = new Gson().fromJson(object.toString(), EnvironmentCompanyDetailBean.class);
                // Entries are appended, never replaced, so each call to loadCompanyInfo adds to
                // the list, while only the first entry is ever read.
                companyDetailList.add(companyDetailBean);
            }

            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
            hud.dismiss();
            ImageView errorImageView = new ImageView(EnvironmentQuickCheckInActivity.this);
            errorImageView.setImageResource(R.drawable.error);
            // Replaces the spinner with an error dialog that scheduleDismiss closes after 2 s;
            // companyDetailList then stays empty, so a quick check-in sends blank company fields.
            hud = KProgressHUD
                    .create(EnvironmentQuickCheckInActivity.this)
                    .setCustomView(errorImageView)
                    .setLabel("加载企业信息失败!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object o, int i) {
            hud.dismiss();
        }
    }


}
