/*
 * Runs the department home screen: it binds the tile views, wires each tile to open a feature
 * screen, and starts three server requests. Some tiles open only for the departments or login id
 * listed in their handlers, read from the userInfo preferences at click time. Each request posts a
 * JSON body to MyApplication.mBaseUrl plus a service path through OkHttpUtils, and a matching
 * inner Callback class parses the reply and updates the screen. A true new-version flag opens an
 * update prompt, the two environment event lists toggle the hjzzCountTV badge, and the
 * pending-document total fills gwqpCountTV. Badge requests run again in onRestart, and tagged
 * requests are cancelled in onDestroy.
 */
package com.evmerel.zhhq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evmerel.zhhq.CommunicationMenu.CommunicationDepartChooseActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageMainActivity;
import com.evmerel.zhhq.EnvironmentManage.XXKEnvironmentManageMainActivity;
import com.evmerel.zhhq.Gbgl.QxjTj.MyDepartQxjListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.GwqpListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WcydgwListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WfqdgwListActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputListActivity;
import com.evmerel.zhhq.Jjfw.JjfwMainActivity;
import com.evmerel.zhhq.Mssq.MssqOldMainTjActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.Safety.SafetyMainActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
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

public class MainActivityDepart extends AppCompatActivity {

    /**
     * Holds the update prompt created by showAlertView; the logout prompt is shown without being
     * stored.
     */
    private  AlertView mAlertView;
    //双击退出程序
    private long exitTime = 0;

    /**
     * Left package-private so the generated binder can assign them; they are null before
     * ButterKnife.bind and after unbind, so listeners and callbacks rely on use only in between.
     */
    RelativeLayout gzrzLayout;
    RelativeLayout yjgkLayout;
    RelativeLayout hjzzLayout;
    RelativeLayout hbjcLayout;
    RelativeLayout aqscLayout;
    RelativeLayout gbglLayout;
    RelativeLayout wfqdgwLayout;
    RelativeLayout wcydgwLayout;
    RelativeLayout gwqpLayout;
    RelativeLayout txlLayout;
    TextView hjzzCountTV;
    TextView gwqpCountTV;
    LinearLayout dzbLayout;
    RelativeLayout jjfwLayout;
    RelativeLayout mssqLayout;

