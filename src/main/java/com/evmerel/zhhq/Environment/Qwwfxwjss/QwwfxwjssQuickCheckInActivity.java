/*
 * Shows a paged list of inspection records fetched from the hb_js_List service. In "input" mode it
 * also lets the user file a quick inspection for one company through hb_js. The mode and company
 * filter come from the launching intent or from saved state, and a pull-to-refresh load then
 * appends ten-row pages to newJcDetailList, which the adapter draws. In "input" mode the company's
 * details are fetched first into companyDetailList, so the quick check-in can fill the unit name
 * and contact fields. A successful quick check-in, or an "eventUploadSuccessful" broadcast, resets
 * paging and reloads from the first row.
 */
package com.evmerel.zhhq.Environment.Qwwfxwjss;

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
import com.evmerel.zhhq.Environment.Bean.QwwfxwBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class QwwfxwjssQuickCheckInActivity extends AppCompatActivity {
    @BindView(R.id.btn_quick_check_in) Button quickCheckinBtn;
    @BindView(R.id.btn_add_check) Button addCheckBtn;
    @BindView(R.id.tv_navi_titile) TextView naviTitleTV;
    @BindView(R.id.layout_double_btn) LinearLayout doubleBtnLayout;
    /**
     * Shared by the loading spinner, the submit dialog and the result dialogs. Each callback
     * dismisses the current instance before replacing it, and the delayed dismiss runnables act on
     * whatever instance the field holds when they fire.
     */
    KProgressHUD hud;
    BroadcastReceiver receiver;
    PullToRefreshListView companyCheckListView;
    /**
     * One-based start row sent as startIndex. It is reset to 1 on a fresh load and advanced by 10
     * after each response, giving 1, 11, 21 and so on.
     */
    int index = 1;
    /**
     * Holds the rows of every page loaded since the last reset. The adapter reads it directly, and
     * each change here is followed by notifyDataSetChanged so the list view matches it.
     */
    List<QwwfxwBean> newJcDetailList = new ArrayList<>();
    /**
     * Filled by loadCompanyDetailCallback in input mode and empty in the other modes. Only its
     * first entry feeds the quick check-in request.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();
    String checkType; //判断明查查看还是模糊查货查看报告(mine , all, comapny , input)
    boolean isFirstLoad; //是第一次加载还是下拉刷新或加载
    String searchCompanyName; //查询的企业名字
    String currentCompanyName;
    String companyLoginid; //用于新增检查所对应的公司用的
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_quick_check_in);
        ButterKnife.bind(this);
        //初始化NavigationBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        naviTitleTV.setText("新增检查");
        //接受Activity传过来的数据
        Intent intent = getIntent();
        // A null bundle means a fresh launch, so the extras are read; after recreation the keys
        // written by onSaveInstanceState are read instead. checkType must be present, because
        // equals is called on it directly here and elsewhere.
        if (savedInstanceState == null){
            checkType = intent.getStringExtra("checkType");
            if (checkType.equals("input"))
            {
                companyLoginid = intent.getStringExtra("companyLoginid");
                currentCompanyName = intent.getStringExtra("companyName");
            }
            else if (checkType.equals("company"))
                searchCompanyName = intent.getStringExtra("searchCompanyName");
        }
        else {
            checkType = savedInstanceState.getString("checkType");
            if (checkType.equals("input"))
            {
                companyLoginid = savedInstanceState.getString("companyLoginid");
                currentCompanyName = savedInstanceState.getString("companyName");
            }
            else if (checkType.equals("company"))
                searchCompanyName = savedInstanceState.getString("searchCompanyName");
        }
        //切入企业检查报告列表的界面
        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);
        // BOTH enables pull-down for a fresh reload and pull-up for the next page; the two
        // directions reach the two methods of companyCheckListRefreshListener.
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置最后更新时间
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        // 设置下拉刷新文本
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // 设置正在加载文本
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        // 设置释放以刷新文本
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        //添加进入的监听器
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);
        companyCheckListView.setShowIndicator(false);
        // The first load starts half a second after creation, by putting the list into its
        // refreshing state, which goes through the same refresh listener as a manual pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        },500);
        //快捷点击以及一般新增点击
        addCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the input screen in "add" mode for the company whose login id arrived with
                // the intent. Outside input mode the layout holding this button is hidden.
                Intent intent = new Intent(QwwfxwjssQuickCheckInActivity.this, QwwfxwjssInputActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("companyLoginid", companyLoginid);
                startActivity(intent);
            }
        });
        addCheckBtn.setText("开始检查");
        // Only input mode targets a single company, so only then are its details fetched. The
        // spinner shown there stays up until loadCompanyDetailCallback answers.
        if (checkType.equals("input"))
            loadCompanyInfo();
        quickCheckinBtn.setOnClickListener(quickCheckinClickListener);
        updataBoradcastReceiver();
        // Viewing modes hide both action buttons and switch to a viewing title.
        if (!checkType.equals("input"))
        {
            doubleBtnLayout.setVisibility(View.GONE);
            naviTitleTV.setText("检查情况查看");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys and branches mirror the restore path in onCreate, so a recreated activity gets back
        // the same mode and filter.
        outState.putString("checkType", checkType);
        if (checkType.equals("input"))
        {
            outState.putString("companyLoginid", companyLoginid);
            outState.putString("companyName", currentCompanyName);
        }
        else if (checkType.equals("company"))
            outState.putString("searchCompanyName",searchCompanyName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance; its extras are not read, and the list is reloaded
        // with the mode and filter already held.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        },500);
    }

    //接受广播,重新刷新列表
    public void updataBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        // Registered on each onCreate and paired with the unregister in onDestroy, which would
        // throw if this registration had not happened.
        registerReceiver(receiver,filter);
    }

    //销毁该activity是必须解除广播器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    //接受broadcast的Reciver
    public class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if (intent.getAction().equals("eventUploadSuccessful"))
            {
                // Scrolling to the top and setting isFirstLoad before refreshing makes the next
                // load restart at row 1 and clear the old rows instead of appending a page. The
                // refresh itself starts 800 ms later.
                companyCheckListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                },800);
            }
        }
    }

    //检查报告企业列表的刷新监听器
    PullToRefreshBase.OnRefreshListener2 companyCheckListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down marks a fresh load, so loadCompanyCheckList resets index and empties the
            // list before requesting.
            isFirstLoad = true;
            loadCompanyCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up keeps index and the rows so far, so the response is appended as the next
            // page.
            isFirstLoad = false;
            loadCompanyCheckList();
        }
    };
    //检查企业列表的Adapter
    BaseAdapter companyCheckListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return newJcDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the record; code that needs the record reads
            // newJcDetailList, as the click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Newly inflated rows cache their three TextViews in a ViewHolder tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(QwwfxwjssQuickCheckInActivity.this).inflate(R.layout.item_list_company_check, null);
                viewHolder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHolder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                viewHolder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            QwwfxwBean hbDetailBean = newJcDetailList.get(position);
            viewHolder.companyNameTV.setText(hbDetailBean.getCompanyName());
            viewHolder.jcryNameTV.setText(hbDetailBean.getJcry());
            String jcrqStr = hbDetailBean.getJcry_date();
            // A date that arrives with a midnight suffix, such as one ending in " 0:00:00", is
            // shown as its date part only; any other time value is shown unchanged.
            jcrqStr = jcrqStr.replace(" 0:00:00", "");
            viewHolder.jrrqTV.setText(jcrqStr);
            return convertView;
        }
        class ViewHolder{
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jrrqTV;
        }
    };
    //   item的点击监听
    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list adds its loading header as the first row of the inner
            // ListView. So position 1 is the first record, and subtracting one indexes
            // newJcDetailList.
            QwwfxwBean jcDetailBean = newJcDetailList.get(position-1);
            //跳转到报告detail界面
            Intent intent = new Intent(QwwfxwjssQuickCheckInActivity.this, QwwfxwjssInputActivity.class);
            // Show mode passes the whole record to the input screen; putExtra accepts it only
            // because QwwfxwBean is Serializable or Parcelable.
            intent.putExtra("qwwfxwBean",jcDetailBean);
            intent.putExtra("type","show");
            startActivity(intent);
        }
    };

    void loadCompanyCheckList(){
        // A fresh load starts again from row 1 and blanks the visible list at once, before the
        // request returns.
        if (isFirstLoad)
        {
            index = 1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }
        //获取当前的loginid,用于明查进行查询
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid", "");
        String companyName = "";
        // Only mine keeps the stored login id, so the server filters by the current user. Every
        // other mode sends an empty loginid, and company and input also narrow the query by
        // company name.
        if (checkType.equals("mine"))
        {
            //明查时保留登录者的loginid
        }
        else if (checkType.equals("all")){
            loginId = "";
        }
        else if (checkType.equals("company")){
            loginId = "";
            companyName = searchCompanyName;
        }
        else if (checkType.equals("input")){
            loginId = "";
            companyName = currentCompanyName;
        }
        else {
            loginId = "";
        }
        // The request asks for 10 rows starting at index. The map is sent as a JSON string body,
        // not as form fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("number","10");
        params.put("startIndex", String.valueOf(index));
        params.put("companyName", companyName);// 查询的企业名字
        params.put("loginid",loginId);
        params.put("bh", "");  // 事件编号
        params.put("departid", "");  //所属部门
        String url = MyApplication.mBaseUrl + "hb.asmx/hb_js_List";
        Gson gson = new Gson();
        String itemMapStr = gson.toJson(params);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(itemMapStr)
                .build()
                .execute(new loadRecentTradeListCallback());
    }
    //网络加载的回调响应
    public class loadRecentTradeListCallback extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String retString = response.body().string();
            Gson gson = new Gson();
            Map jsonMap = gson.fromJson(retString, Map.class);
            Log.i("firstResponse",jsonMap.toString());
            // The service wraps its payload: field d holds another JSON document as a string, and
            // its list array carries one object per record, so the body is decoded twice.
            String insideJson = (String) jsonMap.get("d");
            Log.i("companylist",insideJson);
            JSONObject jsonObject = new JSONObject(insideJson);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<QwwfxwBean> pageList = new ArrayList<>();
            for (int i = 0 ; i< jsonArray.length(); i++)
            {
                JSONObject insideObject = (JSONObject)jsonArray.get(i);
                QwwfxwBean retObject = new Gson().fromJson(insideObject.toString(), QwwfxwBean.class);
                // Rows of this page are collected here and returned. onResponse appends them to the
                // shared list on the main thread.
                pageList.add(retObject);
            }
            return pageList;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            companyCheckListView.onRefreshComplete();
            Toast.makeText(QwwfxwjssQuickCheckInActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Appends the page, then judges completion from the running total. Example: a first
            // load of 10 rows gives size 10 with index 1. A pull-up returning 4 gives size 14
            // against index 11; 14 - 11 = 3 < 9, so the end toast shows. A full page gives 20 - 11
            // = 9, so no toast.
            newJcDetailList.addAll((List<QwwfxwBean>) response);
            List<QwwfxwBean> list = newJcDetailList;
            // The empty-result toast is limited to fresh loads. A pull-up that adds nothing falls
            // to the end check instead: 10 - 11 = -1 < 9.
            if (list.size() == 0 && isFirstLoad)
                Toast.makeText(QwwfxwjssQuickCheckInActivity.this, "没有相关的检查记录!", Toast.LENGTH_SHORT).show();
            Log.i("size", String.valueOf(list.size() - index));
            if ((list.size() - index) < 9 && !isFirstLoad)
                Toast.makeText(QwwfxwjssQuickCheckInActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            // Advances by the page size whatever the page held, so the next pull-up asks for the
            // following block of ten.
            index += 10;
            companyCheckListAdapter.notifyDataSetChanged();
            // Ends the refresh animation, as onError also does, so the list leaves its refreshing
            // state whichever way the request ends.
            companyCheckListView.onRefreshComplete();
        }
    }
    // 2s后将HUD消失
    private void scheduleDismiss() {
        // Dismisses whatever the hud field references two seconds later, which is normally the
        // result dialog shown just before this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    //2s后将HUD消失并请求重新刷新列表
    private void scheduleDismissWithUploadSuccessful() {
        // After the same two-second result dialog, the list is scrolled to the top, marked as a
        // fresh load and refreshed 800 ms later, so the reloaded first page includes the new
        // record.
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
                },800);
            }
        }, 2000);
    }
    //事件上传的Calllback
    public class eventUploadCallBack extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String retString = response.body().string();
            Gson gson = new Gson();
            Map jsonMap = gson.fromJson(retString, Map.class);
            // Returns the inner d value as a string; onResponse shows success without reading it.
            return (String) jsonMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Replaces the submitting dialog with an error dialog the user cannot cancel, which
            // scheduleDismiss clears after two seconds.
            hud.dismiss();
            ImageView imageView  = new ImageView(QwwfxwjssQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(QwwfxwjssQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ImageView imageView  = new ImageView(QwwfxwjssQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(QwwfxwjssQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithUploadSuccessful();
        }
    }

    View.OnClickListener quickCheckinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A blocking submit dialog is shown before the request, and either outcome of
            // eventUploadCallBack dismisses it first.
            ImageView imageView  = new ImageView(QwwfxwjssQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(QwwfxwjssQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            //进行数据上传
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String loginid = sharedPreferences.getString("loginid", "");
            String departid = sharedPreferences.getString("departid", "");
            String depart = sharedPreferences.getString("depart", "");
            String realName = sharedPreferences.getString("realName", "");

            // Company fields default to empty strings and are filled only when
            // loadCompanyDetailCallback has already stored at least one record. jcry_dh is always
            // sent empty.
            String dwmc = "";
            String dwfzr = "";
            String dwfzr_dh = "";
            String jcry_dh = "";
            if (companyDetailList.size() > 0)
            {
                EnvironmentCompanyDetailBean environmentDetailBean = companyDetailList.get(0);
                dwmc = environmentDetailBean.getCompanyName();//单位名称
                String dz = environmentDetailBean.getAddress();// 单位地址
                String frdb = environmentDetailBean.getFrdb();// 法人代表
                String hbzy = environmentDetailBean.getHbzy();// 环保专员
                String hbzy_dh = environmentDetailBean.getHbzyPhone();// 环保专员电话
                dwfzr = environmentDetailBean.getQyfzr();// 企业负责人
                dwfzr_dh = environmentDetailBean.getQyfzrPhone();// 企业负责人电话

            }

            //生成当前时间
            Calendar nowTime = Calendar.getInstance();
            // The date-only string is sent as both the company contact's date and the inspector's
            // date.
            String timeStrDate = DateFormat.format("yyy/MM/dd",nowTime).toString();
            String timeStrMin = DateFormat.format("yyy/MM/dd HH:mm:ss",nowTime).toString();

            String url = MyApplication.mBaseUrl + "hb.asmx/hb_js";
            Map eventMap = new HashMap();
            // action add asks hb_js to create a record. bh is sent empty, and the inspector name
            // comes from the stored realName.
            eventMap.put("action", "add");
            eventMap.put("bh", "");  // 事件编号
            eventMap.put("loginid",loginid);
            eventMap.put("companyLoginid",companyLoginid);
            eventMap.put("departid",departid);  //所属部门
            eventMap.put("title", "");
            eventMap.put("dwmc", dwmc); // 单位名称
            eventMap.put("flfg","");
            eventMap.put("zgyq","");
            eventMap.put("dwfzr",dwfzr);   // 单位负责人
            eventMap.put("jcry", realName);  //检查人员
            eventMap.put("dwfzr_dh", dwfzr_dh);
            eventMap.put("jcry_dh",jcry_dh);
            eventMap.put("dwfzr_date",timeStrDate);
            eventMap.put("jcry_date",timeStrDate);
            Gson gson = new Gson();
            String eventMapStr = gson.toJson(eventMap);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(eventMapStr)
                    .build()
                    .execute(new eventUploadCallBack());
        }
    };


    //从网络加载公司的情况
    public void loadCompanyInfo(){
        // A spinner that blocks the screen until the company details callback dismisses it or
        // swaps it for an error dialog.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Log.i("loginidInfo",companyLoginid+"33333");
        //从网络请求该项目
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyName", "");
        params.put("id","");
        params.put("companyLoginid",companyLoginid);
        params.put("loginid","");
        params.put("departid","");
        params.put("startIndex","");
        params.put("number","");
        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        Gson gson = new Gson();
        String itemMapStr = gson.toJson(params);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(itemMapStr)
                .build()
                .execute(new loadCompanyDetailCallback());
    }

    //加载企业信息的回调
    public class loadCompanyDetailCallback extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String retString = response.body().string();
            Gson gson = new Gson();
            Map jsonMap = gson.fromJson(retString, Map.class);
            Log.i("firstResponse", jsonMap.toString());
            String insideJson = (String) jsonMap.get("d");
            Log.i("companylist", insideJson);
            JSONObject jsonObject = new JSONObject(insideJson);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // Records are appended to companyDetailList itself, so the quick check-in can read
            // index 0 once this parse finishes. A repeated call would add rows after the earlier
            // entries.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject insideObject = (JSONObject) jsonArray.get(i);
                EnvironmentCompanyDetailBean retObject = new Gson().fromJson(insideObject.toString(), EnvironmentCompanyDetailBean.class);
                companyDetailList.add(retObject);
            }
            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            hud.dismiss();
            ImageView imageView  = new ImageView(QwwfxwjssQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(QwwfxwjssQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("加载企业信息失败!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }
        @Override
        public void onResponse(Object response, int id) {
            // Success only removes the spinner; the parsed records are already in
            // companyDetailList.
            hud.dismiss();
        }
    }
}
