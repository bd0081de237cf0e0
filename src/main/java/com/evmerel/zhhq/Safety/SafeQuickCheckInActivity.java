/*
 * Lists one company's inspection records in a pull-to-refresh list and lets the user file a quick
 * inspection or open a blank input form. The company id comes from the intent extra or the saved
 * state; onCreate loads company details and triggers the first page. index, isFirstLoad and
 * newJcDetailList hold the paging state that the refresh listener, loadCompanyCheckList and
 * loadRecentTradeListCallback share. Every progress, error or success dialog replaces the single
 * hud field. A successful quick check-in or an "eventUploadSuccessful" broadcast scrolls to the
 * top and reloads from the first page.
 */
package com.evmerel.zhhq.Safety;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyDetailBean;
import com.evmerel.zhhq.Safety.Bean.SafeJcDetailBean;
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

public class SafeQuickCheckInActivity extends AppCompatActivity {
    @BindView(R.id.btn_quick_check_in)
    Button quickCheckinBtn;
    @BindView(R.id.btn_add_check)
    Button addCheckBtn;
    @BindView(R.id.tv_navi_titile)
    TextView naviTitleTV;
    String companyLoginid; //企业ID
    /**
     * Start row of the next page request. It begins at 1 and grows by 10 after each response, so
     * requests ask for rows 1, 11, 21 and so on.
     */
    int index = 1;
    KProgressHUD hud;
    List<SafeJcDetailBean> newJcDetailList = new ArrayList<>();
    /**
     * True when the next load should replace the list rather than append to it. It is also read
     * after the response to choose which toast to show.
     */
    boolean isFirstLoad;
    BroadcastReceiver receiver;//广播


