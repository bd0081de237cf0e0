/*
 * Collects a reason for withdrawing a leave request and posts it together with the request number.
 * onCreate restores the request bean from saved state or the intent, and the button calls
 * uploadQjspInfo, which checks the reason, shows a blocking spinner and sends the POST. The
 * callback swaps the spinner for a result indicator held in the shared hud field. On error, that
 * indicator closes after 2000 ms; on success, after 3000 ms it sends the "eventUploadSuccessful"
 * broadcast, closes itself and finishes this screen.
 */
package com.evmerel.zhhq.Gbgl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CxqjUploadActivity extends AppCompatActivity {
    @BindView(R.id.et_content)
    EditText spyjET;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    Toolbar toolBar;
    /**
     * Request being withdrawn; only its bh is sent, and it must be non-null when the button is
     * pressed.
     */
    AskForLeaveListBean bean;
    /**
     * Current progress or result indicator. Each callback dismisses it and stores the replacement,
     * so the delayed dismiss acts on the latest one.
     */
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxqj_upload);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Saved state wins only when it holds "bean"; otherwise the intent's "bean" extra is used.
        if(savedInstanceState==null || !savedInstanceState.containsKey("bean"))
            bean = (AskForLeaveListBean)intent.getSerializableExtra("bean");
        else
            bean = (AskForLeaveListBean)savedInstanceState.getSerializable("bean");
        initView();
    }
    private void initView(){
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadQjspInfo();
            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("bean",bean);
    }

    private void uploadQjspInfo(){
        String endStr = spyjET.getText().toString();
        // An empty reason stops here with a toast and nothing is sent; text of only spaces counts
        // as filled.
        if(endStr.isEmpty()){
            Toast.makeText(this,"请填写撤销原因",Toast.LENGTH_SHORT).show();
            return;
        }

        // Not cancellable, so the user cannot dismiss it while the request is in flight; only the
        // callbacks close it.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!").setCancellable(false).setDimAmount(.5f).show();

        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = preferences.getString("loginid","");
        String departid = preferences.getString("departid","");
        String realname = preferences.getString("realName","");

        // Gson turns this map into the JSON body with the keys cxyy and bh.
        Map map = new HashMap();
        map.put("cxyy",spyjET.getText().toString());
        map.put("bh",bean.getBh());
        String url = MyApplication.mBaseUrl +"leave.asmx/cx";
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map)).build()
                .execute(new uploadQjInfoCallback());
    }

    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent();
                intent.setAction("eventUploadSuccessful");
                // The broadcast goes out before finishing, so AskForLeaveDetailActivity, which
                // listens for it, closes as well.
                sendBroadcast(intent);
                hud.dismiss();
                CxqjUploadActivity.this.finish();
            }
        }, 3000);
    }
    public class uploadQjInfoCallback extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is returned as raw text and onResponse only logs it, so any response that
            // reaches onResponse counts as success.
            String str = response.body().string();
            return str;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            ImageView imageView = new ImageView(CxqjUploadActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The spinner is dismissed before a new indicator replaces it in hud; otherwise it
            // would stay on screen with no reference left to close it.
            hud.dismiss();
            hud = KProgressHUD.create(CxqjUploadActivity.this).setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!").setDimAmount(.5f).show();
            CxqjUploadActivity.this.scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("result", response.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(CxqjUploadActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(CxqjUploadActivity.this).setCustomView(imageView)
                    .setLabel("提交成功!").setDimAmount(.5f).setCancellable(false).show();
            // The delay keeps the success indicator visible for 3000 ms before the screen closes.
            CxqjUploadActivity.this.scheduleDismissWithActivityDismiss();
        }
    }
}
