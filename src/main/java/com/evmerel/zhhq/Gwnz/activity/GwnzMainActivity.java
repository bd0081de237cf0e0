/*
 * Home screen of the document module: it reads the stored kind and role, chooses which entry rows
 * and count badges to show, and sends asynchronous JSON POST requests whose callbacks fill the
 * badges and toggle the lin_gwnz_wdsy row. Accounts with kind 个人用户 and role 70 or above get the
 * counts filtered by recState 0,3. All other accounts get the 0,1,3 counts, and the draft count is
 * added when kind is not 个人用户. The badge views and linWdsy are fields because network callbacks
 * write to them after onCreate has returned. A receiver registered in initView reruns the counts
 * when asked, and onDestroy unregisters it and cancels every request tagged with this activity.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.Tj.GwnzGwclcsTjActivity;
import com.evmerel.zhhq.Gwnz.bean.GwnzDaiQianShouBean;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
import com.evmerel.zhhq.Mssq.MssqSxgkblActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功文呢主界面
 */
public class GwnzMainActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Pending-count badge. showCountDaiChuLd, showCountDaiChuDw and showCountDaiQiDw all write to
     * it, so the response that arrives last decides the text.
     */
    private TextView tvLdDcCount;
    /**
     * tvLdCgCount is the draft badge, and only Icon_Cgx sets it. tvCyByjsgw is looked up in
     * initView.
     */
    private TextView tvLdCgCount,tvCyByjsgw;
    /**
     * Conversion-count badge shared by showCountZhChuLd and showCountZhChuDw, whose requests
     * differ only in recState.
     */
    private TextView tvLdZhCount;
    /**
     * Kept as a field so onDestroy unregisters the same instance that initView registered.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    private MyBrocastReciver myBrocastReciver;
    /**
     * Statistics rows. initView gives every one of them except tjLayout a click listener that
     * opens a report screen.
     */
    LinearLayout tjLayout;
    LinearLayout dwgwclLayout;
    LinearLayout grgwclLayout;
    LinearLayout thbfxLayout;
    LinearLayout gwcllyLayout;
    /**
     * A field rather than a local because initView and the isShowAllGWBtn callback both change its
     * visibility.
     */
    LinearLayout linWdsy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwnz_main_activity);
        // initView runs before initData because the isShowAllGWBtn callback writes linWdsy, which
        // initView assigns. The server answer therefore arrives later and can override the
        // visibility that initView set.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon and onBackPressed both broadcast com.hindicon before
                // finishing, so listeners see the same signal on either way out.
                sendBroadcast(new Intent("com.hindicon"));
                finish();


            }
        });



        // Registered here and unregistered in onDestroy. Any com.hindMainicon broadcast while the
        // activity exists reruns the badge requests through MyBrocastReciver.
        myBrocastReciver=new MyBrocastReciver();
        IntentFilter intentFilter=new IntentFilter("com.hindMainicon");
        registerReceiver(myBrocastReciver,intentFilter);

        LinearLayout lin_ld_show = (LinearLayout) findViewById(R.id.lin_no_ld_shwo);
        LinearLayout lin_gr_show = (LinearLayout) findViewById(R.id.lin_no_gr_shwo);
        LinearLayout lin_ld_cgx = (LinearLayout)findViewById(R.id.lin_ld_cgx);
        linWdsy= (LinearLayout)findViewById(R.id.lin_gwnz_wdsy);
        LinearLayout lin_mintxl = (LinearLayout)findViewById(R.id.lin_min_txl);
        LinearLayout lin_gwnz_cybyjs=(LinearLayout)findViewById(R.id.lin_gwnz_cybyjs);
        LinearLayout layout_cgx = (LinearLayout) findViewById(R.id.layout_cgx);
        tvLdDcCount = (TextView) findViewById(R.id.tv_ld_dc_count);
        tvLdCgCount = (TextView) findViewById(R.id.tv_ld_cg_count);
        tvLdZhCount = (TextView) findViewById(R.id.tv_ld_zhcl_count);
        tvCyByjsgw = (TextView) findViewById(R.id.tv_cybyjsdgw);
        // kind and role are read from SharedPreferences. role must hold a decimal integer, because
        // Integer.parseInt throws NumberFormatException on anything else, including the empty
        // default.
        String kind = SharedPreferencesHelper.getString(this, "kind", "");
        String role = SharedPreferencesHelper.getString(this, "role", "");
        int role_int = Integer.parseInt(role);

        //个人并且具有领导的权利
        if(TextUtils.equals(kind,"个人用户")&&role_int>=70){
            //去除显示个人界面
            lin_ld_show.setVisibility(View.GONE);
            lin_ld_cgx.setVisibility(View.INVISIBLE);
            lin_mintxl.setVisibility(View.INVISIBLE);
            // The later GONE on lin_ld_cgx overrides the INVISIBLE above, so for leader-role
            // accounts the draft row takes no space.
            lin_ld_cgx.setVisibility(View.GONE);
            layout_cgx.setVisibility(View.GONE);
            // Leader-role accounts get only the recState 0,3 counts. Icon_Cgx is not called on
            // this path, so the draft badge keeps its layout default.
            showCountDaiChuLd();
            showCountZhChuLd();
        }else{
            //去除显示领导界面
            if(!TextUtils.equals(kind,"个人用户")){

                // The draft count is requested only for accounts whose kind is not 个人用户.
                Icon_Cgx();
            }
            // The 0,1,3 counts fill the same two badges that the leader branch fills, tvLdDcCount
            // and tvLdZhCount.
            showCountDaiChuDw();
            showCountZhChuDw();
            lin_ld_show.setVisibility(View.VISIBLE);
        }

        // This check runs after the if/else, so for 个人用户 below role 70 the else branch has already
        // run. For example, with role 40: Icon_Cgx is skipped, both Dw counts are requested, and
        // lin_ld_show is made visible. Then this block hides the draft and lin_gwnz_wdsy rows and
        // requests both Dw counts a second time.
        if(TextUtils.equals(kind,"个人用户")&&role_int<70){
            lin_ld_cgx.setVisibility(View.INVISIBLE);
            // This can be undone later: the isShowAllGWBtn callback sets the row VISIBLE when the
            // server answers "1".
            linWdsy.setVisibility(View.INVISIBLE);
            layout_cgx.setVisibility(View.GONE);
            showCountDaiChuDw();
            showCountZhChuDw();
        }

        // tjLayout is looked up here but gets no listener.
        tjLayout=(LinearLayout) findViewById(R.id.lin_tj);
        dwgwclLayout=(LinearLayout)findViewById(R.id.lin_tj_dwgwcl);
         dwgwclLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent=new Intent(GwnzMainActivity.this,GwnzGwclcsTjActivity.class);
                 // The unit and personal rows open the same statistics screen. Only the type extra
                 // differs: depart here, people in the next row.
                 intent.putExtra("type","depart");
                 startActivity(intent);


             }
         });
        grgwclLayout=(LinearLayout)findViewById(R.id.lin_tj_grgwcl);
        grgwclLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GwnzMainActivity.this,GwnzGwclcsTjActivity.class);
                intent.putExtra("type","people");
                startActivity(intent);


            }
        });
        thbfxLayout=(LinearLayout)findViewById(R.id.lin_tj_thbfx);
        thbfxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This report screen is started with no extras.
                Intent intent=new Intent(GwnzMainActivity.this,GwnzTjGwslthbfxActivity.class);
                startActivity(intent);

            }
        });
        gwcllyLayout=(LinearLayout)findViewById(R.id.lin_tj_gwclly);
        gwcllyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GwnzMainActivity.this,MssqSxgkblActivity.class);
                // MssqSxgkblActivity is opened with type gwclly.
                intent.putExtra("type","gwclly");
                startActivity(intent);


            }
        });



    }

    @Override
    public void onBackPressed() {
        // Same exit as the toolbar navigation. finish is called directly instead of
        // super.onBackPressed, so the com.hindicon broadcast is sent on every back press.
        sendBroadcast(new Intent("com.hindicon"));
        finish();
    }

    private void initData() {
        // Only the lin_gwnz_wdsy visibility check starts here. The badge requests were already
        // started from initView.
        isShowAllGWBtn();
    }

    private void initListener() {
        // All eight rows route to onClick below, which switches on the view id.
        findViewById(R.id.lin_ld_yclgw).setOnClickListener(this);   //已处理公文
        findViewById(R.id.lin_ld_zhclgw).setOnClickListener(this);  //转换处理公文
        findViewById(R.id.lin_gwnz_wdsy).setOnClickListener(this);  //我的收阅
        findViewById(R.id.lin_gwnz_wfq).setOnClickListener(this);   //我的发起
        findViewById(R.id.lin_ld_dclgw).setOnClickListener(this);   //待处理
        findViewById(R.id.lin_gwnz_wlzdgw).setOnClickListener(this);//我传阅的
        findViewById(R.id.lin_ld_cgx).setOnClickListener(this);     //草稿箱
        findViewById(R.id.lin_gwnz_cybyjs).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each case starts one screen without extras. Any other id reaches default and does
        // nothing.
        switch (v.getId()){
            case R.id.lin_ld_yclgw:
                //已处理公文
                startActivity(new Intent(GwnzMainActivity.this, GwnzYiChuLiActivity.class));
                break;
            case R.id.lin_ld_zhclgw:
                //转换处理公文
                startActivity(new Intent(GwnzMainActivity.this, GwnzZhanhuanChuLiActivity.class));
                break;
            case R.id.lin_ld_dclgw:
                //待处理公文
                startActivity(new Intent(GwnzMainActivity.this, GwnzDaChuLiActivity.class));
                break;
            case R.id.lin_gwnz_wdsy:
                //我的收阅
                startActivity(new Intent(GwnzMainActivity.this, GwnzSygwckActivity.class));
                break;
            case R.id.lin_gwnz_wfq:
                //我的发起
                startActivity(new Intent(GwnzMainActivity.this, GwnzWoFaQiActivity.class));

                break;
            case R.id.lin_gwnz_wlzdgw:
                //我传阅的
                startActivity(new Intent(GwnzMainActivity.this, GwnzWlzdgwActivity.class));
                break;
            case R.id.lin_ld_cgx:
                //草稿箱
                startActivity(new Intent(GwnzMainActivity.this, GwnzCaoGaoXiangActivity.class));
                break;
            case R.id.lin_gwnz_cybyjs:
                startActivity(new Intent(GwnzMainActivity.this,GwnzWoCanYuBjsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView. A receiver still registered when the activity
        // is destroyed would hold a reference to it.
        unregisterReceiver(myBrocastReciver);
        // Every request in this class is tagged with this activity, so this cancels any count or
        // visibility request that is still running.
        OkHttpUtils.getInstance().cancelTag(GwnzMainActivity.this);
    }

    /**
     * 根据服务端返回决定是否显示我的收阅入口
     */
    private void isShowAllGWBtn() {
        // An empty loginid, the default, is sent unchanged.
        String loginid = SharedPreferencesHelper.getString(GwnzMainActivity.this, "loginid", "");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("loginid", loginid);
        try {
            // Posts {"loginid": id} as JSON. The reply is a JSON object whose d field carries the
            // answer as a string.
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.IS_SHOW_ALL_GW)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(hashMap))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The response body can be read only once, so it is kept in a local.
                            // For example, {"d":"1"} yields "1". A d that is not a JSON string,
                            // such as a number, makes the cast fail.
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            return d;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );


                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            String reponse=(String)response;

                              // Only "1" and "0" change the row. Any other value, including null,
                              // leaves the visibility that initView chose.
                              if("1".equals(reponse)){
                                  linWdsy.setVisibility(View.VISIBLE);
                              }else if("0".equals(reponse)){
                                  linWdsy.setVisibility(View.INVISIBLE);

                              }



                        }
                    });


        } catch (Exception e) {
            // Covers exceptions thrown while building and enqueuing the request. Failures of the
            // call itself arrive in onError.
            Log.e("string", "e="+e.toString()  );


        }

    }

    /**
     * 显示当前待传领导的公文数目
     */
    private void showCountDaiChuLd() {
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String,String> map=new HashMap<>();
        // Filter for the leader pending count is recState 0,3 with ifzh 0. The other keys are sent
        // as empty strings. The badge reads the count field of the reply, not the length of its
        // list.
        map.put("number","1");
        map.put("startIndex","1");
        map.put("title","");
        map.put("recLoginid",loginId);
        map.put("slipDesc","");
        map.put("slipNo","");
        map.put("startTime","");
        map.put("endTime","");
        map.put("recState","0,3");
        map.put("ifzh","0");
        map.put("lwdw","");

        Log.e("string", "map="+map);

        try {
            // The reply is double encoded: d is a string that holds JSON. It is parsed once as a
            // Map to get d, and again into GwnzDaiQianShouBean.
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            // For example, {"d":"{\"count\":\"3\"}"} becomes a bean whose getCount
                            // returns "3".
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = new Gson().fromJson(d, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final GwnzDaiQianShouBean gwnzDaiQianShouBean=(GwnzDaiQianShouBean)response;
                            if (gwnzDaiQianShouBean!=null){
                                // The count is trimmed before parsing, so " 7 " becomes "7". An
                                // empty count leaves the badge unchanged.
                                final String count=gwnzDaiQianShouBean.getCount().trim();
                                if (!TextUtils.isEmpty(count)) {
                                    // Integer.parseInt throws on a count that is not an integer
                                    // string, such as "3.0".
                                    int tfCont=Integer.parseInt(count);
                                    if (tfCont>0){
                                        tvLdDcCount.setVisibility(View.VISIBLE);
                                        // Badge rule: 0 or less hides the badge, 1 to 10 shows the
                                        // trimmed text, and more than 10 shows "10+". For example,
                                        // 10 shows "10" and 11 shows "10+".
                                        if (tfCont>10){
                                            tvLdDcCount.setText("10+");
                                        }else{
                                            tvLdDcCount.setText(count);
                                        }
                                    }else{
                                        tvLdDcCount.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    });


        } catch (Exception e) {
            Log.e("string", "e="+e.toString()  );

        }

    }

    /**
     * 显示当转换前待转领导的公文数目
     */
    private void showCountZhChuLd() {
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String,String> map=new HashMap<>();
        map.put("number","1");
        map.put("startIndex","1");
        map.put("title","");
        map.put("recLoginid",loginId);
        map.put("slipDesc","");
        map.put("slipNo","");
        map.put("startTime","");
        map.put("endTime","");
        map.put("recState","0,3");
        // Same request as showCountDaiChuLd except ifzh is 1. The result goes to tvLdZhCount with
        // the same display rule.
        map.put("ifzh","1");
        map.put("lwdw","");

        Log.e("string", "map="+map);

        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = new Gson().fromJson(d, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final GwnzDaiQianShouBean gwnzDaiQianShouBean=(GwnzDaiQianShouBean)response;
                            if (gwnzDaiQianShouBean!=null){
                                // Same trimming and empty check as in showCountDaiChuLd.
                                final String count=gwnzDaiQianShouBean.getCount().trim();
                                if (!TextUtils.isEmpty(count)) {
                                    int tfCont=Integer.parseInt(count);
                                    if (tfCont>0){
                                        tvLdZhCount.setVisibility(View.VISIBLE);
                                        // 11 or more shows "10+". A count of 1 to 10 shows as
                                        // sent.
                                        if (tfCont>10){
                                            tvLdZhCount.setText("10+");
                                        }else{
                                            tvLdZhCount.setText(count);
                                        }
                                    }else{
                                        tvLdZhCount.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    });


        } catch (Exception e) {
            Log.e("string", "e="+e.toString()  );

        }

    }

    /**
     * 显示当前待传部门的公文数目
     */
    private void showCountDaiChuDw() {
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String,String> map=new HashMap<>();
        map.put("number","1");
        map.put("startIndex","1");
        map.put("title","");
        map.put("recLoginid",loginId);
        map.put("slipDesc","");
        map.put("slipNo","");
        map.put("startTime","");
        map.put("endTime","");
        // recState 0,1,3 adds state 1 to the leader filter, and ifzh stays 0. The result goes to
        // tvLdDcCount, the badge that showCountDaiChuLd also writes.
        map.put("recState","0,1,3");
        map.put("ifzh","0");
        map.put("lwdw","");

        Log.e("string", "map="+map);

        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = new Gson().fromJson(d, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final GwnzDaiQianShouBean gwnzDaiQianShouBean=(GwnzDaiQianShouBean)response;
                            if (gwnzDaiQianShouBean!=null){
                                final String count=gwnzDaiQianShouBean.getCount().trim();
                                if (!TextUtils.isEmpty(count)) {
                                    int tfCont=Integer.parseInt(count);
                                    if (tfCont>0){
                                        // Same rule as the leader pending count: above 0 the badge
                                        // is shown, and above 10 it reads "10+".
                                        tvLdDcCount.setVisibility(View.VISIBLE);
                                        if (tfCont>10){
                                            tvLdDcCount.setText("10+");
                                        }else{
                                            tvLdDcCount.setText(count);
                                        }
                                    }else{
                                        tvLdDcCount.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    });


        } catch (Exception e) {
            Log.e("string", "e="+e.toString()  );

        }

    }

    /**
     * 显示当前待转部门的公文数目
     */
    private void showCountZhChuDw() {
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String,String> map=new HashMap<>();
        map.put("number","1");
        map.put("startIndex","1");
        map.put("title","");
        map.put("recLoginid",loginId);
        map.put("slipDesc","");
        map.put("slipNo","");
        map.put("startTime","");
        map.put("endTime","");
        // recState 0,1,3 with ifzh 1. The result goes to tvLdZhCount.
        map.put("recState","0,1,3");
        map.put("ifzh","1");
        map.put("lwdw","");

        Log.e("string", "map="+map);
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = new Gson().fromJson(d, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final GwnzDaiQianShouBean gwnzDaiQianShouBean=(GwnzDaiQianShouBean)response;
                            if (gwnzDaiQianShouBean!=null){
                                final String count=gwnzDaiQianShouBean.getCount().trim();
                                if (!TextUtils.isEmpty(count)) {
                                    int tfCont=Integer.parseInt(count);
                                    if (tfCont>0){
                                        // For example, a count of "4" shows "4" and "25" shows
                                        // "10+". A count of "0" hides the badge.
                                        tvLdZhCount.setVisibility(View.VISIBLE);
                                        if (tfCont>10){
                                            tvLdZhCount.setText("10+");
                                        }else{
                                            tvLdZhCount.setText(count);
                                        }
                                    }else{
                                        tvLdZhCount.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    });


        } catch (Exception e) {
            Log.e("string", "e="+e.toString()  );

        }

    }
    /**
     * 显示待发起公文的总数
     */
    private void showCountDaiQiDw() {
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String,String> map=new HashMap<>();
        map.put("number","1");
        map.put("startIndex","1");
        map.put("title","");
        map.put("recLoginid",loginId);
        map.put("slipDesc","");
        map.put("slipNo","");
        map.put("startTime","");
        map.put("endTime","");
        // recState 0,1, with ifzh sent as an empty string instead of 0 or 1. The result also goes
        // to tvLdDcCount, so it competes with whichever pending count writes there.
        map.put("recState","0,1");
        map.put("ifzh","");
        map.put("lwdw","");

        Log.e("string", "map="+map);

        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_DAIQIANFA_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = new Gson().fromJson(d, GwnzDaiQianShouBean.class);
                            return gwnzDaiQianShouBean;

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final GwnzDaiQianShouBean gwnzDaiQianShouBean=(GwnzDaiQianShouBean)response;
                            if (gwnzDaiQianShouBean!=null){
                                final String count=gwnzDaiQianShouBean.getCount().trim();
                                if (!TextUtils.isEmpty(count)) {
                                    int tfCont=Integer.parseInt(count);
                                    if (tfCont>0){
                                        // Same 10+ rule as the other count badges.
                                        tvLdDcCount.setVisibility(View.VISIBLE);
                                        if (tfCont>10){
                                            tvLdDcCount.setText("10+");
                                        }else{
                                            tvLdDcCount.setText(count);
                                        }
                                    }else{
                                        tvLdDcCount.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    });


        } catch (Exception e) {
            Log.e("string", "e="+e.toString()  );

        }

    }

    /**
     * 显示草稿箱总数
     */
    private void Icon_Cgx() {
        //草稿箱数目
        String loginId = SharedPreferencesHelper.getString(this, "loginid", "");
        Map<String,String> map=new HashMap<>();
        // Unlike the other counts, this one uses GET_CGX_LIST and sends loginid instead of
        // recLoginid, startIndex 0 and number 12. It counts the entries of the returned list
        // instead of reading a count field.
        map.put("number","12");
        map.put("startIndex",String.valueOf(0));
        map.put("title","");
        map.put("loginid",loginId);
        map.put("startTime","");
        map.put("endTime","");
        map.put("slipDesc","");
        map.put("slipNo","");
        map.put("lwdw","");
        Log.e("string", "map="+map);
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_CGX_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(GwnzMainActivity.this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string="+string);
                            String d = (String) new Gson().fromJson(string, Map.class).get("d");
                            Log.e("string", "string="+d);
                            GwnzDaiQianShouBean gwnzDaiQianShouBean = new Gson().fromJson(d, GwnzDaiQianShouBean.class);
                            // Only the list is returned, so onResponse receives a List or null.
                            return gwnzDaiQianShouBean.getList();

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string", "e="+e.toString()  );

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final List daiQianShouBeen = (List)response;
                            // A null or empty list hides the badge. For example, 3 entries show
                            // "3" and 11 entries show "10+". Because this is the size of the list
                            // in the reply, it counts only entries the server included for this
                            // request.
                            if (daiQianShouBeen!=null&&daiQianShouBeen.size()>0){

                                tvLdCgCount.setVisibility(View.VISIBLE);
                                if (daiQianShouBeen.size()>10){
                                    tvLdCgCount.setText("10+");

                                }else{
                                    tvLdCgCount.setText(""+daiQianShouBeen.size());
                                }
                            }else{
                                tvLdCgCount.setVisibility(View.GONE);

                            }

                        }
                    });


        } catch (Exception e) {
            Log.e("string", "e="+e.toString()  );

        }

    }
    /**
     * 监听需要刷新数目的广播
     */

    class MyBrocastReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // MyBrocastReciver is an inner class, so it can call the activity's count methods
            // directly. kind and role are read again on each broadcast, so a stored change takes
            // effect at the next refresh. role must be an integer string, as in initView.
            String kind = SharedPreferencesHelper.getString(GwnzMainActivity.this, "kind", "");
            String role = SharedPreferencesHelper.getString(GwnzMainActivity.this, "role", "");
            int role_int = Integer.parseInt(role);

            //个人并且具有领导的权利
            if(TextUtils.equals(kind,"个人用户")&&role_int>=70){
                showCountDaiChuLd();
                showCountZhChuLd();
            }else{
                // Unlike initView, this else branch calls Icon_Cgx for every account that is not a
                // leader. That includes 个人用户 below role 70, whose draft row initView hid.
                Icon_Cgx();
                showCountDaiChuDw();
                showCountZhChuDw();
            }


        }
    }
}
