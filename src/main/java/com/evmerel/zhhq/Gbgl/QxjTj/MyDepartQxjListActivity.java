/*
 * Shows a paged list of leave and leave-cancellation records, either for the user's own department
 * or, when the launch extra fromType is "all", for every department. A pull-down, a pull-up or the
 * refresh started shortly after creation calls loadEmergencyResponseList, which posts a JSON
 * request and hands the reply to loadEventListCallback. The callback parses the rows, clears or
 * extends emergencyResponseInfoList and advances index, and the adapter draws from that shared
 * list. The refresh listener sets isFirstLoad before each request, and that flag tells the
 * callback whether to start over or append.
 */
package com.evmerel.zhhq.Gbgl.QxjTj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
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
import com.evmerel.zhhq.Gbgl.AskForLeaveDetailActivity;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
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

/**
 * 请销假记录列表
 */
public class MyDepartQxjListActivity extends AppCompatActivity {

    Toolbar toolBar;
    /**
     * 1-based start position for the next pull-up request. The callback resets it to 1 on a
     * pull-down and adds the page size of 10 after every successful load, so after the first page
     * it is 11.
     */
    int index = 1;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    PullToRefreshListView emergencyResponseListView;
    /**
     * True for a pull-down and false for a pull-up. Both the request builder and the callback read
     * it, so it must be set before each load.
     */
    boolean isFirstLoad;
    /**
     * Rows shown by the adapter; only onResponse in the callback changes the list.
     */
    List<AskForLeaveListBean> emergencyResponseInfoList = new ArrayList<>();
    /**
     * Compared with "mydepart" and "all" to choose the title, the statistics screen, the
     * department filter and the empty-list message.
     */
    String fromType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydepart_qxj_list);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // On a first start the value comes only from the intent; after recreation the copy saved
        // in onSaveInstanceState is preferred.
        if(savedInstanceState == null){
            fromType = intent.getStringExtra("fromType");
        }else{
            // fall back to the launching intent when the saved state lacks the value
            fromType = savedInstanceState.getString("fromType", intent.getStringExtra("fromType"));
        }

        TextView titleTV = (TextView) findViewById(R.id.tv_navi_titile);
        // Only the all-departments case changes the title; otherwise the layout's own title stays.
        if(fromType.equals("all")){
            titleTV.setText("全区请销假记录");
        }


        TextView qxjTJ = (TextView)findViewById(R.id.tv_tjtb);
        qxjTJ.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                // The own-department statistics screen gets the stored department id, the
                // all-departments screen gets no extras, and any other fromType makes the tap do
                // nothing.
                if(fromType.equals("mydepart")){
                    SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                    String departid = sharedPreferences.getString("departid","");
                    Intent intent = new Intent(MyDepartQxjListActivity.this, MyDepartQxjTjMainActivity.class);
                    intent.putExtra("departid",departid);
                    startActivity(intent);
                }else if(fromType.equals("all")){
                    Intent intent = new Intent(MyDepartQxjListActivity.this, AllDepartQxjTjMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pull-down to reload and pull-up to fetch the next page, which match the two
        // listener callbacks below.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);


        // The first load puts the list into its refreshing state after half a second instead of
        // calling the loader directly, so the loading header shows and the load runs through the
        // refresh listener like a manual pull.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        };
        handler.postDelayed(r, 500);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps fromType across recreation; onCreate reads it back from this bundle.
        outState.putString("fromType",fromType);
    }


    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2()
    {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshBase) {
            // The flag must be set before the request, because the request uses it for startIndex
            // and the callback uses it to decide whether to clear the list.
            isFirstLoad = true;
            loadEmergencyResponseList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshBase) {
            isFirstLoad = false;
            loadEmergencyResponseList();
        }
    };


    BaseAdapter emergencyResponseListAdapter = new BaseAdapter(){

        @Override
        public int getCount() {
            return emergencyResponseInfoList.size();
        }

        // Returns the position rather than the bean; the click listener reads rows from
        // emergencyResponseInfoList directly.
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

            ViewHolder viewHolder;

            // Rows are recycled, so every branch below sets both the text and the colour or
            // background; a branch that skipped one would show a previous record's style.
            if(view == null){

                viewHolder = new ViewHolder();

                view = LayoutInflater.from(MyDepartQxjListActivity.this).inflate(R.layout.item_qjjl, null);
                viewHolder.circleText = (TextView)view.findViewById(R.id.tv_circle);
                viewHolder.titleText = (TextView)view.findViewById(R.id.tv_event_title);
                viewHolder.numberText = (TextView)view.findViewById(R.id.tv_event_number);
                viewHolder.timeText = (TextView)view.findViewById(R.id.tv_event_time);
                viewHolder.xjqkText = (TextView)view.findViewById(R.id.tv_xjqk); //销假情况
                view.setTag(viewHolder);

            }else{

                viewHolder = (ViewHolder)view.getTag();

            }

            AskForLeaveListBean info = emergencyResponseInfoList.get(i);

            //销假情况
            String xjStatusText = "";
            // Cancellation status: "2" means cancelled, "1" means awaiting cancellation approval,
            // and any other value means not yet cancelled.
            if(info.getCancel().equals("2")){
                xjStatusText = "已销假";
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.greenBlueColor));
            }else if(info.getCancel().equals("1")){
                xjStatusText = "待销假审批";
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.greenBlueColor));
            }else{
                xjStatusText = "未销假";
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
            }
            viewHolder.xjqkText.setText(xjStatusText);

            //处理状态
            String statusText = "";

            // Because this block runs after the cancellation block, a rejected request ("1")
            // overwrites the cancellation text with 已取消 in grey. Values other than "0", "1" and
            // "2" show as in progress.
            if(info.getIfcj().equals("2")){
                statusText = "已通过";
                viewHolder.circleText.setBackgroundResource(R.drawable.green_blue_circle_shape);
            }else if(info.getIfcj().equals("1")){
                statusText = "不通过";
                viewHolder.xjqkText.setText("已取消");
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            }
            else if(info.getIfcj().equals("0"))
            {
                statusText ="待审批";
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
            }
            else
            {
                statusText ="正在审批";
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
            }

            viewHolder.circleText.setText(statusText);
            viewHolder.titleText.setText("["+info.getType()+"]" + info.getReason());
            viewHolder.numberText.setText("申请人: " + info.getRealName()+"     请假天数: " + info.getDays()+"天" );
            viewHolder.timeText.setText("申请时间:" + info.getPosttime());

            return view;
        }

        // Holds the row's text views in the view's tag, so findViewById runs only when a row is
        // first inflated.
        class ViewHolder{

            public TextView xjqkText; //销假情况
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;

        }

    };

    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // The click position counts one ahead of the data list, so i - 1 picks the tapped
            // record; the first record arrives as position 1.
            AskForLeaveListBean info = emergencyResponseInfoList.get(i - 1);
            Intent intent = new Intent(MyDepartQxjListActivity.this, AskForLeaveDetailActivity.class);
            // AskForLeaveListBean must be Serializable or Parcelable for this putExtra call to
            // compile.
            intent.putExtra("askForLeaveListBean",info);
            intent.putExtra("type","show");
            startActivity(intent);
        }
    };


    public void loadEmergencyResponseList() {
        // A pull-down starts over from the first page and drops the loaded rows once it succeeds.
        // A pull-up keeps them and adds the next page.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");

        // The all-departments list sends a blank department filter, while the own-department list
        // sends the stored id, which is empty if none is stored.
        if(fromType.equals("all")){
            departid = "";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", "");
        params.put("loginid",  "");
        params.put("departid", departid);
        // A pull-down always asks from position 1, and a pull-up asks from index, for example 11
        // after a first page of 10.
        params.put("startIndex", String.valueOf(isFirstLoad ? 1 : index));
        params.put("number", "10");
        params.put("sprLoginid", "");

        // The request body is the parameter map serialized as a JSON object and posted with the
        // application's JSON media type.
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());

    }



    public class loadEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply carries its payload as a string in field d, which is itself JSON holding a
            // list array; each element becomes one AskForLeaveListBean. A missing field or
            // malformed text throws here, and the library then reports the failure through
            // onError.
            String jsonString = response.body().string();
            String dString = (String) new Gson().fromJson(jsonString, Map.class).get("d");
            JSONObject jsonObject = new JSONObject(dString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<AskForLeaveListBean> result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject)jsonArray.get(i);
                AskForLeaveListBean info = new Gson().fromJson(obj.toString(), AskForLeaveListBean.class);
                result.add(info);
            }
            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // Stops the spinner and shows the error panel; the loaded rows, index and isFirstLoad
            // stay as they were.
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> result = (List<AskForLeaveListBean>) response;
            // On a pull-down the old rows are dropped only here, after a successful reply, so a
            // failed reload keeps them on screen.
            if(isFirstLoad){
                index = 1;
                emergencyResponseInfoList.clear();
            }
            emergencyResponseInfoList.addAll(result);
            // The empty panel depends on the whole list, not on this page, so an empty pull-up
            // after earlier pages keeps the rows visible.
            if (emergencyResponseInfoList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoBackBtn.setVisibility(View.VISIBLE);
                if(fromType.equals("mydepart")){
                    noInfoTV.setText("没有本单位的请销假记录...");
                }else{
                    noInfoTV.setText("全区都没有请销假记录...");
                }
            }else{
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if(result.size() == 0){
                if(isFirstLoad == false){

                }
            }
            Log.i("size",String.valueOf(result.size() - index));
            // End-of-data check for pull-ups: with 10 rows loaded and index 11, a full next page
            // gives 20 - 11 = 9 and no toast, while a 3-row page gives 13 - 11 = 2 and shows the
            // toast.
            if ((emergencyResponseInfoList.size() - index) < 9 && isFirstLoad == false)
            {
                Toast.makeText(MyDepartQxjListActivity.this,"全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advanced by the page size even when the page came back short or empty.
            index += 10;
            // Cleared so that later loads count as pull-ups unless the pull-down listener sets it
            // again.
            isFirstLoad = false;
            // Redraws the rows from the updated list, then ends the refreshing state of the
            // pull-to-refresh view.
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();
        }

    }


}
