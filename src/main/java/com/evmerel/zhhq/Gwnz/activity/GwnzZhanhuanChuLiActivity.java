/*
 * Shows a paged, pull-to-refresh list of documents fetched from a server, filtered by search
 * criteria passed in the launching intent or by a type picked in a spinner. onCreate sets up
 * views, then the list, which schedules a first refresh, then listeners. A pull-down clears the
 * shared list and resets the start index to 1; a pull-up moves it by one page. Both then call
 * getData, which posts the filters as JSON and appends the parsed items. A "com.refrashlist"
 * broadcast or a spinner change repeats the pull-down after 500 ms.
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
 * Also acts as the list's item-click listener, opening the tapped document's detail view.
 */
public class GwnzZhanhuanChuLiActivity extends FragmentActivity implements AdapterView.OnItemClickListener{

    private TextView tvSearch;
    private TextView tvTitle;
    private RelativeLayout ralSearch;
    private ImageView ivData;
    private TextView tvNoData;
    private Spinner spType;
    private PullToRefreshListView emergencyResponseListView;
    private GwnlPublicListAdapter listAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing a stale list.
     */
    private List<GwnzDaiQianShouBean.ListBean> list = new ArrayList<>();
    private MyBrodcastRecever myBrodcastRecever;
    /**
     * Non-null means search mode: the filters come from a SearchBean and the empty-state text
     * differs in onResponse.
     */
    private Bundle extras;
    /**
     * These filter fields stay null until set by search extras or the spinner; getData turns any
     * null or empty one into "" before sending.
     */
    private String bianh;
    private String biaoti;
    private String djlb;
    private String endT;
    private String starT;
    private String clType;//处理类型
    private String lwdw;//来文单位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_zhanhuanchuli_activity);
        initView();
        initData();
        initListener();
    }

    /**
     * The receiver is registered here and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private void initView() {
        myBrodcastRecever = new MyBrodcastRecever();
        IntentFilter intentFilter = new IntentFilter("com.refrashlist");
        registerReceiver(myBrodcastRecever,intentFilter);

        tvSearch = findViewById(R.id.tv_search);
        tvTitle = findViewById(R.id.tv_navi_titile);
        ralSearch = findViewById(R.id.ral_search);
        //返回按钮操作
        Toolbar toolbar = findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast goes out before finish, matching onBackPressed, so both ways of
                // leaving send the same notice.
                sendBroadcast(new Intent("com.hindMainicon"));
                finish();
            }
        });
        ivData = findViewById(R.id.iv_no_info);
        tvNoData = findViewById(R.id.tv_no_info);
        spType = findViewById(R.id.sp_type);
        // The spinner's selection listener is attached later, in initListener; Android usually
        // reports the initial selection once laid out, which can schedule a second refresh.
        ShowSpnnerUtils.setSpData(this,spType);
        emergencyResponseListView = findViewById(R.id.lv_emergency_response);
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
        // Cancels any request still in flight that was posted with this activity as its tag in
        // getData.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * When extras exist, a SearchBean is expected under the "searchBean" key.
     */
    private void initData() {
        extras = getIntent().getExtras();
        if (extras != null){
            SearchBean searchBean = (SearchBean) extras.getSerializable("searchBean");
            tvSearch.setVisibility(View.GONE);
            bianh = searchBean.getBianh();
            biaoti = searchBean.getBiaoti();
            djlb = searchBean.getDjlb();
            endT = searchBean.getEndT();
            starT = searchBean.getStarT();
            lwdw = searchBean.getLwdw();
            tvTitle.setText("搜索结果");
        }else{
            tvSearch.setVisibility(View.VISIBLE);
            ralSearch.setVisibility(View.VISIBLE);
        }
        listAdapter = new GwnlPublicListAdapter(this,list);
        // BOTH allows pull-down (reload from the start) and pull-up (next page).
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");//设置刷新时的提示
        emergencyResponseListView.getLoadingLayoutProxy(true,true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);
        // The delay lets the layout settle before setRefreshing fires the refresh listener for the
        // first load.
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
                SharedPreferencesHelper.putString(GwnzZhanhuanChuLiActivity.this,"activity","暂缓处理公文");
                Intent intent = new Intent(GwnzZhanhuanChuLiActivity.this,GwSearchActivity_new.class);
                startActivity(intent);
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "全部" means all types, so it is sent as an empty filter.
                String item = (String) parent.getItemAtPosition(position);
                if (TextUtils.equals(item, "全部")) {
                    djlb = "";
                } else {
                    djlb = item;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvNoData.setText("加载数据中...");
                        // Narrowing the mode to PULL_FROM_START before setRefreshing makes this
                        // manual refresh run as a pull-down, so the list is cleared and index
                        // restarts at 1; BOTH is restored straight after so paging by pull-up
                        // still works.
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        emergencyResponseListView.setRefreshing();
                        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                },500);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            list.clear();
            listAdapter.notifyDataSetChanged();
            // Pages start at index 1, not 0.
            index = 1;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Advances by the page size of 10 sent as "number", so successive pages start at 1,
            // 11, 21 and so on.
            index +=10;
            getData();
        }
    };
    /**
     * 1-based start index of the page being requested; onError moves it back if a pull-up fails.
     */
    int index = 1;
    private void getData() {
        // Replacing null with "" means every filter key carries a string value in the request
        // body.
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
        if (TextUtils.isEmpty(lwdw)){
            lwdw = "";
        }
        String loginid = SharedPreferencesHelper.getString(GwnzZhanhuanChuLiActivity.this,"loginid","");
        String kind = SharedPreferencesHelper.getString(this,"kind","");
        // Parsed only for the recState check below.
        int role = Integer.parseInt(SharedPreferencesHelper.getString(this,"role",""));
        Map<String,String> map = new HashMap<>();
        map.put("number","10");//每页的数据条数
        map.put("startIndex",""+index);//开始索引
        map.put("title", biaoti);//标题
        map.put("recLoginid",loginid);//接受人的id
        map.put("slipDesc",djlb);//公文类型
        map.put("slipNo", bianh);//编号
        map.put("startTime", starT);//起始日期时间
        map.put("endTime", endT);//截止日期时间
        // Default states are "0,1,3"; for a "个人用户" account with role 70 or more it narrows to
        // "0,3". For example, role 80 gives "0,3" and role 50 keeps "0,1,3".
        map.put("recState","0,1,3");//签收状态
        map.put("ifzh","1");
        map.put("lwdw",lwdw);
        if (TextUtils.equals(kind, "个人用户") && role >= 70) {
            map.put("recState","0,3");
        }
        Log.e("string","map="+map);
        // The catch covers only building and enqueuing the request; failures during the call or
        // parsing arrive in onError.
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson1 = new Gson();
                            Map bianYiMap = gson1.fromJson(string, Map.class);
                            string = (String) bianYiMap.get("d");
                            Log.e("string", "string=" + string);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = gson1.fromJson(string, GwnzDaiQianShouBean.class);
                            // This local list shadows the field; only the parsed page is returned,
                            // and onResponse appends it.
                            List<GwnzDaiQianShouBean.ListBean> list = gwnzDaiQianShouBean.getList();
                            return list;
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            emergencyResponseListView.onRefreshComplete();
                            // Rolls back a failed pull-up so a retry asks for the same page, e.g.
                            // 11 becomes 1 again. The guard keeps a failed first page at 1.
                            if (index > 1) {
                                index -= 10;
                            }
                            Log.e("string","e="+e.toString());
                            Toast.makeText(GwnzZhanhuanChuLiActivity.this,"网络错误！",Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }
                        @Override
                        public void onResponse(Object response, int id) {
                            List<GwnzDaiQianShouBean.ListBean> gwnzbeans = (List<GwnzDaiQianShouBean.ListBean>) response;
                            if (gwnzbeans != null && gwnzbeans.size() > 0) {
                                list.addAll(gwnzbeans);
                            } else {
                                Toast.makeText(GwnzZhanhuanChuLiActivity.this,"已全部加载！",Toast.LENGTH_SHORT).show();
                            }
                            // The empty-state message depends on the mode: search results use one
                            // text, the spinner mode names the chosen type.
                            if (list.size() < 1) {
                                ivData.setVisibility(View.VISIBLE);
                                if (extras != null) {
                                    tvNoData.setText("暂无符合条件的公文！");
                                } else {
                                    if (TextUtils.equals(djlb, "全部")){
                                        tvNoData.setText("暂无待处理公文！");
                                    }else{
                                        tvNoData.setText("暂无待处理"+djlb+"公文！");
                                    }
                                }
                            } else {
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                            // The adapter is notified only after the list change, and
                            // onRefreshComplete ends the spinner animation for both pull
                            // directions.
                            listAdapter.notifyDataSetChanged();
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });
        }catch (Exception e){
            Log.e("string","e="+e.toString());
            Toast.makeText(this,"数据出错！",Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list view puts a header row before the items, so adapter positions
        // are offset by one.
        GwnzDaiQianShouBean.ListBean listBean = list.get(position - 1);
        // Opens the detail view for the tapped item in "show" mode.
        LookDetialUtils.setJump(this, listBean, "show");
    }

    /**
     * Any "com.refrashlist" broadcast while this activity is alive reloads the list from the first
     * page after the same 500 ms delay.
     */
    class MyBrodcastRecever extends BroadcastReceiver{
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
            },500);
        }
    }
}
