/*
 * Lists HdXhRzDetailBean records in a pull-to-refresh list, asking the RZlist service for ten at a
 * time, and opens HdXhRzDetailActivity for a tapped row. The "type" extra decides which records
 * are requested. A pull-down sets isFirstLoad, and so do the delayed setRefreshing calls after
 * start and after an "eventUploadSuccessful" broadcast; loadCheckList then empties jcDetailList
 * and resets index to 1. A pull-up keeps both and asks for the next block.
 * loadRecentTradeListCallback parses each page, appends it to jcDetailList, advances index by ten
 * and updates the adapter and the empty-state layout.
 */
package com.evmerel.zhhq.Hzz.HzXhDiary;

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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Hzz.Bean.HdXhRzDetailBean;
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

public class HdXhListActivity extends AppCompatActivity
{
    PullToRefreshListView checkRecordList;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    /**
     * Every row loaded since the last reset. The adapter, the item click listener and onResponse
     * all read it, and only loadCheckList clears it.
     */
    List<HdXhRzDetailBean> jcDetailList=new ArrayList<>();
    /**
     * True for a pull-down load, which starts over from the first block; false for a pull-up load,
     * which appends.
     */
    boolean isFirstLoad;
    BroadcastReceiver receiver;
    KProgressHUD hud;
    /**
     * Sent as startIndex in the next request. It starts at 1, resets to 1 on a pull-down and grows
     * by 10 after each successful response, so successive requests send 1, 11, 21 and so on.
     */
    int index=1;
    /**
     * Query kind, read from the "type" extra; loadCheckList sends different login and myriver
     * values for "mine", "all" and "mycharge".
     */
    String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hd_xh_list);

        //初始化Toolbar
        Toolbar tbNavigation = (Toolbar) findViewById(R.id.tb_navigation);
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        //初始化无信息界面
        noInfoLayout= (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV= (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Intent intent=getIntent();
        // After recreation, the value saved by onSaveInstanceState is used instead of the intent
        // extra.
        if(savedInstanceState==null)
        {
            type=intent.getStringExtra("type");
        }else
        {
            type= savedInstanceState.getString("type");
        }

        checkRecordList= (PullToRefreshListView) findViewById(R.id.lv_check_list);
        // BOTH enables pull-down (reload) and pull-up (next block); checkListRefreshListener turns
        // each gesture into a loadCheckList call.
        checkRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        checkRecordList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        checkRecordList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        checkRecordList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");// 刷新时
        checkRecordList.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        checkRecordList.setOnRefreshListener(checkListRefreshListener);
        checkRecordList.setAdapter(checkListAdapter);
        checkRecordList.setOnItemClickListener(checkItemClickListener);
        checkRecordList.setShowIndicator(false);

        // The first load starts by simulating a refresh after 500 ms, not by calling loadCheckList
        // directly, so it runs through checkListRefreshListener and shows the refresh indicator.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                checkRecordList.setRefreshing();
            }
        },500);
        // Registered here and unregistered in onDestroy, so each receiver lives for one activity
        // lifetime.
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type",type);
    }

    public void updataBoradcastReceiver()
    {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");

        receiver=new Receiver();
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * isFirstLoad is set before loadCheckList because both loadCheckList and the later onResponse
     * read it.
     */
    PullToRefreshBase.OnRefreshListener2 checkListRefreshListener=new PullToRefreshBase.OnRefreshListener2()
    {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView)
        {
            isFirstLoad=true;
            loadCheckList();
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView)
        {
            isFirstLoad=false;
            loadCheckList();
        }
    };

    BaseAdapter checkListAdapter=new BaseAdapter()
    {
        @Override
        public int getCount() { return jcDetailList.size(); }
        // Returns the position itself, not the bean; getView and the click listener take row data
        // straight from jcDetailList.
        @Override
        public Object getItem(int position) { return position; }
        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ViewHolder holder = null;
            View mView = null;
            // Rows are recycled: a new row is inflated only when no view is offered for reuse. Its
            // ViewHolder is kept as the view tag, so reused rows skip the findViewById lookups.
            if(view==null)
            {
                holder = new ViewHolder();
                mView = LayoutInflater.from(HdXhListActivity.this).inflate(R.layout.item_list_xhrz_list, null);
                holder.hdNameTV= (TextView) mView.findViewById(R.id.tv_hd_name);
                holder.hzTV= (TextView) mView.findViewById(R.id.tv_hz);
                holder.hzzlTV= (TextView) mView.findViewById(R.id.tv_hzzl);
                mView.setTag(holder);
            }else
            {
                holder=(ViewHolder)view.getTag();
                mView=view;
            }

            HdXhRzDetailBean bean=jcDetailList.get(position);
            holder.hdNameTV.setText(bean.getHdName());
            holder.hzTV.setText(bean.getName());
            holder.hzzlTV.setText(bean.getStrattime());
            return mView;
        }

        class ViewHolder
        {
            public TextView hdNameTV;
            public TextView hzTV;
            public TextView hzzlTV;
        }
    };

    AdapterView.OnItemClickListener checkItemClickListener=new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position is reduced by one before indexing jcDetailList, so a tap reported at
            // position 1 opens jcDetailList.get(0).
            HdXhRzDetailBean bean= jcDetailList.get(position-1);
            Intent intent=new Intent(HdXhListActivity.this, HdXhRzDetailActivity.class);
            intent.putExtra("hdDetailBean",bean);
            startActivity(intent);
        }
    };

    //加载列表
    void loadCheckList()
    {
        // A reset load empties the list and notifies the adapter right away, so old rows disappear
        // before the request completes.
        if(isFirstLoad)
        {
            index=1;
            jcDetailList.clear();
            checkListAdapter.notifyDataSetChanged();
        }

        //请求URL
        String reqUrl="";
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Map<String, String> params=new HashMap<>();
        // All three kinds share the URL, the page size of 10 and startIndex. "mine" sends the
        // stored loginid with myriver empty, "all" sends an empty Loginid, and "mycharge" sends
        // the loginid with myriver "1".
        if(type.equals("mine"))//我的巡河记录
        {
            String loginid=sharedPreferences.getString("loginid","");
            reqUrl= MyApplication.mBaseUrlHzz+"WebService_riverXHRZ.asmx/RZlist";
            params.put("Loginid",loginid);
            params.put("hdName","");
            params.put("number","10");
            params.put("startIndex",String.valueOf(index));
            params.put("myriver","");
        }else if(type.equals("all"))//所有巡河记录
        {
            reqUrl= MyApplication.mBaseUrlHzz+"WebService_riverXHRZ.asmx/RZlist";
            params.put("Loginid","");
            params.put("hdName","");
            params.put("number","10");
            params.put("startIndex",String.valueOf(index));
            params.put("myriver","");
        }else if(type.equals("mycharge"))//我负责的巡河记录
        {
            String loginid=sharedPreferences.getString("loginid","");
            reqUrl= MyApplication.mBaseUrlHzz+"WebService_riverXHRZ.asmx/RZlist";
            params.put("Loginid",loginid);
            params.put("hdName","");
            params.put("number","10");
            params.put("startIndex",String.valueOf(index));
            params.put("myriver","1");
        }

        //开始请求
        OkHttpUtils
                .postString()
                .url(reqUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadRecentTradeListCallback());
    }
    /**
     * Works in two steps: parseNetworkResponse turns the HTTP body into a page of beans, then
     * onResponse or onError updates the shared list and the screen.
     */
    public class loadRecentTradeListCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            String reqResult=response.body().string();
            // The body is a JSON object whose "d" member is itself JSON text. It is decoded once
            // with Gson, then again with JSONObject, to reach the "list" array.
            Map<String, String> responseMap = new Gson().fromJson(reqResult, Map.class);
            reqResult = responseMap.get("d");

            JSONObject jObj = new JSONObject(reqResult);
            JSONArray jArr = jObj.getJSONArray("list");
            List<HdXhRzDetailBean> pageList=new ArrayList<>();
            for (int i = 0; i < jArr.length(); i++)
            {
                JSONObject jo = (JSONObject) jArr.get(i);
                HdXhRzDetailBean jcbean=new Gson().fromJson(jo.toString(),HdXhRzDetailBean.class);
                // Rows of this page are collected and returned; onResponse appends them to the
                // shared list on the UI thread, so it sees every loaded row, not only this page.
                pageList.add(jcbean);
            }

            return pageList;
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            Log.i("error111",e.toString());

            // Completing the refresh stops the indicator. jcDetailList and index are left
            // unchanged, so the next pull asks for the same block again.
            checkRecordList.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id)
        {
            // The page is appended whether it is the first or a later one; a pull-down has already
            // emptied the list in loadCheckList.
            jcDetailList.addAll((List<HdXhRzDetailBean>)response);
            List<HdXhRzDetailBean> list = jcDetailList;
            // Checks the total list, not just this page, so the empty-state layout shows only when
            // nothing at all has been loaded.
            if(list.size()==0)
            {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            }else
            {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            Log.i("size", String.valueOf(list.size()-index));
            // index still holds this request's startIndex. Example: after one full block, index is
            // 11. A pull-up that returns 4 rows gives 14-11=3, below 9, so the toast shows; a full
            // 10 rows gives 20-11=9, so it does not. Pull-down loads never show it.
            if((list.size()-index) < 9 && !isFirstLoad)
            {
                Toast.makeText(HdXhListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }

            index=index+10;
            checkListAdapter.notifyDataSetChanged();
            checkRecordList.onRefreshComplete();
        }
    }

    public class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action=intent.getAction();
            // Scrolls to the top and marks the next load as a reset. After 800 ms it starts a
            // refresh the same way onCreate does, so the list reloads from the first block.
            if(action.equals("eventUploadSuccessful"))
            {
                checkRecordList.getRefreshableView().setSelection(0);
                isFirstLoad=true;

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        checkRecordList.setRefreshing();
                    }
                },800);
            }
        }
    }
}
