/*
 * Shows a paged, pull-to-refresh list of document rows for the logged-in user, loaded by POSTing a
 * JSON filter to a server endpoint. onCreate binds the views. initData then either takes fixed
 * filters from a SearchBean in the intent extras or shows the search entry, wires the list and
 * schedules a first load. initListener adds the search link and a type spinner that triggers a
 * reload. Every load ends in getData, which reads the shared index and filter fields; its
 * callbacks append rows to list, update the empty-state views and stop the refresh indicator.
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

public class GwnzWoCanYuBjsActivity extends FragmentActivity implements
        AdapterView.OnItemClickListener {

    private PullToRefreshListView emergencyResponseListView;
    /**
     * Holds the rows the adapter shows. Only a pull-down clears it, and each successful page grows
     * it, so the adapter must be notified after every change.
     */
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    private GwnlPublicListAdapter listAdapter;
    /**
     * Start offset sent as startIndex: 1 for the first page, then 11, 21 and so on, because each
     * pull-up adds the page size of 10. onError steps it back after a failed page.
     */
    int index = 1;
    private ImageView ivData;
    private TextView tvNoData,tvSearch;
    private RelativeLayout ralSearch;
    /**
     * Non-null only when the intent carried extras. It decides whether the filters come from a
     * SearchBean and which empty-state text is shown.
     */
    private Bundle extras;
    private Spinner spType;
    /**
     * Filter values sent with every request. getData turns null ones into empty strings, and the
     * type spinner overwrites djlb.
     */
    private String djlb,biaoti,bianh,endT,starT,lwdw;
    private TextView tvTitle;

    /**
     * A pull-down starts over from offset 1 with an emptied list; a pull-up keeps the rows and
     * asks for the next ten.
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            list.clear();
            // Notifying right after clearing stops the ListView from keeping positions the adapter
            // no longer has while the request is in flight.
            listAdapter.notifyDataSetChanged();
            index = 1;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            index += 10;
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_cybjs_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivData = (ImageView) findViewById(R.id.iv_no_info);
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvTitle = (TextView)findViewById(R.id.tv_navi_titile);
        ralSearch = (RelativeLayout) findViewById(R.id.ral_search);
        spType = (Spinner) findViewById(R.id.sp_type);
        ShowSpnnerUtils.setSpData(this,spType);
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request is tagged with this activity, so cancelling the tag drops pending requests
        // for this screen when it closes.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void initData() {
        String kind =  SharedPreferencesHelper.getString(this,"kind","");
        int role = Integer.parseInt(SharedPreferencesHelper.getString(this,"role",""));
        extras = getIntent().getExtras();
        if (extras != null) {
            // The extras are expected to hold a SearchBean under the key searchBean. Its fields
            // become the fixed filters for this search-result list.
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


        // The adapter is given this same list instance, so later addAll and clear calls appear
        // once notifyDataSetChanged is called.
        listAdapter = new GwnlPublicListAdapter(GwnzWoCanYuBjsActivity.this, list, 1);
        // BOTH lets a pull-down reload from the start and a pull-up fetch the next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);
        // The first load starts 500 ms later through setRefreshing. This shows the indicator and
        // reaches the refresh listener, so it takes the same reset path as a manual pull-down.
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
                // Records which list the search screen was opened from before that screen starts.
                SharedPreferencesHelper.putString(GwnzWoCanYuBjsActivity.this,"activity","我参与并结束的公文");
                Intent intent = new Intent(GwnzWoCanYuBjsActivity.this, GwSearchActivity_new.class);
                startActivity(intent);
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner items are strings. 全部 clears the type filter by sending an empty
                // slipDesc; any other item is sent as the type.
                String selectedType = (String)parent.getItemAtPosition(position);
                if (TextUtils.equals(selectedType,"全部")) {
                    djlb = "";
                } else {
                    djlb = selectedType;
                }
              // Forcing PULL_FROM_START before setRefreshing makes the refresh run as a pull-down,
              // so the list is cleared and index returns to 1 before the chosen type loads. BOTH
              // is restored afterwards so paging still works.
              new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                tvNoData.setText("加载数据中...");
                                emergencyResponseListView
                                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                emergencyResponseListView.setRefreshing();
                                emergencyResponseListView
                                        .setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }, 500);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds one page request from index and the filters and posts it as JSON. Results are
     * appended and never replace list, so a fresh load depends on the caller having cleared it
     * first.
     */
    private void getData() {
        // Null or empty filters are sent as empty strings, so every key appears in the JSON with a
        // string value.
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
        String loginid = SharedPreferencesHelper.getString(this,"loginid","");

        Map<String, String> map = new HashMap<String, String>();
        // The page size is fixed at 10, matching the step used by onPullUpToRefresh and onError.
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("title", biaoti);
        // The current user from preferences is sent under recLoginid.
        map.put("recLoginid", loginid);
        map.put("startTime",starT);
        map.put("endTime", endT);
        map.put("slipDesc", djlb);
        map.put("slipNo", bianh);
        map.put("lwdw", lwdw);
        Log.e("string", "map=" + map);
        try {
            // The tag ties the call to this activity so that onDestroy can cancel it.
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_YIJIESHU_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The reply is a JSON object whose d field holds another JSON string,
                            // so it is parsed twice: first into a Map to take d, then into the
                            // bean whose list goes to onResponse. An exception thrown here, such
                            // as from a missing d, is reported through onError.
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            String listStr = (String) map.get("d");
                            Log.e("string", "string=" + listStr);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = gson.fromJson(listStr, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean.getList();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            emergencyResponseListView.onRefreshComplete();
                            // Only a pull-up moves index past 1, so this undoes it. A failed
                            // request at 11 goes back to 1 and the next pull-up asks for 11 again;
                            // a failed first page stays at 1.
                            if (index > 1) {
                                index -= 10;
                            }
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(GwnzWoCanYuBjsActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            List<GwnzDaiQianShouBean.ListBean> listBean = (List<GwnzDaiQianShouBean.ListBean>) response;
                            // A null or empty page keeps the current rows and only shows the
                            // all-loaded toast.
                            if (listBean != null && listBean.size() > 0) {
                                list.addAll(listBean);
                            } else {
                                Toast.makeText(GwnzWoCanYuBjsActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // The empty state depends on the whole list, not the last page, so an
                            // empty later page leaves earlier rows visible.
                            if (list.size() < 1) {
                                ivData.setVisibility(View.VISIBLE);
                                // Search results get a generic no-match message; otherwise the
                                // text is built from djlb.
                                if (extras != null) {
                                    tvNoData.setText("暂无符合条件的公文！");
                                } else {
                                    if (TextUtils.equals(djlb,"全部")) {
                                        tvNoData.setText("暂未参与公文！");
                                    } else {
                                        tvNoData.setText("暂未参与" + djlb + "公文！");
                                    }
                                }
                            } else {
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                            // The adapter is notified before onRefreshComplete, so the new rows
                            // are in place as the indicator closes.
                            listAdapter.notifyDataSetChanged();
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });


        } catch (Exception e) {
            // Catches failures raised while the request is built or queued, which the callbacks
            // never see, and stops the indicator so the list does not keep spinning.
            Log.e("string", "e=" + e.toString());
            Toast.makeText(GwnzWoCanYuBjsActivity.this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header occupies position 0 in the inner list, so position minus one
        // is the row's index in list.
        LookDetialUtils.setJump(this, list.get(position - 1),"");
    }
}
