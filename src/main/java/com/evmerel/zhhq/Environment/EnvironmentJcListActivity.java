/*
 * Shows a paged, pull-to-refresh list of environment check records and opens a tapped record in
 * EnvironmentJcInputActivity in show mode. A pull down sets isFirstLoad and reloads from the first
 * page, while a pull up asks for the next ten. In both cases loadCheckList posts a JSON query, and
 * loadRecentTradeListCallback parses the reply and appends it to jcDetailList, the list that
 * checkListAdapter reads. checkType chooses the filter: "mine" sends the stored login id,
 * "company" sends the passed company id, and any other value sends neither. The first load starts
 * itself 500 ms after onCreate, and an "eventUploadSuccessful" broadcast scrolls to the top and
 * reloads.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Environment.Bean.EnvironmentJcDetailBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvironmentJcListActivity extends AppCompatActivity {

    PullToRefreshListView checkRecordList;

    KProgressHUD hud;

    /**
     * Holds every record loaded since the last reset. Pages are appended to it, and only a
     * pull-down reset in loadCheckList clears it.
     */
    List<EnvironmentJcDetailBean> jcDetailList = new ArrayList<EnvironmentJcDetailBean>();

    /**
     * True for a pull down (start again from the first page) and false for a pull up (append the
     * next page). loadCheckList reads it to decide whether to reset, and onResponse reads it to
     * decide on the end-of-list toast.
     */
    boolean isFirstLoad;

    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    /**
     * Start position of the next page, sent as startIndex. It returns to 1 on reset and advances
     * by 10 after each successful load, so the requests go 1, 11, 21 and so on.
     */
    int index = 1;

    /**
     * Filter mode taken from the intent or the saved state. loadCheckList compares it with equals,
     * so it must be non-null by the first load.
     */
    String checkType = "";
    String companyLoginid = "";

    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_jc_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A fresh start reads the filter from the launching intent; a recreated activity reads the
        // copies that onSaveInstanceState stored.
        if (savedInstanceState == null) {
            checkType = intent.getStringExtra("checkType");
            companyLoginid = intent.getStringExtra("companyLoginid");
        } else {
            checkType = savedInstanceState.getString("checkType");
            companyLoginid = savedInstanceState.getString("companyLoginid");

        }

        checkRecordList = (PullToRefreshListView) findViewById(R.id.lv_check_list);
        // BOTH lets the list refresh from the top and load more from the bottom, which
        // checkListRefreshListener maps to reset and append.
        checkRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        checkRecordList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        checkRecordList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        checkRecordList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        checkRecordList.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        checkRecordList.setOnRefreshListener(checkListRefreshListener);
        checkRecordList.setAdapter(checkListAdapter);
        checkRecordList.setOnItemClickListener(checkItemClickListener);
        checkRecordList.setShowIndicator(false);

        // setRefreshing shows the header and starts a load through checkListRefreshListener, so
        // the first page arrives without the user pulling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecordList.setRefreshing();
            }
        }, 500);
        // The receiver is registered here and unregistered in onDestroy, so broadcasts are handled
        // only while this activity exists.
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Strings are Serializable, so the getString calls in onCreate read these values back.
        savedInstanceState.putSerializable("checkType", checkType);
        savedInstanceState.putSerializable("companyLoginid", companyLoginid);
    }

    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");
        receiver = new Receiver();

        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Each direction only sets isFirstLoad before calling the shared loadCheckList, which decides
     * from that flag whether to reset.
     */
    PullToRefreshBase.OnRefreshListener2 checkListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            loadCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadCheckList();
        }
    };

    /**
     * 检查记录列表适配器
     */
    BaseAdapter checkListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return jcDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record; the click listener reads jcDetailList directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // A row is inflated once and then reused through its ViewHolder tag, so a recycled
                // view only has its text rebound.
                convertView = LayoutInflater.from(EnvironmentJcListActivity.this).inflate(R.layout.item_list_company_check, null);

                holder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                holder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                holder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EnvironmentJcDetailBean bean = jcDetailList.get(position);
            holder.companyNameTV.setText(bean.getCheckCompany());
            holder.jcryNameTV.setText(bean.getCheckPeople());
            // A date whose time part is exactly " 0:00:00" is shown as the date alone; any other
            // time stays in the text.
            String jcsj = bean.getCheckdate().replace(" 0:00:00", "");
            holder.jrrqTV.setText(jcsj);

            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
        }
    };

    /**
     * 检查记录点击监听器
     */
    AdapterView.OnItemClickListener checkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One row is taken to sit ahead of the data in this list view, so position - 1 indexes
            // jcDetailList. The record is passed to the input screen with type "show".
            EnvironmentJcDetailBean bean = jcDetailList.get(position - 1);
            Intent intent = new Intent(EnvironmentJcListActivity.this, EnvironmentJcInputActivity.class);
            intent.putExtra("newJcDetailBean", bean);
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

    void loadCheckList() {
        // On reset the list and the adapter are cleared before the request is sent, so a pull down
        // shows an empty list until the reply arrives.
        if (isFirstLoad) {
            index = 1;
            jcDetailList.clear();
            checkListAdapter.notifyDataSetChanged();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String userLoginid = "";
        String queryCompanyLoginid = "";
        // At most one of the two ids is sent non-empty. "mine" sends the stored login id and
        // "company" sends the id passed in. Any other value, such as "all", sends both ids empty.
        if (checkType.equals("mine")) {
            userLoginid = sharedPreferences.getString("loginid", "");
            queryCompanyLoginid = "";
        } else if (checkType.equals("company")) {
            queryCompanyLoginid = companyLoginid;
            userLoginid = "";
        } else {
            userLoginid = "";
            queryCompanyLoginid = "";
        }


        Map<String, String> parmsMap = new HashMap<String, String>();
        // Requests ten records starting at index; departid and bh are always sent empty.
        parmsMap.put("number", "10");
        parmsMap.put("startIndex", String.valueOf(index));
        parmsMap.put("companyLoginid", queryCompanyLoginid);
        parmsMap.put("loginid", userLoginid);
        parmsMap.put("departid", "");
        parmsMap.put("bh", "");

        String recentTradeUrl = MyApplication.mBaseUrl + "hqappService.asmx/hb_check_List";
        // The map is sent as a JSON string body, and loadRecentTradeListCallback handles the
        // reply.
        OkHttpUtils
                .postString()
                .url(recentTradeUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parmsMap))
                .build()
                .execute(new loadRecentTradeListCallback());

    }

    public class loadRecentTradeListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is JSON whose "d" field is itself a JSON string holding a "list" array.
            // The page's records are returned, and onResponse appends them to jcDetailList, so it
            // sees every page loaded so far.
            String result = response.body().string();
            Map loginResult = new Gson().fromJson(result, Map.class);
            Log.i("jcResponse", loginResult.toString());
            String jcObject = (String) loginResult.get("d");
            Log.i("jclist", jcObject);
            JSONObject xcjcjObject = new JSONObject(jcObject);
            JSONArray dataArray = xcjcjObject.getJSONArray("list");
            List<EnvironmentJcDetailBean> pageList = new ArrayList<EnvironmentJcDetailBean>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = (JSONObject) dataArray.get(i);
                EnvironmentJcDetailBean bean = new Gson().fromJson(object.toString(), EnvironmentJcDetailBean.class);
                pageList.add(bean);
            }

            return pageList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Stops the spinner and shows the error panel. jcDetailList and index are left
            // unchanged, so a later pull up asks for the same page again.
            checkRecordList.onRefreshComplete();

            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            // The list is changed here rather than in parseNetworkResponse, which keeps every
            // change to jcDetailList next to the adapter notify below.
            jcDetailList.addAll((List<EnvironmentJcDetailBean>) response);
            // testResultList is the same list object, so the checks below use the total count
            // across pages, not this page's size.
            List<EnvironmentJcDetailBean> testResultList = jcDetailList;

            if (testResultList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            Log.i("size", String.valueOf(testResultList.size() - index));

            // Example after a reset with index 1. A page of 10 makes size 10 and index 11. A pull
            // up bringing 10 more gives 20 - 11 = 9, which is not below 9, so no toast, and index
            // becomes 21. A pull up bringing 3 gives 23 - 21 = 2, which is below 9, so the toast
            // shows. Reset loads never show the toast.
            if (testResultList.size() - index < 9 && !isFirstLoad) {
                Toast.makeText(EnvironmentJcListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // index advances by the full page size even when fewer records came back.
            index += 10;
            checkListAdapter.notifyDataSetChanged();

            checkRecordList.onRefreshComplete();
        }
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            // Only the filtered action is acted on. The list scrolls to its top and isFirstLoad is
            // set before the refresh, which is delayed 800 ms and started the same way as in
            // onCreate.
            if (intent.getAction().equals("eventUploadSuccessful")) {
                checkRecordList.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkRecordList.setRefreshing();
                    }
                }, 800);

            }
        }
    }

}
