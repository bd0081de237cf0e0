/*
 * Lists shelters page by page from the server in a pull-to-refresh view, and opens the detail
 * screen for a tapped one. Pulling down restarts at row 1 and empties the list. Pulling up
 * requests the next ten. Every request goes through loadEmergencyAnnouncementList, and its
 * callback parses the reply into beans, appends them to the shared list and refreshes the adapter
 * that reads that list. Paging state lives in index and isFirstLoad, and each request carries the
 * activity as its tag so onDestroy can cancel it.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyGoods;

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
import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean.EmergencyBncsBean;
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

public class EmergencyBncsListActivity extends AppCompatActivity {
    Toolbar toolBar;
    PullToRefreshListView emergencyAnnouncementListView;

    /**
     * Start row for the next request. It begins at 1 and is raised by 10 per successful response:
     * 1, 11, 21.
     */
    int index = 1;
    /**
     * Set by a pull-down and reset when its response arrives. It controls the clearing in
     * loadEmergencyAnnouncementList and chooses between the empty-result and end-of-data toasts.
     */
    boolean isFirstLoad;
    /**
     * Holds every page loaded so far. It is shared by the adapter and the click listener.
     */
    List<EmergencyBncsBean> emergencyAnnouncementInfoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_goods_main);


        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_navi_titile)).setText("避难场所");

        emergencyAnnouncementListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_announcement);
        emergencyAnnouncementListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyAnnouncementListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyAnnouncementListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");

        emergencyAnnouncementListView.setOnRefreshListener(emergencyAnnouncementListRefreshListener);
        emergencyAnnouncementListView.setAdapter(emergencyAnnouncementListAdapter);
        emergencyAnnouncementListView.setOnItemClickListener(emergencyAnnouncementItemClickListener);
        emergencyAnnouncementListView.setShowIndicator(false);

        // Starts the first load half a second after creation by putting the list in its refreshing
        // state, which runs the refresh listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emergencyAnnouncementListView.setRefreshing();
            }
        }, 500);

    }


    //加载避难场所列表
    public void loadEmergencyAnnouncementList() {
        //初次加载时索引置1
        if (isFirstLoad) {
            index = 1;
            // The list is emptied and the adapter told before the request, so the adapter's count
            // matches an empty list while the reload is pending.
            emergencyAnnouncementInfoList.clear();
            emergencyAnnouncementListAdapter.notifyDataSetChanged();
        }
        Map<String, String> map = new HashMap<>();
        map.put("bh", "");
        map.put("loginid", "");
        map.put("departid", "");
        // Asks for 10 rows starting at index. For example, the second pull-up after a reload sends
        // startIndex 21.
        map.put("startIndex", String.valueOf(index));
        map.put("number", "10");
        String mUrl = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_zygl_bncs_List";
        // Tagged with the activity so the cancel in onDestroy reaches this request.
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
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    //避难场所列表请求回调
    public class loadEventListCallback extends Callback<Object> {

        /**
         * Unwraps two JSON layers. The outer object's "d" value is a string holding JSON, and its
         * "list" array has one object per shelter, each turned into a bean by Gson. The list built
         * here is local and returned, so the activity's field is touched only in onResponse.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response_str = response.body().string();
            Map<String, String> map_response = new Gson().fromJson(response_str, Map.class);
            String str_result = map_response.get("d");
            JSONObject jsonObject = new JSONObject(str_result);

            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<EmergencyBncsBean> emergencyAnnouncementInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJO = (JSONObject) jsonArray.get(i);
                EmergencyBncsBean tempEvent = new Gson().fromJson(tempJO.toString(), EmergencyBncsBean.class);
                emergencyAnnouncementInfoList.add(tempEvent);
            }

            return emergencyAnnouncementInfoList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Requests cancelled by onDestroy stop here, without ending the refresh or showing a
            // toast on a closed screen.
            if (call.isCanceled()) {
                return;
            }
            emergencyAnnouncementListView.onRefreshComplete(); //加载失败时停止刷新
            Toast.makeText(EmergencyBncsListActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmergencyBncsBean> responseList = (List<EmergencyBncsBean>) response;
            // Appending fits both cases: a reload has already emptied the list, and a pull-up
            // extends it.
            emergencyAnnouncementInfoList.addAll(responseList);
            // Only a reload that returns nothing reports that there are no records.
            if (responseList.size() == 0 && isFirstLoad) {
                Toast.makeText(EmergencyBncsListActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(responseList.size() - index));
            // A pull-up page of fewer than 10 rows is reported as the end, for example 3 rows
            // returned for startIndex 11.
            if (responseList.size() < 10 && !isFirstLoad) {
                Toast.makeText(EmergencyBncsListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Moves to the next window of 10 however many rows arrived.
            index += 10;
            isFirstLoad = false;

            // Must follow the append so the list view redraws with the new count.
            emergencyAnnouncementListAdapter.notifyDataSetChanged(); //提示ListView数据已改变
            emergencyAnnouncementListView.onRefreshComplete(); //数据加载完毕后停止刷新
        }
    }

    OnRefreshListener2<ListView> emergencyAnnouncementListRefreshListener = new OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Marks a reload, so the loader puts index back to 1 and clears the list.
            isFirstLoad = true;
            loadEmergencyAnnouncementList();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Continues from the current index, appending the following page.
            isFirstLoad = false;
            loadEmergencyAnnouncementList();

        }
    };


    BaseAdapter emergencyAnnouncementListAdapter = new BaseAdapter() {

        // A row is inflated only when no recycled view is given, and its two TextViews are cached
        // in a ViewHolder tag for reuse. The shelter name fills the title and its address fills
        // the second line.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View retView;
            if (convertView == null) {
                holder = new ViewHolder();
                retView = LayoutInflater.from(EmergencyBncsListActivity.this).inflate(R.layout.item_emergency_announcement, null);
                holder.titleTV = (TextView) retView.findViewById(R.id.tv_title);
                holder.sbsjTV = (TextView) retView.findViewById(R.id.tv_sbsj);
                retView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                retView = convertView;
            }
            EmergencyBncsBean emergencyAnnouncement = emergencyAnnouncementInfoList.get(position);

            holder.titleTV.setText(emergencyAnnouncement.getCsName());
            holder.sbsjTV.setText("地址:" + emergencyAnnouncement.getAddress());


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

            // The click position is offset by one row ahead of the data, so it is decremented to
            // index the bean list.
            EmergencyBncsBean emergencyAnnouncementBean = emergencyAnnouncementInfoList.get(position - 1);
            Intent intent = new Intent(EmergencyBncsListActivity.this, EmergencyBncsDetailActivity.class);
            // Passed under the key the detail screen reads from both its intent and its saved
            // state, so the two names must stay in step.
            intent.putExtra("emergencyBncsBean", emergencyAnnouncementBean);
            startActivity(intent);
        }
    };

}
