/*
 * Shows a paged, pull-to-refresh list of records from the "msbl_wbj_List" endpoint, requested with
 * "ifqs" set to "0". initView finds the views, and initData attaches the adapter and the refresh
 * listener. The first time the fragment becomes visible, it starts a refresh after 500 ms. Pulling
 * down clears the rows and resets the offset to 0; pulling up moves it forward by 10. getData
 * posts the stored user id and module with a page size of 10 and appends the rows. Errors and
 * empty pages move the offset back.
 */
package com.evmerel.zhhq.Mssq.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Common.LogUtils;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Mssq.Bean.MsblBean;
import com.evmerel.zhhq.Mssq.adapter.WqssxMs110FragmentAdapter;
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
 * 未签收事项Fragment
 */
public class WqssxMs110Fragment extends BaseMsblFragment {
    /**
     * The adapter is built on this same list, so clearing it or adding to it in place, followed by
     * notifyDataSetChanged, updates what is displayed.
     */
    private List<MsblBean.ListBean> listData = new ArrayList<>();

    private TextView tvNoData;
    private ImageView ivNoData;
    private PullToRefreshListView pullListView;

    private WqssxMs110FragmentAdapter adapter;

    @Override
    protected void initView(View view) {
        tvNoData = (TextView) view.findViewById(R.id.tv_no_info);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_info);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_msbl);
    }

    @Override
    protected int getLyoutId() {
        return R.layout.wqssx_ms110_fragment_layout;
    }

    @Override
    protected void initData(View view) {
        adapter = new WqssxMs110FragmentAdapter(getActivity(), listData, "签收");
        // Mode BOTH enables both pulls: down calls onPullDownToRefresh and up calls
        // onPullUpToRefresh.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        pullListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        pullListView.setOnRefreshListener(refreshListener);
        pullListView.setAdapter(adapter);
        pullListView.setShowIndicator(false);
    }

    /**
     * A value of 1 means the automatic first refresh is still pending, and it becomes 2 once
     * scheduled. The error paths set it back to 1, so the next time the fragment becomes visible
     * it tries again.
     */
    int first = 1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && first == 1) {
            first = 2;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullListView.setRefreshing();
                }
            }, 500);
        }
    }

    /**
     * The offset of the page to request next, always a multiple of 10 and never below 0.
     */
    int index = 0;

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // The old rows are cleared before the request, so a pull-down replaces the list
            // instead of adding to it.
            listData.clear();
            adapter.notifyDataSetChanged();
            index = 0;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The offset moves forward before the request; onError and an empty page move it back
            // so that page can be requested again.
            index += 10;
            getData();
        }
    };

    private void getData() {
        //个人信息
        String userID = SharedPreferencesHelper.getString(getActivity(), "loginid", "");
        String mk = SharedPreferencesHelper.getString(getActivity(), "typeId", "");
        Map<String, String> map = new HashMap<>();
        map.put("loginid", userID);
        map.put("startIndex", index + "");
        map.put("number", "10");
        map.put("ifqs", "0");
        map.put("ifthsq1", "");
        map.put("ifcj1", "");
        map.put("mk", mk);
        LogUtils.wirteLog(map);

        String url = MyApplication.mBaseUrl + "zwjh.asmx/msbl_wbj_List";
        OkHttpUtils
                .postString()
                .url(url)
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
                        Map<String, String> mm = gson.fromJson(string, Map.class);
                        // The reply's "d" member is itself a JSON string, which is parsed again
                        // into MsblBean.
                        String d = mm.get("d");
                        Log.e("string", "d=" + d);
                        MsblBean bean = gson.fromJson(d, MsblBean.class);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pullListView.onRefreshComplete();
                        Log.e("string", "string=" + e.toString());
                        // The rollback applies only above 0, so the first page stays at offset 0.
                        // Example: a pull-up from 10 asks for 20; if it fails, the offset goes
                        // back to 10 and the next pull-up asks for 20 again.
                        if (index > 0) index -= 10;
                        first = 1;
                        tvNoData.setText("请求出错啦....");
                        if (getActivity() != null) Toast.makeText(getActivity(), "网络错误，请重新请求！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        pullListView.onRefreshComplete();
                        MsblBean bean = (MsblBean) response;
                        if (bean != null) {
                            List<MsblBean.ListBean> mdata = bean.getList();
                            if (mdata != null && mdata.size() > 0) {
                                listData.addAll(mdata);
                            } else {
                                // An empty page leaves the rows already loaded in place, takes the
                                // offset back and reports that everything has been loaded.
                                if (index > 0) index -= 10;
                                if (getActivity() != null) Toast.makeText(getActivity(), "数据已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // The empty-state text depends on the accumulated list, not on this
                            // page, so an empty later page still shows the rows already loaded.
                            if (listData.size() == 0) {
                                tvNoData.setText("暂无未签收事项！");
                            } else {
                                tvNoData.setText("");
                                ivNoData.setVisibility(View.GONE);
                            }
                        } else {
                            // A null bean is treated like a failed request: the automatic refresh
                            // is re-armed, the offset rolls back and an error message is shown.
                            first = 1;
                            if (index > 0) index -= 10;
                            tvNoData.setText("请求出错啦....");
                            if (getActivity() != null) Toast.makeText(getActivity(), "请求数据出错，请重新请求！", Toast.LENGTH_SHORT).show();
                        }
                        // Called on every response path, so the list stays in step after a refresh
                        // or an append.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initListener(View view) {

    }
}
