/*
 * Shows a paged, pull-to-refresh list of leave requests awaiting approval by the stored login id,
 * and opens a detail screen for a tapped row. The delayed first refresh, a pull-down and the
 * upload-success broadcast each set isFirstLoad and lead to loadEmergencyResponseList, which posts
 * a JSON request. loadEventListCallback parses the reply into AskForLeaveListBean objects, appends
 * them to emergencyResponseInfoList and advances index. The adapter and the item click listener
 * read that same shared list, and each change to it is followed by notifyDataSetChanged. The
 * receiver registered in onCreate stays registered until onDestroy removes it.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.app.Activity;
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
import com.evmerel.zhhq.Gbgl.AskForLeaveDetailActivity;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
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

public class QjdspMainActivity extends AppCompatActivity {


    Toolbar toolBar;

    PullToRefreshListView emergencyResponseListView;
    /**
     * Start offset sent as startIndex, beginning at 1. It is reset to 1 for a fresh load and
     * advanced by 10 after each successful page, so successive requests ask from 1, then 11, then
     * 21.
     */
    int index = 1;
    /**
     * True when the next response should replace the list rather than extend it. Pull-down and the
     * receiver set it, pull-up clears it, and each successful response clears it.
     */
    boolean isFirstLoad;
    /**
     * Backing data for emergencyResponseListAdapter and for the item click handler; it grows by
     * one page per successful pull-up.
     */
    List<AskForLeaveListBean> emergencyResponseInfoList = new ArrayList<>();
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    String fromType = "";
    /**
     * Kept in a field so onDestroy can unregister the same instance that updataBoradcastReceiver
     * registered.
     */
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_qjdsp);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        // Placeholder shown until the first reply arrives; onResponse or onError then rewrites or
        // hides this layout.
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pull-down, routed to onPullDownToRefresh to reload, and pull-up, routed to
        // onPullUpToRefresh to fetch the next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置模式
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);
        // Putting the list into the refreshing state after 500 ms starts the first load through
        // emergencyResponseListRefreshListener, which sets isFirstLoad before loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        }, 500);

        updataBoradcastReceiver();

        TextView xjsx = (TextView)findViewById(R.id.tv_xjsx);
        xjsx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toXJDSP = new Intent(QjdspMainActivity.this,XjspMainActivity.class);
                startActivity(toXJDSP);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Listens for the eventUploadSuccessful action, which QjdspUploadActivity broadcasts after an
     * approval succeeds.
     */
    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccessful");

        receiver = new QjdspMainActivity.Receiver();
        this.registerReceiver(receiver, intentFilter);
    }

    /**
     * Reacts to a finished approval by scrolling to the top and reloading the list from the first
     * page.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("eventUploadSuccessful")) {
                emergencyResponseListView.getRefreshableView().setSelection(0);
                // Marks the coming reply as a full reload; 800 ms later the refresh indicator is
                // shown, which starts that reload.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in updataBoradcastReceiver; without it the receiver would
        // stay registered after the activity is gone.
        unregisterReceiver(receiver);
    }

    /**
     * Requests one page of 10 rows starting at index. A fresh load first empties the list; the
     * reply is handled by loadEventListCallback.
     */
    public void loadEmergencyResponseList() {

        if (isFirstLoad) {
            // Restart at offset 1 and clear the rows on screen at once, so stale entries do not
            // show while the new first page loads.
            index = 1;
            emergencyResponseInfoList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        SharedPreferences userInfo = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String loginId = userInfo.getString("loginid", "");
        userInfo.getString("departid", "");
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_dsp_List";
        Map<String, String> params = new HashMap<>();
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid","");
        // startIndex and number together ask the server for 10 rows beginning at index.
        params.put("startIndex", String.valueOf(index));
        params.put("number", "10");

        // The stored login id goes in sprLoginid, so the list is requested for the current user as
        // approver.
        params.put("sprLoginid", loginId);//待审批人id
        params.put("spStatus", "0");//审批状态
        // The params map is serialized by Gson into a JSON object and posted as the request body.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    /**
     * Turns the server reply into a page of beans, then merges it into the list or shows the error
     * state.
     */
    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String data = response.body().string();
            Map map = new Gson().fromJson(data, Map.class);
            // The reply is a JSON object whose d field holds a second JSON document as a string,
            // so the text is parsed twice.
            String result = (String) map.get("d");//返回一个对象转义的String类型
            Log.i("QJDSPLIST", result);

            JSONObject jsonObject = new JSONObject(result);
            JSONArray list = jsonObject.getJSONArray("list");
            List<AskForLeaveListBean> jsonBeanList = new ArrayList<>();
            // Each element of the list array becomes one bean through Gson; an empty array yields
            // an empty page.
            for (int i = 0; i < list.length(); i++) {
                JSONObject askForLeaveListBeanJSON = (JSONObject) list.get(i);
                AskForLeaveListBean askForLeaveListBean = new Gson().fromJson(askForLeaveListBeanJSON.toString(), AskForLeaveListBean.class);
                jsonBeanList.add(askForLeaveListBean);
            }

            return jsonBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> jsonBeanList1 = (List<AskForLeaveListBean>) response;
            // Appends the page; on a fresh load the list was cleared before the request, so this
            // becomes the whole list.
            emergencyResponseInfoList.addAll(jsonBeanList1);

            // The empty message depends on the whole list, not this page, so an empty later page
            // keeps the existing rows visible.
            if (emergencyResponseInfoList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有需要审批的请假单...");
                noInfoBackBtn.setVisibility(View.VISIBLE);

            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            if (jsonBeanList1.size() == 0) {
                if (isFirstLoad == true) {
                }

            }
            Log.i("size", String.valueOf(jsonBeanList1.size() - index));
            // Example: after the first page index is 11; a pull-up that returns 3 rows makes the
            // size 13, and 13 - 11 = 2 < 9 shows the toast. A full page of 10 gives 20 - 11 = 9,
            // so no toast appears.
            if (emergencyResponseInfoList.size() - index < 9 && !isFirstLoad) {
                Toast.makeText(QjdspMainActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            index = index + 10;

            // Cleared so that later refreshes append unless a pull-down or the receiver sets it
            // again.
            isFirstLoad = false;

            emergencyResponseListAdapter.notifyDataSetChanged();

            // Ends the pull indicator; onError does the same on failure.
            emergencyResponseListView.onRefreshComplete();
        }
    }

    /**
     * Pull-down reloads from the first page and pull-up fetches the next one, both through
     * loadEmergencyResponseList.
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            loadEmergencyResponseList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadEmergencyResponseList();
        }
    };

    /**
     * Draws one row per bean in emergencyResponseInfoList, reusing row views through ViewHolder.
     */
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return emergencyResponseInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean; the click handler reads
            // emergencyResponseInfoList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflate and look up the child views only for a new row; recycled rows reuse the
            // holder stored in the view tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(QjdspMainActivity.this).inflate(R.layout.item_qjjl, null);
                viewHolder.circleText = (TextView) convertView.findViewById(R.id.tv_circle);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_event_title);
                viewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_event_number);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_event_time);
                viewHolder.xjqkText = (TextView) convertView.findViewById(R.id.tv_xjqk);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AskForLeaveListBean askForLeaveListBean = emergencyResponseInfoList.get(position);

            //设置销假情况
            String xjqk = "";
            // Every branch sets both color and text, because a recycled row still carries the
            // previous row's values.
            if (askForLeaveListBean.getCancel().equals("1")) {
                viewHolder.xjqkText.setTextColor(QjdspMainActivity.this.getResources().getColor(R.color.greenBlueColor));
                xjqk = "待销假审批";
            } else if (askForLeaveListBean.getCancel().equals("2")) {
                viewHolder.xjqkText.setTextColor(QjdspMainActivity.this.getResources().getColor(R.color.greenBlueColor));
                xjqk = "已销假";
            } else {
                viewHolder.xjqkText.setTextColor(QjdspMainActivity.this.getResources().getColor(R.color.aluminum));
                xjqk = "未销假";
            }
            viewHolder.xjqkText.setText(xjqk);

            //设置列表圈圈的状态参数
            String circleStr = "";
            // ifcj 2 shows 已通过, but shows 待销假 in red when cancel is 1. ifcj 1 shows 不通过, ifcj 0
            // shows 待审批, and any other value shows 正在审批. Every branch sets the circle background.
            if (askForLeaveListBean.getIfcj().equals("2")) {
                viewHolder.circleText.setBackgroundResource(R.drawable.green_blue_circle_shape);
                if (askForLeaveListBean.getCancel().equals("1")) {
                    viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                    circleStr = "待销假";
                } else {
                    circleStr = "已通过";
                }

            } else if (askForLeaveListBean.getIfcj().equals("1")) {
                circleStr = "不通过";
                // Overrides the cancellation text and color set above, so a request with ifcj 1
                // reads 已取消 in grey whatever its cancel value.
                viewHolder.xjqkText.setText("已取消");
                viewHolder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
                viewHolder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            } else if (askForLeaveListBean.getIfcj().equals("0")) {
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                circleStr = "待审批";
            } else {
                viewHolder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                circleStr = "正在审批";
            }
            viewHolder.circleText.setText(circleStr);
            String titleStr = "[" + askForLeaveListBean.getType() + "]" + askForLeaveListBean.getReason();


            viewHolder.titleText.setText(titleStr);
            viewHolder.numberText.setText("申请人: " + askForLeaveListBean.getRealName() + "     请假天数: " + askForLeaveListBean.getDays() + "天");
            viewHolder.timeText.setText("申请时间:" + askForLeaveListBean.getPosttime());

            return convertView;
        }

        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
            public TextView xjqkText;
        }
    };

    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ListView position is one ahead of emergencyResponseInfoList, so position - 1
            // picks the tapped bean.
            AskForLeaveListBean askForLeaveListBean = emergencyResponseInfoList.get(position - 1);
            Intent toEventDetail = new Intent(QjdspMainActivity.this, AskForLeaveDetailActivity.class);
            toEventDetail.putExtra("askForLeaveListBean", askForLeaveListBean);
            // Passes type sp along with the bean to AskForLeaveDetailActivity.
            toEventDetail.putExtra("type", "sp");

            startActivity(toEventDetail);
        }
    };


}
