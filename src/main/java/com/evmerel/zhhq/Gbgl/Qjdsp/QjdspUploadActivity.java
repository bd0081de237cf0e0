/*
 * Lets an approver accept or reject one leave request and posts the decision with the typed
 * opinion to the server. The request bean arrives as the intent extra bean and is kept across
 * recreation through onSaveInstanceState. uploadQjspInfo shows a spinner in the shared hud field
 * and posts JSON. On failure the callback shows an error hud that is dismissed after 2 s. On
 * success it shows a success hud, then after 3 s broadcasts eventUploadSuccessful so
 * QjdspMainActivity reloads, and finishes.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QjdspUploadActivity extends AppCompatActivity {


    /**
     * Replaced at each step of the upload; the delayed runnables dismiss whichever instance this
     * field holds when they run.
     */
    KProgressHUD hud;
    TextView spTV;
    EditText spyjET;

    Button uploadBtn;

    Toolbar toolBar;

    /**
     * The leave request being decided; its bh and LeaveSprID values are sent with the decision.
     */
    AskForLeaveListBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qjdsp_upload);

        // Must follow setContentView, because the generated binder looks up spTV, spyjET and
        // uploadBtn in the inflated layout, and initView uses them right after.
        ButterKnife.bind(this);


        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Intent intent = getIntent();

        // A fresh start reads the bean from the intent; after recreation the copy saved in
        // onSaveInstanceState is used.
        if (savedInstanceState == null) {
            bean = (AskForLeaveListBean) intent.getSerializableExtra("bean");

        } else {
            bean = (AskForLeaveListBean) savedInstanceState.getSerializable("bean");
        }
        initView();
    }

    private void initView() {


        // Defaults to 同意, so submitting without opening the chooser sends an approval.
        spTV.setText("同意");
        spTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] cj = {"同意", "不同意"};
                // Pre-selects the option matching the current label; -1 leaves no option checked
                // if it matches neither.
                int checkedItem = -1;
                for (int i = 0; i < cj.length; i++) {
                    if (spTV.getText().toString().equals(cj[i])) {
                        checkedItem = i;
                        break;
                    }
                }
                new AlertDialog.Builder(QjdspUploadActivity.this).setSingleChoiceItems(cj, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label itself holds the choice; uploadQjspInfo reads it back to pick
                        // rdospty.
                        spTV.setText(cj[which]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadQjspInfo();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key that onCreate reads back when savedInstanceState is not null.
        outState.putSerializable("bean", bean);
    }

    private void uploadQjspInfo() {
        // Non-cancellable spinner; one of the callbacks later replaces it with an error or success
        // hud.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String url = MyApplication.mBaseUrl + "leave.asmx/leaveSp";

        SharedPreferences userInfo = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String loginId = userInfo.getString("loginid", "");
        userInfo.getString("departid", "");
        userInfo.getString("realName", "");

        Map<String, String> params = new HashMap<>();

        // 同意 sends 1 and 不同意 sends 2; any other label keeps the default of 1.
        String rdospty = "1";
        if (spTV.getText().toString().equals("同意")) {
            rdospty = "1";
        } else if (spTV.getText().toString().equals("不同意")) {
            rdospty = "2";
        }
        params.put("spyj", spyjET.getText().toString());
        // bh comes from the bean's getBh and id from getLeaveSprID; both identify the request
        // being decided.
        params.put("bh", bean.getBh());
        params.put("id", bean.getLeaveSprID());
        params.put("rdospty", rdospty);
        params.put("loginid", loginId);

        Log.i("uploadInfo",spyjET.getText().toString()+","+bean.getBh()+","+rdospty+","+loginId);
        // The params map is posted as a JSON object, and the reply goes to uploadQjInfoCallback.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new uploadQjInfoCallback());

    }

    /**
     * Passes the raw reply text through; onResponse logs it but does not inspect it.
     */
    public class uploadQjInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String data = response.body().string();
            Log.i("qjdsp",data+"1111111");

            return data;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());

            ImageView imageView = new ImageView(QjdspUploadActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The spinner is dismissed before the error hud is created, so only one hud is on
            // screen.
            hud.dismiss();
            hud = KProgressHUD.create(QjdspUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {

            Log.i("result", response.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(QjdspUploadActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(QjdspUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("请假单审批成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            // Keeps the success hud up for 3 s, then notifies the list and closes this screen.
            scheduleDismissWithActivityDismiss();

        }
    }

    /**
     * Hides the error hud after 2 s and leaves the activity open, so the user can submit again.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    private void scheduleDismissWithActivityDismiss() {
        //Notify the list, then close the activity after the upload succeeded
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                // Sent before finish, so QjdspMainActivity's Receiver scrolls to the top and
                // reloads its list.
                QjdspUploadActivity.this.sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }
}
