/*
 * Builds and submits an emergency response record from a form: two text fields, a map-picked
 * coordinate, a time picker and five multi-choice lists loaded from the server, each of which
 * leaves a comma-joined id string in a field. Photos from the gallery and camera collect in
 * dataList, which feeds the photo grid and later becomes the upload queue. On submit, each photo
 * is shrunk on a worker thread, handed to mHandler and posted by postFile, and the upload callback
 * starts the next photo or posts the record. The record's returned id is then bound to every
 * uploaded file, a broadcast is sent and the screen closes.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.EmergencyManage.Bean.GzllyBean;
import com.evmerel.zhhq.EmergencyManage.Bean.LdxzBean;
import com.evmerel.zhhq.EmergencyManage.Bean.YjjydBean;
import com.evmerel.zhhq.EmergencyManage.Bean.YjzjkBean;
import com.evmerel.zhhq.EmergencyManage.Bean.YjzyzBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONArray;
import org.json.JSONObject;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Build.VERSION_CODES.N;

public class EmergencyResponseUploadActivity extends AppCompatActivity {

    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code handed to GalleryFinal.openGalleryMuti; the gallery result comes back through
     * mOnHanlderResultCallback, not through onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Request code for the system camera intent started in startCamera; onActivityResult acts only
     * on this code.
     */
    private static final int TAKE_PICTURE = 1;

    ShimmerButton yjxyBtn; //应急响应提交按钮
    TextView yjjyd, yjzjk, yjzyz, fssj, gzlly, ldxz, dlwz; //七个不能直接输入、点击后进行选择的文本框

    //两个输入框
    EditText fsdd, ms;

    KProgressHUD hud;
    Toolbar toolBar;
    Shimmer shimmer;

    TimeSelector timeSelector; //事项发生时间的选择器

    /**
     * Holds the application object so showActionSheet can store the GalleryFinal config on it; it
     * is assigned only when the action sheet is built.
     */
    MyApplication application;

    //五类可选人员/队伍的列表
    List<LdxzBean> ldxzDetailList = new ArrayList<>();
    /**
     * Each of these lists is cleared by its loader before the request and refilled in that
     * callback's parseNetworkResponse, which returns the same list object to onResponse, so a
     * dialog always shows the latest reply.
     */
    List<GzllyBean> gzllyDetailList = new ArrayList<>();
    List<YjjydBean> yjjydDetailList = new ArrayList<>();
    List<YjzjkBean> yjzjkDetailList = new ArrayList<>();
    List<YjzyzBean> yjzyzDetailList = new ArrayList<>();
    /**
     * While true, every ldxz entry is shown checked, whatever the ldxz label holds; it goes false
     * once the first ldxz dialog has been built and is set true again in each onCreate.
     */
    Boolean ifFirstGetLdxzList;
    /**
     * Comma-joined ids of the entries confirmed in each picker, e.g. "7,9" when the entries with
     * ids 7 and 9 are checked; each stays empty until its dialog is confirmed and is sent as it
     * stands under the ldxz, gzlly, yjjyd, yjzjk and yjzyz keys of the record.
     */
    String ldxzIdStr = "", gzllyIdStr = "", yjjyIdStr = "", yjzjkIdStr = "", yjzyzIdStr = "";

    /**
     * Read from the launching intent on first creation and from the saved bundle after recreation;
     * classId filters four of the five picker requests, xytype is sent as classTitle and info is
     * sent unchanged.
     */
    String xytype, classId, info; //由上一页面传入
    /**
     * Six-decimal strings written by onNewIntent and posted as x and y; both stay empty until a
     * location arrives.
     */
    String log = "", lat = ""; //经纬度

    Map<String, String> unitInfoMap = new HashMap<>(); //只保存经纬度的信息 从地图获取数据

    /**
     * getView checks this value: "show" hides every delete button and the add tile, and any other
     * value shows them.
     */
    String type = "add"; //为"show"时只展示图片, 不能添加或删除

    //可刷新的GridView，显示图片
    MyGridView gridView;
    private photosGridViewAdapter uploadAdapter;
    /**
     * Camera entries are kept apart so they survive when a gallery pick rebuilds dataList, and so
     * showActionSheet can count them against the nine-photo limit.
     */
    private List<String> paizhaoList = new ArrayList<String>(); //拍照得到的图片
    private List<String> dataList = new ArrayList<String>(); //定义一个容器，显示给GridView的资料，给图片浏览器使用
    /**
     * GalleryFinal selections, passed back as the preselected set, so reopening the gallery edits
     * the same choice rather than adding to it.
     */
    private List<PhotoInfo> photoDataList = new ArrayList<>(); //从相册选中的图片
    /**
     * Kept index-aligned with oldPhotoPathList; the delete handler removes a remote photo from
     * both lists at one index.
     */
    private List<String> oldPhotoNameList = new ArrayList<>(); //用于显示已有的照片
    private List<String> oldPhotoPathList = new ArrayList<>();
    private List<String> newPhotoNameList = new ArrayList<>(); //用于提交的时候 给事项增加照片
    /**
     * newPhotoPathList is a copy of dataList taken at submit time; index walks it, one upload per
     * entry.
     */
    private List<String> newPhotoPathList = new ArrayList<>();
    private String imgName;
    /**
     * Written by ImageHandleThread and read by postFile on the main thread; only one file is
     * handled at a time, because the next thread starts from the previous upload's response.
     */
    public File file; //已经被压缩处理后的文件

    /**
     * Replaced with a fresh instance before every start, because a Thread object can be started
     * only once.
     */
    public ImageHandleThread thread = new ImageHandleThread();
    /**
     * Position of the photo being uploaded; it is incremented in postFileCallback.onResponse and
     * reset to 0 at the end of the chain or on an upload or submit error.
     */
    private int index;
    /**
     * Finished uploads plus the current file's fraction, e.g. 1.5 when the second file is half
     * sent.
     */
    private float currentProgress;
    private StringBuffer namesb = new StringBuffer(); //用于存放文件名
    private StringBuffer pathsb = new StringBuffer(); //用于存放文件路径
    /**
     * Set from the buffers only after the last upload, as "|"-separated lists such as "a|b|c";
     * eventUploadCallBack splits them to bind each file.
     */
    String filesNameStr; //用于绑定图片时候执行的字符串
    String filesPathStr;

    /**
     * Restores the three launch strings, wires the toolbar back arrow to finish, and builds the
     * form before the photo grid; the grid adapter reads dataList, which starts empty, so the grid
     * first shows only the add tile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emergency_response_upload);

        Intent intent = getIntent();
        // After recreation, the bundle written in onSaveInstanceState takes precedence over the
        // original intent.
        if (savedInstanceState == null) {
            xytype = intent.getStringExtra("xytype");
            classId = intent.getStringExtra("classId");
            info = intent.getStringExtra("info");
        } else {
            xytype = savedInstanceState.getString("xytype");
            classId = savedInstanceState.getString("classId");
            info = savedInstanceState.getString("info");
        }

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each new instance starts with its first ldxz dialog fully checked.
        ifFirstGetLdxzList = true;

        //初始化组件, 初始化填充数据
        initView();

        //图片适配
        gridView = (MyGridView) findViewById(R.id.gv_photo);
        uploadAdapter = new photosGridViewAdapter();
        gridView.setAdapter(uploadAdapter);
    }

    /**
     * Only these three strings go into the bundle; the picker id strings, coordinates and photo
     * lists are plain fields, so a recreated instance starts them empty.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("xytype", xytype);
        savedInstanceState.putString("classId", classId);
        savedInstanceState.putString("info", info);
    }

    //从地图选择位置返回时 获取选中的经纬度
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //设置数字保留六位小数
        DecimalFormat decimalFormat = new DecimalFormat("#.000000");

        // A missing extra reads as 0. The pattern "#.000000" always gives six decimals, e.g. 116.4
        // becomes "116.400000".
        double currentLog = intent.getDoubleExtra("currentLog", 0);
        log = decimalFormat.format(currentLog);

        double currentLat = intent.getDoubleExtra("currentLat", 0);
        lat = decimalFormat.format(currentLat);

        // log and lat are formatted before this test, so a zero in either value still changes the
        // x and y that are posted later, while dlwz and unitInfoMap keep their old values.
        if ((currentLog != 0) && (currentLat != 0)) {
            //记录信息 准备好上传 一个经度一个纬度
            unitInfoMap.put("log_lat", log + "," + lat);
            unitInfoMap.put("x", log);
            unitInfoMap.put("y", lat);

            // Filling dlwz is what lets the location check in checkDismissItem pass.
            dlwz.setText(log + "," + lat);
        }
    }

    /**
     * Finds the form views and wires each tap: dlwz opens MapActivity, fssj opens the time picker,
     * the five picker labels each start their loader, and the shimmer button starts submission.
     */
    private void initView() {
        fsdd = (EditText) findViewById(R.id.et_fsdd);
        ms = (EditText) findViewById(R.id.et_ms);

        dlwz = (TextView) findViewById(R.id.tv_dlwz);
        dlwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is requested here; the only coordinate handling in this class is in
                // onNewIntent.
                Intent intent = new Intent(EmergencyResponseUploadActivity.this, MapActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        });
        fssj = (TextView) findViewById(R.id.tv_fssj);
        fssj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeSelector is assigned at the end of initView, which runs before any tap can
                // reach this listener.
                timeSelector.show(); //显示了注册的选择器控件
            }
        });

        ldxz = (TextView) findViewById(R.id.tv_ldxz);
        ldxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLdxzList();
            }
        });

        gzlly = (TextView) findViewById(R.id.tv_gzlly);
        gzlly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGzllyList();
            }
        });

        yjjyd = (TextView) findViewById(R.id.tv_yjjyd);
        yjjyd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadYjjydList();
            }
        });

        yjzjk = (TextView) findViewById(R.id.tv_yjzjk);
        yjzjk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadYjzjkList();
            }
        });

        yjzyz = (TextView) findViewById(R.id.tv_yjzyz);
        yjzyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadYjzyzList();
            }
        });

        yjxyBtn = (ShimmerButton) findViewById(R.id.btn_yjxy);
        yjxyBtn.setOnClickListener(uploadBtnClickListener);

        // The shimmer animation starts at once and runs on the submit button for the life of the
        // screen.
        shimmer = new Shimmer();
        shimmer.start(yjxyBtn);

        //defaultEndTime为今天的23:59
        String now = DateFormat.format("yyy-MM-dd", Calendar.getInstance()).toString();
        // Upper bound for the picker: today's date plus " 23:59", so no later day can be chosen.
        final String defaultEndTime = now + " 23:59";

        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Dashes become slashes and seconds are appended: a pick of 2017-03-05 14:30 shows
                // as 2017/03/05 14:30:00, which is the string later sent as fstime.
                time = time.replace("-", "/") + ":00";
                fssj.setText(time); //显示取得的时间 从2017-1-1 到本日23:59
            }
        }, "2017-1-1 00:00", defaultEndTime);

        timeSelector.setIsLoop(false); //不循环滚动
    }

    //获得被选择的领导小组信息
    private void loadLdxzList() {
        // Blocks the screen with a non-cancellable spinner, which the callback dismisses on both
        // success and error.
        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Cleared first because parseNetworkResponse appends to this same field; without it, a
        // second tap would show every entry twice.
        ldxzDetailList.clear();

        // Every key is sent, with empty values except classid; the reply is handled by
        // loadLdxzDetailCallback.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "");
        paramsMap.put("number", "");
        paramsMap.put("classid", classId);

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_team_ldxz_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new loadLdxzDetailCallback());
    }

    //获得被选择的工作联络员信息
    private void loadGzllyList() {
        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Cleared before the request for the same reason as ldxzDetailList: the parser appends to
        // this field.
        gzllyDetailList.clear();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "");
        paramsMap.put("number", "");
        paramsMap.put("classid", classId);

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_team_gzlly_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new loadGzllyDetailCallback());
    }

    //获得被选择的应急救援队信息
    private void loadYjjydList() {
        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Cleared so that repeated taps don't stack replies in the shared list.
        yjjydDetailList.clear();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "");
        paramsMap.put("number", "");
        paramsMap.put("classid", classId);

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_team_yjjyd_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new loadYjjydDetailCallback());
    }

    //获得被选择的应急专家库信息
    private void loadYjzjkList() {
        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Cleared so that the dialog shows only the entries of this reply.
        yjzjkDetailList.clear();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "");
        paramsMap.put("number", "");
        paramsMap.put("classid", classId);

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_team_yjzjk_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new loadYjzjkDetailCallback());
    }

    //获得被选择的应急志愿者信息
    private void loadYjzyzList() {
        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Cleared before the request so the callback's list holds only this reply.
        yjzyzDetailList.clear();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "");
        // This body has no classid entry, so the yjzyz request differs from the other four loaders
        // in that respect.
        paramsMap.put("number", "");

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjpt_team_yjzyz_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new loadYjzyzDetailCallback());
    }

    //获取输入框的数据 提交应急响应信息
    private void uploadXyInfo() {
        // These are the same four checks, in the same order, as checkDismissItem; the first empty
        // field shows its toast and stops the submission.
        if (fsdd.getText().toString().equals("")) {
            Toast.makeText(this,"发生地点不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dlwz.getText().toString().equals("")) {
            Toast.makeText(this,"地理位置不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ms.getText().toString().equals("")) {
            Toast.makeText(this,"描述不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (fssj.getText().toString().equals("")) {
            Toast.makeText(this,"发生时间不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // The user identity comes from the userInfo preferences, with "" for any key not yet
        // stored.
        SharedPreferences userSP = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginId = userSP.getString("loginid", "");
        String departId = userSP.getString("departid", "");
        String depart = userSP.getString("depart", "");
        String realName = userSP.getString("realName", "");

        // The body is the same as in postUploadInfo, but it is sent straight to uploadXyCallback
        // with no photo step.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginid", loginId);
        paramsMap.put("departid", departId);
        paramsMap.put("realName", realName);
        paramsMap.put("depart", depart);
        paramsMap.put("address", fsdd.getText().toString());
        paramsMap.put("description", ms.getText().toString());
        paramsMap.put("fstime", fssj.getText().toString());
        paramsMap.put("info", info);
        paramsMap.put("x", log);
        paramsMap.put("y", lat);
        paramsMap.put("classTitle", xytype);
        paramsMap.put("ldxz", ldxzIdStr);
        paramsMap.put("gzlly", gzllyIdStr);
        paramsMap.put("yjjyd", yjjyIdStr);
        paramsMap.put("yjzjk", yjzjkIdStr);
        paramsMap.put("yjzyz", yjzyzIdStr);

        Log.i("inputStr", ldxzIdStr + "|" + gzllyIdStr + "|" + yjjyIdStr + "|" + yjzjkIdStr + "|" + yjzyzIdStr);

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjgl_yjqd";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new uploadXyCallback());
    }

    /**
     * Handles the direct record submission: the reply's "d" value is taken as the new id, an error
     * shows a cross panel for two seconds, and success shows a tick and closes the screen after
     * three.
     */
    public class uploadXyCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            // Gson reads the body into a raw Map, and "d" is taken as a String, so the reply is
            // expected to carry it as a JSON string.
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);

            String uuid = map.get("d");
            return uuid;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            // The spinner is swapped for an error panel; scheduleDismiss closes whatever hud holds
            // two seconds later.
            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object uuidString, int id) {
            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.correct);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            scheduleDismissWithActivityDismiss();
        }
    }

    /**
     * Parses the ldxz reply and shows it as a multi-choice dialog; the confirmed entries set the
     * ldxz label and ldxzIdStr.
     */
    public class loadLdxzDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);
            Log.i("firstResponse", map.toString());

            // The reply nests JSON inside a string, shaped like {"d":"{\"list\":[...]}"}, so "d"
            // is parsed a second time to reach the list array.
            String strData = map.get("d"); //返回结果中"d"字段里的JSON字符串
            Log.i("companylist", strData);

            //取出"list"对应的JSONArray
            JSONObject object = new JSONObject(strData);
            JSONArray allSecurityInfoJSONArray = object.getJSONArray("list");

            // Each array item is turned into an LdxzBean and appended to the shared field list,
            // which is also the value passed to onResponse.
            for (int i = 0; i < allSecurityInfoJSONArray.length(); i++) {
                JSONObject individualSecurityInfoObjectClip = (JSONObject) allSecurityInfoJSONArray.get(i);
                Gson gson = new Gson();
                LdxzBean ldxzBean = gson.fromJson(individualSecurityInfoObjectClip.toString(), LdxzBean.class);

                ldxzDetailList.add(ldxzBean);
            }

            return ldxzDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object dataObject, int id) {
            // dataObject is the same ldxzDetailList that parseNetworkResponse filled.
            List<LdxzBean> dataList = (List<LdxzBean>) dataObject;
            hud.dismiss();

            // The three arrays share indexes: the name is used for the label text, the id for
            // ldxzIdStr, and the multi-line description as the dialog row.
            final String[] nameTempList = new String[dataList.size()];
            final String[] idTempList = new String[dataList.size()];
            String[] type_items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                LdxzBean ldxz = dataList.get(i);
                nameTempList[i] = ldxz.getLdxm();
                idTempList[i] = ldxz.getId();
                type_items[i] = "姓名: " + ldxz.getLdxm() + "\n职务: " + ldxz.getZw() + "\n联系方式: " + ldxz.getLxfs();
            }

            if (dataList.size() > 0) {

                // Java already starts every entry as false; the loop below still sets each one
                // explicitly.
                final boolean[] checkedItmes = new boolean[type_items.length];//该行的作用就是，将该list预先初始化一波
                // A trailing comma lets every name, including the last, be matched as name + ",":
                // the label "Li,Wang" becomes "Li,Wang,", so both Li and Wang start checked.
                String currentLdxzStr = ldxz.getText().toString() + ",";

                for (int i = 0; i < dataList.size(); i++) {
                    if (currentLdxzStr.contains(nameTempList[i] + ",")) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }

                    //第一次加载时默认全部选中
                    if (ifFirstGetLdxzList) {
                        // The flag is cleared while the first dialog is built, not when it is
                        // confirmed, so if that dialog is cancelled the next one follows the label
                        // text, which may still be empty.
                        checkedItmes[i] = true;

                        if (i == dataList.size() - 1) {
                            ifFirstGetLdxzList = false;
                        }
                    }
                }

                // Cancel leaves the label and ldxzIdStr unchanged, because checkedItmes is local
                // to this dialog and is read only by the confirm handler.
                new AlertDialog.Builder(EmergencyResponseUploadActivity.this).setTitle("领导小组")
                        .setMultiChoiceItems(type_items, checkedItmes,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        // Keeps checkedItmes in step with the rows as they are
                                        // toggled; the confirm handler reads nothing else.
                                        if (isChecked) {
                                            checkedItmes[which] = true;
                                        } else {
                                            checkedItmes[which] = false;
                                        }
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Both strings are rebuilt from scratch: each checked row adds its name
                        // and its id with a trailing comma, and then one final comma is cut from
                        // each.
                        String type_temp = "";
                        ldxzIdStr = "";

                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                type_temp += nameTempList[i] + ",";
                                ldxzIdStr += idTempList[i] + ",";
                            }
                        }

                        // Names and ids are appended together, so whenever type_temp ends with a
                        // comma, ldxzIdStr does too. With nothing checked, both stay "" and the
                        // label is cleared. Example: rows 0 and 2 with ids 7 and 9 give "7,9".
                        if (type_temp.endsWith(",")) {
                            type_temp = type_temp.substring(0, type_temp.length() - 1);
                            ldxzIdStr = ldxzIdStr.substring(0, ldxzIdStr.length() - 1);
                        }

                        ldxz.setText(type_temp);
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                // An empty list shows a toast instead of a dialog and leaves the earlier selection
                // untouched.
                Toast.makeText(EmergencyResponseUploadActivity.this,"领导小组列表为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same parse and dialog flow as loadLdxzDetailCallback, for gzlly entries and
     * gzllyIdStr, but without the first-time all-checked rule.
     */
    public class loadGzllyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);
            Log.i("firstResponse", map.toString());

            String strData = map.get("d"); //返回结果中"d"字段里的JSON字符串
            Log.i("companylist", strData);

            //取出"list"对应的JSONArray
            JSONObject object = new JSONObject(strData);
            JSONArray allSecurityInfoJSONArray = object.getJSONArray("list");

            for (int i = 0; i < allSecurityInfoJSONArray.length(); i++) {
                JSONObject individualSecurityInfoObjectClip = (JSONObject) allSecurityInfoJSONArray.get(i);
                Gson gson = new Gson();
                GzllyBean gzllyBean = gson.fromJson(individualSecurityInfoObjectClip.toString(), GzllyBean.class);

                gzllyDetailList.add(gzllyBean);
            }

            return gzllyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object dataObject, int id) {
            // dataObject is gzllyDetailList, filled by parseNetworkResponse above.
            List<GzllyBean> dataList = (List<GzllyBean>) dataObject;
            hud.dismiss();

            final String[] nameTempList = new String[dataList.size()];
            final String[] idTempList = new String[dataList.size()];
            String[] type_items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                GzllyBean gzlly = dataList.get(i);
                nameTempList[i] = gzlly.getXm();
                idTempList[i] = gzlly.getId();
                type_items[i] = "姓名: " + gzlly.getXm() + "\n所属部门: " + gzlly.getSsdepart() + "\n联系方式: " + gzlly.getLxfs();
            }

            if (dataList.size() > 0) {

                final boolean[] checkedItmes = new boolean[type_items.length];//该行的作用就是，将该list预先初始化一波

                // Preselection comes only from the current label text, so on the first load, with
                // an empty label, no row starts checked.
                String currentGzllyStr = gzlly.getText().toString() + ",";

                for (int i = 0; i < dataList.size(); i++) {
                    if (currentGzllyStr.contains(nameTempList[i] + ",")) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }
                }

                new AlertDialog.Builder(EmergencyResponseUploadActivity.this).setTitle("工作联络员")
                        .setMultiChoiceItems(type_items, checkedItmes,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        if (isChecked) {
                                            checkedItmes[which] = true;
                                        } else {
                                            checkedItmes[which] = false;
                                        }
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String type_temp = "";
                        // Reset before the loop, so confirming with no rows checked sends an empty
                        // gzlly value.
                        gzllyIdStr = "";

                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                type_temp += nameTempList[i] + ",";
                                gzllyIdStr += idTempList[i] + ",";
                            }
                        }

                        if (type_temp.endsWith(",")) {
                            type_temp = type_temp.substring(0, type_temp.length() - 1);
                            gzllyIdStr = gzllyIdStr.substring(0, gzllyIdStr.length() - 1);
                        }

                        gzlly.setText(type_temp);
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                // The previous gzlly label and gzllyIdStr remain when the reply has no entries.
                Toast.makeText(EmergencyResponseUploadActivity.this,"工作联络员列表为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same parse and dialog flow as the gzlly callback, for yjjyd entries; the
     * confirmed ids go to yjjyIdStr.
     */
    public class loadYjjydDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);
            Log.i("firstResponse", map.toString());

            String strData = map.get("d"); //返回结果中"d"字段里的JSON字符串
            Log.i("companylist", strData);

            //取出"list"对应的JSONArray
            JSONObject object = new JSONObject(strData);
            JSONArray allSecurityInfoJSONArray = object.getJSONArray("list");

            for (int i = 0; i < allSecurityInfoJSONArray.length(); i++) {
                JSONObject individualSecurityInfoObjectClip = (JSONObject) allSecurityInfoJSONArray.get(i);
                Gson gson = new Gson();
                YjjydBean yjjydBean = gson.fromJson(individualSecurityInfoObjectClip.toString(), YjjydBean.class);

                yjjydDetailList.add(yjjydBean);
            }

            return yjjydDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object dataObject, int id) {
            List<YjjydBean> dataList = (List<YjjydBean>) dataObject;
            hud.dismiss();

            final String[] nameTempList = new String[dataList.size()];
            final String[] idTempList = new String[dataList.size()];
            String[] type_items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                YjjydBean yjjyd = dataList.get(i);
                nameTempList[i] = yjjyd.getJydName();
                idTempList[i] = yjjyd.getId();
                // Rows show five fields, while the label and the preselection use only the value
                // from getJydName.
                type_items[i] = "救援队类别: " + yjjyd.getJydlb() + "\n救援队名称: " + yjjyd.getJydName() + "\n地址: " + yjjyd.getAddress() + "\n联系人: " + yjjyd.getLxr() + "\n联系方式: " + yjjyd.getPhone();
            }

            if (dataList.size() > 0) {

                final boolean[] checkedItmes = new boolean[type_items.length];//该行的作用就是，将该list预先初始化一波

                String currentYjjydStr = yjjyd.getText().toString() + ",";

                for (int i = 0; i < dataList.size(); i++) {
                    if (currentYjjydStr.contains(nameTempList[i] + ",")) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }
                }

                new AlertDialog.Builder(EmergencyResponseUploadActivity.this).setTitle("应急救援队")
                        .setMultiChoiceItems(type_items, checkedItmes,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        if (isChecked) {
                                            checkedItmes[which] = true;
                                        } else {
                                            checkedItmes[which] = false;
                                        }
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String type_temp = "";
                        // The result is kept in yjjyIdStr, which is sent under the yjjyd key.
                        yjjyIdStr = "";

                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                type_temp += nameTempList[i] + ",";
                                yjjyIdStr += idTempList[i] + ",";
                            }
                        }

                        if (type_temp.endsWith(",")) {
                            type_temp = type_temp.substring(0, type_temp.length() - 1);
                            yjjyIdStr = yjjyIdStr.substring(0, yjjyIdStr.length() - 1);
                        }

                        yjjyd.setText(type_temp);
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                Toast.makeText(EmergencyResponseUploadActivity.this,"应急救援队列表为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same parse and dialog flow as the gzlly callback, for yjzjk entries; the
     * confirmed ids go to yjzjkIdStr.
     */
    public class loadYjzjkDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);
            Log.i("firstResponse", map.toString());

            String strData = map.get("d"); //返回结果中"d"字段里的JSON字符串
            Log.i("companylist", strData);

            //取出"list"对应的JSONArray
            JSONObject object = new JSONObject(strData);
            JSONArray allSecurityInfoJSONArray = object.getJSONArray("list");

            for (int i = 0; i < allSecurityInfoJSONArray.length(); i++) {
                JSONObject individualSecurityInfoObjectClip = (JSONObject) allSecurityInfoJSONArray.get(i);
                Gson gson = new Gson();
                YjzjkBean yjzjkBean = gson.fromJson(individualSecurityInfoObjectClip.toString(), YjzjkBean.class);

                yjzjkDetailList.add(yjzjkBean);
            }

            return yjzjkDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object dataObject, int id) {
            List<YjzjkBean> dataList = (List<YjzjkBean>) dataObject;
            hud.dismiss();

            final String[] nameTempList = new String[dataList.size()];
            final String[] idTempList = new String[dataList.size()];
            String[] type_items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                YjzjkBean yjzjk = dataList.get(i);
                nameTempList[i] = yjzjk.getXm();
                idTempList[i] = yjzjk.getId();
                type_items[i] = "姓名: " + yjzjk.getXm() + "\n专业及专长: " + yjzjk.getZyzc() + "\n联系方式: " + yjzjk.getLxfs();
            }

            if (dataList.size() > 0) {
                // Rows are preselected when their name, followed by a comma, appears in the
                // current yjzjk label plus a trailing comma.
                final boolean[] checkedItmes = new boolean[type_items.length];//该行的作用就是，将该list预先初始化一波

                String currentYjzjkStr = yjzjk.getText().toString() + ",";

                for (int i = 0; i < dataList.size(); i++) {
                    if (currentYjzjkStr.contains(nameTempList[i] + ",")) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }
                }

                new AlertDialog.Builder(EmergencyResponseUploadActivity.this).setTitle("应急专家库")
                        .setMultiChoiceItems(type_items, checkedItmes,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        if (isChecked) {
                                            checkedItmes[which] = true;
                                        } else {
                                            checkedItmes[which] = false;
                                        }
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String type_temp = "";
                        // Rebuilt from the checked rows on every confirm, so the value always
                        // matches the label written below.
                        yjzjkIdStr = "";

                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                type_temp += nameTempList[i] + ",";
                                yjzjkIdStr += idTempList[i] + ",";
                            }
                        }

                        if (type_temp.endsWith(",")) {
                            type_temp = type_temp.substring(0, type_temp.length() - 1);
                            yjzjkIdStr = yjzjkIdStr.substring(0, yjzjkIdStr.length() - 1);
                        }

                        yjzjk.setText(type_temp);
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                Toast.makeText(EmergencyResponseUploadActivity.this,"应急专家库列表为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same parse and dialog flow as the gzlly callback, for yjzyz entries; the
     * confirmed ids go to yjzyzIdStr.
     */
    public class loadYjzyzDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);
            Log.i("firstResponse", map.toString());

            String strData = map.get("d"); //返回结果中"d"字段里的JSON字符串
            Log.i("companylist", strData);

            //取出"list"对应的JSONArray
            JSONObject object = new JSONObject(strData);
            JSONArray allSecurityInfoJSONArray = object.getJSONArray("list");

            for (int i = 0; i < allSecurityInfoJSONArray.length(); i++) {
                JSONObject individualSecurityInfoObjectClip = (JSONObject) allSecurityInfoJSONArray.get(i);
                Gson gson = new Gson();
                YjzyzBean yjzyzBean = gson.fromJson(individualSecurityInfoObjectClip.toString(), YjzyzBean.class);

                yjzyzDetailList.add(yjzyzBean);
            }

            return yjzyzDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object dataObject, int id) {
            List<YjzyzBean> dataList = (List<YjzyzBean>) dataObject;
            hud.dismiss();

            final String[] nameTempList = new String[dataList.size()];
            final String[] idTempList = new String[dataList.size()];
            String[] type_items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                YjzyzBean yjzyz = dataList.get(i);
                nameTempList[i] = yjzyz.getXm();
                idTempList[i] = yjzyz.getId();
                // Each row shows only the name and the contact value.
                type_items[i] = "姓名: " + yjzyz.getXm() + "\n联系方式: " + yjzyz.getLxfs();
            }

            if (dataList.size() > 0) {
                final boolean[] checkedItmes = new boolean[type_items.length];//该行的作用就是，将该list预先初始化一波

                String currentYjzyzStr = yjzyz.getText().toString() + ",";

                for (int i = 0; i < dataList.size(); i++) {
                    if (currentYjzyzStr.contains(nameTempList[i] + ",")) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }
                }

                new AlertDialog.Builder(EmergencyResponseUploadActivity.this).setTitle("应急志愿者")
                        .setMultiChoiceItems(type_items, checkedItmes,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        if (isChecked) {
                                            checkedItmes[which] = true;
                                        } else {
                                            checkedItmes[which] = false;
                                        }
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String type_temp = "";
                        // Rebuilt from the checked rows; it is empty when no row is checked.
                        yjzyzIdStr = "";

                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                type_temp += nameTempList[i] + ",";
                                yjzyzIdStr += idTempList[i] + ",";
                            }
                        }

                        if (type_temp.endsWith(",")) {
                            type_temp = type_temp.substring(0, type_temp.length() - 1);
                            yjzyzIdStr = yjzyzIdStr.substring(0, yjzyzIdStr.length() - 1);
                        }

                        yjzyz.setText(type_temp);
                    }
                }).setNegativeButton("取消", null).show();
            } else {
                Toast.makeText(EmergencyResponseUploadActivity.this,"应急志愿者列表为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the camera request code is handled here; any other code falls through the switch.
        switch (requestCode) {
            case TAKE_PICTURE:
                // A cancelled capture adds nothing to either list.
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT the camera often returns no data. A returned Uri is used
                    // only when a "data" extra is also present, and otherwise the file named
                    // before the capture is used.
                    if (data != null && data.getData() != null && data.hasExtra("data")) {
                        Uri uri = data.getData();
                        dataList.add(uri.toString());
                        paizhaoList.add(uri.toString());
                    } else {
                        //没有返回数据时使用拍照前指定的文件
                        File imageFile = new File(Environment.getExternalStorageDirectory(), imgName);

                        // The same string goes into both lists: into dataList for display and
                        // upload, and into paizhaoList so that a later gallery pick re-appends it
                        // and the delete handler can find it.
                        dataList.add(imageFile.getAbsolutePath());
                        paizhaoList.add(imageFile.getAbsolutePath());
                    }

                    uploadAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //启动相机有关
    public void startCamera() {
        // Camera access and storage read access must both be granted before the capture intent is
        // sent; otherwise the two permissions are requested instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //保证每个图片命名都不同
            imgName = String.valueOf(System.currentTimeMillis()) + ".png";
            // imgName is kept in a field because onActivityResult rebuilds this same path when the
            // camera returns no data.
            File file = new File(Environment.getExternalStorageDirectory(), imgName);

            Uri uri = null;
            //适配7.0存储变化
            if (Build.VERSION.SDK_INT >= N) {
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".FileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            //6.0权限适配
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // The toast appears only when the system reports an earlier denial; the request
                // below runs in either case.
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }

            //再次申请权限 相机
            ActivityCompat.requestPermissions(this,
                    new String []{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);
        }
    }

    //弹出选择图片来源的菜单
    public void showActionSheet() {
        // Remote photos and camera photos already attached count against the limit of 9. With 2
        // of them, at most 7 can be picked from the gallery.
        int addCount = 0; //统计已上传的网络图片数量
        // Earlier gallery picks are not counted here, because they return preselected through
        // setSelected and are counted inside the gallery's own maximum.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).startsWith("http") || paizhaoList.contains(dataList.get(i))) {
                    addCount += 1;
                }
            }
        }

        application = (MyApplication) getApplicationContext();
        // The config is stored on the application object and read back by the gallery call below;
        // setSelected passes photoDataList, so earlier picks appear checked.
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9 - addCount)
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(photoDataList)
                .build();

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first extra button, which opens the multi-select gallery,
                        // and index 1 is the second, which starts the camera.
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY,
                                        application.functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                startCamera();
                                break;
                        }
                    }
                }).show();
    }

    //回调函数
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoDataList.clear(); //在每次点击按钮到打开相册的时候, 清空上一次选择的图片
                photoDataList.addAll(resultList);//将选择的结果的图片记录下来

                List<String> dataListTemp = new ArrayList<>();

                //先保存已经上传的图片, 适用于修改图片 这个时候已有准备显示的图片
                for (int i = 0; i < dataList.size(); i++) {
                    String temp = dataList.get(i);
                    // Only remote entries are copied; earlier gallery and camera entries are
                    // dropped here and re-added from photoDataList and paizhaoList below.
                    if (temp.startsWith("http")) {
                        dataListTemp.add(temp);
                    }
                }

                int selectedPhotoCount = 0;
                while (selectedPhotoCount < photoDataList.size()) {
                    dataListTemp.add("file://" + photoDataList.get(selectedPhotoCount).getPhotoPath());
                    selectedPhotoCount++;
                }

                // The field now points to a new list; the adapter reads the field on each call, so
                // notifyDataSetChanged picks up the change.
                dataList = dataListTemp;
                dataList.addAll(paizhaoList);

                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EmergencyResponseUploadActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Differs from the gallery handler: new results are appended to photoDataList rather than
     * replacing it, and dataList is rebuilt from remote entries and photoDataList only, without
     * the paizhaoList entries.
     */
    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            Log.i("count", String.valueOf(resultList.size()));

            if (resultList != null) {
                //因为现在的图片已经全部放到了dataList容器中 所以要从中取得全部的网络图片
                //并且再加入自己的图片 不然等到更换选择的时候 又全部更换成新选择的图片
                photoDataList.addAll(resultList);

                List<String> dataListTemp = new ArrayList<>();

                //先保存已经上传的图片, 适用于修改图片 这个时候已有准备显示的图片
                for (int i = 0; i < dataList.size(); i++) {
                    String temp = dataList.get(i);
                    if (temp.startsWith("http")) {
                        dataListTemp.add(temp);
                    }
                }

                int selectedPhotoCount = 0;
                while (selectedPhotoCount < photoDataList.size()) {
                    dataListTemp.add("file://" + photoDataList.get(selectedPhotoCount).getPhotoPath());
                    selectedPhotoCount++;
                }

                dataList = dataListTemp;

                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EmergencyResponseUploadActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Draws dataList into the grid, plus one add tile while there are fewer than nine entries.
     */
    public class photosGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() { //最多显示9项, 不满9张时多出一项用于添加图片
            Log.i("回调图片数量", String.valueOf(dataList.size()));
            // Example: 3 entries give 4 cells, the last being the add tile; 9 or more entries give
            // exactly 9 cells and no add tile, so entries past the ninth aren't drawn.
            if (dataList.size() < 9) {
                return dataList.size() + 1;
            } else {
                return 9;
            }
        }

        @Override
        public Object getItem(int i) {
            // The item and its id are just the position; getView reads dataList directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views are inflated once and reused through the holder tag; every visibility setting
            // and listener below is set again on each bind, because a reused view may come from
            // another position.
            if (convertView == null) {

                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(EmergencyResponseUploadActivity.this);
                convertView = inflater.inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) convertView .findViewById(R.id.btn_delete_photo);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Cells below dataList.size() show a photo; the one cell past the end is the add tile.
            if (position < dataList.size()) {
                if (type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);//imageView
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                }

                //获取该图片对应的URI地址
                Uri photoUri = Uri.parse(dataList.get(position));

                //加载图片
                Glide.with(EmergencyResponseUploadActivity.this)
                        .load(dataList.get(position))
                        .into(holder.imgBtn);
            } else {
                // In show mode the add tile is hidden entirely, so no photo can be added.
                if (type.equals("show")) {
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);//imageView
                    holder.deleteBtn.setVisibility(View.INVISIBLE);

                    Glide.with(EmergencyResponseUploadActivity.this)
                            .load("")
                            .into(holder.imgBtn);
                }
            }

            // A fresh listener on each bind ties the buttons to the current position after a
            // deletion has shifted the entries.
            if (type.equals("show")) {
                holder.deleteBtn.setOnClickListener(null);
            } else {
                //为每个Button设置对应的点击事件 包括"增加照片"和"删除照片"
                //利用的就是里面有的绑定原来容器的position位置方便辨认
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            }

            //每个选项中的添加照片和删除照片按钮都需要对应的监听器
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(position));

            return convertView;
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }
    }

    /**
     * Handles taps on a grid cell's image and delete button for the position captured at bind
     * time.
     */
    public class GridItemBtnListener implements View.OnClickListener {

        /**
         * Extra keys under which the start position and the path list are passed to
         * PhotosViewPagerActivity.
         */
        public static final String CURRENT_POSITION = "currentPosition";
        public static final String CURRENT_LIST = "currentList";

        // 该View所在参数列表的位置
        public int mPosition;

        /**
         *
         * @param position 该View所在参数列表的位置
         */
        public GridItemBtnListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The photo image and the add tile share btn_add_photo, so the position decides which
            // action runs.
            switch (v.getId()) {
                case R.id.btn_add_photo:
                    //位置在已有图片范围内则显示图片, 否则为添加图片的按钮
                    if (mPosition < dataList.size()) {
                        //显示图片浏览器
                        ArrayList<String> photoPathList = new ArrayList<String>();
                        // dataList is copied into an ArrayList for putStringArrayListExtra; the
                        // viewer receives every entry and the tapped index.
                        for (int i = 0; i < dataList.size(); i++) {
                            photoPathList.add(dataList.get(i));
                        }

                        System.out.println("显示图片浏览器");

                        Intent intent = new Intent(EmergencyResponseUploadActivity.this, PhotosViewPagerActivity.class);
                        intent.putExtra(CURRENT_POSITION, mPosition);
                        intent.putStringArrayListExtra(CURRENT_LIST, photoPathList);
                        startActivity(intent);
                    } else {
                        System.out.println("选择图片并进行加载");
                        showActionSheet();
                    }
                    break;
                case R.id.btn_delete_photo:
                    System.out.println("删除该选项对应的图片");
                    // Each list that tracks this entry is updated before the entry leaves
                    // dataList, because the steps below read dataList.get(mPosition).
                    String deletePath = dataList.get(mPosition);
                    // For remote entries, the short base URL is stripped and the remainder looked
                    // up in oldPhotoPathList; on a match, the name list loses that index here and
                    // the path list loses it right after the loop.
                    if (deletePath.startsWith("http")) {
                        //未找到时删除第一项
                        int deleteIndex = 0;
                        for (int i = 0; i < oldPhotoPathList.size(); i++) {

                            String temp = deletePath.replace(MyApplication.mBaseUrlShort, "");
                            if (temp.equals(oldPhotoPathList.get(i))) {
                                oldPhotoNameList.remove(i);
                                deleteIndex = i;
                                break;
                            }
                        }

                        oldPhotoPathList.remove(deleteIndex);
                    }

                    if (deletePath.startsWith("file")) {
                        int deleteIndex = 0;

                        for (int i = 0; i < photoDataList.size(); i++) {

                            if (deletePath.equals("file://" + photoDataList.get(i).getPhotoPath())) {
                                deleteIndex = i;
                                break;
                            }
                        }
                        Log.i("index", String.valueOf(deleteIndex));
                        photoDataList.remove(deleteIndex);
                    }

                    // Camera entries saved as absolute paths match neither prefix above; every
                    // equal entry is removed from paizhaoList, so a later gallery pick won't
                    // re-add it.
                    Iterator i = paizhaoList.iterator();
                    while (i.hasNext()) {
                        String s = (String) i.next();
                        if (s.equals(dataList.get(mPosition))) {
                            i.remove();
                        }
                    }

                    // The entry is removed from dataList last; notifyDataSetChanged then rebinds
                    // the grid, so later cells get their shifted positions.
                    dataList.remove(mPosition);
                    Log.i("deleteCount", String.valueOf(oldPhotoPathList.size()) + "----" + String.valueOf(photoDataList.size()) + "----" + String.valueOf(dataList.size()));
                    uploadAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    //提交按钮: 先逐张上传图片, 再提交事项
    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean ifFinishExist = checkDismissItem();
            if (!ifFinishExist) {
                return;
            }

            // Every entry is queued in grid order, remote ones included; the queue is a copy, so
            // edits to dataList after this point don't change it.
            newPhotoPathList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                String temp = dataList.get(i);
                newPhotoPathList.add(temp);
            }

            Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
            // The progress maximum is the photo count times 1000, matching inProgress, which
            // scales the finished count plus the current fraction by 1000: three photos give 3000,
            // and halfway through the second photo the bar shows 1500.
            if (newPhotoPathList.size() > 0) {
                //显示图片上传的进度条
                hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                        .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                        .setLabel("正在上传图片")
                        .setMaxProgress(newPhotoPathList.size() * 1000)
                        .setCancellable(false)
                        .setAutoDismiss(false)
                        .setDimAmount(0.5f)
                        .show();

                // The worker handles the photo at index; each later step is started from
                // postFileCallback.onResponse.
                thread = new ImageHandleThread();
                thread.start();
            } else {
                // With no photos and index at 0, uploadPhotoOrSendEvent finds index not below a
                // size of 0 and goes straight to postUploadInfo.
                uploadPhotoOrSendEvent();
            }
        }
    };

    //检查必填项是否为空
    public boolean checkDismissItem() {
        // Returns false at the first empty field, checked in the order place, location,
        // description, time, after showing that field's toast.
        if (fsdd.getText().toString().equals("")) {
            Toast.makeText(this,"发生地点不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (dlwz.getText().toString().equals("")) {
            Toast.makeText(this,"地理位置不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (ms.getText().toString().equals("")) {
            Toast.makeText(this,"描述不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (fssj.getText().toString().equals("")) {
            Toast.makeText(this,"发生时间不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shrinks one queued photo off the main thread, writes it to a file, and asks mHandler to
     * upload it.
     */
    class ImageHandleThread extends Thread {

        @Override
        public void run() {
            String path = newPhotoPathList.get(index) .replace("file://", "");

            Bitmap cameraBitmap = getimage(path);
            //将传入的Bitmap数据转换为文件
            String picturePath = saveBitMapToFile(EmergencyResponseUploadActivity.this, "UploadFile" + index, cameraBitmap, true);

            // The saved name depends only on the index, e.g. UploadFile2 for the third photo, and
            // isOverlay true makes each run overwrite the earlier file of that name.
            file = new File(picturePath);

            // The upload is started from mHandler rather than here, so postFile and its network
            // call are set up on the main thread.
            Message message = new Message();
            message.what = 1;

            mHandler.sendMessage(message);
        }
    }

    /**
     * Created during field initialisation on the main thread, so it delivers messages to the main
     * looper; message 1 means file is ready to upload.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                postFile(yjxyBtn, index);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Posts the file field, prepared by ImageHandleThread, to upload.aspx as one multipart part
     * with an empty field name and an empty file name.
     */
    public void postFile(View v, int index) {
        // A missing file stops the chain here with a toast, and no upload is sent.
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }

        OkHttpUtils.post().addFile("", "", file).url(MyApplication.mBaseUrl + "upload.aspx").tag(this).build().execute(new postFileCallback());
    }

    /**
     * Collects each upload's returned name and path, then moves the chain on to the next photo or
     * to the record submission.
     */
    public class postFileCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            // The reply is expected to hold fileName and filePath at its top level.
            Map<String, String> map = new Gson().fromJson(strResult, Map.class);
            Log.i("response-map", map.toString());
            return map;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            // A failed upload drops every result so far and resets index, so the next submit
            // starts from the first photo with empty buffers.
            filesNameStr = "";
            filesPathStr = "";

            namesb.setLength(0);
            pathsb.setLength(0);

            index = 0;

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object fileMapObject, int id) {
            // index is advanced before the checks below, so it now counts finished uploads.
            index++;

            Map<String, String> map = (Map<String, String>) fileMapObject;
            String oldName = map.get("fileName");
            String filePath = map.get("filePath");

            // Every result except the last is followed by "|": three files give "a|", then "a|b|",
            // then "a|b|c", which is published while the buffers are cleared.
            if (index < newPhotoPathList.size()) {
                namesb.append(oldName + '|');
                pathsb.append(filePath + '|');
            } else {
                namesb.append(oldName);
                pathsb.append(filePath);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb .toString();

                namesb.setLength(0);
                pathsb.setLength(0);
            }

            // Starts the next photo or, after the last one, submits the record.
            uploadPhotoOrSendEvent();
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Adds the finished-file count to the current file's fraction, then scales by 1000 to
            // match the HUD maximum.
            currentProgress = progress + index;

            int progressNum = (int) (currentProgress * 1000);
            Log.i("progress", String.valueOf(progressNum));

            hud.setProgress(progressNum);
        }
    }

    /**
     * Moves the upload chain one step: another photo while index is below the queue size;
     * otherwise index goes back to 0 and the record is posted.
     */
    public void uploadPhotoOrSendEvent() {
        if (index < newPhotoPathList.size()) {
            thread = new ImageHandleThread();
            thread.start();
        } else {
            index = 0;
            postUploadInfo();
        }
    }

    /**
     * Replaces the progress HUD with a submitting panel and posts the record, with the same fields
     * as uploadXyInfo, to eventUploadCallBack.
     */
    private void postUploadInfo() {
        // Guards the case where no HUD has yet been created on this screen.
        if (hud != null) {
            hud.dismiss();
        }

        ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
        imageView.setImageResource(R.drawable.suprise);

        hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                .setCustomView(imageView)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();

        SharedPreferences userSP = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginId = userSP.getString("loginid", "");
        String departId = userSP.getString("departid", "");
        String depart = userSP.getString("depart", "");
        String realName = userSP.getString("realName", "");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginid", loginId);
        paramsMap.put("departid", departId);
        paramsMap.put("realName", realName);
        paramsMap.put("depart", depart);
        paramsMap.put("address", fsdd.getText().toString());
        paramsMap.put("description", ms.getText().toString());
        paramsMap.put("fstime", fssj.getText().toString());
        paramsMap.put("info", info);
        paramsMap.put("x", log);
        paramsMap.put("y", lat);
        paramsMap.put("classTitle", xytype);
        paramsMap.put("ldxz", ldxzIdStr);
        paramsMap.put("gzlly", gzllyIdStr);
        paramsMap.put("yjjyd", yjjyIdStr);
        paramsMap.put("yjzjk", yjzjkIdStr);
        paramsMap.put("yjzyz", yjzyzIdStr);

        Log.i("inputStr", ldxzIdStr + "|" + gzllyIdStr + "|" + yjjyIdStr + "|" + yjzjkIdStr + "|" + yjzyzIdStr);

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjgl_yjqd";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build()
                .execute(new eventUploadCallBack());
    }

    /**
     * Handles the record reply: its "d" value is the record id, and each uploaded file is then
     * bound to it.
     */
    public class eventUploadCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> UUIDMap = new Gson().fromJson(strResult, Map.class);
            String uuid = UUIDMap.get("d");

            return uuid;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            // Clears the uploaded names and paths and resets index, so nothing from this attempt
            // carries into the next.
            filesNameStr = "";
            filesPathStr = "";

            index = 0;

            hud.dismiss();

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object uuidObject, int id) {

            String uuid = (String) uuidObject;
            String[] namesList = null, pathList = null;

            // Binding runs only when both strings are non-empty, so a submission with no uploaded
            // photos skips it.
            if (filesNameStr != null && filesPathStr != null && !filesNameStr.equals("") && !filesPathStr.equals("")) {
                // split takes a regex, so the bar is escaped; "a|b|c" gives three items, and the
                // two arrays line up because names and paths were appended in step.
                namesList = filesNameStr.split("\\|");
                pathList = filesPathStr.split("\\|");

                for (int i = 0; i < namesList.length; i++) {
                    if (!namesList[i].equals("") && !pathList[i].equals("")) {
                        // Each binding is a separate request whose reply is ignored; the success
                        // panel below appears without waiting for them.
                        bindFilesWithBh(uuid, namesList[i], pathList[i]);
                    }
                }
            }

            ImageView imageView = new ImageView(EmergencyResponseUploadActivity.this);
            imageView.setImageResource(R.drawable.correct);

            hud.dismiss();

            hud = KProgressHUD.create(EmergencyResponseUploadActivity.this)
                    .setCustomView(imageView)
                    .setLabel("提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            scheduleDismissWithActivityDismiss();
        }
    }

    //给该事项绑定图片
    private void bindFilesWithBh(String uuid, String imageName, String imagePath) {
        // Ties one uploaded file to the record id through entityId; the extension and description
        // are sent empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("imageName", imageName);
        paramsMap.put("imagePath", imagePath);
        paramsMap.put("imageExt", "");
        paramsMap.put("description", "");
        paramsMap.put("entityId", uuid);

        Log.i("oldPhotoPathListStr", filesPathStr + "--------" + filesPathStr);

        String url = MyApplication.mBaseUrl + "file.asmx/addImageForEntity";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramsMap)).build().execute(new bingImgCallBack());
    }

    /**
     * Success replies to a binding request are ignored.
     */
    public class bingImgCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strResult = response.body().string();
            Map<String, String> UUIDMap = new Gson().fromJson(strResult, Map.class);
            String uuid = UUIDMap.get("d");

            return uuid;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            // The arrays in eventUploadCallBack were split before any binding began, so clearing
            // these fields doesn't affect bindings still in flight.
            filesNameStr = "";
            filesPathStr = "";

            index = 0;
        }

        @Override
        public void onResponse(Object uuidObject, int id) {}
    }

    /**
     * Closes the HUD held in hud two seconds later, whichever HUD that field refers to by then.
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
     * After three seconds, sends the eventUploadSuccessful broadcast, closes the HUD and finishes
     * the screen; the delay keeps the success panel visible.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);

                hud.dismiss();
                EmergencyResponseUploadActivity.this.finish();
            }
        }, 3000);
    }

    /**
     * Decodes a photo scaled down toward 480×800, then lowers its JPEG quality.
     */
    private Bitmap getimage(String pathString) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight; no pixels are decoded and the
        // returned bitmap is null.
        Bitmap bitmap = decodeFromPath(pathString, newOpts);

        //按480*800的目标尺寸计算缩放比
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float ww = 480f;
        float hh = 800f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The longer side is compared with its bound: 1920×1080 is landscape and wider than 480,
        // so be = 1920/480 = 4; 3000×4000 gives 4000/800 = 5; 600×700 stays at 1. A failed first
        // pass leaves both sizes at -1, which matches neither branch.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        // The decoder uses a power of two at or below this value, so a ratio of 5 decodes at a
        // quarter of each side.
        newOpts.inSampleSize = be;// 设置采样率

        // This second pass, with the sample size set, now returns pixels.
        bitmap = decodeFromPath(pathString, newOpts);

        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    private Bitmap decodeFromPath(String pathString, BitmapFactory.Options opts) {
        if (!pathString.startsWith("content://")) {
            return BitmapFactory.decodeFile(pathString, opts);
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(Uri.parse(pathString));
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            Log.e("decodeFromPath", pathString, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    Log.e("decodeFromPath", "close error", e2);
                }
            }
        }
    }

    /**
     * Lowers JPEG quality in steps until the encoding is at most 100 KB, then decodes that
     * encoding back into a new bitmap.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Division to whole KB means the loop continues while the size is 101 KB or more. Example:
        // 250 KB at 100, then 150 KB at 80, then 90 KB at 60, which stops at quality 60.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            options -= 20;//每次都减少20
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        // The returned bitmap keeps the quality loss but not the encoded size; saveBitMapToFile
        // encodes it again at quality 90.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Writes a bitmap as JPEG under a Mssq folder and returns the full path, or null when an
     * argument is missing or the write fails.
     */
    public static String saveBitMapToFile(Context cont, String filename, Bitmap bitmap, boolean isOverlay){
        FileOutputStream is = null;
        try{
            if (cont == null || bitmap == null || TextUtils.isEmpty(filename)) {
                return null;
            }

            String savePath;
            // Mounted external storage is used first, otherwise the app's internal files
            // directory; either way the Mssq folder is created when absent.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mssq"
                        + File.separator + filename; //文件完整路径
                //创建目录
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "Mssq" + File.separator); //新建文件夹
                if (!dir.exists())
                    dir.mkdirs();
            } else {
                savePath = cont.getFilesDir().getAbsolutePath() + File.separator + "Mssq" + File.separator
                        + filename;
                //创建目录
                File dir = new File(cont.getFilesDir().getAbsolutePath() + File.separator + "Mssq" + File.separator);
                if (!dir.exists())
                    dir.mkdir();
            }
            File f = new File(savePath);
            // With isOverlay false, an existing file is kept and its path returned; the only call
            // here passes true.
            if (f.exists() && !isOverlay) {
                Log.i("FileSave", "saveDrawableToFile " + filename + " success, save path is " + savePath);
                return savePath;
            }
            // The old file is removed before a new stream writes the bitmap.
            f.delete();
            is = new FileOutputStream(f);
            // Both branches write JPEG at quality 90, so the name's extension doesn't change the
            // output.
            if (filename.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, is);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, is);
            }
            // The bitmap is recycled after writing, so the caller can't draw or encode it again.
            is.flush();
            //回收bitmap空间
            bitmap.recycle();
            Log.i("FileSave", "saveDrawableToFile " + filename + " success, save path is " + savePath);
            return savePath;
        }catch (Exception e) {
            Log.e("FileSave", "saveDrawableToFile: " + filename + " , error", e);
            return null;
        } finally {
            // Closes the stream wherever it was opened, including when writing failed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                    Log.e("FileSave", "saveDrawableToFile, close error", e2);
                }
            }
        }
    }
}
