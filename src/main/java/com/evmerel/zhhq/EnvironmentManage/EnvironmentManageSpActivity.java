/*
 * Lets the user record an approval decision on one item and post it to the cj_sp endpoint. Tapping
 * the title opens a single-choice dialog of 同意 or 不同意, and the user types free text. The upload
 * button sends both as JSON, together with the item's bh and login data from SharedPreferences. A
 * spinner HUD covers the screen until uploadQjInfoCallback replaces it. On error an error HUD
 * closes after 2 seconds; on success a success HUD is followed by two broadcasts and the activity
 * finishing.
 */
package com.evmerel.zhhq.EnvironmentManage;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EnvironmentManageSpActivity extends AppCompatActivity {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreate. They are package-visible
     * so the binder class can assign them directly.
     */
    @BindView(R.id.tv_title)
    TextView spTV;
    @BindView(R.id.et_content)
    EditText spyjET;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    /**
     * hud is the HUD currently on screen. Each upload step replaces it, and the delayed dismiss
     * runnables read the field only when they fire.
     */
    KProgressHUD hud;
    /**
     * bean supplies the bh sent with the upload. It survives recreation through
     * onSaveInstanceState.
     */
    EnvironmentManageListBean bean;
    Toolbar toolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qjdsp_upload);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // On first start the item comes from the launching intent; after recreation it comes from
        // the bundle written in onSaveInstanceState.
        if(savedInstanceState==null)
        {
            bean = (EnvironmentManageListBean) intent.getSerializableExtra("environmentManageListBean");
        }else{
            bean = (EnvironmentManageListBean) savedInstanceState.getSerializable("environmentManageListBean");
        }

        // initView depends on the views bound by ButterKnife.bind above.
        initView();
    }

    private void initView() {
        // The decision starts as 同意, so uploading without opening the dialog sends checkStatus
        // "2".
        spTV.setText("同意");
        spTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] qjlbArr = {"同意","不同意"};
                // checkItem preselects the option that matches the current text; for example, 不同意
                // gives 1. If nothing matches, -1 leaves no option checked.
                int checkItem = -1;
                for(int i=0;i<qjlbArr.length;i++)
                {
                    if(spTV.getText().toString().equals(qjlbArr[i]))
                    {
                        checkItem = i;
                        break;
                    }
                }
                new AlertDialog.Builder(EnvironmentManageSpActivity.this).setSingleChoiceItems(qjlbArr, checkItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen text is written back into spTV, which uploadQjspInfo later
                        // reads to derive checkStatus.
                        spTV.setText(qjlbArr[which]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadQjspInfo();
            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // This uses the same key as the intent extra read in onCreate, so both paths restore the
        // same bean.
        savedInstanceState.putSerializable("environmentManageListBean",bean);
    }
    /**
     * Callback for the approval POST. parseNetworkResponse passes the raw body string on to
     * onResponse, and both outcomes swap the spinner held in hud for a result HUD.
     */
    public class uploadQjInfoCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String postData = response.body().string();
            Log.i("qjdsp",postData+"1111111");
            return postData;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            ImageView imageView = new ImageView(EnvironmentManageSpActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The spinner is closed first; the error HUD replaces it, and scheduleDismiss closes it
            // after 2 seconds.
            hud.dismiss();
            hud = KProgressHUD.create(EnvironmentManageSpActivity.this).setCustomView(imageView).setLabel("加载错误,请重试!").setDimAmount(0.5f).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The body is only logged. Reaching onResponse is enough to show the success HUD.
            Log.i("result",response.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(EnvironmentManageSpActivity.this);
            imageView.setImageResource(R.drawable.correct);
            // This HUD cannot be cancelled, so it stays until scheduleDismissWithActivityDismiss
            // closes it together with the screen.
            hud = KProgressHUD.create(EnvironmentManageSpActivity.this).setCustomView(imageView).setLabel("审批成功!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismissWithActivityDismiss();
        }
    }
    private void uploadQjspInfo() {
        // The spinner cannot be cancelled, so the user waits until the callback replaces it.
        hud = KProgressHUD.create(EnvironmentManageSpActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f).show();
        SharedPreferences pref = getSharedPreferences("userInfo",MODE_PRIVATE);
        // Missing preference keys fall back to empty strings, which are then sent as they are.
        String loginId = pref.getString("loginid","");
        String userId = pref.getString("departid","");
        String realName = pref.getString("realName","");
        Map<String,String> map = new HashMap<>();
        // The decision text maps to a status code: 同意 gives "2" and 不同意 gives "1". Any other text
        // keeps the default "2".
        String checkStatus ="2";
        if(spTV.getText().toString().equals("同意"))
        {
            checkStatus="2";
        }else{
            if(spTV.getText().toString().equals("不同意"))
            {
                checkStatus="1";
            }
        }
        map.put("content",spyjET.getText().toString());
        map.put("bh",bean.getBh());
        map.put("loginid",loginId);
        map.put("realName",realName);
        map.put("checkStatus",checkStatus);
        Log.i("uploadInfo",spyjET.getText().toString()+","+bean.getBh()+","+checkStatus+","+loginId);
        String url = MyApplication.mBaseUrl+"hjbgt.asmx/cj_sp";
        // The map is sent as a JSON string body, and the reply is handled by uploadQjInfoCallback.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map)).build().execute(new uploadQjInfoCallback());
    }

    private void scheduleDismiss() {
        // The runnable reads hud only when it runs, so after 2 seconds it closes whichever HUD is
        // current at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    private void scheduleDismissWithActivityDismiss() {
        // After 3 seconds this sends the finishActivity and updateEventList broadcasts, then
        // closes the success HUD and finishes this activity.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setAction("finishActivity");
                sendBroadcast(intent);
                Intent intent1 = new Intent();
                intent1.setAction("updateEventList");
                sendBroadcast(intent1);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }
}
