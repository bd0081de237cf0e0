/*
 * A leader's review screen that records an approval status and an opinion for one item and posts
 * them to the server. onCreate restores the item bean and the bh number, either from the launching
 * Intent or from saved state, and fills in the signer from the "userInfo" preferences. The status
 * comes from a single-choice dialog. The upload button checks the status, shows a progress HUD and
 * posts a JSON map. The callback then swaps the HUD for an error or success view. On success,
 * after two seconds, the screen broadcasts "finishActivity" and "removeInitialLoadStatus" and
 * closes itself. The hud field is shared by the upload, the callback and the delayed dismissals.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Hzz.Bean.HdXcProcessDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 领导审核问题闭合操作
 */
public class HzzLdFininshCheckActivity extends AppCompatActivity {

    //控件
    EditText checkSuggestionEditText;
    TextView signBossTextView;
    TextView statusTextView;
    Button uploadBtn;
    //上传数据
    HdXcProcessDetailBean detailBean;
    String bh;
    //进度条
    KProgressHUD hud;

    /**
     * Finds the index of the current text in R.array.status so the dialog opens with that entry
     * checked. If nothing matches, checkItem stays -1 and no entry is checked. The loop doesn't
     * break, so with duplicate entries the last match wins.
     */
    View.OnClickListener statusOnClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] statusArr=getResources().getStringArray(R.array.status);
            int checkItem=-1;
            for (int i=0;i<statusArr.length;i++){
                if (statusTextView.getText().toString().equals(statusArr[i])){
                    checkItem=i;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(HzzLdFininshCheckActivity.this);
            builder.setTitle("请选择审批状态")
                    .setSingleChoiceItems(statusArr, checkItem, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            statusTextView.setText(statusArr[which]);
                            statusTextView.setTextColor(ContextCompat.getColor(HzzLdFininshCheckActivity.this,R.color.grayColor));
                            dialog.dismiss();
                        }
                    }).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzz_ld_finish_check);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent=getIntent();
        // A null bundle means a fresh launch, so data comes from the Intent. Otherwise it comes
        // from the keys written in onSaveInstanceState, and those names must stay identical in
        // both places.
        if (savedInstanceState==null){
            detailBean = (HdXcProcessDetailBean)intent.getSerializableExtra("EventDetailBean");
            bh=intent.getStringExtra("bh");
        }else {
            detailBean = (HdXcProcessDetailBean) savedInstanceState.getSerializable("EventDetailBean");
            bh=savedInstanceState.getString("bh");
        }
        checkSuggestionEditText =(EditText) findViewById(R.id.et_check_suggestion);
        signBossTextView=(TextView) findViewById(R.id.tv_sign_boss);
        statusTextView=(TextView)findViewById(R.id.tv_status);
        uploadBtn=(Button) findViewById(R.id.btn_check_upload);

        //填入签发人
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Defaults to an empty string when no realName is stored.
        String realName = sharedPreferences.getString("realName","");
        signBossTextView.setText(realName);
        signBossTextView.setTextColor(ContextCompat.getColor(this,R.color.grayColor));//设置成已选择的颜色

        statusTextView.setOnClickListener(statusOnClickListener);

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postUploadInfo();
            }
        });

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onCreate.
        outState.putSerializable("EventDetailBean",detailBean);
        outState.putString("bh",bh);
    }

    private void postUploadInfo() {
        // Stops before any HUD or request when no status has been picked.
        if (!checkDismissItem()){
            return;
        }
        // Dismisses any HUD still showing, such as one from an earlier attempt, before creating a
        // new one.
        if (hud!=null){
            hud.dismiss();
        }
        ImageView imageView =new ImageView(HzzLdFininshCheckActivity.this);
        imageView.setImageResource(R.drawable.suprise);
        hud=KProgressHUD.create(HzzLdFininshCheckActivity.this).setCustomView(imageView).setLabel("正在提交事项!").setDimAmount(0.5f).setCancellable(false).show();

        // Only the exact text "同意" maps to "2"; every other accepted status is sent as "1". For
        // example, choosing any other entry from R.array.status yields checkStatus "1".
        String checkStatus="1";
        if (statusTextView.getText().toString().equals("同意")){
            checkStatus="2";
        }
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid","");
        String realName = sharedPreferences.getString("realName","");
        // All values are strings; startIndex and number are sent as empty strings, and action is
        // always "add".
        Map map=new HashMap<String,String>();
        map.put("startIndex","");
        map.put("number","");
        map.put("action","add");
        map.put("loginid",loginId);
        map.put("realName",realName);
        map.put("bh",bh);
        map.put("id",detailBean.getId());
        map.put("checkStatus",checkStatus);
        map.put("content",checkSuggestionEditText.getText().toString());

        // The body is the Gson JSON of the map above, posted as a string with the app's JSON media
        // type.
        String url= MyApplication.mBaseUrl+"river_pd.asmx/cjsp";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new eventChangeCallBack());
    }

    /**
     * Reads the response body as a string, but onResponse never inspects it, so any response that
     * reaches onResponse counts as success.
     */
    class eventChangeCallBack extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Replaces the progress HUD with an error HUD that closes after two seconds, leaving
            // the screen open so the user can retry.
            hud.dismiss();
            ImageView imageView =new ImageView(HzzLdFininshCheckActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud=KProgressHUD.create(HzzLdFininshCheckActivity.this).setCustomView(imageView).setLabel("你的网络有问题,请稍后重试!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            ImageView imageView =new ImageView(HzzLdFininshCheckActivity.this);
            imageView.setImageResource(R.drawable.correct);
            // The old HUD must be dismissed before hud is reassigned, or it would stay on screen
            // with no reference left to close it.
            hud.dismiss();
            hud=KProgressHUD.create(HzzLdFininshCheckActivity.this).setCustomView(imageView).setLabel("提交成功!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismissWithActivityDismiss();
        }
    }

    /**
     * Dismisses whatever hud refers to when the 2000 ms delay ends, not necessarily the HUD that
     * existed when it was scheduled.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //关闭Activity
                Intent intent0=new Intent();
                // "finishActivity" is the action XhUnHandleChangeListActivity's Receiver listens
                // for to close itself.
                intent0.setAction("finishActivity");
                sendBroadcast(intent0);
                Intent intent1 = new Intent();
                intent1.setAction("removeInitialLoadStatus");
                sendBroadcast(intent1);
                hud.dismiss();
                finish();

            }
        }, 2000);
    }

    /**
     * Rejects an empty status and the placeholder "请选择" with a toast; any other text passes.
     */
    private Boolean checkDismissItem() {
        if (statusTextView.getText().toString().equals("")|| statusTextView.getText().toString().equals("请选择")){
            Toast.makeText(this,"状态不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }
}
