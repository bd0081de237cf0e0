/*
 * A form screen that displays, creates or edits one inspection record and posts it as JSON to a
 * web service. The "type" field holds show, add or edit. onCreate picks the mode from the intent
 * or saved state and fills the fields, either from a serialized QwwfxwBean or, in add mode, from
 * company details fetched over HTTP. It then wires the date pickers, the cover view and the upload
 * button. The toolbar menu lets the record's own submitter switch from show to edit. The shared
 * hud field always holds the current progress or result dialog, which the network callbacks
 * dismiss and replace; a successful upload broadcasts "eventUploadSuccessful" and closes the
 * screen after a delay.
 */
package com.evmerel.zhhq.Environment.Qwwfxwjss;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
import com.evmerel.zhhq.Environment.Bean.QwwfxwBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class QwwfxwjssInputActivity extends AppCompatActivity {

    @BindView(R.id.et_dwmc) EditText dwmcET;
    @BindView(R.id.et_wjh) EditText wjhET;
    @BindView(R.id.et_wfyq) EditText wfyqET;
    @BindView(R.id.et_zgyq) EditText zgyqET;
    @BindView(R.id.et_dwfzr) EditText dwfzrET;
    @BindView(R.id.et_fzrdh) EditText fzrdhET;
    @BindView(R.id.tv_fzrsj_detail) TextView fzrsjTV;
    @BindView(R.id.et_jcry) EditText jcryET;
    @BindView(R.id.et_jcrydh) EditText jcrydhET;
    @BindView(R.id.tv_jcrysj_detail) TextView jcrysjTV;

    @BindView(R.id.view_total_back) View totalBackView;//用于控制是否editor
    @BindView(R.id.btn_upload) Button uploadBtn;

    boolean isEditing = false;//是否处于edit编辑状态
    String type;//展示型、增加型、编写型

    String companyLoginid = "";//在添加型中需要企业loginid来查询企业信息
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();//用于添加检查表时查询企业的具体信息

    /**
     * Reassigned on every load, upload, error and success step. The delayed dismiss runnables
     * close whichever HUD the field holds when they run.
     */
    private KProgressHUD hud;
    QwwfxwBean bean;//为旧数据提供的Bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_qwhjwfxwjss_input);
        // Must follow setContentView: the binder looks the views up in the inflated layout and
        // throws if a required one is absent.
        ButterKnife.bind(this);

        //toolbar初始化
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //toolbar的backButton监听
                finish();
            }
        });

        //接受intent
        Intent intent = getIntent();

        //配置activity展示
        if (savedInstanceState == null) {
            // The intent is expected to carry "type" as show, add or edit, because type is
            // compared again right after this block. show and edit also need the "qwwfxwBean"
            // extra, since the fields are filled from it.
            String typeExtra = intent.getStringExtra("type");
            if (typeExtra.equals("show")) {
                isEditing = false;
                type = "show";
                bean = (QwwfxwBean) intent.getSerializableExtra("qwwfxwBean");
            } else if (typeExtra.equals("add")) {
                isEditing = true;
                type = "add";
                companyLoginid = intent.getStringExtra("companyLoginid");
            } else if (typeExtra.equals("edit")) {
                isEditing = true;
                type = "edit";
                bean = (QwwfxwBean) intent.getSerializableExtra("qwwfxwBean");
            }
        } else {
            // Recreation, such as after rotation, restores the values that onSaveInstanceState
            // wrote.
            type = savedInstanceState.getString("type");
            //用户旋转屏幕
            if (type.equals("show")) {
                isEditing = false;
                bean = (QwwfxwBean) savedInstanceState.getSerializable("qwwfxwBean");
            } else if (type.equals("add")) {
                isEditing = true;
                companyLoginid = savedInstanceState.getString("companyLoginid");
            } else if (type.equals("edit")) {
                // An activity recreated in edit mode comes back read-only in show mode. The user
                // must choose edit from the toolbar again to resume editing.
                type = "show";
                isEditing = false;
                bean = (QwwfxwBean) savedInstanceState.getSerializable("qwwfxwBean");
            }
        }
        // Both modes dereference bean, so it must be non-null here.
        if (type.equals("show") || type.equals("edit")) {
            //配置toolBar内容
            toolbar.inflateMenu(R.menu.edit_tool_bar);
            toolbar.setOnMenuItemClickListener(toolBarOnClickListener);
            //展示型的显示旧数据的bean
            dwmcET.setText(bean.getCompanyName());
            wjhET.setText(bean.getTitle());
            wfyqET.setText(bean.getFlfg());
            zgyqET.setText(bean.getZgyq());
            dwfzrET.setText(bean.getDwfzr());
            fzrdhET.setText(bean.getDwfzr_dh());
            // The stored date text may end in " 0:00:00". That suffix is cut off, so only the date
            // part is displayed.
            fzrsjTV.setText(bean.getDwfzr_date().replace(" 0:00:00",""));
            jcryET.setText(bean.getJcry());
            jcrydhET.setText(bean.getJcry_dh());
            jcrysjTV.setText(bean.getJcry_date().replace(" 0:00:00",""));
        } else if (type.equals("add")){
            //添加型需要在外部编写的时候，能够加载本企业的信息
            loadCompanyInfo();
            //检查人员默认为当前登录用户
            SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
            // Falls back to an empty field if no real name was saved at login.
            String userName = preferences.getString("realName","");
            jcryET.setText(userName);
        }

        // Both calls read isEditing and type, so they must run after the mode has been decided
        // above. In show mode they attach no date listeners and leave the cover view visible.
        clickTimeInputTextView();
        //控制是否可以编辑状态
        configureIsEditing();
        //给uploadBtn配置事件监听
        uploadBtn.setOnClickListener(uploadBtnClickListener);
    }

    /**
     * Toolbar中每个按钮对应事件
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu only acts in read-only mode. Once editing, it just shows a toast.
            if (!isEditing) {
                final SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
                String realName = preferences.getString("realName","");
                String loginid = preferences.getString("loginid","");
                // Only the user whose stored loginid equals the record's loginid may switch to
                // editing. An absent stored id is read as an empty string.
                if (!loginid.equals(bean.getLoginid())){
                    //如果登陆的用户编号不是原本填报人员的编号，弹出信息框
                    new AlertDialog.Builder(QwwfxwjssInputActivity.this)
                            .setTitle("提示")
                            .setMessage("非本人提交的巡查表,无法进行修改!")
                            .setPositiveButton("了解",null)
                            .show();
                } else {
                    new AlertDialog.Builder(QwwfxwjssInputActivity.this)
                            .setTitle("提示")
                            .setMessage("是否对本巡查表进行编辑?")
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Setting type to edit makes the upload send action "edit"
                                    // together with the record's bh. Re-running the two helpers
                                    // attaches the date pickers and hides the cover view.
                                    isEditing = true;
                                    type = "edit";
                                    uploadBtn.setVisibility(View.VISIBLE);
                                    clickTimeInputTextView();
                                    configureIsEditing();
                                }
                            })
                            .show();
                }
            } else {
                Toast.makeText(QwwfxwjssInputActivity.this,"已经处于编辑状态!",Toast.LENGTH_SHORT).show();
            }
            // Returning true marks the menu click as handled.
            return true;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The type is saved as it stands. An "edit" value is turned back into show mode by
        // onCreate on restore.
        outState.putString("type",type);
        if (type.equals("show") || type.equals("edit")) {
            outState.putSerializable("qwwfxwBean",bean);
        } else if (type.equals("add")) {
            outState.putString("companyLoginid",companyLoginid);
        }
    }

    /**
     * 给检查时间和负责人时间textView配置监听
     */
    private void clickTimeInputTextView() {
        // Date pickers are attached only while editing, so the date text views stay inert in show
        // mode.
        if (isEditing) {
            jcrysjTV.setOnClickListener(new TimeOnClickListener(jcrysjTV));
            fzrsjTV.setOnClickListener(new TimeOnClickListener(fzrsjTV));
            if (type.equals("add")) {
                //在添加型中能够把时间默认为是现在的时间
                String dateString = android.text.format.DateFormat.format("yyy/MM/dd", Calendar.getInstance()).toString();
                jcrysjTV.setText(dateString);
                fzrsjTV.setText(dateString);
            }
        }
    }

    /**
     * 根据编辑状态控制遮挡层和提交按钮的显示
     */
    private void configureIsEditing() {
        if (isEditing) {
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
        } else {
            totalBackView.setVisibility(View.VISIBLE);
            // Kept visible at alpha 0.01, so the cover view is present but nearly invisible.
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 加载企业信息
     */
    public void loadCompanyInfo() {
        // The HUD cannot be cancelled by the user. loadCompanyDetailCallback dismisses it on both
        // success and error.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // Only companyLoginid carries a value; every other filter is sent as an empty string.
        final Map<String, Object> postParamsMap = new HashMap<>();
        postParamsMap.put("companyName","");
        postParamsMap.put("id","");
        postParamsMap.put("companyLoginid",companyLoginid);
        postParamsMap.put("loginid","");
        postParamsMap.put("departid","");
        postParamsMap.put("startIndex","");
        postParamsMap.put("number","");
        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        // The map is serialized with Gson and posted as the raw request body with the
        // application's JSON media type.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(postParamsMap))
                .build().execute(new loadCompanyDetailCallback());
    }


    private void scheduleDismiss() {
        // The Handler is created on the calling thread. After 2000 ms it dismisses whatever HUD
        // the field then holds.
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
        // After 3000 ms the success HUD stays on screen, then the broadcast is sent, the HUD is
        // dismissed and the activity finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送上传成功的广播
                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                QwwfxwjssInputActivity.this.sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }


    /**
     * 加载企业信息的回调
     */
    public class loadCompanyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is a JSON object whose "d" entry is itself a JSON string holding a "list"
            // array. Each array item is parsed into an EnvironmentCompanyDetailBean and appended
            // to companyDetailList.
            String resultJson = response.body().string();
            Map firstResultMap = new Gson().fromJson(resultJson, Map.class);
            Log.i("firstResponse",firstResultMap.toString());
            String str = (String) firstResultMap.get("d");
            Log.i("companylist",str);
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++ ){
                JSONObject jsonObjectItem = (JSONObject) jsonArray.get(i);
                EnvironmentCompanyDetailBean bean =new Gson().fromJson(jsonObjectItem.toString(),EnvironmentCompanyDetailBean.class);
                companyDetailList.add(bean);
            }
            // The field itself is returned, so the list that onResponse receives is the same
            // object as companyDetailList.
            return companyDetailList;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // The loading HUD is replaced by an error HUD, which scheduleDismiss clears 2 seconds
            // later. The form keeps whatever text it already had.
            hud.dismiss();
            ImageView imageView = new ImageView(QwwfxwjssInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(QwwfxwjssInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }
        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentCompanyDetailBean> responseBeanList = (List<EnvironmentCompanyDetailBean>) response;
            hud.dismiss();
            // Only the first company in the list is used. With an empty list the fields stay
            // blank, and the upload later sends empty company values.
            if (responseBeanList.size() > 0) {
                EnvironmentCompanyDetailBean bean = companyDetailList.get(0);
                dwmcET.setText(bean.getCompanyName());
                dwfzrET.setText(bean.getQyfzr());
                fzrdhET.setText(bean.getQyfzrPhone());
            }
        }
    }

    /**
     * 提交事项的回调
     */
    public class eventUploadCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();
            Map returnMap = new Gson().fromJson(str, Map.class);
            // The "d" string is returned but not examined. onResponse treats any response that
            // parsed as a success.
            String s = (String) returnMap.get("d");

            return s;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.i("uploadError",e.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(QwwfxwjssInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(QwwfxwjssInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ImageView imageView = new ImageView(QwwfxwjssInputActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(QwwfxwjssInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // Shows the success image, then broadcasts and closes the screen 3 seconds later.
            scheduleDismissWithActivityDismiss();
        }
    }


    /**
     * 用于添加过程中处理时间选择的监听类
     */
    class TimeOnClickListener implements View.OnClickListener{

        /**
         *标记是哪一个textView来进行监听,从而能让在datepicker返回的时候赋值
         */
        TextView currentTextView;

        /**
         * Each listener is tied to one text view, so the two date fields keep separate pickers.
         */
        public TimeOnClickListener(TextView currentTextView) {
            this.currentTextView = currentTextView;
        }

        @Override
        public void onClick(View v) {
            // The picker opens on today's date each time, not on the date already shown.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(QwwfxwjssInputActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar months, so the values pass
                    // straight into c. Picking the fifth of March gives monthOfYear 2 and text
                    // ending "-03-05".
                    c.set(year, monthOfYear, dayOfMonth);
                    String time2 = android.text.format.DateFormat.format("yyy-MM-dd", c).toString();
                    currentTextView.setText(time2);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }


    View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The HUD appears before the fields are read. eventUploadCallBack dismisses it on both
            // success and error.
            ImageView imageView = new ImageView(QwwfxwjssInputActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(QwwfxwjssInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
            // Each value falls back to an empty string if it was not saved at login.
            String loginid = preferences.getString("loginid","");//填报人员的loginid
            String departid = preferences.getString("departid","");//填报人员单位的departid
            String depart = preferences.getString("depart","");//填报人员所属单位名称
            String realName = preferences.getString("realName","");//填报人员的姓名

            //===================
            //本企业基本信息
            //===================
            String companyName = "";
            String companyAddress = "";
            String companyCompanyFaDingRenar = "";
            String companyTelephoneNumberar = "";
            String companyXar = "";
            String companyYar = "";


            // The list is filled only by loadCompanyInfo, which runs in add mode. In other modes
            // these values stay empty strings.
            if (companyDetailList.size() > 0) {
                EnvironmentCompanyDetailBean companyBean = companyDetailList.get(0);
                companyName = companyBean.getCompanyName();
                companyAddress = companyBean.getAddress();
                companyCompanyFaDingRenar = companyBean.getFrdb();
                companyTelephoneNumberar = companyBean.getTel();
                companyXar = companyBean.getX();
                companyYar = companyBean.getY();
            }


            //===================
            //事项主要单位
            //===================
            if (!type.equals("add")) {
                companyName = bean.getCompanyName();
            }

            Calendar c = Calendar.getInstance();
            String dateString = android.text.format.DateFormat.format("yyy/MM/dd", c).toString();
            String dateStringWithTime = android.text.format.DateFormat.format("yyy/MM/dd HH:mm:ss", c).toString();

            Map<String,String> postParamsMap = new HashMap<>();
            String bh = "";
            // Only edit sends the record's bh. Add sends an empty bh.
            if (type.equals("edit")) {
                bh = bean.getBh();
            }
            // The button is visible only while editing, so the action is normally "add" or "edit".
            postParamsMap.put("action",type);
            postParamsMap.put("bh",bh);
            postParamsMap.put("loginid",loginid);
            postParamsMap.put("companyLoginid",companyLoginid);
            postParamsMap.put("departid",departid);
            postParamsMap.put("title",wjhET.getText().toString());
            postParamsMap.put("dwmc",companyName);
            postParamsMap.put("flfg",wfyqET.getText().toString());
            postParamsMap.put("zgyq",zgyqET.getText().toString());
            postParamsMap.put("dwfzr",dwfzrET.getText().toString());
            postParamsMap.put("jcry",jcryET.getText().toString());
            postParamsMap.put("dwfzr_dh",fzrdhET.getText().toString());
            postParamsMap.put("jcry_dh",jcrydhET.getText().toString());
            // Both dates are sent exactly as displayed. The format depends on the source: slashes
            // from the add-mode default, dashes from the picker, or the trimmed stored text.
            postParamsMap.put("dwfzr_date",fzrsjTV.getText().toString());
            postParamsMap.put("jcry_date",jcrysjTV.getText().toString());

            Log.i("companyName",companyName+"!!!!!!");

            String url = MyApplication.mBaseUrl + "hb.asmx/hb_js";
            // Uses the same JSON post as loadCompanyInfo, but with a different endpoint and
            // callback.
            OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(postParamsMap))
                    .build().execute(new eventUploadCallBack());
        }
    };
}
