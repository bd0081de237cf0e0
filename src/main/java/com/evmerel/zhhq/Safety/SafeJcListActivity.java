/*
 * Shows a paged list of safety check records that grows on pull-up, reloads from the first page on
 * pull-down, and opens a record read-only on tap. Both pull directions set isFirstLoad and call
 * loadCheckList, which posts a JSON page request; the callback parses the page off the response
 * and onResponse appends it to jcDetailList, advances index by 10 and refreshes the adapter.
 * checkType and companyLoginid arrive in the intent (or saved state) and decide whether records
 * are filtered by the signed-in user or by a company. A broadcast after a successful upload
 * scrolls to the top and triggers a fresh first-page load.
 */
package com.evmerel.zhhq.Safety;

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
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeJcDetailBean;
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

public class SafeJcListActivity extends AppCompatActivity {

    PullToRefreshListView checkRecordList;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    KProgressHUD hud;
    //是否为下拉刷新（从第一页重新加载）
    boolean isFirstLoad;
    //接受广播
    BroadcastReceiver receiver;

    //检查记录数据
    List<SafeJcDetailBean> jcDetailList = new ArrayList<>();
    //查询记录偏移索引
    int index = 1;
    //检查记录类型
    String checkType = "";
    //查看某个公司时，需要公司的loginid
    String companyLoginid = "";

