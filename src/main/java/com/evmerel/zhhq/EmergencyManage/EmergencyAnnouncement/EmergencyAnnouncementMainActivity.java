/*
 * Shows a paged, pull-to-refresh list of announcements fetched from the server, and opens a detail
 * screen for a tapped row. A pull-down resets paging and clears the list. A pull-up asks for the
 * next ten rows. Both go through loadEmergencyAnnouncementList, whose callback parses the reply
 * and appends it to emergencyAnnouncementInfoList, which the adapter reads directly, so the
 * adapter is notified after every change to it. The index and isFirstLoad fields carry paging
 * state from a request to its response. Requests are tagged with the activity so onDestroy can
 * cancel them.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyAnnouncement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyAnnouncementBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyAnnouncementMainActivity extends AppCompatActivity {
    Toolbar toolBar;
    PullToRefreshListView emergencyAnnouncementListView;

    /**
     * 1-based start row of the next page to request. It grows by 10 after each successful
     * response, so requests go 1, 11, 21 and so on.
     */
    int index = 1;
    /**
     * True from a pull-down until its response arrives. It decides whether the loader clears the
     * list and which toast a short page triggers.
     */
    boolean isFirstLoad;
    /**
     * Rows shown on screen, appended page by page. It is the only data source for getCount,
     * getView and the click handler.
     */
    List<EmergencyAnnouncementBean> emergencyAnnouncementInfoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_announcement_main);


        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emergencyAnnouncementListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_announcement);
        // BOTH enables the header pull for a reload and the footer pull for more rows, matching
        // the two callbacks of the refresh listener.
        emergencyAnnouncementListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyAnnouncementListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyAnnouncementListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");

        emergencyAnnouncementListView.setOnRefreshListener(emergencyAnnouncementListRefreshListener);
        emergencyAnnouncementListView.setAdapter(emergencyAnnouncementListAdapter);
        emergencyAnnouncementListView.setOnItemClickListener(emergencyAnnouncementItemClickListener);
        emergencyAnnouncementListView.setShowIndicator(false);

        // After half a second the list is put into its refreshing state, so the first page is
        // loaded through the refresh listener, as a manual pull would load it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emergencyAnnouncementListView.setRefreshing();
            }
        }, 500);

    }


    //加载公告列表
    public void loadEmergencyAnnouncementList() {
        //初次加载时索引置1
        if (isFirstLoad) {
            index = 1;
            // A reload drops every earlier page so rows are not repeated. The adapter is told at
            // once so its count matches the cleared list.
            emergencyAnnouncementInfoList.clear();
            emergencyAnnouncementListAdapter.notifyDataSetChanged();
        }
        // The request body is this map serialized by Gson. startIndex and number select a window
        // of 10 rows beginning at index.
        Map<String, String> map = new HashMap<>();
        map.put("bh", "");
        map.put("loginid", "");
        map.put("departid", "");
        map.put("startIndex", String.valueOf(index));
        map.put("number", "10");
        String mUrl = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_work_wjfg_List";
        // Tagged with this activity so the cancel in onDestroy can find the request by the same
        // tag.
        OkHttpUtils
                .postString()
                .url(mUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());


    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight list requests. Their onError then sees a cancelled call and returns
        // before touching any view.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    //公告列表请求回调
    public class loadEventListCallback extends Callback<Object> {

        /**
         * The reply body is JSON whose "d" field holds a second JSON document as a string. That
         * inner object carries the rows under "list", and Gson maps each element to a bean. A
         * fresh local list is built and returned here, so the activity's field is changed only in
         * onResponse.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response_str = response.body().string();
            Map<String, String> map_response = new Gson().fromJson(response_str, Map.class);
            String str_result = map_response.get("d");
            JSONObject jsonObject = new JSONObject(str_result);

            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<EmergencyAnnouncementBean> emergencyAnnouncementInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJO = (JSONObject) jsonArray.get(i);
                EmergencyAnnouncementBean tempEvent = new Gson().fromJson(tempJO.toString(), EmergencyAnnouncementBean.class);
                emergencyAnnouncementInfoList.add(tempEvent);
            }

            return emergencyAnnouncementInfoList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // A call cancelled by onDestroy returns early, so no refresh state or toast is touched
            // on a screen that is closing.
            if (call.isCanceled()) {
                return;
            }
            emergencyAnnouncementListView.onRefreshComplete(); //加载失败时停止刷新
            Toast.makeText(EmergencyAnnouncementMainActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The cast relies on parseNetworkResponse returning a list of beans. Rows are appended
            // both for a reload and for a next page, since a reload has already emptied the list
            // before its request.
            List<EmergencyAnnouncementBean> responseList = (List<EmergencyAnnouncementBean>) response;
            emergencyAnnouncementInfoList.addAll(responseList);
            if (responseList.size() == 0 && isFirstLoad) {
                Toast.makeText(EmergencyAnnouncementMainActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(responseList.size() - index));
            // After a pull-up, a page shorter than 10 rows is treated as the end of the data. For
            // example, startIndex 11 returning 4 rows shows the end toast and moves index to 21.
            if (responseList.size() < 10 && !isFirstLoad) {
                Toast.makeText(EmergencyAnnouncementMainActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances by the page size even when fewer rows came back.
            index += 10;
            // Cleared here so a following pull-up appends rows instead of resetting.
            isFirstLoad = false;

            emergencyAnnouncementListAdapter.notifyDataSetChanged(); //提示ListView数据已改变
            emergencyAnnouncementListView.onRefreshComplete(); //数据加载完毕后停止刷新
        }
    }

    OnRefreshListener2<ListView> emergencyAnnouncementListRefreshListener = new OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Marks a reload, so loadEmergencyAnnouncementList resets index to 1 and empties the
            // list before requesting.
            isFirstLoad = true;
            loadEmergencyAnnouncementList();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Keeps the current index so the window after the rows already shown is requested.
            isFirstLoad = false;
            loadEmergencyAnnouncementList();

        }
    };


    BaseAdapter emergencyAnnouncementListAdapter = new BaseAdapter() {

        // A row is inflated only when no recycled convertView is given. Its title and reporter
        // TextViews are cached in a ViewHolder stored as the view's tag, so later binds reuse them
        // without findViewById.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View retView;
            if (convertView == null) {
                holder = new ViewHolder();
                retView = LayoutInflater.from(EmergencyAnnouncementMainActivity.this).inflate(R.layout.item_emergency_announcement, null);
                holder.titleTV = (TextView) retView.findViewById(R.id.tv_title);
                holder.sbsjTV = (TextView) retView.findViewById(R.id.tv_sbsj);
                retView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                retView = convertView;
            }
            EmergencyAnnouncementBean emergencyAnnouncement = emergencyAnnouncementInfoList.get(position);

            holder.titleTV.setText(emergencyAnnouncement.getTitle());
            holder.sbsjTV.setText("上报人:" + emergencyAnnouncement.getPosperson());


            return retView;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public int getCount() {
            return emergencyAnnouncementInfoList.size();
        }

        class ViewHolder {
            public TextView sbsjTV;
            public TextView titleTV;
        }
    };

    AdapterView.OnItemClickListener emergencyAnnouncementItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The click position is shifted by one row ahead of the data, so it is decremented to
            // index the bean list: position 1 is the first bean.
            EmergencyAnnouncementBean emergencyAnnouncementBean = emergencyAnnouncementInfoList.get(position - 1);
            Intent intent = new Intent(EmergencyAnnouncementMainActivity.this, EmergencyAnnouncementDetailActivity.class);
            // The bean travels whole as an extra under the key the detail screen reads.
            intent.putExtra("emergencyAnnouncementBean", emergencyAnnouncementBean);
            startActivity(intent);
        }
    };

}