    //工具栏
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_depart);

        // Must come after setContentView, because the binder looks the views up in the inflated
        // layout; every listener set below needs these fields non-null.
        ButterKnife.bind(this);

        //设置Toolbar
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.inflateMenu(R.menu.base_tool_bar);
        // Menu clicks go to toolBarOnClickListener, which handles the logout prompt and the about
        // screen.
        toolBar.setOnMenuItemClickListener(toolBarOnClickListener);

        // Tiles without a preference check open their screen on every tap; tiles that check read
        // userInfo inside the click handler.
        gzrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, WorkingDiaryInputListActivity.class);
                intent.putExtra("range", "depart");
                startActivity(intent);
            }
        });

        yjgkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, EmergencyManageMainActivity.class);
                startActivity(intent);
            }
        });

        hjzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The department is read on each tap rather than cached, so a change in userInfo
                // applies on the next click; a missing entry reads as an empty string and takes
                // the else branch.
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String departName = sharedPreferences.getString("depart", "");
                if(departName.equals("信息科"))
                {
                    Intent intent = new Intent(MainActivityDepart.this, XXKEnvironmentManageMainActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MainActivityDepart.this, EnvironmentManageMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        hbjcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String departName = sharedPreferences.getString("depart", "");
                String loginIDStr = sharedPreferences.getString("loginid", "");
                // Access is granted when the department name is one of the listed values or the
                // stored loginid is exactly "1"; anything else, including empty preferences, only
                // shows a toast and opens nothing.
                if(departName.equals("环境管理科") || departName.equals("综合监管科") || departName.equals("职业安全科") || departName.equals("安全监督科") || departName.equals("环境监督科") || departName.equals("安全环保局办公室") || departName.equals("安全环保局") || loginIDStr.equals("1") || departName.equals("党政办") )
                {
                    Intent intent = new Intent(MainActivityDepart.this, EnvironmentMainActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(MainActivityDepart.this, "无权限!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        aqscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String departName = sharedPreferences.getString("depart", "");
                String loginIDStr = sharedPreferences.getString("loginid", "");
                // Same allow-list as the tile above, leading to the safety screen instead.
                if(departName.equals("环境管理科") || departName.equals("综合监管科") || departName.equals("职业安全科") || departName.equals("安全监督科") || departName.equals("环境监督科") || departName.equals("安全环保局办公室") || departName.equals("安全环保局") || loginIDStr.equals("1")|| departName.equals("党政办")  ) {
                    Intent intent = new Intent(MainActivityDepart.this, SafetyMainActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(MainActivityDepart.this, "无权限!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gbglLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, MyDepartQxjListActivity.class);
                intent.putExtra("fromType", "mydepart");
                startActivity(intent);
            }
        });

        txlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, CommunicationDepartChooseActivity.class);
                intent.putExtra("jumpType","communication");
                startActivity(intent);
            }
        });

        wfqdgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, WfqdgwListActivity.class);
                // Both document list screens here and below receive eventid "0"; this screen only
                // sets the extra, the target reads it.
                intent.putExtra("eventid", "0");
                startActivity(intent);
            }
        });

        wcydgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, WcydgwListActivity.class);
                intent.putExtra("eventid", "0");
                startActivity(intent);
            }
        });

        gwqpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, GwqpListActivity.class);
                startActivity(intent);
            }
        });

        // Visibility of mssqLayout is decided once here and not rechecked in onRestart, so a
        // department change shows only in a new instance of this activity.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departName = sharedPreferences.getString("depart", "");
        if( departName.equals("党政办") ){
            mssqLayout.setVisibility(View.VISIBLE);
        }else{
            mssqLayout.setVisibility(View.GONE);
        }

        jjfwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String departName = sharedPreferences.getString("depart", "");
                String loginIDStr = sharedPreferences.getString("loginid", "");
                // A separate allow-list from the environment and safety tiles; loginid "1" passes
                // all three guarded tiles.
                if(departName.equals("党政办") || departName.equals("经发局办公室") || departName.equals("企服科") || departName.equals("企管科") || departName.equals("统计站") || departName.equals("个私办") || departName.equals("科技局") || departName.equals("经发局") || loginIDStr.equals("1") || departName.equals("大数据办") ) {
                    Intent intent = new Intent(MainActivityDepart.this, JjfwMainActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(MainActivityDepart.this, "无权限!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mssqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDepart.this, MssqOldMainTjActivity.class);
                startActivity(intent);
            }
        });

        //检测新的版本号
        try {
            // The only source of NameNotFoundException is getVersionName looking up this app's own
            // package; if it is thrown, the request is never sent and the stack trace is printed.
            checkVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //加载配置轮播图
        configureBanner();

        // The two badge requests are fired independently; each callback chain touches only its own
        // TextView.
        loadEnvironmentManageInfo();
        loadQwqbEventList();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Reloads both badges when the user comes back from another screen, so changes made there
        // appear here.
        loadEnvironmentManageInfo();
        loadQwqbEventList();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels every request tagged with this activity, which covers the environment list and
        // document count requests, so their callbacks are dropped after destruction; the version
        // check sets no tag and is not cancelled here.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 轮播图控件配置
     */
    private void configureBanner(){
        // Shows one local drawable with a circle indicator; each image goes through
        // BannerGlideImageLoader, and auto play with a 3000 ms delay is set before start.
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new BannerGlideImageLoader());
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.dwyh_main);
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    /**
     * Called by the Banner for each item; path is whatever was put in the images list, here a
     * drawable resource id, which Glide loads into the given ImageView.
     */
    public class BannerGlideImageLoader extends  ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }

    /**
     * Returns the package's versionCode as a decimal string, e.g. 12 becomes "12"; checkVersion
     * sends this value as currentVer.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return String.valueOf(packInfo.versionCode);
    }


    /**
     * Posts {"currentVer": code} as JSON to the checkNewVer_ad service; MyUploadCallback reads the
     * boolean reply and calls showAlertView when it is true.
     */
    public  void checkVersion() throws PackageManager.NameNotFoundException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("currentVer", getVersionName());
        String requestUrl = MyApplication.mBaseUrl + "hqappService.asmx/checkNewVer_ad";
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new MyUploadCallback());
    }

    public void showAlertView(){
        // Offers a single confirm button at position 0 and no cancel label, so the listener only
        // needs to act on position 0.
        mAlertView = new AlertView("提示", "发现新版本，是否更新？", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, alertViewDownloadClickListener);
        mAlertView.show();
    }

    OnItemClickListener alertViewDownloadClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o,int position){
            // Position 0 is the only button; the APK link is mBaseUrlShort plus a fixed path and
            // is handed to whatever app handles ACTION_VIEW for that URL, which does the download.
            if( position == 0 ) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.mBaseUrlShort + "down/zhhq.apk"));
                startActivity(intent);
            }
        }
    };

    public class MyUploadCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The service wraps its answer in a JSON object under key "d"; Gson reads the whole
            // body into a generic Map and the value of d is cast to Boolean.
            String returnString = response.body().string();
            Map<String, Object> resultMap = new Gson().fromJson(returnString, Map.class);
            return (Boolean)resultMap.get("d");
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            // A failed check is only logged; no prompt appears and nothing retries the request.
            Log.i("error", e.toString());
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Boolean result = (Boolean)response;
            if( result ){
                 showAlertView();
            }
        }

    }

    /**
     * 选择项菜单
     **/
    public Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Quit asks for confirmation through alertViewClickListener; the about item is handled
            // after the switch, and every item returns true so the click counts as consumed.
            switch (item.getItemId()) {
                case R.id.item_quit:
                    new AlertView("提示", "确定要退出当前账号?", "取消",
                            new String[]{"确定"}, null, MainActivityDepart.this,AlertView.Style.Alert,alertViewClickListener).show();
                    break;
                default:
                    break;
            }
            if( item.getItemId() == R.id.item_about_us ){
                Intent intent = new Intent(MainActivityDepart.this, AboutUsActivity.class);
                startActivity(intent);
            }
            return true;
        }
    };

    /**
     * 按两次返回键退出程序
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press records the time and shows a toast; a second press within 2000 ms
        // finishes and ends the process. Because exitTime starts at 0, the first press always
        // shows the toast. Example: presses at 10000 and 11500 ms are 1500 apart, so the app
        // exits; presses at 10000 and 12500 are 2500 apart, so the toast shows again and the timer
        // restarts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) { // 如果两次按键时间间隔大于2000毫秒，则不退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();    // 更新时间
            } else {
                finish();
                // System.exit ends the whole process after finish, not just this activity.
                System.exit(0);
            }
            return true;
        }
        // Other keys, and back events that are not key-down, keep the default handling.
        return super.onKeyDown(keyCode, event);
    }


    OnItemClickListener alertViewClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o,int position){
            // Blanks the stored username and password in the account preferences, with apply
            // writing them in the background; the userInfo preferences are left as they are. The
            // login screen then starts with NEW_TASK and CLEAR_TASK, which removes this activity
            // and the rest of the task.
            if( position == 0 ) {
                //登出点击监听
                SharedPreferences sharedPreferences = getSharedPreferences("account", Context.MODE_PRIVATE); //私有数据
                SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                editor.putString("username", "");
                editor.putString("password", "");
                editor.apply();
                Intent intent = new Intent(MainActivityDepart.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };

    /**
     * 加载环境保护事件列表请求参数
     */
    public class loadEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is {"d": text} where d holds a second JSON document as a string, so it is
            // parsed again with JSONObject to reach its list array, and each element becomes an
            // EnvironmentManageListBean through Gson.
            String string = response.body().string();
            Map<String, Object> map = new Gson().fromJson(string, Map.class);
            String d = (String) map.get("d");
            JSONObject obj = new JSONObject(d);
            JSONArray jsonArray = obj.getJSONArray("list");
            List<EnvironmentManageListBean> list = new ArrayList<EnvironmentManageListBean>();
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                EnvironmentManageListBean environmentManageListBean = new Gson().fromJson(jsonObject.toString(), EnvironmentManageListBean.class);
                list.add(environmentManageListBean);
            }
            return list;
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            // Any failure hides the badge and falls back to the second list request, whose result
            // then decides the badge.
            hjzzCountTV.setVisibility(View.GONE);
            loadSpEventList();
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> list = (List<EnvironmentManageListBean>)response;
            // Only emptiness matters: the badge is shown without setting any count text. When the
            // first list is empty, the second request runs only for the department named 信息科; for
            // other departments the badge stays hidden.
            if(list.size() > 0){
                hjzzCountTV.setVisibility(View.VISIBLE);
            }else{
                hjzzCountTV.setVisibility(View.GONE);
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String departName = sharedPreferences.getString("depart", "");
                if(departName.equals("信息科")){
                    loadSpEventList();
                }
            }
        }
    }

    /**
     * Asks for the first page of 10 items (startIndex 1, number 10) filtered by the user's
     * departid sent as zbdwID; the other filters go as empty strings and ifcj as "0". A missing
     * departid sends an empty zbdwID.
     */
    public void loadEnvironmentManageInfo(){
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departId = sharedPreferences.getString("departid", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", "1");
        params.put("number", "10");
        params.put("zbdwID", departId);
        params.put("fgldID", "");
        params.put("ifcj", "0");
        String requestUrl = MyApplication.mBaseUrl + "hjbgt.asmx/zwjh_info_List";
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    /**
     * 加载待办事宜事件列表请求参数
     */
    public class loadSpEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Same two-stage parse as loadEventListCallback, reading the list array from inside
            // the d string; the raw d text and the element count are also logged.
            String string = response.body().string();
            Map<String, Object> map = new Gson().fromJson(string, Map.class);
            String d = (String) map.get("d");
            JSONObject obj = new JSONObject(d);
            JSONArray jsonArray = obj.getJSONArray("list");
            Log.i("info-----", d);
            List<EnvironmentManageListBean> list = new ArrayList<EnvironmentManageListBean>();
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                EnvironmentManageListBean environmentManageListBean = new Gson().fromJson(jsonObject.toString(), EnvironmentManageListBean.class);
                list.add(environmentManageListBean);
            }
            Log.i("count----", String.valueOf(list.size()));
            return list;
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            // Unlike the first callback, an error here ends the chain and leaves the badge hidden.
            hjzzCountTV.setVisibility(View.GONE);
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> list = (List<EnvironmentManageListBean>)response;
            if(list.size() > 0){
                hjzzCountTV.setVisibility(View.VISIBLE);
            }else{
                hjzzCountTV.setVisibility(View.GONE);
            }
        }
    }

    public void loadSpEventList(){
        // Sends an empty JSON object, so this request carries no user or department filter.
        Map<String, String> params = new HashMap<String, String>();
        String requestUrl = MyApplication.mBaseUrl + "hjbgt.asmx/zwjh_dsp_List";
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadSpEventListCallback());
    }


    /**
     * 获取待审批的公文数量
     */
    public class loadQwqbEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // Only that exact text is removed; any other body is parsed whole as a GwspListBean.
            string = string.replace("{\"d\":null}","");
            return new Gson().fromJson(string.toString(), GwspListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            gwqpCountTV.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Object response, int id) {
            GwspListBean gwspListBean = (GwspListBean)response;
            // 无数据时服务端返回 {"d":null}，解析结果为空
            String totalCount = gwspListBean == null ? null : gwspListBean.getTotal();
            // The total is shown as the server gave it, e.g. "3"; a null bean, a null total or
            // exactly "0" hides the badge and clears its text.
            if( totalCount == null || totalCount.equals("0") ){
                gwqpCountTV.setVisibility(View.GONE);
                gwqpCountTV.setText("");
            }else{
                gwqpCountTV.setVisibility(View.VISIBLE);
                gwqpCountTV.setText(totalCount);
            }
        }
    }

    public void loadQwqbEventList(){
        // Hides the badge before sending, so a count from an earlier load is not shown while the
        // reply is pending; only loginid goes into the request body.
        gwqpCountTV.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginidStr = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        String depart = sharedPreferences.getString("depart", "");
        String realNameStr = sharedPreferences.getString("realName", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginid", loginidStr);
        String requestUrl = MyApplication.mBaseUrl + "oa.asmx/getWaitCheck";
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadQwqbEventListCallback());
    }

}
