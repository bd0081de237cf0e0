/*
 * Shows a paged, pull-to-refresh list of documents that match the search criteria passed in the
 * launching intent, fetched from the "gwnz_getMyJoin_new" web service ten rows at a time. Pulling
 * down, and the delayed refresh started in onCreate, reset the list to the first page; pulling up
 * appends the next page, with index tracking the offset. requestSerial lets the callback drop
 * replies that a newer request has overtaken. Rows collect in docList, which the adapter renders,
 * and a tap opens a detail screen chosen by the row's slip type. A broadcast receiver, registered
 * in onCreate and released in onDestroy, reloads from the first page when an upload succeeds.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.KsrmzfDbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.SearchBean;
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

public class WcydgwListActivity_search extends AppCompatActivity {

    Toolbar toolBar;

    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    PullToRefreshListView emergencyResponseListView;

    /**
     * True when the next load should replace the list rather than append to it. The refresh
     * direction or the receiver sets it, and every accepted response clears it.
     */
    boolean isFirstLoad;
    /**
     * Offset sent as "startindex". A first-page load resets it to 0 and every accepted response
     * adds 10, so the third page requests from 20.
     */
    int index = 0;
    /**
     * Incremented on every request. Each callback keeps the value current when it was created and
     * ignores its response if another request has started since.
     */
    int requestSerial = 0;
    /**
     * Rows shown by the adapter, in server order across all loaded pages.
     */
    List<GwspDetailBean> docList = new ArrayList<>();
    String fromType = "";
    BroadcastReceiver receiver;
    private SearchBean searchBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_wcydgw_search);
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
        // The search criteria drive every request; loadQwqbEventList returns at once when they are
        // null.
        searchBean = (SearchBean) getIntent().getExtras().getSerializable("searchBean");
        if (searchBean == null) {
            finish();
        }
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH allows pulling from the top (reload) and from the bottom (next page), which map to
        // the two callbacks of the refresh listener.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);


        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");

        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        //延后500ms再开始刷新
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Entering the refreshing state in code runs the refresh listener as a pull from
                // the top, so this call makes the first page load.
                emergencyResponseListView.setRefreshing();
            }
        }, 500);
        // Pairs with unregisterReceiver in onDestroy; while this screen exists, a matching
        // broadcast reloads the list.
        updataBoradcastReceiver();
    }

    /**
     * 注册广播接收器
     */
    public void updataBoradcastReceiver() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is delivered, and onReceive checks it again before reloading.
        intentFilter.addAction("psUploadSuccessful");

        receiver = new WcydgwListActivity_search.Receiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered on this activity in onCreate, so it is released here when
        // the activity ends.
        super.onDestroy();

        //解除广播
        unregisterReceiver(receiver);

    }

    /**
     * 下拉刷新、上拉加载
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull from the top restarts paging: with this flag set, loadQwqbEventList empties
            // docList and resets index.
            isFirstLoad = true;
            loadQwqbEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // A pull from the bottom appends the next page at the current index.
            isFirstLoad = false;
            loadQwqbEventList();
        }
    };


    /**
     * 加载我参与的公文列表
     */
    public void loadQwqbEventList() {
        if (searchBean == null) {
            return;
        }
        // Clearing before the request leaves the list empty while the first page is in flight.
        // notifyDataSetChanged keeps the adapter in step with the emptied list.
        if (isFirstLoad) {
            index = 0;
            docList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        // Must come before the callback is constructed at the end of this method, because the
        // callback captures this value in a field initializer.
        requestSerial++;

        // The login id comes from the "userInfo" preferences; if it was never stored, an empty
        // string is sent.
        String uLoginID = getSharedPreferences("userInfo", android.content.Context.MODE_PRIVATE).getString("loginid", "");

        String biaoti = searchBean.getBiaoti();
        // Each optional search field becomes an empty string when null or empty, so all eight keys
        // are always present in the body.
        String title = TextUtils.isEmpty(biaoti) ? "" : biaoti;
        String bianh = searchBean.getBianh();
        String checkGuid = TextUtils.isEmpty(bianh) ? "" : bianh;
        String djlb = searchBean.getDjlb();
        String slip_desc = TextUtils.isEmpty(djlb) ? "" : djlb;
        String endT = searchBean.getEndT();
        String rq2 = TextUtils.isEmpty(endT) ? "" : endT;
        String starT = searchBean.getStarT();
        String rq1 = TextUtils.isEmpty(starT) ? "" : starT;

        Map<String, String> map = new HashMap<>();
        // Page size 10. onResponse advances index by the same amount, so the two must change
        // together.
        map.put("num", "10");
        map.put("startindex", String.valueOf(index));
        map.put("checkguid", checkGuid);
        map.put("title", title);
        map.put("loginid", uLoginID);
        map.put("slipDesc", slip_desc);
        map.put("rq1", rq1);
        map.put("rq2", rq2);

        String url = MyApplication.mBaseUrl + "oanew1.asmx/gwnz_getMyJoin_new";
        Log.i("intCurrentPage", String.valueOf(index));
        Log.i("intCurrentPage", map.toString());

        // The map is sent as a JSON body, and tag(this) labels the request with this activity.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map)).tag(this).build().execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends Callback<Object> {
        /**
         * Captured when the callback is created, right after loadQwqbEventList increments
         * requestSerial, so it identifies the request this callback belongs to.
         */
        final int serial = requestSerial;

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            // Every occurrence of the literal {"d":null} text is removed before the rest is parsed
            // as a GwspListBean.
            String getResultStr = json.replace("{\"d\":null}", "");
            Log.i("getResultStr", getResultStr);
            return new Gson().fromJson(getResultStr.toString(), GwspListBean.class);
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
            // Discards a reply from an older request, for example a page-two load overtaken by a
            // pull-down reload, so it cannot append rows to the new list.
            if (serial != requestSerial) {
                return;
            }
            List<GwspDetailBean> pageRows = ((GwspListBean) response).getRows();

            // Rows are always appended. A first-page load already emptied docList in
            // loadQwqbEventList, so both cases share this path.
            docList.addAll(pageRows);


            // Tests the whole list, not this page: an empty next page after earlier rows keeps the
            // list visible.
            if (docList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有我参与的公文...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            if (pageRows.size() == 0 && !isFirstLoad) {
            }

            // On an append load, a page with fewer than ten rows means the server has no more. For
            // example, 7 rows after a pull-up show the toast. The first page never shows it,
            // because isFirstLoad is still true there.
            if (pageRows.size() <= 9 && !isFirstLoad) {
                Toast.makeText(WcydgwListActivity_search.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // index advances by the page size even when fewer rows came back, so a further pull-up
            // asks from past the end.
            index += 10;
            // Later responses, including further pull-ups, count as appends until a reload sets
            // the flag again.
            isFirstLoad = false;
            emergencyResponseListAdapter.notifyDataSetChanged();

            emergencyResponseListView.onRefreshComplete();
        }
    }

    /**
     * 公文列表适配器
     */
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // docList is the adapter's only data source, and each change to it in this class is
            // followed by notifyDataSetChanged.
            return docList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. Callers read rows from docList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;

            // A recycled row keeps its ViewHolder in the view tag, so the six findViewById lookups
            // run only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(WcydgwListActivity_search.this).inflate(R.layout.item_gwqp, null);
                viewHolder.circleTV = (TextView) view.findViewById(R.id.tv_circle);
                viewHolder.titleTV = (TextView) view.findViewById(R.id.tv_event_title);
                viewHolder.eventNumberTV = (TextView) view.findViewById(R.id.tv_event_number);
                viewHolder.eventTimeTV = (TextView) view.findViewById(R.id.tv_event_time);
                viewHolder.fqrTV = (TextView) view.findViewById(R.id.tv_fqr);
                viewHolder.ztTV = (TextView) view.findViewById(R.id.tv_zt);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            GwspDetailBean eventInfo = docList.get(position);
            viewHolder.circleTV.setText(eventInfo.getJSON_slipdesc());
            // Titles may contain <br> tags, which become line breaks in the TextView.
            viewHolder.titleTV.setText(eventInfo.getJSON_titile().replace("<br>", "\n"));

            // String concatenation turns the value into text whatever its type; a null value shows
            // as "null".
            viewHolder.eventNumberTV.setText(""+eventInfo.getJSON_checkguid());
            viewHolder.eventTimeTV.setText("发起时间: " + eventInfo.getJSON_checkdate());
            viewHolder.fqrTV.setText("发起人: " + eventInfo.getJSON_username());
            viewHolder.ztTV.setText("状态: " + eventInfo.getJSON_stepcode());

            return view;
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


    /**
     * 公文列表点击监听器
     */
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // The pull-to-refresh list adds a header row to its inner ListView, so click positions
            // are one higher than docList indexes. The first document arrives as position 1.
            GwspDetailBean gwspDetailBean = docList.get(position - 1);

            // Slip types match only in all-lower or all-upper case; any other casing, such as
            // "Dbd", falls through to the unsupported-type dialog. Every branch passes the row
            // bean and fromType "show" to its detail screen.
            if (gwspDetailBean.getJSON_sliptype().equals("dbd") || gwspDetailBean.getJSON_sliptype().equals("DBD") || gwspDetailBean.getJSON_sliptype().equals("xfd") || gwspDetailBean.getJSON_sliptype().equals("XFD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, DbdDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }
            else if (gwspDetailBean.getJSON_sliptype().equals("bwd") || gwspDetailBean.getJSON_sliptype().equals("BWD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, BwdDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }
            //普通文件
            else if (gwspDetailBean.getJSON_sliptype().equals("pwj") || gwspDetailBean.getJSON_sliptype().equals("PWJ")
                    || gwspDetailBean.getJSON_sliptype().equals("qwj") || gwspDetailBean.getJSON_sliptype().equals("QWJ")
                    || gwspDetailBean.getJSON_sliptype().equals("hwj") || gwspDetailBean.getJSON_sliptype().equals("HWJ")
                    || gwspDetailBean.getJSON_sliptype().equals("hqkfqwj") || gwspDetailBean.getJSON_sliptype().equals("HQKFQWJ")) {

                Intent intent = new Intent(WcydgwListActivity_search.this, PtwjDetailActiviy.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                // Only the plain-document screen also receives the row's slip description as
                // "kind".
                intent.putExtra("kind", gwspDetailBean.getJSON_slipdesc());
                startActivity(intent);

            }
            else if (gwspDetailBean.getJSON_sliptype().equals("tfd") || gwspDetailBean.getJSON_sliptype().equals("TFD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, XfwtDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);

            }
            else if (gwspDetailBean.getJSON_sliptype().equals("dhd") || gwspDetailBean.getJSON_sliptype().equals("DHD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, DhtzdDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }
            else if (gwspDetailBean.getJSON_sliptype().equals("jbd") || gwspDetailBean.getJSON_sliptype().equals("JBD") || gwspDetailBean.getJSON_sliptype().equals("zfjbd") || gwspDetailBean.getJSON_sliptype().equals("ZFJBD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, XjcljbdDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            } else if (gwspDetailBean.getJSON_sliptype().equals("zfdbd") || gwspDetailBean.getJSON_sliptype().equals("ZFDBD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, KsrmzfDbdDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }
            else if (gwspDetailBean.getJSON_sliptype().equals("swbjbd") || gwspDetailBean.getJSON_sliptype().equals("SWBJBD")) {
                Intent intent = new Intent(WcydgwListActivity_search.this, SwbjbdDetailActivity.class);
                intent.putExtra("GwspDetailBean", gwspDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }

            else {
                // A type with no matching branch gets only this notice, and no screen opens.
                new AlertDialog.Builder(WcydgwListActivity_search.this).setTitle("提示：").setMessage("暂未支持查看该类型的公文,请等待版本更新!").setPositiveButton("确定", null).show();
            }
        }
    };

    /**
     * 广播接收器，来接收通知
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload runs 800 ms after the broadcast, posted through a Handler on the main
            // thread, which is where onReceive is called for a receiver registered without a
            // handler.
            if (intent.getAction().equals("psUploadSuccessful")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads from the first page, so the acted-on document shows its new state.
                        isFirstLoad = true;
                        loadQwqbEventList();
                    }
                }, 800);
            }
        }
    }
}
