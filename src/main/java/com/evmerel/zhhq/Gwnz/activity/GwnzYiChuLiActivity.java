/*
 * Shows a pull-to-refresh list of documents fetched ten at a time from a JSON endpoint, filtered
 * either by search criteria passed in the launching Intent or by a type chosen in a spinner.
 * onCreate registers a broadcast receiver, wires the views, and schedules an automatic refresh.
 * The refresh listener sets the shared paging offset `index` and calls getData. getData posts the
 * filter fields and offset, then appends the parsed rows to `list`, which the adapter displays.
 * Spinner changes, the "com.refrashlist" broadcast and the initial load all force a pull-down
 * refresh, which clears `list` and restarts paging at 1.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.SearchBean;
import com.evmerel.zhhq.Gwnz.adapter.GwnlPublicListAdapter;
import com.evmerel.zhhq.Gwnz.bean.GwnzDaiQianShouBean;
import com.evmerel.zhhq.Gwnz.utils.LookDetialUtils;
import com.evmerel.zhhq.Gwnz.utils.ShowSpnnerUtils;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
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

/**
 * The activity is its own row-click listener, registered on the list in initData.
 */
public class GwnzYiChuLiActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView emergencyResponseListView;
    private GwnlPublicListAdapter listAdapter;
    /**
     * The adapter is built on this same instance, so rows are changed in place with clear/addAll
     * followed by notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    private TextView tvSearch;
    private TextView tvTitle;
    /**
     * Filter values sent by getData come from the SearchBean in search mode; djlb is also set by
     * the spinner, and getData turns any null or empty value into "" before sending.
     */
    private String bianh;
    private String biaoti;
    private String djlb;
    private String lwdw;
    private String endT;
    private String starT;
    private ImageView ivData;
    private TextView tvNoData;
    private RelativeLayout ralSearch;
    private Spinner spType;
    /**
     * A non-null bundle marks search-result mode; onResponse checks it again to pick the
     * empty-list message.
     */
    private Bundle extras;
    private MyBrodcastRecever myBrodcastRecever;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_weijieshu_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        myBrodcastRecever= new MyBrodcastRecever();
        IntentFilter intentFilter = new IntentFilter("com.refrashlist");
        registerReceiver(myBrodcastRecever, intentFilter);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        Toolbar tbNavigation = (Toolbar) findViewById(R.id.tb_navigation);
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivData = (ImageView) findViewById(R.id.iv_no_info);
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        ralSearch = (RelativeLayout) findViewById(R.id.ral_search);
        spType = (Spinner) findViewById(R.id.sp_type);
        // Spinner entries come from ShowSpnnerUtils; the selection listener that reloads the list
        // is attached later, in initListener.
        ShowSpnnerUtils.setSpData(this, spType);
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
    }

    private void initData() {
        extras = getIntent().getExtras();

        if (extras != null) {
            // Any extras bundle is treated as a search launch, and the criteria are read from the
            // serializable under key "searchBean".
            SearchBean searchBean = (SearchBean) extras.getSerializable("searchBean");
            tvSearch.setVisibility(View.GONE);
            bianh = searchBean.getBianh();
            biaoti = searchBean.getBiaoti();
            djlb = searchBean.getDjlb();
            endT = searchBean.getEndT();
            starT = searchBean.getStarT();
            lwdw = searchBean.getLwdw();
            tvTitle.setText("搜索结果");
        } else {
            tvSearch.setVisibility(View.VISIBLE);
            ralSearch.setVisibility(View.VISIBLE);
        }

        listAdapter = new GwnlPublicListAdapter(this, list);
        // BOTH allows pulling down to reload from the start and pulling up to fetch the next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);
        // After 500 ms, setRefreshing runs the refresh listener; because the list is not yet in
        // pull-from-end mode, that is the pull-down path, which performs the first load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNoData.setText("加载数据中...");
                emergencyResponseListView.setRefreshing();
            }
        }, 500);
    }

    private void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores a label under the "activity" key just before opening
                // GwSearchActivity_new.
                SharedPreferencesHelper.putString(GwnzYiChuLiActivity.this, "activity", "已处理公文");
                Intent intent = new Intent(GwnzYiChuLiActivity.this, GwSearchActivity_new.class);
                startActivity(intent);

            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing "全部" clears djlb so that no type value is sent; any other entry is sent
                // as slipDesc verbatim.
                String type = (String) parent.getItemAtPosition(position);

                if (TextUtils.equals(type, "全部")) {
                    djlb = "";
                } else {
                    djlb = type;
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvNoData.setText("加载数据中...");
                        // Forcing PULL_FROM_START makes setRefreshing trigger the pull-down
                        // callback, which clears the list and resets index to 1, rather than
                        // paging onward. BOTH is then restored so pull-up paging keeps working.
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        emergencyResponseListView.setRefreshing();
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }, 500);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // The list is emptied before the request, so onResponse's addAll yields only the fresh
            // first page.
            list.clear();
            listAdapter.notifyDataSetChanged();
            index = 1;
            getData();
        }

        //上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The offset moves in steps of 10, matching the page size sent as "number": the pages
            // start at 1, 11, 21 and so on.
            index = index + 10;
            getData();
        }
    };

    /**
     * One-based start offset of the next page. The pull callbacks change it, and onError rolls it
     * back.
     */
    int index = 1;

    /**
     * Reloads the list from page one whenever a "com.refrashlist" broadcast arrives, using the
     * same forced pull-down as the spinner.
     */
    class MyBrodcastRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvNoData.setText("加载数据中...");
                    emergencyResponseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    emergencyResponseListView.setRefreshing();
                    emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }, 500);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrodcastRecever);
        // Cancels pending requests carrying this activity as their tag, which is the tag every
        // getData call sets.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    /**
     * Builds the request from the filter fields, login data in SharedPreferences and the current
     * offset. It then posts the values as a JSON body and appends the returned page to `list`.
     */
    private void getData() {

        if (TextUtils.isEmpty(biaoti)) {
            biaoti = "";
        }
        if (TextUtils.isEmpty(bianh)) {
            bianh = "";
        }
        if (TextUtils.isEmpty(djlb)) {
            djlb = "";
        }
        if (TextUtils.isEmpty(endT)) {
            endT = "";
        }
        if (TextUtils.isEmpty(starT)) {
            starT = "";
        }
        if (TextUtils.isEmpty(lwdw)) {
            lwdw = "";
        }


        String loginId = SharedPreferencesHelper.getString(GwnzYiChuLiActivity.this, "loginid", "");
        String kind = SharedPreferencesHelper.getString(GwnzYiChuLiActivity.this, "kind", "");
        // The role is stored as a string and parsed here for the numeric comparison below.
        int role = Integer.parseInt(SharedPreferencesHelper.getString(GwnzYiChuLiActivity.this, "role", ""));
        Map<String, String> map = new HashMap<>();
        map.put("number", "10");
        map.put("startIndex", "" + index);
        map.put("title", biaoti);
        map.put("recLoginid", loginId);
        map.put("slipDesc", djlb);
        map.put("slipNo", bianh);
        map.put("startTime", starT);
        map.put("endTime", endT);
        map.put("ifzh", "");
        map.put("lwdw", lwdw);


        // Example: kind "个人用户" with role 70 sends recState "1,2", while the same kind with role
        // 69, or any other kind, sends "2".
        if (TextUtils.equals(kind, "个人用户") && role >= 70) {

            map.put("recState", "1,2");
        } else {

            map.put("recState", "2");
        }
        Log.e("string", "map="+map+"");
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzYiChuLiActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The outer JSON object carries the payload as a string in field "d",
                            // so the response is parsed twice: first to a Map, then "d" into
                            // GwnzDaiQianShouBean.
                            String string = response.body().string();

                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            String d = (String) map.get("d");
                            Log.e("string", "string=" + d);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = gson.fromJson(d, GwnzDaiQianShouBean.class);
                            List<GwnzDaiQianShouBean.ListBean> list = gwnzDaiQianShouBean.getList();
                            return list;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Undoes the pull-up advance so that the same page is requested again.
                            // For example, a failed request at 21 sets index back to 11, while a
                            // failure at 1 leaves it unchanged.
                            if (index > 1) {
                                index = index - 10;
                            }
                            emergencyResponseListView.onRefreshComplete();
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(GwnzYiChuLiActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }

                        @Override
                        public void onResponse(Object response, int id) {

                            // A null or empty page leaves `list` unchanged and only shows a toast,
                            // so repeated pull-ups past the end add nothing.
                            List<GwnzDaiQianShouBean.ListBean> list1 = (List<GwnzDaiQianShouBean.ListBean>) response;
                            if (list1 != null && list1.size() > 0) {
                                list.addAll(list1);
                            } else {

                                Toast.makeText(GwnzYiChuLiActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // When nothing has been loaded in total, the empty-state image is
                            // shown; search mode gets its own message.
                            if (list.size()<1){

                                ivData.setVisibility(View.VISIBLE);
                                if(extras!=null){

                                    tvNoData.setText("暂无符合条件的公文！");

                                }else {

                                    if (TextUtils.equals(djlb,"全部")){
                                        tvNoData.setText("暂无相关公文！");
                                    }else {

                                        tvNoData.setText("暂无相关公文！");
                                    }
                                }
                            }else {

                                // With at least one row, the empty-state image and text are
                                // hidden.
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }

                            // The adapter is notified before the pull indicator is released, so
                            // the new rows appear as the refresh ends.
                            listAdapter.notifyDataSetChanged();
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request reach this block;
            // failures inside the request itself arrive through onError.
            Log.e("string", "e=" + e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }

    }


    /**
     * Opens the tapped row's bean through LookDetialUtils with mode "show".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the pull-to-refresh header takes position 0
            GwnzDaiQianShouBean.ListBean dataBean1 = list.get(position - 1);
        LookDetialUtils.setJump(this,dataBean1,"show");


    }

}
