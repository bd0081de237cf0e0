/*
 * Shows a paged list of check records with pull-to-refresh, and the string checkType picks the
 * filter the list is requested with. In "input" mode the screen also loads the company's details
 * and offers two actions: a quick check-in that posts a new record built from those details and
 * the user's stored info, and a button that opens TzzlbInputActivity in add mode. Paging state
 * lives in index, isFirstLoad and newJcDetailList. A successful submit or an
 * "eventUploadSuccessful" broadcast scrolls to the top and reloads from the first page. The fields
 * hud and companyDetailList are shared between the network callbacks and the click handlers.
 */
package com.evmerel.zhhq.Environment.Tzzlb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
import com.evmerel.zhhq.Environment.Bean.JcDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TzzlbQuickCheckInActivity extends AppCompatActivity {

    @BindView(R.id.btn_quick_check_in )
    Button quickCheckinBtn;
    @BindView(R.id.btn_add_check)
    Button addCheckBtn;
    @BindView(R.id.tv_navi_titile)
    TextView naviTitleTV;
    @BindView(R.id.layout_double_btn)
    LinearLayout doubleBtnLayout;
    /**
     * Not bound by ButterKnife; it is looked up by id in onCreate.
     */
    PullToRefreshListView companyCheckListView;
    /**
     * 1-based startIndex sent to the server; reset to 1 on a first load and advanced by 10 after
     * each response.
     */
    int index = 1;
    /**
     * True for a reload from the top, which clears the list and resets index, and false for a
     * pull-up that appends; the response handler also uses it to pick which toast to show.
     */
    boolean isFirstLoad;
    BroadcastReceiver receiver;
    /**
     * Only one HUD is held at a time, and each flow dismisses the current one before replacing it,
     * so a delayed dismiss closes whichever HUD is stored here when it runs.
     */
    KProgressHUD hud;
    List<JcDetailBean> newJcDetailList =new ArrayList<>();
    /**
     * Filled by loadCompanyDetailCallback; the quick check-in reads only its first entry.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();
    String companyLoginid,checkType,searchCompanyName,currentCompanyName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_quick_check_in);
        ButterKnife.bind(this);
        Toolbar navigationBar = (Toolbar) findViewById(R.id.tb_navigation);
        navigationBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TzzlbQuickCheckInActivity.this.finish();
            }
        });

        naviTitleTV.setText("新增检查");
        Intent intent = getIntent();
        //判断是重新创建还是新创建
        if (savedInstanceState == null){
            // The checkType extra is required, since it is dereferenced with equals directly.
            // "input" mode needs the company id and name, which serve both as the list filter and
            // for the company lookup; "company" mode needs only the search name.
            checkType = intent.getStringExtra("checkType");
            if (checkType.equals("input")){
                companyLoginid = intent.getStringExtra("companyLoginid");
                currentCompanyName = intent.getStringExtra("companyName");
            }
            else if (checkType.equals("company")){
                searchCompanyName = intent.getStringExtra("searchCompanyName");
            }
        }
        else {
            // On recreation the same values come back from the keys written in
            // onSaveInstanceState, with the same per-mode rules.
            checkType = savedInstanceState.getString("checkType");
            if (checkType.equals("input")){
                companyLoginid = savedInstanceState.getString("companyLoginid");
                currentCompanyName = savedInstanceState.getString("companyName");
            }
            else if (checkType.equals("company")){
                searchCompanyName = savedInstanceState.getString("searchCompanyName");
            }
        }
        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);
        // BOTH enables pull-down to reload and pull-up to fetch the next page, and both go to
        // companyCheckListRefreshListener.
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);
        // The adapter and listeners are field initializers, so they already exist when onCreate
        // wires them here.
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);
        companyCheckListView.setShowIndicator(false);
        //先延时，后刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starting the refresh from code drives the list's refresh listener down its
                // pull-down path, which gives the first page load.
                companyCheckListView.setRefreshing();
            }
        }, 500);
        addCheckBtn .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons stay visible only in input mode, where companyLoginid has been set
                // from the intent or the saved state.
                Intent intent = new Intent(TzzlbQuickCheckInActivity.this,TzzlbInputActivity.class);
                intent.putExtra("type","add");
                intent.putExtra("companyLoginid",companyLoginid);
                TzzlbQuickCheckInActivity.this.startActivity(intent);
            }
        });
        addCheckBtn.setText("开始检查");
        // Only input mode fetches company details, because only the quick check-in uses them.
        if (checkType.equals("input")){
            loadCompanyInfo();
        }
        quickCheckinBtn.setOnClickListener(quickCheckinClickListener);
        // Registered once per creation; onDestroy unregisters this same receiver.
        updataBoradcastReceiver();
        if (!checkType.equals("input")){
            //非入账录入的检查详情界面无按钮
            doubleBtnLayout.setVisibility(View.GONE);
            // Replaces the title set earlier, so only input mode keeps the add-check title.
            naviTitleTV.setText("检查情况查看");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the fields the current mode reads back, under the same keys onCreate uses.
        outState.putString("checkType",checkType);
        if (checkType.equals("input")){
            outState.putString("companyLoginid",companyLoginid);
            outState.putString("companyName",currentCompanyName);
        }
        else if (checkType.equals("company")){
            outState.putString("searchCompanyName",searchCompanyName);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; the list just reloads with the current filters
        // after the same 500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);
    }

    public void updataBoradcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one Receiver.onReceive checks.
        intentFilter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //不要忘记解绑广播，否则会出错
        unregisterReceiver(receiver);
    }
    //检查记录列表上下拉刷新监听
    PullToRefreshBase.OnRefreshListener2 companyCheckListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Marking a first load makes loadCompanyCheckList reset index to 1 and clear the list
            // before requesting.
            isFirstLoad = true;
            loadCompanyCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Keeps the rows already loaded and asks for the next 10 starting at the current
            // index.
            isFirstLoad = false;
            loadCompanyCheckList();
        }
    };
    //检查记录列表适配器
    BaseAdapter companyCheckListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return newJcDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a bean; the click handler reads newJcDetailList
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Row views are recycled, with their text views cached in a ViewHolder kept in the
            // view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(TzzlbQuickCheckInActivity.this).inflate(R.layout.item_list_company_check, null);
                holder.companyNameTV = (TextView) view.findViewById(R.id.tv_company_name);
                holder.jcryNameTV = (TextView) view.findViewById(R.id.tv_jcry);
                holder.jrrqTV = (TextView) view.findViewById(R.id.tv_jc_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            JcDetailBean jcDetailBean = newJcDetailList.get(position);
            holder.companyNameTV.setText(jcDetailBean.getCompanyName());
            holder.jcryNameTV.setText(jcDetailBean.getChecker());
            // A posttime ending in " 0:00:00" shows only its date part, and any other time is
            // kept. getPosttime must not return null here.
            holder.jrrqTV.setText(jcDetailBean.getPosttime().replace(" 0:00:00",""));
            return view;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
        }
    };
    //检查记录列表监听
    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list counts its refresh header as position 0, so one is
            // subtracted to index newJcDetailList.
            JcDetailBean jcDetailBean = newJcDetailList.get(position-1);
            Intent intent = new Intent(TzzlbQuickCheckInActivity.this,TzzlbInputActivity.class);
            // Opens the record in "show" mode, so JcDetailBean must be Serializable or Parcelable
            // for putExtra to accept it.
            intent.putExtra("jcDetailBean",jcDetailBean);
            intent.putExtra("type","show");
            TzzlbQuickCheckInActivity.this.startActivity(intent);
        }
    };
    //快速入账点击监听
    View.OnClickListener quickCheckinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ImageView image = new ImageView(TzzlbQuickCheckInActivity.this);
            image.setImageResource(R.drawable.suprise);
            // This HUD cannot be cancelled, so it stays until eventUploadCallBack dismisses it.
            hud = KProgressHUD.create(TzzlbQuickCheckInActivity.this)
                    .setCustomView(image)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // The user's identity comes from the "userInfo" preferences, and each missing value
            // defaults to an empty string.
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String loginid = sharedPreferences.getString("loginid","");
            String departid = sharedPreferences.getString("departid","");
            String depart = sharedPreferences.getString("depart","");
            String realName = sharedPreferences.getString("realName","");
            String companyName ="";
            String address="";
            String frdb="";
            String tel="";
            String x="";
            String y="";
            // If the company lookup has not finished or has failed, the company fields go out
            // empty while companyLoginid is still sent.
            if (companyDetailList.size()>0){
                EnvironmentCompanyDetailBean tempCompany = companyDetailList.get(0);
                companyName= tempCompany.getCompanyName();
                address = tempCompany.getAddress();
                frdb  = tempCompany.getFrdb();
                tel  = tempCompany.getTel();
                x  = tempCompany.getX();
                y  = tempCompany.getY();
            }
            Calendar calendar;
            calendar = Calendar.getInstance();
            // Both strings are formatted from the same Calendar taken at click time.
            String checkDate = DateFormat.format("yyy/MM/dd",calendar).toString();
            String startTime = DateFormat.format("yyy/MM/dd HH:mm:ss",calendar).toString();
            //第一步 对接口文档
            Map Information_value_map = new HashMap();//JSON数据的键值对关系
            // Sends an "add" record with an empty bh and empty checklist answers. Only identity,
            // company details, checker, checkDate and coordinates carry values.
            Information_value_map.put("action","add");
            Information_value_map.put("bh","");
            Information_value_map.put("loginid",loginid);
            Information_value_map.put("realName",realName);
            Information_value_map.put("depart",depart);
            Information_value_map.put("departid",departid);
            Information_value_map.put("companyName",companyName);
            Information_value_map.put("companyLoginid",companyLoginid);
            Information_value_map.put("frdb",frdb);
            Information_value_map.put("address",address);
            Information_value_map.put("tel",tel);
            Information_value_map.put("ifhp","");
            Information_value_map.put("ifstsys","");
            Information_value_map.put("ifpwxkz","");
            Information_value_map.put("pwxkz","");
            Information_value_map.put("ifjlpwf","");
            Information_value_map.put("jlpwf","");
            Information_value_map.put("ifdjxm","");
            Information_value_map.put("ifwgxmqlml","");
            Information_value_map.put("ifgbjg","");
            Information_value_map.put("ifhbzd","");
            Information_value_map.put("iffsclss","");
            Information_value_map.put("ifezfsjk","");
            Information_value_map.put("ifgyfsjrszgw","");
            Information_value_map.put("gyfslysl","");
            Information_value_map.put("gyfsifjgxy","");
            Information_value_map.put("ifshwsjrszgw","");
            Information_value_map.put("shwslysl","");
            Information_value_map.put("shwsifjgxy","");
            Information_value_map.put("ifwsezp","");
            Information_value_map.put("ifyjqq","");
            Information_value_map.put("scqyfsdl","");
            Information_value_map.put("ifgl","");
            Information_value_map.put("ifgylj","");
            Information_value_map.put("ifdy10zd","");
            Information_value_map.put("glrl","");
            Information_value_map.put("ifgyfq","");
            Information_value_map.put("gyfqifyzzpf","");
            Information_value_map.put("iffqclss","");
            Information_value_map.put("iffqzxjk","");
            Information_value_map.put("fqpfkbzp","");
            Information_value_map.put("ywfcs","");
            Information_value_map.put("wfbe","");
            Information_value_map.put("wfzyht","");
            Information_value_map.put("wfbzp","");
            Information_value_map.put("wfcc","");
            Information_value_map.put("hfs1","");
            Information_value_map.put("hfs2","");
            Information_value_map.put("hjyjye","");
            Information_value_map.put("yjyebe","");
            Information_value_map.put("remark","");
            Information_value_map.put("bchecker","");
            Information_value_map.put("checker",realName);
            Information_value_map.put("checkDate",checkDate);
            Information_value_map.put("clfs","");
            Information_value_map.put("x",x);
            Information_value_map.put("y",y);
            Log.i("info",loginid+","+realName+","+depart+","+departid+","+companyName+","+frdb+","+address+","+tel+","+x+","+y);
            //第二步 传输接口
            String url = MyApplication.mBaseUrl + "hb.asmx/addhb_brxdCheck";
            // The POST runs asynchronously; the outcome reaches eventUploadCallBack's onResponse
            // or onError.
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(Information_value_map))
                    .build()
                    .execute(new eventUploadCallBack());

        }
    };
    //   加载检查记录列表请求
    void loadCompanyCheckList(){
        // Clearing the list and notifying the adapter at once empties the view before the first
        // page arrives.
        if (isFirstLoad){
            index =1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }
        String loginid;
        String companyName;
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        loginid = sharedPreferences.getString("loginid", "");
        // Picks the filters by mode: "mine" sends the user's own loginid and no company; "all"
        // sends neither; "company" sends the search name; "input" sends the current company name;
        // any other mode sends neither.
        if (checkType.equals("mine")){
            companyName = "";
        }
        else if (checkType.equals("all")){
            loginid ="";
            companyName = "";
        }
        else {
            if (checkType.equals("company")){
                loginid="";
                companyName = searchCompanyName;
            }
            else if (checkType.equals("input")){
                loginid ="";
                companyName = currentCompanyName;
            }
            else {
                loginid="";
                companyName = "";
            }
        }
        //第一步 对接口文档
        Map Information_value_map = new HashMap();//JSON数据的键值对关系
        // A page size of 10, which matches the step index advances by after each response.
        Information_value_map.put("number","10");
        Information_value_map.put("startIndex",String.valueOf(index));
        Information_value_map.put("companyName",companyName);
        Information_value_map.put("loginid",loginid);
        Information_value_map.put("bh","");
        Information_value_map.put("departid","");
        //第二步 传输接口
        String url = MyApplication.mBaseUrl + "hb.asmx/gethb_brxdCheckList";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(Information_value_map))
                .build()
                .execute(new loadRecentTradeListCallback());

    }
  //   加载检查记录列表自定义Callback
    public class loadRecentTradeListCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is JSON whose "d" value is itself a JSON string holding a "list" array, so
            // it is parsed twice. A missing "d" or "list" throws here.
            String jcStr = response.body().string();
            Log.i("jcStr",jcStr);
            Map map = new Gson().fromJson(jcStr, Map.class);
            Log.i("jcResponse", map.toString());
            String listStr  = (String) map.get("d");
            Log.i("jclist",listStr);
            JSONObject dJSON = new JSONObject(listStr);
            List<JcDetailBean> page = new ArrayList<>();
            JSONArray array = dJSON.getJSONArray("list");
            for(int i = 0; i < array.length(); i++){
                JSONObject jsonObject = (JSONObject)array.get(i);
                JcDetailBean jcDetailBean = new Gson().fromJson(jsonObject.toString(), JcDetailBean.class);
                // Rows are collected for this page only; onResponse appends them to the shared
                // list on the UI thread, so it sees the total row count rather than one page.
                page.add(jcDetailBean);
            }
            return page;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            //失败回调
            companyCheckListView.onRefreshComplete();
            Toast.makeText(TzzlbQuickCheckInActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            //加载完成回调
            newJcDetailList.addAll((List<JcDetailBean>) response);
            List list = newJcDetailList;
            // An empty result after a first load means there are no records at all.
            if (list.size() == 0&&isFirstLoad) {
                Toast.makeText(TzzlbQuickCheckInActivity.this, "没有相关的检查记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(list.size()-index));
            // Example: the first page gives 10 rows, so 10 − 1 = 9, there is no toast and index
            // becomes 11. A pull-up then returns 5 rows, so the size is 15, and 15 − 11 = 4 < 9
            // shows "all loaded".
            if ((list.size()-index  < 9) &&isFirstLoad == false) {
                Toast.makeText(TzzlbQuickCheckInActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // index advances by 10 whatever the number of rows returned.
            index+=10;
            companyCheckListAdapter.notifyDataSetChanged();
            companyCheckListView.onRefreshComplete();
        }
    }


    /**
     * Closes whatever HUD is current after 2 s; both error paths use it.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    /**
     * After a successful submit, the success HUD stays 2 s. Then the list scrolls to the top and
     * is marked as a first load, and 800 ms later a refresh reloads page one.
     */
    private void scheduleDismissWithUploadSuccessful() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                companyCheckListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);
            }
        }, 2000);
    }
    //  加载检查所属企业信息
    public void loadCompanyInfo(){
        // This spinner blocks the screen while the company lookup runs, and
        // loadCompanyDetailCallback dismisses it.
        hud = KProgressHUD.create(TzzlbQuickCheckInActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        //第一步 对接口文档
        Log.i("loginidInfo",companyLoginid+"33333");
        Map Information_value_map = new HashMap();//JSON数据的键值对关系
        Information_value_map.put("companyName","");
        Information_value_map.put("id","");
        // The lookup is by companyLoginid alone, with every other filter left empty.
        Information_value_map.put("companyLoginid",companyLoginid);
        Information_value_map.put("loginid","");
        Information_value_map.put("departid","");
        Information_value_map.put("startIndex","");
        Information_value_map.put("number","");
        //第二步 传输接口
        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(Information_value_map))
                .build()
                .execute(new loadCompanyDetailCallback());
    }


    /**
     * On the upload broadcast, runs the same top-scroll and delayed first-page reload as
     * scheduleDismissWithUploadSuccessful, without a HUD.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 接受到广播时的响应操作
            Log.i("11","--------");
            if (intent.getAction().equals("eventUploadSuccessful")){
                companyCheckListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }
    public class loadCompanyDetailCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Uses the same double-encoded "d" then "list" layout as the check list, and appends
            // each company to companyDetailList during parsing.
            String companyStr = response.body().string();
            Map map = new Gson().fromJson(companyStr, Map.class);
            Log.i("firstResponse", map.toString());
            String listStr  = (String) map.get("d");
            Log.i("companylist", listStr);
            JSONObject dJSON = new JSONObject(listStr);
            JSONArray array = dJSON.getJSONArray("list");
            for(int i = 0; i < array.length(); i++){
                JSONObject jsonObject = (JSONObject)array.get(i);
                EnvironmentCompanyDetailBean environmentCompanyDetailBean = new Gson().fromJson(jsonObject.toString(), EnvironmentCompanyDetailBean.class);
                companyDetailList.add(environmentCompanyDetailBean);
            }
            return companyDetailList;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // Replaces the loading spinner with an error HUD, which scheduleDismiss closes after 2
            // s.
            hud.dismiss();
            final ImageView imageWithError = new ImageView(TzzlbQuickCheckInActivity.this);
            imageWithError.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(TzzlbQuickCheckInActivity.this)
                    .setCustomView(imageWithError)
                    .setLabel("加载企业信息失败!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        /**
         * The details were already stored while parsing, so success only removes the spinner.
         */
        @Override
        public void onResponse(Object response, int id) {
            //加载完成回调
            hud.dismiss();

        }
    }
    //事项提交自定义Callback
    public class eventUploadCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Returns the "d" string, which onResponse does not inspect, so any response that
            // parses counts as success.
            String jcStr = response.body().string();
            Map map = new Gson().fromJson(jcStr, Map.class);
            return (String) map.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            //失败回调
            e.printStackTrace();
            Log.i("uploadError",e.toString());
            // Dismisses the submitting HUD before the error HUD takes its place in hud.
            hud.dismiss();
            final ImageView imageWithError = new ImageView(TzzlbQuickCheckInActivity.this);
            imageWithError.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(TzzlbQuickCheckInActivity.this)
                    .setCustomView(imageWithError)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            //加载完成回调
            hud.dismiss();
            final ImageView image = new ImageView(TzzlbQuickCheckInActivity.this);
            image.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(TzzlbQuickCheckInActivity.this)
                    .setCustomView(image)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // The success HUD stays until the delayed sequence dismisses it and reloads the list.
            scheduleDismissWithUploadSuccessful();
        }
    }
}
