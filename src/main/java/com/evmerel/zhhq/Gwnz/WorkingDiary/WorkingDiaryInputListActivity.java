/*
 * Shows a paged, pull-to-refresh list of work diary entries, either the user's own or the unit's,
 * depending on the "range" value. onCreate wires the list, adapter and listeners, then starts the
 * first load after a short delay. A pull-down resets paging and reloads, and a pull-up appends the
 * next page. loadEventList posts a JSON request built from stored user info and the current start
 * index. Its callback parses the result into beans, appends them to the shared diaryDetailList and
 * advances the index by 10. A broadcast for "diaryUploadSuccessful" scrolls to the top and
 * triggers a fresh load.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.evmerel.zhhq.Gwnz.WorkingDiary.Bean.WorkingDiaryBean;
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

public class WorkingDiaryInputListActivity extends AppCompatActivity {
    /**
     * Start index sent to the server. It starts at 1, is reset to 1 on every first load, and grows
     * by 10 after each successful response.
     */
    int index = 1;
    /**
     * When true, the next load clears the list and starts from index 1. Each successful response
     * sets it back to false, so later pull-ups append instead.
     */
    Boolean isFirstLoad = true;
    String range;//mine代表我的日志,depart代表单位日志
    PullToRefreshListView patorlListView;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    FloatingActionButton floadAddBtn;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_diary_input_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        // This text stays until the first response or error replaces it.
        noInfoTV.setText("正在加载...");
        floadAddBtn = (FloatingActionButton) findViewById(R.id.btn_float_add);
        // Hidden by default; only the user kind checked below makes it visible.
        floadAddBtn.setVisibility(View.GONE);
        //获取kind判断是否为个人
        SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
        String kind = pref.getString("kind", "");
        // Exact match on the stored kind. A missing key yields "", so the add menu and button stay
        // hidden.
        if (kind.equals("个人用户")) {
            toolbar.inflateMenu(R.menu.add_tool_bar);
            toolbar.setOnMenuItemClickListener(toolBarOnClickListener);
            floadAddBtn.setVisibility(View.VISIBLE);
        }
        floadAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkingDiaryInputListActivity.this, WorkingDiaryInputActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });
        //获取传递过来的范围值
        Intent intent = getIntent();
        // Later code calls range.equals, so the starting intent must carry a "range" extra. On
        // recreation the value comes back from onSaveInstanceState.
        if (savedInstanceState == null) {
            //新建
            range = intent.getStringExtra("range");
        } else {
            //重建
            range = savedInstanceState.getString("range");
        }
        TextView titleTV = (TextView) findViewById(R.id.tv_navi_titile);
        // Any other range leaves the title text as laid out.
        if (range.equals("mine")) {
            titleTV.setText("我的日志");
        } else if (range.equals("depart")) {
            titleTV.setText("单位员工日志");
        }
        patorlListView = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
        // BOTH enables pulling from either end, which routes to onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        patorlListView.setMode(PullToRefreshBase.Mode.BOTH);
        patorlListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        patorlListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        patorlListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        patorlListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        patorlListView.setOnRefreshListener(emergencyPatorlListRefreshListener);
        patorlListView.setAdapter(emergencyPatorlListAdapter);
        patorlListView.setOnItemClickListener(emergencyPatorlItemClickListener);
        patorlListView.setShowIndicator(false);
        // The delayed setRefreshing shows the spinner and fires the refresh listener, which
        // performs the first load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                patorlListView.setRefreshing();
            }
        }, 500);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        updataBoradcastReceiver();
    }

    public void updataBoradcastReceiver() {
        IntentFilter filter=new IntentFilter();
        filter.addAction("diaryUploadSuccessful");
        receiver=new Receiver();
        registerReceiver(receiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the savedInstanceState branch in onCreate so the list scope survives
        // recreation.
        outState.putString("range", range);
    }



    /**
     * Same action as the floating button: opens the input screen in add mode.
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(WorkingDiaryInputListActivity.this, WorkingDiaryInputActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
            return true;
        }
    };

    PullToRefreshBase.OnRefreshListener2 emergencyPatorlListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            // This value is overwritten by loadEventList, which sets index to 1 because
            // isFirstLoad is true.
            index = 0;
            loadEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Keeps the current index, so the request asks for the page after the rows already
            // shown.
            isFirstLoad = false;
            loadEventList();
        }
    };

    BaseAdapter emergencyPatorlListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return diaryDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the item click handler reads
            // diaryDetailList directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views only for new rows; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(WorkingDiaryInputListActivity.this).inflate(R.layout.item_list_company_check, null);
                holder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                holder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                holder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);
                holder.jcryHeadTV = (TextView) convertView.findViewById(R.id.tv_jcry_head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkingDiaryBean workingDiaryBean = diaryDetailList.get(position);
            holder.companyNameTV.setText(workingDiaryBean.getTitle());
            holder.jcryNameTV.setText(workingDiaryBean.getRealName());
            // Strips a trailing " 0:00:00" time part so only the date portion is shown.
            holder.jrrqTV.setText(workingDiaryBean.getJobDate().replace(" 0:00:00", ""));
            holder.jcryHeadTV.setText("填写人:");
            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV, jcryHeadTV;
            public TextView jcryNameTV, jrrqTV;
        }
    };

    /**
     * Backing list shared by the adapter, the load callback and the item click handler.
     */
    List<WorkingDiaryBean> diaryDetailList = new ArrayList<WorkingDiaryBean>();

    public void loadEventList() {
        // Clearing and notifying before the request removes stale rows while the new page loads.
        if (isFirstLoad == true) {
            index = 1;
            diaryDetailList.clear();
            emergencyPatorlListAdapter.notifyDataSetChanged();
        }
        //先从pref中获取用户的id,departid，单位，真名
        SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = pref.getString("loginid", "");
        String departid = pref.getString("departid", "");
        String depart = pref.getString("depart", "");
        String realName = pref.getString("realName", "");
        //设置请求的loginid，departid，kind等参数
        Map<String, String> map = new HashMap<String, String>();
        String kind="";
        // "mine" filters by loginid only, "depart" filters by departid with kind "1", and any
        // other range sends all three filters empty.
        if (range.equals("mine")) {
            //我的日志
            departid = "";
            kind="";
        } else if (range.equals("depart")) {
            loginid = "";
            //单位日志
            kind="1";
        } else {
            loginid = "";
            departid = "";
            kind="";
        }
        // Page size of 10, which matches the step added to index after each response.
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("bh","");
        map.put("loginid",loginid);
        map.put("departid",departid);
        map.put("kind",kind);
        String url = MyApplication.mBaseUrl + "jobLog.asmx" + "/" + "jobLogList";
        // The JSON body is the map above. The result goes through loadEventListCallback: parsing
        // first, then onResponse or onError.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();
            Map map = new Gson().fromJson(str, Map.class);
            String s = (String) map.get("d");
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = (JSONArray) jsonObject.getJSONArray("list");
            List<WorkingDiaryBean> bList = new ArrayList<WorkingDiaryBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = (JSONObject) jsonArray.get(i);
                WorkingDiaryBean diaryListBean = new Gson().fromJson(j.toString(), WorkingDiaryBean.class);
                bList.add(diaryListBean);
            }
            return bList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Stops the spinner and shows the error text; rows already loaded stay in the list.
            patorlListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
        }

        @Override
        public void onResponse(Object response, int id) {
            List<WorkingDiaryBean> bList = (List) response;
            // Always appends, because replacing on a first load was already done by clearing the
            // list in loadEventList.
            diaryDetailList.addAll(bList);
            // Emptiness is judged on the whole list, not just the page, so an empty later page
            // keeps existing rows visible.
            if (diaryDetailList.size()==0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                if (range.equals("mine")) {
                    noInfoTV.setText("您还没有写过日志...");
                } else if (range.equals("depart")) {
                    noInfoTV.setText("本单位没有日志上报记录...");
                }
            } else {
                noInfoLayout.setVisibility(View.GONE);
            }
            if (bList.size()==0) {
                if (isFirstLoad==true) {

                }
            }
            Log.i("size", String.valueOf((bList.size() - index)));
            // Only applies after a pull-up. Example: the first load moves index from 1 to 11. If
            // the next page returns 4 rows, size is 14 and 14-11=3 < 9, so the toast shows. A full
            // page gives 20-11=9, so there is no toast.
            if ((diaryDetailList.size() - index) < 9 && isFirstLoad == false) {
                Toast.makeText(WorkingDiaryInputListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances past the page just requested, so the next pull-up asks for the following 10
            // rows.
            index = index + 10;
            isFirstLoad = false;
            emergencyPatorlListAdapter.notifyDataSetChanged();
            patorlListView.onRefreshComplete();
        }
    }


    AdapterView.OnItemClickListener emergencyPatorlItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //获取点击的日志，列表头部占一个位置
            WorkingDiaryBean workingDiaryBean = diaryDetailList.get(position - 1);
            Intent intent = new Intent(WorkingDiaryInputListActivity.this, WorkingDiaryInputActivity.class);
            intent.putExtra("workingDiaryBean", workingDiaryBean);
            // Opens the input screen in show mode with the tapped bean instead of add mode.
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

    public class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            // Only this action causes a reload; any other action is ignored.
            if (intent.getAction().equals("diaryUploadSuccessful")){
                // Scrolls to the top and marks the next load as a first load. After a delay, it
                // triggers a refresh that replaces the list with page 1.
                patorlListView.getRefreshableView().setSelection(0);
                isFirstLoad=true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        patorlListView.setRefreshing();
                    }
                },800);
                return;
            }
            return;
        }
    }
}
