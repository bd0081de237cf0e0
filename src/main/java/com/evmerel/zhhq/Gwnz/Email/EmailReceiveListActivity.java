/*
 * Shows the logged-in user's received emails in a pull-to-refresh list that loads pages of ten
 * from a web service. Pulling down clears diaryDetailList and reloads from startIndex 1, while
 * pulling up asks for the next page at the current index. The network callback turns the reply
 * into beans, appends them to the shared list, moves index forward by ten and tells the adapter to
 * redraw. Tapping a row opens the detail screen for that bean, and an "emailReadSuccessful"
 * broadcast scrolls to the top and starts a refresh; the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.evmerel.zhhq.Gwnz.Email;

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
import com.evmerel.zhhq.Gwnz.Email.Bean.EmailReceiveBean;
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

public class EmailReceiveListActivity extends AppCompatActivity {

    PullToRefreshListView patorlListView;
    /**
     * Start offset sent as startIndex; a fresh load sets it to 1 and each successful reply adds
     * 10, so after the first page it is 11, after the second 21.
     */
    int index = 1;
    /**
     * True when the next load must clear the list and start again from the first page; onResponse
     * sets it back to false.
     */
    Boolean isFirstLoad = true;

    //无内容时提示的布局
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    /**
     * Shared by the adapter, the load callback and the click listener; rows are only appended, and
     * the list is emptied only by a fresh load.
     */
    List<EmailReceiveBean> diaryDetailList = new ArrayList<>();

    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_receive_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //无内容布局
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

        patorlListView = (PullToRefreshListView) findViewById(R.id.lv_file_message);
        patorlListView.setMode(PullToRefreshBase.Mode.BOTH);
        patorlListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        patorlListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        patorlListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        patorlListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");

        patorlListView.setOnRefreshListener(emergencyPatorlListRefreshListener);
        patorlListView.setAdapter(emergencyPatorlListAdapter);
        patorlListView.setOnItemClickListener(emergencyPatorlItemClickListener);
        patorlListView.setShowIndicator(false);

        // Starts the first refresh after a short delay instead of calling loadEventList directly,
        // so the list shows its refreshing header while the first page loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                patorlListView.setRefreshing();
            }
        }, 500);

        //更新广播接收器
        updataBoradcastReceiver();

    }

    PullToRefreshBase.OnRefreshListener2 emergencyPatorlListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            // The value set here is replaced at once, because loadEventList sees isFirstLoad and
            // sets index to 1.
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
            // Returns the position, not the bean; callers read diaryDetailList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated once per recycled row; later calls reuse the view and its ViewHolder
                // through the tag.
                convertView = LayoutInflater.from(EmailReceiveListActivity.this).inflate(R.layout.item_gwnz_xxbs_wjtz, null);
                viewHolder.ifSignTV = (TextView) convertView.findViewById(R.id.tv_if_sign);
                viewHolder.fkCountTV = (TextView) convertView.findViewById(R.id.tv_fk_count);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.timeTV = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.personTV = (TextView) convertView.findViewById(R.id.tv_person);
                convertView.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            EmailReceiveBean appTempBean = diaryDetailList.get(position);
            String ifSignStr = "";
            // ifread equal to "1" gives a blue "read" badge, and any other value gives an orange
            // "unread" badge; getIfread must not return null, or equals throws.
            if (appTempBean.getIfread().equals("1")) {
                viewHolder.ifSignTV.setBackgroundResource(R.drawable.blue_circle_shape);
                ifSignStr = "已读";
            } else {
                viewHolder.ifSignTV.setBackgroundResource(R.drawable.orange_circle_shape);
                ifSignStr = "未读";
            }
            viewHolder.ifSignTV.setText(ifSignStr);
            // This layout's feedback count is not used for emails, so it stays hidden but still
            // takes up its space.
            viewHolder.fkCountTV.setVisibility(View.INVISIBLE);
            viewHolder.titleTV.setText(appTempBean.getTitle());
            viewHolder.timeTV.setText(appTempBean.getPosttime());
            viewHolder.personTV.setText(appTempBean.getRealName() + "   " + appTempBean.getDepart());
            return convertView;
        }

        class ViewHolder {
            public TextView ifSignTV;
            public TextView fkCountTV;
            public TextView titleTV;
            public TextView timeTV;
            public TextView personTV;
        }
    };

    //获取事件列表
    public void loadEventList() {

        if (isFirstLoad) {
            index = 1;
            // Clearing before the request, and notifying at once, keeps old rows from showing
            // while the new first page loads.
            diaryDetailList.clear();
            emergencyPatorlListAdapter.notifyDataSetChanged();
        }
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = sp.getString("loginid", "");
        String departid = sp.getString("departid", "");
        String depart = sp.getString("depart", "");
        String realName = sp.getString("realName", "");
        String loginName = sp.getString("loginName", "");

        Map map = new HashMap();
        // Page size is ten rows; onResponse relies on this size when it adds 10 to index.
        map.put("number", "10");
        map.put("startIndex", String.valueOf(index));
        map.put("bh", "");
        map.put("loginid", "");
        map.put("departid", "");
        // Only the login name stored in the "userInfo" preferences picks the recipient; it is an
        // empty string if no one has logged in.
        map.put("recLoginName", loginName);

        String url = MyApplication.mBaseUrl + "email.asmx/email_List";
        OkHttpUtils
                .postString()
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

            String resultJsonStr = response.body().string();
            Map resultMap = new Gson().fromJson(resultJsonStr, Map.class);
            String dJsonString = (String) resultMap.get("d");
            JSONArray infoJsonArray = new JSONObject(dJsonString).getJSONArray("list");
            List<EmailReceiveBean> newDataList = new ArrayList<EmailReceiveBean>();
            for (int i = 0; i < infoJsonArray.length(); i++) {
                JSONObject infoJsonObject = (JSONObject) infoJsonArray.get(i);
                EmailReceiveBean emailReceiveBean = new Gson().fromJson(infoJsonObject.toString(), EmailReceiveBean.class);
                newDataList.add(emailReceiveBean);
            }

            return newDataList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Stops the refresh animation so the list can be pulled again after a failure.
            patorlListView.onRefreshComplete();
            //显示错误提示
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmailReceiveBean> loadDataList = (List<EmailReceiveBean>) response;
            // Appends in every case; any clearing for a fresh load was already done in
            // loadEventList before the request.
            diaryDetailList.addAll(loadDataList);

            //暂无记录布局
            if (diaryDetailList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有查询到相关邮件...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            if (loadDataList.size() == 0) {
                if (isFirstLoad) {

                }
            }

            Log.i("size", String.valueOf(loadDataList.size() - index));
            // Uses index before it grows to guess that the last page was short. Example: after a
            // full first page index is 11; a second page of 10 rows makes the size 20, 20-11=9, so
            // no toast, but a page of 4 makes it 14, 14-11=3, and the "all loaded" toast shows.
            if ((diaryDetailList.size() - index) < 9 && !isFirstLoad) {
                Toast.makeText(EmailReceiveListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Moves to the next page start only after a successful reply, so a failed pull-up asks
            // for the same page again.
            index += 10;
            isFirstLoad = false;
            emergencyPatorlListAdapter.notifyDataSetChanged();
            patorlListView.onRefreshComplete();
        }
    }

    AdapterView.OnItemClickListener emergencyPatorlItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list puts its header row before the data rows, so the click
            // position is one greater than the index in diaryDetailList.
            EmailReceiveBean emailReceiveBean = diaryDetailList.get(position - 1);
            Intent intent = new Intent(EmailReceiveListActivity.this, EmailReceiveDetailActivity.class);
            // The bean travels in the Intent extra under the key "fileMessageBean", so
            // EmailReceiveBean must be Serializable or Parcelable.
            intent.putExtra("fileMessageBean", emailReceiveBean);
            startActivity(intent);
        }
    };

    public void updataBoradcastReceiver() {
        IntentFilter s_intentFilter = new IntentFilter();//创建IntentFilter对象
        s_intentFilter.addAction("emailReadSuccessful");
        receiver = new Receiver();
        // Registered for the whole life of the activity, to be unregistered in onDestroy; a second
        // call would replace receiver and leave the first one registered.
        registerReceiver(receiver, s_intentFilter);//注册Broadcast Receiver
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed to match the registration in onCreate; otherwise the activity leaks its receiver.
        unregisterReceiver(receiver);
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            String action = intent.getAction();
            if (action.equals("emailReadSuccessful")) {
                // Scrolls to the top before the delayed refresh, so the pull-down header showing
                // the reload is in view.
                patorlListView.getRefreshableView().setSelection(0);
                // Marks the next load as a fresh one, so loadEventList clears the list and starts
                // again from index 1 rather than adding rows to it.
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        patorlListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }
}
