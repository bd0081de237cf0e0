/*
 * Runs one inspection form that either shows a saved record, creates a new one or edits one,
 * depending on the "type" string it gets from the launching intent or from saved state. The form
 * fields are filled from a serialized detail bean, or for a new record from a company lookup, and
 * four pickers fetch their choices from the same dictionary service. Photos live in one shared
 * list: entries starting with "http" are already on the server, and the rest are local files.
 * Submitting works as a loop: a background thread shrinks the image at the current index, the
 * main-thread handler posts it, and the upload callback advances the index until none are left.
 * Once the loop ends, the whole record is posted together with the pipe-joined file names and
 * paths, and after a success the activity broadcasts "eventUploadSuccessful" and finishes.
 */
package com.evmerel.zhhq.Safety;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.DictBean;
import com.evmerel.zhhq.Safety.Bean.ImageInfoBean;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyDetailBean;
import com.evmerel.zhhq.Safety.Bean.SafeJcDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are mutated from the main thread and, in the case of index, newPhotoPathList
 * and file, also read by ImageHandleThread, so their update order matters more than their
 * declarations suggest.
 */
public class SafeJcInputActivity extends AppCompatActivity {

    @BindView(R.id.et_jcqy)
    EditText jcqyET;
    @BindView(R.id.view_total_back)
    View totalBackView;
    @BindView(R.id.et_zgyq)
    EditText zgyqET;
    @BindView(R.id.tv_jcqk_input)
    TextView jcqkTV;
    @BindView(R.id.et_jcqk)
    EditText jcqkET;
    @BindView(R.id.et_zglsqk)
    EditText zglsqkET;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    @BindView(R.id.gv_photo)
    MyGridView photoGridView;
    @BindView(R.id.tv_jcry_input)
    TextView jcryTV;
    @BindView(R.id.tv_jclb_input)
    TextView jclbTV;
    @BindView(R.id.tv_jcrq_input)
    TextView jcrqTV;
    @BindView(R.id.tv_dj_input)
    TextView djTV;
    @BindView(R.id.tv_clzt_input)
    TextView clztTV;
    @BindView(R.id.tv_sfyqzg_input)
    TextView sfyqzgTV;
    @BindView(R.id.layout_zg)
    LinearLayout zgLayout;
    @BindView(R.id.tv_zgyq_input)
    TextView zgyqTV;
    @BindView(R.id.tv_zgqx_input)
    TextView zgqxTV;


    @BindView(R.id.et_qyfr)
    EditText qyfrET;
    @BindView(R.id.et_qydz)
    EditText qydzET;
    @BindView(R.id.et_hbzy)
    EditText hbzyET;
    @BindView(R.id.et_lxfs)
    EditText lxfsET;
    @BindView(R.id.et_xtry)
    EditText xtryET;


    /**
     * type is one of "show", "add" or "edit" and decides which request fields are sent;
     * companyLoginid is only filled in add mode and stays empty otherwise.
     */
    String type,companyLoginid = "";
    /**
     * Drives configureIsEditing and clickTimeInputTextView; it is true in add and edit mode and
     * false in show mode.
     */
    boolean isEditing = false;
    /**
     * Null in add mode, so every access to bean sits behind a check that type is "show" or "edit".
     */
    SafeJcDetailBean bean;
    /**
     * Filled by loadCompanyDetailCallback on the network thread; the response handler only reads
     * element 0.
     */
    List<SafeCompanyDetailBean> companyDetailList = new ArrayList<>();
    /**
     * Collects every image record returned by getImageSetForEntity; it is never cleared, so it
     * grows with each call to loadPicUrl.
     */
    List<ImageInfoBean> imageInfoBeanList = new ArrayList<>();

    /**
     * Single shared progress dialog; each request replaces it, and callbacks and delayed
     * dismissals act on whichever instance is current when they run.
     */
    private KProgressHUD hud;
    /**
     * Request code for the system camera intent, matched in onActivityResult.
     */
    private final static int TAKE_PICTURE = 1;
    /**
     * Name of the file the camera is told to write; it must still hold the same value when
     * onActivityResult rebuilds the path from it.
     */
    private String imgName;
    /**
     * Pipe-joined names and paths returned by the file uploads; they are written only when the
     * last image finishes uploading, read by postUploadInfo and reset to "" on any upload or
     * submit error.
     */
    String filesNameStr;
    String filesPathStr;

    /**
     * Hold the rectification deadline, requirement and progress text while the rectification
     * switch is set to "否", so switching back to "是" restores them; the two text values carry
     * "<br>" instead of line breaks.
     */
    String oldZgqxStr = "";
    String oldZgyqStr = "";
    String oldZglsqkStr = "";


    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code handed to GalleryFinal when the album is opened from the action sheet.
     */
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Camera shots are tracked on their own because the gallery callback rebuilds dataList from
     * its own selection and must append these again, and deleting a photo must drop it from here
     * too.
     */
    private List<String> paizhaoList = new ArrayList<>();   //记录本次拍照的文件路径名,以便删除
    private List<String> dataList = new ArrayList<>();
    /**
     * Current album selection; it is passed back to GalleryFinal as the preselected set so
     * reopening the album shows the same ticks.
     */
    private List<PhotoInfo> photoDataList = new ArrayList<>();
    /**
     * Parallel to oldPhotoPathList: entry i of each describes the same server file, so every
     * removal must hit both lists at the same position.
     */
    private List<String> oldPhotoNameList = new ArrayList<>();
    private List<String> oldPhotoPathList = new ArrayList<>();
    /**
     * newPhotoPathList is rebuilt from dataList on every submit click and defines how many images
     * the upload loop processes.
     */
    private List<String> newPhotoNameList = new ArrayList<>();
    private List<String> newPhotoPathList = new ArrayList<>();
    private photosGridViewAdapter uploadAdapter;
    MyApplication application;

    /**
     * A new thread object is created for every image, because a Thread can only be started once.
     */
    public ImageHandleThread thread = new ImageHandleThread();
    /**
     * Written by ImageHandleThread before it posts message 1, then read by postFile on the main
     * thread.
     */
    public File file;
    /**
     * Position in newPhotoPathList of the image being processed; it is advanced only in
     * postFileCallback.onResponse and reset to 0 when the loop ends or fails.
     */
    private int index;
    /**
     * Progress of the current file plus the number of files already finished; for example, half of
     * the second file gives 0.5 + 1 = 1.5.
     */
    private float currentProgress;
    /**
     * namesb and pathsb build the pipe-joined upload results across several callbacks and are
     * emptied once the result strings are published or an error occurs.
     */
    private StringBuffer namesb = new StringBuffer();
    private StringBuffer pathsb = new StringBuffer();


