/*
 * Shows a pull-to-refresh list of environment-management events, with the toolbar title and server
 * query chosen by the scaleType string taken from the launching intent or from saved state. A
 * pull, the delayed refresh started in onCreate, or a "loadEventList"/"updateEventList" broadcast
 * starts the list's refresh. The refresh listener then calls loadEventList, or loadSpEventList
 * when scaleType is "unsp", and each posts a JSON body whose callback parses the reply into
 * EnvironmentManageListBean items. Those items are appended to yaDetailList, which the adapter
 * renders and the item click listener passes to the detail screen. The paging state isFirstLoad
 * and index is shared by the listener, loadEventList and its callback, so isFirstLoad must be set
 * before a load starts.
 */
package com.evmerel.zhhq.EnvironmentManage.LDActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageDetailActivity;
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

public class EnvironmentManageListActivity extends AppCompatActivity
{

    RelativeLayout noInfoLayout;        // 无数据提示布局
    TextView noInfoTV;                  // 无数据提示文字
    Button noInfoBackBtn;               // 无数据返回按钮
    /**
     * Configured in onCreate with both pull directions; its adapter and item click listener both
     * read yaDetailList.
     */
    PullToRefreshListView emergencyResponseListView;
    Toolbar toolBar;
    /**
     * Holds the Receiver1 registered in updataBoradcastReceiver so that onDestroy can unregister
     * the same instance.
     */
    BroadcastReceiver receiver;

    String scaleType;                   // 节点上个界面传过来的参数

