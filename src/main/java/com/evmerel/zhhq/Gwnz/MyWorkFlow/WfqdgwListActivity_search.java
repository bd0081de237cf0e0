/*
 * Shows a paged list of workflow documents matching the SearchBean filters passed in the launching
 * intent, letting the user open each document's detail screen. loadQwqbEventList posts the
 * filters, the stored login id and the page number to the server, and loadEventListCallback parses
 * the JSON array and appends it to docList, which the inline adapter renders. Pull-down, the
 * initial automatic refresh and the "psUploadSuccessful" broadcast all reload from page one, while
 * pull-up fetches the next page. index, isFirstLoad, requestSerial and docList are shared by all
 * these paths, and a serial number keeps late responses from older requests out of the list.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Gbgl.Bean.WfqdgwDetailBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class WfqdgwListActivity_search extends AppCompatActivity {
    PullToRefreshListView emergencyResponseListView;
    Toolbar toolBar;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    private SearchBean searchBean;
    /**
     * True while a load should restart from page one; it is set before loadQwqbEventList is called
     * and cleared once a response is applied.
     */
    boolean isFirstLoad;
    /**
     * Next page number to request, starting at 1. It is advanced only after a successful response,
     * so a failed request leaves it unchanged.
     */
    int index = 1;
    /**
     * Incremented for each request; a callback compares its captured copy with this value to tell
     * whether it belongs to the latest request.
     */
    int requestSerial = 0;
    /**
     * Rows shown by the adapter, accumulated page by page and cleared only when a reload from page
     * one begins.
     */
    List<WfqdgwDetailBean> docList = new ArrayList<>();

    BroadcastReceiver receiver;
    String fromType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_search_data_activity);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a SearchBean there is nothing to query, so the screen closes before the list and
        // the receiver are set up.
        searchBean = (SearchBean) getIntent().getExtras().getSerializable("searchBean");
        if(searchBean == null){
            finish();
            return;
        }
        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pull-down to reload from page one and pull-up to fetch the next page.
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);  // Set the adapter
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        // Nothing else requests data, so showing the refreshing state after a short delay is what
        // starts the first page load, through the pull-down listener.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                emergencyResponseListView.setRefreshing();
            }
        }, 500);
        updataBoradcastReceiver();

    }
    /**
     * Registers a Receiver for "psUploadSuccessful" so the list reloads after another screen
     * reports a completed action.
     */
    public void updataBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("psUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver,myIntentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when onCreate finished early for a missing SearchBean, so it is
        // unregistered only when it was registered.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }

    /**
     * Requests the page at index using the search filters and the stored login id. Results are
     * appended to docList in onResponse.
     */
    public void loadQwqbEventList(){

        // Clearing the list and index before the request means a reload shows an empty list until
        // page one arrives, rather than appending page one after old rows.
        if(isFirstLoad){
            index = 1;
            docList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }
        // The callback built further down captures this new value, so it must be incremented
        // before the request is created.
        requestSerial++;
        SharedPreferences info = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = info.getString("loginid","");
        String title  = searchBean.getBiaoti();
        String title1 = "";
        // Each filter left null or empty by the search form is sent as an empty string, so every
        // key is always present in the request body.
        if(!TextUtils.isEmpty(title)){
            title1 = title;
        }
        String bianh = searchBean.getBianh();
        String bianh1 = "";
        if(!TextUtils.isEmpty(bianh)){
            bianh1 = bianh;
        }
        String leiBie = searchBean.getDjlb();
        String leiBie1 = "";
        if(!TextUtils.isEmpty(leiBie)){
            leiBie1 = leiBie;
        }
        String endT = searchBean.getEndT();
        String endT1 = "";
        if(!TextUtils.isEmpty(endT)){
            endT1 = endT;
        }
        String starT = searchBean.getStarT();
        String starT1 = "";
        if(!TextUtils.isEmpty(starT)){
            starT1 = starT;
        }
        Map<String,String> params1 = new HashMap<>();
        // The page size of 10 here is what the callback's "size <= 9" test relies on to detect the
        // last page.
        params1.put("intPageSize", "10");
        params1.put("intCurrentPage", String.valueOf(index));
        params1.put("strMenuID", "0");
        params1.put("checkGuid",bianh1);
        params1.put("rq1",starT1);
        params1.put("rq2",endT1);
        params1.put("title",title1);
        params1.put("loginid",loginId);
        params1.put("slipDesc",leiBie1);
        String mBaseURL = MyApplication.mBaseUrl;
        String Url = mBaseURL+"oanew1.asmx/getMainFlow_new";
        Log.i("intCurrentPage",String.valueOf(index));
        Log.i("intCurrentPage",params1.toString());
        // The map is sent as a JSON string body, not as form fields.
        OkHttpUtils.postString()
                .url(Url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params1))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }
    public class loadEventListCallback extends Callback<Object> {
        /**
         * Initialized when the callback is created inside loadQwqbEventList, after requestSerial
         * was incremented, so it holds the serial of the request this callback serves. Example: a
         * pull-up makes serial 3, then a broadcast reload makes serial 4; the late page for 3 is
         * dropped.
         */
        final int serial = requestSerial;

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body must be a JSON array of objects; each element is mapped by Gson to a
            // WfqdgwDetailBean. A body that is not an array throws here, and the library then
            // reports the failure through onError.
            String jsonString = response.body().string();
            Log.e("string","string="+jsonString);
            JSONArray json = new JSONArray(jsonString);
            List<WfqdgwDetailBean> searchResult = new ArrayList<WfqdgwDetailBean>();
            for(int i=0;i<json.length();i++) {
                JSONObject object = (JSONObject) json.get(i);
                WfqdgwDetailBean eventBean = new Gson().fromJson(object.toString(), WfqdgwDetailBean.class);
                searchResult.add(eventBean);
            }
            return searchResult;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error",e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int i) {
            // Responses from superseded requests are ignored, so they neither add rows nor advance
            // index.
            if(serial != requestSerial){
                return;
            }
            List<WfqdgwDetailBean> searchResult = (List<WfqdgwDetailBean>) response;
            docList.addAll(searchResult);
            // The empty message depends on the whole list, not the page, so a short last page
            // keeps earlier rows visible.
            if(docList.size() == 0){
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoBackBtn.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有我发起的公文...");
            }
            else{
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if(searchResult.size() == 0){
                if(isFirstLoad){
                }
            }
            // With a page size of 10, nine or fewer rows means the server had no more. Example: a
            // pull-up returning 7 rows shows the "all loaded" toast; a reload returning 7 rows
            // shows no toast because isFirstLoad is still true at this point.
            if(searchResult.size() <=9){
                if(!isFirstLoad)
                    Toast.makeText(WfqdgwListActivity_search.this,"全部加载完毕!",Toast.LENGTH_SHORT).show();
            }

            // The next pull-up requests the following page; after a reload index goes from 1 to 2.
            index++;
            isFirstLoad = false;
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();
        }
    }

    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Do work to refresh the list here.
                    isFirstLoad = true;
                    loadQwqbEventList();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Keeps the current rows and index so the next page is appended.
                    isFirstLoad = false;
                    loadQwqbEventList();
                }
            };

    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return docList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused, with their child views cached in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(WfqdgwListActivity_search.this).inflate(R.layout.item_gwqp, null);
                holder.circleTV = (TextView) convertView.findViewById(R.id.tv_circle);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_event_title);
                holder.eventNumberTV = (TextView) convertView.findViewById(R.id.tv_event_number);
                holder.eventTimeTV = (TextView) convertView.findViewById(R.id.tv_event_time);
                holder.fqrTV = (TextView) convertView.findViewById(R.id.tv_fqr);
                holder.dqclrTV = (TextView) convertView.findViewById(R.id.tv_dqclr);
                holder.ztTV = (TextView) convertView.findViewById(R.id.tv_zt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WfqdgwDetailBean eventData = docList.get(position);
            holder.circleTV.setText(eventData.getSlipDesc());
            // Server titles use "<br>" for line breaks, turned into newlines for display.
            holder.titleTV.setText(eventData.getTitile().replace("<br>","\n"));
            holder.eventNumberTV.setText(eventData.getCheckGuid()+"");
            holder.eventTimeTV.setText("发起时间: "+eventData.getCheckdate());
            holder.fqrTV.setText("发起人: "+eventData.getUsername());
            String strdqclrTV = eventData.getNeedcheck();

            // An empty handler string hides the "current handler" row entirely. Otherwise the
            // separators become commas and a trailing unclosed "</br" is removed. Example:
            // "A</br>B<br>C" is shown as "A,B,C".
            if(!strdqclrTV.equals("")){
                holder.dqclrTV.setVisibility(View.VISIBLE);
                String strdqclrTV1 = strdqclrTV.replace("</br>", ",").replace("<br>", ",").replace("</br", "");
                holder.dqclrTV.setText("当前处理人:"+strdqclrTV1);
            } else {
                holder.dqclrTV.setVisibility(View.GONE);
            }
            holder.ztTV.setText("状态: "+eventData.getStepcode());

            return convertView;
        }

        class ViewHolder {
            public TextView circleTV ;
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
            // The click position counts one row ahead of the data, so subtracting one maps it back
            // to its docList entry.
            WfqdgwDetailBean eventData = docList.get(position-1);
            // The document type in sliptype picks the detail screen, matching either the
            // all-lowercase or all-uppercase spelling. Every screen gets the bean and fromType
            // "show"; the general-document screen also gets slipDesc as "kind".
            if(eventData.getSliptype().equals("dbd") || eventData.getSliptype().equals("DBD") || eventData.getSliptype().equals("xfd") || eventData.getSliptype().equals("XFD")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, DbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else if(eventData.getSliptype().equals("bwd") || eventData.getSliptype().equals("BWD")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, BwdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else if (eventData.getSliptype().equals("pwj") || eventData.getSliptype().equals("PWJ")
                    || eventData.getSliptype().equals("qwj") || eventData.getSliptype().equals("QWJ")
                    ||eventData.getSliptype().equals("hwj") || eventData.getSliptype().equals("HWJ")
                    ||eventData.getSliptype().equals("hqkfqwj") || eventData.getSliptype().equals("HQKFQWJ")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, PtwjDetailActiviy.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                intent.putExtra("kind",eventData.getSlipDesc());
                startActivity(intent);
            }
            else if (eventData.getSliptype().equals("tfd") || eventData.getSliptype().equals("TFD") ){
                Intent intent = new Intent(WfqdgwListActivity_search.this, XfwtDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else if (eventData.getSliptype().equals("dhd") || eventData.getSliptype().equals("DHD")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, DhtzdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else if(eventData.getSliptype().equals("jbd") || eventData.getSliptype().equals("JBD") || eventData.getSliptype().equals("zfjbd") || eventData.getSliptype().equals("ZFJBD")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, XjcljbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else if (eventData.getSliptype().equals("zfdbd") || eventData.getSliptype().equals("ZFDBD")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, KsrmzfDbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else if (eventData.getSliptype().equals("swbjbd") || eventData.getSliptype().equals("SWBJBD")){
                Intent intent = new Intent(WfqdgwListActivity_search.this, SwbjbdDetailActivity.class);
                intent.putExtra("WfqdgwDetailBean",eventData);
                intent.putExtra("fromType","show");
                startActivity(intent);
            }
            else {
                // Types with no matching screen only show a notice dialog, and nothing is started.
                new AlertDialog.Builder(WfqdgwListActivity_search.this)
                        .setTitle("提示：")
                        .setMessage("暂未支持查看该类型的公文,请等待版本更新!")
                        .setPositiveButton("确定", null)
                        .show();
            }


        }
    };

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the first page, so the acted-on document shows its new state.
            if(intent.getAction().equals("psUploadSuccessful")){
                // Reloads from page one after a short delay, so the acted-on document shows its
                // new state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstLoad = true;
                        loadQwqbEventList();
                    }
                },800);

            }
        }
    }
}