    /**
     * Toolbar menu handler; the menu is only inflated in show and edit mode, so bean is non-null
     * whenever this runs.
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if(!isEditing) {
                // Identifies the current user from the "userInfo" preferences written elsewhere;
                // missing keys fall back to "".
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                String realName = sharedPreferences.getString("realName", "");
                String loginId = sharedPreferences.getString("loginid", "");
                String xtPeople = bean.getXtPeople();
                // Editing is allowed when the user's real name appears anywhere inside the
                // inspector or assisting-staff text, or when the login id matches the poster.
                // contains is a substring test, so a realName of "X" matches checkPeople "X,Y"; an
                // empty realName matches any text.
                if(bean.getCheckPeople().contains(realName) || xtPeople.contains(realName) || loginId.equals(bean.getPoster())) {
                    new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("提示").setMessage("是否对本巡查表进行编辑?").setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Switching to "edit" makes postUploadInfo send action "edit" together
                            // with the bean's bh and companyid.
                            isEditing = true;
                            type = "edit";
                            uploadBtn.setVisibility(View.VISIBLE);
                            // Attaches the date picker to the inspection date field, which
                            // onCreate only does when editing, then hides the overlay and shows
                            // the submit button.
                            clickTimeInputTextView();
                            configureIsEditing();
                            // Redraws the grid so that getView, which reads type, shows delete
                            // buttons and the trailing add tile.
                            uploadAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    // Users who match none of the three checks only get an informational dialog.
                    new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("提示").setMessage("非本人参与的巡查表,无法进行修改!").setPositiveButton("了解", null).show();
                }
            } else {
                // A second tap while editing only shows a toast.
                Toast.makeText(SafeJcInputActivity.this, "已经处于编辑状态!", Toast.LENGTH_SHORT).show();
            }
            // Returning true marks the menu click as handled.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_jc_input);
        // Must come before any use of the @BindView fields below.
        ButterKnife.bind(this);

        // The navigation icon closes the activity without saving.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A fresh launch reads the mode from the intent; a recreated activity reads it from the
        // bundle written in onSaveInstanceState.
        if(savedInstanceState == null) {
            String passedType = intent.getStringExtra("type");
            // Read-only mode: the record comes in as a serialized SafeJcDetailBean under
            // "newJcDetailBean".
            if(passedType.equals("show")) {
                this.isEditing = false;
                this.type = "show";
                this.bean = (SafeJcDetailBean) intent.getSerializableExtra("newJcDetailBean");
            } else if(passedType.equals("add")) {
                this.isEditing = true;
                this.type = "add";
                this.companyLoginid = intent.getStringExtra("companyLoginid");
            } else if(passedType.equals("edit")) {
                this.isEditing = true;
                this.type = "edit";
                this.bean = (SafeJcDetailBean)intent.getSerializableExtra("newJcDetailBean");
            }
        } else {
            // Restores the mode saved in onSaveInstanceState.
            type = savedInstanceState.getString("type");
            if(type.equals("show")) {
                isEditing = false;
                bean = (SafeJcDetailBean) savedInstanceState.getSerializable("newJcDetailBean");
            } else if(type.equals("add")) {
                isEditing = true;
                companyLoginid = savedInstanceState.getString("companyLoginid");
            } else if(type.equals("edit")) {
                // A recreated edit session comes back read-only, so the user has to enter edit
                // mode again through the toolbar menu.
                type = "show";
                isEditing = false;
                bean = (SafeJcDetailBean) savedInstanceState.getSerializable("newJcDetailBean");
            }
        }

        //初始化各个控件
        if(type.equals("show") || type.equals("edit")) {
            // Only existing records get the edit menu; new records start editable.
            toolbar.inflateMenu(R.menu.edit_tool_bar);
            toolbar.setOnMenuItemClickListener(toolBarOnClickListener);
            // Copies the stored record into the form fields.
            this.jcqyET.setText(bean.getCheckCompany());
            this.qyfrET.setText(bean.getFarendaibiao());
            this.qydzET.setText(bean.getTrueAddress());
            this.hbzyET.setText(bean.getEqzy());
            this.lxfsET.setText(bean.getEqzyPhone());
            this.jcryTV.setText(bean.getCheckPeople());
            this.xtryET.setText(bean.getXtPeople());
            // Drops a trailing " 0:00:00" time so only the date part is shown.
            String checkTime = bean.getCheckdate().replace(" 0:00:00","");
            this.jcrqTV.setText(checkTime);
            this.jclbTV.setText(bean.getCheckkind());
            this.djTV.setText(bean.getLevel());
            String zgStr = "";
            // The server may send the rectification flag as "0"/"1" or as "否"/"是". When it is off,
            // the stored rectification values are kept in the old* fields and the visible fields
            // are cleared, so switching the flag on restores them.
            if(bean.getIszg().equals("0") || bean.getIszg().equals("否")) {
                zgLayout.setVisibility(View.GONE);
                this.oldZgyqStr = bean.getZgremarks().toString();// 用于保存刚才的限改内容
                this.oldZgqxStr = bean.getZgdate();
                this.oldZglsqkStr = bean.getZginfo();
                this.zgqxTV.setText("");
                this.zgyqET.setText("");
                this.zglsqkET.setText("");
                zgStr = "否";
            } else if(bean.getIszg().equals("1") || bean.getIszg().equals("是")){
                zgLayout.setVisibility(View.VISIBLE);
                // The first replace blanks one fixed full timestamp completely, and the second
                // strips a midnight suffix from any other date.
                this.zgqxTV.setText(bean.getZgdate().replace("1900/1/1 0:00:00","").replace(" 0:00:00",""));
                // Decoding twice handles text stored with escaped tags: "&lt;br&gt;" becomes
                // "<br>" after the first pass and a line break after the second.
                this.zgyqET.setText(Html.fromHtml(Html.fromHtml(bean.getZgremarks()).toString().toString()).toString());
                this.zglsqkET.setText(Html.fromHtml(Html.fromHtml(bean.getZginfo()).toString().toString()).toString());
                zgStr = "是";
            }
            // clzt and the rectification flag are written back as text, which is what the
            // fixed-choice pickers match against.
            this.clztTV.setText(bean.getClzt());
            this.sfyqzgTV.setText(zgStr);
            // Same double HTML decoding as the rectification fields, so stored "<br>" markup is
            // shown as line breaks.
            this.jcqkET.setText(Html.fromHtml(Html.fromHtml(bean.getContent()).toString()).toString());


        } else if(type.equals("add")) {
            // New records prefill company details from the server, start with rectification off
            // and keep the rectification block hidden.
            loadCompanyInfo();
            this.sfyqzgTV.setText("否");
            this.zgLayout.setVisibility(View.GONE);
        }
        //通用的一些属性
        this.jcqyET.setFocusableInTouchMode(false);
        // Runs in every mode but only has an effect while isEditing is true.
        clickTimeInputTextView();
        configureIsEditing();

        // The adapter has to exist before the photo lists are filled below and before loadPicUrl's
        // callback calls notifyDataSetChanged.
        this.uploadAdapter = new photosGridViewAdapter();
        this.photoGridView.setAdapter(uploadAdapter);


        // These listeners are attached in every mode, whether or not the form is editable.
        jcryTV.setOnClickListener(jcryClickListener);
        jclbTV.setOnClickListener(jclbClickListener);
        djTV.setOnClickListener(djOnClickListener);
        clztTV.setOnClickListener(hdcOnClickListener);
        sfyqzgTV.setOnClickListener(zgOnClickListener);
        jcqkTV.setOnClickListener(jcqkClickListener);
        zgyqTV.setOnClickListener(zgyqClickListener);
        // The rectification deadline uses the same date picker as the inspection date.
        zgqxTV.setOnClickListener(new TimeOnClickListener(zgqxTV));
        uploadBtn.setOnClickListener(uploadBtnClickListener);


        // Existing records get photos from two sources: the image service (asynchronously) and the
        // bean's own pipe-separated name and path fields (synchronously below). Both feed the old*
        // lists and dataList in the same way.
        if(type.equals("show") || type.equals("edit")) {
            loadPicUrl();
            this.bean.getFilesPath();
            // Both strings must be non-empty; for example, names "a|b" with paths "p/a|p/b"
            // produce two grid entries, each shown as the short base URL plus its path.
            if(!this.bean.getFilesName().equals("") && !this.bean.getFilesPath().equals("")) {
                // The pipe is escaped because split takes a regular expression, in which a bare
                // "|" means alternation.
                String[] filesName = this.bean.getFilesName().split("\\|");
                String[] filesPath = this.bean.getFilesPath().split("\\|");
                // The loop follows the path count and reads the same index from the names array,
                // so both fields are expected to hold the same number of entries.
                for(int i = 0;i < filesPath.length;i ++) {
                    this.oldPhotoNameList.add(filesName[i]);
                    this.oldPhotoPathList.add(filesPath[i]);
                    this.dataList.add(MyApplication.mBaseUrlShort + filesPath[i]);
                }
                this.uploadAdapter.notifyDataSetChanged();
            }
        }




    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves exactly the keys onCreate reads back: the mode, plus either the bean or the
        // company id.
        savedInstanceState.putString("type",this.type);
        if(this.type.equals("show") || this.type.equals("edit")) {
            savedInstanceState.putSerializable("newJcDetailBean", this.bean);
        } else if(this.type.equals("add")) {
            savedInstanceState.putString("companyLoginid",this.companyLoginid);
        }
    }

    /**
     * Parses a "yyyy/MM/dd HH:mm:ss" string and returns the milliseconds from that moment until
     * now, which are positive for past times; a string in another format makes parse throw
     * ParseException.
     */
    public long getDateDistance(String dateString) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = simpleDateFormat.parse(dateString);

