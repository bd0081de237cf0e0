/*
 * Shows a list of leave records fetched from the Leave_xj_List endpoint and opens
 * AskForLeaveDetailActivity for a tapped row. onCreate binds the views, attaches the adapter and
 * click listener, starts the first loadXjInfo request and registers a broadcast receiver. The
 * request's callback parses the reply into emergencyResponseInfoList and notifies the adapter,
 * which reads that field on each call. An eventUploadSuccessful broadcast repeats the load after
 * 800 ms. The receiver registered in onCreate is unregistered in onDestroy, so the two calls must
 * stay paired.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.Gbgl.AskForLeaveDetailActivity;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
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

public class XjspMainActivity extends AppCompatActivity {

    /**
     * Filled by the generated binder when ButterKnife.bind runs in onCreate, and null before that
     * call.
     */
    @BindView(R.id.lv_gwqp)
    ListView gwqpLV;
    Toolbar toolBar;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    /**
     * Each successful load replaces this list rather than changing it. The adapter and the click
     * listener read the field when they are called, so they see the newest list.
     */
    List<AskForLeaveListBean> emergencyResponseInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xjsp_main);
        // Must come after setContentView, because the binder looks up lv_gwqp in the inflated
        // layout and throws if it is not there.
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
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
        // The adapter and listener are field initializers, so they already exist here. The list
        // starts empty, so no rows show until the first load answers.
        gwqpLV.setAdapter(emergencyResponseListAdapter);
        gwqpLV.setOnItemClickListener(emergencyResponseItemClickListener);

        loadXjInfo();
        // This registration pairs with unregisterReceiver in onDestroy. Without it, onDestroy
        // would pass a null receiver.
        updataBoradcastReceiver();
    }

    BroadcastReceiver receiver;

    public void updataBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();//意图筛选器
        filter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eventUploadSuccessful")) {
                // The Handler is created on the thread running onReceive. Each matching broadcast
                // posts one reload 800 ms later.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadXjInfo();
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

    /**
     * getItem and getItemId both return the position itself, not a bean. Because of this, the
     * click listener takes the bean straight from the list.
     */
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return emergencyResponseInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            public TextView circleText, titleText, numberText, timeText,
                    xjqkText;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row recycling: a row is inflated and its five TextViews are cached in a ViewHolder
            // tag only when no recycled view is offered. Otherwise the cached holder is reused, so
            // every branch below must set each property it changes.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(XjspMainActivity.this).inflate(R.layout.item_qjjl, null);
                holder.circleText = (TextView) convertView.findViewById(R.id.tv_circle);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_event_title);
                holder.numberText = (TextView) convertView.findViewById(R.id.tv_event_number);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_event_time);
                holder.xjqkText = (TextView) convertView.findViewById(R.id.tv_xjqk);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AskForLeaveListBean entity = emergencyResponseInfoList.get(position);
            String circleText1;
            // Sets the status text and colour from cancel: "1" gives red, "2" gives green-blue,
            // and any other value gives grey. A null cancel makes equals throw here.
            if (entity.getCancel().equals("1")) {
                holder.xjqkText.setTextColor(getResources().getColor(R.color.redColor));
                circleText1 = "待销假审批";
            } else if (entity.getCancel().equals("2")) {
                holder.xjqkText.setTextColor(getResources().getColor(R.color.greenBlueColor));
                circleText1 = "已销假";
            } else {
                holder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
                circleText1 = "未销假";
            }
            holder.xjqkText.setText(circleText1);

            String circleText;
            // Chooses the circle from ifcj. With ifcj "2", the green-blue background stays only
            // when cancel is "1"; otherwise it becomes red. With ifcj "1", the status text and
            // colour set above are overwritten, so this block must run after the cancel block.
            // Example: ifcj "2" with cancel "2" gives a red circle and keeps the green-blue status
            // text.
            if (entity.getIfcj().equals("2")) {
                holder.circleText.setBackgroundResource(R.drawable.green_blue_circle_shape);
                if (entity.getCancel().equals("1")) {
                    circleText = "已通过";
                } else {
                    holder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                    circleText = "待销假";
                }
            } else if (entity.getIfcj().equals("1")) {
                holder.xjqkText.setText("已取消");
                holder.xjqkText.setTextColor(getResources().getColor(R.color.aluminum));
                holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
                circleText = "不通过";
            } else if (entity.getIfcj().equals("0")) {
                holder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                circleText = "待审批";
            } else {
                holder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
                circleText = "正在审批";
            }
            holder.circleText.setText(circleText);
            // The title reads as bracketed type followed by reason. For example, type A and reason
            // B show "[A]B".
            holder.titleText.setText("[" + entity.getType() + "]" + entity.getReason());
            holder.numberText.setText("申请人: " + entity.getRealName() + "     请假天数: " + entity.getDays() + "天");
            holder.timeText.setText("申请时间:" + entity.getPosttime());
            return convertView;
        }
    };

    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sends the whole bean as an extra, so putExtra only compiles because
            // AskForLeaveListBean is Serializable or Parcelable. The type extra is fixed to "sp".
            AskForLeaveListBean entity = emergencyResponseInfoList.get(position);
            Intent intent = new Intent(XjspMainActivity.this, AskForLeaveDetailActivity.class);
            intent.putExtra("askForLeaveListBean", entity);
            intent.putExtra("type", "sp");
            startActivity(intent);
        }
    };

    public void loadXjInfo() {
        // A missing loginid key yields an empty string, and that empty string is sent as
        // xjrLoginid.
        SharedPreferences userInfoFile = getSharedPreferences("userInfo", MODE_PRIVATE);
        String xjrLoginid = userInfoFile.getString("loginid", "");
        String departid = userInfoFile.getString("departid", "");

        Map<String, Object> params = new HashMap<>();
        // The body is a JSON object of five string fields. Only xjrLoginid varies between calls;
        // cancel "1" and ifcj "2" are fixed values.
        params.put("loginid", "");
        params.put("departid", "");
        params.put("xjrLoginid", xjrLoginid);
        params.put("cancel", "1");
        params.put("ifcj", "2");
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_xj_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadXjListCallback());
    }

    public class loadXjListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();
            // The reply is a JSON object whose d field holds a second JSON document as a string,
            // for example {"d":"{\"list\":[{...},{...}]}"}. That string is parsed again, and each
            // list element is turned into a bean through Gson, so two elements give a two-item
            // list.
            Map<?, ?> map = new Gson().fromJson(str, Map.class);
            String mapItem = (String) map.get("d");
            Log.i("mapInfo", "1111111111" + mapItem);
            JSONObject jecObject = new JSONObject(mapItem);
            JSONArray array = jecObject.getJSONArray("list");
            List<AskForLeaveListBean> listInfo = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject checkInObject = (JSONObject) array.get(i);
                listInfo.add(new Gson().fromJson(checkInObject.toString(), AskForLeaveListBean.class));
            }
            return listInfo;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Shows the placeholder layout and back button with an error message. The list and the
            // adapter keep whatever rows were shown before.
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> listInfo = (List<AskForLeaveListBean>) response;
            // The field is swapped before notifying because the adapter reads
            // emergencyResponseInfoList on every call.
            emergencyResponseInfoList = listInfo;
            if (listInfo.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有需要审批的销假单...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
                // the list was replaced, so the ListView must be told even when it is now empty
                emergencyResponseListAdapter.notifyDataSetChanged();
            } else {
                // Hides the placeholder and its back button so the refreshed rows are visible.
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
                emergencyResponseListAdapter.notifyDataSetChanged();
            }
        }
    }


}
