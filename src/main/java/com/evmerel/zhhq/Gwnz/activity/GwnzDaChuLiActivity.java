/*
 * Shows a paged, pull-to-refresh list of documents fetched from a JSON POST endpoint, filtered
 * either by a spinner choice or by search criteria passed in as a "searchBean" extra. onCreate
 * runs initView, initData and initListener in that order, and a delayed setRefreshing then
 * triggers the refresh listener, which calls getData. getData sends the shared filter fields and
 * the index offset, and its callbacks append rows to list, update the empty-state views and end
 * the refresh animation. A spinner change or a "com.refrashlist" broadcast starts a fresh reload
 * from the first page.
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

public class GwnzDaChuLiActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    private TextView tvSearch;
    private TextView tvTitle;
    private RelativeLayout ralSearch;
    private ImageView ivData;
    private TextView tvNoData;
    private PullToRefreshListView emergencyResponseListView;
    private Spinner spType;
    /**
     * Backing rows shared with listAdapter; pull-down clears it and each successful page is
     * appended to it.
     */
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    private GwnlPublicListAdapter listAdapter;
    /**
     * Category filter sent as "slipDesc"; set from the search extras or the spinner, where the
     * "全部" choice maps to an empty string.
     */
    private String djlb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_daichuli_activity);
        // initView must run first because it looks up the views that initData and initListener
        // use.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The receiver registered here stays registered for the activity's lifetime and is
        // released in onDestroy.
        myBrodcastRecever = new MyBrodcastRecever();
        IntentFilter filter = new IntentFilter("com.refrashlist");
        registerReceiver(myBrodcastRecever, filter);

        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        ralSearch = (RelativeLayout) findViewById(R.id.ral_search);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path, this toolbar button and onBackPressed, sends "com.hindMainicon"
                // before finishing.
                sendBroadcast(new Intent("com.hindMainicon"));
                finish();
            }
        });

        ivData = (ImageView) findViewById(R.id.iv_no_info);
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        spType = (Spinner) findViewById(R.id.sp_type);
        ShowSpnnerUtils.setSpData(GwnzDaChuLiActivity.this, spType);
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent("com.hindMainicon"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrodcastRecever);
        // Requests are tagged with this activity in getData, so this cancels any still in flight
        // and their callbacks don't touch destroyed views.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void initData() {
        extras = getIntent().getExtras();
        // With extras the screen shows search results: the search button is hidden and the filter
        // fields are copied from the SearchBean. Without extras the fields stay null, and getData
        // turns them into empty strings.
        if (extras != null) {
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
        // BOTH enables pull-down to reload from the start and pull-up to load the next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);
        // The first load is started by simulating a refresh after 500 ms rather than by calling
        // getData directly, so the refresh listener resets index and the loading animation shows.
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
            public void onClick(View arg0) {
                SharedPreferencesHelper.putString(GwnzDaChuLiActivity.this, "activity", "待处理公文");
                Intent intent = new Intent(GwnzDaChuLiActivity.this, GwSearchActivity_new.class);
                startActivity(intent);
            }
        });

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sp = (String) parent.getItemAtPosition(position);
                // The "全部" entry clears the filter, so the request sends an empty "slipDesc".
                if (TextUtils.equals(sp, "全部")) {
                    djlb = "";
                } else {
                    djlb = sp;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvNoData.setText("加载数据中...");
                        // Forcing PULL_FROM_START makes the simulated refresh count as a
                        // pull-down, which clears list and resets index to 1. BOTH is restored
                        // afterwards so pull-up paging still works.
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

    /**
     * Pull-down restarts paging at index 1 with an empty list. Pull-up advances the offset by the
     * page size of 10, so successive loads request startIndex 1, 11, 21.
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            list.clear();
            // The adapter is notified right after clearing so the list view never shows rows that
            // are no longer in list.
            listAdapter.notifyDataSetChanged();
            index = 1;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            index = index + 10;
            getData();
        }
    };

    /**
     * 1-based start offset of the next page, sent as "startIndex"; onError rolls it back so a
     * failed pull-up can be retried at the same offset.
     */
    int index = 1;
    private String bianh;
    private String biaoti;
    private String lwdw;
    private String endT;
    private String starT;
    private Bundle extras;

    private void getData() {
        // Every filter is normalised to an empty string so the JSON body always carries each key
        // with a string value instead of null.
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
        String loginid = SharedPreferencesHelper.getString(this, "loginid", "");
        String kind = SharedPreferencesHelper.getString(this, "kind", "");
        String ro = SharedPreferencesHelper.getString(this, "role", "");
        // The stored role text is parsed as an integer and compared against 70 below to choose
        // which states to request.
        int role = Integer.parseInt(ro);
        final Map<String, String> map = new HashMap<>();
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("title", biaoti);
        map.put("recLoginid", loginid);
        map.put("slipDesc", djlb);
        map.put("slipNo", bianh);
        map.put("startTime", starT);
        map.put("endTime", endT);
        // The default state filter is "0,1,3". A "个人用户" kind with role 70 or higher narrows it to
        // "0,3".
        map.put("recState", "0,1,3");
        map.put("ifzh", "0");
        map.put("lwdw", lwdw);

        if (TextUtils.equals(kind, "个人用户") && role >= 70) {
            map.put("recState", "0,3");
        }

        Log.e("string", "map=" + map);
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            string = (String) map.get("d");
                            Log.e("string", "string=" + string);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = gson.fromJson(string, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean.getList();
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Undoes the pull-up increment, e.g. a failed load at 21 returns index
                            // to 11, so the next pull-up asks for 21 again. A failed first page
                            // stays at 1.
                            if (index > 1) {
                                index = index - 10;
                            }
                            emergencyResponseListView.onRefreshComplete();
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(GwnzDaChuLiActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            List<GwnzDaiQianShouBean.ListBean> listBeen = (List<GwnzDaiQianShouBean.ListBean>) o;
                            // An empty or null page leaves list unchanged and is reported as
                            // everything loaded. Index has already advanced, so a further pull-up
                            // asks for the next offset.
                            if (listBeen != null && listBeen.size() > 0) {
                                list.addAll(listBeen);
                            } else {
                                Toast.makeText(GwnzDaChuLiActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                            }

                            // The empty-state image and message depend on all rows loaded so far,
                            // not on this page alone: search results, no category filter, and a
                            // named category each get their own message.
                            if (list.size() < 1) {
                                ivData.setVisibility(View.VISIBLE);
                                if (extras != null) {
                                    tvNoData.setText("暂无符合条件的公文！");
                                } else if (TextUtils.equals(djlb, "全部")) {
                                    tvNoData.setText("暂无待处理公文！");
                                } else {
                                    tvNoData.setText("暂无待处理" + djlb + "公文！");
                                }
                            } else {
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                            listAdapter.notifyDataSetChanged();
                            // The refresh animation is ended on every outcome (success, onError
                            // and the catch block) so the list never stays stuck in the refreshing
                            // state.
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            Log.e("string", "e=" + e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions reported by the refreshable list are one higher than list indexes, so position
        // 1 opens list.get(0).
        LookDetialUtils.setJump(this, list.get(position - 1), "show");
    }

    private MyBrodcastRecever myBrodcastRecever;

    /**
     * Lets other screens ask this one to reload. Each broadcast repeats the spinner's delayed
     * pull-down sequence, so list is cleared and paging restarts at index 1.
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
}
