/*
 * Shows a paged, pull-to-refresh list of check records for one company, and lets the user open a
 * record, add one or submit a one-tap check-in. onCreate reads the company id and name from the
 * launching intent or from saved state, wires up the list and starts a first refresh after 500 ms.
 * Pulling down resets paging and reloads, and pulling up asks for the next ten records. Both go
 * through loadCompanyCheckList, whose callback appends each page to newJcDetailList, which the
 * adapter reads. A successful check-in, or an eventUploadSuccess broadcast, scrolls to the top and
 * refreshes again.
 */
package com.evmerel.zhhq.Jjfw;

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
import com.evmerel.zhhq.Jjfw.Bean.JjfwJcListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class JifwQuickCheckInActivity extends AppCompatActivity {
    /**
     * The 1-based start index sent as startIndex. It is reset to 1 on a reload and advanced by 10
     * after each successful list response, matching the page size requested.
     */
    int index=1;

    /**
     * Records of all pages loaded since the last reset, read directly by the adapter and by the
     * item click listener.
     */
    List<JjfwJcListBean.ListBean> newJcDetailList = new ArrayList<>();

    @BindView(R.id.btn_quick_check_in) Button quickCheckinBtn;
    @BindView(R.id.btn_add_check) Button addCheckBtn;

    PullToRefreshListView companyCheckListView;

    String companyLoginid;
    private String companyName;

    /**
     * When non-empty, its first entry overrides the company name and supplies the address, legal
     * representative and safety contact for a quick check-in; when empty, those fields are sent
     * blank.
     */
    List<SafeCompanyDetailBean> companyDetailList = new ArrayList<>();


    /**
     * True for a reload from the top and false for loading more; it decides whether
     * loadCompanyCheckList clears the list and which toast onResponse shows.
     */
    boolean isFirstLoad;
    BroadcastReceiver receiver;
    /**
     * The dialog for the check-in upload; each upload callback dismisses it and stores a result
     * dialog in its place.
     */
    KProgressHUD hud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifw_quick_check_in);
        // Must run after setContentView so that the two @BindView buttons exist before their click
        // listeners are set below.
        ButterKnife.bind(this);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        //点击toolbar左上角返回图标关闭页面
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 获取公司信息
        Intent intent=getIntent();
        // On recreation the values come from onSaveInstanceState instead of the intent, so the
        // same company survives a configuration change.
        if(savedInstanceState==null){
            companyLoginid = intent.getStringExtra("companyLoginid");
            companyName = intent.getStringExtra("companyName");
        }else{
            companyLoginid = savedInstanceState.getString("companyLoginid");
            companyName = savedInstanceState.getString("companyName");
        }

        companyCheckListView = (PullToRefreshListView) findViewById(R.id.lv_company_check_list);

        // BOTH enables pull-down to reload and pull-up to load the next page, routed to the two
        // methods of companyCheckListRefreshListener.
        companyCheckListView.setMode(PullToRefreshBase.Mode.BOTH);
        companyCheckListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        companyCheckListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        companyCheckListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");// 刷新时
        companyCheckListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        companyCheckListView.setOnRefreshListener(companyCheckListRefreshListener);
        companyCheckListView.setAdapter(companyCheckListAdapter);
        companyCheckListView.setOnItemClickListener(companyCheckItemClickListener);
        companyCheckListView.setShowIndicator(false);

        // Starts the first load 500 ms after creation by putting the list into its refreshing
        // state, which calls the refresh listener rather than loadCompanyCheckList directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);

        addCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JifwQuickCheckInActivity.this,JjfwAddAskCompanyActivity.class);
                // false marks the form as a new entry; the item click listener opens the same
                // screen with true and an existing record.
                intent.putExtra("edit_add",false);


                intent.putExtra("companyLoginid", companyLoginid);
                intent.putExtra("companyName", companyName);
                startActivity(intent);
            }
        });
        quickCheckinBtn.setOnClickListener(quickCheckinClickListener);
        // Registered here and unregistered in onDestroy, so upload broadcasts are handled for the
        // activity's whole lifetime.
        updataBoradcastReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("companyLoginid", companyLoginid);
        outState.putString("companyName", companyName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新加载列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                companyCheckListView.setRefreshing();
            }
        }, 500);
    }

