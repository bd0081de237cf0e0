/*
 * Lists emergency goods records page by page in a pull-to-refresh list and opens the detail screen
 * for a tapped row. Pulling down sets isFirstLoad and pulling up clears it, and both then call
 * loadEmergencyAnnouncementList. That method posts a JSON body carrying the current startIndex to
 * a web service. loadEventListCallback parses the reply in parseNetworkResponse and hands the rows
 * to onResponse, which appends them to the list the adapter reads. index and isFirstLoad are
 * shared between the listeners and the callback: onResponse advances index by 10 and resets
 * isFirstLoad. Half a second after onCreate, the list puts itself into its refreshing state to
 * start the first load.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean.EmergencyGoodsBean;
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

public class EmergencyGoodsListActivity extends AppCompatActivity {
    Toolbar toolBar;
    PullToRefreshListView emergencyAnnouncementListView;

    /**
     * The startIndex sent to the server. It starts at 1 and grows by 10 after each successful
     * reply, matching the page size of 10 requested.
     */
    int index = 1;
    /**
     * Tells loadEmergencyAnnouncementList whether to reset paging, and tells onResponse which
     * toast to show. It defaults to false.
     */
    boolean isFirstLoad;

    /**
     * The rows shown by the adapter. A fresh load clears this list, and onResponse appends to it.
     */
    List<EmergencyGoodsBean> emergencyAnnouncementInfoList = new ArrayList<>();

    PullToRefreshBase.OnRefreshListener2 emergencyAnnouncementListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            loadEmergencyAnnouncementList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadEmergencyAnnouncementList();
        }
    };

    BaseAdapter emergencyAnnouncementListAdapter = new BaseAdapter() {
        class ViewHolder{
            public TextView titleTV;
            public TextView sbsjTV;
        }

        @Override
        public int getCount() {
            return emergencyAnnouncementInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not the bean, so the click listener reads the list
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is inflated for the first time.
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EmergencyGoodsListActivity.this).inflate(R.layout.item_emergency_announcement, null);
                holder.titleTV = (TextView)convertView.findViewById(R.id.tv_title);
                holder.sbsjTV = (TextView)convertView.findViewById(R.id.tv_sbsj);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            EmergencyGoodsBean eai = emergencyAnnouncementInfoList.get(position);
            holder.titleTV.setText(eai.getWzName());
            holder.sbsjTV.setText("规格:" + eai.getGg());

            return convertView;
        }
    };
    AdapterView.OnItemClickListener emergencyAnnouncementItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position counts the header row that the pull-to-refresh list adds, so the data row
            // sits at position - 1: for example, the first data row arrives as 1 and maps to index
            // 0.
            EmergencyGoodsBean eai = emergencyAnnouncementInfoList.get(position - 1);
            Intent intent = new Intent(EmergencyGoodsListActivity.this, EmergencyGoodsDetailActivity.class);
            // The bean goes through the Intent as a Serializable under the key the detail screen
            // reads.
            intent.putExtra("emergencyGoodsBean", eai);
            startActivity(intent);
        }
    };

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

        //下拉动画
        emergencyAnnouncementListView = (PullToRefreshListView)this.findViewById(R.id.lv_emergency_announcement);
        // BOTH enables pull-down for a fresh load and pull-up for the next page.
        emergencyAnnouncementListView.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startLabels = emergencyAnnouncementListView.getLoadingLayoutProxy(
                false, true);
        startLabels.setLastUpdatedLabel("上拉加载");

        ILoadingLayout endLabels = emergencyAnnouncementListView.getLoadingLayoutProxy();
        endLabels.setPullLabel("下拉刷新");

        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");// 刷新时
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        emergencyAnnouncementListView.setOnRefreshListener(emergencyAnnouncementListRefreshListener);
        emergencyAnnouncementListView.setAdapter(emergencyAnnouncementListAdapter);
        emergencyAnnouncementListView.setOnItemClickListener(emergencyAnnouncementItemClickListener);
        emergencyAnnouncementListView.setShowIndicator(false);

        // After 500 ms the list is put into its refreshing state, which fires the refresh listener
        // and so starts the first load.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                emergencyAnnouncementListView.setRefreshing();
            }
        }, 500);
    }

    public void loadEmergencyAnnouncementList(){
        // A fresh load starts again at the first page and drops the rows already held. The adapter
        // is told at once so its count matches the cleared list.
        if(isFirstLoad){
            index = 1;
            emergencyAnnouncementInfoList.clear();
            emergencyAnnouncementListAdapter.notifyDataSetChanged();
        }

        Map<String, String> params = new HashMap<>();
        // bh, loginid and departid are sent empty. Only startIndex changes between requests, and
        // number fixes the page size at 10.
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", String.valueOf(index));
        params.put("number", "10");

        String url = MyApplication.mBaseUrl + "hqappService.asmx/yjpt_zygl_wzcb_List";

        // Gson turns the map into the JSON body. Tagging the request with this activity lets
        // onDestroy cancel it.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops pending loads so that their callbacks do not update this
        // activity's views after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            // The service wraps its payload as a JSON string in the "d" field, so the body is
            // parsed twice: first into a Map to take that string, then as a JSONObject holding the
            // "list" array.
            String jsonStr = (String) new Gson().fromJson(json, Map.class).get("d");
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<EmergencyGoodsBean> list = new ArrayList<EmergencyGoodsBean>();
            // Each array element is turned back into a string and mapped into a bean by Gson. An
            // empty array yields an empty list, not null.
            for(int i = 0; i < jsonArray.length(); i++){
                jsonObject = (JSONObject)jsonArray.get(i);
                EmergencyGoodsBean eai = new Gson().fromJson(jsonObject.toString(), EmergencyGoodsBean.class);
                list.add(eai);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // In this class only onDestroy cancels calls, so a cancelled call touches no view and
            // shows no toast.
            if (call.isCanceled()) {
                return;
            }
            emergencyAnnouncementListView.onRefreshComplete();
            Toast.makeText(EmergencyGoodsListActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmergencyGoodsBean> list = (List<EmergencyGoodsBean>) response;
            // New rows are appended. On a fresh load the list was already cleared before the
            // request was sent.
            emergencyAnnouncementInfoList.addAll(list);

            // An empty first page means there are no records at all.
            if(list.size() == 0 && isFirstLoad){
                Toast.makeText(EmergencyGoodsListActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }

            Log.i("size", String.valueOf(list.size() - index));
            // A short page on a pull-up means the end has been reached: for example, 7 rows
            // against a page size of 10 shows the all-loaded toast.
            if(list.size() < 10 && !isFirstLoad){
                Toast.makeText(EmergencyGoodsListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // startIndex moves by the page size, so pages start at 1, 11, 21. Clearing isFirstLoad
            // makes later loads append.
            index += 10;
            isFirstLoad = false;

            emergencyAnnouncementListAdapter.notifyDataSetChanged();
            // onRefreshComplete closes the pull header or footer. The error path also calls it, so
            // the list never stays stuck refreshing.
            emergencyAnnouncementListView.onRefreshComplete();
        }
    }
}
