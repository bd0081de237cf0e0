/*
 * Shows a paged list of official documents fetched by JSON POST, either as a browse screen with a
 * type spinner and a search button or, when started with a SearchBean in its extras, as search
 * results for those criteria. Pull-down and spinner changes clear the shared list and restart from
 * startIndex 1, while pull-up moves index ahead by 10 to fetch the next page. Each response's "d"
 * string is parsed again into GwnzDaiQianShouBean and its entries are appended to the list the
 * adapter shows. Item taps hand the matching entry to LookDetialUtils.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.content.Intent;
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
 * 所有公文查看
 */

public class GwnzSygwckActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    private TextView tvTitle;
    private ImageView ivData;
    private TextView tvNoData;
    private GwnlPublicListAdapter listAdapter;
    /**
     * Backing list shared by the adapter, the refresh handlers and the network callbacks; it is
     * only cleared by a pull-down refresh.
     */
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    private PullToRefreshListView emergencyResponseListView;
    private Spinner spType;
    /**
     * Non-null extras mark search-result mode; getData's callback checks this again to pick the
     * empty-list message.
     */
    private Bundle extras;
    private TextView tvSearch;
    /**
     * Filter fields copied from the SearchBean in search mode; djlb is also set by the spinner,
     * and getData turns any empty or null value into "".
     */
    private String djlb;
    private String biaoti;
    private String bianh;
    private String endT;
    private String starT;
    private String lwdw;
    private RelativeLayout ralSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_yijieshu_activity);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void initView() {
        tvSearch = ((TextView) findViewById(R.id.tv_search));
        tvTitle = ((TextView) findViewById(R.id.tv_navi_titile));
        ralSearch = ((RelativeLayout) findViewById(R.id.ral_search));
        Toolbar tbNavigation = ((Toolbar) findViewById(R.id.tb_navigation));
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivData = ((ImageView) findViewById(R.id.iv_no_info));
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        spType = (Spinner) findViewById(R.id.sp_type);
        ShowSpnnerUtils.setSpData(this,spType);
        emergencyResponseListView = ((PullToRefreshListView) findViewById(R.id.lv_emergency_response));
    }

    private void initData() {
        // Any extras passed to this screen are expected to hold a SearchBean under "searchBean";
        // the search button is hidden in that mode.
        extras = getIntent().getExtras();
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

        // The adapter holds the same list instance, so later addAll and clear calls only need
        // notifyDataSetChanged to show up.
        listAdapter = new GwnlPublicListAdapter(this, list, 1);
        // BOTH lets pull-down reload from the first page and pull-up load the next page through
        // the two handlers of the refresh listener.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);
        // After a 500 ms delay the first load is started by setRefreshing, which runs the refresh
        // listener instead of calling getData directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNoData.setText("加载数据中...");
                emergencyResponseListView.setRefreshing();
            }
        },500);
    }

    private void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this screen's label under the "activity" key before opening the search
                // screen.
                SharedPreferencesHelper.putString(GwnzSygwckActivity.this, "activity", "所有公文查看");
                Intent intent = new Intent(GwnzSygwckActivity.this,GwSearchActivity_new.class);
                startActivity(intent);
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectType = (String) parent.getItemAtPosition(position);
                // "全部" means no type filter, so it is sent as an empty slipDesc.
                if (TextUtils.equals(selectType, "全部")) {
                    djlb = "";
                }else {
                    djlb = selectType;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvNoData.setText("加载数据中...");
                        // The mode is narrowed to PULL_FROM_START for the setRefreshing call and
                        // then set back to BOTH, so the filter change reloads from the start and
                        // pull-up paging keeps working afterwards.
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
     * listview刷新操作监听
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A fresh load drops old rows first and resets the page start, so results from the
            // previous filter never mix with the new ones.
            list.clear();
            listAdapter.notifyDataSetChanged();
            index = 1;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // startIndex moves by the page size of 10 sent in "number", so pages start at 1, 11,
            // 21 and so on.
            index += 10;
            getData();
        }
    };

    /**
     * Start index of the page being requested; onError steps it back after a failed pull-up so the
     * same page is requested again.
     */
    int index = 1;

    private void getData() {
        // Null or empty filter fields become "" so every key is present with a string value in the
        // JSON body.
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
        // The login id is read from SharedPreferences on each call; if nothing is stored it is
        // sent as "".
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String, String> map = new HashMap<>();
        map.put("loginid", loginId);
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("title", biaoti);
        map.put("slipDesc", djlb);
        map.put("slipNo", bianh);
        map.put("startTime", starT);
        map.put("endTime", endT);
        map.put("lwdw", lwdw);
        Log.e("string","map=" + map);
        try {
            // The request is tagged with this activity so onDestroy can cancel it by tag.
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_ALL_NEW1)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            // The body is a JSON object whose "d" value is itself a JSON string;
                            // that string is parsed a second time into GwnzDaiQianShouBean.
                            Map<String, String> map = gson.fromJson(string, Map.class);
                            String json = map.get("d");
                            Log.e("string", "string=" + json);
                            GwnzDaiQianShouBean qianshouBean = gson.fromJson(json, GwnzDaiQianShouBean.class);
                            List<GwnzDaiQianShouBean.ListBean> qianShouBeanList = qianshouBean.getList();
                            return qianShouBeanList;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            emergencyResponseListView.onRefreshComplete();
                            // Only a failed pull-up is rolled back: with index 21, a failure
                            // returns it to 11, so the next pull-up asks for 21 again; at 1
                            // nothing changes.
                            if (index > 1) {
                                index -= 10;
                            }
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(GwnzSygwckActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            List<GwnzDaiQianShouBean.ListBean> listBeanList = (List<GwnzDaiQianShouBean.ListBean>) response;
                            // An empty or null page adds nothing and only shows the "all loaded"
                            // toast; the list keeps its earlier rows.
                            if (listBeanList != null && listBeanList.size() > 0) {
                                list.addAll(listBeanList);
                            } else {
                                Toast.makeText(GwnzSygwckActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // The empty-state image and message only show when no rows have been
                            // loaded at all, not when a later page comes back empty.
                            if (list.size() < 1) {
                                ivData.setVisibility(View.VISIBLE);
                                // Search mode gets the "no matching documents" text; browse mode
                                // shows the same "no related documents" text whatever the type
                                // filter is.
                                if (extras != null) {
                                    tvNoData.setText("暂无符合条件的公文！");
                                } else {
                                    if (TextUtils.equals(djlb, "全部")) {
                                        tvNoData.setText("暂无相关公文！");
                                    } else {
                                        tvNoData.setText("暂无相关公文！");
                                    }
                                }
                            } else {
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                            listAdapter.notifyDataSetChanged();
                            // The refresh indicator is ended after the adapter update, on success
                            // as well as in onError.
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while building or sending the request;
            // failures during the call arrive in onError.
            Log.e("string", "e=" + e.toString());
            Toast.makeText(GwnzSygwckActivity.this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one higher than the index in list, so 1 is subtracted; for
        // example, tapping position 1 opens list.get(0).
        LookDetialUtils.setJump(this, list.get(position - 1), "");
    }
}
