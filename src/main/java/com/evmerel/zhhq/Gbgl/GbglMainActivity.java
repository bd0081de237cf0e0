/*
 * Shows the signed-in user's leave requests in a pull-to-refresh list fetched page by page from
 * the Leave_List web service, and opens detail, withdrawal and new-application screens from it.
 * Pulling down resets the shared paging state (index, isFirstLoad, emergencyResponseInfoList) and
 * reloads from the first row, while pulling up appends the next ten rows. Both kinds of load go
 * through loadEmergencyResponseList and are answered by loadEventListCallback, which parses the
 * reply, updates the empty-state layout and advances index. An eventUploadSuccessful broadcast,
 * registered in onCreate and unregistered in onDestroy, triggers the same reload from the top. The
 * apply button first queries a single record through loadSingleListCallback.
 */
package com.evmerel.zhhq.Gbgl;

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
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.Gbgl.Nxjjh.NxjjhMainActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GbglMainActivity extends AppCompatActivity {
    Toolbar toolBar;
    PullToRefreshListView emergencyResponseListView;
    /**
     * When true, the next load clears the list and starts at row 1, and its response skips the
     * end-of-list toast; every successful response sets it back to false.
     */
    boolean isFirstLoad;
    /**
     * One-based start row sent as startIndex; it starts at 1 and grows by 10 after every
     * successful list response, e.g. 1, 11, 21.
     */
    int index = 1;
    /**
     * Rows shown by the adapter; refreshes clear it and every response appends to it, so it holds
     * all pages loaded so far.
     */
    List<AskForLeaveListBean> emergencyResponseInfoList = new ArrayList<>();
    RelativeLayout noInfoLayout;
    Button noInfoBackBtn;
    TextView noInfoTV;
    //广播
    BroadcastReceiver receiver;
    /**
     * Set from the launching intent or the saved state; the value gzry makes the annual leave plan
     * entry visible.
     */
    String fromType = "";
    Button yjxyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_main);
        //初始化导航栏
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GbglMainActivity.this.finish();
            }
        });
        //初始化无信息显示
        noInfoLayout = (RelativeLayout) this.findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) this.findViewById(R.id.tv_no_info);
        // Shown while the first page loads; the list callbacks replace this text or hide the
        // layout.
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) this.findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GbglMainActivity.this.finish();
            }
        });
        //读取来源类型，决定是否显示年休假计划入口
        Intent i = getIntent();
        // A fresh start reads the extra from the intent, while recreation reads the copy stored in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            fromType = i.getStringExtra("fromType");
        } else {
            fromType = savedInstanceState.getString("fromType");
        }
        final TextView nxjjhView = (TextView) this.findViewById(R.id.tv_nxjjh);
        nxjjhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GbglMainActivity.this, NxjjhMainActivity.class);
                GbglMainActivity.this.startActivity(intent);
            }
        });
        if (fromType.equals("gzry")) {
            nxjjhView.setVisibility(View.VISIBLE);
        } else {
            nxjjhView.setVisibility(View.GONE);
        }
        //设置PullToRefreshListView模式
        emergencyResponseListView = (PullToRefreshListView) this.findViewById(R.id.lv_emergency_response);
        // BOTH allows a pull down to reload from the top and a pull up to fetch the next page,
        // which the listener set below tells apart.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        // 设置刷新监听事件
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        //设置ListView的点击事件
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        yjxyBtn = (Button) this.findViewById(R.id.btn_yjxy);
        yjxyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询最近一条请假记录后跳转请假申请界面
                loadSingleResponseList();
            }
        });
        //获取列表开始运行主动刷新，显示数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Run 500 ms after onCreate so the list is attached first; putting it into its
                // refreshing state starts the initial load through the refresh listener.
                emergencyResponseListView.setRefreshing();
            }
        }, 500);
        //注册广播
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a recreated activity still knows whether to show the leave plan entry.
        outState.putString("fromType", fromType);
    }

    //注册广播
    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        // Must stay paired with unregisterReceiver in onDestroy, which releases this same receiver
        // object.
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    //比较日期大小
    private int TimeCompare(String TimeStr1, Date time2) {
        // Returns 1 when time2 is later than the parsed date, 0 when equal, -1 when earlier and
        // -10 when TimeStr1 does not match yyyy-MM-dd. The parsed date is midnight of that day, so
        // at noon on the start day itself the difference is twelve hours and the result is 1; 0
        // only occurs at that exact millisecond.
        int i = 0;
        //注意：SimpleDateFormat构造函数的样式与strTime的样式必须相符
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date time1 = simpleDateFormat.parse(TimeStr1);
            if (time2.getTime() - time1.getTime() > 0) {
                i = 1;
                return i;
            } else {
                if ((time2.getTime() - time1.getTime()) == 0) {
                    i = 0;
                } else {
                    i = -1;
                }
            }

        } catch (ParseException e) {
            i = -10;
            e.printStackTrace();

        }
        return i;
    }

    /**
     * Asks the service for one row (startIndex 1, number 1) for the stored login id;
     * loadSingleListCallback handles the reply and then opens the apply screen.
     */
    public void loadSingleResponseList() {

        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = pref.getString("loginid", "");
        //调用url
        Map singleInfoMap = new HashMap();
        singleInfoMap.put("bh", "");
        singleInfoMap.put("loginid", loginid);
        singleInfoMap.put("departid", "");
        singleInfoMap.put("startIndex", "1");
        singleInfoMap.put("number", "1");
        singleInfoMap.put("sprLoginid", "");

        String loadSingleUrl = MyApplication.mBaseUrl + "leave.asmx/Leave_List";
        OkHttpUtils
                .postString()
                .url(loadSingleUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(singleInfoMap))
                .tag(this)
                .build()
                .execute(new loadSingleListCallback());
    }

    /**
     * Builds a page request of ten rows starting at index for the stored login id. On a first load
     * it resets index and clears the list before sending, and notifies the adapter at once so the
     * list does not keep showing rows that the cleared data no longer backs.
     */
    public void loadEmergencyResponseList() {
        if (isFirstLoad) {
            index = 1;
            emergencyResponseInfoList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        //调用url
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = pref.getString("loginid", "");
        String departid = pref.getString("departid", "");

        Map reportInfoListMap = new HashMap();
        reportInfoListMap.put("bh", "");
        reportInfoListMap.put("loginid", loginid);
        reportInfoListMap.put("departid", "");
        reportInfoListMap.put("startIndex", String.valueOf(index));
        reportInfoListMap.put("number", "10");
        reportInfoListMap.put("sprLoginid", "");

        String loadReportInfoListUrl = MyApplication.mBaseUrl + "leave.asmx/Leave_List";
        OkHttpUtils
                .postString()
                .url(loadReportInfoListUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(reportInfoListMap))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());

    }

    //刷新方法
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Marks the next request as a reload so loadEmergencyResponseList empties the list and
            // restarts at row 1.
            isFirstLoad = true;
            loadEmergencyResponseList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Leaves the list and index as they are, so the response is appended after the rows
            // already shown.
            isFirstLoad = false;
            loadEmergencyResponseList();
        }
    };
    //列表适配器
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return emergencyResponseInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // Renders each AskForLeaveListBean from emergencyResponseInfoList into item_qjjl, deriving
        // the status texts, colours and action buttons from the bean's codes.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled through the ViewHolder tag, so every branch below sets text,
            // colour and visibility explicitly; a branch that skipped one would leave the previous
            // row's value showing.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                //构造子项布局
                convertView = LayoutInflater.from(GbglMainActivity.this).inflate(R.layout.item_qjjl, null);
                viewHolder.circleText = (TextView) convertView.findViewById(R.id.tv_circle);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_event_title);
                viewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_event_number);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_event_time);
                viewHolder.xjqkText = (TextView) convertView.findViewById(R.id.tv_xjqk);
                viewHolder.xjBtn = (Button) convertView.findViewById(R.id.btn_xj);
                viewHolder.cxqjBtn = (Button) convertView.findViewById(R.id.btn_cxqj);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final AskForLeaveListBean bean = emergencyResponseInfoList.get(position);
            // 设置数据
            String statusString = "";
            // The cancel code picks the right-hand text: 2 shows 已销假, 1 shows the pending-approval
            // text, and any other value, including 0, shows 未销假 in grey.
            if (bean.getCancel().equals("2")) {
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.greenBlueColor));
                statusString = "已销假";
            } else if (bean.getCancel().equals("1")) {
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.greenBlueColor));
                statusString = "待销假审批";
            } else {
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
                statusString = "未销假";
            }
            viewHolder.xjqkText.setText(statusString);
            // The ifcj code chooses the circle: 2 passed, 1 rejected (which also overwrites the
            // cancel text set above with a grey 已取消), 0 waiting, and any other value in progress.
            if (bean.getIfcj().equals("2")) {
                viewHolder.circleText.setBackgroundResource(R.drawable.green_blue_circle_shape);
                statusString = "已通过";
            } else if (bean.getIfcj().equals("1")) {
                viewHolder.xjqkText.setText("已取消");
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));

                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
                statusString = "不通过";
            } else if (bean.getIfcj().equals("0")) {
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                statusString = "待审批";
            } else {
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                statusString = "正在审批";
            }
            viewHolder.circleText.setText(statusString);
            viewHolder.titleText.setText("[" + bean.getType() + "]"+bean.getReason());
            viewHolder.numberText.setText("申请人: " + bean.getRealName() + "     请假天数: " + bean.getDays()+"天");
            viewHolder.timeText.setText("申请时间:" + bean.getPosttime());
            // Start and expiry values are split on commas, and only the first start date is
            // compared with the current time.
            String[] startDates = bean.getStart().split(",");
            String[] endDates = bean.getExpiry().split(",");
            //显示销假按钮的条件：
            //情况1，已通过ifcj="2"，未销假cancel="0"
            //情况2，未销假cancel="0"，且请假开始日期不晚于今天
            if ((bean.getIfcj().equals("2") && bean.getCancel().equals("0"))||(bean.getCancel().equals("0")&&(TimeCompare(startDates[0], new Date(System.currentTimeMillis())) == 1|| TimeCompare(startDates[0], new Date(System.currentTimeMillis())) == 0))) {
                // Reached when cancel is 0 and either ifcj is 2 or the first start date is today
                // or earlier. Example: cancel 0 with a start date earlier today gives TimeCompare
                // 1 and shows the button whatever the ifcj code; with a future start date (-1) it
                // needs ifcj 2. A date that fails to parse returns -10, so only the ifcj case can
                // apply.
                viewHolder.xjBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.xjBtn.setVisibility(View.INVISIBLE);
            }
            // The withdraw button appears only while the first start date is still in the future
            // (-1); a parse failure (-10) hides it.
            if (TimeCompare(startDates[0], new Date(System.currentTimeMillis())) == -1) {
                viewHolder.cxqjBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cxqjBtn.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind so a recycled button opens the bean of the
            // current row; the type extra passed with the bean is tjsp here, cxqj for the withdraw
            // button and show for a row tap.
            viewHolder.xjBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GbglMainActivity.this, AskForLeaveDetailActivity.class);
                    intent.putExtra("askForLeaveListBean", bean);
                    intent.putExtra("type", "tjsp");
                    startActivity(intent);
                }
            });
            viewHolder.cxqjBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GbglMainActivity.this, AskForLeaveDetailActivity.class);
                    intent.putExtra("askForLeaveListBean", bean);
                    intent.putExtra("type", "cxqj");
                    startActivity(intent);

                }
            });
            //已被撤销
            if (bean.getIfcx().equals("1")) {
                // A revoked request (ifcx 1) overrides everything set above: both buttons hidden,
                // an orange circle reading 已撤销 and a grey 已取消. It must stay after the earlier
                // branches so its values are the ones left on the row.
                viewHolder.xjBtn.setVisibility(View.INVISIBLE);
                viewHolder.cxqjBtn.setVisibility(View.INVISIBLE);
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
                viewHolder.circleText.setText("已撤销");
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
                viewHolder.xjqkText.setText("已取消");
            }

            return convertView;
        }

        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
            public TextView xjqkText;
            public Button xjBtn;
            public Button cxqjBtn;
        }
    };
    //ListView的点击监听事件
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // PullToRefreshListView places its loading header as the inner list's first row, so
            // tapped positions start at 1 and are shifted down by one to index the data list.
            AskForLeaveListBean bean = emergencyResponseInfoList.get(position - 1);
            Intent intent = new Intent(GbglMainActivity.this, AskForLeaveDetailActivity.class);
            //传入请假数据
            intent.putExtra("askForLeaveListBean", bean);
            intent.putExtra("type", "show");
            //转到请假详情页面
            GbglMainActivity.this.startActivity(intent);
        }
    };

    /**
     * Handles page requests. parseNetworkResponse unwraps the reply: the top-level JSON has a
     * string field d that itself holds JSON with a list array, and each element becomes an
     * AskForLeaveListBean; the resulting list is the object onResponse receives.
     */
    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String repStr = response.body().string();
            Map repMap = new Gson().fromJson(repStr, Map.class);
            String repForOkHttpStr = (String) repMap.get("d");
            JSONObject repForOkHttpJSONObject = new JSONObject(repForOkHttpStr);
            JSONArray jsonArray = repForOkHttpJSONObject.getJSONArray("list");


            List<AskForLeaveListBean> infoList = new ArrayList<AskForLeaveListBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                AskForLeaveListBean bean = new Gson().fromJson(jsonObject.toString(), AskForLeaveListBean.class);
                infoList.add(bean);
            }
            return infoList;

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // On failure the refresh indicator is stopped and the empty-state layout shows an
            // error without its back button; rows already loaded stay in the list.
            emergencyResponseListView.onRefreshComplete();

            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Object response, int id) {

            List<AskForLeaveListBean> repList = (List<AskForLeaveListBean>) response;
            // Appended rather than replaced; on a reload the list was emptied before the request,
            // so only the new page remains.
            emergencyResponseInfoList.addAll(repList);
            if (emergencyResponseInfoList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("您还没有申请过休假...");
                noInfoBackBtn.setVisibility(View.GONE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if (repList.size() == 0) {
                if (isFirstLoad == true) {
                } else {
                }
            }

            Log.i("size", String.valueOf(repList.size() - index));
            // Fewer than nine rows beyond the start row means the page came back short. Example:
            // at index 11 with 20 rows after appending, 20 - 11 = 9 and no toast; with only 15
            // rows, 15 - 11 = 4 and the end-of-list toast shows. Reloads never show it because
            // isFirstLoad is still true here.
            if ((emergencyResponseInfoList.size() - index) < 9 && !isFirstLoad) {
                Toast.makeText(GbglMainActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advanced only after the check above, which needs the start row of the page just
            // received.
            index = index + 10;
            isFirstLoad = false;
            //更新适配器
            emergencyResponseListAdapter.notifyDataSetChanged();
            //加载完成
            emergencyResponseListView.onRefreshComplete();
        }
    }

    /**
     * Handles the one-row query made by the apply button, unwrapping the reply the same way as
     * page requests.
     */
    public class loadSingleListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String repStr = response.body().string();
            Map repMap = new Gson().fromJson(repStr, Map.class);
            String repForOkHttpStr = (String) repMap.get("d");
            JSONObject repForOkHttpJSONObject = new JSONObject(repForOkHttpStr);
            JSONArray jsonArray = repForOkHttpJSONObject.getJSONArray("list");


            List<AskForLeaveListBean> infoList = new ArrayList<AskForLeaveListBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                AskForLeaveListBean bean = new Gson().fromJson(jsonObject.toString(), AskForLeaveListBean.class);
                infoList.add(bean);
            }
            return infoList;

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only a toast is shown here; the list and its empty-state layout are left unchanged.
            Log.i("error", e.toString());
            Toast.makeText(GbglMainActivity.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            final List<AskForLeaveListBean> repList = (List<AskForLeaveListBean>) response;
            // Each branch opens AskForLeaveApplyActivity without extras, whether the service
            // returned no record or a first record that is cancelled, rejected or still open.
            if(repList.size()==0){
                Intent intent = new Intent(GbglMainActivity.this,AskForLeaveApplyActivity.class);
                startActivity(intent);
            }else {
                final AskForLeaveListBean bean = repList.get(0);
                if (bean.getCancel().equals("2") || bean.getIfcj().equals("1")) {
                    final Intent intent = new Intent(GbglMainActivity.this, AskForLeaveApplyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GbglMainActivity.this, AskForLeaveApplyActivity.class);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Reacts to eventUploadSuccessful broadcasts by scrolling the list to the top and reloading
     * from the first row.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("eventUploadSuccessful")) {
                //获取列表开始运行主动刷新，显示数据
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                // The 800 ms delay lets the scroll to the top take effect before the refresh
                // starts; isFirstLoad set just above makes the resulting load replace the list.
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
