/*
 * Runs the app's home screen: a toolbar whose quit item logs the user out, six tiles (three open
 * module screens, three only show a notice), and an auto-playing image banner. onCreate also asks
 * the server whether a newer build exists; MyUploadCallback reads the boolean reply, and a true
 * value opens a dialog whose confirm button starts a download. SendTQ fetches weather on an OkHttp
 * worker thread, stores it in m_wd and m_tqtype, and posts a message to m_hHander, which builds
 * the date line on the main thread. onKeyDown needs two back presses within 2000 ms to exit.
 */
package com.evmerel.zhhq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.Safety.SafetyMainActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // toolBarOnClickListener is declared further down, but it is a field initializer, so it
        // already exists when onCreate runs.
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.inflateMenu(R.menu.base_tool_bar);
        toolBar.setOnMenuItemClickListener(toolBarOnClickListener);

        // Each cast requires the view with that id to be a LinearLayout or a subclass, or a
        // ClassCastException stops onCreate.
        hjzzLayout=(LinearLayout)findViewById(R.id.layout_hjzz);
        gwnzLayout=(LinearLayout)findViewById(R.id.layout_gwnz);
        yjgkLayout=(LinearLayout)findViewById(R.id.layout_yjgk);
        hbjcLayout=(LinearLayout)findViewById(R.id.layout_hbjc);
        aqscLayout=(LinearLayout)findViewById(R.id.layout_aqsc);
        gbglLayout=(LinearLayout)findViewById(R.id.layout_gbgl);

        // Only the safety, environment and emergency tiles start another activity; the back stack
        // returns here afterwards.
        aqscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SafetyMainActivity.class);
                startActivity(intent);
            }
        });
        hbjcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EnvironmentMainActivity.class);
                startActivity(intent);
            }
        });
        yjgkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EmergencyManageMainActivity.class);
                startActivity(intent);
            }
        });
        // These three tiles only show a one-button notice with a null listener, so the tap just
        // dismisses it.
        hjzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView mAlertView = new AlertView("提示", "该功能暂未开放!", null, new String[]{"确定"}, null, MainActivity.this, AlertView.Style.Alert, null);
                mAlertView.show();
            }
        });
        gwnzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView mAlertView = new AlertView("提示", "该功能暂未开放!", null, new String[]{"确定"}, null, MainActivity.this, AlertView.Style.Alert, null);
                mAlertView.show();
            }
        });
        gbglLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView mAlertView = new AlertView("提示", "该功能暂未开放!", null, new String[]{"确定"}, null, MainActivity.this, AlertView.Style.Alert, null);
                mAlertView.show();
            }
        });

        // The check is asynchronous, so the banner is set up without waiting for the server. The
        // exception can only come from looking up this app's own package and is just printed.
        try {
            checkVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        configureBanner();
    }
    LinearLayout hjzzLayout;
    LinearLayout gwnzLayout;
    LinearLayout yjgkLayout;
    LinearLayout hbjcLayout;
    LinearLayout aqscLayout;
    LinearLayout gbglLayout;
    LinearLayout msblLayout;
    LinearLayout sqfwLayout;
    LinearLayout moreLayout;
    LinearLayout jjfwLayout;
    LinearLayout gisLayout;
    /**
     * Weather fields written by SendTQ's callback on a worker thread and read by m_hHander on the
     * main thread; they start empty.
     */
    String m_wd = "";
    String m_tqtype = "";

    private void configureBanner(){
        // The banner cycles two local drawables with a circle indicator centred below, changing
        // every 3000 ms.
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        BannerGlideImageLoader imageLoader = new BannerGlideImageLoader();
        banner.setImageLoader(imageLoader);

        //设置图片集合
        List<Integer> images = new ArrayList<>();
        // List order is display order. Each Integer is a drawable resource id that later reaches
        // displayImage as its path.
        images.add(R.drawable.main_banner_02);
        images.add(R.drawable.main_banner_01);

        banner.setImages(images);

        banner.setBannerAnimation(Transformer.Default);

        banner.isAutoPlay(true);

        banner.setDelayTime(3000);

        banner.setIndicatorGravity(BannerConfig.CENTER);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * The banner calls displayImage for each page, passing one element of the setImages list as
     * path, and Glide resolves the resource id into the ImageView.
     */
    public class BannerGlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    String mWay="";
    private AlertView mAlertView;

    /**
     * OkHttp runs both callbacks off the main thread, so they never touch views; they only post
     * what=0 on failure or what=1 after parsing.
     */
    public void SendTQ(){
        OkHttpClient client = new OkHttpClient();

        final Request request = new Request.Builder()
                .url("http://wthrcdn.etouch.cn/weather_mini?city=%E6%98%86%E5%B1%B1")
                .build();


        final Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 0;
                m_hHander.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can only be read once, so it is kept as a string before parsing.
                final String res = response.body().string();
                try {
                    JSONObject json = new JSONObject(res);
                    // Only JSONException is caught; when it is thrown no message is posted and the
                    // displayed text stays as it was.
                    JSONObject data= json.optJSONObject("data");
                    m_wd =data.optString("wendu");

                    // The weather type comes from the first entry of the forecast array; the
                    // temperature comes straight from data.
                    JSONArray forecast=data.optJSONArray("forecast");
                    JSONObject objOne = (JSONObject)forecast.get(0);
                    m_tqtype=objOne.optString("type");

                    Message message = Message.obtain();
                    message.what = 1;
                    m_hHander.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            checkVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    };

    /**
     * A Handler built with no looper binds to the thread that constructs it, here the activity's
     * main thread. That is why handleMessage may update weatherTV.
     */
    Handler m_hHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //获取天气失败
                    Toast.makeText(MainActivity.this, "获取天气失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // SimpleDateFormat truncates the year only for exactly two letters, so three
                    // letters still print the full year.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyy/MM/dd");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = dateFormat.format(curDate);

                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); for example 2 becomes 星期一. The
                    // zone is fixed at GMT+8 regardless of the device setting.
                    mWay = String.valueOf(calendar1.get(Calendar.DAY_OF_WEEK));
                    if("1".equals(mWay)){
                        mWay ="星期日";
                    }else if("2".equals(mWay)){
                        mWay ="星期一";
                    }else if("3".equals(mWay)){
                        mWay ="星期二";
                    }else if("4".equals(mWay)){
                        mWay ="星期三";
                    }else if("5".equals(mWay)){
                        mWay ="星期四";
                    }else if("6".equals(mWay)){
                        mWay ="星期五";
                    }else if("7".equals(mWay)){
                        mWay ="星期六";
                    }

                    // Result: date, the suffix 日, weekday, temperature with ℃, then the weather
                    // type, separated by double spaces.
                    weatherTV.setText(str+"日  "+mWay+"  "+ m_wd+"℃  "+ m_tqtype);

                    break;
            }

        }
    };
    TextView userInfoTV;

    Toolbar toolBar;
    TextView weatherTV;



    /**
     * Despite the name, this returns the integer versionCode as a decimal string, e.g. 12 gives
     * "12".
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        return  String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
    }
    /**
     * Posts {"currentVer":"<code>"} as JSON to the server's check endpoint. The call returns at
     * once and the answer arrives in MyUploadCallback.
     */
    public void checkVersion() throws PackageManager.NameNotFoundException {
        Map<String, String> m = new HashMap<String, String>();
        m.put("currentVer", getVersionName());

        String url = MyApplication.mBaseUrl + "hqappService.asmx/checkNewVer_ad";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(m))
                .build()
                .execute(new MyUploadCallback());
    }

    public class MyUploadCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // Gson parses the reply into a Map, so a JSON true or false under key "d" comes back
            // as a Boolean.
            return (Boolean) new Gson().fromJson(string, Map.class).get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Boolean bFlag = (Boolean) response;
            // Only a true reply shows the update prompt; false leaves the screen unchanged.
            if (bFlag) {
                showAlertView();
            }
        }
    }

    public void showAlertView() {
        // The button array has a single entry, so position 0 in alertViewDownloadClickListener is
        // that confirm button.
        mAlertView = new AlertView("提示", "发现新版本，是否更新？", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, alertViewDownloadClickListener);
        mAlertView.show();
    }

    OnItemClickListener alertViewDownloadClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                String strUrl = MyApplication.mBaseUrlShort+"down/zhhq.apk";
                // An ACTION_VIEW intent for the apk address lets whichever installed app handles
                // the link perform the download.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strUrl));
                startActivity(intent);
            }
        }
    };
    /**
     * Starts at 0, so the first back press always shows the toast, because the current time is far
     * more than 2000 ms after 0.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t records t; a second press at t+1500 exits, while one at
            // t+2500 shows the toast again and records the new time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                System.exit(0);
            }
            // Consuming the event keeps the first press from finishing the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Only the quit item opens a dialog, but true is returned for every item, so all clicks
        // count as consumed.
        if (id == R.id.item_quit) {
            AlertView mAlertView = new AlertView("提示", "确定要退出当前账号?", "取消", new String[]{"确定"}, null, MainActivity.this, AlertView.Style.Alert, alertViewClickListener);
            mAlertView.show();
        }
        return true;
    }};

    OnItemClickListener alertViewClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                // Logout overwrites the stored username and password in the "account" preferences
                // with empty strings; apply() writes them in the background.
                SharedPreferences shared = getSharedPreferences("account", MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString("username", "");
                editor.putString("password", "");
                editor.apply();
                // CLEAR_TASK with NEW_TASK finishes every activity in the task, this one included,
                // so back from the login screen cannot return here.
                Intent intent = new Intent(MainActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };

}
