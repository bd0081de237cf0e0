/*
 * Shows the paged pull-to-refresh list for the request that sends ifcj1 as "0", and handles taps
 * on its rows. After BaseMsblFragment calls initView and initData, initListener registers this
 * fragment as the item-click listener. The first visible moment triggers a delayed pull-down
 * refresh. Pull-down resets index to 0 and clears listData, pull-up adds 10, and getData posts the
 * request. Its callbacks append rows, step index back after an empty or failed page, set the empty
 * or error text, and notify the adapter.
 */
package com.evmerel.zhhq.Mssq.fragment;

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

public class DdfsxMs110Fragment extends BaseMsblFragment implements AdapterView.OnItemClickListener{
    private TextView tvNoData;
    private ImageView ivNoData;
    private PullToRefreshListView pullListView;
    private List<MsblBean.ListBean> listData = new ArrayList<>();
    private WqssxMs110FragmentAdapter adapter;
    /**
     * 1 means the automatic first refresh is still due. It becomes 2 once the refresh is
     * scheduled, and it is reset to 1 on either error path so the next time the page becomes
     * visible it retries.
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
        adapter = new WqssxMs110FragmentAdapter(getActivity(), listData, "答复");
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
        // Runs after initData, so the adapter is already set when clicks are wired to onItemClick.
        pullListView.setOnItemClickListener(this);
    }

    @Override
    protected int getLyoutId() {
        return R.layout.ddfsx_ms110_fragment_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (first == 1) {
                first = 2;
                // After 500 ms, setRefreshing shows the refreshing header, and the library
                // delivers it to refreshListener as a pull-down, which loads the first page.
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
     * Fetches 10 rows starting at index, which the refresh listener has already set. The callbacks
     * correct index if the page turns out empty or fails.
     */
    private void getData() {
        String loginid = SharedPreferencesHelper.getString(getActivity(), "loginid", "");
        String typeId = SharedPreferencesHelper.getString(getActivity(), "typeId", "");

        Map<String, String> params = new HashMap<>();
        params.put("loginid", loginid);
        // The offset grows in steps of 10, matching number, so successive pull-ups request 0, 10,
        // 20 and so on.
        params.put("startIndex", index + "");
        params.put("number", "10");
        params.put("ifqs", "");
        params.put("ifthsq1", "");
        //根据不同来识别数据
        params.put("ifcj1", "0");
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
                        // "d" in the outer JSON object carries the list as a JSON string, so it is
                        // decoded a second time into MsblBean. A missing "d" gives null here,
                        // which onResponse treats as an error.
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
                        first = 1;
                        // Steps a failed pull-up back, for example from 30 to 20, so the same page
                        // is requested next time. The guard keeps index at 0.
                        if (index > 0) index -= 10;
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
                                // An empty page leaves index where it was before the pull-up. For
                                // example, 40 goes back to 30, so the next pull-up asks for 40
                                // again.
                                if (index > 0) index -= 10;
                                if (getActivity() != null) Toast.makeText(getActivity(), "数据已全部加载！", Toast.LENGTH_SHORT).show();
                            }
                            // With rows present, the message is cleared and the image is hidden.
                            if (listData.size() == 0) tvNoData.setText("暂无待答复事项！");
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
                        // Called on every branch so the view matches listData after an append or
                        // after the clear made on pull-down.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //刷新监听
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Emptied before the request, so the fetched page becomes the entire list.
            listData.clear();
            adapter.notifyDataSetChanged();
            index = 0;
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Moves to the next page first; the callbacks subtract 10 if nothing usable comes
            // back.
            index += 10;
            getData();

        }
    };
    /**
     * Offset of the last requested page. It is shared by the listener, getData and the callbacks.
     */
    int index = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts its header as position 0, so a tap on position 1 reads listData index 0.
        MsblBean.ListBean listBean = listData.get(position - 1);//头部多一个
    }
}
