/*
 * Shows a river patrol record form in one of three modes, set by the type extra: add and edit let
 * the user fill in and submit the form, and show fills it from a passed record and makes it
 * read-only. Two photo grids each have their own adapter, URI list, gallery selection and list of
 * camera shots. onActivityResult and the gallery callbacks add to these lists, and the delete
 * buttons remove from them. On submit, the form is validated, each non-empty photo list is
 * uploaded in turn, and uploadInfo posts every field as JSON; the id it gets back can then be
 * passed to the department chooser. Every server call goes through OkHttpUtils, and a single
 * shared KProgressHUD field shows progress and results.
 */
package com.evmerel.zhhq.Hzz;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.MapActivity;
import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.Bean.HdXcDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.DateChooseClickListener;
import com.evmerel.zhhq.Hzz.HzzUtils.RmoveLastChar;
import com.evmerel.zhhq.Hzz.HzzUtils.UploadPhotoUtils;
import com.evmerel.zhhq.Hzz.LdHandle.HzzChooseDepartActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.DictBean;
import com.evmerel.zhhq.Safety.Bean.ImageInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity must be started with a string extra type set to add, edit or show. Add may also
 * carry an HdDetailBean under hdDetailBean. Show needs an HdXcDetailBean under hdXcDetailBean,
 * because initView reads it without a null check. A picked location arrives later through
 * onNewIntent in the currentLog and currentLat extras.
 */
public class AddXhRecordActivity extends AppCompatActivity {
    /**
     * These values are also the request codes given to startActivityForResult, so
     * TAKE_PICTURE in onActivityResult belongs to the first grid and TAKE_PICTURE2 to the
     * second; they must stay distinct.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICTURE2 = 2;
    /**
     * Adapter for the first grid, created in setPhotoAdapter. It reads the dataList field on every
     * call, so it must be told via notifyDataSetChanged whenever that field changes or is
     * reassigned.
     */
    private PhotoChooseGridViewAdapter photoChooseAdapter;
    //gridview 中是否处于编辑状态
    boolean isEditing = false;
    /**
     * One of add, edit or show. It is set in onCreate and read by both adapters on every getView,
     * by the title logic, and by uploadInfo, which sends it as the action.
     */
    String type;
    /**
     * River details passed in by the launcher in add mode. They pre-fill the river fields and let
     * loadXcCount rebuild the title. This stays null in edit and show mode.
     */
    HdDetailBean hdDetailBean;
    /**
     * Record shown in show mode; its bh is the key for both image lookups.
     */
    HdXcDetailBean hdXcDetailBean;
    /**
     * Single HUD reference shared by every request. Each new HUD replaces the previous one in this
     * field, and the delayed dismiss runnables read the field when they run, not when they are
     * posted.
     */
    KProgressHUD hud;
    /**
     * Assigned in showActionSheet; it carries the FunctionConfig that GalleryFinal is opened with.
     */
    private MyApplication application;

    //巡查人员姓名
    TextView xcrxmTV;
    //巡查时间
    TextView xcsjTV;
    //河道类型
    TextView hdlxTV;
    //河道名称
    TextView hdmcTV;
    //巡查地点
    EditText xcddET;
    //起点 终点 长度 所属流域 水库相应镇 河长 河长助理
    TextView qdTV;
    TextView zdTV;
    TextView cdTV;
    TextView szlyTV;
    TextView skxzcTV;
    TextView hzTV;
    TextView hzzlTV;
    //标题
    EditText btET;
    //河道问题选择
    TextView hdwtChoosetTV;
    //河道情况
    EditText hdqkET;
    //当前位置
    TextView dqwzTV;
    //位置查看
    TextView wzckTV;
    /**
     * Row holding the location-view button; configureIsEditing shows it only in read-only mode.
     */
    LinearLayout wzckLayout;
    //是否派单
    TextView sfpdTV;
    /**
     * Grid of river-condition photos, backed by dataList through photoChooseAdapter.
     */
    MyGridView photoGridView;
    /**
     * Grid of patrol photos, backed by hzxcdataList through hzxcPhotoChooseAdapter.
     */
    MyGridView hzxcPhotoGridView;
    /**
     * Overlay that configureIsEditing makes visible in read-only mode at an alpha of 0.01.
     */
    View totalBackView;
    /**
     * Hidden in read-only mode. Its listener runs validation, then the photo uploads, then
     * uploadInfo.
     */
    Button uploadBtn;
    //存储拍摄照片的文件名称
    private String imgName;
    /**
     * Camera output file names for the first and second grid. startCamera creates them and
     * onActivityResult reads them back. They are saved in onSaveInstanceState so a camera result
     * can still find its file after the activity has been recreated.
     */
    private String imgName2;
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code both grids pass to GalleryFinal.openGalleryMuti. Each grid supplies its own
     * callback object, so results reach the right list.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    //gardia的数据库
    private List<PhotoInfo> photoDataList = new ArrayList<>();
    //原始数据
    private List<String> oldPhotoPathList = new ArrayList<>();
    /**
     * Relative server paths and names of images already stored for the record, kept at matching
     * indexes. Deleting an http photo removes its entry from both lists, and both lists are handed
     * to UploadPhotoUtils.
     */
    private List<String> oldPhotoNameList = new ArrayList<>();
    //数据源
    private List<String> dataList = new ArrayList<>();
    //拍摄过的照片，不包括系统之前的
    private List<String> paizhaoList = new ArrayList<>();
    //处于编辑状态河道情况图片的相关信息
    private String hdqkNameStr = "";
    /**
     * Name and path strings from the first grid's upload callback, which uploadInfo sends as
     * hdfilesName and hdfilesPath. They stay empty when the grid has no photos.
     */
    private String hdqkPathStr = "";
    /**
     * Year-and-month text built in initView and used inside the generated title.
     */
    String dateStr = "";
    /**
     * River bh sent as hd_bh. It comes from the launcher's river or from a river picked in the
     * name dialog.
     */
    String hdbhStr = "";
    /**
     * Id string returned by the submit request. It is passed to HzzChooseDepartActivity if the
     * user chooses to dispatch.
     */
    String eventBh;

    //河长巡查图片
    private PhotoChooseGridViewAdapter2 hzxcPhotoChooseAdapter;
    //gardia的数据库
    private List<PhotoInfo> photoDataList2 = new ArrayList<>();
    //原始数据
    private List<String> oldPhotoPathList2 = new ArrayList<>();
    /**
     * Server name and path lists for the patrol grid, handled the same way as the first grid's
     * pair.
     */
    private List<String> oldPhotoNameList2 = new ArrayList<>();
    //数据源
    private List<String> hzxcdataList = new ArrayList<>();
    //拍摄过的照片，不包括系统之前的
    private List<String> paizhaoList2 = new ArrayList<>();
    //河长巡查图片的相关信息
    private String hzxcNameStr = "";
    /**
     * Upload results for the patrol grid, sent as hzfilesName and hzfilesPath.
     */
    private String hzxcPathStr = "";
    String log = "";
    /**
     * Coordinates from the most recent onNewIntent, each formatted with six decimals.
     */
    String lat = "";

