/*
 * Shows one tab of the emergency-plan list. It posts a paged JSON request for one plan type,
 * appends the parsed plans to yaDetailList, and shows them in a pull-to-refresh list whose rows
 * open a detail activity. Pulling down restarts from the first page, and pulling up fetches the
 * next ten. The first automatic load starts in one of two ways: 500 ms after the view is built,
 * when fragmentIndex matches currentItem, or when a host broadcast names this fragment.
 * isFirstInitialLoad stops either path from repeating once a load has finished.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPlan;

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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyPlanBean;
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

public class EmergencyPlanListFragment extends Fragment {
    /**
     * Defaults to "0" unless the arguments carry "currentItem". onViewCreated compares it with
     * fragmentIndex to decide whether this fragment loads itself.
     */
    String currentItem = "0";
    /**
     * Value sent as startIndex, counted from 1. It moves forward by 10 after each successful
     * response, so successive pages request 1, 11, 21 and so on.
     */
    int index = 1;
    /**
     * When true, the next load replaces the list starting from the first page. When false, the
     * next load appends the following page.
     */
    Boolean isFirstLoad = true;
    /**
     * Stays true until a load ends, whether it succeeds or fails. The receiver's broadcasts can
     * set it back to true.
     */
    Boolean isFirstInitialLoad = true;
    String fragmentIndex;
    String loginid;
    String bh;
    String departid;
    String startIndex;
    String number;
    String bhType;
    /**
     * Read only in onViewCreated to set the banner's first visibility. onResponse hides the banner
     * after every success.
     */
    Boolean isWarningVisible = false;
    /**
     * Backing data for both the adapter and the item click listener. It is cleared only before a
     * first-page load.
     */
    List<EmergencyPlanBean> yaDetailList = new ArrayList<EmergencyPlanBean>();
    private PullToRefreshListView emergencyPlanListView;
    private RelativeLayout waringLayout;
    Button noInfoBackBtn;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    /**
     * 广播
     */
    BroadcastReceiver receiver;
    IntentFilter myIntentFilter02;

    public EmergencyPlanListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EmergencyPlanListFragment.
     */
    public static EmergencyPlanListFragment newInstance(Context context, Bundle bundle) {
        EmergencyPlanListFragment fragment = new EmergencyPlanListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment must be built with an argument bundle,
        // as newInstance does. fragmentIndex must also be present, because onViewCreated and the
        // receiver call equals on it.
        fragmentIndex = getArguments().getString("fragmentIndex");
        bh = getArguments().getString("bh");
        loginid = getArguments().getString("loginid");
        departid = getArguments().getString("departid");
        startIndex = getArguments().getString("startIndex");
        number = getArguments().getString("number");
        bhType = getArguments().getString("bhType");
        if (getArguments().getString("currentItem") != null) {
            currentItem = getArguments().getString("currentItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (receiver == null)
            updataBoradcastReceiver();
        // The null check above means that when the view is created again, a second receiver is not
        // registered while the first is still alive.
        return inflater.inflate(R.layout.fragment_emergency_plan_list, container, false);
    }

    /**
     * 接受广播
     */
    public void updataBoradcastReceiver() {
        // Listens for three actions. loadEventList is a page change sent by the host,
        // removeInitialLoadStatus re-arms the initial load, and updateEventList forces a refresh.
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("loadEventList");
        myIntentFilter02.addAction("removeInitialLoadStatus");
        myIntentFilter02.addAction("updateEventList");
        //注册广播
        receiver = new Receiver();
        // The receiver is registered on the host activity and stays registered until onDestroy
        // unregisters it.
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
        // This placeholder stays until a response hides the layout or an error replaces the text.
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) view.findViewById(R.id.btn_no_info_back);

        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        emergencyPlanListView = (PullToRefreshListView) view.findViewById(R.id.lv_emergency_plan);
        // BOTH turns on the pull-down gesture (reload from page one) and the pull-up gesture (next
        // page). Both are routed to emergencyPlanListRefreshListener.
        emergencyPlanListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyPlanListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyPlanListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyPlanListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyPlanListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyPlanListView.setOnRefreshListener(emergencyPlanListRefreshListener);
        emergencyPlanListView.setAdapter(emergencyPlanListAdapter);
        emergencyPlanListView.setOnItemClickListener(emergencyPlanItemClickListener);
        emergencyPlanListView.setShowIndicator(false);

        waringLayout = (RelativeLayout) view.findViewById(R.id.rl_warning_info);
        if (isWarningVisible)
            waringLayout.setVisibility(View.VISIBLE);
        else
            waringLayout.setVisibility(View.GONE);
        // With the default currentItem "0", the fragment whose fragmentIndex is "0" loads itself.
        // The 500 ms delay gives the list time to lay out before setRefreshing starts the refresh,
        // which reaches the listener as a pull-down.
        if (fragmentIndex.equals(currentItem) && isFirstInitialLoad) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emergencyPlanListView.setRefreshing();
                }
            }, 500);
        }
    }

    PullToRefreshBase.OnRefreshListener2 emergencyPlanListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            // isFirstLoad makes loadEventList reset index to 1 and clear the list, so the 0 set
            // here never reaches the request.
            isFirstLoad = true;
            index = 0;
            loadEventList();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // index is left unchanged, so this request continues from where the last successful
            // page ended.
            isFirstLoad = false;
            loadEventList();

        }
    };

    BaseAdapter emergencyPlanListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return yaDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. Callers read yaDetailList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder mViewHolder;
            // Child views are looked up once per inflated row and cached in the row's tag.
            // Recycled rows reuse the cached holder.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_emergency_plan, null);

                mViewHolder.yaTitleTV = (TextView) convertView.findViewById(R.id.tv_ya_title);
                mViewHolder.yalxTV = (TextView) convertView.findViewById(R.id.tv_yalx);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            EmergencyPlanBean emergencyPlanBean = yaDetailList.get(position);
            mViewHolder.yaTitleTV.setText(emergencyPlanBean.getTitle());
            mViewHolder.yalxTV.setText("预案类型:"+emergencyPlanBean.getYaType());
            return convertView;
        }

        class ViewHolder {
            public TextView yaTitleTV;
            public TextView yalxTV;
        }
    };

    AdapterView.OnItemClickListener emergencyPlanItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracting 1 skips the header row that the pull-to-refresh list places above the
            // data. For example, the first plan arrives as position 1 and maps to index 0.
            EmergencyPlanBean emergencyPlanBean = yaDetailList.get(position - 1);
            Intent intent = new Intent(getActivity(), EmergencyPlanDetailActivity.class);
            // Passing the bean through putExtra requires EmergencyPlanBean to be Serializable or
            // Parcelable.
            intent.putExtra("emergencyPlanDetailBean", emergencyPlanBean);
            startActivity(intent);
        }
    };

    public void loadEventList() {
        // On a first-page load, the old rows are cleared and the adapter notified before the
        // request, so stale plans disappear at once.
        if (isFirstLoad) {
            index = 1;
            yaDetailList.clear();
            emergencyPlanListAdapter.notifyDataSetChanged();
        }
        // Of these values, only startIndex and bmType change between calls. bmType comes from the
        // bhType argument, and the fixed page size of 10 matches the step added to index in
        // onResponse.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", String.valueOf(index));
        params.put("number", "10");
        params.put("bmType", bhType);
        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_yagl_List";
        // The request is tagged with the host activity so that onDestroy can cancel it by tag.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(getActivity())
                .build()
                .execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            Object event = null;
            // Expects an outer JSON object whose "d" member is a string that itself holds JSON
            // with a "list" array, e.g. {"d":"{\"list\":[...]}"}. Gson turns each array element
            // into an EmergencyPlanBean.
            String re = response.body().string();
            Map<String, Object> mapArr = new Gson().fromJson(re, Map.class);
            String ss = (String) mapArr.get("d");
            JSONObject reader = new JSONObject(ss);
            JSONArray zsList = reader.getJSONArray("list");
            List<EmergencyPlanBean> arrList = new ArrayList<EmergencyPlanBean>();
            for (int j = 0; j < zsList.length(); j++) {
                JSONObject zsObj = (JSONObject) zsList.get((j));
                EmergencyPlanBean emergencyPlanDetailBean = new Gson().fromJson(zsObj.toString(), EmergencyPlanBean.class);
                arrList.add(emergencyPlanDetailBean);
            }
            event = arrList;
            return event;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // A failure also ends the initial-load state, so later page switches don't retry it
            // automatically. Pulling down still reloads.
            isFirstInitialLoad = false;
            // The UI is only updated while the fragment is still attached when the failure
            // arrives.
            if (getActivity() != null) {
                emergencyPlanListView.onRefreshComplete();
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("数据加载错误...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmergencyPlanBean> list = (List<EmergencyPlanBean>) response;
            // Always appends. Clearing for a first-page load already happened in loadEventList.
            yaDetailList.addAll(list);
            // The empty state is judged on the whole list, not this page. An empty first page
            // shows the no-plans message, while an empty later page keeps the rows already shown.
            if (yaDetailList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关预案...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if (list.size() == 0) {
                if (isFirstLoad) ;

            }
            Log.i("size", String.valueOf(list.size() - index));
            // A short page after a pull-up means the end has been reached. For example, with 23
            // plans the requests from 1 and 11 return 10 each, and the pull-up from 21 returns 3
            // and shows the toast. A short first page shows no toast.
            if (list.size() < 10 && !isFirstLoad) {
                Toast.makeText(getActivity(), "全部加载完毕!", Toast.LENGTH_SHORT).show();

            }
            // Moves forward by the page size, e.g. from startIndex 1 to 11 for the next pull-up.
            index += 10;
            isFirstLoad = false;
            isFirstInitialLoad = false;
            emergencyPlanListAdapter.notifyDataSetChanged();
            emergencyPlanListView.onRefreshComplete();
            // Any successful load hides the warning banner.
            waringLayout.setVisibility(View.GONE);
        }
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("loadEventList")) {
                // The host sends its page position as an int, defaulting to 100 when absent, which
                // matches no fragment. It is compared as a string because fragmentIndex is stored
                // as a string.
                int fragmentCurrentIndex = intent.getIntExtra("fragmentIndex", 100);
                if (isFirstInitialLoad)
                    if (fragmentIndex.equals(String.valueOf(fragmentCurrentIndex))) {
                        //加上一个Handler
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emergencyPlanListView.setRefreshing();
                            }
                        }, 200);

                    }
            } else if (intent.getAction().equals("removeInitialLoadStatus")) {
                // Re-arms the initial load, so the next page-change broadcast naming this fragment
                // triggers a load again.
                isFirstInitialLoad = true;

            } else if (intent.getAction().equals("updateEventList")) {
                // Every list fragment with a registered receiver gets this and refreshes after 200
                // ms, whichever tab is showing. Setting the flag first makes the check below
                // always pass.
                isFirstInitialLoad = true;
                if (isFirstInitialLoad)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emergencyPlanListView.setRefreshing();
                        }
                    }, 200);

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration made in onCreateView. cancelTag drops every
        // pending request tagged with the host activity, and both list fragments of the host use
        // that same tag.
        getActivity().unregisterReceiver(receiver);
        OkHttpUtils.getInstance().cancelTag(getActivity());
    }
}
