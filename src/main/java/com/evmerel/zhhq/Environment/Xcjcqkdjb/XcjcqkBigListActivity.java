/*
 * Shows a paged, pull-to-refresh list of weekly check reports from the hb_checktitle_List service,
 * and lets the user create a new weekly report through two chained dialogs that post to
 * hb_checktitle. Pull-down and pull-up both go through loadCompanyCheckList, where isFirstLoad and
 * index decide whether the list is reset or extended. The list callback then appends the parsed
 * page to newJcDetailList and advances index by ten. Creating a report or receiving the
 * weekEventUploadSuccessful broadcast scrolls to the top and starts a fresh first-page refresh,
 * and tapping a row opens XcjcqkdjbQuickCheckInActivity for that report.
 */
package com.evmerel.zhhq.Environment.Xcjcqkdjb;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
import com.evmerel.zhhq.Environment.Bean.XcjcqkWeekBean;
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

public class XcjcqkBigListActivity extends AppCompatActivity {

    /**
     * Kept as a field so that onDestroy unregisters the same instance that updataBoradcastReceiver
     * registered.
     */
    BroadcastReceiver receiver;
    String companyLoginid;
    String currentCompanyName;

    @BindView(R.id.btn_add_week_table)
    Button addWeekBtn;
    @BindView(R.id.tv_navi_titile)
    TextView naviTitleTV;