//    消息广播
    //注册广播BroadcastReceiver
    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eventUploadSuccess");
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }
    //广播的内部类
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if (intent.getAction().equals("eventUploadSuccess")) {
                // Jumps to the top and marks a reset, so the refresh 800 ms later starts again
                // from index 1 instead of appending.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);

    }
    void loadCompanyCheckList(){
        // A reset clears the adapter's data at once, so the old rows disappear before the new
        // first page arrives.
        if (isFirstLoad) {
            index = 1;
            newJcDetailList.clear();
            companyCheckListAdapter.notifyDataSetChanged();
        }

        // The name is sent as a search filter; a null name is replaced so that the parameter is
        // always a string.
        if(TextUtils.isEmpty(companyName)){
            companyName = "";
        }

        Map<String,String> params = new HashMap<>();
        // Asks for ten records starting at the current index; for example, the second page after a
        // reset sends startIndex 11.
        params.put("number",String.valueOf(10));
        params.put("startIndex",String.valueOf(index));
        params.put("companyloginid","");

        params.put("loginid","");
        params.put("bh","");
        params.put("departid", "");
        params.put("companyName", companyName);
        params.put("zfrName","");

        Log.e("string","params="+params);

        // The body is the whole parameter map serialized as one JSON object and posted with the
        // app's JSON media type.
        String url = MyApplication.mBaseUrl + "jjfw.asmx/companyVisit_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadRecentTradeListCallback());
    }
    /**
     * Turns the HTTP body into one page of records in parseNetworkResponse, then merges it into
     * the list and updates paging in onResponse.
     */
    public class loadRecentTradeListCallback extends com.zhy.http.okhttp.callback.Callback<Object>{


        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String string = response.body().string();


            Gson gson = new Gson();

            // The reply is wrapped: the outer JSON object has a string field d that itself holds
            // JSON, so it is parsed twice, first to a Map and then to JjfwJcListBean.
            Map data = gson.fromJson(string, Map.class);
            Log.e("firstResponse",data.toString());
            String d = (String) data.get("d");
            Log.e("string",d);

            JjfwJcListBean jjfwJcListBean = gson.fromJson(d, JjfwJcListBean.class);
            List<JjfwJcListBean.ListBean> list = jjfwJcListBean.getList();
            // Returns only this page. onResponse adds it to the accumulated list on the main thread.
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i( "error",e.toString());
            // Ends the refresh animation so the list can be pulled again; index and the loaded
            // records stay as they were, so a retry asks for the same page.
            companyCheckListView.onRefreshComplete();

            Toast.makeText(JifwQuickCheckInActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(Object response, int id) {
            List<JjfwJcListBean.ListBean> list=(List<JjfwJcListBean.ListBean>)response;
            // A null or empty page leaves the list unchanged, but index is still advanced below.
            if(list!=null && list.size()>0)  {
                newJcDetailList.addAll(list);
            }
            // The whole accumulated list, not just this page, so the sizes below are running totals.
            List<JjfwJcListBean.ListBean> newJcDetailBeanList=newJcDetailList;
            // Only a reset that brings back nothing reports that there are no records.
            if (newJcDetailBeanList.size()==0 && isFirstLoad){
                Toast.makeText(JifwQuickCheckInActivity.this, "没有相关的监查记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size",String.valueOf(newJcDetailBeanList.size()-index));
            // Running total minus the page's start index. After a first page of 10 the total is 10
            // and index is 1, giving 9. If the second page (index 11) brings only 4 records, the
            // total is 14 and 14 - 11 = 3 < 9, so the all-loaded toast shows.
            if(newJcDetailBeanList.size()-index<9 && !isFirstLoad){
                Toast.makeText(JifwQuickCheckInActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Moves to the next page's start, for example from 1 to 11, whether or not records
            // came back.
            index+=10;
            companyCheckListAdapter.notifyDataSetChanged();
            companyCheckListView.onRefreshComplete();


        }
    }
    /**
     * Both directions share loadCompanyCheckList; the flag set before each call chooses between
     * replacing and appending.
     */
    PullToRefreshBase.OnRefreshListener2 companyCheckListRefreshListener
            = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            //下拉刷新
            isFirstLoad = true;
            loadCompanyCheckList();
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            //上拉加载
            isFirstLoad = false;
            //加载剩余部分数据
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View rowView;
            // Inflates a row only when no recycled view is offered, and keeps its three TextViews
            // in a ViewHolder tag so that recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                rowView = LayoutInflater.from(JifwQuickCheckInActivity.this)
                        .inflate(R.layout.item_list_company_check,null);
                viewHolder.companyNameTV = (TextView) rowView.findViewById(R.id.tv_company_name);
                viewHolder.jcryNameTV = (TextView) rowView.findViewById(R.id.tv_jcry);
                viewHolder.jrrqTV = (TextView) rowView.findViewById(R.id.tv_jc_time);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }
            JjfwJcListBean.ListBean newJcDetailBean = newJcDetailList.get(position);
            String companyName = newJcDetailBean.getCompanyName();
            String zfrName = newJcDetailBean.getZfrName();
            String zfDate = newJcDetailBean.getZfdate();
            // Removes a " 0:00:00" suffix so that a value with a midnight time shows only its date
            // part; other time parts stay visible.
            zfDate = zfDate.replace(" 0:00:00","");
            viewHolder.companyNameTV.setText(companyName);
            viewHolder.jcryNameTV.setText(zfrName);
            viewHolder.jrrqTV.setText(zfDate);
            return rowView;
        }
        class ViewHolder {
            public TextView companyNameTV ;
            public TextView jcryNameTV;
            public TextView jrrqTV;

        }
    };
    AdapterView.OnItemClickListener companyCheckItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //详情
            JjfwJcListBean.ListBean jcDetailBean = newJcDetailList.get(position - 1);
            Intent intent = new Intent(JifwQuickCheckInActivity.this,JjfwAddAskCompanyActivity.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("newJcDetailBean", jcDetailBean);

            intent.putExtras(bundle);
            intent.putExtra("edit_add", true);

            startActivity(intent);
        }
    };

    View.OnClickListener quickCheckinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows a non-cancellable progress dialog before the upload; it stays up until
            // eventUploadCallBack replaces it.
            ImageView imageView = new ImageView(JifwQuickCheckInActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(JifwQuickCheckInActivity.this)
                    .setCustomView(imageView)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            // The submitter's id, department and real name come from the userInfo preferences;
            // missing keys become empty strings.
            SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String currentLoginID = preferences.getString("loginid", "");
            String departId = preferences.getString("departid", "");
            preferences.getString("depart", "");
            String realName = preferences.getString("realName", "");

            // Defaults to the company name from the intent; it is overridden below when company
            // details are available.
            String companyName = JifwQuickCheckInActivity.this.companyName;
            String trueAddress = "";
            String eqzy = "";
            String farendaibiao = "";
            String eqzyPhone="";

            if(companyDetailList.size()>0){
                SafeCompanyDetailBean safeInfo = companyDetailList.get(0);
                companyName = safeInfo.getCompanyName();
                trueAddress = safeInfo.getRegAddress();
                farendaibiao = safeInfo.getLegalRepresentative();
                eqzy = safeInfo.getSafefzr();
                eqzyPhone = safeInfo.getSafefzrPhone();

            }


            //获取当前时间
            Calendar calendar = Calendar.getInstance();
            // Both timestamps are formatted from the same Calendar, so the check date and the post
            // time describe the same moment.
            String checkdate = DateFormat.format("yyy/MM/dd",calendar).toString();
            String posttime = DateFormat.format("yyy/MM/dd HH:mm:ss",calendar).toString();


            // Many fields of the check record are sent empty; the quick check-in fills only the
            // company, submitter, contact and time fields.
            Map<String,String > params = new HashMap<>();
            params.put("action","add");
            params.put("bh","");
            params.put("companyid",companyLoginid);
            params.put("checkPeople",realName);
            params.put("eqzy", eqzy);
            params.put("eqzyPhone", eqzyPhone);
            params.put("xtPeople","");//陪同人
            params.put("contactWay","");//联系方式
            params.put("farendaibiao",farendaibiao);//法人代表
            params.put("checkdate",checkdate);//事项日期
            params.put("checkkind","");//事项类别
            params.put("level","");//风险等级
            params.put("content","");//监察内容
            params.put("zgremarks","");//整改情况
            params.put("zgdate","");//整改日期
            params.put("zginfo","");//整改内容
            params.put("clzt","");//处理状态
            params.put("checkCompany",companyName);
            params.put("trueAddress",trueAddress);



            params.put("filesName","");//拍照的文件名
            params.put("filesPath","");
            params.put("poster",currentLoginID);//填报人ID
            params.put("depart",departId);


            params.put("checkobj","");
            params.put("iszg","");
            params.put("posttime",posttime);
            params.put("drNum","");
            params.put("x","");
            params.put("y","");


            String url = MyApplication.mBaseUrl + "hqappService.asmx/eq_check";


            String json = new Gson().toJson(params);
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(json)
                    .build()
                    .execute(new eventUploadCallBack());


        }
    };

    /**
     * Handles the check-in upload: on either path it dismisses the progress dialog and shows a
     * result dialog in its place for two seconds.
     */
    public class eventUploadCallBack extends com.zhy.http.okhttp.callback.Callback<Object>{


        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Gson gson = new Gson();
            Map data = gson.fromJson(string, Map.class);
            // Returns the inner string d; onResponse shows success without reading it.
            String d = (String) data.get("d");

            return d;
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // The old dialog is dismissed before hud is reassigned, because after the reassignment
            // nothing holds a reference to it.
            hud.dismiss();
            ImageView errorImage = new ImageView(JifwQuickCheckInActivity.this);
            errorImage.setImageResource(R.drawable.error);
             hud = KProgressHUD.create(JifwQuickCheckInActivity.this)
                    .setCustomView(errorImage)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // The error dialog closes after 2000 ms, and the list is not reloaded on failure.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hud.dismiss();
                }
            }, 2000);

        }


        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ImageView correctImage = new ImageView(JifwQuickCheckInActivity.this);
            correctImage.setImageResource(R.drawable.correct);
             hud = KProgressHUD.create(JifwQuickCheckInActivity.this)
                    .setCustomView(correctImage)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // Success also reloads the list, so the newly submitted record can appear at the top.
            scheduleDismissWithUploadSuccessful();

        }
    }
    /**
     * After 2000 ms it closes the success dialog, scrolls to the top and marks a reset, then
     * refreshes 800 ms later. These are the same steps the eventUploadSuccess receiver runs.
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
}
