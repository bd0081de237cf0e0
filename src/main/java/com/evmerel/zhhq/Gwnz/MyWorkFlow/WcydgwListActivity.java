/*
 * Lists the documents the logged-in user has taken part in, ten per page, in a pull-to-refresh
 * list, and opens a detail screen chosen by each document's type. Pulling down, or the upload
 * broadcast, sets isFirstLoad and reloads from index 0; pulling up fetches the next page from the
 * current index. loadQwqbEventList builds the request and bumps requestSerial,
 * loadEventListCallback appends the rows to docList and advances index, and the adapter renders
 * docList. Only the reply to the newest request changes the screen.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.KsrmzfDbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PtwjDetailActiviy;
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

public class WcydgwListActivity extends AppCompatActivity {

    Toolbar toolBar;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    PullToRefreshListView emergencyResponseListView;
    BroadcastReceiver receiver;

    /**
     * True means the next load starts over at the first page; onResponse sets it back to false
     * after any reply it applies.
     */
    boolean isFirstLoad;
    /**
     * Start index sent as startindex; it grows by 10 after each applied reply and goes back to 0
     * on a first load.
     */
    int index = 0;
    /**
     * Number of the latest list request. Only the reply to that request is applied.
     */
    int requestSerial = 0;
    /**
     * The callback appends to this list and the adapter and click listener read it by position, so
     * all three must see the same rows.
     */
    List<GwspDetailBean> docList = new ArrayList<GwspDetailBean>();
    String fromType = "";
    String eventid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_wcydgw);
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

        TextView searchTV = (TextView) findViewById(R.id.tv_search);
        searchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is written under key fq_cy before GwSearchActivity starts, so it is
                // already stored when that screen opens.
                SharedPreferencesHelper.putString(WcydgwListActivity.this,"fq_cy","参与");
                Intent intent = new Intent(WcydgwListActivity.this,GwSearchActivity.class);
                startActivity(intent);
            }
        });

        //获取刚传递来的文件id
        Intent getIntent = this.getIntent();
        // A fresh start reads eventid from the launching intent; after recreation the saved bundle
        // value is used, falling back to the intent extra when the key is absent.
        if (savedInstanceState == null) {
            eventid = getIntent.getStringExtra("eventid"); //如果是没启动的程序,保存的在intent里
        } else {
            eventid = savedInstanceState.getString("eventid", getIntent.getStringExtra("eventid"));//如果是被意外终止的程序,数据就保存在bundle
        }
        // Any eventid other than "0", null included since TextUtils.equals treats null as unequal
        // to "0", hides the search entry and changes the title.
        if(!TextUtils.equals(eventid,"0")){
            searchTV.setVisibility(View.GONE);
            TextView title = (TextView) findViewById(R.id.tv_navi_titile);
            title.setText("子流程列表");
        }

        //加载列表
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pull-down to reload and pull-up to page, which map to the two listener
        // methods below.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        //延迟0.5秒正在刷新
        Handler handler = new Handler();
        // onCreate makes no direct load call; the first page is requested when this delayed
        // refresh reaches the refresh listener, half a second after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        }, 500);

        //监听广播
        updataBoradcastReceiver();
    }

    //监听广播
    public void updataBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only the psUploadSuccessful action is registered, and the receiver checks it again
        // before acting.
        filter.addAction("psUploadSuccessful");

        receiver = new Receiver();
        // Kept in a field so onDestroy unregisters this same instance.
        registerReceiver(receiver, filter);
    }
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("psUploadSuccessful")) {
                // The Handler is created in onReceive, which runs on the main thread, so the
                // delayed reload also runs there.
                Handler handler = new Handler();
                // Reloads from the first page 800 ms after the upload broadcast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstLoad = true;
                        loadQwqbEventList();
                    }
                }, 800);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in updataBoradcastReceiver, so the receiver does
        // not outlive the activity.
        unregisterReceiver(receiver);
    }

    //下拉列表刷新监听器
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down starts over: loadQwqbEventList will empty docList and request from index
            // 0.
            isFirstLoad = true;
            loadQwqbEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // A pull-up keeps docList and asks for the page at the current index.
            isFirstLoad = false;
            loadQwqbEventList();
        }
    };

    //加载我参与的公文列表
    public void loadQwqbEventList() {
        // The list is emptied and redrawn before the request goes out, so old rows disappear at
        // once rather than mixing with the new first page.
        if (isFirstLoad) {
            index = 0;
            docList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        // Incremented before the callback is built; the callback copies this value into its serial
        // field when it is constructed in execute below.
        requestSerial++;

        SharedPreferences mshared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = mshared.getString("loginid", "");

        Map<String, Object> map = new HashMap<>();
        // The page size is fixed at 10, matching the index += 10 step and the rows.size() <= 9 end
        // check in onResponse; the next four keys go out as empty strings.
        map.put("num", "10");
        map.put("startindex", String.valueOf(index));
        map.put("lwrq1", "");
        map.put("lwrq2", "");
        map.put("lwdw", "");
        map.put("jbsx", "");
        map.put("loginid", loginid);

        Log.i("intCurrentPage", String.valueOf(index));

        String url = MyApplication.mBaseUrl + "oanew.asmx/gwnz_getMyJoin";
        String json = new Gson().toJson(map);
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .tag(WcydgwListActivity.this)
                .build()
                .execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends Callback<Object> {

        /**
         * Set when the callback is created, right after requestSerial was incremented, so it holds
         * the number of the request this callback answers. Example: a pull-down sends request 1
         * and a quick pull-up sends request 2; when reply 1 arrives, serial is 1 but requestSerial
         * is 2, so the reply is dropped.
         */
        final int serial = requestSerial;

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string();
            String codeStr = "{\"d\":null}";
            // Strips each literal {"d":null} from the body so that what remains is the JSON Gson
            // maps onto GwspListBean.
            getResultStr = getResultStr.replace(codeStr, "");
            Gson gson = new Gson();
            Log.i("getResultStr", getResultStr);
            GwspListBean result = gson.fromJson(getResultStr.toString(), GwspListBean.class);
            return result;

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // An error for a superseded request is only logged; the newer request ends the refresh
            // state itself.
            if (serial != requestSerial) {
                return;
            }
            // Stops the refresh indicator and shows the message panel with its back button;
            // docList is left unchanged.
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            if (serial != requestSerial) {
                return;
            }
            GwspListBean result = (GwspListBean) response;
            List<GwspDetailBean> rows = result.getRows();
            // Rows are appended, so a first load relies on loadQwqbEventList having cleared
            // docList, and a later page lands after the rows already shown.
            docList.addAll(rows);

            // The empty panel depends on the total in docList, not on this page, so an empty later
            // page keeps the existing rows visible.
            if (docList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有我参与的公文...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            // Fewer than 10 rows means this was the last page. Example: at index 20 with 4 rows
            // returned, the all-loaded toast shows; on a first load it is skipped because
            // isFirstLoad is still true here.
            if (rows.size() <= 9) {
                if (!isFirstLoad) {
                    Toast.makeText(WcydgwListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
            // index moves by the page size of 10 whatever the row count, e.g. from 0 to 10 after
            // the first page; isFirstLoad is cleared so the next pull-up appends.
            index += 10;
            isFirstLoad = false;
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();    //停止刷新
        }
    }

    //列表适配器
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return docList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. Callers read docList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;

            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater mInflater = LayoutInflater.from(WcydgwListActivity.this);
                v = mInflater.inflate(R.layout.item_gwqp, null);
                holder.circleTV = (TextView) v.findViewById(R.id.tv_circle);
                holder.titleTV = (TextView) v.findViewById(R.id.tv_event_title);
                holder.eventNumberTV = (TextView) v.findViewById(R.id.tv_event_number);
                holder.eventTimeTV = (TextView) v.findViewById(R.id.tv_event_time);
                holder.fqrTV = (TextView) v.findViewById(R.id.tv_fqr);
                holder.ztTV = (TextView) v.findViewById(R.id.tv_zt);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            final GwspDetailBean gwspDetailBean = docList.get(position);
            holder.circleTV.setText(gwspDetailBean.getJSON_slipdesc());
            // Any "<br>" tags in the title become line breaks, e.g. "A<br>B" shows on two lines.
            String title = gwspDetailBean.getJSON_titile().replace("<br>", "\n");
            holder.titleTV.setText(title);
            holder.eventNumberTV.setText("" + gwspDetailBean.getJSON_checkguid());
            holder.eventTimeTV.setText("发起时间: " + gwspDetailBean.getJSON_checkdate());
            holder.fqrTV.setText("发起人: " + gwspDetailBean.getJSON_username());
            holder.ztTV.setText("状态: " + gwspDetailBean.getJSON_stepcode());
            return v;
        }

        class ViewHolder {
            public TextView circleTV;
            public TextView titleTV;
            public TextView eventNumberTV;
            public TextView eventTimeTV;
            public TextView fqrTV;
            public TextView ztTV;
        }
    };

    //列表点击监听器
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position counts the header row that PullToRefreshListView places before
            // the data, so the bean for the first data row is at position - 1.
            GwspDetailBean gwspDetailBean = docList.get(position-1);
            // Types match only in all-lower or all-upper case; each matched group opens its detail
            // activity with the bean and fromType "show". For example, "XFD" opens
            // DbdDetailActivity, while "Dbd" falls through to the dialog.
            if (gwspDetailBean.getJSON_sliptype().equals("dbd") || gwspDetailBean.getJSON_sliptype().equals("DBD")
                    ||gwspDetailBean.getJSON_sliptype().equals("xfd") || gwspDetailBean.getJSON_sliptype().equals("XFD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, DbdDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("bwd") || gwspDetailBean.getJSON_sliptype().equals("BWD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, BwdDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("pwj") || gwspDetailBean.getJSON_sliptype().equals("PWJ")
                    ||gwspDetailBean.getJSON_sliptype().equals("qwj") || gwspDetailBean.getJSON_sliptype().equals("QWJ")
                    ||gwspDetailBean.getJSON_sliptype().equals("hwj") || gwspDetailBean.getJSON_sliptype().equals("HWJ")
                    ||gwspDetailBean.getJSON_sliptype().equals("hqkfqwj") || gwspDetailBean.getJSON_sliptype().equals("HQKFQWJ")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, PtwjDetailActiviy.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                // Only this group also passes kind, the document's slip description, since one
                // activity serves pwj, qwj, hwj and hqkfqwj.
                intent.putExtra("kind",gwspDetailBean.getJSON_slipdesc());
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("tfd") || gwspDetailBean.getJSON_sliptype().equals("TFD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, XfwtDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("dhd") || gwspDetailBean.getJSON_sliptype().equals("DHD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, DhtzdDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("jbd") || gwspDetailBean.getJSON_sliptype().equals("JBD")
                    ||gwspDetailBean.getJSON_sliptype().equals("zfjbd") || gwspDetailBean.getJSON_sliptype().equals("ZFJBD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, XjcljbdDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("zfdbd") || gwspDetailBean.getJSON_sliptype().equals("ZFDBD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, KsrmzfDbdDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("swbjbd") || gwspDetailBean.getJSON_sliptype().equals("SWBJBD")
                    ) {
                Intent intent = new Intent(WcydgwListActivity.this, SwbjbdDetailActivity.class);
                intent.putExtra("GwspDetailBean",gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else {
                // Any other type, including an empty one, gets an info dialog instead of a detail
                // screen.
                new AlertDialog.Builder(WcydgwListActivity.this)
                        .setTitle("提示：")
                        .setMessage("暂未支持查看该类型的公文,请等待版本更新!")
                        .setPositiveButton("确定", null)
                        .show();
            }
        }
    };
}