        Date now = new Date(System.currentTimeMillis());
        return now.getTime()-date.getTime();
    }

    public void loadPicUrl() {
        // A non-cancellable spinner blocks the form until loadImageInfoCallback dismisses it or
        // shows an error.
        this.hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // The service expects a JSON body whose only key, entityId, holds the record's bh.
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("entityId",this.bean.getBh());
        String urlString = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString()
                .url(urlString)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestMap))
                .build()
                .execute(new loadImageInfoCallback());
    }

    /**
     * The inspector, category, inspection-text and requirement pickers all post to getDictList
     * with a different boardid and pid "0". Each one's callback turns the "list" array into a
     * string array of dictionary names and opens its own dialog.
     */
    View.OnClickListener jcryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The map is serialized by Gson into the JSON request body.
            Map<String,String> requestMap = new HashMap<String, String>();
            requestMap.put("boardid","400");
            requestMap.put("pid","0");

            //加载等待动画
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();

            String url = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(requestMap))
                    .build()
                    .execute(new JcryCallback());
        }
    };    //监察人员listener
    View.OnClickListener jclbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String,String> requestMap = new HashMap<String, String>();
            requestMap.put("boardid","410");
            requestMap.put("pid","0");

            //加载等待动画
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();

            String url = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(requestMap))
                    .build()
                    .execute(new JclbCallback());
        }
    };    //监察类别
    /**
     * Status picker with three fixed choices; the current text is preselected by exact match, and
     * -1 leaves nothing checked when the text matches none.
     */
    View.OnClickListener hdcOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] yxList = new String[]{"整改中","未整改","已整改"};
            String currentString = clztTV.getText().toString();
            int position = -1;
            for(int i = 0 ; i < yxList.length;i ++) {
                if(currentString.equals(yxList[i])) {
                    position = i;
                    break;
                }
            }
            // Picking an item writes it back and closes the dialog; dismissing without a pick
            // leaves the text unchanged.
            new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("处理状态")
                    .setSingleChoiceItems(yxList, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clztTV.setText(yxList[which]);
                            dialog.dismiss();
                        }
                    }).show();
        }
    };  //处理状态
    /**
     * Rectification switch: choosing "否" (index 1) hides and empties the rectification block, and
     * choosing "是" brings back whatever was stashed.
     */
    View.OnClickListener zgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] yxList = new String[]{"是","否"};
            String currentString = sfyqzgTV.getText().toString();
            int position = -1;
            for(int i = 0 ; i < yxList.length;i ++) {
                if(currentString.equals(yxList[i])) {
                    position = i;
                    break;
                }
            }
            new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("是否要求整改")
                    .setSingleChoiceItems(yxList, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sfyqzgTV.setText(yxList[which]);
                            // Line breaks are stored as "<br>" so that the Html.fromHtml call on
                            // restore turns them back into line breaks, matching the format
                            // onCreate stashes from the server.
                            if(which == 1) {
                                zgLayout.setVisibility(View.GONE);
                                // The fields are cleared after stashing so that postUploadInfo
                                // sends empty rectification values while the flag is off.
                                oldZgyqStr = zgyqET.getText().toString().replace("\n","<br>");// 用于保存刚才的限改内容
                                oldZgqxStr = zgqxTV.getText().toString();
                                oldZglsqkStr = zglsqkET.getText().toString().replace("\n","<br>");
                                zgqxTV.setText("");
                                zgyqET.setText("");
                                zglsqkET.setText("");
                            } else {
                                zgLayout.setVisibility(View.VISIBLE);
                                // The deadline is cleaned the same way as in onCreate, because the
                                // stash may hold a raw server date with its time suffix.
                                zgqxTV.setText(oldZgqxStr.replace("1900/1/1 0:00:00","").replace(" 0:00:00",""));
                                zgyqET.setText(Html.fromHtml(oldZgyqStr));
                                zglsqkET.setText(Html.fromHtml(oldZglsqkStr));
                            }
                            dialog.dismiss();
                        }
                    }).show();
        }
    };     //限期整改listener
    /**
     * Level picker with three fixed choices, preselected by exact match of the current text.
     */
    View.OnClickListener djOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] yxList = new String[]{"绿","黄","红"};
            String currentString = djTV.getText().toString();
            int position = -1;
            for(int i = 0 ; i < yxList.length;i ++) {
                if(currentString.equals(yxList[i])) {
                    position = i;
                    break;
                }
            }
            new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("等级")
                    .setSingleChoiceItems(yxList, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            djTV.setText(yxList[which]);
                            dialog.dismiss();
                        }
                    }).show();
        }
    };     //等级
    /**
     * Loads common inspection phrases; JcqkcyyCallback appends the chosen one to the inspection
     * text.
     */
    View.OnClickListener jcqkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String,String> requestMap = new HashMap<String, String>();
            requestMap.put("boardid","420");
            requestMap.put("pid","0");

            //加载等待动画
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();

            String url = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(requestMap))
                    .build()
                    .execute(new JcqkcyyCallback());
        }
    };      //监察情况
    /**
     * Loads common requirement phrases; ZgyqCallback appends the chosen one to the requirement
     * text.
     */
    View.OnClickListener zgyqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String,String> requestMap = new HashMap<String, String>();
            requestMap.put("boardid","430");
            requestMap.put("pid","0");

            //加载等待动画
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();

            String url = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(requestMap))
                    .build()
                    .execute(new ZgyqCallback());
        }
    };      //整改要求listener


    /**
     * Date picker bound to a single TextView. The dialog opens on today's date and writes the
     * choice back as dash-separated text, which postUploadInfo sends unchanged.
     */
    class TimeOnClickListener implements View.OnClickListener {
        TextView currentTextView;
        public TimeOnClickListener(TextView currentTextView) {
            this.currentTextView = currentTextView;
        }
        @Override
        public void onClick(View v) {
            // A new Calendar per click, so the dialog always starts on the current date rather
            // than on the field's current value.
            final Calendar c = Calendar.getInstance();
            new DatePickerDialog(SafeJcInputActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar's, so the values go into the
                    // Calendar without adjustment.
                    c.set(year, month, dayOfMonth);
                    String date = DateFormat.format("yyy-MM-dd", c).toString();
                    currentTextView.setText(date);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();

        }
    }
    /**
     * Attaches the date picker to the inspection date only while editing. New records also get
     * today's date as the default, in slash-separated form, unlike the dashes the picker writes.
     */
    private void clickTimeInputTextView() {
        if(this.isEditing) {
            this.jcrqTV.setOnClickListener(new TimeOnClickListener(this.jcrqTV));

            if(type.equals("add")) {
                //初始化时间
                CharSequence date = DateFormat.format("yyy/MM/dd", Calendar.getInstance());
                this.jcrqTV.setText(date.toString());

            }
        }
    }

    //处理当前activity是否处于编辑状态
    private void configureIsEditing() {
        // Editing mode hides totalBackView and shows the submit button.
        if(this.isEditing) {
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
        } else {
            // Read-only mode shows totalBackView at alpha 0.01, so it is present but practically
            // invisible, and hides the submit button.
            totalBackView.setVisibility(View.VISIBLE);
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the company by companyLoginid; loadCompanyDetailCallback copies name, address,
     * legal representative and the responsible person with phone from the first result into the
     * form.
     */
    public void loadCompanyInfo() {
        this.hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String urlString = MyApplication.mBaseUrl + "hqappService.asmx/companySafe_List";
        Map<String,String> requestMap = new HashMap<>();
        // The other filters and paging fields are sent empty, so the lookup relies on id alone.
        requestMap.put("companyName","");
        requestMap.put("id",this.companyLoginid);
        requestMap.put("loginid","");
        requestMap.put("departid","");
        requestMap.put("startIndex","");
        requestMap.put("number","");
        OkHttpUtils.postString()
                .url(urlString)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestMap))
                .build()
                .execute(new loadCompanyDetailCallback());
        //请求回调转向给出相关的公司信息
    }

    //调用系统相机进行拍照
    public void startCamera() {
        //1.申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The camera runs only when both camera and external-storage-read permissions are
            // granted.
            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A millisecond timestamp names each shot, and imgName keeps it so onActivityResult
            // can find the file.
            imgName = String.valueOf(System.currentTimeMillis()) + ".png";
            File photoFile = new File(Environment.getExternalStorageDirectory(), imgName);
            Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(SafeJcInputActivity.this, this.getPackageName() + ".FileProvider", photoFile) : Uri.fromFile(photoFile);
            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The result comes back in onActivityResult under TAKE_PICTURE.
            startActivityForResult(intentPhoto, TAKE_PICTURE);
        } else {
            // The rationale check is true only after an earlier denial, and then the user is told
            // they refused before.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(SafeJcInputActivity.this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            // Asks for both permissions with request code 1101; this call does not open the
            // camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);

            return;
        }
    }

    //显示相机拍摄到的照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful TAKE_PICTURE results change the photo list.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            // When EXTRA_OUTPUT is given, the camera app usually returns no data URI, so the path
            // is rebuilt from imgName in the external storage root used at launch.
            if (data == null || data.getData() == null) {
                File photofile = new File(Environment.getExternalStorageDirectory(), imgName);
                // The same path goes into dataList for display and upload and into paizhaoList so
                // that gallery refreshes and deletes can find it.
                this.dataList.add(photofile.getAbsolutePath());
                this.paizhaoList.add(photofile.getAbsolutePath());
            } else {
                // A returned URI is only used when the result also carries a "data" extra.
                if (data.hasExtra("data")) {//这里是data有返回值
                    Uri fileUri = data.getData();
                    this.dataList.add(fileUri.toString());
                    this.paizhaoList.add(fileUri.toString());
                }
            }
            uploadAdapter.notifyDataSetChanged();
        }
    }

    //打开照片或拍照成功之后显示规则
    public void showActionSheet() {
        // Counts the images already on the server so the album cannot push the server images plus
        // the album picks above 12; for example, 5 server images allow 7 picks. Camera shots are
        // not part of this count.
        int count = 0;
        if(this.dataList != null) {
            for(int i = 0 ; i < this.dataList.size();i ++) {
                if(this.dataList.get(i).startsWith("http")) {
                    count ++;
                }
            }
        }
        // The gallery configuration is stored on the application object and passed to
        // openGalleryMuti below.
        this.application = (MyApplication) getApplicationContext();
        // setSelected hands back the current album picks so they appear ticked and stay within the
        // limit.
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(12 - count)//图片选择数量
                .setEnableCamera(true)//显示拍照按钮
                .setEnableEdit(false)//显示编辑按钮
                .setEnableRotate(true)//显示旋转按钮
                .setCropSquare(true)//裁剪正方形
                .setEnablePreview(true)//显示预览按钮
                .setSelected(photoDataList)//添加过滤集合
                .build();
        // Action sheet with two choices, album and camera; tapping outside or cancel does nothing.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册","拍照")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                // Index 0 opens the album for multi-select, and index 1 starts the system camera.
                switch (index) {
                    case 0: // 打开相册
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, mOnHanlderResultCallback);

                        break;
                    case 1: //  启用相机拍照
                        startCamera();
                        break;
                }

            }
        }).show();
    }

    //相册浏览后回调
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // The album result is the complete new selection, so it replaces photoDataList instead of
        // adding to it.
        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            // A null list leaves everything unchanged.
            if(list != null) {
                photoDataList.clear();
                photoDataList.addAll(list);
                // Rebuilds dataList in a fixed order: server images first, then the album
                // selection, then camera shots. For example, 2 server images, 3 picks and 1 shot
                // give 6 entries in that order.
                List<String> newDataList = new ArrayList<>();
                for (int j = 0; j < dataList.size(); j++) {
                    String pathName = dataList.get(j);
                    if (pathName.startsWith("http")) {
                        newDataList.add(pathName);
                    }
                }
                for(int p = 0; p < photoDataList.size();p ++) {
                    newDataList.add("file://" + photoDataList.get(p).getPhotoPath());
                }
                // dataList is replaced by a new list object; the adapter reads the field on every
                // call, so it sees the new list.
                dataList = newDataList;
                // Camera shots are kept outside photoDataList, so they are appended again here or
                // they would drop off the grid.
                dataList.addAll(paizhaoList);
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            Toast.makeText(SafeJcInputActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    };
    //相机拍摄后回调
    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Unlike the album handler, this one adds to photoDataList and does not append
        // paizhaoList, so the rebuilt list holds server images followed by every PhotoInfo
        // collected so far.
        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            //list是拍照获得图片列表
            Log.i("count",String.valueOf(list.size()));
            if(list != null) {
                photoDataList.addAll(list);
                List<String> newDataList = new ArrayList<>();
                for (int j = 0; j < dataList.size(); j++) {
                    String pathName = dataList.get(j);
                    if (pathName.startsWith("http")) {
                        newDataList.add(pathName);
                    }
                }
                for(int p = 0; p < photoDataList.size();p ++) {
                    newDataList.add("file://" + photoDataList.get(p).getPhotoPath());
                }
                dataList = newDataList;

                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            Toast.makeText(SafeJcInputActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Checks the required fields in a fixed order and reports only the first one that is missing:
     * company name, inspectors, inspection date, then the deadline, which is only required while
     * rectification is "是".
     */
    public boolean checkDismissItem() {
        if(this.jcqyET.getText().toString().equals("")) {
            Toast.makeText(SafeJcInputActivity.this, "企业名不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if(this.jcryTV.getText().toString().equals("")) {
            Toast.makeText(SafeJcInputActivity.this, "监察人员不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if(this.jcrqTV.getText().toString().equals("")) {
            Toast.makeText(SafeJcInputActivity.this, "监察时间不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else if(this.sfyqzgTV.getText().toString().equals("是") && this.zgqxTV.getText().toString().equals("")) {
            // With rectification set to "是", an empty deadline blocks the submit.
            Toast.makeText(SafeJcInputActivity.this, "整改期限不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    //点击上传事件触发
    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        // Validation failures stop the submit before any upload starts.
        @Override
        public void onClick(View v) {
            if(!checkDismissItem()) {
                return;
            }
            // 重新提交时不重复上传上次收集的图片
            newPhotoPathList.clear();
            // Every non-"http" entry counts as a pending local image; the list is cleared first so
            // a second click does not upload the same images twice.
            for (int i = 0; i < dataList.size(); i++) {
                String uploadPathName = dataList.get(i);
                if (!uploadPathName.startsWith("http")) {
                    newPhotoPathList.add(uploadPathName);
                }
            }
            Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
            //加载等待动画
            if (newPhotoPathList.size() > 0) {
                // A determinate bar whose maximum is the image count times 1000, matching the
                // scale postFileCallback.inProgress uses; for example, 3 images give a maximum of
                // 3000. setAutoDismiss(false) keeps the bar open between images.
                hud = KProgressHUD.create(SafeJcInputActivity.this)
                        .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                        .setLabel("正在上传图片")
                        .setMaxProgress(newPhotoPathList.size() * 1000)
                        .setCancellable(false)
                        .setAutoDismiss(false)
                        .setDimAmount(0.5f)
                        .show();
                //开启线程处理图片
                thread = new ImageHandleThread();
                // Starts the loop at the current index, which the end of the previous loop or any
                // error has reset to 0.
                thread.start();
            } else {
                // With no new images, the record is submitted right away, carrying only the old
                // server file references.
                uploadPhotoOrSendEvent();
            }
        }
    };

    /**
     * Drives the upload loop and is called after each successful file upload. While index is
     * inside newPhotoPathList another image thread starts; otherwise index goes back to 0 and the
     * record is submitted.
     */
    public void uploadPhotoOrSendEvent() {
        if(this.index < this.newPhotoPathList.size()) {
            //再次创建新线程
            thread = new ImageHandleThread();
            thread.start();
        } else {
            //加载隐藏并且发送事件
            this.index = 0;    //重置index
            // By this point postFileCallback has already published filesNameStr and filesPathStr
            // for the last image.
            postUploadInfo(this.uploadBtn);
        }
    }


    /**
     * Brings the image thread's result back to the main thread, where the network request and
     * dialog changes are made.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means the shrunk file is ready in the file field, so it is uploaded for
            // the current index.
            if(msg.what == 1) {
                postFile(uploadBtn, index);
            } else if(msg.what == 2) {
                filesNameStr = "";
                filesPathStr = "";
                namesb.setLength(0);
                pathsb.setLength(0);
                index = 0;
                hud.dismiss();
                Toast.makeText(SafeJcInputActivity.this, "图片处理失败,请重试!", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Grid adapter over dataList with one extra add tile after the images.
     */
    public class photosGridViewAdapter extends BaseAdapter {
        /**
         * Holds the two child views so recycled cells skip findViewById.
         */
        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }
        /**
         * Shows one cell per image plus the add tile, capped at 12 cells; for example, 3 images
         * give 4 cells, and 12 images give 12 cells with no add tile.
         */
        @Override
        public int getCount() {
            Log.i("回调图片数量",String.valueOf(dataList.size()));
            // dataList is read on every call, so replacing the list object is enough as long as
            // notifyDataSetChanged follows.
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
            ViewHolder holder;
            // Standard view recycling: inflate once and keep the holder as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SafeJcInputActivity.this).inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions below the list size are real images; the last position is the add tile.
            if (position < dataList.size()) {
                // Read-only mode shows images without delete buttons.
                if(type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                }
                Uri uriToLoad = Uri.parse(dataList.get(position));
                Glide.with(SafeJcInputActivity.this)
                        .load(dataList.get(position))
                        .into(holder.imgBtn);
            } else {
                // In read-only mode the add tile is hidden completely.
                if(type.equals("show")) {
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);

                    // Loading "" into a recycled cell replaces whatever image it showed before, so
                    // the add tile does not show a stale photo.
                    Glide.with(SafeJcInputActivity.this)
                            .load("")
                            .into(holder.imgBtn);
                }
            }


            // In read-only mode the delete listener is removed, because a recycled cell may still
            // carry one from edit mode.
            if(type.equals("show")) {
                holder.deleteBtn.setOnClickListener(null);
            } else {
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            }
            // Every cell gets an image listener; GridItemBtnListener decides from the position
            // whether to preview or to add.
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(position));


            return convertView;
        }

    }

    //图片处理线程
    class ImageHandleThread extends Thread {
        @Override
        public void run() {
            // Reads index without locking. index only changes on the main thread, after this
            // thread has finished, so only one image thread is working at a time. Each upload
            // position reuses the file name "UploadFile" + index, overwritten because isCrop is
            // true.
            String imageUrlString = newPhotoPathList.get(index).replace("file://","");
            // Shrinks the image by sampling and then by JPEG quality, and saves it under
            // "UploadFile" plus the index; a failed decode gives a null bitmap, which makes
            // saveBitMapToFile return null.
            Bitmap bit = getimage(imageUrlString);
            String pathname = saveBitMapToFile(SafeJcInputActivity.this, "UploadFile" + index, bit, true);
            // A null path means no file was written, and message 2 makes the handler reset the
            // loop.
            if(pathname == null) {
                mHandler.sendEmptyMessage(2);
                return;
            }
            // The file is assigned before the message is sent, so postFile reads the file for this
            // index.
            file = new File(pathname);
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Decodes a downsampled bitmap sized for an 800 by 480 box, then compresses it by quality.
     * Returns null when the file cannot be decoded.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);
        newOpts.inJustDecodeBounds = false;
        // For example, a 3000×4000 portrait photo goes to the height branch: 4000 / 800 = 5. A
        // 1920×1080 landscape photo goes to the width branch: 1920 / 480 = 4.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Landscape or square images are scaled by width, portrait images by height; images that
        // already fit keep a factor of 1.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            // Integer truncation rounds down, so an image 1.9 times too tall is not scaled at all.
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the factor at least 1.
        if (be <= 0)
            be = 1;
        // The decoder may round the factor down to a power of two, so a factor of 5 decodes like
        // 4: 3000×4000 becomes about 750×1000.
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return bitmap == null ? null : compressImage(bitmap);
    }

    /**
     * 质量压缩方法
     */
    private Bitmap compressImage(Bitmap image) {
        // Tries JPEG quality 100, 80, 60 and so on, until the encoded size rounds down to 100 KB
        // or less; for example, 150 KB at quality 100 triggers a retry at 80.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division in KB means anything under 101 KB passes.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();//重置baos及清除旧的数据
            options -= 20;//每次都减少20
            //这里压缩options%，把压缩后的数据存放在baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //把压缩后的数据baos存放在ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The compressed bytes are decoded back into a bitmap, so the quality loss is kept in the
        // pixels that saveBitMapToFile writes out again.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片


        return bitmap;
    }


    /**
     * Click handler for one grid cell; the position is captured when getView binds the cell. A tap
     * on an existing image opens the viewer, a tap on the add tile opens the picker, and the
     * delete button removes that entry from every list that tracks it.
     */
    public class GridItemBtnListener implements View.OnClickListener {
        /**
         * The two constants below are the extra keys PhotosViewPagerActivity receives.
         */
        public int mPosition;
        public static final String CURRENT_LIST = "currentList";
        public static final String CURRENT_POSITION = "currentPosition";
        public GridItemBtnListener(int position) {
            this.mPosition = position;
        }

        public void onClick(View v) {
            if(v.getId() == R.id.btn_add_photo) {
                // The viewer gets a copy of the full list plus the tapped position, so later
                // changes to dataList do not affect it.
                if(mPosition < dataList.size()) {
                    ArrayList<String> listShow = new ArrayList<String>();
                    for(int i = 0; i < dataList.size();i ++) {
                        listShow.add(dataList.get(i));
                    }
                    System.out.println("显示图片浏览器");
                    Intent intent = new Intent(SafeJcInputActivity.this, PhotosViewPagerActivity.class);
                    intent.putExtra(CURRENT_POSITION,mPosition);
                    intent.putStringArrayListExtra(CURRENT_LIST, listShow);
                    startActivity(intent);
                } else {
                    System.out.println("选择图片并进行加载");
                    // The add tile's position equals dataList.size(), so it falls into this
                    // branch.
                    showActionSheet();
                }
            } else if(v.getId() == R.id.btn_delete_photo) {
                System.out.println("删除该选项对应的图片");
                // Removal depends on the entry type: server entries leave the old name and path
                // lists, album entries leave photoDataList, and camera entries leave paizhaoList.
                String pathString = dataList.get(mPosition);
                // Server entries are matched by stripping the short base URL and comparing with
                // the stored relative path; the name at the same position is removed so the two
                // lists stay aligned.
                if(pathString.startsWith("http")) {
                    int pathIndex = 0;
                    for (int j = 0; j < oldPhotoPathList.size(); j++) {
                        if (pathString.replace(MyApplication.mBaseUrlShort, "").equals(oldPhotoPathList.get(j))) {
                            pathIndex = j;
                            oldPhotoNameList.remove(j);
                            break;
                        }
                    }
                    oldPhotoPathList.remove(pathIndex);
                }
                if(pathString.startsWith("file")) {
                    int index = 0;
                    //photoDataList中包含此条图片
                    for(int i = 0; i < photoDataList.size();i ++) {
                        String tempString = "file://" + photoDataList.get(i).getPhotoPath();
                        if(pathString.equals(tempString)) {
                            index = i;
                            break;
                        }
                    }
                    Log.i("index", String.valueOf(index));
                    photoDataList.remove(index);
                }

                // Removes every matching camera path, including repeats.
                for (Iterator it = paizhaoList.iterator(); it.hasNext(); ) {
                    String s = (String) it.next();
                    if (s.equals(dataList.get(mPosition))) {
                        it.remove();
                    }
                }
                // Must come last, because every step above reads dataList.get(mPosition) before it
                // is removed.
                dataList.remove(mPosition);

                Log.i("deleteCount",String.valueOf(oldPhotoPathList.size()) + "----" + String.valueOf(photoDataList.size()) + "----" + String.valueOf(dataList.size()));
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Writes pBitmap as JPEG at quality 90 into an "Ljhbjc" folder, on external storage when it is
     * mounted and in the app's files directory otherwise, and returns the full path. Returns null
     * for a null context or bitmap, an empty name, or any exception.
     */
    public static String saveBitMapToFile(Context context, String pFileName, Bitmap pBitmap, boolean isCrop) {
        // These guards return before any folder is created.
        if (context == null || pBitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(pFileName)) {
            return null;
        }
        FileOutputStream out = null;
        try {
            String filePath;
            // mkdirs creates any missing parent folders on external storage; the internal branch
            // uses mkdir because the files directory already exists.
            if (Environment.getExternalStorageState().
                    equals(Environment.MEDIA_MOUNTED)) {
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "Ljhbjc" + File.separator+ pFileName;
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "Ljhbjc" + File.separator);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                filePath = context.getFilesDir().getAbsolutePath() + File.separator + "Ljhbjc" + File.separator+ pFileName;
                File file = new File(context.getFilesDir().getAbsolutePath()+ File.separator + "Ljhbjc" + File.separator);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            File file = new File(filePath);
            // Without isCrop an existing file is reused as it is and the bitmap is not written;
            // with isCrop, as ImageHandleThread calls it, the old file is deleted and rewritten.
            if (file.exists() && isCrop == false) {
                Log.i("FileSave", "saveDrawableToFile " + pFileName + " success, save path is " + filePath);
                return filePath;
            } else {
                file.delete();
                out = new FileOutputStream(file);
            }
            // Both branches write JPEG at quality 90, so the file content does not depend on the
            // name's extension.
            if (pFileName.endsWith(".jpg")) {
                pBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                pBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.flush();
            // The bitmap is recycled after writing, so callers must not use it again once this
            // method returns a path.
            pBitmap.recycle();
            Log.i("FileSave", "saveDrawableToFile " + pFileName + " success, save path is " + filePath);
            return filePath;
        } catch (Exception e) {
            Log.e("FileSave", "saveDrawableToFile: " + pFileName + " , error", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    Log.e("FileSave", "saveDrawableToFile, close error", e2);
                }
            }
        }
    }

    /*上传图片*/
    public void postFile(View view, int i) {
        // Uploads the file prepared by ImageHandleThread as a multipart form to upload.aspx;
        // postFileCallback continues the loop from the response.
        String url = MyApplication.mBaseUrl + "upload.aspx";
        // If the file has disappeared, a toast is shown and no request is sent.
        if (!this.file.exists()) {
            Toast.makeText(SafeJcInputActivity.this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is tagged with the activity.
        OkHttpUtils.post()
                .addFile("", "", this.file)
                .url(url)
                .tag(this)
                .build()
                .execute(new postFileCallback());
    }

    /**
     * Builds the whole record as a flat JSON map and posts it to eq_check; eventUploadCallBack
     * reports the result. It is always the last step of a submit, after all new images are
     * uploaded.
     */
    public void postUploadInfo(View view) {
        if(this.hud != null) {
            this.hud.dismiss();
        }
        // Replaces any upload bar with a non-cancellable dialog that stays until the submit
        // callback swaps it.
        ImageView gou = new ImageView(this);
        gou.setImageResource(R.drawable.suprise);
        this.hud = KProgressHUD.create(this)
                .setCustomView(gou)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();

        //整合查询监察表所需数据
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The poster and department come from the stored login.
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        String depart = sharedPreferences.getString("depart", "");
        String realName = sharedPreferences.getString("realName","");

        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("action",this.type);
        // New records send an empty bh and the company id from the intent; edits send the bean's
        // own bh and company id.
        String bh = "";
        String companyid = this.companyLoginid;
        if(this.type.equals("edit")) {
            bh = this.bean.getBh();
            companyid = this.bean.getCompanyid();
        }
        requestMap.put("bh",bh);
        requestMap.put("companyid",companyid);
        requestMap.put("checkPeople",this.jcryTV.getText().toString());
        requestMap.put("eqzy",this.hbzyET.getText().toString());
        requestMap.put("eqzyPhone",this.lxfsET.getText().toString());
        requestMap.put("xtPeople",this.xtryET.getText().toString());
        requestMap.put("contactWay","");
        requestMap.put("farendaibiao",this.qyfrET.getText().toString());
        requestMap.put("checkdate",this.jcrqTV.getText().toString());
        requestMap.put("checkkind",this.jclbTV.getText().toString());
        requestMap.put("level",this.djTV.getText().toString());

        // Line breaks become "<br>", the reverse of the Html.fromHtml decoding used when the
        // record is displayed.
        requestMap.put("content",this.jcqkET.getText().toString().replace("\n","<br>"));    //要替换
        requestMap.put("zgremarks",this.zgyqET.getText().toString().replace("\n","<br>"));
        requestMap.put("zginfo",this.zglsqkET.getText().toString().replace("\n","<br>")); //要替换

        requestMap.put("clzt",this.clztTV.getText().toString());
        requestMap.put("checkCompany",this.jcqyET.getText().toString());
        requestMap.put("trueAddress",this.qydzET.getText().toString());


        requestMap.put("poster",loginid);
        requestMap.put("depart",departid);
        requestMap.put("checkobj","");
        // iszg is "1" only for "是"; the deadline is sent only in that case, so a stale deadline is
        // never sent while rectification is off.
        String iszg = "0", zgdate ="";
        if(this.sfyqzgTV.getText().toString().equals("否")) {
            iszg = "0";
        } else if(this.sfyqzgTV.getText().toString().equals("是")) {
            iszg = "1";
            zgdate = this.zgqxTV.getText().toString();
        }

        requestMap.put("iszg",iszg);
        requestMap.put("source","android");
        requestMap.put("zgdate",zgdate);
        requestMap.put("posttime",DateFormat.format("yyy/MM/dd HH:mm:ss",Calendar.getInstance()).toString());
        requestMap.put("drNum","");
        requestMap.put("x","");
        requestMap.put("y","");

        //新旧结合解决(先将旧的初始化,然后改变fileNameStr和filePathStr)
        String oldPathStr = "";
        String oldNameStr = "";
        // In edit mode, the remaining server photos are joined with "|"; for example, paths [p1,
        // p2] give "p1|p2". The joined strings are only set at the last element, so an empty list
        // leaves them "".
        if(this.type.equals("edit")) {
            StringBuffer tempPath = new StringBuffer("");
            StringBuffer tempName = new StringBuffer("");
            for (int j = 0; j < oldPhotoPathList.size(); j++) {
                if (j < oldPhotoPathList.size() - 1) {
                    tempPath.append(oldPhotoPathList.get(j) + "|");
                    tempName.append(oldPhotoNameList.get(j) + "|");
                } else {
                    tempPath.append(oldPhotoPathList.get(j));
                    tempName.append(oldPhotoNameList.get(j));
                    oldPathStr = tempPath.toString();
                    oldNameStr = tempName.toString();
                    tempPath.setLength(0);
                    tempName.setLength(0);
                }
            }
        }
        //单独放入filepath字段和filename字段
        String upPhotoNameString = "";
        String upPhotoPathString = "";
        // Merges old and new references: both present gives old + "|" + new, only old gives old,
        // otherwise new or "". For example, old "p1" and new "n1|n2" give "p1|n1|n2".
        if(!oldPathStr.equals("") && this.filesPathStr != null && !this.filesPathStr.equals("")) {
            upPhotoNameString = oldNameStr + "|" +this.filesNameStr;
            upPhotoPathString = oldPathStr + "|" +this.filesPathStr;
        } else if(!oldPathStr.equals("")){
            upPhotoNameString = oldNameStr;
            upPhotoPathString = oldPathStr;
            if(upPhotoNameString == null) {
                upPhotoNameString = "";
            }
            if(upPhotoPathString == null) {
                upPhotoPathString = "";
            }
        } else {
            upPhotoNameString = this.filesNameStr;
            upPhotoPathString = this.filesPathStr;
            if(upPhotoNameString == null) {
                upPhotoNameString = "";
            }
            if(upPhotoPathString == null) {
                upPhotoPathString = "";
            }
        }


        // Names and paths are sent as two separate pipe-joined strings whose positions correspond.
        requestMap.put("filesName",upPhotoNameString);
        requestMap.put("filesPath",upPhotoPathString);

        Log.i("filesPathStr", upPhotoPathString);

        //将各个参数的数据放入数组进行打包传输
        String url = MyApplication.mBaseUrl + "hqappService.asmx/eq_check";
        // The map is serialized into the JSON request body.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestMap))
                .build()
                .execute(new eventUploadCallBack());
    }




/********************************************Callbacks********************************************************/
    public class loadImageInfoCallback extends Callback<Object> {
        /**
         * Runs off the main thread. The service wraps its result in a "d" property whose value is
         * itself a JSON string, so the text is parsed twice: once by Gson into a map, then by
         * JSONObject to reach "imageInfoSet".
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            Log.i("firstResponse",responseMap.toString());
            String responseString = (String) responseMap.get("d");
            Log.i("companylist",responseString);

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("imageInfoSet");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jsonArray.get(i);
                ImageInfoBean responseBean = new Gson().fromJson(itemObject.toString(), ImageInfoBean.class);
                imageInfoBeanList.add(responseBean);
            }
            return imageInfoBeanList;
        }

        /**
         * On failure the spinner is replaced by an error dialog that scheduleDismiss closes after
         * two seconds; the photo list keeps whatever the bean itself provided.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            hud.dismiss();
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
                    .setLabel("图片加载失败!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        /**
         * Runs on the main thread and fills the same lists as the bean's file fields in onCreate.
         */
        @Override
        public void onResponse(Object response, int id) {
            List<ImageInfoBean> responseList = (List<ImageInfoBean>) response;
            hud.dismiss();
            if(responseList.size() > 0) {
                for(int i = 0 ; i < responseList.size();i ++) {
                    ImageInfoBean bean = responseList.get(i);
                    String pathString = bean.getPath();
                    // Paths may come back with or without the short base URL; stripping it first
                    // means both forms are stored as a relative path and shown as base plus path.
                    if(bean.getPath().startsWith(MyApplication.mBaseUrlShort)) {
                        pathString = pathString.replace(MyApplication.mBaseUrlShort,"");
                    }
                    oldPhotoNameList.add(bean.getName());
                    oldPhotoPathList.add(pathString);
                    dataList.add(MyApplication.mBaseUrlShort + pathString);
                }
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Same double parse as the image callback, reading the "list" array of company records into
     * companyDetailList.
     */
    public class loadCompanyDetailCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            Log.i("firstResponse",responseMap.toString());
            String responseString = (String) responseMap.get("d");
            Log.i("companylist",responseString);

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jsonArray.get(i);
                SafeCompanyDetailBean responseBean = new Gson().fromJson(itemObject.toString(), SafeCompanyDetailBean.class);
                companyDetailList.add(responseBean);

            }

            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            hud.dismiss(); ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<SafeCompanyDetailBean> responseList = (List<SafeCompanyDetailBean>) response;
            hud.dismiss();
            if(responseList.size() > 0) {
                // Takes the first record of the shared list; responseList is that same list
                // object, so the size check covers it.
                SafeCompanyDetailBean bean = companyDetailList.get(0);
                jcqyET.setText(bean.getCompanyName());
                qydzET.setText(bean.getRegAddress());
                qyfrET.setText(bean.getLegalRepresentative());
                lxfsET.setText(bean.getSafefzrPhone());
                hbzyET.setText(bean.getSafefzr());
            }
        }
    }

    /**
     * Inspection-phrase picker. The list is parsed into dictionary names off the main thread, and
     * on the main thread one choice is appended to the inspection text.
     */
    public class JcqkcyyCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            String responseString = (String) responseMap.get("d");

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            // The array has one name per "list" element in server order; an empty list gives an
            // empty array, which onResponse reports with a toast.
            String[] nameList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jsonArray.get(i);
                DictBean responseBean = new Gson().fromJson(itemObject.toString(), DictBean.class);
                nameList[i] = responseBean.getDictName();
            }

            return nameList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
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
            final String[] locationList = (String[])response;
            // No phrases means only a toast and no dialog.
            if(locationList.length == 0) {
                Toast.makeText(SafeJcInputActivity.this,"未获取到监察情况常用语列表!",Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("监察情况常用语")
                        .setSingleChoiceItems(locationList, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty field takes the phrase as it is; otherwise the phrase
                                // is added after a blank line, for example "A" then "B" becomes
                                // "A\n\nB".
                                if(jcqkET.getText().toString().equals("")) {
                                    jcqkET.setText(locationList[which]);
                                } else {
                                    jcqkET.setText(jcqkET.getText().toString() + "\n\n" + locationList[which]);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }

    /**
     * Requirement-phrase picker, parsed the same way as the inspection phrases but appending to
     * the rectification requirement text.
     */
    public class ZgyqCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            String responseString = (String) responseMap.get("d");

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            String[] nameList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jsonArray.get(i);
                DictBean responseBean = new Gson().fromJson(itemObject.toString(), DictBean.class);
                nameList[i] = responseBean.getDictName();
            }

            return nameList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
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
            final String[] locationList = (String[])response;
            if(locationList.length == 0) {
                Toast.makeText(SafeJcInputActivity.this,"未获取到整改要求常用语列表!",Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("整改要求常用语")
                        .setSingleChoiceItems(locationList, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same append rule as the inspection text: the phrase alone, or
                                // after a blank line when text already exists.
                                if(zgyqET.getText().toString().equals("")) {
                                    zgyqET.setText(locationList[which]);
                                } else {
                                    zgyqET.setText(zgyqET.getText().toString() + "\n\n" + locationList[which]);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }

    /**
     * Inspector picker. It uses a multi-choice dialog and writes the checked names back as a
     * comma-separated list.
     */
    public class JcryCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            String responseString = (String) responseMap.get("d");

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            String[] nameList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jsonArray.get(i);
                DictBean responseBean = new Gson().fromJson(itemObject.toString(), DictBean.class);
                nameList[i] = responseBean.getDictName();
            }

            return nameList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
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
            final String[] locationList = (String[])response;
            if(locationList.length == 0) {
                Toast.makeText(SafeJcInputActivity.this,"未获取到监察人员列表!",Toast.LENGTH_SHORT).show();
            } else {
                // Names already in the field are pre-ticked by substring test, so a field "X,Y"
                // ticks both X and Y.
                final boolean[] checkedItems = new boolean[locationList.length];
                String currentSelected = jcryTV.getText().toString();
                for(int i = 0;i < locationList.length;i ++) {
                    if(currentSelected.contains(locationList[i])) {
                        checkedItems[i] = true;
                    } else {
                        checkedItems[i] = false;
                    }
                }
                // Ticks are tracked in checkedItems as the user toggles them, and only "确定" writes
                // them back; "取消" leaves the field unchanged.
                AlertDialog.Builder multiBuilder = new AlertDialog.Builder(SafeJcInputActivity.this)
                        .setTitle("监察人员")
                        .setMultiChoiceItems(locationList, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                if(isChecked) {
                                    checkedItems[which] = true;
                                } else {
                                    checkedItems[which] = false;
                                }
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joins the ticked names in list order and drops the trailing comma; for
                        // example, ticks on A and C of [A, B, C] give "A,C". With nothing ticked,
                        // the field is set to "".
                        String result = "";
                        for(int i = 0;i < checkedItems.length;i++) {
                            if(checkedItems[i]) {
                                result = result + locationList[i] + ",";
                            }
                        }
                        if(result.endsWith(",")) {
                            result = result.substring(0,result.length() - 1);
                        }
                        jcryTV.setText(result);
                    }
                }).setNegativeButton("取消",null);
                multiBuilder.show();
            }
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }
    /**
     * Category picker with single choice. The current category is preselected by exact match, and
     * -1 is used when it matches no entry.
     */
    public class JclbCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            String responseString = (String) responseMap.get("d");

            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            String[] nameList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jsonArray.get(i);
                DictBean responseBean = new Gson().fromJson(itemObject.toString(), DictBean.class);
                nameList[i] = responseBean.getDictName();
            }

            return nameList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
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
            final String[] locationList = (String[])response;
            if(locationList.length == 0) {
                Toast.makeText(SafeJcInputActivity.this,"未获取到监察类别列表!",Toast.LENGTH_SHORT).show();
            } else {
                // The index starts at -1, so a field whose text is not in the list opens with
                // nothing selected.
                int index = -1;
                String currentString = jclbTV.getText().toString();
                for(int i = 0;i < locationList.length;i ++) {
                    if(currentString.equals(locationList[i])) {
                        index = i;
                        break;
                    }
                }
                // A pick replaces the category text and closes the dialog.
                new AlertDialog.Builder(SafeJcInputActivity.this).setTitle("监察类别")
                        .setSingleChoiceItems(locationList, index, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jclbTV.setText(locationList[which]);
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }

    /**
     * Handles the final record submit.
     */
    public class eventUploadCallBack extends Callback<Object> {

        /**
         * The unwrapped "d" string is returned but never inspected; onResponse runs for any
         * response the HTTP layer accepts.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            return (String) responseMap.get("d");
        }

        /**
         * On failure the uploaded-file strings are cleared, so a retry rebuilds them from a fresh
         * round of image uploads.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            filesNameStr = "";
            filesPathStr = "";
            hud.dismiss();
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        /**
         * Shows a success dialog, then scheduleDismissWithActivityDismiss broadcasts and closes
         * the activity three seconds later.
         */
        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ImageView gou = new ImageView(SafeJcInputActivity.this);
            gou.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(gou)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }

    /**
     * Handles each single-file upload. The response map must carry "fileName" and "filePath", and
     * each success moves the loop to the next image.
     */
    public class postFileCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            Map<String,Object> responseMap = new Gson().fromJson(jsonString, Map.class);
            Log.i("response-map",responseMap.toString());
            return responseMap;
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
            ImageView cha = new ImageView(SafeJcInputActivity.this);
            cha.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(SafeJcInputActivity.this)
                    .setCustomView(cha)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The index is incremented first, so comparing it with the list size tells whether
            // this was the last image. For 3 images the builders hold "n1|", then "n1|n2|", then
            // "n1|n2|n3", which is published to filesNameStr; paths follow the same pattern.
            index ++;
            Map<String,Object> responseMap = (Map<String,Object>)response;
            String fileName = (String)responseMap.get("fileName");
            String filePath = (String)responseMap.get("filePath");
            if(index < newPhotoPathList.size()) {
                namesb.append(fileName + "|");
                pathsb.append(filePath + "|");
            } else {
                // On the last image, the joined strings are published for postUploadInfo and the
                // builders are emptied for the next submit.
                namesb.append(fileName);
                pathsb.append(filePath);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb.toString();
                namesb.setLength(0);
                pathsb.setLength(0);
            }
            uploadPhotoOrSendEvent();
        }

        /**
         * Receives the fraction of the current file sent so far, from 0 to 1.
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            // Adding the finished-file count and scaling by 1000 matches the bar's maximum; for
            // example, the second of 3 files at 0.5 gives 1500 of 3000.
            currentProgress = progress + index;
            int progressToInt = (int)(currentProgress * 1000f);
            Log.i("progress",String.valueOf(progressToInt));
            hud.setProgress(progressToInt);
        }
    }

    /** 延时关闭加载框 **/
    private void scheduleDismiss() {
        // Closes whichever dialog hud refers to two seconds from now; the Handler is bound to the
        // calling thread's Looper, which is the main thread for every caller here.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    /**
     * Waits three seconds so the success dialog can be seen, then broadcasts
     * "eventUploadSuccessful", dismisses the dialog and closes the form.
     */
    private void scheduleDismissWithActivityDismiss() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The broadcast carries only the action and no extras.
                Intent intentBroadCast = new Intent();
                intentBroadCast.setAction("eventUploadSuccessful");
                sendBroadcast(intentBroadCast);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }
}