    /**
     * Filled by onNewIntent under the keys log_lat, x and y.
     */
    Map<String,String> unitInfoMap = new HashMap<>();
    /**
     * Count text from loadXcCount. It stays empty until that response arrives, so a title built
     * earlier has no number in it.
     */
    String sbCount = "";

    /**
     * Sends each camera result to one grid based on the request code. A result other than
     * RESULT_OK adds nothing, and any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE2: {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        // If the result has both a data URI and a data extra, the returned URI is
                        // stored. If it has a URI but no extra, the photo is assumed to be in the
                        // file named by imgName2, which startCamera passed as EXTRA_OUTPUT.
                        if (data.hasExtra("data")) {
                            Uri uri = data.getData();
                            hzxcdataList.add(uri.toString());
                            // Camera shots are also recorded in paizhaoList2, so a later gallery
                            // pick, which rebuilds hzxcdataList, keeps them.
                            paizhaoList2.add(uri.toString());
                        } else {
                            File f = new File(Environment.getExternalStorageDirectory(), imgName2);
                            hzxcdataList.add("file://" + f.getAbsolutePath());
                            paizhaoList2.add("file://" + f.getAbsolutePath());
                        }
                    } else {

                        // With no returned URI, the planned output file is used. The scan
                        // broadcast asks the media scanner to index the new file.
                        File f = new File(Environment.getExternalStorageDirectory(), imgName2);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(f.getPath())));
                        sendBroadcast(intent);
                        hzxcdataList.add("file://" + f.getAbsolutePath());
                        paizhaoList2.add("file://" + f.getAbsolutePath());
                    }
                    // The adapter reads hzxcdataList directly, so notifying it is enough to show
                    // the new cell.
                    hzxcPhotoChooseAdapter.notifyDataSetChanged();
                }

                break;
            }
            // Same handling as the case above, but for the first grid, using imgName, dataList and
            // paizhaoList.
            case TAKE_PICTURE: {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        if (data.hasExtra("data")) {
                            Uri uri = data.getData();
                            dataList.add(uri.toString());
                            paizhaoList.add(uri.toString());
                        } else {
                            File f = new File(Environment.getExternalStorageDirectory(), imgName);
                            dataList.add("file://" + f.getAbsolutePath());
                            paizhaoList.add("file://" + f.getAbsolutePath());
                        }
                    } else {

                        File f = new File(Environment.getExternalStorageDirectory(), imgName);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(f.getPath())));
                        sendBroadcast(intent);
                        dataList.add("file://" + f.getAbsolutePath());
                        paizhaoList.add("file://" + f.getAbsolutePath());
                    }
                    photoChooseAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Settles the mode and beans, then sets the title and calls initView. ButterKnife.bind has to
     * run after setContentView so the bound fields exist before initView uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_xh_record);
        ButterKnife.bind(this);
        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (savedInstanceState == null) {
            String type1 = intent.getStringExtra("type");
            // The type extra must be present, because equals is called on it directly. An
            // unrecognised value leaves the type field null, and the title checks that follow call
            // equals on that field.
            if (type1.equals("show")) {
                //查看
                isEditing = false;
                type = "show";
                // Show mode turns editing off and takes the record from the intent. initView
                // dereferences this record, so it must be non-null.
                hdXcDetailBean = (HdXcDetailBean) intent.getSerializableExtra("hdXcDetailBean");
            } else if (type1.equals("add")) {
                //新增
                isEditing = true;
                type = "add";
                // The river is optional in add mode; without one, the user picks a river through
                // the name dialog.
                if (intent.getSerializableExtra("hdDetailBean") != null) {
                    hdDetailBean = (HdDetailBean) intent.getSerializableExtra("hdDetailBean");
                }
            } else if (type1.equals("edit")) {
                //编辑
                isEditing = true;
                // Edit mode loads no bean here, so initView fills none of the river or record
                // fields for it.
                type = "edit";
            }
        } else {
            // When restoring from saved state, a missing type returns before the title, views and
            // listeners are set up. A restored "show" reads its bean from the bundle rather than
            // the intent, and a restored "edit" stays in edit mode.
            type = savedInstanceState.getString("type");
            imgName = savedInstanceState.getString("imgName");
            imgName2 = savedInstanceState.getString("imgName2");
            if (TextUtils.isEmpty(type)) {
                return;
            } else {
                if (type.equals("show")) {
                    //查看
                    isEditing = false;
                    hdXcDetailBean = (HdXcDetailBean) savedInstanceState.getSerializable("hdXcDetailBean");
                } else if (type.equals("add")) {
                    //新增
                    isEditing = true;
                    if (savedInstanceState.getSerializable("hdDetailBean") != null) {
                        hdDetailBean = (HdDetailBean) savedInstanceState.getSerializable("hdDetailBean");
                    }
                } else if (type.equals("edit")) {
                    //编辑
                    isEditing = true;
                }
            }
        }
        //设置标题
        TextView titleBar = (TextView) findViewById(R.id.tv_navi_titile);
        // The title is chosen after the mode is settled, so a restored session gets the title of
        // its mode.
        if (type.equals("add")) {
            titleBar.setText("巡河问题上报");
        } else if (type.equals("edit")) {
            titleBar.setText("编辑巡河问题");
        } else if (type.equals("show")) {
            titleBar.setText("巡河问题查看");
        }
        initView();

    }

    /**
     * Saves the mode, both beans and the pending camera file names, which onCreate reads back when
     * savedInstanceState is non-null. Either bean may be null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putSerializable("hdXcDetailBean", hdXcDetailBean);
        outState.putSerializable("hdDetailBean", hdDetailBean);
        outState.putString("imgName", imgName);
        outState.putString("imgName2", imgName2);
    }

    /**
     * Order matters here: configureIsEditing and setPhotoAdapter run before any request starts, so
     * the async image and count responses find the adapters already in place. Add mode pre-fills
     * the date, the patroller name from the loginName preference, and the river fields. Show mode
     * copies every field of the record and starts both image loads.
     */
    private void initView() {
        configureIsEditing();
        //获取年份
        dateStr = DateFormat.format("yyy年MM月", Calendar.getInstance()).toString();
        //设置table 绑定数据
        setPhotoAdapter();
        if (type.equals("add")) {
            // The patrol date defaults to today, formatted with dashes; DateChooseClickListener
            // lets the user change it.
            String dateChoosedStr = DateFormat.format("yyy-MM-dd", Calendar.getInstance()).toString();
            xcsjTV.setText(dateChoosedStr);
            SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
            String username = pref.getString("loginName", "");
            xcrxmTV.setText(username);
            if (hdDetailBean != null) {
                //设置数据
                hdlxTV.setText(hdDetailBean.getHdType());
                hdmcTV.setText(hdDetailBean.getHdName());
                qdTV.setText(hdDetailBean.getQd());
                zdTV.setText(hdDetailBean.getZd());
                cdTV.setText(hdDetailBean.getCd());
                szlyTV.setText(hdDetailBean.getSzlw());
                // removeLastComma is applied only to these three list-like fields.
                skxzcTV.setText(RmoveLastChar.removeLastComma(hdDetailBean.getSkxzc()));
                hzTV.setText(RmoveLastChar.removeLastComma(hdDetailBean.getHz()));
                hzzlTV.setText(RmoveLastChar.removeLastComma(hdDetailBean.getHzzl()));
                // Kept so the submit request can send it as hd_bh.
                hdbhStr = hdDetailBean.getBh();
            }
        }
        // These pickers are attached in every mode, including show.
        xcsjTV.setOnClickListener(new DateChooseClickListener(this,xcsjTV));
        hdlxTV.setOnClickListener(hdlxClickListener);
        hdmcTV.setOnClickListener(hdmcOnClickListener);
        sfpdTV.setOnClickListener(sfpdOnClickListener);
        wzckTV.setOnClickListener(wzckOnClickListener);
        hdwtChoosetTV.setOnClickListener(hdwtChooseOnClickListener);
        // The count request runs in every mode, but its response only changes the title when
        // hdDetailBean is set.
        loadXcCount();

        if (type.equals("show")) {
            //有河道巡查相关的数据
            xcrxmTV.setText(hdXcDetailBean.getHzName());
            // Only this exact midnight suffix is removed; any other time part stays in the text.
            xcsjTV.setText(hdXcDetailBean.getXcTime().replace(" 0:00:00",""));
            hdlxTV.setText(hdXcDetailBean.getHdType());
            hdmcTV.setText(hdXcDetailBean.getHdmc());
            xcddET.setText(hdXcDetailBean.getXcdd());
            qdTV.setText(hdXcDetailBean.getQd());
            zdTV.setText(hdXcDetailBean.getZd());
            cdTV.setText(hdXcDetailBean.getCd());
            szlyTV.setText(hdXcDetailBean.getSzlw());
            skxzcTV.setText(RmoveLastChar.removeLastComma(hdXcDetailBean.getSkxzc()));
            hzTV.setText(hdXcDetailBean.getHz());
            hzzlTV.setText(hdXcDetailBean.getHzzl());
            btET.setText(hdXcDetailBean.getTitle());
            hdqkET.setText(hdXcDetailBean.getHdInfo());
            dqwzTV.setText(hdXcDetailBean.getXy());
            String isPdStr = "否";
            // The server flag may come back as True or as 1, and both display as yes; any other
            // value displays as no. getIfpd must not return null.
            if(hdXcDetailBean.getIfpd().equals("True") || hdXcDetailBean.getIfpd().equals("1")){
                //已经派单
                isPdStr = "是";
            }
            sfpdTV.setText(isPdStr);
            // The record's bh is the key for the condition images, and bh plus hz for the patrol
            // images. Index 1 or 2 tells the response handler which grid to fill.
            loadImgInfoWithBh(hdXcDetailBean.getBh(),1);
            loadImgInfoWithBh(hdXcDetailBean.getBh()+"hz",2);
        }
        uploadBtn.setOnClickListener(uploadBtnClickListener);
    }

