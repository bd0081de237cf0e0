/*
 * Shows a paged pull-to-refresh list of posted items, filtered by the saved loginid and fetched
 * ten per request, and opens a detail screen for a tapped row. A pull-down, the delayed refresh in
 * onCreate or an "infoQsSuccessful" broadcast each reload from startIndex 1 with the list cleared,
 * while a pull-up appends the next block. loadEventList posts the filter, loadEventListCallback
 * parses the reply into diaryDetailList, and the shared index and isFirstLoad fields carry paging
 * state between those calls.
 */
package com.evmerel.zhhq.Gwnz.InformationPost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Gwnz.InformationPost.Bean.InformationPostBean;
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

public class InformationPostReceiveListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_post_receive_list);

        // 导航
        Toolbar informationPostTb = (Toolbar) InformationPostReceiveListActivity.this.findViewById(R.id.tb_navigation);
        informationPostTb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //加载数据
        patorlListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_goods);
        patorlListView.setMode(PullToRefreshBase.Mode.BOTH);
        patorlListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        patorlListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        patorlListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        patorlListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        patorlListView.setOnRefreshListener(emergencyPatorlListRefreshListener);
        patorlListView.setAdapter(emergencyPatorlListAdapter);
        patorlListView.setOnItemClickListener(emergencyPatorlItemClickListener);
        patorlListView.setShowIndicator(false);
        // After 500 ms the list enters the refreshing state in code, which the library passes to
        // the refresh listener so the first page loads without a user gesture.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                patorlListView.setRefreshing();
            }
        },500);

        //跟新广播
        updataBoradcastReceiver();
    }

    /**
     * Handles "infoQsSuccessful" by jumping to the top row, marking the next load as a full reload
     * and starting a refresh after 800 ms. Registration lasts from onCreate to onDestroy, so it
     * also fires while another activity is in front.
     */
    public class Receiver extends BroadcastReceiver{
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("infoQsSuccessful")) {
                patorlListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        patorlListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }

    // 更新广播
    BroadcastReceiver receiver;
    public void updataBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("infoQsSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }
    /**
     * This must pair with updataBoradcastReceiver in onCreate; unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        unregisterReceiver(receiver);
    }

    //创建自定义的ListView
    PullToRefreshListView patorlListView;
    // 数据刷新
    int index = 1;
    /**
     * index is the startIndex for the next request; isFirstLoad decides whether that load replaces
     * or extends diaryDetailList and is cleared after each successful response.
     */
    Boolean isFirstLoad = true;
    List<InformationPostBean> diaryDetailList = new ArrayList<>();
    PullToRefreshBase.OnRefreshListener2 emergencyPatorlListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            // This 0 is overwritten with 1 in loadEventList, because isFirstLoad was just set.
            index = 0;
            loadEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadEventList();
        }
    };
    // 加载更多
    public void loadEventList() {
        // The adapter is told at once, before the request, because a ListView whose adapter data
        // shrinks without notifyDataSetChanged can throw IllegalStateException on its next layout.
        if (isFirstLoad) {
            index = 1;
            diaryDetailList.clear();
            emergencyPatorlListAdapter.notifyDataSetChanged();
        }

        SharedPreferences sP = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = sP.getString("loginid", "");
        String departid = sP.getString("departid", "");
        String depart = sP.getString("depart", "");
        String realName = sP.getString("realName", "");

        // Only the loginid filters results, sent as recLoginid; the other filters go empty and
        // number fixes the page size at 10. Pages ask from startIndex 1, then 11, then 21.
        Map parameter = new HashMap<String, String>();
        parameter.put("number", "10");
        parameter.put("startIndex", String.valueOf(index));
        parameter.put("bh", "");
        parameter.put("loginid", "");
        parameter.put("departid", "");
        parameter.put("recLoginid", loginid);

        String url = MyApplication.mBaseUrl + "oa.asmx/oa_xxbs_List";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parameter))
                .tag(this)
                .build()
                .execute(new InformationPostReceiveListActivity.loadEventListCallback());
    }
    /**
     * OkHttpUtils runs parseNetworkResponse on a background thread and delivers onResponse or
     * onError on the main thread, so list and view updates belong in those two.
     */
    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String json = ((Response) response).body().string();
            // The payload arrives as a JSON string under "d", so it is parsed twice: as a Map to
            // pull out that string, then as an org.json object to reach "list". Any exception
            // here, such as a missing key or a non-string "d", is routed to onError.
            Map map = new Gson().fromJson(json, Map.class);
            json = (String) map.get("d");
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<InformationPostBean> postList = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                // Each element is turned back into text so Gson can map its keys onto
                // InformationPostBean fields.
                jsonObject = (org.json.JSONObject) jsonArray.get(j);
                json = jsonObject.toString();
                InformationPostBean informationPostBean = new Gson().fromJson(json, InformationPostBean.class);
                postList.add(informationPostBean);
            }
            return postList;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
            patorlListView.onRefreshComplete();
            Toast.makeText(InformationPostReceiveListActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            List<InformationPostBean> data = (List<InformationPostBean>) o;
            diaryDetailList.addAll(data);
            // The empty-result toast shows only on a reload, since isFirstLoad is still true until
            // set below.
            if (data.size() == 0 && isFirstLoad) {
                Toast.makeText(InformationPostReceiveListActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(data.size() - index));
            // Only on a pull-up: after a first page of 10, index is 11, so a second page of 10
            // gives 20 − 11 = 9 and no toast, while a page of 3 gives 13 − 11 = 2 and shows the
            // end-of-data toast.
            if (diaryDetailList.size() - index < 9 && !isFirstLoad) {
                Toast.makeText(InformationPostReceiveListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // index grows by 10 whatever the page size, so after that 3-item page the next pull-up
            // asks for startIndex 21.
            index += 10;
            isFirstLoad = false;
            emergencyPatorlListAdapter.notifyDataSetChanged();
            patorlListView.onRefreshComplete();
        }
    }

    // 显示数据
    BaseAdapter emergencyPatorlListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return diaryDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not a bean, so rows and clicks read diaryDetailList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        class ViewHolder {
            public TextView ifSignTV;
            public TextView fkCountTV;
            public TextView titleTV;
            public TextView timeTV;
            public TextView personTV;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflating only when no recycled row is offered, and caching its TextViews in a
            // ViewHolder tag, avoids repeated findViewById calls while scrolling.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(InformationPostReceiveListActivity.this);
                convertView = inflater.inflate(R.layout.item_gwnz_xxbs_wjtz,null);
                viewHolder.ifSignTV = (TextView) convertView.findViewById(R.id.tv_if_sign);
                viewHolder.fkCountTV = (TextView) convertView.findViewById(R.id.tv_fk_count);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.timeTV = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.personTV = (TextView) convertView.findViewById(R.id.tv_person);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            InformationPostBean item = diaryDetailList.get(position);
            String ifSign = "";
            // Both branches set the background, which a recycled row would otherwise keep from its
            // earlier item.
            if (item.getIfjs().equals("1")) {
                viewHolder.ifSignTV.setBackgroundResource(R.drawable.blue_circle_shape);
                ifSign = "已签收";
            } else {
                viewHolder.ifSignTV.setBackgroundResource(R.drawable.orange_circle_shape);
                ifSign = "未签收";
            }
            viewHolder.ifSignTV.setText(ifSign);
            viewHolder.fkCountTV.setVisibility(View.INVISIBLE);
            String str = "";
            viewHolder.titleTV.setText(item.getTitle());
            viewHolder.timeTV.setText(item.getPosttime());
            // Name and department are joined with three spaces; a null part prints as "null"
            // through string concatenation.
            str = item.getRealName() + "   " + item.getDepart();
            viewHolder.personTV.setText(str);
            return convertView;
        }
    };
    // 详情
    AdapterView.OnItemClickListener emergencyPatorlItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The library's refresh header sits at position 0 of the inner ListView, so the first
            // data row arrives as position 1 and maps to diaryDetailList index 0.
            InformationPostBean item = diaryDetailList.get(position - 1);
            Intent intent = new Intent(InformationPostReceiveListActivity.this,InformationPostReceiveDetailActivity.class);
            intent.putExtra("informationPostBean",item);
            startActivity(intent);
        }
    };
}
