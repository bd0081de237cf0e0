/*
 * Shows a paged list of HdXcDetailBean patrol records from the river_patrol_List web service, ten
 * per request. Pull-down reloads from the first page, and pull-up appends the next page. Gestures
 * go through checkListRefreshListener, which sets isFirstLoad before loadCheckList posts the JSON
 * request. The callback parses the reply, merges it into jcDetailList and redraws
 * checkListAdapter, which reads that same list. index holds the next startIndex and grows by 10
 * after each reply; an eventUploadSuccessful broadcast reloads from the top, and tapping a row
 * opens AddXhRecordActivity in show mode.
 */
package com.evmerel.zhhq.Hzz;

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
import com.evmerel.zhhq.Hzz.Bean.HdXcDetailBean;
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

public class SimpleXhRecordActivity extends AppCompatActivity {

    KProgressHUD hud;
    PullToRefreshListView checkRecordList;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    BroadcastReceiver receiver;

    /**
     * Rows drawn by checkListAdapter. On a pull-down it is cleared only when the reply arrives, so
     * the old rows stay visible while the request is running.
     */
    List<HdXcDetailBean> jcDetailList = new ArrayList<>();
    /**
     * Grows by 10 after each reply, giving startIndex values 1, 11, 21 and so on; a pull-down
     * resets it before the request.
     */
    int index = 1;//第一次调用巡查list时的index是1；
    /**
     * "mine", "mycharge" or any other value; loadCheckList turns it into the user filter fields of
     * the request.
     */
    String type = "";
    /**
     * True for a pull-down reload, false for a pull-up; it is read both in loadCheckList and in
     * onResponse.
     */
    boolean isFirstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xh_record);

        // 标题栏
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
        // On a fresh launch the type comes from the intent extra; after recreation it comes from
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            type = intent.getStringExtra("type");
        } else {
            type = savedInstanceState.getString("type");
        }

        checkRecordList = (PullToRefreshListView) findViewById(R.id.lv_check_list);
        // BOTH enables pull-down from the top and pull-up from the bottom, and each direction
        // calls its own method on checkListRefreshListener.
        checkRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        checkRecordList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");//这个是向上拉的，组件理解恰恰相反
        checkRecordList.getLoadingLayoutProxy().setPullLabel("下拉刷新");//这个是向下拉的
        checkRecordList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        checkRecordList.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        checkRecordList.setOnRefreshListener(checkListRefreshListener);
        checkRecordList.setAdapter(checkListAdapter);
        checkRecordList.setOnItemClickListener(checkItemClickListener);
        checkRecordList.setShowIndicator(false);

        // 自动下拉加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecordList.setRefreshing();
            }
        }, 500);

        // The receiver is registered here and unregistered in onDestroy, so it stays active for
        // the activity's whole life.
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // type is a String, so the getString call in onCreate reads it back.
        outState.putSerializable("type", type);
    }

    // 收到上传成功的广播后需要刷新一次巡查记录list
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

    // check List功能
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

    BaseAdapter checkListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return jcDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a record; the click listener reads jcDetailList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row view is inflated only when no recycled view is offered. Its TextViews are
            // cached in a ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater mInflater = LayoutInflater.from(SimpleXhRecordActivity.this);
                convertView = mInflater.inflate(R.layout.item_list_xh_info, null);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.hzTV = (TextView) convertView.findViewById(R.id.tv_hz);
                viewHolder.sjTV = (TextView) convertView.findViewById(R.id.tv_sj);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HdXcDetailBean hdXcDetailBean = jcDetailList.get(position);
            viewHolder.titleTV.setText(hdXcDetailBean.getTitle());
            viewHolder.hzTV.setText(hdXcDetailBean.getHzName());
            // A time containing " 0:00:00" is shown with that text removed, leaving the part
            // before it. Any other value is shown unchanged.
            viewHolder.sjTV.setText(hdXcDetailBean.getXcTime().replace(" 0:00:00", ""));

            return convertView;
        }

        class ViewHolder {
            public TextView titleTV;
            public TextView hzTV;
            public TextView sjTV;
        }
    };

    AdapterView.OnItemClickListener checkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position runs one ahead of the index in jcDetailList, so the first data
            // row arrives as position 1 and maps to element 0.
            HdXcDetailBean hdXcDetailBean = jcDetailList.get(position - 1);
            Intent intent = new Intent(SimpleXhRecordActivity.this, AddXhRecordActivity.class);
            intent.putExtra("hdXcDetailBean", hdXcDetailBean);
            // The record opens in AddXhRecordActivity with its bean and a type extra of "show".
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

    void loadCheckList() {
        // Only paging restarts here; the old rows are cleared later, in onResponse.
        if (isFirstLoad) {// 下拉刷新时该变量是true，据此判断是下拉刷新还是上拉加载
            index = 1;//当下拉刷新的时候，要从第一页开始
        }

        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);

        Map map;

        String url;

        String loginid = "";
        String hzloginid = "";
        String ifmyriver = "";

        // "mine" puts the saved user id in loginid. "mycharge" puts it in hzloginid and sets
        // ifmyriver to "1". Any other type sends all three fields empty.
        if (type.equals("mine")) {
            loginid = preferences.getString("loginid", "");
        } else if (type.equals("mycharge")) {
            hzloginid = preferences.getString("loginid", "");
            ifmyriver = "1";
        }

        url = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_patrol_List";

        // Every type posts to the same endpoint with the page size "10" and the current index as
        // startIndex.
        map = new HashMap();
        map.put("bh", "");
        map.put("loginid", loginid);
        map.put("departid", "");
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("ifmyriver", ifmyriver);
        map.put("hzloginid", hzloginid);

        Gson gson = new Gson();
        String json = gson.toJson(map);

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    public class loadRecentTradeListCallback extends Callback<Object> {

        /**
         * The reply is a JSON object whose d field holds a string that is itself JSON, and the
         * records sit in that inner document's list array.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Gson gson = new Gson();
            Map map = gson.fromJson(string, Map.class);
            Log.i("jcResponse", map.toString());
            String dList = (String) map.get("d");
            Log.i("jclist", dList);
            JSONObject jsonObject = new JSONObject(dList);

            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<HdXcDetailBean> pageList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {// 把巡查list的每一条json数据转化成巡查记录对象，放到巡查记录list中
                JSONObject tempJSONObject = (JSONObject) jsonArray.get(i);
                HdXcDetailBean hdXcDetailBean = gson.fromJson(tempJSONObject.toString(), HdXcDetailBean.class);
                // Rows of this page only; onResponse appends them to the shared list on the
                // main thread.
                pageList.add(hdXcDetailBean);
            }
            return pageList;

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request stops the refresh animation and shows the no-info panel with an
            // error message and a back button. Rows already in jcDetailList stay where they are.
            Log.i("error", e.toString());
            checkRecordList.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            List<HdXcDetailBean> tempList = (List<HdXcDetailBean>) response;
            // A pull-down replaces the old rows with this page, while a pull-up appends this page
            // to them.
            if (isFirstLoad) {
                jcDetailList.clear();
            }
            jcDetailList.addAll(tempList);
            tempList = jcDetailList;
            // If the merged list is empty, the no-records panel and back button are shown; any
            // rows hide them.
            if (tempList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if (tempList.size() == 0 && isFirstLoad) {
            }
            Log.i("size", String.valueOf(jcDetailList.size() - index));
            // Only a pull-up can report that everything is loaded. For example, after the first
            // page index is 11. A second page of 10 makes the size 20, and 20 - 11 = 9, so no
            // toast. A second page of 4 makes it 14, and 14 - 11 = 3, so the toast shows.
            if (jcDetailList.size() - index < 9 && !isFirstLoad) {
                Toast.makeText(SimpleXhRecordActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }

            // startIndex moves ahead by one page of ten, whatever number of rows came back.
            index += 10;
            checkListAdapter.notifyDataSetChanged();
            checkRecordList.onRefreshComplete();
        }
    }

    /**
     * Answers the eventUploadSuccessful broadcast registered in updataBoradcastReceiver by
     * reloading patrol records from the first page.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("eventUploadSuccessful")) {// 收到上传成功的广播后需要刷新一次巡查记录list
                checkRecordList.getRefreshableView().setSelection(0);// 让list滚动到顶部
                // Set before the refresh starts, so the reload resets index and onResponse
                // replaces the rows instead of appending.
                isFirstLoad = true;
                // After 800 ms the list enters the refreshing state again, which starts the load.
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
