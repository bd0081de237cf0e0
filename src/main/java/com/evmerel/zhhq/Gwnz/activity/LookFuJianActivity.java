/*
 * Loads the attachment list for the record whose key arrives as the "bh" intent extra, shows it in
 * a pull-to-refresh list, and opens an attachment when its row is tapped. initData wires the list,
 * adapter and refresh listener, then after a short delay starts a refresh. The listener calls
 * getData, which posts the key as JSON and appends the parsed items to list, the same object the
 * adapter was built with. After the first successful response pulling is switched off, so one load
 * fills the screen. initView must run before initData, because initData uses the views it finds.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gwnz.adapter.LookFuJianAdapter;
import com.evmerel.zhhq.Gwnz.bean.FuJianListBean;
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

/**
 * 查看所有附件
 */

public class LookFuJianActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView emergencyResponseListView;

    /**
     * Backing data shared with listAdapter by reference; getData appends into it and
     * notifyDataSetChanged redraws the adapter, so this field must not be replaced by a new list.
     */
    private List<FuJianListBean.ListBean> list = new ArrayList<>();
    private LookFuJianAdapter listAdapter;
    private ImageView ivData;
    private TextView tvNoData;
    private KProgressHUD hud;
    private String bh;

    @Override
    protected void initView() {
        ivData = (ImageView) findViewById(R.id.iv_no_info);
        tvNoData = (TextView) findViewById(R.id.tv_no_info);
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
    }


    @Override
    protected void initData() {
        bh = getIntent().getStringExtra("bh");
        listAdapter = new LookFuJianAdapter(this,list);
        //刷新
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");

        //事件监听
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(listAdapter);
        emergencyResponseListView.setOnItemClickListener(this);
        emergencyResponseListView.setShowIndicator(false);

        // Runs 500 ms later on the main thread, setting the waiting text and putting the list into
        // its refreshing state programmatically, so the first load begins without a user pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNoData.setText("加载数据中...");
                emergencyResponseListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    protected void initListener() {
    }

    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down discards what is shown and resets index, so the reload starts from an
            // empty list instead of appending the same items again.
            list.clear();
            index = 1;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Each pull-up raises index by 10 from its starting value of 1: 1, then 11, then 21.
            index = index + 10;
            getData();
        }
    };
    int index = 1;

    private void getData() {
        Map map = new HashMap<String, String>();
        map.put("entityId",bh);
        Log.e("string","map="+map);
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.FUJIAN_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is a JSON object whose "d" field holds a second JSON
                            // document as a string; it is read as a Map, "d" is taken out, and
                            // that string is parsed again into FuJianListBean, whose list becomes
                            // the value handed to onResponse.
                            String string = response.body().string();
                            Log.e("string","string="+string);
                            Gson gson = new Gson();
                            Map fromJson = gson.fromJson(string, Map.class);
                            String d = (String) fromJson.get("d");
                            Log.e("string", "string="+d);
                            FuJianListBean fuJianListBean = gson.fromJson(d, FuJianListBean.class);
                            return fuJianListBean.getList();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Ends the refresh animation so the list can be pulled again, and
                            // replaces the waiting text with the error message.
                            emergencyResponseListView.onRefreshComplete();
                            Log.e("string","e="+e.toString());
                            Toast.makeText(LookFuJianActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                            tvNoData.setText("网络错误！");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            List<FuJianListBean.ListBean> listBeen  = (List<FuJianListBean.ListBean>) response;
                            // A null or empty page adds nothing and shows the "all loaded" toast.
                            // The check below looks at the whole list, so an empty first load
                            // shows the placeholder image and "no attachments" text, while an
                            // empty later page keeps the earlier rows visible.
                            if (listBeen!=null&&listBeen.size()>0){
                                list.addAll(listBeen);
                            }else{
                                Toast.makeText(LookFuJianActivity.this, "已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            if (list.size()<1){
                                ivData.setVisibility(View.VISIBLE);
                                tvNoData.setText("暂无附件！");
                            }else{
                                ivData.setVisibility(View.GONE);
                                tvNoData.setText("");
                            }
                            listAdapter.notifyDataSetChanged();
                            // Turns off both pull directions after any successful response, so the
                            // user cannot trigger another refresh or page load on this screen.
                            emergencyResponseListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            emergencyResponseListView.onRefreshComplete();
                        }
                    });
        } catch (Exception e) {
            Log.e("string","e="+e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
            tvNoData.setText("数据出错！");
            emergencyResponseListView.onRefreshComplete();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表带头部，位置减一
        FuJianListBean.ListBean listBean = list.get(position - 1);

        // A missing name becomes an empty string; the stored path is prefixed with
        // UrlUtils.MAIN_URL to form the full address before OpenFileUtils opens it.
        String name = listBean.getName() == null ? "" : listBean.getName();
        String path = UrlUtils.MAIN_URL + listBean.getPath();
        OpenFileUtils.openFile(this, path,name);
    }

    @Override
    protected int getLyaoutId() {
        return R.layout.look_fujian_activity_layout;
    }
}
