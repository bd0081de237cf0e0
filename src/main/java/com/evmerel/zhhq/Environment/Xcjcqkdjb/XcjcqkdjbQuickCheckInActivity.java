/*
 * Shows paged inspection records and lets the user add one, in a mode taken from the "checkType"
 * extra: "input" loads the company's details and shows the check-in buttons, while other modes
 * hide them and only browse. The pull-to-refresh list fetches pages from hb_weekcheck_List into
 * newJcDetailList through loadCompanyCheckList and loadRecentTradeListCallback, which share index
 * and isFirstLoad. Quick check-in posts a new record to hb_weekcheck built from the first entry of
 * companyDetailList. A successful post, like an "eventUploadSuccessful" broadcast, scrolls to the
 * top and reloads the first page. One hud field holds whichever progress or result overlay is
 * current.
 */
package com.evmerel.zhhq.Environment.Xcjcqkdjb;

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
import com.evmerel.zhhq.Environment.Bean.XcjcqkDetailBean;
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

public class XcjcqkdjbQuickCheckInActivity extends AppCompatActivity {

    @BindView(R.id.btn_quick_check_in)
    Button quickCheckinBtn;
    @BindView(R.id.btn_add_check)
    Button addCheckBtn;
    @BindView(R.id.tv_navi_titile)
    TextView naviTitleTV;
    @BindView(R.id.layout_double_btn)
    LinearLayout doubleBtnLayout;

    String companyLoginid;
    String currentCompanyName;
    String titleid;

