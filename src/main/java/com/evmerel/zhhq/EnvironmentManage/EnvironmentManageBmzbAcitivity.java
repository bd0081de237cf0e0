/*
 * Lets the user choose a department to hand an item over to, add a note, and post the handover to
 * the server. onCreate restores the item, sends taps on the department field to a chooser screen
 * and sends the upload button to uploadChangeInfo. The chosen department comes back in a
 * "getSingleChooseCompany" broadcast, which Receiver stores in subDepartBean. The upload callback
 * swaps the progress HUD for a result HUD. On success, after two seconds, it broadcasts
 * "finishActivity" and "updateEventList" and closes the screen.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EnvironmentManageBmzbAcitivity extends AppCompatActivity{

    Toolbar toolBar;
    Button uploadBtn;
    /**
     * The HUD currently on screen; each stage dismisses the previous one before creating the next,
     * and the delayed tasks dismiss whichever HUD is here when they run.
     */
    private KProgressHUD hud;
    @BindView(R.id.tv_zbbm)
    TextView zbbmTV;
    @BindView(R.id.et_zbsm)
    EditText zbsmET;
    IntentFilter myIntentFilter02;
    /**
     * The item being handed over; its bh value identifies it in the upload, and it survives
     * recreation through onSaveInstanceState.
     */
    EnvironmentManageListBean bean;
    /**
     * The department picked in the chooser; only Receiver sets it, and it stays null until a
     * choice arrives, which the upload button checks.
     */
    SubDepartDetailBean subDepartBean;
    BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_bmzb);
        // Binding must follow setContentView so the ids exist in the inflated layout; zbbmTV is
        // used a few lines below.
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A fresh launch reads the item from the intent extra; after recreation the copy saved
        // under the same key is used instead.
        if(savedInstanceState==null){
            bean = (EnvironmentManageListBean) intent.getSerializableExtra("environmentManageListBean");
        }else {
            bean = (EnvironmentManageListBean) savedInstanceState.getSerializable("environmentManageListBean");
        }
        uploadBtn = (Button)findViewById(R.id.btn_upload);
        zbbmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent companyChooseIntent = new Intent(EnvironmentManageBmzbAcitivity.this,EnvironmentManageBldwChooseActiviy.class);
                // Passing the current choice lets the chooser start from it; before any choice the
                // extra is left out.
                if(subDepartBean!=null){
                   companyChooseIntent.putExtra("subDepartBean",subDepartBean);
                }
                startActivity(companyChooseIntent);
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uploadChangeInfo calls subDepartBean.getLoginid() without its own check, so this
                // guard must come first.
                if(subDepartBean==null){
                    Toast.makeText(EnvironmentManageBmzbAcitivity.this,"请选择转办部门",Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadChangeInfo();

            }
        });
        // Registering here keeps the receiver active while the chooser is in front, so its
        // broadcast reaches this screen; only senders holding MyApplication.BROADCAST_PERMISSION
        // are accepted, and onDestroy unregisters it.
        updataBoradcastReceiver();
    }

    public void updataBoradcastReceiver(){
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("getSingleChooseCompany");
        receiver = new Receiver();
        registerReceiver(receiver,myIntentFilter02, MyApplication.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("environmentManageListBean",bean);
    }

    /**
     * 上传转办信息
     */
    private void uploadChangeInfo(){

        // A result HUD from an earlier tap may still be showing, so it is dismissed before the
        // submitting HUD replaces the reference.
        if(hud!=null){
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(EnvironmentManageBmzbAcitivity.this)
                .setCustomView(imageView)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        // Missing preference keys become empty strings and are sent as they are.
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = userInfo.getString("loginid","");
        String realName = userInfo.getString("realName","");
        Map<String,String> parameterMap = new HashMap<>();
        parameterMap.put("bh",bean.getBh());
        parameterMap.put("loginid",loginid);
        parameterMap.put("realName",realName);
        parameterMap.put("content",zbsmET.getText().toString());
        parameterMap.put("zbdwID",subDepartBean.getLoginid());
        parameterMap.put("source","Android");
        String requestUrl = MyApplication.mBaseUrl+"hjbgt.asmx/depart_zb";
        // Gson turns the map into one JSON object, which is posted as the raw body with
        // MyApplication's JSON media type.
        String parametersVal = new Gson().toJson(parameterMap);
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content((parametersVal))
                .build()
                .execute(new EnvironmentManageBmzbAcitivity.eventUploadCallBack());
    }

    /**
     * Keeps the error HUD up for 2000 ms and then dismisses it, leaving the screen open so the
     * user can submit again.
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
     * After 2000 ms the success HUD is dismissed and the screen closes; the two broadcasts first
     * let listening screens close themselves or reload their list.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("finishActivity");
                sendBroadcast(intent);
                Intent updateIntent = new Intent();
                updateIntent.setAction("updateEventList");
                sendBroadcast(updateIntent);
                hud.dismiss();
                finish();
            }
        }, 2000);
    }

    public class eventUploadCallBack extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            // The body is only read as a string; onResponse never looks at it, so reaching
            // onResponse alone counts as success.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // The submitting HUD is dismissed before the reference is overwritten; otherwise it
            // could no longer be closed.
            hud.dismiss();
            ImageView imageView = new ImageView(EnvironmentManageBmzbAcitivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(EnvironmentManageBmzbAcitivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {

            ImageView imageView = new ImageView(EnvironmentManageBmzbAcitivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud.dismiss();
            hud = KProgressHUD.create(EnvironmentManageBmzbAcitivity.this)
                    .setCustomView(imageView)
                    .setLabel("提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }

    public class Receiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            // Only this action is in the filter, but the check keeps other actions from reaching
            // the cast below.
            if(intent.getAction().equals("getSingleChooseCompany")){
                // The Serializable extra is cast back to a department, and its name is shown in
                // the field that opened the chooser.
                subDepartBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
                zbbmTV.setText(subDepartBean.getDepartName());
            }
        }
    }
}
