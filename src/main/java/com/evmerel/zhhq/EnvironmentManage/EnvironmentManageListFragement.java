/*
 * Shows one pull-to-refresh list of environment-management items, loaded from a web service, and
 * opens EnvironmentManageDetailActivity when a row is tapped. The arguments supply scaleType,
 * which picks the endpoint and the filters, and fragmentIndex, which ties the fragment to a pager
 * tab. A pull down resets paging and reloads, while a pull up appends the next ten rows. The
 * callbacks add the parsed beans to yaDetailList, notify the adapter and end the refresh. A
 * receiver registered on the host activity starts a refresh when the tab is selected or an update
 * is requested, guarded by isFirstInitialLoad.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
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

public class EnvironmentManageListFragement extends Fragment {


    private PullToRefreshListView eventListView;
    List<EnvironmentManageListBean> yaDetailList = new ArrayList<EnvironmentManageListBean>();
    String fragmentIndex;
    /**
     * Tab that should load on creation; it stays "0" unless the arguments carry currentItem.
     */
    String currentItem="0";
    /**
     * Next 1-based startIndex sent to the service; it grows by 10 after each successful paged
     * response.
     */
    int index=1;
    /**
     * True when the next paged request should replace the list instead of appending to it; pull
     * down sets it and every response clears it.
     */
    Boolean isFirstLoad=true;
    /**
     * True until this fragment's first request ends, whether it succeeds or fails; the receiver's
     * tab-selection refresh only fires while it is true.
     */
    Boolean isFirstInitialLoad=true;
    IntentFilter myIntentFilter02;


    BroadcastReceiver receiver;
    private RelativeLayout waringLayout;

    Boolean isWarningVisible=false;
    String scaleType;


    public EnvironmentManageListFragement() {
    }


    /**
     * Stores bundle as the fragment's arguments, so onCreate can read scaleType, fragmentIndex and
     * an optional currentItem.
     */
    public static EnvironmentManageListFragement newInstance(Context context, Bundle bundle) {
        EnvironmentManageListFragement fragement = new EnvironmentManageListFragement();
        fragement.setArguments(bundle);
        return fragement;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle=this.getArguments();
        // The arguments must contain fragmentIndex and scaleType, because later code calls equals
        // on both.
        fragmentIndex=bundle.getString("fragmentIndex");
        scaleType=bundle.getString("scaleType");

        if(bundle.getString("currentItem")!=null){
            currentItem=bundle.getString("currentItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered once per instance, so a recreated view does not register a
        // second receiver.
        if(receiver==null){
            updataBoradcastReceiver();
        }
        return inflater.inflate(R.layout.fragment_emergency_plan_list, container, false);
    }

    /**
     * Each fragment registers its own receiver on the host activity for the three actions;
     * onDestroy unregisters it.
     */
    public void updataBoradcastReceiver(){
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("loadEventList");
        myIntentFilter02.addAction("removeInitialLoadStatus");
        myIntentFilter02.addAction("updateEventList");
        receiver = new Receiver();
        getActivity().registerReceiver(receiver, myIntentFilter02);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        eventListView=(PullToRefreshListView)view.findViewById(R.id.lv_emergency_plan);
        eventListView.setMode(PullToRefreshBase.Mode.BOTH);

        eventListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        eventListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");

        eventListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        eventListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");

        eventListView.setOnRefreshListener(this.eventListRefreshListener);
        eventListView.setAdapter(this.eventListAdapter);
        eventListView.setOnItemClickListener(this.eventItemClickListener);
        eventListView.setShowIndicator(false);

        waringLayout=(RelativeLayout)view.findViewById(R.id.rl_warning_info);
        if(isWarningVisible==true) {
            waringLayout.setVisibility(View.VISIBLE);
        }else {
            waringLayout.setVisibility(View.GONE);
        }

        // Auto-loads after 500 ms, but only on the tab matching currentItem and only while its
        // first load is pending; setRefreshing starts the pull-down path.
        if(fragmentIndex.equals(currentItem)&&isFirstInitialLoad==true){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    eventListView.setRefreshing();
                }
            },500);
        }

    }


    PullToRefreshBase.OnRefreshListener2 eventListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad=true;
            index=0;

            if(scaleType.equals("unsp")){
                loadSpEventList();
            }else{
                loadEventList();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad=false;
            if(!scaleType.equals("unsp")){
                loadEventList();
            }else {
                loadSpEventList();
            }
        }
    };

    BaseAdapter eventListAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return yaDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the click listener reads yaDetailList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view =null;
            ViewHolder viewHolder=null;
            // A new row inflates its layout and stores a ViewHolder as the tag; a recycled row
            // reuses that holder.
            if(convertView==null){
                viewHolder=new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_recycler_view, null);
                viewHolder.circleText=(TextView)view.findViewById(R.id.tv_circle);
                viewHolder.titleText=(TextView)view.findViewById(R.id.tv_event_title);
                viewHolder.numberText=(TextView)view.findViewById(R.id.tv_event_number);
                viewHolder.timeText=(TextView)view.findViewById(R.id.tv_event_time);
                view.setTag(viewHolder);
            }else {
                view=convertView;
                viewHolder=(ViewHolder)convertView.getTag();
            }

            EnvironmentManageListBean listItem=yaDetailList.get(position);

            // For ifcj, "0" and "1" get orange circles with different labels and "2" gets a blue
            // one; only these three codes change the circle.
            if(listItem.getIfcj().equals("0")){
                viewHolder.circleText.setText("未处结");
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            }else if(listItem.getIfcj().equals("1")){
                viewHolder.circleText.setText("待处理");
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            }else if(listItem.getIfcj().equals("2")) {
                viewHolder.circleText.setText("已处结");
                viewHolder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);
            }

            // With an empty titlekind the plain title is shown; otherwise the kind in brackets and
            // the title are joined as grey #5F5F5F HTML and rendered through Html.fromHtml.
            if(listItem.getTitlekind().equals("")) {
                viewHolder.titleText.setText(listItem.getTitle());
            }
            else{
                String title_kind=String.format("<font color='#5F5F5F'>%s<font>","["+listItem.getKind()+"]");
                String title=String.format("<font color='#5F5F5F'>%s<font>",listItem.getTitle());
                title_kind=title_kind+" "+title;
                CharSequence result = Html.fromHtml(title_kind);
                viewHolder.titleText.setText(result);
            }

            // When num1 is present, num1 "X" with num2 "7" shows as (X)花环办第(7)号.
            if(listItem.getNum1().equals("")){
                viewHolder.numberText.setText("");
            }
            else {
                String num1=listItem.getNum1();
                String num2=listItem.getNum2();
                String number = "(" + num1 + ")" + "花环办第" + "(" + num2 + ")" + "号";
                viewHolder.numberText.setText(number);
            }
            viewHolder.timeText.setText(listItem.getPosttime());

            return view;
        }


        /* 存放控件 */
        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
        }

    };


    AdapterView.OnItemClickListener eventItemClickListener=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The pull-to-refresh list counts a header row before the data, so position 1 maps to
            // yaDetailList index 0.
            EnvironmentManageListBean eventListItem = yaDetailList.get(position - 1);
            Intent intent = new Intent(getActivity(), EnvironmentManageDetailActivity.class);
            intent.putExtra("environmentManageListBean", eventListItem);
            intent.putExtra("scaleType",scaleType);
            startActivity(intent);
        }
    };

    public void loadEventList(){
        // A first load restarts at startIndex 1 and empties the shown list before the request is
        // sent.
        if(isFirstLoad==true){
            index=1;
            yaDetailList.clear();
            eventListAdapter.notifyDataSetChanged();
        }
        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departid = userInfo.getString("departid", "");
        String ifcj="0,1";

        // "unfinish" keeps both the department and the unfinished filter
        if(scaleType.equals("unfinishAll")){
            // unfinishAll keeps ifcj "0,1" but drops the department, so unresolved items of every
            // department are requested.
            departid="";
        }
        else if(scaleType.equals("all")){
            // all keeps the user's department but drops the status filter.
            ifcj="";
        }
        else if(!scaleType.equals("unfinish")){
            // Any other scaleType, such as the "allAll" used by the second tab, sends both filters
            // empty.
            departid="";
            ifcj="";
        }

        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("bh","");
        requestBody.put("loginid","");
        requestBody.put("departid","");
        requestBody.put("startIndex",String.valueOf(index));
        // Page size of 10, matching the index += 10 step in onResponse.
        requestBody.put("number","10");
        // The user's department travels in zbdwID, while the departid entry in the body is always
        // empty.
        requestBody.put("zbdwID",departid);
        requestBody.put("fgldID","");
        requestBody.put("ifcj",ifcj);

        Log.i("haha",String.valueOf(index)+","+ifcj);

        Gson gson =new Gson();
        String params=gson.toJson(requestBody);

        String dicDetailListUrl= MyApplication.mBaseUrl+"hjbgt.asmx/zwjh_info_List";
        // Requests are tagged with the host activity, so the cancelTag call in onDestroy cancels
        // the pending requests of every fragment using that tag.
        OkHttpUtils
                .postString()
                .url(dicDetailListUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(params)
                .tag(getActivity())
                .build()
                .execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is a JSON object whose "d" member is itself a JSON string; that string
            // holds a "list" array, and each element is mapped to EnvironmentManageListBean with
            // Gson.
            String resultStr = response.body().string();
            Gson gson =new Gson();
            Map<String, String> map= gson.fromJson(resultStr,Map.class);
            String info=map.get("d");

            JSONObject jsonObject=new JSONObject(info);
            JSONArray jsonArray =jsonObject.getJSONArray("list");

            List<EnvironmentManageListBean> yaDetailList=new ArrayList<EnvironmentManageListBean>();

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonItem= (JSONObject) jsonArray.get(i);
                EnvironmentManageListBean listBean=new Gson().fromJson(jsonItem.toString(),EnvironmentManageListBean.class);
                yaDetailList.add(listBean);
            }
            return yaDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Even a failed first load counts as done, so tab switches stop auto-refreshing until
            // a removeInitialLoadStatus or updateEventList broadcast arrives.
            isFirstInitialLoad=false;
            // UI calls are skipped when the fragment is no longer attached to an activity.
            if(getActivity()!=null){
                eventListView.onRefreshComplete();
                Toast.makeText(getActivity(),"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> yaDetailList = (List<EnvironmentManageListBean>) response;
            EnvironmentManageListFragement.this.yaDetailList.addAll(yaDetailList);

            // An empty first page shows a "no records" toast.
            if(yaDetailList.size()==0&&isFirstLoad){
                Toast.makeText(getActivity(),"没有相关的记录!",Toast.LENGTH_SHORT).show();
            }

            Log.i("size",String.valueOf(yaDetailList.size()-index));
            // index still holds this page's startIndex. For example, pages of 10 rows at index 1
            // and 11 give 20-11=9, so no toast appears. A further 3 rows at index 21 give 23-21=2,
            // which is below 9, so "all loaded" appears. A first load never shows it.
            if(EnvironmentManageListFragement.this.yaDetailList.size()-index<9&&isFirstLoad==false) {
                Toast.makeText(getActivity(), "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }

            // Next startIndex steps through 1, 11, 21 and so on.
            index+=10;

            isFirstLoad=false;
            isFirstInitialLoad=false;
            eventListAdapter.notifyDataSetChanged();
            eventListView.onRefreshComplete();

            waringLayout.setVisibility(View.GONE);
        }
    }


    public void loadSpEventList(){
        // The unpaged list always clears first and posts an empty JSON object to zwjh_dsp_List, so
        // index and isFirstLoad do not shape this request.
        yaDetailList.clear();
        eventListAdapter.notifyDataSetChanged();

        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departid = userInfo.getString("departid", "");

        Map<String, String> requestBody = new HashMap<>();
        Gson gson =new Gson();
        String params=gson.toJson(requestBody);

        String dicDetailListUrl= MyApplication.mBaseUrl+"hjbgt.asmx/zwjh_dsp_List";
        OkHttpUtils
                .postString()
                .url(dicDetailListUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(params)
                .tag(getActivity())
                .build()
                .execute(new loadSpEventListCallback());
    }

    public class loadSpEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr = response.body().string();

            Gson gson =new Gson();
            Map<String, String> map= gson.fromJson(resultStr,Map.class);
            String info=map.get("d");

            JSONObject jsonObject=new JSONObject(info);
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            Log.i("info-----",info);

            List<EnvironmentManageListBean> yaDetailList=new ArrayList<EnvironmentManageListBean>();

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonItem= (JSONObject) jsonArray.get(i);
                    EnvironmentManageListBean eventListItem=new Gson().fromJson(jsonItem.toString(),EnvironmentManageListBean.class);
                    yaDetailList.add(eventListItem);
            }
            Log.i("count----",String.valueOf(yaDetailList.size()));
            return yaDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            isFirstInitialLoad=false;
            if(getActivity()!=null){
                eventListView.onRefreshComplete();
                eventListAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(),"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> yaDetailList = (List<EnvironmentManageListBean>) response;
            EnvironmentManageListFragement.this.yaDetailList.addAll(yaDetailList);
            Log.i("size",String.valueOf(yaDetailList.size()-index));
            // The list was cleared before the request, so its size reflects this response: zero
            // rows gives "no records" and any rows give "all loaded".
            if(EnvironmentManageListFragement.this.yaDetailList.size()==0) {
                Toast.makeText(getActivity(), "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            else if(EnvironmentManageListFragement.this.yaDetailList.size()>0){
                Toast.makeText(getActivity(), "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            isFirstLoad=false;
            isFirstInitialLoad=false;
            eventListAdapter.notifyDataSetChanged();
            eventListView.onRefreshComplete();

            waringLayout.setVisibility(View.GONE);
        }
    }



    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if ( intent.getAction().equals("loadEventList")){
                // The default of 100 matches neither "0" nor "1", so a broadcast without the extra
                // refreshes nothing.
                int tabIndex= intent.getIntExtra("fragmentIndex",100);
                if(isFirstInitialLoad==true&&fragmentIndex.equals(String.valueOf(tabIndex))){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            eventListView.setRefreshing();
                        }
                    },200);
                }
            }
            else if (intent.getAction().equals("removeInitialLoadStatus")) {
                // Re-arms auto-loading, so the next loadEventList broadcast for this tab triggers
                // a refresh again.
                isFirstInitialLoad=true;
            }
            else if(intent.getAction().equals("updateEventList")){
                // Refreshes every live fragment after 200 ms whichever tab it belongs to, and
                // re-arms its first-load flag.
                isFirstInitialLoad=true;
                if(isFirstInitialLoad==true){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            eventListView.setRefreshing();
                        }
                    },200);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from updataBoradcastReceiver and cancels the HTTP requests
        // tagged with the host activity.
        getActivity().unregisterReceiver(receiver);
        OkHttpUtils.getInstance().cancelTag(getActivity());
    }

}