    /**
     * True makes the next load clear the list and restart at row 1, and false appends the next
     * page; onResponse also uses it to choose which toast to show.
     */
    boolean isFirstLoad;
    KProgressHUD hud;
    /**
     * One-based start row sent as startIndex. It is reset to 1 on a first load and grows by 10
     * after each successful response, so requests go 1, 11, 21 and so on.
     */
    int index = 1;
    /**
     * Backs the adapter; every loaded page is appended to this same list object, which is cleared
     * only in loadCompanyCheckList.
     */
    List<XcjcqkWeekBean> newJcDetailList = new ArrayList<>();
    PullToRefreshListView companyCheckListView;
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();
    ProgressDialog searchDialog;
    /**
     * Pre-fills the title input of the create dialog; nothing in this class assigns it after
     * initialization.
     */
    String zbbTitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_environment_xcjcqk_big_check_list);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A recreated activity reads the ids from the bundle written by onSaveInstanceState under
        // the same keys, instead of from the launching intent.
        if(savedInstanceState==null){

            companyLoginid=intent.getStringExtra("companyLoginid");
            currentCompanyName=intent.getStringExtra("companyName");

        }else{

            companyLoginid=savedInstanceState.getString("companyLoginid");
            currentCompanyName=savedInstanceState.getString("companyName");
        }

        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);

        // 添加上拉刷新 下拉加载的样式
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);

        // 设置适配器
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);

        // 不显示刷新指示器
        companyCheckListView.setShowIndicator(false);

        // 自动刷新一次
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        updataBoradcastReceiver();

        searchDialog = new ProgressDialog(this, R.style.AppTheme_Dialog);
        // 屏蔽返回键
        searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Code 4 is KeyEvent.KEYCODE_BACK. Consuming it, together with
                // setCanceledOnTouchOutside(false), leaves the progress dialog to be closed only
                // by addCompanyCallback's onError or onResponse.
                if (keyCode == 4) {
                    return true;
                }
                return false;
            }
        });

        // The first dialog only asks for confirmation; the title input dialog is built and shown
        // from its positive button.
        addWeekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder weekBtnAlert=new AlertDialog.Builder(XcjcqkBigListActivity.this);

                weekBtnAlert.setTitle("提示");
                weekBtnAlert.setMessage("请确认本周的周检查报表还未创建,如已创建,请点击对应的周报表!");
                weekBtnAlert.setNegativeButton("取消",null);
                weekBtnAlert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final View inputDialogView=getLayoutInflater().inflate(R.layout.dialog_edit_input,null);

                        final EditText editText=(EditText)inputDialogView.findViewById(R.id.et_search_input);
                        editText.setText(zbbTitle);
                        AlertDialog.Builder inputZbbDialog=new AlertDialog.Builder(XcjcqkBigListActivity.this);

                        inputZbbDialog.setTitle("新增周报表");
                        inputZbbDialog.setMessage("请输入周报表标题:");
                        inputZbbDialog.setView(inputDialogView, 70, 20, 70, 20);
                        inputZbbDialog.setNegativeButton("取消",null);
                        inputZbbDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Only an empty title or a single space is rejected; any other
                                // text, including longer runs of spaces, is uploaded.
                                if(editText.getText().toString()!=null&&!editText.getText().toString().equals("")&&!editText.getText().toString().equals(" ")){

                                    searchDialog.setIndeterminate(false);
                                    searchDialog.setMessage("正在创建周报表...");
                                    searchDialog.setCanceledOnTouchOutside(false);
                                    searchDialog.show();
                                    // The progress dialog was shown first, so the create request
                                    // always runs with the screen blocked until its callback
                                    // dismisses it.
                                    uploadZbbInfo(editText.getText().toString());

                                }else{

                                    Toast.makeText(XcjcqkBigListActivity.this,"标题不能为空!",Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                        inputZbbDialog.show();


                    }
                });

                weekBtnAlert.show();

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate when the activity is recreated.
        outState.putString("companyLoginid",companyLoginid);
        outState.putString("companyName",currentCompanyName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 自动刷新一次
        Handler handler = new Handler();
        // Only the list is reloaded here; companyLoginid and currentCompanyName keep the values
        // read in onCreate, not those of the new intent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);

    }

    /**
     * Listens only for the weekEventUploadSuccessful action and hands it to Receiver.
     */
    public void updataBoradcastReceiver(){

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weekEventUploadSuccessful");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    PullToRefreshBase.OnRefreshListener2 companyCheckListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pulling down reloads from the first page, replacing the current rows.
            isFirstLoad = true;
            loadCompanyCheckList();

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pulling up keeps the rows and requests the page that starts at the current index.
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
        public Object getItem(int position) {
            // Returns the position rather than the bean, so callers read rows from newJcDetailList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            // Recycled rows reuse the ViewHolder stored in the tag, so the title view is looked up
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(XcjcqkBigListActivity.this).inflate(R.layout.item_xcjcqk_week, null);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Adapter positions start at 0 here; the header offset applies only to the click
            // listener's position.
            XcjcqkWeekBean xcjcqkWeekBean = newJcDetailList.get(position);

            viewHolder.titleTV.setText(xcjcqkWeekBean.getTitle());
            return convertView;
        }

        class ViewHolder {

            public TextView titleTV;
        }
    };

    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 列表带有下拉头部,位置需减一
            XcjcqkWeekBean xcjcqkWeekBean = newJcDetailList.get(position-1);

            // Opens the check-in screen for the tapped report's titleid in input mode, passing
            // along the company identifiers this activity received.
            Intent intent=new Intent(XcjcqkBigListActivity.this,XcjcqkdjbQuickCheckInActivity.class);
            intent.putExtra("companyName",currentCompanyName);
            intent.putExtra("companyLoginid",companyLoginid);
            intent.putExtra("titleid",xcjcqkWeekBean.getTitleid());
            intent.putExtra("checkType","input");
            startActivity(intent);
        }
    };

    void loadCompanyCheckList() {

        // Clearing and notifying before the request keeps the ListView's count in step with the
        // emptied list while the first page is loading.
        if (isFirstLoad) {
            index = 1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }

        Map<String, String> params = new HashMap<String, String>();

        // Requests pages of 10 rows starting at index.
        params.put("number", "10");
        params.put("startIndex", String.valueOf(index));
        params.put("id", "");
        params.put("loginid", "");
        params.put("departid", "");

        String url = MyApplication.mBaseUrl + "hb.asmx/hb_checktitle_List";
        // The response is parsed and appended by loadRecentTradeListCallback.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadRecentTradeListCallback());
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            // Scrolls to the top and marks a first load before refreshing, so the list is rebuilt
            // from row 1 after a week event upload.
            if (intent.getAction().equals("weekEventUploadSuccessful")) {
                companyCheckListView.getRefreshableView().setSelection(0);
                isFirstLoad=true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        companyCheckListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }

    public class loadRecentTradeListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {


        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            // The body is a JSON object whose "d" member is itself a JSON string holding a "list"
            // array; each element is mapped to an XcjcqkWeekBean.
            String string = response.body().string();

            Map<String, String> responseBody = new Gson().fromJson(string, Map.class);

            Log.i("firstResponse", responseBody.toString());

            String d = responseBody.get("d");

            Log.i("companylist",d);

            JSONObject jsonObjectD = new JSONObject(d);

            JSONArray lists = jsonObjectD.getJSONArray("list");
            List<XcjcqkWeekBean> pageList = new ArrayList<>();
            for (int i = 0; i < lists.length(); i++) {

                JSONObject jsonObjectListSub = (JSONObject) lists.get(i);

                XcjcqkWeekBean xcjcqkWeekBean = new Gson().fromJson(jsonObjectListSub.toString(), XcjcqkWeekBean.class);

                // Rows are collected in a page list, and onResponse appends them to the activity's
                // field.
                pageList.add(xcjcqkWeekBean);

            }

            return pageList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());

            // Ends the refresh state so the header or footer hides even when loading fails.
            companyCheckListView.onRefreshComplete();

            Toast.makeText(XcjcqkBigListActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            // This local name points at the same list as the field, so the page is appended to the
            // adapter's data.
            List<XcjcqkWeekBean> newJcDetailList = XcjcqkBigListActivity.this.newJcDetailList;
            newJcDetailList.addAll((List<XcjcqkWeekBean>) response);


            // Shown only when a first load returns no rows at all.
            if(newJcDetailList.size()==0 && isFirstLoad){

                Toast.makeText(XcjcqkBigListActivity.this,"没有相关的检查记录!",Toast.LENGTH_SHORT).show();

            }

            Log.i("size",String.valueOf(newJcDetailList.size()-index));

            // Uses index before it is advanced. For example, after a first page of 10 rows the
            // index is 11; a pull-up returning 10 rows gives 20 - 11 = 9 and no toast, while one
            // returning 5 rows gives 15 - 11 = 4 and reports that everything has loaded.
            if (newJcDetailList.size() - index < 9 && !isFirstLoad ) {

                Toast.makeText(XcjcqkBigListActivity.this,"全部加载完毕!",Toast.LENGTH_SHORT).show();
            }

            // Moves the start row past the page just requested, whatever number of rows came back.
            index += 10;

            companyCheckListAdapter.notifyDataSetChanged();

            // Ends the refresh only after the adapter has been notified, so the rows appear as the
            // header or footer hides.
            companyCheckListView.onRefreshComplete();

        }
    }

    void uploadZbbInfo(String title){

        // The creator's loginid and departid come from the userInfo preferences and default to
        // empty strings when absent.
        SharedPreferences userInfoReader = getSharedPreferences("userInfo", MODE_PRIVATE);

        String loginid = userInfoReader.getString("loginid","");
        String realName = userInfoReader.getString("realName", "");
        String departid = userInfoReader.getString("departid", "");

        Map<String, String> params = new HashMap<>();

        // The same hb_checktitle endpoint is called with action "add" and an empty id to create a
        // new weekly title.
        params.put("action", "add");
        params.put("id", "");
        params.put("loginid", loginid);
        params.put("title", title);
        params.put("departid", departid);

        String url = MyApplication.mBaseUrl + "hb.asmx/hb_checktitle";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new addCompanyCallback());

    }

    public class addCompanyCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String body=response.body().string();

            Map<String,String> parseMap=new Gson().fromJson(body,Map.class);

            Log.i("firstResponse",parseMap.toString());

            String d=parseMap.get("d");

            // Returns the raw "d" string, which onResponse receives as its Object argument.
            return d;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error",e.toString());

            // Closes the blocking progress dialog opened before the upload so the screen becomes
            // usable again.
            searchDialog.dismiss();

            Toast.makeText(XcjcqkBigListActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            String d=(String)response;

            searchDialog.dismiss();

            // Scrolls to the top, marks a first load and then starts a refresh 800 ms later, so
            // the new report appears in a list rebuilt from row 1.
            companyCheckListView.getRefreshableView().setSelection(0);
            isFirstLoad=true;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    companyCheckListView.setRefreshing();
                }
            }, 800);


        }
    }

}
