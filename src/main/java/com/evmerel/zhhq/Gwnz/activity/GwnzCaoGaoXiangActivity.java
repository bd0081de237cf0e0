/*
 * Shows a pull-to-refresh list of draft documents fetched page by page from a JSON endpoint. The
 * list can be narrowed by search criteria passed in the launching intent or by a type chosen in a
 * spinner. The initial load, a spinner change and a "com.refrashlist" broadcast each call
 * setRefreshing on the list, whose refresh listener resets or advances the shared index and calls
 * getData. getData posts the filter fields and the page start, and its callback appends parsed
 * rows to the list shared with the adapter and updates the empty-state text.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also acts as the list's item click listener, so it is passed straight to setOnItemClickListener
 * in initData.
 */
public class GwnzCaoGaoXiangActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    private MyBrodcastRecever myBrodcastRecever;
    /**
     * Built over the list field itself, so each change to list needs notifyDataSetChanged before
     * it reaches the screen.
     */
    private GwnlPublicListAdapter listAdapter;
    private PullToRefreshListView emergencyResponseListView;
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    /**
     * Filter values sent by getData; set once from the SearchBean when launched with extras, while
     * djlb also follows the spinner. Null or empty values are turned into "" before each request.
     */
    private String biaoti, bianh, djlb, starT, endT, lwdw;
    private ImageView ivData;
    private TextView tvNoData;
    private TextView tvSearch;
    private TextView tvTitle;
    private RelativeLayout ralSearch;
    private Spinner spType;
    /**
     * Non-null only when the screen was opened as a search result; later it decides which
     * empty-state message is shown.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_cgx_activity);
        // initView must run first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        // Registered here and unregistered in onDestroy; a broadcast with action "com.refrashlist"
        // reloads the list from the first page.
        myBrodcastRecever = new MyBrodcastRecever();
        IntentFilter intentFilter = new IntentFilter("com.refrashlist");
        registerReceiver(myBrodcastRecever, intentFilter);
        Toolbar tbNavigation = (Toolbar) findViewById(R.id.tb_navigation);
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivData = (ImageView) findViewById(R.id.iv_no_info);
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        ralSearch = (RelativeLayout) findViewById(R.id.ral_search);
        spType = (Spinner) findViewById(R.id.sp_type);
        // Fills the spinner with the types whose selection is handled in initListener.
        ShowSpnnerUtils.setSpData(this, spType);
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getData tags its requests with this activity, so cancelling by tag keeps their callbacks
        // from touching views after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
        unregisterReceiver(myBrodcastRecever);
        Intent intent = new Intent("com.hindMainicon");
        sendBroadcast(intent);
    }

    private void initData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            SearchBean searchBean = (SearchBean) extras.getSerializable("searchBean");
            // Expects the extras to carry a SearchBean under "searchBean"; the search button is
            // hidden because the criteria are already fixed.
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
        listAdapter = new GwnlPublicListAdapter(this, list, 1);
        // BOTH enables pull-down to reload and pull-up to load the next page, which map to the two
        // callbacks of emergencyResponseListRefreshListener.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");// 最后更新的时间
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时显示的提示
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);
        // The first load starts half a second later by triggering the refresh state, which runs
        // the pull-down callback and getData.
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
            public void onClick(View v) {
                // Stores which list opened the search screen under the key "activity" before
                // starting it.
                SharedPreferencesHelper.putString(GwnzCaoGaoXiangActivity.this, "activity", "草稿箱");
                Intent intent = new Intent(GwnzCaoGaoXiangActivity.this, GwSearchActivity_new.class);
                GwnzCaoGaoXiangActivity.this.startActivity(intent);
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "全部" clears the type filter, so slipDesc is sent empty; any other item
                // is sent as shown.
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
                        // Forcing PULL_FROM_START makes setRefreshing run as a pull-down, so the
                        // list is cleared and index reset to 1 before fetching; BOTH is restored
                        // afterwards so pull-up paging still works.
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉刷新
                        emergencyResponseListView.setRefreshing();
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);//改变为上拉加载下拉刷新模式
                    }
                }, 500);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        // 下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Clearing before the fetch keeps old rows from mixing with the new first page.
            list.clear();
            listAdapter.notifyDataSetChanged();
            index = 1;
            getData();
        }

        // 上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // index is the 1-based start row and pages hold 10 rows, so successive pull-ups ask
            // for rows 1, 11, 21 and so on.
            index += 10;
            getData();
        }
    };
    /**
     * Start row of the next request, shared by both refresh callbacks and lowered again in
     * onError.
     */
    int index = 1;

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
        // The user id saved under "loginid" goes with every request; an empty string is sent if
        // none was stored.
        String loginid = SharedPreferencesHelper.getString(this, "loginid", "");
        // Serialized to JSON by Gson and posted as the body; "number" fixes the page size at 10,
        // matching the step used for index.
        Map<String, String> map = new HashMap();
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("title", biaoti);
        map.put("loginid", loginid);
        map.put("startTime", starT);
        map.put("endTime", endT);
        map.put("slipDesc", djlb);
        map.put("slipNo", bianh);
        map.put("lwdw", lwdw);
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_CGX_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map<String, String> stringMap = gson.fromJson(string, Map.class);
                            String s = stringMap.get("d");
                            Log.e("string", "string=" + s);
                            GwnzDaiQianShouBean base = gson.fromJson(s, GwnzDaiQianShouBean.class);
                            List<GwnzDaiQianShouBean.ListBean> list = base.getList();
                            return list;
                        }


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            emergencyResponseListView.onRefreshComplete();
                            // A failed pull-up goes back one page so the next pull-up asks for it again.
                            if (index > 1) {
                                index -= 10;
                            }
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(GwnzCaoGaoXiangActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(Object response, int id) {
                            List<GwnzDaiQianShouBean.ListBean> respons = (List<GwnzDaiQianShouBean.ListBean>) response;
                            // A null or empty page adds nothing and tells the user everything is
                            // loaded; index is left unchanged.
                            if (respons != null && respons.size() > 0) {
                                list.addAll(respons);
                            } else {
                                Toast.makeText(GwnzCaoGaoXiangActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // The empty state depends on the whole accumulated list, not on this
                            // page, so rows already shown keep the message blank after an empty
                            // pull-up.
                            if (list.size() < 1) {
                                ivData.setVisibility(View.VISIBLE);
                                // Search results get a generic message; otherwise the text names
                                // the type held in djlb.
                                if (GwnzCaoGaoXiangActivity.this.extras != null) {
                                    tvNoData.setText("暂无符合条件的公文！");
                                } else if (TextUtils.equals(djlb, "全部")) {
                                    tvNoData.setText("暂未起草公文！");

                                } else {
                                    tvNoData.setText("暂未起草" + djlb + "公文！");
                                }
                            } else {
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                            listAdapter.notifyDataSetChanged();
                            // Stops the refresh state after the adapter is notified; onError and
                            // the catch below stop it too, so the list can be pulled again after a
                            // failure.
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            // Reached for exceptions thrown while building or starting the request, as opposed to
            // network failures, which arrive in onError.
            Log.e("string", "e=" + e.toString());
            Toast.makeText(GwnzCaoGaoXiangActivity.this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its header as position 0, so tapping the first row gives
        // position 1 and opens list.get(0).
        LookDetialUtils.setJump(this, list.get(position - 1), "sho");
    }

    /**
     * An inner class, so it can reach the list view and no-data text; it runs the same delayed
     * forced pull-down as a spinner change.
     */
    class MyBrodcastRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvNoData.setText("加载数据中...");
                    emergencyResponseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉刷新
                    emergencyResponseListView.setRefreshing();
                    emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);//改变为上拉加载下拉刷新模式
                }
            }, 500);
        }
    }
}
