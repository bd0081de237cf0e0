/*
 * Shows a paged, pull-to-refresh list of documents fetched from a server, filtered either by a
 * SearchBean passed in the launch extras or, when opened without extras, by a type spinner with a
 * search entry point. onCreate wires the views, then initData sets up the list and schedules a
 * first refresh. Every reload, whether from a pull gesture, a spinner change or the
 * "com.refrashlist" broadcast, goes through the refresh listener into getData. getData posts the
 * filter fields and the shared paging index as JSON and appends the parsed rows to the list that
 * backs the adapter. A pull-down clears that list and resets the index to 1, while a pull-up
 * advances the index by 10.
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
import android.widget.ListView;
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
 * describe:我流转的公文列表
 */

public class GwnzWlzdgwActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    private Spinner spType;
    private ImageView ivData;
    private TextView tvNoData;
    private RelativeLayout ralSearch;
    /**
     * Registered in initView and unregistered in onDestroy, so the two calls must stay paired.
     */
    private MyBrodcastRecever myBrodcastRecever;
    private PullToRefreshListView emergencyResponseListView;
    private TextView tvTitle, tvSearch;
    /**
     * The same list object is handed to the adapter, so rows are changed in place and followed by
     * notifyDataSetChanged. It is appended to by getData, cleared only on pull-down, and indexed
     * by onItemClick.
     */
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    private GwnlPublicListAdapter listAdapter;
    private String bianh;
    private String biaoti;
    /**
     * Sent as the type filter. It comes from the SearchBean or from the spinner, and an empty
     * string means no type filter.
     */
    private String djlb;
    private String endT;
    private String starT;
    private String lwdw;
    /**
     * A non-null value marks this screen as showing search results. onResponse also reads it to
     * choose the empty-list message.
     */
    private Bundle extras;//获取搜索的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_daiqianshou_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        //广播
        myBrodcastRecever = new MyBrodcastRecever();
        // Lets other screens force a reload by broadcasting this action. The receiver then starts
        // a pull-down refresh.
        IntentFilter intentFilter = new IntentFilter("com.refrashlist");
        registerReceiver(myBrodcastRecever, intentFilter);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvTitle = (TextView) findViewById(R.id.tv_navi_titile);//标题栏
        ralSearch = (RelativeLayout) findViewById(R.id.ral_search);
        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        //返回键
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same broadcast as onBackPressed, so both exit paths notify listeners
                // before finishing.
                sendBroadcast(new Intent("com.hindMainicon"));
                finish();
            }
        });

        ivData = (ImageView) findViewById(R.id.iv_no_info);
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        spType = (Spinner) findViewById(R.id.sp_type);
        ShowSpnnerUtils.setSpData(this, spType);
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrodcastRecever);
        // Cancels requests tagged with this activity in getData, so their callbacks do not update
        // views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void initData() {
        //获取搜索的条件
        extras = getIntent().getExtras();
        if (extras != null) {
            // Any extras bundle must carry a non-null SearchBean under "searchBean", because its
            // getters are called without a check.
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
        listAdapter = new GwnlPublicListAdapter(GwnzWlzdgwActivity.this, list);
        // BOTH enables pull-down for a fresh first page and pull-up for loading the next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);//设置刷新模式
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);

        // The delay lets the layout settle before setRefreshing starts a refresh, which calls the
        // refresh listener and so the first getData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNoData.setText("加载数据中...");
                emergencyResponseListView.setRefreshing();
            }
        }, 500);
    }


    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent("com.hindMainicon"));
        finish();
    }



    private void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesHelper.putString(GwnzWlzdgwActivity.this, "activity", "我流转的公文");
                Intent intent = new Intent(GwnzWlzdgwActivity.this, GwSearchActivity_new.class);
                startActivity(intent);
            }
        });

        //选择类型
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String typeSr = (String) adapterView.getItemAtPosition(i);
                // "全部" means all types and is mapped to an empty filter rather than sent
                // literally.
                if (TextUtils.equals(typeSr, "全部")) {
                    djlb = "";
                } else {
                    djlb = typeSr;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvNoData.setText("加载数据中...");
                        // Forcing PULL_FROM_START makes the programmatic refresh run as a
                        // pull-down, which clears the list and reloads from index 1. Mode is then
                        // restored to BOTH so load-more still works.
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        emergencyResponseListView.setRefreshing();
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }, 500);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    //发送请求，获取数据
    int index = 1;
    /**
     * Uses the field index as the 1-based start row and asks for 10 rows, so successive pages
     * start at 1, 11, 21 and so on.
     */
    private void getData() {
        // Empty or null filters become empty strings, so each key is sent with a string value
        // instead of null.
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

        // Falls back to an empty login id when none has been stored.
        String loginId = SharedPreferencesHelper.getString(GwnzWlzdgwActivity.this, "loginid", "");

        Map<String, String> map = new HashMap<>();
        // The page size of 10 must match the step used in onPullUpToRefresh and in onError, or
        // pages would overlap or skip rows.
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("title", biaoti);
        map.put("loginid", loginId);
        map.put("slipDesc", djlb);
        map.put("slipNo", bianh);
        map.put("startTime", starT);
        map.put("endTime", endT);
        map.put("lwdw", lwdw);
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString().url(UrlUtils.GET_NY_LZ).mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map)).tag(this).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    Log.e("string", "string=" + string);

                    Gson gson = new Gson();
                    Map dString = gson.fromJson(string, Map.class);

                    String d = (String) dString.get("d");
                    Log.e("string", "string=" + d);
                    GwnzDaiQianShouBean bean = gson.fromJson(d, GwnzDaiQianShouBean.class);
                    return bean.getList();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    emergencyResponseListView.onRefreshComplete();
                    // Undoes the advance made by a failed pull-up, so the next pull-up asks for
                    // the same page again. For example, index 21 goes back to 11, while index 1
                    // after a failed pull-down is left unchanged.
                    if (index > 1) {
                        index -= 10;
                    }
                    Log.e("string", "e=" + e.toString());
                    Toast.makeText(GwnzWlzdgwActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                    tvNoData.setText("网络错误！");
                }

                @Override
                public void onResponse(Object response, int id) {
                    List<GwnzDaiQianShouBean.ListBean> pushList = (List<GwnzDaiQianShouBean.ListBean>) response;

                    // A null or empty page means no further rows. The list is left as it was and
                    // only a toast is shown.
                    if (pushList != null && pushList.size() > 0) {
                        list.addAll(pushList);
                    } else {
                        Toast.makeText(GwnzWlzdgwActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                    }
                    // The empty state appears only when the whole list is empty, not when one page
                    // comes back empty. Its text depends on whether this is a search result and on
                    // the current type filter.
                    if (list.size() < 1) {
                        ivData.setVisibility(View.VISIBLE);
                        if (extras != null) {
                            tvNoData.setText("暂无符合条件的公文！");
                        } else {
                            if (TextUtils.equals(djlb, "全部")) {
                                tvNoData.setText("暂未传出公文！");
                            } else {
                                tvNoData.setText("暂未传出" + djlb + "公文！");
                            }
                        }
                    } else {
                        ivData.setVisibility(View.GONE);
                        tvNoData.setText("");
                    }
                    // The adapter is notified before the refresh indicator is closed, so the new
                    // rows appear as loading ends.
                    listAdapter.notifyDataSetChanged();
                    emergencyResponseListView.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            // Reached only by exceptions raised while building or enqueuing the request. Failures
            // of the call itself arrive in onError instead.
            Log.e("string", "e=" + e.toString());
            Toast.makeText(GwnzWlzdgwActivity.this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }
    }

    //列表的刷新事件
    PullToRefreshBase.OnRefreshListener2<ListView> emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //下拉刷新
            list.clear();
            listAdapter.notifyDataSetChanged();
            index = 1;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            //上拉加载更多
            index += 10;
            getData();
        }
    };

    /**
     * Reloads the list after a short delay, using the same forced pull-down sequence as the
     * spinner listener.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 of the pull-to-refresh list is its header row, so adapter row i - 1 is the
        // tapped item.
        LookDetialUtils.setJump(GwnzWlzdgwActivity.this, list.get(i - 1), "show");
    }
}
