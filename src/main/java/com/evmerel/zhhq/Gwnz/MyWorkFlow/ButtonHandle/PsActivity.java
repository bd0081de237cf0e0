/*
 * Sends one approval action for a workflow document and shows its result. onCreate takes checkId
 * and three detail beans from the launching intent, or from saved state after recreation, then
 * binds the views, sets the toolbar title and makes the upload button call uploadInfo. uploadInfo
 * posts a JSON body built from those beans, the text field and stored login data. The callback
 * parses the reply into a PsResultBean and swaps the shared hud dialog for an error or success
 * dialog. On success it later broadcasts "psUploadSuccessful" and finishes.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.ButtonDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.ButtonKindListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.DbdDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.PsResultBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PsActivity extends AppCompatActivity {
    /**
     * ButterKnife does not bind this field; onCreate looks it up by id itself.
     */
    Toolbar toolBar;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    @BindView(R.id.layout_list)
    LinearLayout listLayout;
    @BindView(R.id.et_ldps)
    EditText ldpsET;

    ButtonKindListBean buttonKindListBean;
    ButtonDetailBean buttonDetailBean;
    /**
     * Holds whichever progress or result dialog is current; each stage replaces it, and onDestroy
     * dismisses the one left here.
     */
    KProgressHUD hud;
    GwspDetailBean gwspDetailBean;
    DbdDetailBean dbdDetailBean;
    String checkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_ps);
        // Binding must follow setContentView so the ids resolve; uploadBtn is used further down in
        // this method.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A null bundle means a fresh start, so values come from the intent extras. After
        // recreation they come back under the same keys written by onSaveInstanceState, so key
        // spellings must match in both places.
        if (savedInstanceState == null) {
            checkId = intent.getStringExtra("checkId");
            gwspDetailBean = (GwspDetailBean) intent.getSerializableExtra("GwspDetailBean");
            buttonDetailBean = (ButtonDetailBean) intent.getSerializableExtra("ButtonDetailBean");
            dbdDetailBean = (DbdDetailBean) intent.getSerializableExtra("dbdDetailBean");
        } else {
            checkId = savedInstanceState.getString("checkId");
            gwspDetailBean = (GwspDetailBean) savedInstanceState.getSerializable("GwspDetailBean");
            buttonDetailBean = (ButtonDetailBean) savedInstanceState.getSerializable("ButtonDetailBean");
            dbdDetailBean = (DbdDetailBean) savedInstanceState.getSerializable("dbdDetailBean");
        }

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_navi_title = (TextView) toolBar.findViewById(R.id.tv_navi_titile);
        // The title is always the button's link name, so buttonDetailBean must arrive non-null or
        // onCreate throws here.
        tv_navi_title.setText(buttonDetailBean.getJSON_linkname().equals("公文答复") ? "公文答复" : buttonDetailBean.getJSON_linkname());
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadInfo();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("checkId", checkId);
        outState.putSerializable("GwspDetailBean", gwspDetailBean);
        outState.putSerializable("ButtonDetailBean", buttonDetailBean);
        outState.putSerializable("dbdDetailBean", dbdDetailBean);
    }

    @Override
    protected void onDestroy() {
        // hud stays null until the first upload, so the check covers a screen closed without ever
        // submitting.
        if (hud != null) {
            hud.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Needs dbdDetailBean, gwspDetailBean and buttonDetailBean to be non-null. The non-cancellable
     * spinner stays up until the callback replaces it.
     */
    private void uploadInfo() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Missing preferences become empty strings and are sent as they are.
        String userId = spf.getString("loginid", "");
        String deptId = spf.getString("departid", "");
        String userName = spf.getString("realName", "");
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("bh", dbdDetailBean.getJSON_bh());
        objectMap.put("action", buttonDetailBean.getJSON_linkname());
        // The server's checkid takes the document's keyinuser, while this activity's checkId goes
        // out as checkguidid.
        objectMap.put("checkid", gwspDetailBean.getJSON_keyinuser());
        objectMap.put("flowid", gwspDetailBean.getJSON_guidid());
        objectMap.put("remark", ldpsET.getText().toString());
        objectMap.put("loginid", userId);
        objectMap.put("checkguidid", checkId);
        String stepcode = gwspDetailBean.getJSON_stepcode();
        String nownodename = gwspDetailBean.getJSON_nownodename();
        objectMap.put("stepcode", stepcode);
        objectMap.put("nownodename", nownodename);
        Log.i("uploadInfo", dbdDetailBean.getJSON_bh() + "|" + buttonDetailBean.getJSON_linkname() + "|" +
                gwspDetailBean.getJSON_keyinuser() + "|" + gwspDetailBean.getJSON_guidid() + "|" + ldpsET.getText().toString() + "|" +
                userId + "|" + checkId + "|" + stepcode + "|" + nownodename);
        // The map is serialized with Gson and posted as a JSON string to this service path under
        // the base URL.
        String url = MyApplication.mBaseUrl + "oa.asmx/gwnz_flow_runAndiod";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(objectMap)).build().execute(new uploadInfoCallBack());
    }

    public class uploadInfoCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so the logged string is the same one that gets
            // parsed.
            String s = response.body().string();
            Log.i("responsePs", s);
            // The service wraps its JSON result as a string in the "d" field
            Map<String, Object> keyMap = new Gson().fromJson(s, Map.class);
            Object json = keyMap.get("d");
            // The "d" value is itself JSON text and is parsed a second time. For example,
            // {"d":"{\"flag\":\"err\"}"} yields a PsResultBean whose flag is "err".
            PsResultBean psResultBean = new Gson().fromJson(json.toString(), PsResultBean.class);
            return psResultBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // If the activity is already gone, onDestroy has dismissed the spinner, so no new
            // dialog is built.
            if (isDestroyed()) {
                return;
            }
            // The loading spinner is closed first so the error dialog does not stack on top of it.
            hud.dismiss();
            ImageView imageView = new ImageView(PsActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(PsActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            if (isDestroyed()) {
                return;
            }
            PsResultBean response1 = (PsResultBean) response;
            hud.dismiss();
            // Only the exact flag "err" counts as failure; any other value is treated as success.
            if (response1.getFlag().equals("err")) {
                ImageView imageView = new ImageView(PsActivity.this);
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(PsActivity.this)
                        .setCustomView(imageView)
                        .setLabel("提交失败!")
                        .setDimAmount(0.5f)
                        .show();
                scheduleDismiss();
            } else {
                ImageView imageView = new ImageView(PsActivity.this);
                imageView.setImageResource(R.drawable.correct);
                hud = KProgressHUD.create(PsActivity.this)
                        .setCustomView(imageView)
                        .setLabel("提交成功!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();
                // Timing on success: the dialog is shown at 0 ms and closed at 2000 ms. At 3000 ms
                // the broadcast is sent and the activity finishes.
                scheduleDismiss();
                scheduleDismissWithActivityDismiss();
            }
        }
    }

    /**
     * Captures the dialog current at the time of the call and dismisses that one when the delay ends.
     * new Handler() binds to the calling thread's Looper, so this must be called from such a
     * thread, for example the main thread.
     */
    private void scheduleDismiss() {

        final KProgressHUD current = hud;
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                current.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Unlike scheduleDismiss, the runnable reads the hud field when it runs, not when it is
     * posted.
     */
    private void scheduleDismissWithActivityDismiss() {

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Any receiver registered for this action is told that the upload succeeded before
                // this screen closes.
                intent.setAction("psUploadSuccessful");
                sendBroadcast(intent);
                // By this point the 2000 ms task has normally closed the same dialog already.
                hud.dismiss();
                finish();
            }
        };
        handler.postDelayed(runnable, 3000);
    }

}
