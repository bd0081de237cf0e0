/*
 * Shows a paged, pull-to-refresh list of workflow documents from the server's getMainFlow
 * endpoint, using the menu id passed in as eventid and the login id from the userInfo preferences.
 * Pulling down reloads from page 1, and so does the automatic refresh shortly after the screen
 * opens. Pulling up appends the next page of ten, and a psUploadSuccessful broadcast also triggers
 * a reload. The request method and its callback share docList, index, isFirstLoad and
 * requestSerial, and the callback drops any response whose request was overtaken by a newer one.
 * Tapping a row opens a detail screen chosen by the document's slip type, or shows a notice when
 * that type is not handled.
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gbgl.Bean.WfqdgwDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.KsrmzfDbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PtwjDetailActiviy;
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

public class WfqdgwListActivity extends AppCompatActivity {
    /**
     * True when the pending load should replace the list from page 1; false when it should append.
     * onResponse sets it back to false after each accepted page.
     */
    boolean isFirstLoad;
    /**
     * One-based number of the page the next request asks for. It only advances when a response is
     * accepted, so after a failed load the same page is requested again.
     */
    int index = 1;
    Toolbar toolBar;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    PullToRefreshListView emergencyResponseListView;
    /**
     * Backs the adapter and the click handler; rows are read from it by position, and it grows one
     * page at a time.
     */
    List<WfqdgwDetailBean> docList = new ArrayList<>();
    String fromType = "";
    /**
     * Sent as strMenuID. "0" gives the top-level list; any other value switches the screen to the
     * sub-flow title and hides the search entry.
     */
    String eventid = "0";
    /**
     * Raised once per request; each callback keeps the value current when it was built, so late
     * responses from older requests can be spotted.
     */
    int requestSerial = 0;

    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_wqfdgw);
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
        noInfoBackBtn = (Button)findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.tv_search);
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search intent carries no extras, so this preference value is written first,
                // before the search screen starts.
                SharedPreferencesHelper.putString(WfqdgwListActivity.this, "fq_cy", "发起");
                Intent intent = new Intent(WfqdgwListActivity.this, GwSearchActivity.class);
                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        // A recreated activity takes the id saved by onSaveInstanceState; a fresh start takes it
        // from the launching intent.
        if(savedInstanceState!=null) {
            // fall back to the launching intent when the saved state holds no id
            eventid = savedInstanceState.getString("eventid", intent.getStringExtra("eventid"));
        }
        else{
            eventid = intent.getStringExtra("eventid");
        }
        // Any id other than "0" marks a sub-flow list: search is hidden and the toolbar title
        // becomes 子流程列表.
        if(!eventid.equals("0")){
            titleTV.setVisibility(View.GONE);
            TextView navi_titleTV = (TextView)findViewById(R.id.tv_navi_titile);
            navi_titleTV.setText("子流程列表");
        }
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH turns on the header (pull down, reload) and the footer (pull up, next page).
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy targets only the footer, so the 上拉加载 hint shows only below the
        // list; the labels set after it apply to both header and footer.
        ILoadingLayout startLabel = emergencyResponseListView.getLoadingLayoutProxy(false, true);
        startLabel.setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);
        // Starts the first load half a second after creation by putting the list into its
        // refreshing state, which calls the refresh listener rather than calling loadQwqbEventList
        // directly.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        };
        handler.postDelayed(r, 500);
        // Registered here and unregistered in onDestroy, so reloads can be triggered for as long
        // as the activity exists.
        updataBoradcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        // Stores the menu id under the same key onCreate reads back.
        savedInstanceState.putString("eventid", eventid);
    }

    public void updataBoradcastReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is filtered, and onReceive checks it again before reloading.
        intentFilter.addAction("psUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the first page, so the acted-on document shows its new state.
            if (intent.getAction().equals("psUploadSuccessful")) {
                // Waits 800 ms, then reloads page 1 by the same path as a pull-down.
                new Handler().postDelayed(new Runnable() {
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
        // Pairs with the single registration made in onCreate.
        unregisterReceiver(receiver); //取消注册
    }

    /**
     * Both directions go through loadQwqbEventList; the only difference is isFirstLoad, which
     * decides between replacing and appending.
     */
    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {// 下拉刷新
            isFirstLoad = true;
            loadQwqbEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {// 上拉加载
            isFirstLoad = false;
            loadQwqbEventList();
        }
    };
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Counts only loaded beans. The header row that the pull-to-refresh list adds sits
            // outside the adapter, which is why clicked positions are off by one.
            return docList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; callers read docList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: views are looked up once when a row is inflated, kept in the tag,
            // and reused when the list recycles the row.
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(WfqdgwListActivity.this).inflate(R.layout.item_gwqp, null);
                mViewHolder.circleTV = (TextView) convertView.findViewById(R.id.tv_circle);
                mViewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_event_title);
                mViewHolder.eventNumberTV = (TextView) convertView.findViewById(R.id.tv_event_number);
                mViewHolder.eventTimeTV = (TextView) convertView.findViewById(R.id.tv_event_time);
                mViewHolder.fqrTV = (TextView) convertView.findViewById(R.id.tv_fqr);
                mViewHolder.dqclrTV = (TextView) convertView.findViewById(R.id.tv_dqclr);
                mViewHolder.ztTV = (TextView) convertView.findViewById(R.id.tv_zt);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            WfqdgwDetailBean wfqdgwDetailBean = docList.get(position);
            String cycle = wfqdgwDetailBean.getSlipDesc();
            mViewHolder.circleTV.setText(cycle);
            // Titles may carry <br> tags; these become line breaks so a title can wrap onto
            // several lines.
            mViewHolder.titleTV.setText(wfqdgwDetailBean.getTitile().replace("<br>", "\n"));
            mViewHolder.eventNumberTV.setText(wfqdgwDetailBean.getCheckGuid() + "");
            mViewHolder.eventTimeTV.setText("发起时间: " + wfqdgwDetailBean.getCheckdate());
            mViewHolder.fqrTV.setText("发起人: " + wfqdgwDetailBean.getUsername());
            // An empty needcheck hides the current-handler row instead of showing an empty label.
            String dqclr = wfqdgwDetailBean.getNeedcheck();
            if(!dqclr.equals("")){
                mViewHolder.dqclrTV.setVisibility(View.VISIBLE);
                // Tag variants become commas and a dangling "</br" is dropped. For example,
                // "A</br>B<br>C</br" becomes "A,B<br>C</br", then "A,B,C</br", then "A,B,C".
                dqclr = dqclr.replace("</br>",",").replace("<br>",",").replace("</br","");
                mViewHolder.dqclrTV.setText("当前处理人:"+dqclr);
            } else {
                mViewHolder.dqclrTV.setVisibility(View.GONE);
            }
            mViewHolder.ztTV.setText("状态: " + wfqdgwDetailBean.getStepcode());

            return convertView;
        }

        class ViewHolder {
            public TextView circleTV;
            public TextView titleTV;
            public TextView eventNumberTV;
            public TextView eventTimeTV;
            public TextView fqrTV;
            public TextView dqclrTV;
            public TextView ztTV;
        }
    };
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list counts its refresh header as row 0, so the clicked position
            // is one ahead of the index into docList.
            WfqdgwDetailBean wfqdgwDetailBean = docList.get(position - 1);
            // Slip types match only in all-lowercase or all-uppercase form, so a mixed-case value
            // such as "Dbd" falls through to the notice dialog. Each branch passes the bean and
            // fromType "show" to its detail screen.
            if (wfqdgwDetailBean.getSliptype().equals("dbd")
                    || wfqdgwDetailBean.getSliptype().equals("DBD")
                    || wfqdgwDetailBean.getSliptype().equals("xfd")
                    || wfqdgwDetailBean.getSliptype().equals("XFD")) {
                Intent intent = new Intent(WfqdgwListActivity.this, DbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }
            else if (wfqdgwDetailBean.getSliptype().equals("bwd")
                    || wfqdgwDetailBean.getSliptype().equals("BWD")
                    ){
                Intent intent = new Intent(WfqdgwListActivity.this, BwdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }else if (wfqdgwDetailBean.getSliptype().equals("pwj")
                    || wfqdgwDetailBean.getSliptype().equals("PWJ")
                    || wfqdgwDetailBean.getSliptype().equals("qwj")
                    || wfqdgwDetailBean.getSliptype().equals("QWJ")
                    || wfqdgwDetailBean.getSliptype().equals("hwj")
                    || wfqdgwDetailBean.getSliptype().equals("HWJ")
                    || wfqdgwDetailBean.getSliptype().equals("hqkfqwj")
                    || wfqdgwDetailBean.getSliptype().equals("HQKFQWJ")) {
                Intent intent = new Intent(WfqdgwListActivity.this, PtwjDetailActiviy.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                // This screen serves several slip types (pwj, qwj, hwj, hqkfqwj), so it also gets
                // the slip description as kind.
                intent.putExtra("kind",wfqdgwDetailBean.getSlipDesc());
                startActivity(intent);
            }else if (wfqdgwDetailBean.getSliptype().equals("tfd")
                    || wfqdgwDetailBean.getSliptype().equals("TFD")
                    ){
                Intent intent = new Intent(WfqdgwListActivity.this, XfwtDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }else if(wfqdgwDetailBean.getSliptype().equals("dhd")
                    || wfqdgwDetailBean.getSliptype().equals("DHD")
                    ){
                Intent intent = new Intent(WfqdgwListActivity.this, DhtzdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }else if(wfqdgwDetailBean.getSliptype().equals("jbd")
                    || wfqdgwDetailBean.getSliptype().equals("JBD")
                    || wfqdgwDetailBean.getSliptype().equals("zfjbd")
                    || wfqdgwDetailBean.getSliptype().equals("ZFJBD")){
                Intent intent = new Intent(WfqdgwListActivity.this, XjcljbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }else if(wfqdgwDetailBean.getSliptype().equals("zfdbd")
                    || wfqdgwDetailBean.getSliptype().equals("ZFDBD")){
                Intent intent = new Intent(WfqdgwListActivity.this, KsrmzfDbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }else if(wfqdgwDetailBean.getSliptype().equals("swbjbd")
                    || wfqdgwDetailBean.getSliptype().equals("SWBJBD")){
                Intent intent = new Intent(WfqdgwListActivity.this, SwbjbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean", wfqdgwDetailBean);
                intent.putExtra("fromType", "show");
                startActivity(intent);
            }else {
                // An unmatched slip type only shows a notice; no screen is opened.
                AlertDialog.Builder builder = new AlertDialog.Builder(WfqdgwListActivity.this);
                builder.setTitle("提示：")
                        .setMessage("暂未支持查看该类型的公文,请等待版本更新!")
                        .setPositiveButton("确定", null)
                        .show();
            }
        }
    };

    public void loadQwqbEventList() {
        // The reset happens before the request, so old rows vanish at once and the page counter
        // restarts at 1.
        if (isFirstLoad) {
            index = 1;
            docList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        // Must run before the callback is built at the end of this method, because the callback
        // copies requestSerial in its field initializer.
        requestSerial++;
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = preferences.getString("loginid", "");
        Map<String, String> params = new HashMap<>();
        // Ten rows per page; onResponse treats a page of nine or fewer rows as the last one.
        params.put("intPageSize", "10");
        params.put("intCurrentPage", String.valueOf(index));
        params.put("strMenuID", eventid);
        // The filter fields are sent empty, so the request carries no search criteria.
        params.put("checkGuid", "");
        params.put("rq1", "");
        params.put("rq2", "");
        params.put("title", "");
        params.put("loginid", loginid);
        Log.i("intCurrentPage", String.valueOf(index));
        String subUrl = MyApplication.mBaseUrl + "oanew.asmx/getMainFlow";
        // The map is sent as a JSON string body rather than as form fields, and tag(this) marks
        // the request with this activity.
        OkHttpUtils.postString().url(subUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params)).tag(this).build().execute(new loadEventListCallback());
    }

    public class loadEventListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        /**
         * Captured when the callback is created, right after requestSerial was raised, so it
         * identifies exactly this request.
         */
        final int serial = requestSerial;

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Expects a top-level JSON array; each element is turned into a bean with Gson,
            // keeping the server's order.
            String result = response.body().string();
            JSONArray jsonArray = new JSONArray(result);
            List<WfqdgwDetailBean> wfqdgwDetailBeanList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(index);
                WfqdgwDetailBean wfqdgwDetailBean = new Gson().fromJson(jsonObject.toString(), WfqdgwDetailBean.class);
                wfqdgwDetailBeanList.add(wfqdgwDetailBean);
            }
            return wfqdgwDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Shows the error panel and its back button. index is not advanced, so the next load
            // asks for the same page.
            Log.i("error", e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            // A newer request started after this one was sent, for example a pull-down while a
            // pull-up was still in flight. Appending this stale page would mix old rows into the
            // reloaded list.
            if (serial != requestSerial) {
                return;
            }
            List<WfqdgwDetailBean> wfqdgwDetailBeanList = (List<WfqdgwDetailBean>) (response);
            docList.addAll(wfqdgwDetailBeanList);
            // The empty panel depends on the whole list, not on this page, so an empty last page
            // after earlier ones keeps the list visible.
            if (docList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoBackBtn.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有我发起的公文...");
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if (wfqdgwDetailBeanList.size() == 0) {
                if (isFirstLoad) {
                }
            }
            // With pages of ten, nine or fewer rows means nothing is left to load. The toast
            // appears only for pull-up loads: seven rows on page 3 shows it, but a first page of
            // seven does not.
            if (wfqdgwDetailBeanList.size() <= 9) {
                if (!isFirstLoad)
                    Toast.makeText(WfqdgwListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Moves on only after a page is accepted. When page 1 arrives, index becomes 2, so the
            // next pull-up asks for page 2.
            index++;
            isFirstLoad = false;
            emergencyResponseListAdapter.notifyDataSetChanged();
            // Ends the header or footer animation started by the pull or by the automatic refresh.
            emergencyResponseListView.onRefreshComplete();
        }
    }
}