    // 下拉刷新/上拉加载监听
    PullToRefreshBase.OnRefreshListener2 checkListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        // Both directions reach loadCheckList; only the isFirstLoad flag set here tells it whether
        // to reset or append.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            isFirstLoad = true;
            loadCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            isFirstLoad = false;
            loadCheckList();
        }
    };

    // 检查记录列表Adapter
    BaseAdapter checkListAdapter = new BaseAdapter(){

        // 返回item数量
        @Override
        public int getCount() {
            return jcDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the record; getView and the click listener read
            // records straight from jcDetailList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Reuses the recycled row and its cached holder when one is given, so findViewById
            // runs only when a new row is inflated.
            if(convertView == null){
                holder = new ViewHolder();

                convertView = LayoutInflater.from(SafeJcListActivity.this).inflate(R.layout.item_list_company_check, null);
                holder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                holder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                holder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);

                convertView.setTag(holder);

            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            SafeJcDetailBean checkDetailBean = jcDetailList.get(position);

            holder.companyNameTV.setText(checkDetailBean.getCheckCompany());
            holder.jcryNameTV.setText(checkDetailBean.getCheckPeople());
            // Strips a midnight time suffix from the check date so only the date part is shown.
            String time = checkDetailBean.getCheckdate().replace(" 0:00:00", "");
            holder.jrrqTV.setText(time);

            return convertView;
        }

        // 缓存item中的控件，避免重复查找
        class ViewHolder{
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
        }
    };

    // 检查记录列表listener
    AdapterView.OnItemClickListener checkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The click position is one ahead of the data index because the refreshable list
            // places a header row before the records, so position 1 maps to jcDetailList index 0.
            SafeJcDetailBean checkDetailBean = jcDetailList.get(i - 1);

            // 打开所选检查记录查看
            Intent intent = new Intent(SafeJcListActivity.this, SafeJcInputActivity.class);
            intent.putExtra("newJcDetailBean", checkDetailBean);
            // The "show" type makes the input screen open the passed record for viewing rather
            // than for a new entry.
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_jc_list);

        // 设置ToolBar
        Toolbar navigationToolBar = (Toolbar) findViewById(R.id.tb_navigation);
        navigationToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page 出栈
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
        // On a fresh start the filters come from the launching intent; after recreation they come
        // from the bundle written in onSaveInstanceState.
        if(savedInstanceState == null){
            checkType = intent.getStringExtra("checkType");
            companyLoginid = intent.getStringExtra("companyLoginid");
        }else{
            checkType = savedInstanceState.getString("checkType");
            companyLoginid = savedInstanceState.getString("companyLoginid");
        }

        // 初始化检查记录列表， 设置数据适配器和监听器
        checkRecordList = (PullToRefreshListView) findViewById(R.id.lv_check_list);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        checkRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        checkRecordList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        checkRecordList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        checkRecordList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        checkRecordList.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        checkRecordList.setOnRefreshListener(checkListRefreshListener);
        checkRecordList.setAdapter(checkListAdapter);
        checkRecordList.setOnItemClickListener(checkItemClickListener);
        checkRecordList.setShowIndicator(false);

        // 延迟调用刷新控件加载事件,优化PullToRefreshListView刷新方式
        Handler handler = new Handler();
        // The delayed setRefreshing starts a refresh from the top, which reaches loadCheckList
        // through the pull-down listener with isFirstLoad set to true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecordList.setRefreshing();
            }
        }, 500);

        // 更新广播接收者的注册，
        updataBoradcastReceiver();
    }

    // 销毁UI前保存之前的使用状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both filters are saved so a recreated activity requests the same records.
        outState.putSerializable("checkType", checkType);
        outState.putSerializable("companyLoginid", companyLoginid);
    }

    // 注册检查记录上传成功广播接收者
    public void updataBoradcastReceiver() {
        //设置接收广播的类型
        IntentFilter filter = new IntentFilter();
        // Only this action is handled, and Receiver checks it again before reloading.
        filter.addAction("eventUploadSuccessful");

        //实例化自定义的接受器
        receiver = new Receiver();

        //注册广播接收者
        registerReceiver(receiver, filter);
    }

    // Activity 退出之前 注销检查记录上传成功广播接收者
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消响应广播
        unregisterReceiver(receiver);
    }

    // 读取检查记录列表数据
    void loadCheckList(){
        // A first load resets paging to index 1 and empties the list at once, so the old rows
        // vanish while the request is in flight.
        if(isFirstLoad){
            index = 1;
            jcDetailList.clear();
            checkListAdapter.notifyDataSetChanged();
        }

        SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);

        String loginid = "";
        String companyId = "";
        // "mine" filters by the signed-in user's loginid from preferences; "company" filters by
        // the passed company loginid; any other type sends both empty.
        if(checkType.equals("mine")) loginid = pref.getString("loginid", "");
        else if(checkType.equals("company")) companyId = companyLoginid;


        Map<String, String> params = new HashMap<>();

        // Requests pages of 10 records, which is why onResponse advances index by 10.
        params.put("number", "10");
        params.put("startIndex", String.valueOf(index));
        params.put("companyid", companyId);
        params.put("poster", loginid);
        params.put("departid", "");
        params.put("bh", "");

        String url = MyApplication.mBaseUrl + "hqappService.asmx/eq_check_List";


        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    // 读取检查记录列表的网络请求的回调
    public class loadRecentTradeListCallback extends Callback<Object>{

        // 获取请求数据
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {

            // 获取服务器返回的Json数据
            String json = response.body().string();

            // 解析json数据
            Gson gson = new Gson();
            // The service wraps its result: the top-level object's "d" field holds a string that
            // itself parses to an object whose "list" array carries the records.
            Map<String, String> tradeListJson = gson.fromJson(json, Map.class);
            Log.i("jcResponse", tradeListJson.toString());
            String listJson = tradeListJson.get("d");
            Log.i("jclist", listJson);
            JSONObject listJsonObject = new JSONObject(listJson);
            JSONArray list = listJsonObject.getJSONArray("list");

            // 循环将检查记录项parse为SafeJcDetailBean
            List<SafeJcDetailBean> pageList = new ArrayList<>();
            // Each array element is converted to a SafeJcDetailBean through Gson, so field names
            // in the JSON must match the bean's fields.
            for(int k = 0; k < list.length(); k++){
                JSONObject checkDetailJson = (JSONObject) list.get(k);
                SafeJcDetailBean newJcDetailBean = gson.fromJson(checkDetailJson.toString(), SafeJcDetailBean.class);
                // Rows are collected for this page only; onResponse appends them to the activity's
                // own list on the UI thread.
                pageList.add(newJcDetailBean);
            }

            // This page list is what onResponse receives as its Object argument.
            return pageList;
        }

        // 网络请求出错回调
        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
            // Stops the refresh animation and shows the error panel with a back button; rows
            // already loaded stay in the list.
            checkRecordList.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        // 网络请求成功回调
        @Override
        public void onResponse(Object jcDetailObList, int i) {
            // Points at the activity's list, so addAll changes the data the adapter displays.
            List<SafeJcDetailBean> jcDetailList = SafeJcListActivity.this.jcDetailList;
            jcDetailList.addAll((List<SafeJcDetailBean>) jcDetailObList);

            // 更新无提示信息显示
            if(jcDetailList.size() == 0){
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            }else{
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            if(jcDetailList.size() == 0){
                if(isFirstLoad){
                }
            }

            // 显示数据都已经加载完毕
            Log.i("size", String.valueOf(jcDetailList.size() - index));
            // Detects a short page on pull-up: after index 11 a full page of 10 gives size 20 and
            // 20 - 11 = 9, so no toast; a page of 5 gives 15 - 11 = 4, below 9, so the end-of-data
            // toast shows.
            if(jcDetailList.size() - index < 9 && !isFirstLoad)
                Toast.makeText(SafeJcListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();

            // Advances the start index past the page just requested, whatever its size.
            index += 10;
            checkListAdapter.notifyDataSetChanged();
            // Ends the pull animation only after the new rows are in the adapter.
            checkRecordList.onRefreshComplete();
        }
    }

    // 检查记录上传成功广播接收者
    public class Receiver extends BroadcastReceiver {

        // 收到上传成功广播后回到顶部并重新加载列表
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if(intent.getAction().equals("eventUploadSuccessful")){
                // Scrolls to the top first so the pull-from-top refresh is what the user sees.
                checkRecordList.getRefreshableView().setSelection(0);
                // Set here so the coming load replaces the list rather than appending to it.
                isFirstLoad = true;
                Handler handler = new Handler();
                // The 800 ms delay posts the refresh back onto this thread's looper instead of
                // starting it inside onReceive.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkRecordList.setRefreshing();
                    }
                }, 800);
            }
        }
    }

}
