/*
 * Shows one inspection record form in three modes set by the type extra: show (read-only, filled
 * from a serialized detail bean), add (blank, with company name and address fetched from the
 * server) and edit (the bean's fields, editable). onCreate picks the mode from the intent or from
 * saved state, fills the fields, then configureIsEditing toggles the cover view and the upload
 * button. The toolbar menu lets the record's own author switch show into edit. Upload posts every
 * field as JSON and, on success, broadcasts eventUploadSuccessful and closes the page, while the
 * hud field holds the one progress display replaced at each step.
 */
package com.evmerel.zhhq.Environment.Xcjcqkdjb;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.evmerel.zhhq.Environment.Bean.XcjcqkDetailBean;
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

public class XcjcqkInputActivity extends AppCompatActivity {
    @BindView(R.id.et_qymc)
    EditText qymcET;
    @BindView(R.id.et_jcbm)
    EditText jcbmET;
    @BindView(R.id.et_ssqz)
    EditText ssqzET;
    @BindView(R.id.et_qydz)
    EditText qydzET;
    @BindView(R.id.et_xgxzmlwh)
    EditText xgxzmlwhET;
    @BindView(R.id.tv_jcsj_input)
    TextView jcsjInputTV;
    @BindView(R.id.et_jcjl)
    EditText jcjlET;
    @BindView(R.id.tv_sfsb_input)
    TextView sfsbInputTV;
    @BindView(R.id.et_bz)
    EditText bzET;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    @BindView(R.id.view_total_back)
    View totalBackView;
    /**
     * Shared by loading, uploading and both callbacks: each step dismisses the current HUD before
     * assigning a new one, so delayed dismiss tasks close whichever HUD is current when they run.
     */
    private KProgressHUD hud;

