/*
 * Serves as a leave-management home screen: each tile opens an application, plan, approval, record
 * or statistics screen, gated by the user's kind, role and depart values read from the userInfo
 * preferences. Four server requests, sent in onCreate and again in onRestart, decide whether the
 * indicator TextViews nxjSpot, qxjSpot, xjspSpot and applyQxjSpot are shown. Each request posts a
 * JSON body, unwraps a string field d that holds further JSON with a list array, and turns that
 * list into beans; the matching callback then sets the visibility of one indicator. Every request
 * is tagged with this activity so onDestroy can cancel those still pending.
 */
package com.evmerel.zhhq.Gbgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.Gbgl.Bean.NxjjhBean;
import com.evmerel.zhhq.Gbgl.Nxjjh.NxjjhMainActivity;
import com.evmerel.zhhq.Gbgl.Nxjsp.NxjspMainActivity;
import com.evmerel.zhhq.Gbgl.Qjdsp.QjdspMainActivity;
import com.evmerel.zhhq.Gbgl.Qjdsp.XjspMainActivity;
import com.evmerel.zhhq.Gbgl.QxjTj.AllDepartQxjTjMainActivity;
import com.evmerel.zhhq.Gbgl.QxjTj.MyDepartQxjListActivity;
import com.evmerel.zhhq.Gbgl.QxjTj.MyDepartQxjTjMainActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GbglLdMainActivity extends AppCompatActivity {
    @BindView(R.id.layout_qjsq)
    RelativeLayout qjsqLayout;
    @BindView(R.id.layout_xjsp)
    RelativeLayout xjspLayout;
    @BindView(R.id.layout_nxjjh)
    RelativeLayout nxjjhLayout;
    @BindView(R.id.layout_qjdsp)
    RelativeLayout qjdspLayout;
    @BindView(R.id.layou_nxjjhsp)
    RelativeLayout nxjjhspLayout;
    @BindView(R.id.layout_bdwqxjjl)
    RelativeLayout bdwqxjjlLayout;
    @BindView(R.id.layout_qqqxjtj)
    RelativeLayout qqqxjtjLayout;
    @BindView(R.id.layout_qzqxjtj)
    RelativeLayout qzqxjtjLayout;
    @BindView(R.id.layout_bdwqxjtj)
    RelativeLayout bdwqxjtjLayout;
    @BindView(R.id.tv_qxj_spot)
    TextView qxjSpot;
    @BindView(R.id.tv_xj_spot)
    TextView xjspSpot;
    @BindView(R.id.tv_nxj_spot)
    TextView nxjSpot;
    @BindView(R.id.tv_apply_qxj_spot)
    TextView applyQxjSpot;
    /**
     * Not bound by ButterKnife; it is fetched with findViewById in onCreate after setContentView.
     */
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_ld_main);
        // Must come after setContentView because binding searches the inflated layout; every
        // listener and callback below relies on these fields being set.
        ButterKnife.bind(this);

        configureBanner();
        // The navigation icon only closes this screen and starts nothing else.
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //请假申请
        qjsqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are read again on each click, so a change to the stored user takes
                // effect without recreating the screen.
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String kind = sharedPreferences.getString("kind","");

                // Only the exact kind 单位用户 is blocked; any other value, including the empty
                // default when nothing is stored, goes on to the form.
                if(kind.equals("单位用户")){
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("单位账号无法申请休假/销假，请用个人账号申请!").
                            setPositiveButton("了解",null).show();
                }
                else{
                    Intent intent = new Intent(GbglLdMainActivity.this,GbglMainActivity.class);
                    // GbglMainActivity receives fromType ld; the record tiles below send mydepart
                    // or all under the same key to their list screen.
                    intent.putExtra("fromType","ld");
                    startActivity(intent);
                }
            }
        });
        //年休假计划
        nxjjhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String kind = sharedPreferences.getString("kind","");

                if(kind.equals("单位用户")){
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("单位账号无法提交年休假计划，请用个人账号申请!").
                            setPositiveButton("了解",null).show();
                }
                else{
                    // No role check here: any account that is not a unit account can open the plan
                    // screen.
                    Intent intent = new Intent(GbglLdMainActivity.this,NxjjhMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        //请假待审批
        qjdspLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String role = sharedPreferences.getString("role","");
                String kind = sharedPreferences.getString("kind","");

                // Approval needs a role above 10 and a personal account. The role string is parsed
                // before kind is checked, so it must hold a decimal integer for any branch here to
                // run. Example: role 11 with kind 个人用户 opens the list; role 10 with the same kind
                // gets the no-permission dialog.
                if(Integer.parseInt(role) > 10 && kind.equals("个人用户")){
                    Intent intent = new Intent(GbglLdMainActivity.this,QjdspMainActivity.class);
                    startActivity(intent);
                }
                else if(kind.equals("单位用户")){
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("单位账号无法审批，请用领导个人账号进行审批!").
                            setPositiveButton("了解",null).show();
                }
                else{
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("您没有相关权限!").
                            setPositiveButton("了解",null).show();
                }
            }
        });
        //销假审批
        xjspLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String role = sharedPreferences.getString("role","");
                String kind = sharedPreferences.getString("kind","");

                // Same gate as the approval tile above: a role above 10 and a personal account,
                // with a separate message for unit accounts.
                if(Integer.parseInt(role) > 10 && kind.equals("个人用户")){
                    Intent intent = new Intent(GbglLdMainActivity.this,XjspMainActivity.class);
                    startActivity(intent);
                }
                else if(kind.equals("单位用户")){
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("单位账号无法审批，请用领导个人账号进行审批!").
                            setPositiveButton("了解",null).show();
                }
                else{
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("您没有相关权限!").
                            setPositiveButton("了解",null).show();
                }
            }
        });
        //年休假计划审批
        nxjjhspLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String role = sharedPreferences.getString("role","");
                String kind = sharedPreferences.getString("kind","");

                // Same three-way gate as the other approval tiles; only the destination screen
                // differs.
                if(Integer.parseInt(role) > 10 && kind.equals("个人用户")){
                    Intent intent = new Intent(GbglLdMainActivity.this,NxjspMainActivity.class);
                    startActivity(intent);
                }
                else if(kind.equals("单位用户")){
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("单位账号无法审批，请用领导个人账号进行审批!").
                            setPositiveButton("了解",null).show();
                }
                else{
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("您没有相关权限!").
                            setPositiveButton("了解",null).show();
                }
            }
        });
        //本单位请销假记录
        bdwqxjjlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with fromType mydepart and no kind or role check, unlike the all-units
                // list below.
                Intent intent = new Intent(GbglLdMainActivity.this,MyDepartQxjListActivity.class);
                intent.putExtra("fromType","mydepart");
                startActivity(intent);
            }
        });
        //本单位请销假统计
        bdwqxjtjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                // An empty string is forwarded if no departid has been stored.
                String departId = sharedPreferences.getString("departid","");

                Intent intent = new Intent(GbglLdMainActivity.this,MyDepartQxjTjMainActivity.class);
                intent.putExtra("departid",departId);
                startActivity(intent);
            }
        });
        //全部请销假记录
        qzqxjtjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String role = sharedPreferences.getString("role","");
                String departName = sharedPreferences.getString("depart","");
                String kind = sharedPreferences.getString("kind","");

                // Needs either a personal account with role above 70, or a unit account whose
                // stored depart is exactly 党政办. Example: role 50 with a personal account is
                // denied; role 5 on a 党政办 unit account is allowed. The parse of role runs first,
                // so even the unit-account path needs a numeric role.
                if((Integer.parseInt(role) > 70 && kind.equals("个人用户")) ||
                        (departName.equals("党政办") && kind.equals("单位用户"))){
                    Intent intent = new Intent(GbglLdMainActivity.this,MyDepartQxjListActivity.class);
                    intent.putExtra("fromType","all");
                    startActivity(intent);
                }
                else{
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("您没有相关权限!").
                            setPositiveButton("了解",null).show();
                }
            }
        });
        //全部单位请销假统计
        qqqxjtjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String role = sharedPreferences.getString("role","");
                String departName = sharedPreferences.getString("depart","");
                String kind = sharedPreferences.getString("kind","");

                if((Integer.parseInt(role) > 70 && kind.equals("个人用户")) ||
                        (departName.equals("党政办") && kind.equals("单位用户"))){
                    // Same access rule as the all-records tile above; only the destination
                    // differs.
                    Intent intent = new Intent(GbglLdMainActivity.this,AllDepartQxjTjMainActivity.class);
                    startActivity(intent);
                }
                else{
                    new AlertDialog.Builder(GbglLdMainActivity.this).
                            setTitle("提示").
                            setMessage("您没有相关权限!").
                            setPositiveButton("了解",null).show();
                }
            }
        });

        // The four requests run independently and each callback touches only its own indicator, so
        // the order in which they finish does not matter.
        loadNxjInfo();
        loadQxjInfo();
        loadXjInfo();
        loadApplyQxjInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // These three start hidden until new results arrive; applyQxjSpot keeps its previous state
        // until its own callback sets it.
        nxjSpot.setVisibility(View.GONE);
        qxjSpot.setVisibility(View.GONE);
        xjspSpot.setVisibility(View.GONE);

        // Reloading on restart refreshes the indicators after the user returns from a screen
        // opened by one of the tiles.
        loadNxjInfo();
        loadQxjInfo();
        loadXjInfo();
        loadApplyQxjInfo();
    }

    /**
     * Queries leave_lxjjh_List for items with ifsp 0 where sprLoginid is the current login, and
     * loadEventListCallback shows nxjSpot when any come back. Only the first page is requested
     * (startIndex 1, number 10), which is enough because only emptiness is checked.
     */
    public void loadNxjInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid","");
        sharedPreferences.getString("departid","");

        Map<String, String> params = new HashMap<String, String>();
        params.put("bh","");
        params.put("loginid","");
        params.put("departid","");
        params.put("startIndex","1");
        params.put("number","10");
        params.put("sprLoginid",loginId);
        params.put("ifsp","0"); //待审批的

        // The service path is appended directly to mBaseUrl, so mBaseUrl has to end with a path
        // separator.
        String url = MyApplication.mBaseUrl+"leave.asmx/leave_lxjjh_List";
        // postString sends the Gson-serialised map as the raw request body with the app's JSON
        // media type, not as form fields.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    /**
     * Queries Leave_dsp_List for records with spStatus 0 where the current login is sprLoginid;
     * loadQxjListCallback shows qxjSpot if the list is non-empty.
     */
    public void loadQxjInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid","");
        sharedPreferences.getString("departid","");

        Map<String, String> params = new HashMap<String, String>();
        params.put("bh","");
        params.put("loginid","");
        params.put("departid","");
        params.put("startIndex","1");
        params.put("number","10");
        params.put("sprLoginid",loginId);
        params.put("spStatus","0"); //待审批的

        String url = MyApplication.mBaseUrl+"leave.asmx/Leave_dsp_List";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadQxjListCallback());
    }

    /**
     * Fetches the current user's own records (loginid set, sprLoginid empty), starting at
     * startIndex 0 while the approver lists send 1. applyQxjSpot is then shown if any of the first
     * ten records meets the test in onResponse.
     */
    public void loadApplyQxjInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid","");
        sharedPreferences.getString("departid","");

        Map<String, String> params = new HashMap<String, String>();
        params.put("bh","");
        params.put("loginid",loginId);
        params.put("departid","");
        params.put("startIndex","0");
        params.put("number","10");
        params.put("sprLoginid","");

        String url = MyApplication.mBaseUrl+"leave.asmx/Leave_List";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can be read only once; it is parsed entirely in this method,
                        // and the returned list is what onResponse receives. An exception thrown
                        // here, such as a missing d or list field, is delivered to onError
                        // instead.
                        String string = response.body().string();
                        Map map1 = new Gson().fromJson(string, Map.class);

                        // The outer JSON carries the real payload as a string in d, so that string
                        // is parsed a second time; a non-string d fails the cast and also ends in
                        // onError.
                        String str = (String) map1.get("d");

                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List list = new ArrayList<AskForLeaveListBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object = jsonArray.get(i);
                            JSONObject jsonObject1 = (JSONObject) object;
                            AskForLeaveListBean model = new Gson().fromJson(jsonObject1.toString(), AskForLeaveListBean.class);
                            list.add(model);
                        }
                        return list;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the indicator is hidden rather than left in its last state.
                        applyQxjSpot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        List<AskForLeaveListBean> datas = (List<AskForLeaveListBean>) response;
                        //判断有没有要提醒的销假信息
                        for(int i=0;i<datas.size();i++){
                            AskForLeaveListBean bean = datas.get(i);
                            // Only the text before the first comma of start is compared; with no
                            // comma the whole string is used, and an empty start gives one empty
                            // piece that fails to parse.
                            String[] beginTime = bean.getStart().split(",");
                            //开始日期不晚于当前时间
                            if((bean.getIfcj().equals("2") && bean.getCancel().equals("0")) ||
                                    (bean.getCancel().equals("0") && (TimeCompare(beginTime[0],new Date(System.currentTimeMillis())) == 1 ||
                                            TimeCompare(beginTime[0],new Date(System.currentTimeMillis())) == 0))){
                                // Reached when cancel is 0 and either ifcj is 2 or the start date
                                // is today or earlier. TimeCompare gives 1 once now is past
                                // midnight of that date, 0 only at that exact millisecond, and -1
                                // for a later date. An unparsable start returns -10, so such a
                                // record can only qualify through the ifcj branch.
                                applyQxjSpot.setVisibility(View.VISIBLE);

                                // The first qualifying record is enough, so the loop stops and the
                                // GONE below is skipped.
                                return;
                            }
                        }
                        applyQxjSpot.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Parses time1 as yyyy-MM-dd, giving local midnight of that day, and compares it with date2 by
     * millisecond difference. It returns 1 if date2 is later, 0 if equal, -1 if earlier and -10 if
     * parsing fails. parse reads only a leading date, so text after a valid date, such as a time,
     * is ignored and the comparison is by day.
     */
    private int TimeCompare(String time1,Date date2){
        // Created on every call, so no formatter state is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = sdf.parse(time1);
            if(date2.getTime() - d1.getTime() > 0){
                return 1;//time1 早于 date2
            }
            if(date2.getTime() - d1.getTime() == 0){
                return 0; //相等
            }
            return -1; //time1 晚于 date2
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -10; //表示异常
    }

    /**
     * Queries Leave_xj_List for records with cancel 1 and ifcj 2 where xjrLoginid is the current
     * login; loadXjListCallback shows xjspSpot if any come back. Unlike the other requests, it
     * sends no paging fields.
     */
    public void loadXjInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid","");
        sharedPreferences.getString("departid","");

        Map<String, String> params = new HashMap<String, String>();
        params.put("loginid","");
        params.put("departid","");
        params.put("xjrLoginid",loginId);
        params.put("cancel","1"); //销假待审批
        params.put("ifcj","2");

        String url = MyApplication.mBaseUrl+"leave.asmx/Leave_xj_List";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadXjListCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every still-pending request tagged with this activity, so their callbacks do not
        // run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Sets up the banner with a single local drawable shown through Glide; the style and the
     * indicator gravity are passed as plain numbers.
     */
    private void configureBanner(){
        Banner banner = (Banner)findViewById(R.id.banner);
        // 设置样式和图片加载器
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerGlideImageLoader());
        List<Object> image = new ArrayList<>();
        // The list holds a drawable resource id, which BannerGlideImageLoader passes straight to
        // Glide.
        image.add(R.drawable.dwyh_main);
        banner.setImages(image);
        // 设置图片动画效果
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // 设置了Banner的属性之后，最后必须调用start()
        banner.start();
    }

    /**
     * Glide's load accepts the Object path as given, here an Integer resource id, so no conversion
     * is needed before loading.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Turns the leave_lxjjh_List response into NxjjhBean objects and sets nxjSpot from the result.
     */
    public class loadEventListCallback extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Same unwrapping as in loadApplyQxjInfo: the string in d is parsed again, and each
            // element of list becomes a bean through Gson.
            String string = response.body().string();
            Map map1 = new Gson().fromJson(string, Map.class);

            String str = (String) map1.get("d");

            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List list = new ArrayList<NxjjhBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                JSONObject jsonObject1 = (JSONObject) object;
                NxjjhBean model = new Gson().fromJson(jsonObject1.toString(), NxjjhBean.class);
                list.add(model);
            }
            return list;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors hide the indicator and only log the exception text; nothing is shown to the
            // user.
            nxjSpot.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<NxjjhBean> datas = (List<NxjjhBean>) response;

            // Any non-empty first page turns the indicator on; the contents of the items are not
            // inspected.
            if(datas.size() > 0){
                nxjSpot.setVisibility(View.VISIBLE);
            }
            else{
                nxjSpot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the Leave_dsp_List response the same way as loadEventListCallback, but into
     * AskForLeaveListBean, and sets qxjSpot.
     */
    public class loadQxjListCallback extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map map1 = new Gson().fromJson(string, Map.class);

            String str = (String) map1.get("d");

            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List list = new ArrayList<AskForLeaveListBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                JSONObject jsonObject1 = (JSONObject) object;
                AskForLeaveListBean model = new Gson().fromJson(jsonObject1.toString(), AskForLeaveListBean.class);
                list.add(model);
            }
            return list;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            // As with the other lists, a failed request leaves the indicator hidden.
            qxjSpot.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> datas = (List<AskForLeaveListBean>) response;

            if(datas.size() > 0){
                qxjSpot.setVisibility(View.VISIBLE);
            }
            else{
                qxjSpot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same parsing as loadQxjListCallback; only the indicator it sets, xjspSpot, differs.
     */
    public class loadXjListCallback extends com.zhy.http.okhttp.callback.Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map map1 = new Gson().fromJson(string, Map.class);

            String str = (String) map1.get("d");

            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List list = new ArrayList<AskForLeaveListBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                JSONObject jsonObject1 = (JSONObject) object;
                AskForLeaveListBean model = new Gson().fromJson(jsonObject1.toString(), AskForLeaveListBean.class);
                list.add(model);
            }
            return list;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            xjspSpot.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> datas = (List<AskForLeaveListBean>) response;

            // A single returned record is enough to show the indicator.
            if(datas.size() > 0){
                xjspSpot.setVisibility(View.VISIBLE);
            }
            else{
                xjspSpot.setVisibility(View.GONE);
            }
        }
    }
}