    boolean isFirstLoad;                // 是否是刷新操作,还是加载更多操作
    /**
     * Start position of the next page sent as startIndex: 1 after a reload, then advanced by 10
     * for each successful response (1, 11, 21, ...).
     */
    int index = 1;
    /**
     * Every loaded item in display order; the callbacks append to it, the reload paths clear it,
     * and the adapter and click listener index into it.
     */
    List<EnvironmentManageListBean> yaDetailList = new ArrayList<EnvironmentManageListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_list);
        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        noInfoLayout = (RelativeLayout)findViewById(R.id.layout_no_info);
        noInfoTV = (TextView)findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button)findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // A fresh launch reads scaleType from the intent, while a recreated activity reads the
        // copy stored by onSaveInstanceState.
        if (savedInstanceState == null){
            scaleType = getIntent().getStringExtra("scaleType");
        }else {
            scaleType = savedInstanceState.getString("scaleType");
        }
        TextView tv_title = (TextView)findViewById(R.id.tv_navi_titile);
        // scaleType must be non-null here because equals is called on it; a value matching none of
        // these branches leaves the layout's default title.
        if (scaleType.equals("finishAll")){
            tv_title.setText("已处结事项");
        }else if(scaleType.equals("unfinishAll")){
            tv_title.setText("未处结事项");
        }else if(scaleType.equals("allAll")){
            tv_title.setText("所有事项");
        }else if(scaleType.equals("unfinish")){
            tv_title.setText("本单位未处结事项");
        }else if(scaleType.equals("all")){
            tv_title.setText("本单位所有事项");
        }else if(scaleType.equals("unsp")){
            tv_title.setText("待处结审批事项");
        }


        emergencyResponseListView = (PullToRefreshListView)findViewById(R.id.lv_emergency_response);
        // BOTH lets a pull down reload from the start and a pull up fetch the next page, which the
        // listener tells apart.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);
        // 延迟触发首次刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only starts the refreshing state; the actual request goes out from the refresh
                // listener.
                emergencyResponseListView.setRefreshing();
            }
        }, 500);

        // Registered here and unregistered in onDestroy, so broadcasts only reach this screen
        // while it exists.
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps scaleType across recreation so the title and query filter stay the same.
        outState.putString("scaleType", scaleType);
    }

    public void updataBoradcastReceiver(){
        // These two actions are the ones Receiver1 checks; both trigger the same reload.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("loadEventList");
        myIntentFilter.addAction("updateEventList");
        // 注册广播
        receiver = new Receiver1();
        registerReceiver(receiver, myIntentFilter);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate; it would throw if receiver had never been
        // registered.
        unregisterReceiver(receiver);
    }

    /**
     * 加载事项列表
     */
    public void loadEventList(){
        // A reload resets paging and empties the list before the request goes out. The adapter is
        // notified of the emptied list at once.
        if(isFirstLoad){
            index = 1;
            yaDetailList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }

        // The stored department id, or "" when none is saved; some branches below blank it to
        // query every department.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departID = sharedPreferences.getString("departid", "");
        // Filter table: "unfinish" = statuses 0,1 for own department; "unfinishAll" = 0,1 for all
        // departments; "finishAll" = 2 for all; "all" = any status for own department; anything
        // else = no filter at all.
        String ifcj = "0,1";
        if(scaleType.equals("unfinish")){
            ifcj = "0,1";
        }else if(scaleType.equals("unfinishAll")){
            ifcj = "0,1";
            departID = "";
        }else if(scaleType.equals("finishAll")){
            ifcj = "2";
            departID = "";
        }else if(scaleType.equals("all")){
            ifcj = "";
        }else {
            // Reached by "allAll", "unsp" and any unknown value, all of which clear both filters.
            departID = "";
            ifcj = "";
        }
        // The department filter travels in zbdwID; the separate departid key is always sent empty.
        Map requestInfo = new HashMap();
        requestInfo.put("bh", "");
        requestInfo.put("loginid", "");
        requestInfo.put("departid", "");
        // Page size is fixed at 10, so the second page after a reload goes out as startIndex 11,
        // number 10.
        requestInfo.put("startIndex", String.valueOf(index));
        requestInfo.put("number", "10");
        requestInfo.put("zbdwID", departID);
        requestInfo.put("fgldID", "");
        requestInfo.put("ifcj", ifcj);
        Log.i("haha", String.valueOf(index) + "," + ifcj);

        String url = MyApplication.mBaseUrl + "hjbgt.asmx/zwjh_info_List";
        // Posts the map as a JSON string body; the reply is handled by loadEventListCallback.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestInfo))
                .tag(this)
                .build().execute(new loadEventListCallback());

    }
    /**
     * Turns the server reply into bean lists and updates the shared list, paging state and
     * empty-state views.
     */
    public class loadEventListCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            // The body is a JSON object whose "d" member is itself a JSON string; that inner
            // object's "list" array holds one object per event.
            String responseString = response.body().string();
            Gson gson = new Gson();
            Map responseDic = gson.fromJson(responseString, Map.class);
            String resultString = (String)responseDic.get("d");
            JSONObject resultJson = new JSONObject(resultString);
            JSONArray listArray = resultJson.getJSONArray("list");
            // An empty "list" yields an empty list here rather than an error; a missing "d" or
            // "list" throws, and OkHttpUtils then reports it through onError.
            List listResult = new ArrayList<EnvironmentManageListBean>();
            for (int i = 0; i < listArray.length(); ++i){
                JSONObject tempData =(JSONObject) listArray.get(i);
                EnvironmentManageListBean item = gson.fromJson(tempData.toString(), EnvironmentManageListBean.class);
                listResult.add(item);
            }
            return listResult;

        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            // Stops the spinner and shows the error panel but leaves yaDetailList, index and
            // isFirstLoad unchanged, so a later pull up retries the same startIndex.
            Log.i("error", e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id)
        {
            // New items are appended, so a reload relies on loadEventList having cleared the list
            // beforehand.
            List detailList = (List)response;
            yaDetailList.addAll(detailList);
            // The empty panel reflects the whole list, not just this page, so an empty extra page
            // keeps already-loaded rows visible.
            if (yaDetailList.size() == 0){
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            }else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            Log.i("size", String.valueOf(detailList.size() - index));

            // 加载更多时不足一页，提示已全部加载
            if(yaDetailList.size() - index < 9 && !isFirstLoad)
            {
                Toast.makeText(EnvironmentManageListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances only on success, so after a failed page the same start is requested again.
            index += 10;
            // Cleared so that later pulls up count as load-more until a reload sets it again.
            isFirstLoad = false;

            // Redraws the rows before the pull header closes.
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();
        }
    }

    /**
     * 加载待审批事项列表
     */
    public void loadSpEventList(){

        // This list has no paging, so every call, including a pull up, discards the current items
        // and reloads the whole set.
        yaDetailList.clear();
        emergencyResponseListAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departID = sharedPreferences.getString("departid", "");

        // An empty map serialises to {}; the request carries no paging or department fields.
        Map requestInfo = new HashMap();

        String url = MyApplication.mBaseUrl + "hjbgt.asmx/zwjh_dsp_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestInfo))
                .tag(this)
                .build().execute(new loadSpEventListCallback());

    }
    /**
     * Parses the reply exactly like loadEventListCallback, but its onResponse treats the result as
     * the complete list.
     */
    public class loadSpEventListCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            String responseString = response.body().string();
            Gson gson = new Gson();
            Map responseDic = gson.fromJson(responseString, Map.class);
            String resultString = (String)responseDic.get("d");
            JSONObject resultJson = new JSONObject(resultString);
            JSONArray listArray = resultJson.getJSONArray("list");
            Log.i("info-----", resultString);
            List listResult = new ArrayList<EnvironmentManageListBean>();
            for (int i = 0; i < listArray.length(); ++i){
                JSONObject tempData =(JSONObject) listArray.get(i);
                EnvironmentManageListBean item = gson.fromJson(tempData.toString(), EnvironmentManageListBean.class);
                listResult.add(item);
            }
            Log.i("count----", String.valueOf(listResult.size()));
            return listResult;

        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            Log.i("error", e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id)
        {
            // Appends to the list that loadSpEventList has just cleared, so the list holds only
            // this response.
            List detailList = (List)response;
            yaDetailList.addAll(detailList);
            if (yaDetailList.size() == 0){
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            }else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            Log.i("size", String.valueOf(detailList.size() - index));


            // Because the whole set arrives at once, the "all loaded" toast is shown whenever at
            // least one item came back.
            if(yaDetailList.size() == 0) {
            }else if(yaDetailList.size() > 0)
            {
                Toast.makeText(EnvironmentManageListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            isFirstLoad = false;
            isFirstLoad = false;

            // Redraws the rows before the pull header closes.
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();
        }
    }

    /**
     * The single entry point for every load: onCreate, the broadcast receivers and the user's
     * pulls all end here.
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Setting this before loading makes loadEventList clear the list and reset index.
            isFirstLoad = true;
            // Overwritten to 1 by loadEventList, which checks isFirstLoad; only loadSpEventList
            // leaves it at 0, and it ignores index.
            index = 0;
            if(scaleType.equals("unsp")){
                loadSpEventList();
            }else {
                loadEventList();
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Marks a load-more, so loadEventList keeps the current list and requests from the
            // current index.
            isFirstLoad = false;

            if(!scaleType.equals("unsp")){
                loadEventList();
            }else {
                loadSpEventList();
            }
        }
    };


    /**
     * Row count follows yaDetailList, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter()
    {

        @Override
        public int getCount()
        {
            return yaDetailList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position rather than the bean; callers take the item from yaDetailList
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row inflates its views once and stores them in a ViewHolder tag; a recycled
            // row reuses that holder.
            ViewHolder holder = null;
            if (convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EnvironmentManageListActivity.this).inflate(R.layout.list_recycler_view, null);
                holder.circleText = (TextView)convertView.findViewById(R.id.tv_circle);
                holder.titleText = (TextView)convertView.findViewById(R.id.tv_event_title);
                holder.numberText = (TextView)convertView.findViewById(R.id.tv_event_number);
                holder.timeText = (TextView)convertView.findViewById(R.id.tv_event_time);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            EnvironmentManageListBean temp = yaDetailList.get(position);
            // Status badge from ifcj: "0" and "1" use the orange circle with different labels, "2"
            // uses the blue circle; any other value leaves whatever the recycled row last showed.
            if (temp.getIfcj().equals("0"))
            {
                holder.circleText.setText("未处结");
                holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);

            } else if (temp.getIfcj().equals("1"))
            {
                holder.circleText.setText("待处理");
                holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);

            } else if(temp.getIfcj().equals("2")){
                holder.circleText.setText("已处结");
                holder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);

            }
            // An empty titlekind shows the bare title; otherwise the kind is shown in brackets
            // before the title, both in grey through Html.fromHtml.
            if(temp.getTitlekind().equals("")){
                holder.titleText.setText(temp.getTitle());

            }else {
                String mString = String.format("<font color='#5F5F5F'>%s<font>", "[" + temp.getKind() + "]");
                mString += " " + String.format("<font color='#5F5F5F'>%s<font>", temp.getTitle());
                holder.titleText.setText(Html.fromHtml(mString));
            }
            // Example: num1 "2020" and num2 "5" give "(2020)花环办第(5)号"; an empty num1 blanks the
            // field so a recycled row does not keep old text.
            if(temp.getNum1().equals("")){
                holder.numberText.setText("");
            }else {
                String mString = "(" + temp.getNum1() + ")" + "花环办第(" + temp.getNum2() + ")号";
                holder.numberText.setText(mString);
            }
            holder.timeText.setText(temp.getPosttime());




            return convertView;
        }

        class ViewHolder{
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;

        }
    };
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // 列表带有下拉刷新头部，位置需减一
            EnvironmentManageListBean bean = yaDetailList.get(position - 1);
            // The bean goes in as an Intent extra, which requires EnvironmentManageListBean to be
            // Serializable or Parcelable; scaleType is passed along with it.
            Intent intent = new Intent(EnvironmentManageListActivity.this, EnvironmentManageDetailActivity.class);
            intent.putExtra("environmentManageListBean", bean);
            intent.putExtra("scaleType", scaleType);
            startActivity(intent);
        }
    };

    // 获取更新通知
    public class Receiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i("11", "--------");
            // Reacts only to "eventUploadSuccessful": it scrolls to the top, marks a reload and
            // starts the refresh after 800 ms.
            if (intent.getAction().equals("eventUploadSuccessful"))
            {
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emergencyResponseListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }

    /**
     * Registered by updataBoradcastReceiver for "loadEventList" and "updateEventList".
     */
    public class Receiver1 extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i("11", "--------");
            if (intent.getAction().equals("loadEventList"))
            {
                // Both actions do the same thing: scroll to the first row, mark a reload so paging
                // restarts, then start the refresh 800 ms later.
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emergencyResponseListView.setRefreshing();
                    }
                }, 800);
            }else if (intent.getAction().equals("updateEventList")){
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emergencyResponseListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }

}
