/*
 * Shows a paged, pull-to-refresh list of items from the server's zwjh_info_List service and opens
 * a detail screen for a tapped row. Pulling down sets isFirstLoad, so loadEventList clears
 * yaDetailList and restarts at index 1. Pulling up keeps the list and asks for the next ten from
 * the current index. The callback turns the JSON reply into EnvironmentManageListBean objects in
 * parseNetworkResponse, then onResponse appends them, advances index and refreshes the adapter.
 * The adapter and the click listener both read yaDetailList, which holds all loaded rows.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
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

public class EnvironmentManageLdMainActivity extends AppCompatActivity{

    PullToRefreshListView eventListView;
    /**
     * The startIndex sent to the server: 1 for the first page, then 11, 21 and so on as each reply
     * adds 10.
     */
    int index = 1;
    String checkType = "";
    String companyLoginid = "";
    BroadcastReceiver receiver;
    /**
     * True only for a pull-down refresh; it decides whether the list is cleared and whether an
     * empty reply shows "no records", and onResponse resets it.
     */
    boolean isFirstLoad;
    KProgressHUD hud;
    /**
     * Every row loaded so far, in server order; both the adapter and the click listener index into
     * it.
     */
    List<EnvironmentManageListBean> yaDetailList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_ld);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tjTextView = (TextView)findViewById(R.id.tv_tj_title);
        tjTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnvironmentManageLdMainActivity.this,EnvironmentManageTjActivity.class);
                startActivity(intent);
            }
        });
        eventListView = (PullToRefreshListView)findViewById(R.id.lv_check_list);
        // BOTH enables pull-down refresh and pull-up load-more, which reach the two methods of
        // checkListRefreshListener.
        eventListView.setMode(PullToRefreshBase.Mode.BOTH);
        eventListView.getLoadingLayoutProxy(false,true).setLastUpdatedLabel("上拉加载");
        eventListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        eventListView.getLoadingLayoutProxy(true,true).setRefreshingLabel("正在加载...");
        eventListView.getLoadingLayoutProxy(true,true).setReleaseLabel("放开以加载");
        eventListView.setOnRefreshListener(checkListRefreshListener);
        eventListView.setAdapter(eventListAdapter);
        eventListView.setOnItemClickListener(eventItemClickListener);
        eventListView.setShowIndicator(false);
        // The list is loaded only through this delayed call to setRefreshing, which puts the list
        // into its refreshing state and shows the loading header; the library reports that state
        // to the refresh listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eventListView.setRefreshing();
            }
        },500);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    BaseAdapter eventListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The count comes straight from yaDetailList, so every change to that list must be
            // followed by notifyDataSetChanged.
            return yaDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; callers read yaDetailList directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so the four findViewById lookups run
            // only when a row is first inflated.
            if(view==null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(EnvironmentManageLdMainActivity.this).inflate(R.layout.list_recycler_view,null);
                viewHolder.circleText = (TextView)view.findViewById(R.id.tv_circle);
                viewHolder.titleText = (TextView)view.findViewById(R.id.tv_event_title);
                viewHolder.numberText = (TextView)view.findViewById(R.id.tv_event_number);
                viewHolder.timeText = (TextView)view.findViewById(R.id.tv_event_time);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)view.getTag();
            }
            EnvironmentManageListBean bean = yaDetailList.get(position);
            // ifcj is a status code: "0" shows 未处结 and "1" shows 待处理, both on the orange circle,
            // and "2" shows 已处结 on the blue one.
            if(bean.getIfcj().equals("0")){
                viewHolder.circleText.setText("未处结");
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            }else if(bean.getIfcj().equals("1")){
                viewHolder.circleText.setText("待处理");
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            }else if(bean.getIfcj().equals("2")){
                viewHolder.circleText.setText("已处结");
                viewHolder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);
            }
            // titlekind decides whether a prefix is shown, but the bracketed text comes from
            // getKind(); for example, kind "A" and title "B" render in grey as "[A] B".
            if(!bean.getTitlekind().equals("")){
                String tkStr = String.format("<font color='#5F5F5F'>%s<font>","["+bean.getKind()+"]");
                String titleStr = String.format("<font color='#5F5F5F'>%s<font>",bean.getTitle());
                String finalTitleStr = tkStr + " " + titleStr;
                viewHolder.titleText.setText(Html.fromHtml(finalTitleStr));
            }else{
                viewHolder.titleText.setText(bean.getTitle());
            }
            // With num1 "12" and num2 "7" the row reads "(12)花环办第(7)号"; an empty num1 blanks the
            // field so a recycled row keeps no old number.
            if(!bean.getNum1().equals("")){
                String numberStr = "("+bean.getNum1()+")花环办第("+bean.getNum2()+")号";
                viewHolder.numberText.setText(numberStr);
            }else{
                viewHolder.numberText.setText("");
            }
            viewHolder.timeText.setText(bean.getPosttime());
            return view;
        }
        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
        }
    };

    AdapterView.OnItemClickListener eventItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The pull-to-refresh list counts its header as position 0, so the first bean is
            // clicked at position 1 and has to be shifted back by one.
            EnvironmentManageListBean bean = yaDetailList.get(position-1);
            Intent intent = new Intent(EnvironmentManageLdMainActivity.this,EnvironmentManageDetailActivity.class);
            intent.putExtra("environmentManageListBean",bean);
            startActivity(intent);
        }
    };


    PullToRefreshBase.OnRefreshListener2 checkListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            // loadEventList replaces this 0 with 1 at once, because isFirstLoad is already true.
            index = 0;
            loadEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Without the flag set, loadEventList keeps the loaded rows and requests from the
            // index that the last reply left.
            isFirstLoad = false;
            loadEventList();
        }
    };


    public void loadEventList(){

        if(isFirstLoad){
            index = 1;
            // Notifying right after clearing keeps the adapter from reporting the old count while
            // the request is in progress.
            yaDetailList.clear();
            eventListAdapter.notifyDataSetChanged();
        }
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String userDepartId = userInfo.getString("departid","");
        Map<String,String> parameterMap = new HashMap<>();
        // All filters are sent empty; only startIndex changes between requests, so the second page
        // after a refresh asks for startIndex "11", number "10".
        parameterMap.put("bh","");
        parameterMap.put("loginid","");
        parameterMap.put("departid","");
        parameterMap.put("startIndex",String.valueOf(index));
        parameterMap.put("number","10");
        parameterMap.put("zbdwID","");
        parameterMap.put("fgldID","");
        parameterMap.put("ifcj","");
        String dzUrl = MyApplication.mBaseUrl + "hjbgt.asmx/zwjh_info_List";
        String parametersVal = new Gson().toJson(parameterMap);
        OkHttpUtils
                .postString()
                .url(dzUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(parametersVal)
                .build()
                .execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr = response.body().string();
            // The reply carries its payload as a JSON string in field "d"; that string is parsed
            // again to reach the "list" array, and Gson turns each element into a bean.
            Map<String, String> map = new Gson().fromJson(resultStr, Map.class);
            String resultJson = map.get("d");
            JSONObject json = new JSONObject(resultJson);
            JSONArray answerListJson = json.getJSONArray("list");
            List list = new ArrayList();
            for (int j = 0; j < answerListJson.length(); j++) {
                JSONObject eventDetailJson = (JSONObject) answerListJson.get(j);
                EnvironmentManageListBean EnvironmentManageListBean = new Gson().fromJson(eventDetailJson.toString(), EnvironmentManageListBean.class);
                list.add(EnvironmentManageListBean);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // Both the error and the success path must call onRefreshComplete, or the loading
            // header stays visible.
            eventListView.onRefreshComplete();

            Toast.makeText(EnvironmentManageLdMainActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(Object response, int id) {
            List list  = (List)response;
            yaDetailList.addAll(list);
            // An empty reply shows "no records" only for the first page; an empty later page just
            // falls through to the "all loaded" toast below.
            if(list.size() == 0&&isFirstLoad){
                Toast.makeText(EnvironmentManageLdMainActivity.this,"没有相关的记录!",Toast.LENGTH_SHORT).show();
            }
            Log.i("size",String.valueOf(list.size()-index));
            // A page shorter than the requested 10 means the server has nothing more; for example,
            // 7 items shows "全部加载完毕".
            if((list.size()) < 10){
                Toast.makeText(EnvironmentManageLdMainActivity.this,"全部加载完毕!",Toast.LENGTH_SHORT).show();
            }
            // index advances by the requested page size, not by the number of items returned, so a
            // short last page still moves it on by 10.
            index += 10;
            isFirstLoad = false;
            eventListAdapter.notifyDataSetChanged();
            eventListView.onRefreshComplete();
        }
    }

}
