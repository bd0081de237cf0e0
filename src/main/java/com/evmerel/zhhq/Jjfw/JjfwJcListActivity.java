/*
 * Shows a paged, pull-to-refresh list of check records fetched from the companyVisit_List web
 * service, and opens a record for editing when it is tapped. onCreate reads the filter values,
 * wires up the list, and starts the first load by putting the list into its refreshing state. Both
 * pull directions call loadCheckList, which posts a JSON request; the request's callback parses
 * the reply and appends the rows to jcDetailList. The index and isFirstLoad fields carry paging
 * state between a request and its callback, so isFirstLoad must be set before loadCheckList runs.
 * A broadcast receiver, registered in onCreate and removed in onDestroy, restarts the list from
 * the first page.
 */
package com.evmerel.zhhq.Jjfw;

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
import com.evmerel.zhhq.Jjfw.Bean.JjfwJcListBean;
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

/**
 * Lists check records in pages of ten. A checkType of "mine" filters by the user's real name,
 * "company" filters by companyLoginid, and any other value such as "all" sends both filters empty.
 */
public class JjfwJcListActivity extends AppCompatActivity {

    /**
     * Every row loaded so far, across all pages. The adapter and the item click listener both read
     * this list directly, so each change to it is followed by notifyDataSetChanged.
     */
    List<JjfwJcListBean.ListBean> jcDetailList = new ArrayList<>();

    PullToRefreshListView checkRecordList;

    /**
     * The 1-based start index sent as startIndex. A fresh load resets it to 1 and each reply
     * raises it by ten, so successive requests ask for 1, 11, 21 and so on.
     */
    int index = 1;
    String checkType = "";
    String companyLoginid = "";

    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    /**
     * True when the next reply should start a new list rather than extend it. The refresh
     * callbacks and the receiver set it before loadCheckList runs, and onResponse reads it again
     * for the end-of-list toast.
     */
    boolean isFirstLoad;
    KProgressHUD hud;

    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_jc_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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

        Intent intent = getIntent();
        // On a fresh start the filters come from the launching intent; after recreation they come
        // from the bundle written in onSaveInstanceState, so the screen keeps its filter across
        // configuration changes.
        if (savedInstanceState == null) {
            checkType = intent.getStringExtra("checkType");
            companyLoginid = intent.getStringExtra("companyLoginid");
        } else {
            checkType = savedInstanceState.getString("checkType");
            companyLoginid = savedInstanceState.getString("companyLoginid");
        }

        checkRecordList = (PullToRefreshListView) findViewById(R.id.lv_check_list);
        // BOTH enables pull-down, which reloads from page one, and pull-up, which fetches the next
        // page; each direction maps to one callback of checkListRefreshListener.
        checkRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        checkRecordList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        checkRecordList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        checkRecordList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        checkRecordList.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        checkRecordList.setOnRefreshListener(checkListRefreshListener);
        checkRecordList.setAdapter(checkListAdapter);
        checkRecordList.setOnItemClickListener(checkItemClickListener);
        checkRecordList.setShowIndicator(false);