    PullToRefreshListView companyCheckListView;
    /**
     * A pull-down restarts paging from the first row. A pull-up fetches the next page from the
     * current index.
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

    BaseAdapter companyCheckListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return newJcDetailList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated only when no recycled view is offered. The holder stored in
                // the tag saves the three findViewById calls on later reuse.
                convertView = LayoutInflater.from(SafeQuickCheckInActivity.this).inflate(R.layout.item_list_company_check, null);
                holder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                holder.jcryNameTV = (TextView) convertView.findViewById(R.id.tv_jcry);
                holder.jrrqTV = (TextView) convertView.findViewById(R.id.tv_jc_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SafeJcDetailBean jcDetail = newJcDetailList.get(position);
            holder.companyNameTV.setText(jcDetail.getCheckCompany());
            holder.jcryNameTV.setText(jcDetail.getCheckPeople());
            String jcrq = jcDetail.getCheckdate();
            // A date that ends in the midnight time " 0:00:00" shows only its date part. Any other
            // time text is left as received.
            jcrq = jcrq.replace(" 0:00:00", "");
            holder.jrrqTV.setText(jcrq);
            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV, jcryNameTV, jrrqTV;
        }

    };
    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions include one leading row of the pull-to-refresh list, so position - 1
            // is used to index newJcDetailList.
            SafeJcDetailBean newJcDetailBean = newJcDetailList.get(position - 1);
            Intent intent = new Intent(SafeQuickCheckInActivity.this, SafeJcInputActivity.class);
            // The clicked record is passed whole, and "show" tells SafeJcInputActivity to display
            // it rather than start a new entry.
            intent.putExtra("newJcDetailBean", newJcDetailBean);//传递监察记录bean给下一个页面
            intent.putExtra("type", "show");
            startActivity(intent);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_quick_check_in);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里的代码当点击按钮的时候执行，也就是finish();
                finish();
            }
        });
        naviTitleTV.setText("新增监察");
        Intent intent = getIntent();
        // On recreation the saved state holds the id that onSaveInstanceState stored, so the
        // intent extra is read only on a fresh start.
        if (savedInstanceState == null) {
            companyLoginid = intent.getStringExtra("companyLoginid");
        } else {
            companyLoginid = savedInstanceState.getString("companyLoginid");
        }

        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);

        // BOTH enables pull-down to reload and pull-up to load the next page; the labels below are
        // the texts shown during each gesture.
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);
        companyCheckListView.setShowIndicator(false);// 设置边缘提示框是否显示
        // The first page is not requested directly. Putting the list into its refreshing state
        // after 500 ms lets the refresh listener start the load once the view is set up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);

        addCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeQuickCheckInActivity.this, SafeJcInputActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("companyLoginid", companyLoginid);
                startActivity(intent);
            }
        });

        // The button text is set in code, which replaces any text the layout gives it.
        addCheckBtn.setText("开始监察");

        // This runs in parallel with the delayed list refresh. Its result fills companyDetailList,
        // which the quick check-in handler reads.
        loadCompanyInfo();

        quickCheckinBtn.setOnClickListener(quickCheckinClickListener);

        // Registered here and unregistered in onDestroy, so broadcasts are received for the whole
        // life of the activity.
        updataBoradcastReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("companyLoginid", companyLoginid);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent to an existing instance only refreshes the list again after 500 ms;
        // companyLoginid is not re-read from it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                companyCheckListView.setRefreshing();

            }
        }, 500);

    }

    /**
     * Listens only for "eventUploadSuccessful", which Receiver answers by reloading the list from
     * the top.
     */
    public void updataBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("eventUploadSuccessful");//特定自己的tag
        receiver=new Receiver();
        registerReceiver(receiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(receiver);
    }
    void loadCompanyCheckList() {
        // A reload resets paging and empties the list at once, so old rows vanish while the new
        // request is in flight.
        if (isFirstLoad == true) {
            index = 1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }
        Map<String, String> content = new HashMap<String, String>();
        // The server is asked for 10 rows from startIndex. The arithmetic in
        // loadRecentTradeListCallback.onResponse relies on this page size.
        content.put("number", "10");
        content.put("startIndex", String.valueOf(index));
        content.put("companyid", companyLoginid);
        content.put("poster", "");
        content.put("bh", "");
        content.put("departid", "");


        String api = "hqappService.asmx/eq_check_List";
        String url = MyApplication.mBaseUrl + api;
        // The map is sent as one JSON body to the service endpoint; the reply is parsed and
        // applied by loadRecentTradeListCallback.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(content))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    /**
     * Closes whatever dialog hud holds when the 2 s delay ends, which lets an error dialog stay
     * visible that long.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After the success dialog has shown for 2 s, the list returns to the top and a full reload
     * starts 800 ms later.
     */
    private void scheduleDismissWithUploadSuccessful() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
                companyCheckListView.getRefreshableView().setSelection(0);
                // Set before the refresh starts, so loadCompanyCheckList clears the list and
                // restarts at row 1.
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);


            }
        }, 2000);
    }

    /**
     * Filled by loadCompanyDetailCallback. Only its first entry is used, to prefill the quick
     * check-in fields.
     */
    List<SafeCompanyDetailBean> companyDetailList = new ArrayList<>();

    public void loadCompanyInfo() {

        // The spinner cannot be cancelled by the user. It is closed only by
        // loadCompanyDetailCallback in onResponse or onError.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Map<String, String> content = new HashMap<String, String>();


        content.put("companyName", "");
        // Only the id filter is filled, so the reply is expected to describe the one company of
        // this screen.
        content.put("id", companyLoginid);
        content.put("loginid", "");
        content.put("departid", "");
        content.put("startIndex", "");
        content.put("number", "");

        String api = "hqappService.asmx/companySafe_List";
        String url = MyApplication.mBaseUrl + api;
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(content))
                .build()
                .execute(new loadCompanyDetailCallback());

    }

    public class loadCompanyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply is a JSON object whose "d" member is itself a JSON string. That inner text
            // is parsed again to reach its "list" array.
            String string = response.body().string();
            Gson gson = new Gson();
            Map<String, Object> firstResponse = gson.fromJson(string, Map.class);
            Log.i("firstResponse", firstResponse.toString());
            String responseStr = (String) firstResponse.get("d");
            Log.i("companylist", responseStr);


            JSONArray companyList = new JSONObject(responseStr).getJSONArray("list");

            for (int i = 0; i < companyList.length(); i++) {
                JSONObject companyItem = (JSONObject) companyList.get(i);
                SafeCompanyDetailBean companyDetailBean = new Gson().fromJson(companyItem.toString(), SafeCompanyDetailBean.class);
                // Entries are appended to the field, not to a fresh list. Repeated loads would
                // therefore accumulate, but only index 0 is read later.
                companyDetailList.add(companyDetailBean);

            }

            return  companyDetailList;


        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The loading spinner is replaced by an error dialog, which scheduleDismiss closes
            // after 2 s.
            hud.dismiss();
            ImageView imageView = new ImageView(SafeQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(SafeQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("加载企业信息失败!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response, int id) {
            // On success only the spinner is closed; the parsed data is already in
            // companyDetailList.
            hud.dismiss();
        }
    }

    /**
     * Submits an inspection record at once, filled from the stored user profile, the loaded
     * company details and the current time, with the other fields left blank.
     */
    View.OnClickListener quickCheckinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //上传进度动画
            ImageView imageView = new ImageView(SafeQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(SafeQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();


            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            // Missing profile values default to empty strings, so the request is still sent
            // without them.
            String loginid = sharedPreferences.getString("loginid", "");
            String departid = sharedPreferences.getString("departid", "");
            String depart = sharedPreferences.getString("depart", "");
            String realName = sharedPreferences.getString("realName", "");


            String companyName = "";
            String  companyAddress = "";
            String legalRepresentative = "";
            String safefzrName = "";
            String safefzrPhone = "";

            // If company details have not arrived or the lookup failed, the company fields stay
            // empty strings.
            if (companyDetailList.size() > 0) {
                SafeCompanyDetailBean companyDetailBean = companyDetailList.get(0);
                companyName = companyDetailBean.getCompanyName();
                companyAddress = companyDetailBean.getRegAddress();
                legalRepresentative = companyDetailBean.getLegalRepresentative();
                safefzrName = companyDetailBean.getSafefzr();
                safefzrPhone = companyDetailBean.getSafefzrPhone();
            }






            // Both strings come from one Calendar reading, so checkdate is the date part of the
            // same moment as posttime.
            Calendar calendar = Calendar.getInstance();
            String checkdate = DateFormat.format("yyy/MM/dd", calendar).toString();
            String posttime = DateFormat.format("yyy/MM/dd HH:mm:ss", calendar).toString();


            Map<String, String> content = new HashMap<>();

            // "add" asks the endpoint to create a new record rather than change an existing one.
            content.put("action", "add");
            content.put("bh", "");
            content.put("companyid", companyLoginid);
            content.put("checkPeople", realName);//监察人
            content.put("eqzy", safefzrName);
            content.put("eqzyPhone", safefzrPhone);
            content.put("xtPeople", "");
            content.put("contactWay", "");
            content.put("farendaibiao", legalRepresentative);
            content.put("checkdate", checkdate);
            content.put("checkkind", "");
            content.put("level", "");
            content.put("content", "");
            content.put("zgremarks", "");//整改备注
            content.put("zgdate", "");
            content.put("zginfo", "");//整改情况描述
            content.put("clzt", "");//处理状态
            content.put("checkCompany", companyName);
            content.put("trueAddress", companyAddress);//经营地址
            content.put("filesName", "");//上传文件名
            content.put("filesPath", "");//上传文件路径
            content.put("poster", loginid);
            content.put("depart", departid);
            content.put("checkobj", "");
            content.put("iszg", "");
            content.put("posttime", posttime);
            content.put("drNum", "");
            content.put("x", "");
            content.put("y", "");

            String api = "hqappService.asmx/eq_check";
            String url = MyApplication.mBaseUrl + api;

            // The reply goes to eventUploadCallBack. That callback replaces the submitting dialog
            // with either an error or a success dialog.
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(content))
                    .build()
                    .execute(new eventUploadCallBack());
        }
    };


    /**
     * Handles the reply of a quick check-in submission.
     */
    public class eventUploadCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Gson gson = new Gson();
            Map<String, Object> firstResponse = gson.fromJson(string, Map.class);//将后台传回来的json格式数据转换为Map集合
            // Only the inner "d" string is passed on; onResponse does not read it.
            String responseStr = (String) firstResponse.get("d");//取出该json节点中的“d”数据
            return responseStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // The submitting dialog is swapped for an error dialog that scheduleDismiss closes
            // after 2 s.
            hud.dismiss();
            ImageView imageView = new ImageView(SafeQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(SafeQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // On success the dialog is swapped for a success dialog.
            // scheduleDismissWithUploadSuccessful closes it and then reloads the list so the new
            // record appears.
            hud.dismiss();
            ImageView imageView = new ImageView(SafeQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(SafeQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithUploadSuccessful();
        }
    }

    /**
     * Parses the returned records into a page list. onResponse appends it to newJcDetailList, so
     * it sees the total rows loaded so far, not just this page.
     */
    public class loadRecentTradeListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Gson gson = new Gson();
            Map<String, Object> firstResponse = gson.fromJson(string, Map.class);
            Log.i("firstResponse", firstResponse.toString());
            String responseStr = (String) firstResponse.get("d");
            Log.i("companylist", responseStr);


            JSONArray companyList = new JSONObject(responseStr).getJSONArray("list");
            List<SafeJcDetailBean> pageList = new ArrayList<>();

            for (int i = 0; i < companyList.length(); i++) {
                JSONObject companyItem = (JSONObject) companyList.get(i);
                SafeJcDetailBean newJcDetailBean = new Gson().fromJson(companyItem.toString(), SafeJcDetailBean.class);
                pageList.add(newJcDetailBean);

            }

            return pageList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The refresh indicator must be stopped here too, or the list would stay in its
            // refreshing state after a failed request.
            companyCheckListView.onRefreshComplete();
            Toast.makeText(SafeQuickCheckInActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            newJcDetailList.addAll((List<SafeJcDetailBean>) response);
            List companyList = newJcDetailList;
            // The empty-result notice is shown only on a reload, when the list was cleared first
            // and nothing came back.
            if (companyList.size() == 0 && isFirstLoad) {
                Toast.makeText(SafeQuickCheckInActivity.this, "没有相关的监查记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(companyList.size() - index));
            // size - index equals the rows of this page minus one while earlier pages were full.
            // Example: index 11 with 15 rows in total gives 4 < 9, so a 5-row page reports the
            // end, while a full page of 10 gives 9.
            if (companyList.size() - index < 9 && !isFirstLoad) {
                Toast.makeText(SafeQuickCheckInActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advances by the page size of 10 even when fewer rows came back.
            index = index + 10;
            companyCheckListAdapter.notifyDataSetChanged();
            // Ends the pull gesture's refreshing state after the new rows are shown.
            companyCheckListView.onRefreshComplete();
        }
    }


    /**
     * Reacts to an upload reported elsewhere in the app the same way a local quick check-in
     * success does.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("11", "--------");
            // The filter registers only this action; the check still guards the handler against
            // any other intent.
            if (intent.getAction().equals("eventUploadSuccessful")){
                companyCheckListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                // The 800 ms delay lets the scroll to the top settle before the refresh state, and
                // so the reload, begins.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);

            }

        }
    }

}
