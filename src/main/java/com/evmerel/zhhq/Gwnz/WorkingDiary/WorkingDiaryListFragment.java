/*
 * Shows a paged, pull-to-refresh list of work-log entries fetched from a web service, with one
 * instance per pager page identified by fragmentIndex. Arguments read in onCreate pick the query
 * (range "mine" or "other") and the user fields sent with it. A pull-down, a delayed first refresh
 * or a broadcast leads to loadEventList, which posts a JSON body. loadEventListCallback then
 * parses the reply into WorkingDiaryBean objects, appends them to yaDetailList and advances the
 * start index by 10. The adapter renders yaDetailList, and tapping a row opens
 * WorkingDiaryInputActivity in show mode with that entry.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

public class WorkingDiaryListFragment extends Fragment {
    /**
     * Compared as a string against currentItem and against the int extra of loadEventList
     * broadcasts.
     */
    String fragmentIndex;//该页的索引

    private RelativeLayout waringLayout;

    BroadcastReceiver receiver;

//    通用部分
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    /**
     * The default "0" means page 0 loads itself when no currentItem argument is given.
     */
    String currentItem = "0";
    /**
     * Start index sent as startIndex; it begins at 1 and grows by 10 after each successful page.
     */
    int index = 1;
    /**
     * True means the next load replaces the list instead of appending to it.
     */
    Boolean isFirstLoad = true;
    /**
     * Stays true until the first load finishes or fails; it gates the automatic refreshes from
     * onViewCreated and the loadEventList broadcast.
     */
    Boolean isFirstInitialLoad = true;
    Boolean isWarningVisible = false;

    //    用户及查询参数
    String loginid;
    String departid;
    String bh;
    String ssdepartdlTxt;
    String role;
    String startIndex;
    String number;
    String range;

    IntentFilter myIntentFilter02;

    /**
     * The bundle must carry fragmentIndex and range, because onViewCreated and loadEventList call
     * equals on them without null checks.
     */
    public static WorkingDiaryListFragment newInstance(Context context, Bundle bundle) {
        WorkingDiaryListFragment fragment = new WorkingDiaryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        获取传入参数
        fragmentIndex = getArguments().getString("fragmentIndex");
        loginid = getArguments().getString("loginid");
        departid = getArguments().getString("departid");
        ssdepartdlTxt = getArguments().getString("ssdepartdlTxt");
        role = getArguments().getString("role");
        startIndex = getArguments().getString("startIndex");
        number = getArguments().getString("number");
        range = getArguments().getString("range");

        // currentItem keeps its default unless the argument is present.
        if (getArguments().getString("currentItem") != null)
            currentItem = getArguments().getString("currentItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//        注册广播接收器
        updataBoradcastReceiver();
        return inflater.inflate(R.layout.fragment_emergency_plan_list, container, false);

    }

    //    更新广播接收器
    public void updataBoradcastReceiver() {
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("loadEventList");
        myIntentFilter02.addAction("removeInitialLoadStatus");
        myIntentFilter02.addAction("updateEventList");

        // Unregistering the previous receiver first keeps a recreated view from registering a
        // second one, which would handle each broadcast twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new WorkingDiaryListFragment.Receiver();

        // Registered on the host activity, so it has to be unregistered before the activity goes
        // away; onDestroy does that.
        getActivity().registerReceiver(receiver, myIntentFilter02);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noInfoLayout = (RelativeLayout) view.findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) view.findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");

        emergencyPlanListView = (PullToRefreshListView) view
                .findViewById(R.id.lv_emergency_plan);
        // BOTH enables pull-down, which reloads from the start, and pull-up, which fetches the
        // next page.
        emergencyPlanListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyPlanListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyPlanListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 下拉刷新提示文本
        emergencyPlanListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");// 正在刷新提示文本
        emergencyPlanListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");//释放以加载

        emergencyPlanListView.setOnRefreshListener(emergencyPlanListRefreshListener);

        // The adapter and listeners are field initialisers, so they exist before the view is
        // built.
        emergencyPlanListView.setAdapter(emergencyPlanListAdapter);
        emergencyPlanListView.setOnItemClickListener(emergencyPlanItemClickListener);
        emergencyPlanListView.setShowIndicator(false);

        // Only the page currently shown starts loading on its own; other pages wait for a
        // loadEventList broadcast that carries their index.
        if (fragmentIndex.equals(currentItem)&&isFirstInitialLoad == true) {
            Handler handler = new Handler();
            // setRefreshing shows the spinner and fires the pull-down listener, so the first load
            // starts after 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emergencyPlanListView.setRefreshing();
                }
            }, 500);
        }
    }


    //下拉刷新、上拉加载事件的监听器
    PullToRefreshBase.OnRefreshListener2 emergencyPlanListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            // index is set to 0 here, but loadEventList resets it to 1 because isFirstLoad is
            // true.
            isFirstLoad = true;
            index = 0;
            loadEventList();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // A pull-up appends the page that starts at the current index.
            isFirstLoad = false;
            loadEventList();
        }
    };

    //加载工作日志列表
    public void loadEventList() {
        // On a fresh load the old rows are cleared and the adapter notified before the request, so
        // the list shows empty while it loads.
        if (isFirstLoad) {
            index = 1;
            yaDetailList.clear();
            emergencyPlanListAdapter.notifyDataSetChanged();
        }

        // range picks the endpoint and body: "mine" sends only loginid, "other" adds the
        // department, department text and role. Any other value sends no request.
        if (range.equals("mine")) {
            Map<String, String> obj = new HashMap<>();
            obj.put("number", "10");
            // Example: the first load sends startIndex 1 with number 10; after that page index is
            // 11, then 21.
            obj.put("startIndex", String.valueOf(index));
            obj.put("bh", "");
            obj.put("loginid", loginid);
            obj.put("departid", "");
            obj.put("kind", "");

            String url_santi = MyApplication.mBaseUrl + "jobLog.asmx/jobLogList";
            OkHttpUtils.postString().url(url_santi)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(obj))
                    .build()
                    .execute(new loadEventListCallback());
        } else if (range.equals("other")) {
            Map<String, String> obj = new HashMap<>();
            obj.put("bh", "");
            obj.put("loginid", loginid);
            obj.put("departLoginid", departid);
            obj.put("number", "10");
            obj.put("startIndex", String.valueOf(index));
            obj.put("ssdepartdlTxt", ssdepartdlTxt);
            obj.put("role", role);
            Log.i("userInfoSys", departid + "|" + loginid + "|" + role + "|" + ssdepartdlTxt);

            String url_santi = MyApplication.mBaseUrl + "jobLog.asmx/jobLogList_New";
            OkHttpUtils.postString().url(url_santi)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(obj))
                    .build()
                    .execute(new loadEventListCallback());
        }

    }


    /**
     * parseNetworkResponse turns the raw reply into a list, and that return value is what
     * onResponse receives as response.
     */
    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            //把获取到的json字符串转化为工作日志列表
            String jsonString = response.body().string();
            Log.i("sysInfo", jsonString);

            // The payload arrives as a string under key "d", so it is decoded twice: Gson for the
            // outer object, then JSONObject for the inner text holding the "list" array. A missing
            // key throws, and the library routes that to onError.
            Map<String, String> map = new Gson().fromJson(jsonString, Map.class);
            String objListStr = map.get("d");

            JSONObject jsonObject = new JSONObject(objListStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<WorkingDiaryBean> Deatails = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = (JSONObject) jsonArray.get(i);

                // Each element is serialised again and mapped onto WorkingDiaryBean by field name.
                WorkingDiaryBean yaDetail = new Gson().fromJson(object.toString(), WorkingDiaryBean.class);
                Deatails.add(yaDetail);
            }

            return Deatails;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
            // Clearing the flag on error stops automatic loads until a removeInitialLoadStatus or
            // updateEventList broadcast sets it again.
            isFirstInitialLoad = false;
            // The reply can arrive after the fragment is detached; the views are left untouched
            // then.
            if (getActivity() != null) {
                emergencyPlanListView.onRefreshComplete();
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("数据加载错误...");
            }

        }

        @Override
        public void onResponse(Object response, int id) {
            List<WorkingDiaryBean> Types = (List<WorkingDiaryBean>) response;
            // Rows are always appended; a first load cleared the list beforehand, so only that
            // page remains.
            yaDetailList.addAll(Types);
            if (yaDetailList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有工作日志填写记录...");
            } else {
                noInfoLayout.setVisibility(View.GONE);
            }

            if (Types.size() == 0) {
                if (isFirstLoad) {

                }
            }

            Log.i("size", String.valueOf(Types.size() - index));
            // A pull-up page shorter than 10 means the end was reached; for example, 4 rows
            // returned shows the toast. First loads never show it.
            if (Types.size() < 10 && isFirstLoad == false && getActivity() != null) {
                Toast.makeText(getActivity(), "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }

            // Example: after the page that starts at 1, index becomes 11 for the next pull-up.
            index += 10;
            // From here on, pull-ups append until the next pull-down.
            isFirstLoad = false;
            isFirstInitialLoad = false;
            emergencyPlanListAdapter.notifyDataSetChanged();


            emergencyPlanListView.onRefreshComplete();
        }
    }

    //广播接收器
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("loadEventList") == true) {
                // The default 100 applies when the extra is missing and then matches no page
                // unless its index is "100".
                int parent = intent.getIntExtra("fragmentIndex", 100);

                // Refreshes only a page that has not loaded yet and whose index matches. The 200
                // ms delay posts it to run later on the main thread.
                if (isFirstInitialLoad == true && fragmentIndex.equals(String.valueOf(parent))) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emergencyPlanListView.setRefreshing();
                        }
                    }, 200);
                }
            } else if (intent.getAction().equals("removeInitialLoadStatus")) {
                // Marks the page as not yet loaded, so a later loadEventList broadcast or a
                // recreated view loads it again.
                isFirstInitialLoad = true;
            } else if (intent.getAction().equals("updateEventList")) {
                // Sets the flag and then schedules a refresh whatever the page index, so every
                // registered instance reloads.
                isFirstInitialLoad = true;

                if (isFirstInitialLoad == true) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emergencyPlanListView.setRefreshing();
                        }
                    }, 200);

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests tagged with the host activity.
        getActivity().unregisterReceiver(receiver);
        OkHttpUtils.getInstance().cancelTag(getActivity());
    }


    //应急方案列表变量
    private PullToRefreshListView emergencyPlanListView;
    /**
     * Shared by the adapter, the click listener and the callback, which appends to it.
     */
    List<WorkingDiaryBean> yaDetailList = new ArrayList<WorkingDiaryBean>();
    BaseAdapter emergencyPlanListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return yaDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; rows read yaDetailList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its four TextViews in its tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_company_check, null);
                viewHolder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHolder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                viewHolder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);
                viewHolder.jcryHeadTV = (TextView) convertView.findViewById(R.id.tv_jcry_head);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            WorkingDiaryBean yaDetailBean = yaDetailList.get(position);

            viewHolder.companyNameTV.setText(yaDetailBean.getTitle());
            viewHolder.jcryNameTV.setText(yaDetailBean.getRealName());
            // getJobDate must be non-null; a value ending in " 0:00:00" shows only its date part.
            viewHolder.jrrqTV.setText(yaDetailBean.getJobDate().replace(" 0:00:00", ""));
            viewHolder.jcryHeadTV.setText("填写人:");

            return convertView;
        }


        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
            public TextView jcryHeadTV;
        }
    };

    //应急方案列表行单击事件监听器
    AdapterView.OnItemClickListener emergencyPlanItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list view counts a leading header row, so position 1 maps to yaDetailList index
            // 0.
            WorkingDiaryBean workingDiaryBean = yaDetailList.get(position - 1);

            Intent intent = new Intent(getActivity(), WorkingDiaryInputActivity.class);
            // Passing the bean as an extra requires WorkingDiaryBean to be Serializable or
            // Parcelable.
            intent.putExtra("workingDiaryBean", workingDiaryBean);
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };

}