    /**
     * Fetches the image set for one entity id and replaces the list of the grid chosen by index
     * with full URLs. Any HUD still showing is dismissed first, because the field is about to
     * point to a new one. When show mode calls this twice in a row, the first HUD closes at once,
     * and both responses then dismiss whatever HUD the field holds at that moment.
     */
    private void loadImgInfoWithBh(String bh,final int index) {
        if (hud != null) {
            hud.dismiss();
        }
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("entityId", bh);
        String postUrl = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString()
                .url(postUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paraMap))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is JSON whose d member is itself a JSON string, so it is parsed
                        // twice. The images are listed in imageInfoSet inside the inner object.
                        String str = response.body().string();
                        Map firstResponse = new Gson().fromJson(str, Map.class);
                        Log.i("firstResponse", firstResponse.toString());
                        String result = (String) firstResponse.get("d");
                        Log.i("companylist", result);
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("imageInfoSet");
                        List<ImageInfoBean> mResultList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            ImageInfoBean infoBean = new Gson().fromJson(jsonObject1.toString(), ImageInfoBean.class);
                            mResultList.add(infoBean);
                        }
                        return mResultList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, an error HUD replaces the spinner, and scheduleDismiss
                        // closes it two seconds later.
                        hud.dismiss();
                        ImageView imageView = new ImageView(AddXhRecordActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        hud = KProgressHUD.create(AddXhRecordActivity.this)
                                .setCustomView(imageView)
                                .setLabel("图片加载失败!")
                                .setDimAmount(0.5f)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        List<ImageInfoBean> mResultList = (List<ImageInfoBean>) response;
                        //设置数据
                        hud.dismiss();
                        List<String> nameStringList = new ArrayList<>();
                        List<String> pathStringList = new ArrayList<>();
                        List<String> fullPathStringList = new ArrayList<>();
                        // An empty image set leaves the grid's current list unchanged.
                        if(mResultList.size()>0){
                            for(int i = 0;i<mResultList.size();i++){
                                ImageInfoBean infoBean = mResultList.get(i);
                                String relativePath = infoBean.getPath();
                                // Each path is reduced to its relative form by stripping
                                // mBaseUrlShort when present, then prefixed with it again, so the
                                // prefix never appears twice. With a short base B, both
                                // B+"img/1.jpg" and "img/1.jpg" become B+"img/1.jpg".
                                if(infoBean.getPath().startsWith(MyApplication.mBaseUrlShort)){
                                    relativePath = relativePath.replace(MyApplication.mBaseUrlShort,"");
                                }
                                nameStringList.add(infoBean.getName());
                                pathStringList.add(relativePath);
                                fullPathStringList.add(MyApplication.mBaseUrlShort+relativePath);
                            }
                            if(index == 1){
                                // The list is replaced rather than merged, so the grid shows
                                // exactly the server's images.
                                dataList = fullPathStringList;
                                photoChooseAdapter.notifyDataSetChanged();
                            }else if(index == 2){
                                hzxcdataList = fullPathStringList;
                                hzxcPhotoChooseAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    /**
     * Both adapters must exist before any callback calls notifyDataSetChanged on them, which is
     * why initView calls this before starting any request.
     */
    private void setPhotoAdapter() {
        //河道问题图片
        photoChooseAdapter = new PhotoChooseGridViewAdapter();
        photoGridView.setAdapter(photoChooseAdapter);
        //河长巡查图片
        hzxcPhotoChooseAdapter = new PhotoChooseGridViewAdapter2();
        hzxcPhotoGridView.setAdapter(hzxcPhotoChooseAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DecimalFormat df = new DecimalFormat("#.000000");
        super.onNewIntent(intent);
        double logF = intent.getDoubleExtra("currentLog", 0);
        log = df.format(logF);
        double latF = intent.getDoubleExtra("currentLat", 0);
        lat = df.format(latF);

        if (logF != 0 && latF != 0) {
            unitInfoMap.put("log_lat", log + "," + lat);
            unitInfoMap.put("x",log);
            unitInfoMap.put("y",lat);
            dqwzTV.setText(log + "," + lat);
        }
    }

    /**
     * Switches the form between editable and read-only according to isEditing, so isEditing must
     * already be set when initView calls this. Editable mode hides the overlay and the
     * location-view row, shows the upload button, and makes a tap on the location open the map.
     * Read-only mode does the reverse: it shows the overlay almost fully transparent and removes
     * the location tap listener.
     */
    private void configureIsEditing() {
        if (isEditing == true) {
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
            dqwzTV.setOnClickListener(dqwzOnClickListener);
            wzckLayout.setVisibility(View.GONE);
        } else {
            totalBackView.setVisibility(View.VISIBLE);
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);
            dqwzTV.setOnClickListener(null);
            wzckLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载河道数据
     */
    private void loadHdInfo(HdDetailBean detailBean) {
        // Copies a picked river into the form and keeps its bh. Only add mode rebuilds the title
        // from the patroller name, the type in brackets, the river name, dateStr and sbCount, so a
        // title built before loadXcCount has answered has an empty count.
        hdlxTV.setText(detailBean.getHdType());
        hdmcTV.setText(detailBean.getHdName());
        qdTV.setText(detailBean.getQd());
        zdTV.setText(detailBean.getZd());
        cdTV.setText(detailBean.getCd());
        szlyTV.setText(detailBean.getSzlw());
        skxzcTV.setText(RmoveLastChar.removeLastComma(detailBean.getSkxzc()));
        hzTV.setText(RmoveLastChar.removeLastComma(detailBean.getHz()));
        hzzlTV.setText(RmoveLastChar.removeLastComma(detailBean.getHzzl()));
        if(type.equals("add")){
            String dateStr1 = xcrxmTV.getText().toString()+" ["+detailBean.getHdType()+"] "+detailBean.getHdName()+" "+ dateStr+" 第"+sbCount+"次河道巡查记录";
            btET.setText(dateStr1);
        }
        hdbhStr = detailBean.getBh();
    }


    /**
     *Click content
     */
    //河道类型选择
    View.OnClickListener hdlxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] locationList = new String[]{"市级河道", "重点河道", "流域性河道", "村级河道"};
            int b1 = -1;
            String currentStyle = hdlxTV.getText().toString();
            for(int i = 0;i<locationList.length;i++){
                if(currentStyle.equals(locationList[i])){
                    b1 = i;
                    break;
                }
            }
            new AlertDialog.Builder(AddXhRecordActivity.this).setTitle("河道类型")
                    .setSingleChoiceItems(locationList, b1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hdlxTV.setText(locationList[which]);
                            dialog.dismiss();
                            //重新选择河道类型，将河道名称设置为空
                            hdmcTV.setText("");
                        }

                    }).show();
        }
    };

    //河道问题选择
    View.OnClickListener hdwtChooseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取数据字典--河道问题
            Map<String,String> paraMap = new HashMap<>();
            paraMap.put("boardid","1420");
            paraMap.put("pid","0");
            hud = KProgressHUD.create(AddXhRecordActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();
            String postUrl = MyApplication.mBaseUrl+"pubService.asmx/getDictList";
            OkHttpUtils.postString()
                    .url(postUrl)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(paraMap))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Parses the response the same double-layer way as the image request,
                            // with the entries under list.
                            String str = response.body().string();
                            Map firstResponse = new Gson().fromJson(str,Map.class);
                            String result = (String) firstResponse.get("d");
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<DictBean> mResultList = new ArrayList<DictBean>();
                            for(int i = 0;i<jsonArray.length();i++){
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                DictBean detailBean = new Gson().fromJson(jsonObject1.toString(),DictBean.class);
                                mResultList.add(detailBean);
                            }
                            return mResultList;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ImageView imageView = new ImageView(AddXhRecordActivity.this);
                            imageView.setImageResource(R.drawable.error);
                            hud.dismiss();
                            hud = KProgressHUD.create(AddXhRecordActivity.this)
                                    .setCustomView(imageView)
                                    .setLabel("加载错误,请重试!")
                                    .setDimAmount(0.5f)
                                    .setCancellable(false)
                                    .show();
                            scheduleDismiss();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Log.i("Response",response.toString());
                            hud.dismiss();
                            List<DictBean> hdWtList = (List<DictBean>) response;
                            final String[] nameList = new String[hdWtList.size()];
                            for(int i = 0;i<hdWtList.size();i++){
                                nameList[i] = hdWtList.get(i).getDictName();
                            }
                            // An empty dictionary shows a toast instead of an empty dialog.
                            if(nameList.length !=0){
                                int b1 = -1;
                                String currentStyle = hdwtChoosetTV.getText().toString();
                                for(int i = 0;i<nameList.length;i++){
                                    if(currentStyle.equals(nameList[i])){
                                        b1 = i;
                                        break;
                                    }
                                }
                                new AlertDialog.Builder(AddXhRecordActivity.this).setTitle("河道问题")
                                        .setSingleChoiceItems(nameList, b1, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String dateStr = nameList[which];
                                                String currentStrStr = hdqkET.getText().toString()+dateStr+"\n";;
                                                hdqkET.setText(currentStrStr);
                                                dialog.dismiss();

                                            }

                                        }).show();
                            }else{
                                Toast.makeText(AddXhRecordActivity.this,"没有获取到河道问题信息列表!",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

        }
    };
    //河道名称选择
    View.OnClickListener hdmcOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取数据
            SharedPreferences userInfo = getSharedPreferences("userInfo",MODE_PRIVATE);
            String loginId = userInfo.getString("loginid","");
            Map<String,String> paraMap = new HashMap<>();
            paraMap.put("bh","");
            paraMap.put("loginid","");
            paraMap.put("departid","");
            paraMap.put("hdType","");
            paraMap.put("hdName","");
            paraMap.put("hlbm","");
            paraMap.put("number","100");
            paraMap.put("startIndex","0");
            paraMap.put("hzloginid",loginId);
            hud = KProgressHUD.create(AddXhRecordActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();
            String postUrl = MyApplication.mBaseUrlHzz+"webservice_river.asmx/river_hd_List_my";
            OkHttpUtils.postString()
                    .url(postUrl)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(paraMap))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String str = response.body().string();
                            Map firstResponse = new Gson().fromJson(str, Map.class);
                            String result = (String) firstResponse.get("d");
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<HdDetailBean> mResultList = new ArrayList<HdDetailBean>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                HdDetailBean detailBean = new Gson().fromJson(jsonObject1.toString(), HdDetailBean.class);
                                mResultList.add(detailBean);
                            }
                            return mResultList;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ImageView imageView = new ImageView(AddXhRecordActivity.this);
                            imageView.setImageResource(R.drawable.error);
                            hud.dismiss();
                            hud = KProgressHUD.create(AddXhRecordActivity.this)
                                    .setCustomView(imageView)
                                    .setLabel("加载错误,请重试!")
                                    .setDimAmount(0.5f)
                                    .setCancellable(false)
                                    .show();
                            scheduleDismiss();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Log.i("Response", response.toString());
                            hud.dismiss();
                            final List<HdDetailBean> detailBeanList = (List<HdDetailBean>) response;
                            final String[] nameList = new String[detailBeanList.size()];
                            for (int i = 0; i < detailBeanList.size(); i++) {
                                nameList[i] = detailBeanList.get(i).getHdName();
                            }
                            // The current name is preselected if it is in the list; if no rivers
                            // come back, a toast is shown instead.
                            if(nameList.length != 0 ){
                                int b1 = -1;
                                String currentStyle = hdmcTV.getText().toString();
                                for(int i = 0;i<nameList.length;i++){
                                    if(currentStyle.equals(nameList[i])){
                                        b1 = i;
                                        break;
                                    }
                                }
                                new AlertDialog.Builder(AddXhRecordActivity.this).setTitle("河道名称")
                                        .setSingleChoiceItems(nameList, b1, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                hdmcTV.setText(nameList[which]);
                                                dialog.dismiss();

                                                // loadHdInfo also overwrites the type field, so
                                                // picking a name resets the type to that river's
                                                // type.
                                                loadHdInfo(detailBeanList.get(which));
                                            }

                                        }).show();
                            }else{
                                Toast.makeText(AddXhRecordActivity.this,"没有获取到您负责的相关河道信息!",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    };

    //是否派单选择
    View.OnClickListener sfpdOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] locationList = new String[]{"是", "否"};
            int b1 = -1;
            String currentStyle = sfpdTV.getText().toString();
            for(int i = 0;i<locationList.length;i++){
                if(currentStyle.equals(locationList[i])){
                    b1 = i;
                    break;
                }
            }
            new AlertDialog.Builder(AddXhRecordActivity.this).setTitle("是否派单")
                    .setSingleChoiceItems(locationList, b1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sfpdTV.setText(locationList[which]);
                            dialog.dismiss();
                        }

                    }).show();
        }
    };
    //定位点
    View.OnClickListener dqwzOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AddXhRecordActivity.this, MapActivity.class);
            intent.putExtra("from","3");
            startActivity(intent);
        }
    };
    //位置查看
    View.OnClickListener wzckOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(dqwzTV.getText().toString().equals("")){
                Toast.makeText(AddXhRecordActivity.this,"没有坐标点，无法查看",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(AddXhRecordActivity.this,FastPathMapActivity.class);
                String wzStr = dqwzTV.getText().toString();
                String[] wzstrArray = wzStr.split(",");
                if(wzstrArray.length == 2){
                    intent.putExtra("y",wzstrArray[1]);
                    intent.putExtra("x",wzstrArray[0]);
                    startActivity(intent);
                }else{
                    Toast.makeText(AddXhRecordActivity.this,"坐标点格式不正确，无法查看",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    //上传
    View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!checkDismissItem()){
                return;
            }
            if(dataList.size()>0 && hzxcdataList.size()>0){
                // The mode and the old name and path lists, which describe images already stored
                // on the server, are passed along with the current list.
                UploadPhotoUtils putils = new UploadPhotoUtils(dataList, oldPhotoNameList, oldPhotoPathList, AddXhRecordActivity.this, type, new UploadPhotoUtils.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(String nameStr, String pathStr) {
                        hdqkNameStr = nameStr;
                        hdqkPathStr = pathStr;
                        UploadPhotoUtils putils1 = new UploadPhotoUtils(hzxcdataList, oldPhotoNameList2, oldPhotoPathList2, AddXhRecordActivity.this, type, new UploadPhotoUtils.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(String nameStr, String pathStr) {
                                hzxcNameStr = nameStr;
                                hzxcPathStr = pathStr;
                                uploadInfo();
                            }
                        });
                        putils1.uploadPoto();
                    }
                });
                putils.uploadPoto();
            }else if(dataList.size()>0){
                UploadPhotoUtils putils = new UploadPhotoUtils(dataList, oldPhotoNameList, oldPhotoPathList, AddXhRecordActivity.this, type, new UploadPhotoUtils.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(String nameStr, String pathStr) {
                        hdqkNameStr = nameStr;
                        hdqkPathStr = pathStr;
                        uploadInfo();
                    }
                });
                putils.uploadPoto();
            }else if(hzxcdataList.size()>0){
                UploadPhotoUtils putils = new UploadPhotoUtils(hzxcdataList, oldPhotoNameList2, oldPhotoPathList2, AddXhRecordActivity.this, type, new UploadPhotoUtils.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(String nameStr, String pathStr) {
                        hzxcNameStr = nameStr;
                        hzxcPathStr = pathStr;
                        uploadInfo();
                    }
                });
                putils.uploadPoto();
            }else{
                uploadInfo();
            }
        }
    };

    //查看巡查记录数目
    private void loadXcCount(){
        SharedPreferences userInfo = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginIdStr = userInfo.getString("loginid","");
        Map<String,String> paraMap = new HashMap<>();
        paraMap.put("loginid",loginIdStr);
        String postUrl = MyApplication.mBaseUrl + "river_pd.asmx/river_pdcount";
        OkHttpUtils
                .postString()
                .url(postUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paraMap))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        Map firstResponse = new Gson().fromJson(str, Map.class);
                        String result = (String) firstResponse.get("d");
                        return result;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        sbCount = (String) response;
                        if (hdDetailBean != null) {
                            //设置数据
                            String dateStr1 = xcrxmTV.getText().toString()+" ["+hdDetailBean.getHdType()+"] "+hdDetailBean.getHdName()+" "+ dateStr+"第"+sbCount+"次河道巡查记录";
                            btET.setText(dateStr1);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }



    //上传信息
    private void uploadInfo() {
        if(hud != null){
            hud.dismiss();
        }
        ImageView imageView = new ImageView(AddXhRecordActivity.this);
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(AddXhRecordActivity.this)
                .setCustomView(imageView)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        boolean isEdit = false;
        if(type.equals("edit")){
            isEdit = true;
        }
        SharedPreferences pref = AddXhRecordActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = pref.getString("loginid", "");
        String departid = pref.getString("departid", "");
        String depart = pref.getString("depart", "");
        String role = pref.getString("role", "");
        String hzType = "一级河长";
        // The chief level is derived from the form: if the patroller name appears anywhere in the
        // river chief text, the first value is sent, otherwise the second. For example, a chief
        // text of "A,B" with patroller B gives the first value.
        if(hzTV.getText().toString().contains(xcrxmTV.getText().toString())){
            hzType = "一级河长";
        }else{
            hzType = "二级河长";
        }
        // posttime uses slashes and a 24-hour clock, unlike the dashed patrol date.
        String postTime = DateFormat.format("yyy/MM/dd HH:mm:ss", Calendar.getInstance()).toString();
        String isPdStr = "0";
        // Only the exact yes text maps to 1; any other text, including no, sends 0.
        if(sfpdTV.getText().toString().equals("是")){
            isPdStr = "1";
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("action", type);
        paraMap.put("bh", "");
        paraMap.put("loginid",loginid);
        paraMap.put("departid",departid);
        paraMap.put("depart",depart);
        paraMap.put("role",role);
        paraMap.put("hd_bh",hdbhStr);
        paraMap.put("hzName",xcrxmTV.getText().toString());
        paraMap.put("hzType",hzType);
        paraMap.put("hdType",hdlxTV.getText().toString());
        paraMap.put("xcTime",xcsjTV.getText().toString());
        paraMap.put("hdmc",hdmcTV.getText().toString());
        paraMap.put("xcdd",xcddET.getText().toString());
        paraMap.put("qd",qdTV.getText().toString());
        paraMap.put("zd",zdTV.getText().toString());
        paraMap.put("cd",cdTV.getText().toString());
        paraMap.put("szlw",szlyTV.getText().toString());
        paraMap.put("skxzc",skxzcTV.getText().toString());
        paraMap.put("hz",hzTV.getText().toString());
        paraMap.put("hzzl",hzzlTV.getText().toString());
        paraMap.put("title",btET.getText().toString());
        paraMap.put("hdInfo",hdqkET.getText().toString());
        paraMap.put("posttime",postTime);
        paraMap.put("xy",dqwzTV.getText().toString());
        paraMap.put("hdfilesName",hdqkNameStr);
        paraMap.put("hdfilesPath",hdqkPathStr);
        paraMap.put("hzfilesName",hzxcNameStr);
        paraMap.put("hzfilesPath",hzxcPathStr);
        paraMap.put("ifpd",isPdStr);
        String postUrl2 = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_patrol";
        OkHttpUtils.postString()
                .url(postUrl2)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paraMap))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        Map firstResponse = new Gson().fromJson(str, Map.class);
                        String result = (String) firstResponse.get("d");

                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, an error HUD is shown for two seconds, and the activity
                        // stays open with the form unchanged.
                        hud.dismiss();

                        ImageView imageView = new ImageView(AddXhRecordActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        hud = KProgressHUD.create(AddXhRecordActivity.this)
                                .setCustomView(imageView)
                                .setLabel("你的网络有问题,请稍后重试!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The returned d string becomes eventBh. The success HUD closes after two
                        // seconds, and then checkIfAllowSend either finishes the activity or
                        // offers dispatch.
                        eventBh = (String) response;
                        ImageView imageView = new ImageView(AddXhRecordActivity.this);
                        imageView.setImageResource(R.drawable.correct);
                        hud.dismiss();
                        hud = KProgressHUD.create(AddXhRecordActivity.this)
                                .setCustomView(imageView)
                                .setLabel("提交成功!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismissWithActivityDismiss();
                    }
                });
    }

    /**
     * Checks the required fields in a fixed order, shows a toast for the first empty one only, and
     * returns false. Location, place, river type and photos are not checked. A field fails only if
     * its text is exactly empty, so text made of spaces passes.
     */
    public boolean checkDismissItem() {
        if (xcrxmTV.getText().toString().equals("")) {
            Toast.makeText(AddXhRecordActivity.this, "巡查人姓名不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (xcsjTV.getText().toString().equals("")) {
            Toast.makeText(AddXhRecordActivity.this, "巡查时间不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (hdmcTV.getText().toString().equals("")) {
            Toast.makeText(AddXhRecordActivity.this, "河道名称不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }else if (btET.getText().toString().equals("")) {
            Toast.makeText(AddXhRecordActivity.this, "标题不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }else if (hdqkET.getText().toString().equals("")) {
            Toast.makeText(AddXhRecordActivity.this, "河道情况不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }else if (sfpdTV.getText().toString().equals("")) {
            Toast.makeText(AddXhRecordActivity.this, "请选择是否派单!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Gridview Adapters
     */

    //拍照选择图片
    public class PhotoChooseGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, 3 photos give 4 cells with the add cell at position 3, and 11 photos
            // give 12 cells with the add cell at 11. With 12 or more photos there are exactly 12
            // cells and no add cell, so any photo past the twelfth is not shown.
            if (dataList.size() < 12) {
                return dataList.size() + 1;
            } else {
                return 12;
            }

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are recycled through a ViewHolder kept in the tag. Every branch below
            // therefore sets visibility and listeners explicitly, so a recycled cell never keeps
            // an earlier cell's state.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddXhRecordActivity.this).inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Photo cell: shows the image, with the delete button visible except in show mode.
            if (position < dataList.size()) {
                if (!type.equals("show")) {
                    //可编辑
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    //不可编辑
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri imgUri;
                imgUri = Uri.parse(dataList.get(position));
                Glide.with(AddXhRecordActivity.this).load(dataList.get(position)).into(holder.imgBtn);
            } else {
                // Add cell: shown only when editing; in show mode both buttons are hidden, so no
                // add slot appears.
                if (!type.equals("show")) {
                    //可编辑
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(AddXhRecordActivity.this).load("").into(holder.imgBtn);
                } else {
                    //不可编辑
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
            }
            // Listeners are rebuilt on every getView with the current position, so after an
            // insertion or deletion each button acts on the index it now shows.
            if (!type.equals("show")) {
                //可编辑
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            } else {
                //不可编辑
                holder.deleteBtn.setOnClickListener(null);
            }
            // One listener class handles both buttons and tells them apart by view id.
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(position));
            return convertView;
        }


        /**
         * Offers the gallery or the camera. The gallery limit is 12 minus the number of photos
         * whose path starts with http; for example, 4 such photos allow 8 picks. Earlier picks in
         * photoDataList are passed in as already selected, and the config is stored on the
         * application object before GalleryFinal opens.
         */
        public void showActionSheet() {
            int totalCount = 0;
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    String currentPath = dataList.get(i);
                    if (currentPath.startsWith("http")) {
                        totalCount++;
                    }
                }
            }
            application= (MyApplication) getApplicationContext();
            application.functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(12 - totalCount)
                    .setEnableCamera(true)
                    .setEnableEdit(false)
                    .setEnableRotate(true)
                    .setCropSquare(true)
                    .setEnablePreview(true)
                    .setSelected((Collection<PhotoInfo>) photoDataList)
                    .build();
            ActionSheet.createBuilder(AddXhRecordActivity.this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("打开相册", "拍照")
                    .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    if (index == 0) {
                        //图库
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                if (resultList != null) {
                                    photoDataList.clear();
                                    photoDataList.addAll(resultList);
                                    List<String> newDataList = new ArrayList<>();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        String tempPathStr = dataList.get(i);
                                        if (tempPathStr.startsWith("http")) {
                                            newDataList.add(tempPathStr);
                                        }
                                    }
                                    for (int i = 0; i < photoDataList.size(); i++) {
                                        String tempPathName = photoDataList.get(i).getPhotoPath();
                                        newDataList.add("file://" + tempPathName);
                                    }
                                    dataList = newDataList;
                                    dataList.addAll(paizhaoList);
                                    photoChooseAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });
                    } else if (index == 1) {
                        //相机
                        startCamera(TAKE_PICTURE);
                    }
                }
            }).show();
        }

        /**
         * Holds the cell position captured when the listener was created. The two constants are
         * the extra keys under which the position and the list are sent to
         * PhotosViewPagerActivity.
         */
        private class GridItemBtnListener implements View.OnClickListener {

            private int mPosition;
            private static final String CURRENT_LIST = "currentList";
            private static final String CURRENT_POSITION = "currentPosition";


            public GridItemBtnListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_add_photo:
                        // Tapping a photo opens the pager at that photo with a copy of the whole
                        // list. Tapping the add cell, whose position equals the list size, opens
                        // the action sheet.
                        if (mPosition < dataList.size()) {
                            ArrayList<String> finalList = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                finalList.add(dataList.get(i));
                            }
                            System.out.println("显示图片浏览器");
                            Intent intent = new Intent(AddXhRecordActivity.this, PhotosViewPagerActivity.class);
                            intent.putExtra(CURRENT_POSITION, mPosition);
                            intent.putStringArrayListExtra(CURRENT_LIST, finalList);
                            startActivity(intent);
                        } else {
                            //添加图片
                            System.out.println("选择图片并进行加载");
                            showActionSheet();
                        }
                        break;
                    case R.id.btn_delete_photo:
                        //删除当前图片
                        System.out.println("删除该选项对应的图片");
                        //删除在原始数据中的数据
                        String deletedPathStr = dataList.get(mPosition);
                        int b1 = 0;
                        // A server image is matched to its stored relative path by stripping
                        // mBaseUrlShort, and its name and path are removed together so the two old
                        // lists stay aligned.
                        if (deletedPathStr.startsWith("http")) {
                            for (int i = 0; i < oldPhotoPathList.size(); i++) {
                                if (deletedPathStr.replace(MyApplication.mBaseUrlShort, "").equals(oldPhotoPathList.get(i))) {
                                    b1 = i;
                                    oldPhotoNameList.remove(b1);
                                    break;
                                }
                            }
                            oldPhotoPathList.remove(b1);
                        }
                        // A local file is removed from the gallery selection if it came from
                        // there, so the next gallery open no longer shows it as selected. Camera
                        // shots are not in that list, so for them index stays -1.
                        if (deletedPathStr.startsWith("file")) {
                            //拍摄的照片不在相册选择列表中
                            int index = -1;
                            for (int i = 0; i < photoDataList.size(); i++) {
                                String currentPathStr = "file://" + photoDataList.get(i).getPhotoPath();
                                if (deletedPathStr.equals(currentPathStr)) {
                                    index = i;
                                    break;
                                }
                            }
                            Log.i("index", String.valueOf(index));
                            if (index >= 0) {
                                photoDataList.remove(index);
                            }
                        }

                        // The iterator's remove is used because removing from paizhaoList inside a
                        // for-each loop would throw ConcurrentModificationException. Every equal
                        // entry is removed.
                        for (Iterator<String> iterator = paizhaoList.iterator(); iterator.hasNext(); ) {
                            String jpgName = iterator.next();
                            if (jpgName.equals(dataList.get(mPosition))) {
                                iterator.remove();
                            }
                        }
                        // With an int argument, this removes by index.
                        dataList.remove(mPosition);
                        photoChooseAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }
    }

    //河长巡查图片
    public class PhotoChooseGridViewAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            // Same cap as the first grid: below 12 photos one add cell is appended, and at 12 or
            // more exactly 12 cells are shown.
            if (hzxcdataList.size() < 12) {
                return hzxcdataList.size() + 1;
            } else {
                return 12;
            }

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddXhRecordActivity.this).inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < hzxcdataList.size()) {
                if (!type.equals("show")) {
                    //可编辑
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    //不可编辑
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri imgUri;
                imgUri = Uri.parse(hzxcdataList.get(position));
                Glide.with(AddXhRecordActivity.this).load(hzxcdataList.get(position)).into(holder.imgBtn);
            } else {
                if (!type.equals("show")) {
                    //可编辑
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(AddXhRecordActivity.this).load("").into(holder.imgBtn);
                } else {
                    //不可编辑
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
            }
            if (!type.equals("show")) {
                //可编辑
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            } else {
                //不可编辑
                holder.deleteBtn.setOnClickListener(null);
            }
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(position));
            return convertView;
        }


        /**
         * The limit works as in the first grid; for example, 2 server photos allow 10 gallery
         * picks. photoDataList2 carries the previous selection.
         */
        public void showActionSheet() {
            int totalCount = 0;
            if (hzxcdataList != null) {
                for (int i = 0; i < hzxcdataList.size(); i++) {
                    String currentPath = hzxcdataList.get(i);
                    if (currentPath.startsWith("http")) {
                        totalCount++;
                    }
                }
            }
            application= (MyApplication) getApplicationContext();
            application.functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(12 - totalCount)
                    .setEnableCamera(true)
                    .setEnableEdit(false)
                    .setEnableRotate(true)
                    .setCropSquare(true)
                    .setEnablePreview(true)
                    .setSelected((Collection<PhotoInfo>) photoDataList2)
                    .build();
            ActionSheet.createBuilder(AddXhRecordActivity.this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("打开相册", "拍照")
                    .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    if (index == 0) {
                        //图库
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                if (resultList != null) {
                                    photoDataList2.clear();
                                    photoDataList2.addAll(resultList);
                                    List<String> newDataList = new ArrayList<>();
                                    for (int i = 0; i < hzxcdataList.size(); i++) {
                                        String tempPathStr = hzxcdataList.get(i);
                                        if (tempPathStr.startsWith("http")) {
                                            newDataList.add(tempPathStr);
                                        }
                                    }
                                    for (int i = 0; i < photoDataList2.size(); i++) {
                                        String tempPathName = photoDataList2.get(i).getPhotoPath();
                                        newDataList.add("file://" + tempPathName);
                                    }
                                    // The rebuilt list is ordered as server images, then gallery
                                    // picks, then camera shots from paizhaoList2.
                                    hzxcdataList = newDataList;
                                    hzxcdataList.addAll(paizhaoList2);
                                    hzxcPhotoChooseAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });
                    } else if (index == 1) {
                        //相机
                        startCamera(TAKE_PICTURE2);
                    }
                }
            }).show();
        }

        private class GridItemBtnListener implements View.OnClickListener {

            private int mPosition;
            private static final String CURRENT_LIST = "currentList";
            private static final String CURRENT_POSITION = "currentPosition";


            public GridItemBtnListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_add_photo:
                        if (mPosition < hzxcdataList.size()) {
                            ArrayList<String> finalList = new ArrayList<>();
                            for (int i = 0; i < hzxcdataList.size(); i++) {
                                finalList.add(hzxcdataList.get(i));
                            }
                            System.out.println("显示图片浏览器");
                            Intent intent = new Intent(AddXhRecordActivity.this, PhotosViewPagerActivity.class);
                            intent.putExtra(CURRENT_POSITION, mPosition);
                            intent.putStringArrayListExtra(CURRENT_LIST, finalList);
                            startActivity(intent);
                        } else {
                            //添加图片
                            System.out.println("选择图片并进行加载");
                            showActionSheet();
                        }
                        break;
                    case R.id.btn_delete_photo:
                        //删除当前图片
                        System.out.println("删除该选项对应的图片");
                        //删除在原始数据中的数据
                        String deletedPathStr = hzxcdataList.get(mPosition);
                        int b1 = 0;
                        if (deletedPathStr.startsWith("http")) {
                            for (int i = 0; i < oldPhotoPathList2.size(); i++) {
                                if (deletedPathStr.replace(MyApplication.mBaseUrlShort, "").equals(oldPhotoPathList2.get(i))) {
                                    b1 = i;
                                    oldPhotoNameList2.remove(b1);
                                    break;
                                }
                            }
                            oldPhotoPathList2.remove(b1);
                        }
                        if (deletedPathStr.startsWith("file")) {
                            //拍摄的照片不在相册选择列表中
                            int index = -1;
                            for (int i = 0; i < photoDataList2.size(); i++) {
                                String currentPathStr = "file://" + photoDataList2.get(i).getPhotoPath();
                                if (deletedPathStr.equals(currentPathStr)) {
                                    index = i;
                                    break;
                                }
                            }
                            Log.i("index", String.valueOf(index));
                            if (index >= 0) {
                                photoDataList2.remove(index);
                            }
                        }

                        for (Iterator<String> iterator = paizhaoList2.iterator(); iterator.hasNext(); ) {
                            String jpgName = iterator.next();
                            if (jpgName.equals(hzxcdataList.get(mPosition))) {
                                iterator.remove();
                            }
                        }
                        hzxcdataList.remove(mPosition);
                        hzxcPhotoChooseAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }
    }

    /**
     * logic
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                hud.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Uses the same two-second delay, then runs checkIfAllowSend, which either finishes the
     * activity or asks about dispatch.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                hud.dismiss();
                checkIfAllowSend();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Runs after a successful submit. If dispatch is set to no, or the role is below 70, it
     * broadcasts eventUploadSuccessful and finishes. Otherwise, with a role of 70 or more, it asks
     * whether to dispatch now; for example, a role of 80 shows the dialog and 50 finishes. The
     * stored role must be a numeric string, because parseInt throws NumberFormatException on
     * anything else.
     */
    private void checkIfAllowSend() {
        if(sfpdTV.getText().toString().equals("否")){
            Intent intent = new Intent();
            intent.setAction("eventUploadSuccessful");
            sendBroadcast(intent);
            finish();
        }else{
            SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
            String role = pref.getString("role", "");
            int roleInt = Integer.parseInt(role);
            if (roleInt >= 70) {
                sendToCurrentBoss();
            } else {
                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);
                finish();
            }
        }

    }

    /**
     * 发送到领导那裏
     */
    private void sendToCurrentBoss() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddXhRecordActivity.this);
        builder.setTitle("提示").setMessage("事项提交成功，是否立即派发给职能单位单位进行处理？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(AddXhRecordActivity.this, HzzChooseDepartActivity.class);
                intent.putExtra("eventBh", eventBh);
                startActivity(intent);
                Intent intent1 = new Intent();
                intent1.setAction("eventUploadSuccessful");
                sendBroadcast(intent1);
                finish();
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(AddXhRecordActivity.this, "事项已保存，请到河长制首页的\"待发送事项\"模块中分配给职能单位进行处理！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.setAction("eventUploadSuccessful");
                        sendBroadcast(intent);
                        finish();
                    }
                }).show();
    }

    //启动摄像机
    public void startCamera(int cameraType) {
        //动态权限申请
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // If either the camera or the read-storage permission is missing, both are requested
            // with code 1101 and no camera starts. The camera launches only from a call made while
            // both permissions are held. The toast appears only when the system reports that a
            // rationale should be shown for the camera.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);

        } else {//有权限直接调用系统相机拍照
            // Each shot gets a file at the external storage root, named from the current time in
            // milliseconds with a .png suffix. The name is stored in imgName or imgName2 so
            // onActivityResult can find the file.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = null;
            if (cameraType == TAKE_PICTURE) {
                imgName = String.valueOf(System.currentTimeMillis()) + ".png";
                file = new File(Environment.getExternalStorageDirectory(), imgName);
            } else if (cameraType == TAKE_PICTURE2) {
                imgName2 = String.valueOf(System.currentTimeMillis()) + ".png";
                file = new File(Environment.getExternalStorageDirectory(), imgName2);
            }
            //判读版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= 24) {
                Uri imageUri = FileProvider.getUriForFile(AddXhRecordActivity.this, getPackageName() + ".FileProvider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            // The camera type is also the request code. Any value other than the two constants
            // leaves file null.
            startActivityForResult(intent, cameraType);
        }
    }
}
