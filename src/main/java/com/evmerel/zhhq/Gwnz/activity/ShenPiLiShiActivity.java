/*
 * Shows a pageable list of records for one document and opens an attachment picked from a row.
 * After a 500 ms delay it triggers the pull-down refresh, which clears the list, resets index and
 * calls getData. getData posts the filter as JSON, unpacks the nested "d" string into
 * ShenPiLiShiBean and appends the rows. Each pull-up advances index by 10 for the next page. The
 * "title" extra both labels the screen and decides whether the user's login id filters the query
 * as receiver or as sender.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.adapter.ShenPiLiShiAdapter;
import com.evmerel.zhhq.Gwnz.bean.FileBean;
import com.evmerel.zhhq.Gwnz.bean.ShenPiLiShiBean;
import com.evmerel.zhhq.Gwnz.utils.OpenFileUtils;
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

public class ShenPiLiShiActivity extends BaseActivity implements ShenPiLiShiAdapter.ChoeseFjListener {

    private PullToRefreshListView lvData;
    private ShenPiLiShiAdapter shiAdapter;
    /**
     * Rows shared with the adapter; it is filled in place and the adapter is notified after every
     * change.
     */
    private List<ShenPiLiShiBean.ListBean> list = new ArrayList<>();
    private TextView tvData;
    private TextView tvTitle;
    private String title;
    private KProgressHUD hud;
    private String bh;

    @Override
    protected int getLyaoutId() {
        return R.layout.shenpilishi_activity_layout;
    }

    @Override
    protected void initView() {
        tvData = (TextView) findViewById(R.id.tv_load_info);
        tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        lvData = (PullToRefreshListView) findViewById(R.id.lv_gwqp);
    }

    @Override
    protected void initData() {
        bh = getIntent().getStringExtra("bh");
        title = getIntent().getStringExtra("title");
        // With no title the layout's default title stays, and getData adds no login id filter.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        shiAdapter = new ShenPiLiShiAdapter(ShenPiLiShiActivity.this, list);
        lvData.setMode(PullToRefreshBase.Mode.BOTH);
        lvData.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");// 上拉
        lvData.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        lvData.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");// 刷新时
        lvData.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        lvData.setOnRefreshListener(emergencyResponseListRefreshListener);
        lvData.setAdapter(shiAdapter);
        lvData.setShowIndicator(false);

        // 自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the first load through the refresh listener instead of calling getData
                // directly, so the refreshing indicator shows and onRefreshComplete has a refresh
                // to end.
                lvData.setRefreshing();
            }
        }, 500);

    }

    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            // A refresh clears the rows and restarts at startIndex 1, so the list is never
            // appended to a stale copy.
            list.clear();
            shiAdapter.notifyDataSetChanged();
            index = 1;
            getData(bh);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Pages are 10 rows, matching "number": index runs 1, 11, 21 and so on.
            index += 10;
            getData(bh);
        }
    };
    /**
     * startIndex of the next request, 1-based; it is mutated by both refresh directions and rolled
     * back in onError.
     */
    int index = 1;



    @Override
    protected void initListener() {
        shiAdapter.setChoeseFjListener(this);
    }

    private void getData(String bh) {
        // Login id saved in shared preferences, used only for the receive or send filter.
        String loginid = SharedPreferencesHelper.getString(this, "loginid", "");
        // Null or empty bh and loginid are turned into "", so every key reaches the JSON as a
        // string.
        if (TextUtils.isEmpty(bh)) {
            bh = "";
        }
        if (TextUtils.isEmpty(loginid)) {
            loginid = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", "");
        map.put("bh", bh);
        map.put("startIndex", index + "");
        map.put("number", "10");
        map.put("recLoginid", "");
        map.put("sendLoginid", "");
        map.put("recRole", "");

        // The title must equal one of these exact strings to filter by the current user; the two
        // checks are separate, so at most one of them applies.
        if (TextUtils.equals(title, "公文接收记录")) {
            map.put("recLoginid", loginid);
        }
        if (TextUtils.equals(title, "公文传出记录")) {
            map.put("sendLoginid", loginid);
        }
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString().url(UrlUtils.GET_INFOR_CHULI_LIST).mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map)).tag(this).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string = response.body().string();
                    Log.e("string", "string=" + string);
                    Gson gson = new Gson();
                    // The response is a JSON object whose "d" field holds the payload as a second
                    // JSON string, so it is parsed twice.
                    Map map = gson.fromJson(string, Map.class);
                    String ds = (String) map.get("d");
                    Log.e("string", "string=" + ds);
                    ShenPiLiShiBean shenPiLiShiBean = gson.fromJson(ds, ShenPiLiShiBean.class);
                    return shenPiLiShiBean.getList();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    lvData.onRefreshComplete();
                    // Undoes the pull-up step so a retry asks for the same page, for example 11
                    // goes back to 1; at 1 nothing changes.
                    if (index > 1) {
                        index -= 10;
                    }
                    Log.e("string", "e=" + e.toString());
                    Toast.makeText(ShenPiLiShiActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                    tvData.setText("网络错误！");
                }

                @Override
                public void onResponse(Object response, int id) {
                    lvData.onRefreshComplete();
                    List<ShenPiLiShiBean.ListBean> dl = (List<ShenPiLiShiBean.ListBean>) response;
                    // An empty or null page means no more rows; the toast tells the user and the
                    // existing rows stay.
                    if (dl != null && dl.size() > 0) {
                        list.addAll(dl);
                    } else {
                        Toast.makeText(ShenPiLiShiActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                    }
                    // The empty-state text depends on the whole list, not just the page just
                    // loaded, so a later empty page does not hide earlier rows.
                    if (list.size() < 1) {
                        tvData.setText("暂无记录！");
                    } else {
                        tvData.setText("");
                    }

                    shiAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            lvData.onRefreshComplete();
            Log.e("string", "e=" + e.toString());
            Toast.makeText(ShenPiLiShiActivity.this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvData.setText("数据出错！");
        }
    }

    @Override
    public void choeseFj(FileBean bean) {
        String fileNme = bean.getFileNme();
        OpenFileUtils.openFile(ShenPiLiShiActivity.this, UrlUtils.MAIN_URL + bean.getFilePath(), fileNme);
    }
}