        // The first page is not loaded by calling loadCheckList directly. Instead the list is put
        // into its refreshing state after 500 ms, which fires the refresh listener, so the header
        // shows while the page loads.
        new Handler().postDelayed(new Runnable() {//延时操作
            @Override
            public void run() {
                checkRecordList.setRefreshing();
            }
        }, 500);

        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the screen.
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Both values are stored as Serializable but read back with getString in onCreate; this
        // works because both are Strings.
        bundle.putSerializable("checkType", checkType);
        bundle.putSerializable("companyLoginid", companyLoginid);
    }

    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");
        receiver = new JjfwJcListActivity.Receiver();
        registerReceiver(receiver, intentFilter);
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            // On this action the list scrolls to the top and the next load is marked as fresh,
            // then refreshing starts after 800 ms, so the list is rebuilt from page one.
            if(intent.getAction().equals("eventUploadSuccessful")){
                checkRecordList.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {//延时操作
                    @Override
                    public void run() {
                        checkRecordList.setRefreshing();
                    }
                }, 800);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    // 下拉刷新，上拉加载更多
    PullToRefreshBase.OnRefreshListener2 checkListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts at page one. Pull-up keeps index and jcDetailList as they are, so
            // its reply is appended to the existing rows.
            isFirstLoad = true;
            loadCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadCheckList();
        }
    };

    void loadCheckList() {
        // A fresh load empties the adapter at once, before the request is sent, so old rows
        // disappear while the first page is fetched.
        if (isFirstLoad) {
            index = 1;
            jcDetailList.clear();
            checkListAdapter.notifyDataSetChanged();
        }

        SharedPreferences userPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = "";
        String zfrName = "";

        if (checkType.equals("mine")) {
            // realName is read from the userInfo preferences at request time, so a change to the
            // stored value takes effect on the next load.
            zfrName = userPref.getString("realName", "");
        }  else if (checkType.equals("company")) {
            loginid = companyLoginid;
        }

        // The body always carries all eight keys, with the unused ones sent empty. number fixes
        // the page size at ten, which matches the step added to index in onResponse.
        Map<String, String> map = new HashMap<String, String>();
        map.put("number", "10");
        map.put("startIndex",String.valueOf(index));
        map.put("companyloginid",loginid);
        map.put("loginid","");
        map.put("departid","");
        map.put("bh","");
        map.put("companyName","");
        map.put("zfrName",zfrName);

        Log.e("string","params="+map);

        String url = MyApplication.mBaseUrl + "jjfw.asmx/companyVisit_List";

        // The map is serialized with Gson and posted as a JSON body; loadRecentTradeListCallback
        // handles the reply.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    /**
     * Parses the reply into the new page. onResponse appends it to jcDetailList and then works with
     * the whole accumulated list, not only the new page, so the sizes in onResponse are totals.
     */
    public class loadRecentTradeListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Log.e("string","string="+string);
            // The payload arrives as a JSON string inside the d member, so the reply is parsed
            // twice: first into a Map, then the d string into JjfwJcListBean.
            Map map = new Gson().fromJson(string, Map.class);
            Log.i("jcResponse", map.toString());
            String jclist = (String) map.get("d");  //list表中的数据是 list集合的数组，返回给前台的是 d
            Log.i("jclist", jclist);

            //第二次转换
            JjfwJcListBean jcListBean = new Gson().fromJson(jclist, JjfwJcListBean.class);
            List<JjfwJcListBean.ListBean> listOfmap = jcListBean.getList();
            // A missing list becomes an empty one, so onResponse can take sizes without a null
            // check.
            if (listOfmap == null) {
                listOfmap = new ArrayList<JjfwJcListBean.ListBean>();
            }

            return listOfmap;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Stops the refresh spinner and shows the error panel with its back button. index and
            // jcDetailList are left unchanged.
            checkRecordList.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            List<JjfwJcListBean.ListBean> page = (List<JjfwJcListBean.ListBean>) response;
            if (page.size() > 0) {
                jcDetailList.addAll(page);
            }
            List<JjfwJcListBean.ListBean> listOfmap = jcDetailList;

            // Visibility depends on the accumulated total, so an empty later page keeps the
            // earlier rows on screen.
            if (listOfmap.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            if (listOfmap.size() == 0 && isFirstLoad) {

            }
            Log.i("size",String.valueOf( listOfmap.size()-index));
            // After a first page of ten rows, index is 11. A pull-up that returns ten more gives
            // 20 - 11 = 9, so no toast appears; one that returns four gives 14 - 11 = 3, which
            // shows the toast. A fresh load never shows it.
            if ((listOfmap.size()-index) < 9 && !isFirstLoad) {
                Toast.makeText(JjfwJcListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }

            // index advances even when the page was empty, so each reply moves the next startIndex
            // forward by ten.
            index = index + 10;

            checkListAdapter.notifyDataSetChanged();
            checkRecordList.onRefreshComplete();
        }
    }

    /**
     * Rows are drawn straight from jcDetailList, and getItem and getItemId both return the
     * position.
     */
    BaseAdapter checkListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return jcDetailList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = null;

            // A row is inflated only when there is no recycled view. Its three TextViews are
            // cached in a ViewHolder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(JjfwJcListActivity.this).inflate(R.layout.item_list_company_check, null);
                holder.companyNameTV = (TextView) view.findViewById(R.id.tv_company_name);
                holder.jcryNameTV = (TextView) view.findViewById(R.id.tv_jcry);
                holder.jrrqTV = (TextView) view.findViewById(R.id.tv_jc_time);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            JjfwJcListBean.ListBean jcDetailBen = jcDetailList.get(position);

            holder.companyNameTV.setText(jcDetailBen.getCompanyName());
            holder.jcryNameTV.setText(jcDetailBen.getZfrName());
            String zfdate = jcDetailBen.getZfdate();
            // Removes a trailing " 0:00:00" so a midnight timestamp shows only its date part; any
            // other time is shown unchanged.
            zfdate = zfdate.replace(" 0:00:00","");

            holder.jrrqTV.setText(zfdate);

            return view;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
        }
    };

    AdapterView.OnItemClickListener checkItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View itemView, int position, long id) {

            // 列表带有下拉刷新头部，位置需减一
            JjfwJcListBean.ListBean jcDetailBean = jcDetailList.get(position - 1);
            // Opens the record in JjfwAddAskCompanyActivity, passing the bean as a Serializable
            // extra and setting edit_add to true.
            Intent intent = new Intent(JjfwJcListActivity.this, JjfwAddAskCompanyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newJcDetailBean", jcDetailBean);
            intent.putExtras(bundle);
            intent.putExtra("edit_add", true);
            startActivity(intent);
        }
    };
}