    /**
     * 1-based start offset sent as startIndex; each successful page adds 10, so requests use 1,
     * 11, 21 and so on, and a pull-down resets it to 1.
     */
    int index = 1;
    PullToRefreshListView companyCheckListView;
    /**
     * Rows shown by companyCheckListAdapter; emptied on a first load and then filled page by page.
     */
    List<XcjcqkDetailBean> newJcDetailList = new ArrayList<XcjcqkDetailBean>();
    /**
     * Filled by loadCompanyDetailCallback; quick check-in reads only its first entry.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<EnvironmentCompanyDetailBean>();
    /**
     * True for a pull-down or a reload, false for a pull-up; it decides whether
     * loadCompanyCheckList starts over and which toast the page callback may show.
     */
    boolean isFirstLoad;
    /**
     * "input", "company" or another value such as "mine"; it selects the request filters and
     * whether the check-in buttons stay visible.
     */
    String checkType;
    String searchCompanyName;
    /**
     * Registered in onCreate through updataBoradcastReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;
    /**
     * Each create-and-show replaces this reference, so later dismiss calls act on the most recent
     * overlay.
     */
    KProgressHUD hud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_xcjcqk_quick_check_in);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        naviTitleTV.setText("新增检查");

        Intent intent = getIntent();

        // On a fresh start the mode and filters come from the launch intent; after recreation they
        // come from the bundle written by onSaveInstanceState. Either way checkType must be
        // present, because equals is called on it.
        if (savedInstanceState == null) {
            checkType = intent.getStringExtra("checkType");
            if (checkType.equals("input")) {
                companyLoginid = intent.getStringExtra("companyLoginid");
                currentCompanyName = intent.getStringExtra("companyName");
                titleid = intent.getStringExtra("titleid");
            } else if (checkType.equals("company")) {
                searchCompanyName = intent.getStringExtra("searchCompanyName");
            }
        } else {
            checkType = savedInstanceState.getString("checkType");
            if (checkType.equals("input")) {
                companyLoginid = savedInstanceState.getString("companyLoginid");
                currentCompanyName = savedInstanceState.getString("companyName");
                titleid = savedInstanceState.getString("titleid");
            } else if (checkType.equals("company")) {
                searchCompanyName = savedInstanceState.getString("searchCompanyName");
            }
        }

        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);
        // BOTH lets a pull-down reload from the start and a pull-up fetch the next page.
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);
        companyCheckListView.setShowIndicator(false);

        // The first load is started by putting the list into its refreshing state after 500 ms, so
        // it runs through companyCheckListRefreshListener like a user pull-down.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);

        // Opens the input screen in "add" mode for the same company and title.
        addCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addCheckIntent = new Intent(XcjcqkdjbQuickCheckInActivity.this, XcjcqkInputActivity.class);
                addCheckIntent.putExtra("type", "add");
                addCheckIntent.putExtra("companyLoginid", companyLoginid);
                addCheckIntent.putExtra("titleid", titleid);
                startActivity(addCheckIntent);
            }
        });
        addCheckBtn.setText("开始检查");

        // Only "input" mode needs the company details that quick check-in submits.
        if (checkType.equals("input")) {
            loadCompanyInfo();
        }

        quickCheckinBtn.setOnClickListener(quickCheckinClickListener);
        updataBoradcastReceiver();

        // Any mode other than "input" becomes browse-only: the button row is hidden and the title
        // replaced.
        if (!checkType.equals("input")) {
            doubleBtnLayout.setVisibility(View.GONE);
            naviTitleTV.setText("检查情况查看");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes, for each mode, the same keys that onCreate reads back, so a recreated activity
        // rebuilds the same filters.
        outState.putString("checkType", checkType);
        if (checkType.equals("input")) {
            outState.putString("companyLoginid", companyLoginid);
            outState.putString("companyName", currentCompanyName);
            outState.putString("titleid", titleid);
        } else if (checkType.equals("company")) {
            outState.putString("searchCompanyName", searchCompanyName);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);
    }

    /**
     * Listens for "eventUploadSuccessful" so the list reloads after a record is uploaded from
     * another screen; the receiver created here is the one onDestroy unregisters.
     */
    public void updataBoradcastReceiver() {
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter.addAction("eventUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, updateIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * A pull-down sets isFirstLoad so the request restarts at index 1 with an empty list; a
     * pull-up keeps the rows and requests the next offset.
     */
    PullToRefreshBase.OnRefreshListener2 companyCheckListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            loadCompanyCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = false;
            loadCompanyCheckList();
        }
    };

    /**
     * Builds the paging request from index and the current mode's filters and posts it as JSON;
     * the result goes to loadRecentTradeListCallback, which advances index.
     */
    void loadCompanyCheckList() {
        // Clears and redraws the list before sending the request, so old rows are gone while the
        // first page loads.
        if (isFirstLoad) {
            index = 1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }
        String companyName = "";
        String loginid = "";
        String titleId = "";
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        loginid = sharedPreferences.getString("loginid", "");

        // Only "mine" filters by the current user's loginid
        if (checkType.equals("company")) {
            loginid = "";
            companyName = searchCompanyName;
        } else if (checkType.equals("input")) {
            loginid = "";
            companyName = currentCompanyName;
            titleId = titleid;
        } else if (!checkType.equals("mine")) {
            loginid = "";
        }

        // Example: a pull-up after one full page sends number "10" and startIndex "11".
        Map params = new HashMap();
        params.put("number", "10");
        params.put("startIndex", String.valueOf(index));
        params.put("companyName", companyName);
        params.put("loginid", loginid);
        params.put("bh", "");
        params.put("title_id", titleId);
        params.put("departid", "");
        String url = MyApplication.mBaseUrl + "hb.asmx/hb_weekcheck_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadRecentTradeListCallback());
    }

    /**
     * Each row shows the company name, the checking department and the check time of the record at
     * that position. ViewHolder keeps the four text views on the recycled row, so findViewById
     * runs only when a row is first inflated.
     */
    BaseAdapter companyCheckListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return newJcDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(XcjcqkdjbQuickCheckInActivity.this).inflate(R.layout.item_list_company_check, null);
                viewHolder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHolder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                viewHolder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);
                viewHolder.jcryTV = (TextView) convertView.findViewById(R.id.tv_jcry_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            XcjcqkDetailBean newJcDetailBean = newJcDetailList.get(position);
            viewHolder.companyNameTV.setText(newJcDetailBean.getCompanyName());
            viewHolder.jcryNameTV.setText(newJcDetailBean.getJcbm());
            String time = newJcDetailBean.getJcsj();
            // A time part of exactly " 0:00:00" is removed so only the date shows; other time
            // values are left as they are.
            time = time.replace(" 0:00:00", "");
            viewHolder.jrrqTV.setText(time);
            viewHolder.jcryTV.setText("检查部门: ");
            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView jcryNameTV;
            public TextView jcryTV;
            public TextView jrrqTV;
        }
    };

    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position is reduced by one to index newJcDetailList, so position 1 opens
            // the first record, which is passed whole to the input screen in "show" mode.
            XcjcqkDetailBean item = newJcDetailList.get(position - 1);
            Intent it = new Intent(XcjcqkdjbQuickCheckInActivity.this, XcjcqkInputActivity.class);
            it.putExtra("newJcDetailBean", item);
            it.putExtra("type", "show");
            startActivity(it);
        }
    };

    /**
     * Submits a new check record at once, with empty findings and "否" for sfsbahjscl, stamped with
     * the current date (jcsj) and date-time (posttime). The non-cancellable hud stays until
     * eventUploadCallBack replaces it.
     */
    View.OnClickListener quickCheckinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imageView = new ImageView(XcjcqkdjbQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(XcjcqkdjbQuickCheckInActivity.this).setCustomView(imageView).setLabel("正在提交事项!").setDimAmount(0.5f).setCancellable(false).show();
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String loginid = sharedPreferences.getString("loginid", "");
            String departid = sharedPreferences.getString("departid", "");
            String depart = sharedPreferences.getString("depart", "");
            String realName = sharedPreferences.getString("realName", "");

            String companyName = "";
            String companyAddress = "";
            String companyFrdb = "";
            String companyHbzy = "";
            String companyHbzyPhone = "";

            // The company fields stay empty strings when no company details have been loaded.
            if (companyDetailList.size() > 0) {
                EnvironmentCompanyDetailBean companyDetailBean = companyDetailList.get(0);
                companyName = companyDetailBean.getCompanyName();
                companyAddress = companyDetailBean.getAddress();
                companyFrdb = companyDetailBean.getFrdb();
                companyHbzy = companyDetailBean.getHbzy();
                companyHbzyPhone = companyDetailBean.getHbzyPhone();
            }

            Calendar calendar = Calendar.getInstance();
            String currentDate = DateFormat.format("yyy/MM/dd", calendar).toString();
            String currentTimeStamp = DateFormat.format("yyy/MM/dd HH:mm:ss", calendar).toString();

            Map params = new HashMap();
            params.put("action", "add");
            params.put("bh", "");
            params.put("loginid", loginid);
            params.put("departid", departid);
            params.put("companyLoginid", companyLoginid);
            params.put("title_id", titleid);
            params.put("qymc", companyName);
            params.put("jcbm", "");
            params.put("ssqz", "");
            params.put("qydz", "");
            params.put("xgxzmlwh", "");
            params.put("jcsj", currentDate);
            params.put("jcjl", "");
            params.put("sfsbahjscl", "否");
            params.put("bz", "");
            params.put("posttime",currentTimeStamp);

            String url = MyApplication.mBaseUrl + "hb.asmx/hb_weekcheck";
            OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new eventUploadCallBack());
        }
    };

    /**
     * Each outcome dismisses the submitting hud and shows a result hud for 2 seconds; only success
     * then reloads the list.
     */
    public class eventUploadCallBack extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map responseMap = new Gson().fromJson(jsonString, Map.class);
            // Returns the service's "d" string, which onResponse does not inspect.
            return (String) responseMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            hud.dismiss();
            ImageView imageView = new ImageView(XcjcqkdjbQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(XcjcqkdjbQuickCheckInActivity.this).setCustomView(imageView).setLabel("你的网络有问题,请稍后重试!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ImageView imageView = new ImageView(XcjcqkdjbQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(XcjcqkdjbQuickCheckInActivity.this).setCustomView(imageView).setLabel("事项提交成功!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismissWithUploadSuccessful();
        }
    }

    /**
     * Parses the company lookup started by loadCompanyInfo, adds each entry of its "list" array to
     * companyDetailList, then dismisses the loading hud; on error it shows a failure hud for 2
     * seconds.
     */
    public class loadCompanyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map responseMap = new Gson().fromJson(jsonString, Map.class);
            Log.i("firstResponse", responseMap.toString());
            String responseString = (String) responseMap.get("d");
            Log.i("companylist", responseString);

            // The "d" field holds JSON as a string, so it is parsed a second time to reach the
            // "list" array.
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = (JSONObject) jsonArray.get(i);
                EnvironmentCompanyDetailBean companyDetailBean = new Gson().fromJson(jo.toString(), EnvironmentCompanyDetailBean.class);
                companyDetailList.add(companyDetailBean);
            }

            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(XcjcqkdjbQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(XcjcqkdjbQuickCheckInActivity.this).setCustomView(imageView).setLabel("加载企业信息失败!").setDimAmount(0.5f).show();
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
        }
    }

    /**
     * Dismisses the current hud after 2 seconds; hud is read when the delay ends, so whichever
     * overlay is current at that moment is closed.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After 2 seconds it closes the success hud and scrolls to the top, then 800 ms later starts
     * the same reload as a pull-down, so the new record appears in the first page.
     */
    private void scheduleDismissWithUploadSuccessful() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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

    /**
     * Shows a spinning hud and requests the details for companyLoginid alone, with every other
     * filter left empty.
     */
    public void loadCompanyInfo() {
        hud = KProgressHUD.create(XcjcqkdjbQuickCheckInActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Log.i("loginidInfo", companyLoginid + "33333");
        Map companyParams = new HashMap();
        companyParams.put("companyName", "");
        companyParams.put("id", "");
        companyParams.put("companyLoginid", companyLoginid);
        companyParams.put("loginid", "");
        companyParams.put("departid", "");
        companyParams.put("startIndex", "");
        companyParams.put("number", "");

        String companyUrl = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        OkHttpUtils.postString().url(companyUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(companyParams)).build().execute(new loadCompanyDetailCallback());
    }

    /**
     * Loads one page of inspection records and appends it to newJcDetailList. The value returned
     * is just this page, which onResponse appends on the main thread.
     */
    public class loadRecentTradeListCallback extends Callback<Object> {
        /**
         * Turns the page into XcjcqkDetailBean objects without touching newJcDetailList; it uses
         * the same two-step parse of "d" as the company lookup.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map responseMap = new Gson().fromJson(jsonString, Map.class);
            Log.i("firstResponse", responseMap.toString());
            String responseString = (String) responseMap.get("d");
            Log.i("companylist", responseString);

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<XcjcqkDetailBean> page = new ArrayList<XcjcqkDetailBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = (JSONObject) jsonArray.get(i);
                XcjcqkDetailBean newJcDetailBean = new Gson().fromJson(jo.toString(), XcjcqkDetailBean.class);
                page.add(newJcDetailBean);
            }
            return page;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            companyCheckListView.onRefreshComplete();
            Toast.makeText(XcjcqkdjbQuickCheckInActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // After a pull-down the list was emptied first, so it now holds just page one.
            newJcDetailList.addAll((List<XcjcqkDetailBean>) response);
            List list = newJcDetailList;
            // An empty list after a first load means no records match the filters.
            if (list.size() == 0 && isFirstLoad) {
                Toast.makeText(XcjcqkdjbQuickCheckInActivity.this, "没有相关的检查记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(list.size() - index));
            // End-of-data check on a pull-up, made before index advances: with index 11, a page of
            // 10 gives 20 − 11 = 9 and no toast, while a page of 5 gives 15 − 11 = 4, which is
            // below 9, so "全部加载完毕" shows.
            if ((list.size() - index) < 9 && !isFirstLoad) {
                Toast.makeText(XcjcqkdjbQuickCheckInActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances the offset by the requested page size, whether or not the page was full.
            index += 10;
            companyCheckListAdapter.notifyDataSetChanged();

            // Ends the refreshing state so the list can be pulled again; onError does the same.
            companyCheckListView.onRefreshComplete();
        }
    }

    /**
     * Handles the action registered in updataBoradcastReceiver the same way a successful quick
     * check-in does: scroll to the top, set first-load state, and reload after 800 ms.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("eventUploadSuccessful")) {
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
}
