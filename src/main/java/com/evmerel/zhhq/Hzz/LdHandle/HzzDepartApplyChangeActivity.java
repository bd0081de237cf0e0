/*
 * Collects which parts of an event, named by bh, a department asks to change (deadline, main
 * department, co-department), plus a free-text reason, and posts them to the zbdwfk service. The
 * upload listener first requires at least one checkbox through checkDismiss. It then joins the
 * checked labels into one comma-separated oType2 string and sends it as JSON with the stored
 * loginid and realName. The progress HUD then gives way to an error view that closes after two
 * seconds, or to a success view after which finishActivity and removeInitialLoadStatus are
 * broadcast and the activity finishes.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HzzDepartApplyChangeActivity extends AppCompatActivity {
    CheckBox changeTimeBox;
    CheckBox changeMainDepartBox;
    CheckBox changeCoopDepartBox;

    EditText changeApplyEditText;

    Button uploadBtn;

    String bh;

    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzz_apply_change);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A fresh start reads bh from the intent; a recreated activity reads it from the bundle
        // filled in onSaveInstanceState.
        if (savedInstanceState == null) {
            bh = intent.getStringExtra("bh");
        } else {
            bh = savedInstanceState.getString("bh");
        }
        changeTimeBox = (CheckBox) findViewById(R.id.cb_change_time);
        changeMainDepartBox = (CheckBox) findViewById(R.id.cb_change_main_depart);
        changeCoopDepartBox = (CheckBox) findViewById(R.id.cb_change_cooperate_depart);
        changeApplyEditText = (EditText) findViewById(R.id.et_change_apply);
        uploadBtn = (Button) findViewById(R.id.btn_upload);
        changeTimeBox.setSelected(false);
        changeMainDepartBox.setSelected(false);
        changeApplyEditText.setSelected(false);
        uploadBtn.setOnClickListener(uploadBtnClickListener);
    }

    /**
     * Field initializer, so the listener exists before onCreate attaches it to uploadBtn.
     */
    View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stops here with a toast when no change type is checked, so the join below always has
            // at least one label.
            if (!checkDismiss()) {
                return;
            }
            // Labels are added in a fixed order (deadline, main, co-department) whatever order the
            // boxes were ticked in.
            List<String> stringList = new ArrayList<>();
            if (changeTimeBox.isChecked()) {
                stringList.add("变更期限");
            }
            if (changeMainDepartBox.isChecked()) {
                stringList.add("变更主办单位");
            }
            if (changeCoopDepartBox.isChecked()) {
                stringList.add("变更协办单位");
            }
            StringBuffer sbStr = new StringBuffer();
            String commitStr = "";
            // commitStr is set only at the last element; with the deadline and co-department boxes
            // checked it becomes "变更期限,变更协办单位".
            for (int i = 0; i < stringList.size(); i++) {
                if (i < stringList.size() - 1) {
                    sbStr.append(stringList.get(i) + ",");
                } else {
                    sbStr.append(stringList.get(i));
                    commitStr = sbStr.toString();
                    sbStr.setLength(0);
                }
            }
            ImageView imageView = new ImageView(HzzDepartApplyChangeActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(HzzDepartApplyChangeActivity.this)
                    .setCustomView(imageView)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            SharedPreferences glabalPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String loginid = glabalPreferences.getString("loginid", "");
            String realName = glabalPreferences.getString("realName", "");

            Map<String, String> params = new HashMap<>();
            // Paging fields are sent empty; the request also includes bh, the joined labels and
            // the reason text.
            params.put("startIndex", "");
            params.put("number", "");
            params.put("loginid", loginid);
            params.put("realName", realName);
            params.put("bh", bh);
            params.put("oType2", commitStr);
            params.put("content", changeApplyEditText.getText().toString());
            Log.i("bgsq", loginid + "|" + realName + "|" + bh + "|" + commitStr + "|" + changeApplyEditText.getText().toString());
            String postUrl = MyApplication.mBaseUrl + "river_pd.asmx/zbdwfk";
            OkHttpUtils
                    .postString()
                    .url(postUrl)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(params))
                    .build()
                    .execute(new eventChangeCallBack());

        }

        // Declared inside the listener, so it reaches the activity's hud and scheduling methods
        // through HzzDepartApplyChangeActivity.this.
        class eventChangeCallBack extends Callback<Object> {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String responseStr = response.body().string();
                Map map = new Gson().fromJson(responseStr, Map.class);
                // Only the "d" member of the JSON reply is returned; onResponse does not inspect
                // it.
                return (String) map.get("d");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // The progress HUD is closed before the error HUD is made, so hud points at the
                // one on screen.
                hud.dismiss();
                ImageView imageView = new ImageView(HzzDepartApplyChangeActivity.this);
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(HzzDepartApplyChangeActivity.this)
                        .setCustomView(imageView)
                        .setLabel("你的网络有问题,请稍后重试!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();
                // The error view closes after 2 seconds and the activity stays open, so the
                // request can be sent again.
                scheduleDismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                ImageView imageView = new ImageView(HzzDepartApplyChangeActivity.this);
                imageView.setImageResource(R.drawable.correct);
                hud.dismiss();
                hud = KProgressHUD.create(HzzDepartApplyChangeActivity.this)
                        .setCustomView(imageView)
                        .setLabel("提交成功!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();
                // Any parsed reply counts as success and starts the delayed close of this screen.
                scheduleDismissWithActivityDismiss();

            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("bh", bh);
    }

    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * Same sequence as the success path in HzzChooseDepartActivity, but with a 2-second delay.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent finishActivityIntent = new Intent();
                finishActivityIntent.setAction("finishActivity");
                HzzDepartApplyChangeActivity.this.sendBroadcast(finishActivityIntent);
                Intent removeStatusIntent = new Intent();
                removeStatusIntent.setAction("removeInitialLoadStatus");
                HzzDepartApplyChangeActivity.this.sendBroadcast(removeStatusIntent);
                hud.dismiss();
                HzzDepartApplyChangeActivity.this.finish();

            }
        }, 2000);
    }

    /**
     * Returns false only when all three boxes are unchecked, and shows a toast in that case.
     */
    private Boolean checkDismiss() {
        if (!changeTimeBox.isChecked() && !changeMainDepartBox.isChecked() && !changeCoopDepartBox.isChecked()) {
            Toast.makeText(HzzDepartApplyChangeActivity.this, "请选择变更事项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
