/*
 * Lists the user's NxjjhBean items ten at a time in a pull-to-refresh list and opens
 * NxjjhDetailActivity in "show" mode for a tapped row. Pulling down sets isFirstLoad and reloads
 * from the first page; pulling up leaves it false and appends the next page. Both go through
 * loadEmergencyResponseList, whose callback appends the results to emergencyResponseInfoList,
 * advances index and refreshes the adapter. A receiver registered in onCreate and removed in
 * onDestroy scrolls to the top and starts a fresh load when the "NXJJHeventUploadSuccessful"
 * action arrives.
 */
package com.evmerel.zhhq.Gbgl.Nxjjh;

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

public class NxjjhMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_nxjjh);

        toolBar=(Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Its text is set to the loading message before any request; the list callbacks later hide
        // this layout or change its text to an empty or error message.
        noInfoLayout=(RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV=(TextView)findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");

        emergencyResponseListView=(PullToRefreshListView)findViewById(R.id.lv_emergency_response);
        // Mode BOTH enables pull-down, handled as a reload, and pull-up, handled as loading the
        // next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        yjxyBtn=(Button)findViewById(R.id.btn_yjxy);
        yjxyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(NxjjhMainActivity.this,NxjjhApplyActivity.class);
                startActivity(intent);
            }
        });

        // After 500 ms the list is put into its refreshing state, so the first load starts through
        // the refresh listener rather than a direct call.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        },500);

        updataBoradcastReceiver();

    }

    public void updataBoradcastReceiver()
    {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("NXJJHeventUploadSuccessful");
        receiver=new NxjjhMainActivity.Receiver();
        registerReceiver(receiver,intentFilter);
    }

    /**
     * Cancels only requests tagged with this activity, which are the list requests built in
     * loadEmergencyResponseList.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    Toolbar toolBar;

    /**
     * 1-based start index sent as startIndex. It is reset to 1 on a reload and raised by 10 after
     * each successful response, so pages begin at 1, 11, 21.
     */
    int index=1;

    RelativeLayout noInfoLayout;
    TextView noInfoTV;

    PullToRefreshListView emergencyResponseListView;
    /**
     * True while a load should replace the list rather than append to it; onResponse clears it
     * once a page arrives.
     */
    boolean isFirstLoad;
    List<NxjjhBean> emergencyResponseInfoList= new ArrayList<NxjjhBean>();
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

        // Returns the position rather than the bean; rows are read straight from
        // emergencyResponseInfoList.
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a view is inflated only when none is passed in, and its child
            // views are kept in a ViewHolder tag so later calls skip the lookups.
            ViewHolder viewHolder= null;
            if (view == null) {
                viewHolder= new ViewHolder();
                view= LayoutInflater.from(NxjjhMainActivity.this).inflate(R.layout.item_nxjjh,null);
                viewHolder.circleText=(TextView)view.findViewById(R.id.tv_circle);
                viewHolder.titleText=(TextView)view.findViewById(R.id.tv_event_title);
                viewHolder.numberText=(TextView)view.findViewById(R.id.tv_event_number);
                viewHolder.timeText=(TextView)view.findViewById(R.id.tv_event_time);
                view.setTag(viewHolder);
            }
            else
            {
                viewHolder=(ViewHolder)view.getTag();
            }
            NxjjhBean bean=emergencyResponseInfoList.get(i);
            String sqzt="正在审批";
            // The red background is set before the status checks so that a recycled row that was
            // green does not keep that color when ifsp is neither "1" nor "0".
            viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
            if(bean.getIfsp().equals("1"))
            {
                sqzt="已审核";
                viewHolder.circleText.setBackgroundResource(R.drawable.green_blue_circle_shape);
            }
            else if(bean.getIfsp().equals("0"))
            {
                sqzt="未审核";
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
            }
            viewHolder.circleText.setText(sqzt);
            viewHolder.titleText.setText("申请人: "+bean.getRealName());
            viewHolder.numberText.setText("年休假计划天数: "+bean.getDays()+"天");
            viewHolder.timeText.setText("申请时间:"+bean.getPosttime());
            return view;
        }

        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
        }
    };
    AdapterView.OnItemClickListener emergencyResponseItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is shifted down by one before indexing emergencyResponseInfoList, so
            // position 1 maps to the first bean.
            NxjjhBean bean = emergencyResponseInfoList.get(position-1);
            Intent intent=new Intent(NxjjhMainActivity.this,NxjjhDetailActivity.class);
            intent.putExtra("nxjjhBean",bean);
            intent.putExtra("type","show");
            startActivity(intent);
        }
    };


    Button yjxyBtn;



    public void loadEmergencyResponseList()
    {
        // A reload resets paging and empties the adapter at once, so old rows are not shown while
        // the request is in flight.
        if(isFirstLoad)
        {
            index=1;
            emergencyResponseInfoList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        SharedPreferences userInfo=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid=userInfo.getString("loginid","");
        String departid=userInfo.getString("departid","");
        // Asks for 10 items starting at index for the stored loginid; the other filters are sent
        // empty.
        Map<String,String> map= new HashMap<>();
        map.put("bh","");
        map.put("loginid",loginid);
        map.put("departid","");
        map.put("startIndex",String.valueOf(index));
        map.put("number","10");
        map.put("sprLoginid","");
        map.put("ifsp","");
        String externalURL=MyApplication.mBaseUrl+"leave.asmx/leave_lxjjh_List";
        Gson gson=new Gson();
        OkHttpUtils.postString().url(externalURL).mediaType(MyApplication.JSONMdeiaType).content(gson.toJson(map)).tag(this).build().execute(new loadEventListCallback());
    }


    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response,int id) throws Exception {

            // The "d" member holds a JSON string whose "list" array is mapped element by element
            // to NxjjhBean.
            String jsonString = response.body().string();
            Gson gson= new Gson();
            Map results=gson.fromJson(jsonString, Map.class);
            String data=(String)results.get("d");
            JSONObject jsonObject=new JSONObject(data);
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            List<NxjjhBean> beanList= new ArrayList<NxjjhBean>();
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject object=(JSONObject)jsonArray.get(i);
                Gson gson1=new Gson();
                NxjjhBean nxjjhBean=gson1.fromJson(object.toString(), NxjjhBean.class);
                beanList.add(nxjjhBean);
            }
            return beanList;
        }

        /**
         * Stops the refresh indicator and shows the error text. index is not advanced, so a later
         * pull-up requests the same page again.
         */
        @Override
        public void onError(Call call, Exception e,int id) {
            Log.i("error",e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
        }

        @Override
        public void onResponse(Object response,int id) {
            List<NxjjhBean> list=(List<NxjjhBean>)response;
            emergencyResponseInfoList.addAll(list);
            // The empty-state text depends on the whole accumulated list, so an empty later page
            // does not bring it back.
            if(emergencyResponseInfoList.size()==0)
            {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("您还没有上报过年休假计划...");
            }
            else
            {
                noInfoLayout.setVisibility(View.GONE);
            }
            if(list.size()==0)
            {
                if(isFirstLoad)
                {

                }
            }
            Log.i("size",String.valueOf(list.size()-index));
            // Decides the end-of-data toast from the accumulated size. After a first page of 10,
            // index is 11; a pull-up that adds 5 gives 15 - 11 = 4, which is below 9, so the toast
            // shows. A full second page gives 20 - 11 = 9, so it does not. A reload never toasts.
            if(((emergencyResponseInfoList.size()-index)<9)&&!isFirstLoad)
            {
                Toast.makeText(NxjjhMainActivity.this,"全部加载完毕!",Toast.LENGTH_SHORT).show();
            }
            index+=10;
            isFirstLoad=false;
            emergencyResponseListAdapter.notifyDataSetChanged();
            // Ends the refreshing state that the pull or setRefreshing started; onError does the
            // same.
            emergencyResponseListView.onRefreshComplete();

        }

    }


    BroadcastReceiver receiver;

    /**
     * Registered only for the "NXJJHeventUploadSuccessful" action; the check below repeats that
     * filter before reloading.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if(intent.getAction().equals("NXJJHeventUploadSuccessful")){
                // Scrolls to the top and marks the next load as a reload, then after 800 ms starts
                // the refresh that fetches the first page again.
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad=true;
                Handler handler=new Handler();
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        emergencyResponseListView.setRefreshing();
                    }
                },800);
            }
        }
    }

}
