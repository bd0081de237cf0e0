/*
 * Lets a user pick a main department (zbdw), optional co-departments (xbdw), a handling deadline
 * and a comment for the event named by eventBh, then posts them to the assignDepart service.
 * Departments are picked in EnvironmentManageBldwChooseActiviy, which is started without asking
 * for a result. The picks arrive as broadcasts, and Receiver copies them into the shared name and
 * id fields and the text views. uploadInfo checks those fields, shows a progress HUD, sends JSON
 * built from them and the stored user info, then swaps the HUD for a success or error view. On
 * success it broadcasts finishActivity and removeInitialLoadStatus and closes the activity after a
 * delay.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageBldwChooseActiviy;
import com.evmerel.zhhq.Hzz.HzzUtils.DateChooseClickListener;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HzzChooseDepartActivity extends AppCompatActivity {
    @BindView(R.id.tv_zbdw)
    TextView zbdwTV;
    @BindView(R.id.tv_xbdw)
    TextView xbdwTV;
    @BindView(R.id.et_pbyj)
    EditText pbyjET;
    @BindView(R.id.tv_clsx)
    TextView clsxTV;
    @BindView(R.id.btn_upload)
    Button uplodaBtn;

    /**
     * Last single main-department pick, sent back to the chooser so it can start from the current
     * choice; it stays null until the first getSingleChooseCompany broadcast.
     */
    SubDepartDetailBean subDepartBean;
    /**
     * Starts empty, so the co-department chooser gets no preset list; Receiver replaces the whole
     * list with each multi-pick broadcast.
     */
    List<SubDepartDetailBean> subDepartBeanList = new ArrayList<>();
    IntentFilter myIntentFilter02;
    BroadcastReceiver receiver;

    KProgressHUD hud;

    /**
     * These four strings start empty so uploadInfo can test zbdwIdStr against "" before any pick
     * is made; the xbdw pair may stay empty and is then sent as "".
     */
    private String zbdwNameStr = "";
    private String zbdwIdStr = "";
    private String xbdwNameStr = "";
    private String xbdwIdStr = "";
    /**
     * Event number, read from the launching intent or restored state; it is posted as "bh".
     */
    private String eventBh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzz_choose_depart);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // On a fresh start the number comes from the intent; after the activity is recreated it
        // comes from the bundle that onSaveInstanceState filled under the same key.
        if (savedInstanceState == null) {
            eventBh = intent.getStringExtra("eventBh");
        } else {
            eventBh = savedInstanceState.getString("eventBh");
        }
        initView();
        // Registered after initView so the picks can update the bound text views; Receiver stays
        // registered until onDestroy.
        updataBoradcastReceiver();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("eventBh", eventBh);
    }

    private void initView() {
        zbdwTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HzzChooseDepartActivity.this, EnvironmentManageBldwChooseActiviy.class);
                // With no earlier pick the chooser is started with no preset extra.
                if (subDepartBean != null) {
                    intent.putExtra("subDepartBean", subDepartBean);
                }
                startActivity(intent);

            }
        });
        xbdwTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HzzChooseDepartActivity.this, EnvironmentManageBldwChooseActiviy.class);
                // Selections never come back as an activity result; they reach this activity only
                // through Receiver's broadcasts.
                if (subDepartBeanList.size() > 0) {
                    intent.putExtra("subDepartBeanList", (Serializable) subDepartBeanList);
                }
                intent.putExtra("jumpType","muti");
                startActivity(intent);
            }
        });
        // Preset deadline is seven days from today, e.g. on 2020-03-28 it shows 2020-04-04; the
        // listener on clsxTV lets the user change it.
        clsxTV.setText(getOldDate(7));
        clsxTV.setOnClickListener(new DateChooseClickListener(this, clsxTV));
        uplodaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadInfo();
            }
        });

    }

    // Returns today's date shifted by the given number of days, formatted as yyyy-MM-dd.
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // A lenient Calendar rolls an overflowing day of month into the next month, so 28 plus 7
        // in a 31-day month becomes day 4 of the next month.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formatting and parsing again with the date-only pattern drops the time of day, so
            // endDate is midnight of the target day.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * Both actions share one receiver, and registering with MyApplication.BROADCAST_PERMISSION
     * means only senders holding that permission reach it.
     */
    public void updataBoradcastReceiver() {
        myIntentFilter02 = new IntentFilter();
        //注册动作02
        myIntentFilter02.addAction("getSingleChooseCompany");
        myIntentFilter02.addAction("getMutiChooseCompany");
        //新建广播接收器
        receiver = new Receiver();

        //绑定广播接收器和广播接收器要监听的动作
        registerReceiver(receiver, myIntentFilter02, MyApplication.BROADCAST_PERMISSION, null);
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("11", "--------");
            // A single pick replaces the main department and keeps the bean, so a later click on
            // zbdwTV passes it back to the chooser.
            if (intent.getAction().equals("getSingleChooseCompany")) {
                subDepartBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
                zbdwTV.setText(subDepartBean.getDepartName());
                zbdwNameStr = subDepartBean.getDepartName();
                zbdwIdStr = subDepartBean.getLoginid();
            }
            // A multi pick replaces the whole co-department list, not adding to the earlier one.
            if (intent.getAction().equals("getMutiChooseCompany")) {
                subDepartBeanList = (List<SubDepartDetailBean>) intent.getSerializableExtra("subDepartBeanList");
                // Both strings are reset first so a new pick does not append to the previous one.
                xbdwIdStr = "";
                xbdwNameStr = "";
                for (int i = 0; i < subDepartBeanList.size(); i++) {
                    SubDepartDetailBean subDepartDetailBean = subDepartBeanList.get(i);
                    // Every element except the last gets a trailing comma, so ids 12 and 34 give
                    // "12,34", one item gives "34" with no comma, and an empty list leaves both
                    // strings "".
                    if (i < subDepartBeanList.size() - 1) {
                        xbdwIdStr = xbdwIdStr + subDepartDetailBean.getLoginid() + ",";
                        xbdwNameStr = xbdwNameStr + subDepartDetailBean.getDepartName() + ",";
                    } else {
                        xbdwNameStr = xbdwNameStr + subDepartDetailBean.getDepartName();
                        xbdwIdStr = xbdwIdStr + subDepartDetailBean.getLoginid();
                    }
                }
                xbdwTV.setText(xbdwNameStr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }

    private void uploadInfo() {
        // zbdwIdStr is set only by a getSingleChooseCompany broadcast, so the upload is blocked
        // until a main department has been picked.
        if (zbdwIdStr.equals("")) {
            Toast.makeText(HzzChooseDepartActivity.this, "请选择主办单位！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Co-departments and the comment are optional; only the main department and the deadline
        // are checked.
        if (clsxTV.getText().toString().equals("")) {
            Toast.makeText(HzzChooseDepartActivity.this, "请确定处理时限！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any HUD still showing from an earlier attempt is closed before a new one is made, since
        // hud holds only one reference.
        if (hud != null) {
            hud.dismiss();
        }

        ImageView imageView = new ImageView(HzzChooseDepartActivity.this);
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(HzzChooseDepartActivity.this)
                .setCustomView(imageView)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        // User identity comes from the "userInfo" preferences; a missing key yields "".
        SharedPreferences glabalPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = glabalPreferences.getString("loginid", "");
        String departid = glabalPreferences.getString("departid", "");
        String depart = glabalPreferences.getString("depart", "");
        String realName = glabalPreferences.getString("realName", "");
        String kind = glabalPreferences.getString("kind", "");

        // All values go as strings in one flat map, serialized by Gson into a JSON object body.
        Map<String, String> params = new HashMap<>();
        params.put("loginid", loginid);
        params.put("realName", realName);
        params.put("kind", kind);
        params.put("zbdwID", zbdwIdStr);
        params.put("xbdwID", xbdwIdStr);
        params.put("fgldspyj", pbyjET.getText().toString());
        params.put("clsx", clsxTV.getText().toString());
        params.put("bh", eventBh);
        Log.i("uploadInfo", loginid + "|" + realName + "|" + kind + "|" + zbdwIdStr + "|" + xbdwIdStr + "|" + pbyjET.getText().toString() + "|" + clsxTV.getText().toString() + "|" + eventBh);
        // The endpoint is a relative path appended to the base URL kept in MyApplication.
        String postUrl = MyApplication.mBaseUrl + "river_pd.asmx/assignDepart";
        OkHttpUtils
                .postString()
                .url(postUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String responseStr = response.body().string();
                        // The body is read as a JSON object, and only its "d" member is returned;
                        // the callbacks below do not look at that value.
                        Map map = new Gson().fromJson(responseStr, Map.class);
                        return (String) map.get("d");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress HUD is replaced, not stacked, so hud always points at the
                        // one now on screen.
                        hud.dismiss();
                        ImageView imageView = new ImageView(HzzChooseDepartActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        hud = KProgressHUD.create(HzzChooseDepartActivity.this)
                                .setCustomView(imageView)
                                .setLabel("你的网络有问题,请稍后重试!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        // After an error the HUD closes after 2 seconds and the activity stays
                        // open, so the user can tap upload again.
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Any parsed response counts as success here; the returned "d" value is
                        // not checked.
                        hud.dismiss();
                        ImageView imageView = new ImageView(HzzChooseDepartActivity.this);
                        imageView.setImageResource(R.drawable.correct);
                        hud = KProgressHUD.create(HzzChooseDepartActivity.this)
                                .setCustomView(imageView)
                                .setLabel("事项提交成功!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        // The success HUD stays for 3 seconds before the finish broadcasts go out
                        // and the activity closes.
                        scheduleDismissWithActivityDismiss();
                    }
                });
    }

    /**
     * The Handler is created on the thread that calls this method, and the Runnable dismisses
     * whatever hud points to when it runs.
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
     * The finishActivity broadcast is sent before removeInitialLoadStatus, and both go out before
     * this activity finishes.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent finishActivityIntent = new Intent();
                finishActivityIntent.setAction("finishActivity");
                HzzChooseDepartActivity.this.sendBroadcast(finishActivityIntent);
                Intent removeStatusIntent = new Intent();
                removeStatusIntent.setAction("removeInitialLoadStatus");
                HzzChooseDepartActivity.this.sendBroadcast(removeStatusIntent);
                hud.dismiss();
                HzzChooseDepartActivity.this.finish();

            }
        }, 3000);
    }
}
