/*
 * Shows a paged, pull-to-refresh list of work diary entries fetched from a server, and opens a
 * detail screen when an entry is tapped. onCreate reads the query parameters from the launching
 * Intent or from saved state, wires up the list, and after half a second triggers a refresh.
 * Pulling down or up calls loadEmergencyAnnouncementList, which posts a JSON request to one of two
 * endpoints depending on range. loadEventListCallback turns the reply into WorkingDiaryBean
 * objects and appends them to diaryList, which the adapter reads. The refresh listener, the loader
 * and the callback all share index and isFirstLoad.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.content.Intent;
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
import com.evmerel.zhhq.Gwnz.WorkingDiary.Bean.WorkingDiaryBean;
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

public class WorkingDiaryListNewActivity extends AppCompatActivity {

    // Toolbar
    Toolbar toolBar;

    // Layout Loading
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    /**
     * Start index sent to the server with a fixed page size of 10. It starts at 1 and grows by 10
     * after each successful response, so successive pages start at 1, 11, 21 and so on.
     */
    int index = 1;  // 记录加载Index

    /**
     * Backing data for the adapter. A pull-down clears it and each response appends to it.
     */
    List<WorkingDiaryBean> diaryList = new ArrayList<>();   // 数据列表
    PullToRefreshListView emergencyAnnouncementListView;    // 下拉刷新ListView
    /**
     * Set by the refresh listener before each load: true for a pull-down, which restarts from
     * index 1, and false for a pull-up, which appends the next page. onResponse sets it back to
     * false.
     */
    boolean isFirstLoad;    // 是否第一次加载

    // 控件传递参数
    String loginid;
    /**
     * These values come from the Intent extras on first launch and from the saved Bundle after
     * recreation. range selects the endpoint. startIndex and number are kept, but the requests
     * send index and a literal "10" instead.
     */
    String departid;
    String startIndex;
    String ssdepartdlTxt;
    String role;
    String number;
    String range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_goods_main);
        // 添加Toolbar
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_navi_titile)).setText("日志查看");
        // 添加LoadingLayout
        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 获取传递参数
        Intent intent = getIntent();
        // A non-null Bundle means the activity was recreated, so the fields are read back under
        // the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) { // 首次打开
            loginid = intent.getStringExtra("loginid");
            departid = intent.getStringExtra("departid");
            startIndex = intent.getStringExtra("startIndex");
            ssdepartdlTxt = intent.getStringExtra("ssdepartdlTxt");
            role = intent.getStringExtra("role");
            number = intent.getStringExtra("number");
            range = intent.getStringExtra("range");
        } else { // destroyed返回
            loginid = savedInstanceState.getString("loginid");
            departid = savedInstanceState.getString("departid");
            startIndex = savedInstanceState.getString("startIndex");
            ssdepartdlTxt = savedInstanceState.getString("ssdepartdlTxt");
            role = savedInstanceState.getString("role");
            number = savedInstanceState.getString("number");
            range = savedInstanceState.getString("range");
        }
        // 添加数据List和下拉刷新监听
        emergencyAnnouncementListView = (PullToRefreshListView) findViewById(R.id
                .lv_emergency_announcement);
        // BOTH enables both gestures: pull-down reaches onPullDownToRefresh and pull-up reaches
        // onPullUpToRefresh.
        emergencyAnnouncementListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyAnnouncementListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyAnnouncementListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyAnnouncementListView.setOnRefreshListener(emergencyAnnouncementListRefreshListener);
        emergencyAnnouncementListView.setAdapter(emergencyAnnouncementListAdapter);
        emergencyAnnouncementListView.setOnItemClickListener(emergencyAnnouncementItemClickListener);
        emergencyAnnouncementListView.setShowIndicator(false);
        // 设置默认下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emergencyAnnouncementListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the getString calls in onCreate, or the parameters come back null after
        // recreation.
        outState.putString("loginid", loginid);
        outState.putString("departid", departid);
        outState.putString("startIndex", startIndex);
        outState.putString("ssdepartdlTxt", ssdepartdlTxt);
        outState.putString("role", role);
        outState.putString("number", number);
        outState.putString("range", range);
    }

    PullToRefreshBase.OnRefreshListener2 emergencyAnnouncementListRefreshListener = new PullToRefreshBase
            .OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down reloads from the first page, replacing the current rows.
            isFirstLoad = true;
            loadEmergencyAnnouncementList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up requests the next block after the rows already shown.
            isFirstLoad = false;
            loadEmergencyAnnouncementList();
        }
    };

    BaseAdapter emergencyAnnouncementListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return diaryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not a bean, so callers must read rows from diaryList directly,
            // as getView and onItemClick do.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views carry their holder in the tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(WorkingDiaryListNewActivity.this).inflate(R
                        .layout.item_list_company_check, null);
                // 实例化列表中的Item布局的控件
                viewHolder.companyNameTV = (TextView) convertView.findViewById(R.id
                        .tv_company_name);
                viewHolder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                viewHolder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);
                viewHolder.jcryHeadTV = (TextView) convertView.findViewById(R.id.tv_jcry_head);
                convertView.setTag(viewHolder); // 将Holder存储到convertView中
            } else {
                viewHolder = (ViewHolder) convertView.getTag(); // 重获Holder
            }
            // 为控件进行赋值操作
            WorkingDiaryBean workingDiaryBean = diaryList.get(position);
            viewHolder.companyNameTV.setText(workingDiaryBean.getTitle());
            viewHolder.jcryNameTV.setText(workingDiaryBean.getRealName());
            // A job date ending in " 0:00:00" is shown without that time part. Any other time text
            // is left as is.
            viewHolder.jrrqTV.setText(workingDiaryBean.getJobDate().replace(" 0:00:00", ""));
            viewHolder.jcryHeadTV.setText("填写人:");
            return convertView;
        }

        // 存储类，保存控件内容
        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
            public TextView jcryHeadTV;
        }
    };

    AdapterView.OnItemClickListener emergencyAnnouncementItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list puts a header row at position 0 of its inner ListView, so
            // adapter row 0 arrives as position 1, and the index is shifted back.
            WorkingDiaryBean workingDiaryBean = diaryList.get(position - 1);
            Intent intent = new Intent(WorkingDiaryListNewActivity.this,
                    WorkingDiaryInputActivity.class);
            intent.putExtra("workingDiaryBean", workingDiaryBean);
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

    /**
     * 加载数据
     */
    public void loadEmergencyAnnouncementList() {
        // 是否第一次加载，第一次加载从1开始，并且清除数组
        if (isFirstLoad) {
            // Resets paging and empties the visible list at once, so stale rows are not shown
            // while the first page loads.
            index = 1;
            diaryList.clear();
            emergencyAnnouncementListAdapter.notifyDataSetChanged();
        }
        // 检查类型
        if (range.equals("mine")) {
            // Own entries: filtered by loginid, with kind, departid and bh left blank.
            Map<String, String> map = new HashMap<>();
            map.put("kind", "");
            map.put("departid", "");
            map.put("loginid", loginid);
            map.put("bh", "");
            map.put("startIndex", String.valueOf(index));
            map.put("number", "10");
            String url = MyApplication.mBaseUrl + "jobLog.asmx/jobLogList";
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new loadEventListCallback());
        } else if (range.equals("other")) {
            // Department entries: departid is sent as departLoginid, together with the caller's
            // ssdepartdlTxt and role.
            Map<String, String> map = new HashMap<>();
            map.put("bh", "");
            map.put("loginid", loginid);
            map.put("departLoginid", departid);
            map.put("number", "10");
            map.put("startIndex", String.valueOf(index));
            map.put("ssdepartdlTxt", ssdepartdlTxt);
            map.put("role", role);
            String url = MyApplication.mBaseUrl + "jobLog.asmx/jobLogList_New";
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .build()
                    .execute(new loadEventListCallback());
        }
    }

    /**
     * 使用OKHttp获取请求数据信息，获取到后进行解码操作，最后返回信息到onResponse
     */
    public class loadEventListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // The body is a JSON object whose "d" field holds a string that is itself JSON. That
            // inner JSON is parsed again to reach its "list" array.
            String st = response.body().string();
            Map<String, String> map = new Gson().fromJson(st, Map.class);
            String mapSt = map.get("d");
            JSONObject jsonObject = new JSONObject(mapSt);
            JSONArray ja = jsonObject.getJSONArray("list");
            List<WorkingDiaryBean> list = new ArrayList<>();
            // Each array element is turned back into text and mapped by Gson onto
            // WorkingDiaryBean. An empty array yields an empty list.
            for (int a = 0; a < ja.length(); a++) {
                JSONObject object = (JSONObject) ja.get(a);
                WorkingDiaryBean inspectionYearCheckBean = new Gson().fromJson(object.toString(),
                        WorkingDiaryBean.class);
                list.add(inspectionYearCheckBean);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // On any failure, the loading layout switches to an error message with a back button,
            // and rows already loaded stay in diaryList.
            Log.i("error", e.toString());
            emergencyAnnouncementListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE); // 显示LoadingLayout
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object o, int i) {
            List<WorkingDiaryBean> infoList = (List<WorkingDiaryBean>) o;
            // After a pull-down the list was already cleared, so it now holds exactly the new
            // page. After a pull-up the page is added to the end.
            diaryList.addAll(infoList);
            // The empty-state layout depends on the whole list, not the last page. A pull-up that
            // returns nothing keeps the existing rows visible.
            if (diaryList.size() == 0){
                noInfoLayout.setVisibility(View.VISIBLE); // 显示LoadingLayout
                noInfoBackBtn.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有查询到相关日志...");
            } else {
                noInfoLayout.setVisibility(View.GONE); // 隐藏LoadingLayout
                noInfoBackBtn.setVisibility(View.GONE);
            }
            // Only a pull-down or initial load that finds nothing shows this toast.
            if(infoList.size() == 0 && isFirstLoad){
                Toast.makeText(WorkingDiaryListNewActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(infoList.size() - index));
            // On a pull-up, a short page means the end was reached. For example, with index 11 and
            // 4 entries returned, the toast shows and index becomes 21.
            if (infoList.size() < 10 && !isFirstLoad) {
                Toast.makeText(WorkingDiaryListNewActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances by 10 even when fewer entries came back, so the next pull-up asks for the
            // following block.
            index = index + 10;
            isFirstLoad = false;
            emergencyAnnouncementListAdapter.notifyDataSetChanged();
            // Ends the header or footer refresh animation. onError does the same, so the indicator
            // stops in both outcomes.
            emergencyAnnouncementListView.onRefreshComplete();
        }
    }
}
