/*
 * Shows a paged list of emergency response records fetched from a web service, with pull-down to
 * reload from the start and pull-up to append the next page. A delayed refresh after creation, a
 * pull gesture, or an "eventUploadSuccessful" broadcast each end in loadEmergencyResponseList,
 * which posts a JSON request whose callback parses the rows and appends them to
 * emergencyResponseInfoList. That list, the page cursor index and the isFirstLoad flag are shared
 * by the refresh listener, the adapter, the item click listener and the callback. Tapping a row
 * opens its detail screen, and the button opens the type chooser.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyResponseBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyResponseMainActivity extends AppCompatActivity {
    Toolbar toolBar;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;

    PullToRefreshListView emergencyResponseListView;
    Button yjxyBtn;
    boolean isFirstLoad;//是否第一次加载（下拉刷新时为true）
    /**
     * Start index sent as startIndex for the next request; it is reset to 1 on a reload and
     * advanced by 10 after each successful response, so pages start at 1, 11, 21 and so on.
     */
    int index = 1;
    /**
     * Holds every row loaded so far, in page order; the adapter and the click listener both index
     * into it, so it must only be changed on the main thread before notifyDataSetChanged.
     */
    List<EmergencyResponseBean> emergencyResponseInfoList = new ArrayList<>();//创建列表

    BroadcastReceiver receiver;//广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_response_main);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //无消息布局
        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");

        //应急响应列表
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pulling from either end, which the library reports to onPullDownToRefresh
        // or onPullUpToRefresh of the listener set below.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        //应急响应按钮
        yjxyBtn = (Button) findViewById(R.id.btn_yjxy);
        yjxyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyResponseMainActivity.this, EmergencyResponseChooseTypeActivity.class);
                startActivity(intent);
            }
        });

        // setRefreshing shows the header animation and fires the pull-down callback, so the first
        // page is loaded through the same path as a manual refresh; the delay lets the list finish
        // laying out first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //加入刷新动画
                emergencyResponseListView.setRefreshing();
            }
        }, 500);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        updataBoradcastReceiver();
    }

    //注册广播接收器
    public void updataBoradcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
    }

    public class Receiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if(intent.getAction().equals("eventUploadSuccessful")){
                // Jump to the first row so the refresh header is in view before the delayed
                // reload, which clears the list and fetches from index 1.
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加入刷新动画
                        emergencyResponseListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }

    //应急响应列表上下拉刷新监听器
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down reloads from the first page, so the list is cleared and index reset in
            // loadEmergencyResponseList.
            isFirstLoad = true;
            loadEmergencyResponseList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // A pull-up keeps the loaded rows and requests the page starting at the current index.
            isFirstLoad = false;
            loadEmergencyResponseList();
        }
    };

    //应急响应列表适配器
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return emergencyResponseInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view and holder are built only when no old view is passed
            // in, otherwise the holder stored in the tag is reused.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(EmergencyResponseMainActivity.this).inflate(R.layout.item_emergency_response, null);
                viewHolder.msTV = (TextView) convertView.findViewById(R.id.tv_ms);
                viewHolder.xylxTV = (TextView) convertView.findViewById(R.id.tv_xylx);
                viewHolder.fssjTV = (TextView) convertView.findViewById(R.id.tv_fssj);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            EmergencyResponseBean emergencyResponseBean = emergencyResponseInfoList.get(position);
            viewHolder.msTV.setText(emergencyResponseBean.getDescription());
            viewHolder.xylxTV.setText(emergencyResponseBean.getClassTitle());
            viewHolder.fssjTV.setText(emergencyResponseBean.getFstime());

            return convertView;
        }

        class ViewHolder{
            public TextView msTV;
            public TextView xylxTV;
            public TextView fssjTV;
        }
    };

    //应急响应列表项点击监听器
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list view counts the pull-to-refresh header as position 0, so one is subtracted
            // to reach the matching data row.
            EmergencyResponseBean emergencyResponseBean = emergencyResponseInfoList.get(position-1);
            Intent intent = new Intent(EmergencyResponseMainActivity.this, EmergencyResponseDetailActivity.class);
            intent.putExtra("emergencyResponseBean", emergencyResponseBean);//这里Bean要实现序列化接口
            startActivity(intent);
        }
    };

    public void loadEmergencyResponseList(){
        // On a reload, the old rows are dropped and the adapter told at once, so the list is empty
        // while the request is pending and new rows are not appended to stale ones.
        if(isFirstLoad){//如果是第一次加载
            index = 1;
            emergencyResponseInfoList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("bh", "");
        param.put("loginid", "");
        param.put("departid", "");
        param.put("startIndex", String.valueOf(index));
        // Page size; the "all loaded" check in onResponse assumes pages of this size.
        param.put("number", "10");

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjgl_yjqd_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(param))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // OkHttpUtils calls this off the main thread; the body can be read only once, and the
            // returned list is passed on to onResponse.
            String res = response.body().string();

            String jsonData;

            Map<String, Object> resMap =  new Gson().fromJson(res, Map.class);
            // The reply is a JSON object whose "d" field holds another JSON document as a string,
            // so it is parsed twice; a missing or non-string "d" throws and the request ends in
            // onError.
            jsonData = (String) resMap.get("d");

            JSONObject jsonObject = new JSONObject(jsonData);
            // Each element of the "list" array is mapped to one bean by Gson, keeping server
            // order.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<EmergencyResponseBean> jsonList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempObject = (JSONObject) jsonArray.get(i);
                Gson gson = new Gson();
                EmergencyResponseBean bean = gson.fromJson(tempObject.toString(), EmergencyResponseBean.class);

                jsonList.add(bean);
            }

            return jsonList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The spinner must be stopped on failure as well, or the list stays in its refreshing
            // state; rows already shown are kept.
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmergencyResponseBean> emergencyResponseInfoListTemp = (List<EmergencyResponseBean>)response;
            // New rows are appended; on a reload the list was already cleared before the request
            // was sent.
            emergencyResponseInfoList.addAll(emergencyResponseInfoListTemp);
            if (emergencyResponseInfoList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("还没有提交过应急响应...");
            } else {
                noInfoLayout.setVisibility(View.GONE);
            }
            if (emergencyResponseInfoListTemp.size() == 0) {//加载不到数据了
                if (isFirstLoad) {
                } else {
                }
            }
            Log.i("size", String.valueOf(emergencyResponseInfoListTemp.size()-index));
            // Fewer than 10 rows from a load-more shows the toast: after one full page, index is
            // 11, so a second page of 5 gives 15 - 11 = 4, below 9, while a full page gives 20 -
            // 11 = 9 and no toast.
            if (emergencyResponseInfoList.size()-index < 9 && !isFirstLoad) {
                Toast.makeText(EmergencyResponseMainActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advance the cursor by the page size whether or not a full page came back.
            index += 10;
            // Later pulls count as load-more unless a pull-down or the broadcast sets the flag
            // again.
            isFirstLoad = false;
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();
        }
    }
}
