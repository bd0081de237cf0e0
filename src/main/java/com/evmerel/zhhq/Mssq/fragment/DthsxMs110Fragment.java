/*
 * Shows the paged pull-to-refresh list for the request that sends ifthsq1 as "1", with rows drawn
 * by the adapter under its own label. BaseMsblFragment runs initView and then initData, which
 * binds listData to the adapter and attaches refreshListener. The first time the page becomes
 * visible, a delayed setRefreshing starts a pull-down. Pull-down clears the list and resets index
 * to 0, pull-up adds 10, and both call getData. The network callbacks append rows, roll index back
 * on an empty or failed page, show the empty or error text, and notify the adapter.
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

public class DthsxMs110Fragment extends BaseMsblFragment {
    private TextView tvNoData;
    private ImageView ivNoData;
    private PullToRefreshListView pullListView;
    private List<MsblBean.ListBean> listData = new ArrayList<>();
    private WqssxMs110FragmentAdapter adapter;
    /**
     * Stays 1 until the automatic first refresh is scheduled. The error paths put it back to 1, so
     * becoming visible again triggers another attempt.
     */
    int first = 1;

    @Override
    protected void initView(View view) {

        //公用view
        tvNoData = (TextView) view.findViewById(R.id.tv_no_info);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_info);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_msbl);

    }

    @Override
    protected void initData(View view) {
        //adapter
        adapter = new WqssxMs110FragmentAdapter(getActivity(), listData, "退回");
        //下拉加载设置
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        pullListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        pullListView.setOnRefreshListener(refreshListener);
        pullListView.setAdapter(adapter);
        pullListView.setShowIndicator(false);
    }

    @Override
    protected void initListener(View view) {
    }

    @Override
    protected int getLyoutId() {
        return R.layout.dthsx_ms110_fragment_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (first == 1) {
                first = 2;
                // After 500 ms, setRefreshing shows the refreshing header, and the library passes
                // it to refreshListener as a pull-down, which makes the first request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullListView.setRefreshing();
                    }
                }, 500);
            }
        }

    }

    /**
     * Posts a request for 10 rows from index onward. index must be set by the refresh listener
     * first, because the callbacks step it back when a page fails or is empty.
     */
    private void getData() {
        String loginid = SharedPreferencesHelper.getString(getActivity(), "loginid", "");
        String typeId = SharedPreferencesHelper.getString(getActivity(), "typeId", "");

        Map<String, String> params = new HashMap<>();
        params.put("loginid", loginid);
        params.put("startIndex", index + "");
        params.put("number", "10");
        params.put("ifqs", "");
        //根据不同来识别数据
        params.put("ifthsq1", "1");
        params.put("ifcj1", "");
        params.put("mk", typeId);
        LogUtils.wirteLog(params);

        //post的JSON字符串请求
        String url = MyApplication.mBaseUrl + "zwjh.asmx/msbl_wbj_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The outer JSON holds the payload as a string under "d", which is parsed
                        // again into MsblBean. If "d" is absent, the result is null and onResponse
                        // shows the error message.
                        String string = response.body().string().toString();
                        Log.e("string", "string=" + string);
                        Gson gson = new Gson();
                        Map maps = gson.fromJson(string, Map.class);
                        String s = (String) maps.get("d");
                        Log.e("string", "d=" + s);
                        MsblBean msblBean = gson.fromJson(s, MsblBean.class);

                        return msblBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pullListView.onRefreshComplete();
                        Log.e("string", "string=" + e.toString());
                        // A failed pull-up returns to the previous offset, for example from 10 to
                        // 0, so a retry repeats the same page. index never drops below 0.
                        if (index > 0) index -= 10;
                        first = 1;
                        tvNoData.setText("请求出错啦....");
                        if (getActivity() != null) Toast.makeText(getActivity(), "网络错误，请重新请求！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        pullListView.onRefreshComplete();
                        MsblBean msblBean = (MsblBean) response;
                        if (msblBean != null) {
                            List<MsblBean.ListBean> list = msblBean.getList();
                            if (list != null && list.size() > 0) {
                                listData.addAll(list);
                            } else {
                                // For example, if a pull-up moved index to 20 and got no rows,
                                // index returns to 10. The next pull-up then requests 20 again.
                                if (index > 0) index -= 10;
                                if (getActivity() != null) Toast.makeText(getActivity(), "数据已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // When the list has rows, the message is cleared and the image is
                            // hidden.
                            if (listData.size() == 0) tvNoData.setText("暂无待退回事项！");
                            else {
                                tvNoData.setText("");
                                ivNoData.setVisibility(View.GONE);
                            }
                        } else {
                            first = 1;
                            if (index > 0) index -= 10;
                            tvNoData.setText("请求出错啦....");
                            if (getActivity() != null) Toast.makeText(getActivity(), "请求数据出错，请重新请求！", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every outcome, so the view matches listData, including the
                        // clear done on pull-down.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //刷新监听
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Clearing first makes the old rows vanish at once, and the fetched page becomes the
            // whole list.
            listData.clear();
            adapter.notifyDataSetChanged();
            index = 0;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The offset moves before the request; the callbacks subtract 10 if the page is empty
            // or fails.
            index += 10;
            getData();
        }
    };
    /**
     * Offset of the most recently requested page. It is shared by the refresh listener, getData
     * and the network callbacks.
     */
    int index = 0;
}