    /**
     * isEditing decides which controls are live; type is one of show, add or edit and is also sent
     * as the upload action.
     */
    boolean isEditing = false;
    String type;
    XcjcqkDetailBean bean;
    /**
     * Only set in add mode; companyLoginid stays empty otherwise, and the upload sends that empty
     * value.
     */
    String companyLoginid = "",titleid;
    /**
     * Filled by the company lookup; only its first entry is read.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_xcjcqk_input);
        //绑定控件
        ButterKnife.bind(this);
        //获取toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        //设置toolbar监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XcjcqkInputActivity.this.finish();
            }
        });
        //获取intent
        Intent intent = getIntent();
        // A fresh start reads the mode and its data from the intent extras; a recreated activity
        // reads what onSaveInstanceState stored under the same keys.
        if(savedInstanceState==null){
            String intentType = intent.getStringExtra("type");
            if(intentType.equals("show")){
                isEditing = false;
                type="show";
                // Show and edit both take the bean from the newJcDetailBean extra; add takes only
                // the two ids.
                bean = (XcjcqkDetailBean) intent.getSerializableExtra("newJcDetailBean");
            }else if(intentType.equals("add")){
                isEditing = true;
                type="add";
                companyLoginid = intent.getStringExtra("companyLoginid");
                titleid = intent.getStringExtra("titleid");
            }else if(intentType.equals("edit")){
                isEditing = true;
                type="edit";
                bean = (XcjcqkDetailBean) intent.getSerializableExtra("newJcDetailBean");
            }
        }else{
            type = savedInstanceState.getString("type");
            if(type.equals("show")){
                isEditing = false;
                bean = (XcjcqkDetailBean) savedInstanceState.getSerializable("newJcDetailBean");
            }else if(type.equals("add")){
                isEditing = true;
                companyLoginid = savedInstanceState.getString("companyLoginid");
                titleid = savedInstanceState.getString("titleid");
            }else if(type.equals("edit")){
                // A saved edit comes back as show, read-only with the fields refilled from the
                // saved bean, and the author must choose edit from the menu again.
                type = "show";
                isEditing = false;
                bean = (XcjcqkDetailBean) savedInstanceState.getSerializable("newJcDetailBean");
            }
        }

        if(type.equals("show")||type.equals("edit")){
            // Only show mode gets the edit menu; edit is already editable, so the menu is not
            // added there.
            if(type.equals("show")){
                toolbar.inflateMenu(R.menu.edit_tool_bar);
                toolbar.setOnMenuItemClickListener(toolBarOnClickListener);
            }

            qymcET.setText(bean.getCompanyName());
            jcbmET.setText(bean.getJcbm());
            ssqzET.setText(bean.getSsqz());
            qydzET.setText(bean.getQydz());
            xgxzmlwhET.setText(bean.getXgxzmlwh());
            // A date stored with a trailing " 0:00:00" time keeps just its date part; other values
            // pass through unchanged.
            jcsjInputTV.setText(bean.getJcsj().replace(" 0:00:00",""));
            // The text is decoded twice. The first pass turns escaped entities into markup (for
            // example "&lt;br&gt;" into "<br>"), and the second pass renders that markup.
            jcjlET.setText(Html.fromHtml(Html.fromHtml(bean.getJcjl()).toString()));
            // An empty value displays as 否, so the choice dialog later finds a matching item to
            // preselect.
            sfsbInputTV.setText(bean.getSfsbahjscl().equals("")?"否":bean.getSfsbahjscl());
            bzET.setText(bean.getBz());
        }else if(type.equals("add")){
            //加载企业信息
            loadCompanyInfo();
        }
        //设置时间输入框
        clickTimeInputTextView();
        //配置相应的隐藏与展示
        configureIsEditing();
        //整改是否上报局处理
        sfsbInputTV.setOnClickListener(zgOnClickListener);
        //上传事件
        uploadBtn.setOnClickListener(uploadBtnClickListener);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 必须调用super的实现
        super.onSaveInstanceState(outState);
        // 保存我们自己的state
        outState.putString("type", type);
        // Mirrors the branches of onCreate: show and edit need the bean to refill the form, add
        // needs the two ids for the company lookup and the upload.
        if(type.equals("show")||type.equals("edit")){
            outState.putSerializable("newJcDetailBean", bean);
        } else if(type.equals("add")){
            outState.putString("companyLoginid",companyLoginid);
            outState.putString("titleid",titleid);
        }

    }
    /**
     * 设置时间输入框的输入
     * */
    private void clickTimeInputTextView(){
        // The date picker is attached only while editing; in add mode the field also starts with
        // today's date, while edit keeps the bean's date.
        if(isEditing){
            jcsjInputTV.setOnClickListener(new TimeOnClickListener(jcsjInputTV));
            if(type.equals("add")){
                Calendar calendar = Calendar.getInstance();
                // The yyy/MM/dd pattern is the same one used for the upload timestamps.
                String endDate = android.text.format.DateFormat.format( "yyy/MM/dd", calendar).toString();
                jcsjInputTV.setText(endDate);
            }
        }
    }
    /**
     * 配置相应的输入
     * */
    private void configureIsEditing(){
        // Editing hides the cover view and shows the upload button; read-only mode shows the cover
        // at alpha 0.01, laid out but almost invisible, and hides the button.
        if(isEditing){
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
        }else{
            totalBackView.setVisibility(View.VISIBLE);
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);
        }
    }
    /**
     * 加载相关页面的企业信息
     * */
    public void loadCompanyInfo(){
        hud = KProgressHUD.create(XcjcqkInputActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // Only companyLoginid narrows the query; every other key is sent as an empty string.
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("companyName","");
        requestMap.put("id","");
        requestMap.put("companyLoginid",companyLoginid);
        requestMap.put("loginid","");
        requestMap.put("departid","");
        requestMap.put("startIndex","");
        requestMap.put("number","");
        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        // The map is sent as a JSON body, and the reply is parsed and applied by
        // loadCompanyDetailCallback.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestMap))
                .build()
                .execute(new loadCompanyDetailCallback());
    }
    /**
     * 自定义提交上传的回调
     * */
    public class eventUploadCallBack extends Callback{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply is a JSON object; its d entry is cast to String and returned.
            String string = response.body().string();
            Map map = new Gson().fromJson(string,Map.class);
            return (String) map.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.i("uploadError",e.toString());
            // The submit HUD is closed first so only the error HUD remains, and scheduleDismiss
            // closes that one after two seconds.
            hud.dismiss();
            ImageView imageView = new ImageView(XcjcqkInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(XcjcqkInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The returned value is not inspected: reaching this method shows the success HUD, and
            // after three seconds the page closes.
            hud.dismiss();
            ImageView imageView = new ImageView(XcjcqkInputActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(XcjcqkInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }
    /**
     * 自定义的加载企业信息的回调
     * */
    public class loadCompanyDetailCallback extends Callback{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply wraps its data twice: the outer JSON's d entry is a string that itself
            // holds a JSON object with a list array, and each array element becomes one
            // EnvironmentCompanyDetailBean.
            String r = response.body().string();
            Map firstMap = new Gson().fromJson(r,Map.class);
            Log.i("firstResponse",firstMap.toString());
            String companyStr = (String) firstMap.get("d");
            Log.i("companylist",companyStr);
            JSONObject companyJsonStr = new JSONObject(companyStr);
            JSONArray companyJsonArray = companyJsonStr.getJSONArray("list");
            for(int i=0;i<companyJsonArray.length();i++){
                JSONObject companyDetailStr = (JSONObject) companyJsonArray.get(i);
                EnvironmentCompanyDetailBean companyDetailBean = new Gson().fromJson(companyDetailStr.toString(),EnvironmentCompanyDetailBean.class);
                // Entries are appended to the shared list, which is also what gets returned, so
                // onResponse and the upload read the same objects.
                companyDetailList.add(companyDetailBean);
            }
            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // Dismisses the loading HUD and shows an error HUD for two seconds; the name and
            // address fields stay empty for manual input.
            hud.dismiss();
            ImageView imageView = new ImageView(XcjcqkInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(XcjcqkInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List companyList = (List) response;
            hud.dismiss();
            // With at least one match, the first company fills the name and address fields; with
            // none the fields are left as they are.
            if(companyList.size()>0){
                EnvironmentCompanyDetailBean companyDetailBean = companyDetailList.get(0);
                qymcET.setText(companyDetailBean.getCompanyName());
                qydzET.setText(companyDetailBean.getAddress());
            }
        }
    }
    /**
     * 工具栏菜单监听
     * */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Switching to edit needs read-only mode and a match between the stored loginid and
            // the record's loginid; a missing stored value reads as an empty string.
            if(isEditing == false){
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
                String realName = sharedPreferences.getString("realName","");
                String loginid = sharedPreferences.getString("loginid","");

                if(loginid.equals(bean.getLoginid())){
                    new AlertDialog.Builder(XcjcqkInputActivity.this)
                            .setTitle("提示")
                            .setMessage("是否对本巡查表进行编辑?")
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                // The negative button only closes the dialog, leaving the form
                                // read-only.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // type becomes edit so the upload sends the edit action with
                                    // the record's bh and title_id, and clickTimeInputTextView
                                    // attaches the date picker without resetting the date.
                                    isEditing = true;
                                    type = "edit";
                                    //显示申报按钮
                                    uploadBtn.setVisibility(View.VISIBLE);
                                    //更新时间
                                    clickTimeInputTextView();
                                    //配置相应的输入内容
                                    configureIsEditing();
                                }
                            })
                            .show();
                }else{
                    // Records written under another login stay read-only and only get an
                    // explanation.
                    new AlertDialog.Builder(XcjcqkInputActivity.this)
                            .setTitle("提示")
                            .setMessage("非本人提交的巡查表,无法进行修改!")
                            .setPositiveButton("了解",null)
                            .show();
                }
            }else{
                Toast.makeText(XcjcqkInputActivity.this,"已经处于编辑状态!",Toast.LENGTH_SHORT).show();
            }
            // Returning true marks the menu click as handled in every branch.
            return true;
        }
    };
    /**
     * 整改选择监听
     * */
    View.OnClickListener zgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] yxList = new String[]{"是", "否"};
            // Finds the position of the current text in the choice list, e.g. 否 gives 1; any other
            // text runs the loop to 2, which is reset to -1 so the dialog starts with no item
            // checked.
            int index = -1;
            String stv =  sfsbInputTV.getText().toString();
            for(index=0;index<yxList.length;index++){
                if(stv.equals(yxList[index])){
                    break;
                }
            }
            //未匹配时不选中任何项
            if(index >= yxList.length){
                index = -1;
            }
            new AlertDialog.Builder(XcjcqkInputActivity.this)
                    .setTitle("是否上报安环局（所）处理")
                    .setSingleChoiceItems(yxList, index, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int yxWitchPosition) {
                            // Writes the picked option back and closes the dialog, since no
                            // confirm button is set.
                            sfsbInputTV.setText(yxList[yxWitchPosition]);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };
    /**
     * 提交事项
     * */
    View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The HUD is not cancellable, so it stays until a callback replaces it.
            ImageView imageView = new ImageView(XcjcqkInputActivity.this);
            imageView.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(XcjcqkInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            // User data comes from the userInfo preferences; missing keys become empty strings.
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
            String loginid = sharedPreferences.getString("loginid","");
            String departid = sharedPreferences.getString("departid","");
            String department = sharedPreferences.getString("depart","");
            String posttimer = sharedPreferences.getString("realName","");
            //获取主体的相应参数
            String companyName = "";
            String address = "";
            String frdb = "";
            String tel = "";
            String x = "";
            String y = "";
            // These values come from the company lookup, which only runs in add mode; otherwise
            // they stay empty strings.
            if(companyDetailList.size()>0){
                EnvironmentCompanyDetailBean companyDetailBean = companyDetailList.get(0);
                companyName = companyDetailBean.getCompanyName();
                address = companyDetailBean.getAddress();
                frdb = companyDetailBean.getFrdb();
                tel = companyDetailBean.getTel();
                x = companyDetailBean.getX();
                y = companyDetailBean.getY();
            }

            Calendar calendar = Calendar.getInstance();
            String jcsj = android.text.format.DateFormat.format( "yyy/MM/dd", calendar).toString();
            String createTime = android.text.format.DateFormat.format( "yyy/MM/dd HH:mm:ss", calendar).toString();

            Map requestMap = new HashMap();
            String bh = "";
            String title_id = "";
            // Edit reuses the record's bh and title_id; add sends an empty bh and the titleid
            // passed in by the intent.
            if(type.equals("edit")){
                bh = bean.getBh();
                title_id = bean.getTitle_id();
            }else {
                title_id = titleid;
            }
            //添加上传参数
            requestMap.put("action",type);
            requestMap.put("bh",bh);
            requestMap.put("loginid",loginid);
            requestMap.put("departid",departid);
            requestMap.put("companyLoginid",companyLoginid);
            requestMap.put("title_id",title_id);
            requestMap.put("qymc",qymcET.getText().toString());
            requestMap.put("jcbm",jcbmET.getText().toString());
            requestMap.put("ssqz",ssqzET.getText().toString());
            requestMap.put("qydz",qydzET.getText().toString());
            requestMap.put("xgxzmlwh",xgxzmlwhET.getText().toString());
            // The date sent is whatever the date field shows, while posttime is the moment of
            // submission.
            requestMap.put("jcsj",jcsjInputTV.getText().toString());
            requestMap.put("jcjl",jcjlET.getText().toString());
            requestMap.put("sfsbahjscl",sfsbInputTV.getText().toString());
            requestMap.put("bz",bzET.getText().toString());
            requestMap.put("posttime",createTime);
            //服务器端接口地址
            String url = MyApplication.mBaseUrl + "hb.asmx/hb_weekcheck";
            //使用okhttp来提交post请求
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(requestMap))
                    .build()
                    .execute(new eventUploadCallBack());

        }
    };
    /**
     * 时间输入框的Listener
     * */
    class TimeOnClickListener implements View.OnClickListener{
        TextView currentTextView;
        public TimeOnClickListener(TextView currentTextView) {
            this.currentTextView = currentTextView;
        }

        @Override
        public void onClick(View v) {
            // The dialog opens on today's date; the same Calendar is later set to the picked date
            // and formatted.
            final Calendar c = Calendar.getInstance();
            //创建并显示对话框
            new DatePickerDialog(XcjcqkInputActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    //将选择的时间显示到TextView上面
                    c.set(year, monthOfYear, dayOfMonth);
                    // monthOfYear is zero-based like Calendar.MONTH, so set above takes it
                    // unchanged, e.g. May arrives as 4 and prints as 05.
                    String dataString = android.text.format.DateFormat.format("yyy-MM-dd", c).toString();
                    currentTextView.setText(dataString);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Dismiss Progress
     * */
    private void scheduleDismiss() {
        // The Handler belongs to the calling thread's looper; after 2000 ms it dismisses whatever
        // HUD the hud field holds at that moment.
        final Handler handler  = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        };

        handler.postDelayed(runnable, 2000);
    }
    /**
     * 为程序添加一个定时任务（提交成功后关闭页面）
     * */
    private void scheduleDismissWithActivityDismiss(){
        // After 3000 ms it sends a broadcast with action eventUploadSuccessful, dismisses the
        // success HUD and finishes the activity.
        final Handler handler  = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);
                hud.dismiss();
                XcjcqkInputActivity.this.finish();
            }
        };
        handler.postDelayed(runnable, 3000);
    }
}
