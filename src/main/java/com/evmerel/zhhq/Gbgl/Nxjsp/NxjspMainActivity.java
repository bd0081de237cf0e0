/*
 * Shows a paged, pull-to-refresh list of annual leave plan requests still awaiting approval by the
 * logged-in user, and opens a detail screen for a tapped row. Pulling down, or receiving the
 * "NxjspUploadSuccessful" broadcast, resets paging and reloads from the first record; pulling up
 * appends the next page of ten. The refresh listener, loadEmergencyResponseList and
 * loadEventListCallback share index, isFirstLoad and emergencyResponseInfoList: the loader acts on
 * the flag before the request, and the callback advances both once a page arrives. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.evmerel.zhhq.Gbgl.Nxjsp;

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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Gbgl.Bean.NxjjhBean;
import com.evmerel.zhhq.Gbgl.Nxjjh.NxjjhDetailActivity;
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

public class NxjspMainActivity extends AppCompatActivity {
    Toolbar toolBar;
    PullToRefreshListView emergencyResponseListView;
    BroadcastReceiver receiver;
    Button noInfoBackBtn;
    TextView noInfoTV;
    RelativeLayout noInfoLayout;
    /**
     * When true, the next load clears the list and starts again at the first record; when false,
     * it appends. onResponse sets it back to false.
     */
    boolean isFirstLoad;
    /**
     * One-based start position sent as startIndex, advanced by 10 per response to match the
     * "number" parameter, so pages start at 1, 11, 21 and so on.
     */
    int index=1;
    List<NxjjhBean> emergencyResponseInfoList=new ArrayList<>();
    /**
     * Pull-down marks a reset before loading, and pull-up marks an append, so the shared flag is
     * set before loadEmergencyResponseList reads it.
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener=new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad=true;
            loadEmergencyResponseList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad=false;
            loadEmergencyResponseList();
        }
    };
    BaseAdapter emergencyResponseListAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return emergencyResponseInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; rows are read straight from
            // emergencyResponseInfoList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=LayoutInflater.from(NxjspMainActivity.this).inflate(R.layout.item_nxjjh,null);
                viewHolder.circleText= (TextView) convertView.findViewById(R.id.tv_circle);
                viewHolder.titleText= (TextView) convertView.findViewById(R.id.tv_event_title);
                viewHolder.numberText= (TextView) convertView.findViewById(R.id.tv_event_number);
                viewHolder.timeText= (TextView) convertView.findViewById(R.id.tv_event_time);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            NxjjhBean nxjjhBean=emergencyResponseInfoList.get(position);
            String status;
            // An ifsp of "1" shows as reviewed with a green circle, "0" as not reviewed, and any
            // other value as in approval; both of those use a red circle.
            if (nxjjhBean.getIfsp().equals("1")){
                status="已审核";
                viewHolder.circleText.setBackgroundResource(R.drawable.green_blue_circle_shape);
            }else if (nxjjhBean.getIfsp().equals("0")){
                status="未审核";
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
            }
            else {
                status="正在审批";
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
            }

            viewHolder.circleText.setText(status);
            viewHolder.titleText.setText("申请人: "+nxjjhBean.getRealName());
            viewHolder.numberText.setText("年休假计划天数: "+nxjjhBean.getDays()+"天");
            viewHolder.timeText.setText("申请时间:"+nxjjhBean.getPosttime());
            return convertView;
        }
        class ViewHolder{
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
        }
    };
    AdapterView.OnItemClickListener emergencyResponseItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list puts a header row ahead of the data, so click positions are
            // one higher than list indexes; the first data row arrives as position 1.
            NxjjhBean nxjjhBean=emergencyResponseInfoList.get(position-1);
            Intent detailIntent=new Intent(NxjspMainActivity.this,NxjjhDetailActivity.class);
            detailIntent.putExtra("nxjjhBean",nxjjhBean);
            // The whole bean goes along as an extra, together with the type marker "sp" for the
            // detail screen.
            detailIntent.putExtra("type","sp");
            startActivity(detailIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_nxj_main);
        toolBar= (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noInfoLayout= (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV= (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn= (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emergencyResponseListView= (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pull-down and pull-up, so both listener callbacks can fire.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false,true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true,true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true,true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);
        // The first load is started 500 ms after layout by simulating a pull-down, which goes
        // through onPullDownToRefresh and sets isFirstLoad to true.
        Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        };
        handler.postDelayed(runnable,500);
        updataBoradcastReceiver();
    }
    /**
     * The receiver is kept in a field so that onDestroy can unregister the same instance.
     */
    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NxjspUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }
    /**
     * Reacts to a successful upload by scrolling to the top and forcing a fresh load from the
     * first page.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NxjspUploadSuccessful")) {
                //将listview定位到第一行
                emergencyResponseListView.getRefreshableView().setSelection(0);
                // Setting the flag here as well ensures a reset even if the delayed setRefreshing
                // runs after a pull-up has changed it.
                isFirstLoad=true;
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        emergencyResponseListView.setRefreshing();
                    }
                };
                // The 800 ms delay lets the scroll to the first row settle before the refresh
                // header is shown and the reload starts.
                handler.postDelayed(runnable, 800);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in onCreate; otherwise the receiver would outlive
        // the activity.
        unregisterReceiver(receiver);
    }

    public void loadEmergencyResponseList(){
        // On a reset, the list is cleared and the adapter notified at once, so the ListView never
        // asks for rows that have been removed.
        if (isFirstLoad){
            index=1;
            emergencyResponseInfoList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        // The approver id comes from the "userInfo" preferences and defaults to an empty string
        // when missing.
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=sharedPreferences.getString("loginid","");
        sharedPreferences.getString("departid","");
        // Request body: a page of 10 rows starting at index, filtered to approver sprLoginid and
        // ifsp "0"; the other filters are sent blank.
        Map parameterMap=new HashMap();
        parameterMap.put("bh","");
        parameterMap.put("loginid","");
        parameterMap.put("departid","");
        parameterMap.put("startIndex",String.valueOf(index));
        parameterMap.put("number","10");
        parameterMap.put("sprLoginid",loginid);
        parameterMap.put("ifsp","0");
        String url= MyApplication.mBaseUrl+"leave.asmx/leave_lxjjh_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parameterMap)).tag(this).build()
                .execute(new loadEventListCallback());


    }

    /**
     * Parses the response and then updates the shared list, paging state and empty-state views.
     */
    public class loadEventListCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonStr=response.body().string();
            Map result= new Gson().fromJson(jsonStr,Map.class);
            String jsonstring=(String) result.get("d");
            JSONObject jsonObject=new JSONObject(jsonstring);
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            List<NxjjhBean> emergencyResponseList=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj= (JSONObject) jsonArray.get(i);
                NxjjhBean emergencyResponseBean=new Gson().fromJson(jsonObj.toString(),NxjjhBean.class);
                emergencyResponseList.add(emergencyResponseBean);


            }
            return emergencyResponseList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the refresh spinner stops and the placeholder shows an error message with
            // a back button; rows already loaded stay in the list.
            Log.i("error",e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);

        }

        @Override
        public void onResponse(Object response, int id) {
            List<NxjjhBean> loadList=(List<NxjjhBean>)response;
            // The page is appended in both modes, because a reset has already emptied the list in
            // loadEmergencyResponseList.
            emergencyResponseInfoList.addAll(loadList);
            // The placeholder depends on the total count, so an empty final page after earlier
            // pages does not hide the existing rows.
            if (emergencyResponseInfoList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoBackBtn.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有需要审批的年休假计划...");
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if (loadList.size()==0){
                if (isFirstLoad) {

                }
            }
            Log.i("size",String.valueOf(loadList.size()-index));
            // index is still the start of the page just requested. After a first page of 10 rows
            // index is 11; if a pull-up returns 10 more, 20 minus 11 is 9, so no toast; if it
            // returns 3, 13 minus 11 is 2, so the "all loaded" toast appears.
            if (emergencyResponseInfoList.size()-index<9&&isFirstLoad==false){
                Toast.makeText(NxjspMainActivity.this,"全部加载完毕!",Toast.LENGTH_SHORT).show();
            }
            // The index advances after every response, including an empty one, so each further
            // pull-up asks for a later start position.
            index+=10;
            isFirstLoad=false;
            emergencyResponseListAdapter.notifyDataSetChanged();
            // Ends the pull header animation; this is needed in both modes, or the spinner stays
            // visible.
            emergencyResponseListView.onRefreshComplete();
        }
    }
}
