/*
 * Shows, creates or edits one working-diary entry with a title, a text body and up to nine
 * attachments in a grid. The mode ("show", "add" or "edit") comes from the intent or from saved
 * state, and decides which views are active and what uploadInfo sends. On submit, each local path
 * in dataList is compressed on an ImageHandleThread. The thread signals mHandler, which calls
 * postFile, and postFileCallback then advances index and chains the next image through
 * uploadPhotoOrSendEvent. After the last image, uploadInfo posts the entry with the joined names
 * and paths of kept server images and new uploads. dataList mixes server URLs (prefix "http") and
 * local paths; the oldPhoto lists track the server ones, and photoDataList and paizhaoList track
 * gallery and camera picks.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.evmerel.zhhq.Gwnz.WorkingDiary.Bean.WorkingDiaryBean;
import com.evmerel.zhhq.Gwnz.utils.OpenFileUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.ImageInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkingDiaryInputActivity extends AppCompatActivity {
    /**
     * Set in showActionSheet. It carries the gallery FunctionConfig that is passed to
     * GalleryFinal.
     */
    MyApplication application;
    /**
     * The compressed upload file. ImageHandleThread writes it off the main thread, and postFile
     * reads it on the main thread after the mHandler message.
     */
    public File file;
    Toolbar toolbar;
    EditText titleET;
    EditText contentET;
    Button uploadBtn;
    View totalBackView;

    MyGridView gridView;
    /**
     * One overlay is shared by every flow. Each new HUD dismisses the previous one or replaces
     * this reference, and the delayed dismiss callbacks close whatever it refers to at that
     * moment.
     */
    KProgressHUD hud;

    /**
     * Request code for the camera intent. onActivityResult only handles this code.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Camera output file name. It is set before the camera starts and read again in
     * onActivityResult to rebuild the saved path.
     */
    private String imgName;
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code given to GalleryFinal when the multi-select gallery is opened.
     */
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Camera shot paths, kept apart so they can be appended again when a gallery result rebuilds
     * dataList.
     */
    private List<String> paizhaoList = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();
    /**
     * Current gallery selection. It is passed back as the preselected set when the gallery opens
     * again.
     */
    private List<PhotoInfo> photoDataList = new ArrayList<>();

    /**
     * Names of server images still attached, kept parallel by index with oldPhotoPathList; the
     * delete handler removes from both lists.
     */
    private List<String> oldPhotoNameList = new ArrayList<>();
    /**
     * Server image paths with mBaseUrlShort stripped. In edit mode uploadInfo sends them back so
     * the kept images stay attached to the entry.
     */
    private List<String> oldPhotoPathList = new ArrayList<>();
    private List<String> newPhotoNameList = new ArrayList<>();
    /**
     * Local paths to upload. The list is rebuilt from dataList on each submit, and index walks
     * through it.
     */
    private List<String> newPhotoPathList = new ArrayList<>();
    /**
     * Replaced with a fresh instance for every image, because a Thread object can only be started
     * once.
     */
    public ImageHandleThread thread = new ImageHandleThread();
    /**
     * Position in newPhotoPathList of the image being compressed or uploaded. It is reset to 0
     * when the chain finishes or fails.
     */
    private int index;
    /**
     * These buffers collect the server file names and paths returned by each upload, joined with
     * "|".
     */
    private StringBuffer namesb = new StringBuffer();
    private StringBuffer pathsb = new StringBuffer();
    private photosGridViewAdapter uploadAdapter;
    List<ImageInfoBean> imageInfoBeanList = new ArrayList<>();

    /**
     * The final "|"-joined names and paths of all files uploaded on this screen. They are set only
     * when the last upload returns and stay null if nothing was uploaded.
     */
    String filesNameStr;
    String filesPathStr;
    private float currentProgress;
    /**
     * The entry being shown or edited. It is not assigned in add mode.
     */
    WorkingDiaryBean bean;
    LinearLayout dateChooseLayout;
    TextView dateChooseTV;

    /**
     * Whether the form is editable. configureIsEditing turns this flag into the overlay and upload
     * button states.
     */
    boolean isEditing = false;
    /**
     * Number of days before today picked in the date dialog, from 0 (today) to 3. It feeds both
     * the default title and the jobDate sent by uploadInfo.
     */
    int currentChooseIndex = 0;

    /**
     * The current mode. It is also sent as the "action" parameter in uploadInfo, so switching it
     * to "edit" changes what the server receives.
     */
    String type = "add";

    /**
     * Edit-menu handler used in show mode. Only when the stored loginid equals the entry's loginid
     * is a confirm dialog offered; confirming switches this screen to edit mode in place.
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!isEditing) {
                String loginId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("loginid", "");
                //如果是本人的日志则可以编辑，否则不行
                if (!loginId.equals(bean.getLoginid())) {
                    new AlertDialog.Builder(WorkingDiaryInputActivity.this).setTitle("提示")
                            .setMessage("非本人日志,无法进行修改!")
                            .setPositiveButton("了解", null).show();
                    return true;
                } else {
                    new AlertDialog.Builder(WorkingDiaryInputActivity.this).setTitle("提示")
                            .setMessage("是否对该日志进行编辑?")
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Setting type to "edit" also makes onSaveInstanceState keep
                                    // the bean, makes the adapter show delete buttons, and makes
                                    // uploadInfo send the bean's bh and original jobDate.
                                    isEditing = true;
                                    type = "edit";
                                    uploadBtn.setVisibility(View.VISIBLE);
                                    configureIsEditing();
                                }
                            }).show();
                }
            } else {
                Toast.makeText(WorkingDiaryInputActivity.this, "已经处于编辑状态!", Toast.LENGTH_SHORT).show();
                return true;
            }
            return true;
        }
    };

    /**
     * Submit flow: validate, then collect local paths and either start compressing the first image
     * behind a determinate HUD or go to uploadPhotoOrSendEvent. With no local paths, index is
     * still 0, so uploadPhotoOrSendEvent calls uploadInfo directly.
     */
    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!checkDismissItem()) {
                return;
            }
            // 只上传本地新增的图片，网络图片已在服务器上
            newPhotoPathList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                String aftePath = dataList.get(i);
                if (!aftePath.startsWith("http")) {
                    newPhotoPathList.add(aftePath);
                }
            }
            Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
            if (newPhotoPathList.size() > 0) {
                // The maximum is 1000 units per file to match the scale used in inProgress. For
                // example, 3 files give a maximum of 3000.
                hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                        .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                        .setLabel("正在上传图片")
                        .setMaxProgress(newPhotoPathList.size() * 1000)
                        .setCancellable(false)
                        .setAutoDismiss(false)
                        .setDimAmount(0.5f)
                        .show();
                // A new thread is needed for each run, since a finished Thread cannot be started
                // again.
                thread = new ImageHandleThread();
                thread.start();
            } else {
                uploadPhotoOrSendEvent();
            }
        }
    };


    /**
     * Binds the views, decides the mode, then builds the grid before initView. The adapter has to
     * exist first because configureIsEditing notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_diary_input);

        // Fills titleET, contentET, uploadBtn, totalBackView and the date views through the
        // generated binder.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        //查看savedInstanceState,如果是activity被系统回收后再重新创建，便需要使用savedInstance来创建界面
        if (savedInstanceState == null) {
            // From the intent: "show" loads the bean read-only, "edit" loads it editable, and
            // "add" starts with an empty form.
            String intentType = intent.getStringExtra("type");
            if (intentType.equals("show")) {
                isEditing = false;
                type = "show";
                bean = (WorkingDiaryBean) intent.getSerializableExtra("workingDiaryBean");
            } else if (intentType.equals("add")) {
                isEditing = true;
                type = "add";
            } else if (intentType.equals("edit")) {
                isEditing = true;
                type = "edit";
                bean = (WorkingDiaryBean) intent.getSerializableExtra("workingDiaryBean");
            }
        } else {
            // After recreation, a screen that was in edit mode reopens in show mode, so
            // in-progress edits are dropped and the user has to tap edit again. Add mode stays
            // editable.
            type = savedInstanceState.getString("type");
            if (type.equals("show")) {
                isEditing = false;
                bean = (WorkingDiaryBean) savedInstanceState.getSerializable("workingDiaryBean");
            } else if (type.equals("add")) {
                isEditing = true;
            } else if (type.equals("edit")) {
                isEditing = false;
                type = "show";
                bean = (WorkingDiaryBean) savedInstanceState.getSerializable("workingDiaryBean");
            }
        }


        // The grid's adapter reads dataList directly, so every list change below is followed by
        // notifyDataSetChanged.
        gridView = (MyGridView) findViewById(R.id.gv_photo);
        uploadAdapter = new photosGridViewAdapter();
        gridView.setAdapter(uploadAdapter);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //保存"type"的状态,用于在原activity被系统关闭后进行界面的重新加载
        savedInstanceState.putString("type", type);
        // The bean is stored only for the modes that have one. In add mode nothing beyond the type
        // is saved.
        if (type.equals("show") || type.equals("edit")) {
            savedInstanceState.putSerializable("workingDiaryBean", bean);
        }
    }

    /**
     * Applies the editing state, then fills the form for the mode: show loads the entry's text and
     * images, and add writes a default title for today.
     */
    private void initView() {
        configureIsEditing();
        //如果是使用查看,则在标题栏显示编辑图标
        if (type.equals("show")) {
            // The edit menu is added only in show mode, which includes a recreated edit screen
            // because onCreate turns that into show.
            toolbar.inflateMenu(R.menu.edit_tool_bar);
            toolbar.setOnMenuItemClickListener(toolBarOnClickListener);

            titleET.setText(bean.getTitle());
            // The first fromHtml turns entities such as &lt;br&gt; into literal markup text. The
            // second renders that markup, so a <br> written by uploadInfo comes back as a line
            // break.
            contentET.setText(Html.fromHtml(Html.fromHtml(bean.getInfo()).toString()));
            loadPicUrl();
        } else if (type.equals("add")) {
            dateChooseLayout.setVisibility(View.VISIBLE);
            // Offset 0 gives today's date in the default title.
            loadCurrentDate(0);
        }

        dateChooseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array index equals the number of days back, so the chosen index goes
                // straight to loadCurrentDate and later to getCurrentDateFormate.
                final String dateArr[] = {"今天", "昨天", "前天", "大前天"};
                new AlertDialog.Builder(WorkingDiaryInputActivity.this).setTitle("日期选择")
                        .setSingleChoiceItems(dateArr, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                currentChooseIndex = which;
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm applies the last tapped item. If none was tapped, the
                                // earlier choice is applied again; on a first open that is 0,
                                // today.
                                if (currentChooseIndex != -1) {
                                    dateChooseTV.setText(dateArr[currentChooseIndex]);
                                    loadCurrentDate(currentChooseIndex);
                                }
                            }
                        })
                        .setNegativeButton("取消",null).show();
            }
        });
    }

    /**
     * Fetches the attachment list for the bean's bh and adds each image to the oldPhoto lists and
     * to dataList, showing a spinner while it runs.
     */
    public void loadPicUrl() {
        // Dismisses any overlay that is still showing before the spinner replaces it.
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!").setCancellable(false).setDimAmount(0.5f).show();
        Map<String, String> params = new HashMap<>();
        // entityId ties the images to this diary entry through its bh.
        params.put("entityId", bean.getBh());
        String uploadUrl = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString().url(uploadUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is a JSON object whose "d" field is itself JSON text holding an
                // imageInfoSet array, so it is parsed twice. Each array element becomes an
                // ImageInfoBean.
                String responseStr = response.body().string();
                Gson gson = new Gson();
                Map map = gson.fromJson(responseStr, Map.class);
                Log.i("firstResponse", map.toString());
                String resultStr = (String) map.get("d");
                Log.i("companylist", resultStr);
                JSONObject jsonObject = new JSONObject(resultStr);
                JSONArray jsonArray = jsonObject.getJSONArray("imageInfoSet");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childJson = (JSONObject) jsonArray.get(i);
                    ImageInfoBean imagebean = gson.fromJson(childJson.toString(), ImageInfoBean.class);
                    // Results are collected in the field imageInfoBeanList, and that same list
                    // object is returned to onResponse.
                    imageInfoBeanList.add(imagebean);
                }
                return imageInfoBeanList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("error", e.toString());
                hud.dismiss();
                ImageView imageView = new ImageView(WorkingDiaryInputActivity.this);
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                        .setCustomView(imageView)
                        .setLabel("图片加载失败!")
                        .setDimAmount(0.5f)
                        .show();
                scheduleDismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                List<ImageInfoBean> imageList = (List<ImageInfoBean>) response;
                hud.dismiss();
                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageInfoBean nowBean = imageList.get(i);
                        String pathStr = nowBean.getPath();
                        Log.i("pathStr", pathStr);
                        // Paths are stored relative: a leading mBaseUrlShort is removed so
                        // oldPhotoPathList matches what uploadInfo sends back, while the grid gets
                        // the full URL. For example, base + "/a.jpg" is stored as "/a.jpg" and
                        // shown as base + "/a.jpg". A path without the base prefix is stored as is
                        // and shown with the base prepended.
                        if (nowBean.getPath().startsWith(MyApplication.mBaseUrlShort)) {
                            pathStr = pathStr.replace(MyApplication.mBaseUrlShort, "");
                        }
                        oldPhotoNameList.add(nowBean.getName());
                        oldPhotoPathList.add(pathStr);
                        dataList.add(MyApplication.mBaseUrlShort + pathStr);
                    }
                    uploadAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the default title from the stored realName and the date flag days back. For example,
     * flag 0 gives "<name> 的 <y>年<m>月<d>日,星期<x> 工作日志".
     */
    private void loadCurrentDate(int flag) {
        SharedPreferences sf = getSharedPreferences("userInfo", MODE_PRIVATE);
        String realName = sf.getString("realName", "");
        String currentTimeStr = getCurrentDate(flag);

        titleET.setText(realName + " 的 " + currentTimeStr + " 工作日志");
    }

    /**
     * Computes the date in GMT+8 shifted back by differentDay days. Calendar's DAY_OF_WEEK runs
     * from 1 (Sunday) to 7 (Saturday), which the chain below maps to Chinese weekday characters;
     * for example, 2 on a Wednesday gives Monday's date with 星期一.
     */
    private String getCurrentDate(int differentDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //若differentDay大于0,比0大差的天数,如2,则是前天
        calendar.add(Calendar.DATE, -differentDay);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        //把日历中的周几转为大写星期
        if ("1".equals(dayOfWeek)) {
            dayOfWeek = "日";
        } else if ("2".equals(dayOfWeek)) {
            dayOfWeek = "一";
        } else if ("3".equals(dayOfWeek)) {
            dayOfWeek = "二";
        } else if ("4".equals(dayOfWeek)) {
            dayOfWeek = "三";
        } else if ("5".equals(dayOfWeek)) {
            dayOfWeek = "四";
        } else if ("6".equals(dayOfWeek)) {
            dayOfWeek = "五";
        } else if ("7".equals(dayOfWeek)) {
            dayOfWeek = "六";
        }
        return year + "年" + month + "月" + day + "日,星期" + dayOfWeek;
    }

    /**
     * Produces the yyyy/MM/dd form that uploadInfo sends as jobDate. This uses the device's
     * default time zone, not the GMT+8 used for the title.
     */
    private String getCurrentDateFormate(int differentDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -differentDay);
        Date date = new Date();
        SimpleDateFormat m_format = new SimpleDateFormat("yyyy/MM/dd");
        String nowTime = m_format.format(calendar.getTime());
        return nowTime;
    }

    /**
     * In read-only mode totalBackView stays shown at alpha 0.01, so it is drawn nearly transparent
     * over the layout, and the upload button is hidden. Editing mode removes the view and shows
     * the button, and both branches notify the adapter so cells redraw with or without delete
     * buttons.
     */
    private void configureIsEditing() {
        if (isEditing) {
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
            uploadAdapter.notifyDataSetChanged();
        } else {
            totalBackView.setVisibility(View.VISIBLE);
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);
            uploadAdapter.notifyDataSetChanged();
        }

        // The submit listener is set on every call, replacing any earlier one. When there is
        // nothing to upload it calls uploadInfo directly.
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkDismissItem()) {
                    return;
                } else {
                    // 只上传本地新增的图片，网络图片已在服务器上
                    newPhotoPathList.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        String aftePath = dataList.get(i);
                        if (!aftePath.startsWith("http")) {
                            newPhotoPathList.add(aftePath);
                        }
                    }
                    Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
                    if (newPhotoPathList.size() > 0) {
                        hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                                .setLabel("正在上传图片")
                                .setMaxProgress(newPhotoPathList.size() * 1000)
                                .setCancellable(false)
                                .setAutoDismiss(false)
                                .setDimAmount(0.5f)
                                .show();
                        // Starts the chain at the current index. postFileCallback continues it for
                        // the rest of the images.
                        thread = new ImageHandleThread();
                        thread.start();
                    } else {
                        uploadInfo();
                    }
                }
            }
        });
    }

    /**
     * Closes whatever hud refers to two seconds later, on the looper of the thread that created
     * this Handler.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After three seconds, broadcasts diaryUploadSuccessful and updateEventList, closes the HUD
     * and finishes. It is used after success and after both server refusals.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setAction("diaryUploadSuccessful");
                sendBroadcast(intent);

                //重新加载事项列表
                Intent eventIntent = new Intent();
                eventIntent.setAction("updateEventList");
                sendBroadcast(eventIntent);

                hud.dismiss();
                finish();
            }
        }, 3000);
    }

    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }

    }

    /**
     * Launches the camera only when both CAMERA and READ_EXTERNAL_STORAGE are granted. Otherwise
     * it requests both with code 1101 and returns without launching, so the user has to tap again.
     */
    public void startCamera() {
        //申请运行时权限
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

            //获得系统照相的intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //设置照片的名字
            imgName = String.valueOf(System.currentTimeMillis()) + ".png";
            //指定照片保存路径，将要保存的照片名定义为imgName
            File file = new File(Environment.getExternalStorageDirectory(), imgName);
            //Android  7.0 系统底层修改了，所以采用如下的方式换取路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imageUri = FileProvider.getUriForFile(WorkingDiaryInputActivity.this, getPackageName() + ".FileProvider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                Uri fileUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            }
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //“下次不再询问”如果勾选,回到主页面时再提示
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // With EXTRA_OUTPUT set, the camera returns no "data" thumbnail, so the path is rebuilt
            // from imgName in the external storage root.
            case TAKE_PICTURE:
                // 拍照
                if (resultCode == RESULT_OK) {
                    // This branch is taken only when the result carries both a data Uri and a
                    // "data" extra; otherwise the path is rebuilt from imgName.
                    if (data != null && data.getData() != null && data.hasExtra("data")) {
                        if (data.hasExtra("data")) {
                            Uri uri = data.getData();
                            dataList.add(uri.toString());
                            paizhaoList.add(uri.toString());
                        }
                    } else {

                        File file = new File(Environment.getExternalStorageDirectory(), imgName);
                        // The absolute path has no "http" prefix, so submit treats it as a new
                        // local file to upload.
                        dataList.add(file.getAbsolutePath());
                        paizhaoList.add(file.getAbsolutePath());
                    }
                    uploadAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    
    /**
     * Limits the gallery to 9 minus the server images already attached, matching the grid's
     * nine-cell cap. For example, 3 server images allow 6 picks.
     */
    public void showActionSheet() {
        //如果存在网络图片，则用户从相册和拍照中选择最多添加图片数
        int iconNum = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String nowStr = dataList.get(i);
                if (nowStr.startsWith("http")) {
                    iconNum++;
                }
            }
        }

        application = (MyApplication) getApplicationContext();
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9 - iconNum)
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(photoDataList) //添加过滤集合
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
                        // Indexes follow the order of the button titles: 0 opens the gallery, 1
                        // opens the camera.
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, mOnHanlderResultCallback);
                                break;

                            case 1:
                                startCamera();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Continues the upload chain: while index is within newPhotoPathList it starts compressing the
     * next image. Otherwise it resets index and submits the entry.
     */
    public void uploadPhotoOrSendEvent() {
        if (index < newPhotoPathList.size()) {
            thread = new ImageHandleThread();
            thread.start();
        } else {
            index = 0;
            uploadInfo();
        }
    }

    /**
     * 压缩当前序号的图片并保存为待上传文件，完成后通知主线程上传
     */
    class ImageHandleThread extends Thread {
        @Override
        public void run() {
            String imgPath = newPhotoPathList.get(index).replace("file://", "");
            Bitmap bitmap = getimage(imgPath);
            String saveFilePath = saveBitMapToFile(WorkingDiaryInputActivity.this, "UploadFile" + index, bitmap, true);
            // A failed decode or save yields an empty path, so postFile finds no such file and
            // stops the chain.
            file = new File(saveFilePath == null ? "" : saveFilePath);
            // The upload is handed to the main thread through mHandler with what = 1.
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sends the compressed file as a multipart post to upload.aspx. A missing file ends the whole
     * chain: the accumulators and index are reset and the HUD is closed.
     */
    public void postFile() {
        if (!file.exists()) {
            index = 0;
            namesb.setLength(0);
            pathsb.setLength(0);
            hud.dismiss();
            Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.post().addFile("", "", file).url(MyApplication.mBaseUrl + "upload.aspx").tag(this).build().execute(new postFileCallback());
    }

    /**
     * Created during the activity's construction on the main thread, so handleMessage runs there.
     * Message 1 starts postFile for the file that was just prepared.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    postFile();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class postFileCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            Gson gson = new Gson();
            String responseStr = response.body().string();
            Map map = gson.fromJson(responseStr, Map.class);
            Log.i("response-map", map.toString());
            return map;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            filesNameStr = "";
            filesPathStr = "";
            namesb.setLength(0);
            pathsb.setLength(0);
            index = 0;
            hud.dismiss();
            ImageView imageView = new ImageView(WorkingDiaryInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // index is incremented first, so it counts finished uploads, and every name but the
            // last is followed by "|". With two files, namesb is "a|" after the first; after the
            // second, "a|b" is moved into filesNameStr and the buffers are cleared.
            index++;
            Map map = (Map) response;
            String fileNameStr = (String) map.get("fileName");
            String filePathStr = (String) map.get("filePath");
            if (index < newPhotoPathList.size()) {
                namesb.append(fileNameStr + "|");
                pathsb.append(filePathStr + "|");
            } else {
                namesb.append(fileNameStr);
                pathsb.append(filePathStr);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb.toString();
                namesb.setLength(0);
                pathsb.setLength(0);
            }
            // Either compresses the next image or, once index reaches the list size, submits the
            // entry.
            uploadPhotoOrSendEvent();
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            currentProgress = index + progress;
            int currentProgess = (int) (currentProgress * 1000);
            Log.i("progress", String.valueOf(currentProgess));
            hud.setProgress(currentProgess);
        }
    }

    /**
     * Requires a non-empty title and body. Text made only of spaces passes the check.
     */
    public boolean checkDismissItem() {
        if (titleET.getText().toString().equals("")) {
            Toast.makeText(this, "标题不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (contentET.getText().toString().equals("")) {
            Toast.makeText(this, "内容不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Handles the reply to uploadInfo. The text in the "d" field picks the message shown.
     */
    public class eventUploadCallBack extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Map map = new Gson().fromJson(responseStr, Map.class);
            return (String) map.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.i("diaryError", e.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(WorkingDiaryInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            String resultStr = response.toString();
            // Two refusals are matched by exact text: the entry for today already exists, and only
            // today's entry may be edited. Both still close the screen after three seconds, the
            // same as success.
            if (resultStr.equals("您今天的日志已经记录过了")) {
                hud.dismiss();
                ImageView imageView = new ImageView(WorkingDiaryInputActivity.this);
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                        .setCustomView(imageView)
                        .setLabel("已提交过当天的工作日志,请勿重复提交!")
                        .setDimAmount(0.5f).setCancellable(false)
                        .show();
                scheduleDismissWithActivityDismiss();
            } else if (resultStr.equals("只能编辑当天的工作日志")) {
                hud.dismiss();
                ImageView imageView = new ImageView(WorkingDiaryInputActivity.this);
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                        .setCustomView(imageView)
                        .setLabel("只能编辑当天的工作日志!")
                        .setDimAmount(0.5f).setCancellable(false)
                        .show();
                scheduleDismissWithActivityDismiss();
            } else {
                hud.dismiss();
                ImageView imageView = new ImageView(WorkingDiaryInputActivity.this);
                imageView.setImageResource(R.drawable.correct);
                hud = KProgressHUD.create(WorkingDiaryInputActivity.this)
                        .setCustomView(imageView)
                        .setLabel("日志提交成功!")
                        .setDimAmount(0.5f).setCancellable(false)
                        .show();
                scheduleDismissWithActivityDismiss();
            }
        }
    }

    /**
     * Builds and posts the entry: user fields from the userInfo preferences, the mode, date, title
     * and body, plus attachment names and paths combined from kept server images and newly
     * uploaded files.
     */
    private void uploadInfo() {
        if (hud != null) {
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(this)
                .setCustomView(imageView)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f).setCancellable(false)
                .show();

        SharedPreferences sf = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginID = sf.getString("loginid", "");
        String departLoginid = sf.getString("departid", "");
        String depart = sf.getString("depart", "");
        String realName = sf.getString("realName", "");

        Map<String, String> params = new HashMap<>();
        params.put("action", type);

        String bh = "";
        // Add mode dates the entry by the chosen day offset. Edit mode keeps the bean's own bh and
        // jobDate, so the server updates the existing entry.
        String jobDate = getCurrentDateFormate(currentChooseIndex);
        if (type.equals("edit")) {
            bh = bean.getBh();
            jobDate = bean.getJobDate();
        }
        params.put("bh", bh);
        params.put("loginid", loginID);
        params.put("realName", realName);
        params.put("depart", depart);

        params.put("departLoginid", departLoginid);
        params.put("jobDate", jobDate);

        params.put("title", titleET.getText().toString());
        // Newlines become <br>. initView turns them back into line breaks through Html.fromHtml
        // when the entry is shown.
        String infoStr = contentET.getText().toString().replace("\n", "<br>");
        params.put("info", infoStr);
        params.put("visible", "私密");
        params.put("kind", "工作日志");
        params.put("source", "Android");

        String strOfOldremainNameArr = "";
        String strOfOldremainPathArr = "";
        // Only edit mode sends back the kept server images. Both lists are joined with "|" in the
        // same order, so names and paths stay paired; for example, paths [p1, p2] give "p1|p2".
        if (type.equals("edit")) {
            StringBuffer showremainpathsb = new StringBuffer();
            StringBuffer showremainnamesb = new StringBuffer();
            for (int i = 0; i < oldPhotoPathList.size(); i++) {
                if (i < oldPhotoPathList.size() - 1) {
                    showremainpathsb.append(oldPhotoPathList.get(i) + "|");
                    showremainnamesb.append(oldPhotoNameList.get(i) + "|");
                } else {
                    showremainpathsb.append(oldPhotoPathList.get(i));
                    showremainnamesb.append(oldPhotoNameList.get(i));
                    strOfOldremainPathArr = showremainpathsb.toString();
                    strOfOldremainNameArr = showremainnamesb.toString();
                    showremainpathsb.setLength(0);
                    showremainnamesb.setLength(0);
                }
            }
        }

        //如果已有图片路径不为空
        if (!strOfOldremainPathArr.equals("")) {
            //并且新图片路径也不为空
            if (filesPathStr != null && !filesPathStr.equals("")) {
                strOfOldremainNameArr = strOfOldremainNameArr + "|" + filesNameStr;
                strOfOldremainPathArr = strOfOldremainPathArr + "|" + filesPathStr;
            } else {
                //新图片路径为空，将原来空的图片路径值防止NULL
                if (strOfOldremainNameArr == null) {
                    strOfOldremainNameArr = "";
                }
                if (strOfOldremainPathArr == null) {
                    strOfOldremainPathArr = "";
                }
            }
        }
        //原来为空，直接使用新上传的文件，为NULL时置空
        else {
            // filesNameStr and filesPathStr are null when nothing was uploaded on this screen,
            // which becomes an empty field here.
            strOfOldremainNameArr = filesNameStr == null ? "" : filesNameStr;
            strOfOldremainPathArr = filesPathStr == null ? "" : filesPathStr;
        }

        params.put("filesName", strOfOldremainNameArr == null ? "" : strOfOldremainNameArr);
        params.put("filesPath", strOfOldremainPathArr == null ? "" : strOfOldremainPathArr);

        // Logs every field except the attachment lists.
        Log.i("uploadInfo", type + "," + bh + "," + loginID + "," + realName + "," + depart + "," + departLoginid + "," + jobDate + "," + titleET.getText().toString() + "," + infoStr);
        String uploadUrl = MyApplication.mBaseUrl + "jobLog.asmx/job";
        OkHttpUtils.postString().url(uploadUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params)).build().execute(new eventUploadCallBack());
    }

    /**
     * 处理图片的方法
     * 按比例缩小图片尺寸，避免bitmap过大
     */
    private Bitmap getimage(String srcPath) {
        // The first decode reads only the bounds. The sample size is the whole-number ratio of
        // width to 480 for landscape images or height to 800 for portrait ones; for example,
        // 4000x3000 gives 8 and decodes near 500x375, while 300x400 stays at 1.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are decoded and only outWidth and outHeight are
        // filled in.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 目标高度
        float ww = 480f;// 目标宽度
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // A ratio below 1 can come from integer truncation, and it is raised to 1.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩

    }

    /**
     * 处理图片的方法
     * 该方法能根据大小的100kb以下来进行处理
     */
    private Bitmap compressImage(Bitmap image) {
        // Re-encodes as JPEG, lowering quality by 20 from 100 until the output, measured in whole
        // KB, is at most 100. For example, 250 KB at 100, then 120 KB at 80, then 90 KB at 60
        // stops at quality 60; the bytes are then decoded back into a Bitmap.
        if (image == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 20;// 每次都减少20
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 按options的质量压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 into a Mssq folder, on external storage when it is
     * mounted and in the app's files directory otherwise. It returns the path, or null for a null
     * context or bitmap, an empty name, or any exception. The bitmap is recycled after writing, so
     * callers must not draw it again.
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean replaceIfExists) {
        if (context == null || bitmap == null) {
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        FileOutputStream fos = null;
        try {
            String filePath = null;

            // 保存到sd上
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "Mssq" + File.separator + fileName;

                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "Mssq" + File.separator);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {// 保存到内存上
                filePath = context.getFilesDir().getAbsolutePath() +
                        File.separator + "Mssq" + File.separator + fileName;

                File dir = new File(context.getFilesDir().getAbsolutePath() +
                        File.separator + "Mssq" + File.separator);
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }

            File file = new File(filePath);
            // 如果文件存在且不覆盖，则直接返回路径
            if (file.exists() && !replaceIfExists) {
                Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + filePath);
                return filePath;
            }
            // The old copy is deleted so the new stream starts from an empty file.
            file.delete();

            fos = new FileOutputStream(file);

            // Both branches encode JPEG at 90, whatever the file name's extension.
            if (fileName.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            fos.flush();
            bitmap.recycle();
            Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + filePath);
            return filePath;
        } catch (Exception e) {
            Log.e("FileSave", "saveDrawableToFile: " + fileName + " , error", e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.e("FileSave", "saveDrawableToFile, close error", e);
                }
            }
        }
    }

    /**
     * The grid shows dataList plus one trailing add cell, capped at 9 cells. For example, 3 items
     * give 4 cells, while 9 or more give 9 with no add cell.
     */
    public class photosGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            Log.i("回调图片数量", String.valueOf(dataList.size()));
            if (dataList.size() < 9) {
                return dataList.size() + 1;
            } else {
                return 9;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(WorkingDiaryInputActivity.this).inflate(R.layout.item_grid_photos, null);
                viewHolder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                viewHolder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Cells within dataList show an item. Their delete button is hidden in show mode.
            if (position < dataList.size()) {
                //如果不是打开查看的，则可以显示选择和删除按键,如果是则只能显示
                if (!type.equals("show")) {
                    viewHolder.imgBtn.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgBtn.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri uri = Uri.parse(dataList.get(position));
                final String oldFile = dataList.get(position);
                final String nowPath = dataList.get(position);

                // Image extensions load the path or URL itself at 240x240, and other types get a
                // fixed icon chosen by extension.
                if (oldFile.endsWith("png") || oldFile.endsWith("jpg") || oldFile.endsWith("jpeg") ||
                        oldFile.endsWith("PNG") || oldFile.endsWith("JPG") || oldFile.endsWith("JPEG") ||
                        oldFile.endsWith("bmp") || oldFile.endsWith("BMP")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(nowPath).override(240, 240).into(viewHolder.imgBtn);
                } else if (oldFile.endsWith("text") || oldFile.endsWith("txt") || oldFile.endsWith("TEXT") || oldFile.endsWith("TXT")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_txt).override(240, 240).into(viewHolder.imgBtn);
                } else if (oldFile.endsWith("htm") || oldFile.endsWith("HTM") || oldFile.endsWith("html") || oldFile.endsWith("HTML")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_common).override(240, 240).into(viewHolder.imgBtn);
                } else if (oldFile.endsWith("doc") || oldFile.endsWith("docx") || oldFile.endsWith("DOC") || oldFile.endsWith("DOCX")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_word).override(240, 240).into(viewHolder.imgBtn);
                } else if (oldFile.endsWith("xls") || oldFile.endsWith("xlsx") || oldFile.endsWith("XLS") || oldFile.endsWith("XLSX")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_excel).override(240, 240).into(viewHolder.imgBtn);
                } else if (oldFile.endsWith("pdf") || oldFile.endsWith("PDF")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_pdf).override(240, 240).into(viewHolder.imgBtn);
                } else if (oldFile.endsWith("ppt") || oldFile.endsWith("pptx") || oldFile.endsWith("PPT") || oldFile.endsWith("PPTX")) {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_ppt).override(240, 240).into(viewHolder.imgBtn);
                } else {
                    Glide.with(WorkingDiaryInputActivity.this).load(R.drawable.fj_common).override(240, 240).into(viewHolder.imgBtn);
                }
            } else {
                // The trailing add cell stays visible outside show mode and is hidden in show
                // mode.
                if (!type.equals("show")) {
                    viewHolder.imgBtn.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(WorkingDiaryInputActivity.this).load("").into(viewHolder.imgBtn);
                } else {
                    viewHolder.imgBtn.setVisibility(View.INVISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                }
            }
            // Because views are recycled, the delete listener is set or cleared on every bind so
            // show mode never keeps an old handler.
            if (type.equals("show")) {
                viewHolder.deleteBtn.setOnClickListener(null);
            } else {
                viewHolder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            }
            // The image button always gets a listener; for the add cell it opens the picker.
            viewHolder.imgBtn.setOnClickListener(new GridItemBtnListener(position));
            return convertView;
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }

    }

    /**
     * One listener per cell, shared by the image and delete buttons, which are told apart by view
     * id.
     */
    public class GridItemBtnListener implements View.OnClickListener {
        public int mPosition;
        public static final String CURRENT_POSITION = "currentPosition";
        public static final String CURRENT_LIST = "currentList";

        public GridItemBtnListener(int position) {
            mPosition = position;

        }

        @Override
        public void onClick(View v) {
            // An item cell opens its file through OpenFileUtils together with its derived name.
            // The add cell opens the gallery or camera picker.
            if (v.getId() == R.id.btn_add_photo) {
                //如果当前位置有图片，则打开该文件，否则选择图片
                if (mPosition < dataList.size()) {
                    ArrayList<String> arr = new ArrayList();
                    for (int i = 0; i < dataList.size(); i++) {
                        arr.add(dataList.get(i));
                    }
                    System.out.println("显示图片浏览器");
                    String downloadFile = dataList.get(mPosition);
                    String fileName = getFileName(downloadFile);
                    Log.i("downloadPath", downloadFile + "|" + fileName);
                    OpenFileUtils.openFile(WorkingDiaryInputActivity.this, downloadFile, fileName);
                } else {
                    System.out.println("选择图片并进行加载");
                    showActionSheet();

                }
            } else if (v.getId() == R.id.btn_delete_photo) {
                System.out.println("删除该选项对应的图片");
                String deletePhotoName = dataList.get(mPosition);
                String currentPhotoName;
                // For a server image, its relative path is found in oldPhotoPathList and the
                // matching name and path are removed, so uploadInfo no longer sends them.
                if (deletePhotoName.startsWith("http")) {
                    // 未找到匹配项时移除第一项路径
                    int removeIndex = 0;
                    for (int i = 0; i < oldPhotoPathList.size(); i++) {

                        currentPhotoName = oldPhotoPathList.get(i);
                        if (deletePhotoName.replace(MyApplication.mBaseUrlShort, "").equals(currentPhotoName)) {
                            oldPhotoNameList.remove(i);
                            removeIndex = i;
                            break;
                        }
                    }
                    oldPhotoPathList.remove(removeIndex);

                }
                // For a gallery pick, the matching PhotoInfo is removed so the next gallery open
                // no longer preselects it.
                if (deletePhotoName.startsWith("file")) {
                    int index = 0;
                    for (int i = 0; i < photoDataList.size(); i++) {
                        PhotoInfo currentPhoto = photoDataList.get(i);
                        String compareName = "file://" + currentPhoto.getPhotoPath();
                        if (deletePhotoName.equals(compareName)) {
                            index = i;
                            break;
                        }
                    }
                    Log.i("index", String.valueOf(index));
                    photoDataList.remove(index);
                }
                // Camera shots are removed from paizhaoList as well; otherwise the next gallery
                // result would append them to dataList again.
                Iterator<String> iterator = paizhaoList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(dataList.get(mPosition))) {
                        iterator.remove();
                    }
                }
                // Removed last because the steps above still read dataList.get(mPosition).
                dataList.remove(mPosition);
                Log.i("deleteCount", String.valueOf(oldPhotoPathList.size()) + "----" + String.valueOf(photoDataList.size()) + "----" + String.valueOf(dataList.size()));
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoDataList.clear();
                photoDataList.addAll(resultList);
                // 保留网络图片，再加入新选择的本地图片
                List<String> newlist = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    String str = dataList.get(i);
                    if (str.startsWith("http")) {
                        newlist.add(str);
                    }
                }
                for (int i = 0; i < photoDataList.size(); i++) {
                    PhotoInfo photo = photoDataList.get(i);
                    newlist.add("file://" + photo.getPhotoPath());
                }
                // dataList is pointed at a new list object rather than edited in place; the
                // adapter reads the field, so it sees the new list.
                dataList = newlist;
                dataList.addAll(paizhaoList);
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            Toast.makeText(WorkingDiaryInputActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Rebuilds dataList from server URLs and the returned PhotoInfo paths only. Entries in
     * paizhaoList are not appended here.
     */
    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            Log.i("count", String.valueOf(resultList.size()));
            if (resultList != null) {
                photoDataList.clear();
                photoDataList.addAll(resultList);

                // 保留网络图片，再加入新拍摄的本地图片
                List<String> newlist = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    String str = dataList.get(i);
                    if (str.startsWith("http")) {
                        newlist.add(str);
                    }
                }
                for (int i = 0; i < photoDataList.size(); i++) {
                    PhotoInfo photo = photoDataList.get(i);
                    String path = photo.getPhotoPath();
                    newlist.add("file://" + path);
                }
                // Replacing dataList with the new list leaves only server URLs and the returned
                // photos in the grid.
                dataList = newlist;
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            Toast.makeText(WorkingDiaryInputActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    };

}
