/*
 * Lets a user write and submit a text reply to a process record, with up to nine attached images,
 * in an Android activity. On start it reads the record keys from the launching Intent and loads
 * stock replies into a spinner. In edit mode it also fetches the existing reply and its
 * server-side images into the photo grid. Pressing upload sends the locally chosen images one at a
 * time: a background thread shrinks and saves each one, a Handler moves back to the main thread to
 * post it, and the upload callback advances the shared index until all are sent. Only then does
 * setShenPi join the old and new server file names and paths with "|" and post the reply,
 * broadcasting a list refresh on success.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.bean.ChangYongYuBean;
import com.evmerel.zhhq.Gwnz.bean.GwBianJiBean;
import com.evmerel.zhhq.Gwnz.bean.SetYiDuBean;
import com.evmerel.zhhq.Gwnz.utils.DialogUtils;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *批示答复页面
 */
public class GwDfDetialActivity extends BaseActivity implements AdapterView.OnItemSelectedListener{
    private TextView tvTitle,tvTypeName,tv_fssm,tv_fsdx,tv_fssj;
    private EditText etNr;
    private MyGridView myGridView;
    private Spinner spCyy;
    private List<String> dataList=new ArrayList<>();
    private List<PhotoInfo> photoDataList=new ArrayList<>();
    /**
     * Relative names and paths of images already on the server, kept index-aligned so that
     * deleting a grid entry can remove the matching name and path together.
     */
    private List<String> oldPhotoNameList=new ArrayList<>();
    private List<String> oldPhotoPathList=new ArrayList<>();
    private List<String> newPhotoNameList=new ArrayList<>();
    /**
     * Local images queued for upload, rebuilt on each upload press; ImageHandleThread reads the
     * entry at index from it.
     */
    private List<String> newPhotoPathList=new ArrayList<>();
    private CheckBox cbDxtx;
    private String bh;
    private String processID;
    /**
     * Collect uploaded names and paths across the upload callbacks until the last one, then are
     * copied into filesNameStr and filesPathStr and cleared.
     */
    private StringBuffer namesb=new StringBuffer();
    private StringBuffer pathsb=new StringBuffer();
    private List<String> listCy=new ArrayList<>();
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private ArrayAdapter<String> adapterCyy;
    private photosGridViewAdapter uploadAdapter;
    private MyApplication application;
    private KProgressHUD hud;
    private float currentProgress;
    /**
     * Position of the image currently being processed or uploaded. It is written only on the main
     * thread, and a new worker thread starts only after the previous upload response, so each
     * thread sees a settled value.
     */
    private int index;
    private static final int TAKE_PICTURE = 1;
    private String imgName;
    /**
     * Keeps camera shots in their own list because the gallery callback rebuilds dataList from
     * scratch and re-adds these afterwards.
     */
    private List<String> paizhaoList=new ArrayList<>();//摄像头拍照后返回的路径，因为data里面的都是file开头
    private ArrayList<String> listPhoto=new ArrayList<>();
    private ArrayList<String> listPhotoName=new ArrayList<>();
    private ArrayList<PhotoInfo> listPh=new ArrayList<>();
    /**
     * Stays "edit" unless the Intent supplies another non-empty value. "edit" triggers getData,
     * and "show" hides the delete buttons and the add cell in the grid.
     */
    String type="edit";

    @Override
    protected int getLyaoutId() {
        return R.layout.gwdf_activity_layout;
    }

    @Override
    protected void initView() {
        application= (MyApplication) getApplicationContext();
        tvTitle= (TextView) findViewById(R.id.tv_navi_titile);
        etNr= (EditText) findViewById(R.id.tv_pi_nrzy);
        tvTypeName= (TextView) findViewById(R.id.tv_type_name);
        myGridView= (MyGridView) findViewById(R.id.gv_detail_up_file);
        spCyy= (Spinner) findViewById(R.id.sp_df_changyong);
        cbDxtx= (CheckBox) findViewById(R.id.cb_gwdf_dxtx);
        String kind= SharedPreferencesHelper.getString(this,"kind","");
        // The stored role is parsed as an integer. Together with kind it sets the cbDxtx default:
        // role 80 asks the server through login, role 90 forces it unchecked, and other roles keep
        // the layout's default state.
        int role= Integer.parseInt(SharedPreferencesHelper.getString(this,"role",""));
        if (TextUtils.equals(kind,"个人用户")&&role==80) {
            login(SharedPreferencesHelper.getString(this,"sendRealName",""));
        }
        if (TextUtils.equals(kind,"个人用户")&&role==90) {
            cbDxtx.setChecked(false);
        }
        tv_fssm= (TextView) findViewById(R.id.tv_kzbx_fssm);
        tv_fsdx= (TextView) findViewById(R.id.tv_fsdx);
        tv_fssj= (TextView) findViewById(R.id.tv_fssj);
    }



    @Override
    protected void initData() {
        processID=getIntent().getStringExtra("processID");
        bh=getIntent().getStringExtra("bh");
        String title=getIntent().getStringExtra("title");
        // The "edit" extra replaces type only when it is non-empty, so a missing extra keeps
        // "edit" and still loads the existing reply.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("edit"))) {
            type= getIntent().getStringExtra("edit");
        }
        tvTitle.setText(title+"");
        // The content label depends only on whether the title contains "批示"; any other title gets
        // the "答复内容" label.
        if (title.contains("批示")) {
            tvTypeName.setText("批示内容");
        } else {
            tvTypeName.setText("答复内容");
        }

        // The placeholder must sit at position 0, because onItemSelected ignores that position and
        // getCyy appends real phrases after it.
        listCy.add("-----选择常用回复-----");
        uploadAdapter=new photosGridViewAdapter();
        myGridView.setAdapter(uploadAdapter);
        adapterCyy=new ArrayAdapter<>(this, R.layout.spinner_item_layout_df,listCy);
        spCyy.setAdapter(adapterCyy);
        // getCyy runs asynchronously and fills the spinner later; getData is independent of it and
        // only runs in edit mode.
        getCyy();
        if (TextUtils.equals(type,"edit")) {
            getData();
        }

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared first so that pressing again after a failure does not queue
                // duplicates. Entries starting with "http" are skipped because those images are
                // already referenced through oldPhotoPathList.
                newPhotoPathList.clear();
                for(int i=0;i<dataList.size();i++){
                    String data =dataList.get(i);
                    if (!data.startsWith("http")) {
                        newPhotoPathList.add(data);
                    }
                }
                Log.i("uploadPhotoCount",String.valueOf(newPhotoPathList.size()));
                if (newPhotoPathList.size() > 0) {
                    // Each queued file gets 1000 progress units to match the scale used in
                    // inProgress; three files give a maximum of 3000.
                    hud = KProgressHUD.create(GwDfDetialActivity.this)
                            .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                            .setLabel("正在上传图片")
                            .setMaxProgress(newPhotoPathList.size() * 1000)
                            .setCancellable(false)
                            .setAutoDismiss(false)
                            .setDimAmount(0.5f)
                            .show();
                    // Only the first image is handled here. Later images are started by
                    // uploadPhotoOrSendEvent after each upload response, and a fresh Thread is
                    // created each time because a Thread can only be started once.
                    thread = new ImageHandleThread();
                    thread.start();
                } else {
                    // With nothing new to upload, the reply is posted straight away using whatever
                    // filesNameStr and filesPathStr currently hold, which may be null and are then
                    // treated as empty.
                    setShenPi();
                }

            }
        });

        spCyy.setOnItemSelectedListener(this);
    }

    private void setShenPi() {
        String nr=etNr.getText().toString().trim();
        String oldPhotoPathStr ="";
        String oldPhotoNameStr ="";
        if (TextUtils.isEmpty(nr)) {
            nr="";
        }
        // In edit mode the remaining server images are joined with "|". The local StringBuffers
        // shadow the fields of the same name, so the upload accumulators stay untouched. The
        // strings are assigned only at the last element, so an empty list leaves both as "".
        // Example: paths [a.jpg, b.jpg] become "a.jpg|b.jpg".
        if (type.equals("edit")) {
            final StringBuffer pathsb=new StringBuffer();
            final StringBuffer namesb=new StringBuffer();
            for (int i = 0; i < oldPhotoPathList.size(); i++) {
                if (i < oldPhotoPathList.size() - 1) {
                    pathsb.append(oldPhotoPathList.get(i)+"|");
                    namesb.append(oldPhotoNameList.get(i)+"|");

                } else {
                    pathsb.append(oldPhotoPathList.get(i));
                    namesb.append(oldPhotoNameList.get(i));
                    oldPhotoPathStr =pathsb.toString();
                    oldPhotoNameStr= namesb.toString();

                    pathsb.setLength(0);
                    namesb.setLength(0);

                }
            }
        }
        // Merges the old and new file strings the same way for names and paths, so the server can
        // pair them by position. Example: old "a.jpg|b.jpg" plus uploaded "c.jpg" gives
        // "a.jpg|b.jpg|c.jpg". With no old images the uploaded strings are used alone, or "" when
        // null.
        if (!oldPhotoPathStr.equals("")) {
            if (filesPathStr !=null&&!filesPathStr.equals("")) {
                oldPhotoNameStr +="|"+filesNameStr;
                oldPhotoPathStr +="|"+filesPathStr;
            } else {
                if (oldPhotoNameStr ==null){
                    oldPhotoNameStr ="";
                }
                if (oldPhotoPathStr ==null) {
                    oldPhotoPathStr ="";
                }

            }
        } else {
            oldPhotoNameStr =filesNameStr;
            if (oldPhotoNameStr ==null){
                oldPhotoNameStr ="";
            }
            oldPhotoPathStr =filesPathStr;
            if (oldPhotoPathStr ==null){
                oldPhotoPathStr ="";
            }

        }

        String loginId=SharedPreferencesHelper.getString(this,"loginid","");
        if (TextUtils.isEmpty(loginId)) {
            loginId="";
        }
        final KProgressHUD dialog = DialogUtils.showDia(GwDfDetialActivity.this, "加载中...");
        if (TextUtils.isEmpty(processID)) {
            processID="";
        }
        if (TextUtils.isEmpty(bh)) {
            bh="";
        }
        // The checkbox becomes "1" when checked and "0" otherwise; dxnr1 is always sent empty.
        String ifdxtx1="";
       if (cbDxtx.isChecked()) {
           ifdxtx1="1";
       }else {
           ifdxtx1="0";
       }
        // The request body is the JSON form of this flat string map; blank bh and processID are
        // sent as "" rather than omitted.
        Map<String,String> map=new HashMap<>();
        map.put("bh",bh);
        map.put("processID",processID);
        map.put("recContent",nr);
        map.put("filesName",oldPhotoNameStr);
        map.put("filesPath",oldPhotoPathStr);
        map.put("source","android");
        map.put("ifdxtx1",ifdxtx1);
        map.put("dxnr1","");
        map.put("loginid",loginId);
        Log.e("string","map="+map);
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.SET_DAFU)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The server wraps the real result as a JSON string under "d", so the
                            // body is parsed twice: first as a map, then the "d" string as
                            // SetYiDuBean.
                            String string=response.body().string();
                            Log.e("string","string="+string);
                            Gson gson=new Gson();
                            Map map=gson.fromJson(string,Map.class);
                            string= (String) map.get("d");
                            Log.e("string","string="+string);
                            SetYiDuBean bean=gson.fromJson(string,SetYiDuBean.class);
                            return bean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            Log.e("string","e="+e.toString());
                            Toast.makeText(GwDfDetialActivity.this,"网络错误！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            dialog.dismiss();
                            SetYiDuBean bean= (SetYiDuBean) response;
                            boolean flag=bean.isFlag();
                            // On success two broadcasts go out ("com.refrashlist" and "com.finsh")
                            // before finishing, so any registered receivers can refresh or close
                            // related screens.
                            if (flag) {
                                Toast.makeText(GwDfDetialActivity.this,"操作成功！",Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent("com.refrashlist");
                                sendBroadcast(intent);
                                sendBroadcast(new Intent("com.finsh"));
                                finish();
                            } else {
                                Toast.makeText(GwDfDetialActivity.this,"操作失败！",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
            Log.e("string","e="+e.toString());
            Toast.makeText(this,"数据出错！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void back() {
        // Routes the toolbar's navigation icon through the same discard confirmation as the
        // hardware back key.
        Toolbar toolbar= (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDia();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showDia();
    } private void showDia() {
        // Only the positive button finishes the activity; cancelling keeps the unsaved text and
        // images.
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定放弃编辑？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     *获取待答复与已答复数据
     */
    private void getData() {
        // Only id is filled in; the other filters are sent blank. The first item of the returned
        // list is taken as this record's reply.
        final KProgressHUD dialog = DialogUtils.showDia(GwDfDetialActivity.this, "加载中...");
        if (TextUtils.isEmpty(processID)) {
            processID="";
        }
        Map<String,String> map=new HashMap<>();
        map.put("id",processID);
        map.put("bh","");
        map.put("startIndex","");
        map.put("number","");
        map.put("recLoginid","");
        map.put("sendLoginid","");
        map.put("recRole","");
        Log.e("string","map="+map);
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_INFOR_CHULI_LIST)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string=response.body().string();
                            Log.e("string","string="+string);
                            Gson gson=new Gson();
                            Map map=gson.fromJson(string,Map.class);
                            string= (String) map.get("d");
                            Log.e("string","string="+string);
                            GwBianJiBean bianJiBean=gson.fromJson(string,GwBianJiBean.class);
                            List<GwBianJiBean.ListBean> types=bianJiBean.getList();
                            return types;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            Log.e("string","e="+e.toString());
                            Toast.makeText(GwDfDetialActivity.this,"网络错误！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            dialog.dismiss();
                            List<GwBianJiBean.ListBean> types= (List<GwBianJiBean.ListBean>) response;
                            // An empty or null list leaves the form blank and shows the failure
                            // toast.
                            if (types!=null&&types.size()>0) {
                                GwBianJiBean.ListBean bean=types.get(0);
                                setData(bean);

                            } else {
                                Toast.makeText(GwDfDetialActivity.this,"操作失败！",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
            Log.e("string","e="+e.toString());
            Toast.makeText(this,"数据出错！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fields that come back empty keep their layout defaults instead of being overwritten.
     */
    private void setData(GwBianJiBean.ListBean bean) {
        if (!TextUtils.isEmpty(bean.getRecContent())) {
            etNr.setText(bean.getRecContent());
        }
        if (!TextUtils.isEmpty(bean.getSendContent())) {
            tv_fssm.setText(bean.getSendContent());
        }
        if (!TextUtils.isEmpty(bean.getSendRealName())) {
            tv_fsdx.setText("发送对象："+bean.getSendRealName());
        }
        if (!TextUtils.isEmpty(bean.getSendDateTime())) {
            tv_fssj.setText("发送时间："+bean.getSendDateTime());
        }
        // split takes a regex, so the pipe must be escaped; a bare "|" matches the empty string
        // and would split between every character. Names and paths are split separately and are
        // assumed to line up by index.
        String filesName=bean.getRecfilesName();
        if (!TextUtils.isEmpty(filesName)) {
            String[] nameArr=filesName.split("\\|");
            for (int i=0;i<nameArr.length;i++){
                oldPhotoNameList.add(nameArr[i]);
            }
        }
        String filesPath=bean.getRecfilesPath();
        if (!TextUtils.isEmpty(filesPath)) {
            String[] pathArr=filesPath.split("\\|");
            for (int i=0;i<pathArr.length;i++){
                oldPhotoPathList.add(pathArr[i]);
                // The server path stays relative in oldPhotoPathList. The grid gets mBaseUrlShort
                // prefixed, and the delete handler strips that prefix again to find the matching
                // relative path.
                dataList.add(MyApplication.mBaseUrlShort+pathArr[i]);
            }
        }
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     *获取常用语列表
     */
    private void getCyy() {
        // Failures here are only logged, so the spinner then shows just the placeholder.
        String loginId=SharedPreferencesHelper.getString(this,"loginid","");
        if (TextUtils.isEmpty(loginId)) {
            loginId="";
        }
        Map<String,String> map=new HashMap<>();
        map.put("loginid",loginId);
        Log.e("string","map="+map);
        try {
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.GET_CYY)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string=response.body().string();
                            Log.e("string","string="+string);
                            Gson gson=new Gson();
                            Map map=gson.fromJson(string,Map.class);
                            string= (String) map.get("d");
                            Log.e("string","string="+string);
                            ChangYongYuBean bean=gson.fromJson(string,ChangYongYuBean.class);
                            List<ChangYongYuBean.ListBean> listBeen=bean.getList();
                            return listBeen;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("string","e="+e.toString());
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            List<ChangYongYuBean.ListBean> listBeen= (List<ChangYongYuBean.ListBean>) response;
                            if (listBeen!=null&&listBeen.size()>0) {
                                for (int i=0;i<listBeen.size();i++) {
                                    ChangYongYuBean.ListBean cbean=listBeen.get(i);
                                    String content=cbean.getRecContent();
                                    if (!TextUtils.isEmpty(content)) {
                                        // Blank phrases are skipped so that every spinner position
                                        // after 0 holds real text.
                                        listCy.add(content);
                                    }
                                }
                                adapterCyy.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("string","e="+e.toString());
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A Spinner reports its initial selection of position 0 when laid out. Skipping it keeps
        // the placeholder out of etNr. Any other choice replaces the typed text rather than
        // appending to it.
        if (position!=0){
            String nr= (String) parent.getItemAtPosition(position);
            etNr.setText(nr);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 照相
     */
    public void startCamera() {
        // 由于Android M涉及健全权限机制，避免拍照时没有权限，这里先检测下，没有就请求权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The file name comes from the current time in milliseconds and is kept in imgName,
            // because onActivityResult rebuilds the path from it when the camera returns no URI.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imgName = String.valueOf(System.currentTimeMillis()) + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), imgName);
            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName() + ".FileProvider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            //申请权限
            //是否需要向用户解释为什么需要申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            // Request code 1101. The camera is not opened in this call, so the user has to choose
            // the camera again once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When EXTRA_OUTPUT is supplied, camera apps often return no data. In that case the else
        // branch uses the file built from imgName, which is a plain absolute path without a "file"
        // prefix. Each shot goes into both dataList and paizhaoList.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null && data.hasExtra("data")) {
                if (data.hasExtra("data")) {
                    Uri uri = data.getData();
                    dataList.add(uri.toString());
                    paizhaoList.add(uri.toString());
                }
            } else {
                File file = new File(Environment.getExternalStorageDirectory(), imgName);
                dataList.add(file.getAbsolutePath());
                paizhaoList.add(file.getAbsolutePath());
            }
            uploadAdapter.notifyDataSetChanged();
        }
    }
    public void showActionSheet() {
        // Counts only server images, so the gallery picker's limit is 9 minus that count; with 3
        // server images up to 6 may be picked.
        int oldGridViewSize = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).startsWith("http")) {
                    oldGridViewSize = oldGridViewSize + 1;
                }
            }
        }

       application= (MyApplication) getApplicationContext();
        // setSelected preselects the previous gallery picks, so reopening the picker edits that
        // selection rather than adding to it. The success callback then replaces photoDataList as
        // a whole.
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9 - oldGridViewSize)
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(photoDataList)
                .build();

        //相册选图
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
                        // Button indices follow the order given to setOtherButtonTitles: 0 opens
                        // the gallery and 1 opens the camera.
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                //打开照相机
                                startCamera();

                                break;
                        }
                    }
                }).show();
    }

    //选择图片后返回图片的路径到data
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoDataList.clear();
                photoDataList.addAll(resultList);
                List<String> netPath = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    String data = dataList.get(i);
                    if (data.startsWith("http")) {
                        netPath.add(data);
                    }
                }
                for (int i = 0; i < photoDataList.size(); i++) {
                    PhotoInfo info = photoDataList.get(i);
                    netPath.add("file://" + info.getPhotoPath());
                }
                dataList = netPath;
                dataList.addAll(paizhaoList);
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(GwDfDetialActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Unlike the gallery callback, this one appends to photoDataList instead of replacing it and
     * does not re-add paizhaoList entries.
     */
    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            Log.i("count", String.valueOf(resultList.size()));
            if (resultList != null) {
                photoDataList.addAll(resultList);
                List<String> netPath = new ArrayList<String>();
                for (int i = 0; i < dataList.size(); i++) {
                    String data = dataList.get(i);
                    if (data.startsWith("http")) {
                        netPath.add(data);
                    }
                }
                for (int i = 0; i < photoDataList.size(); i++) {
                    PhotoInfo info = photoDataList.get(i);
                    netPath.add("file://" + info.getPhotoPath());
                }
                dataList = netPath;
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(GwDfDetialActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Replaced with a new instance before every start. The file field carries each saved image
     * from the worker thread to postFile.
     */
    public ImageHandleThread thread = new ImageHandleThread();
    public File file;
    class ImageHandleThread extends Thread {
        public void run() {
            String path = newPhotoPathList.get(index);
            path = path.replace("file://", "");
            Bitmap bitmap = getimage(path);
            String imgPath = saveBitMapToFile(GwDfDetialActivity.this, "UploadFile" + index, bitmap, true);//存入SD卡或者手机内存
            file = new File(imgPath == null ? "" : imgPath);

            // Message code 1 hands control to mHandler, so the upload itself and the HUD updates
            // happen on the handler's thread and not on this worker.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }
    /**
     * Unlike the upload button's handler, this queues every dataList entry, server URLs included,
     * and appends to newPhotoPathList without clearing it. With an empty queue it calls
     * uploadPhotoOrSendEvent, which at index 0 goes straight to setShenPi.
     */
    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < dataList.size(); i++) {
                String data = dataList.get(i);
                newPhotoPathList.add(data);
            }
            Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
            if (newPhotoPathList.size() > 0) {
                hud = KProgressHUD.create(GwDfDetialActivity.this)
                        .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                        .setLabel("正在上传图片")
                        .setMaxProgress(newPhotoPathList.size() * 1000)
                        .setCancellable(false)
                        .setAutoDismiss(false)
                        .setDimAmount(0.5f)
                        .show();
                thread = new ImageHandleThread();
                thread.start();
            } else {
                uploadPhotoOrSendEvent();
            }


        }
    };
    //图片网络地址
    String filesNameStr;
    String filesPathStr;
    //判断是否该上传图片或提交数据到服务器
    public void uploadPhotoOrSendEvent() {
        if (index < newPhotoPathList.size()) {
            thread = new ImageHandleThread();
            thread.start();
        } else {
            index = 0;
            setShenPi();
        }
    } //图片处理完成后上传文件
    /**
     * Created during field initialisation, so it is bound to the looper of the thread constructing
     * the activity (the main thread). postFile therefore runs there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                postFile();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Leaves the error HUD visible for 2000 ms before dismissing it; it dismisses whatever hud
     * refers to at that moment.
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
     * okhttp-utils 回调
     * 根据自定义规则解析返回结果
     */
    public class postFileCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        /**
         * Expects the upload endpoint to return a flat JSON object whose "fileName" and "filePath"
         * values are read in onResponse.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, String> result = new Gson().fromJson(string, Map.class);
            Log.i("response-map", result.toString());
            return result;
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            // Drops any partial batch results and resets index, so the next press starts again
            // from the first image. The progress HUD is then replaced by an error HUD that closes
            // on its own.
            e.printStackTrace();
            filesNameStr = "";
            filesPathStr = "";
            namesb.setLength(0);
            pathsb.setLength(0);
            index = 0;
            hud.dismiss();
            ImageView imageView = new ImageView(GwDfDetialActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(GwDfDetialActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // index is incremented first so the comparison tells whether this response was the
            // last. Example with three files: the first two responses append a trailing "|", and
            // the third appends bare and publishes "n1|n2|n3".
            index++;
            Map<String, String> result = (Map<String, String>) response;
            String fileNameStr = result.get("fileName");
            String totalPath = result.get("filePath");
            if (index < newPhotoPathList.size()) {
                namesb.append(fileNameStr + "|");
                pathsb.append(totalPath + "|");
            } else {
                namesb.append(fileNameStr);
                pathsb.append(totalPath);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb.toString();
                namesb.setLength(0);
                pathsb.setLength(0);

            }
            uploadPhotoOrSendEvent();
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Adds the current file's fraction to the number already finished. Example: the second
            // of three files at 0.25 gives (0.25 + 1) × 1000 = 1250 out of 3000.
            currentProgress = progress + index;
            int onProgress = (int) (1000 * currentProgress);
            Log.i("progress", String.valueOf(onProgress));
            hud.setProgress(onProgress);
        }
    }

    /**
     * 上传处理后的图片文件
     */
    public void postFile() {
        // A missing saved file abandons the whole batch, clearing partial names and paths so a
        // later press starts clean.
        if (!file.exists()) {
            index = 0;
            namesb.setLength(0);
            pathsb.setLength(0);
            hud.dismiss();
            Toast.makeText(GwDfDetialActivity.this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the saved file as a multipart POST to mBaseUrl plus "upload.aspx", with an empty
        // field name and file name; postFileCallback drives the next step.
        OkHttpUtils.post()
                .addFile("", "", file)
                .url(MyApplication.mBaseUrl + "upload.aspx")
                .tag(this)
                .build()
                .execute(new GwDfDetialActivity.postFileCallback());

    }
    /**
     * Posts the username with the password from the "account" preferences. It checks cbDxtx only
     * when the returned ssdepartdlTxt equals the stored one; errors are only logged and leave the
     * checkbox as it was.
     */
    public void login(String username){
        Map<String,String> map=new HashMap<>();
        map.put("username",username);
        map.put("password",getSharedPreferences("account",MODE_PRIVATE).getString("password",""));
        map.put("source","android_getInfo");
        String url=MyApplication.mBaseUrl+"hqappService.asmx/login_new";
        Log.e("string","username="+username);
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Log.e("string","string="+string.toString());
                        Gson gson=new Gson();
                        Map map=gson.fromJson(string,Map.class);
                        string= (String) map.get("d");
                        Log.e("string","string="+string.toString());
                        Object object=gson.fromJson(string,Object.class);
                        return object;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("string","e="+e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Map map= (Map) response;
                        String s1=map.get("ssdepartdlTxt").toString().trim();
                        String s2=SharedPreferencesHelper.getString(GwDfDetialActivity.this,"ssdepartdlTxt","");
                        if (TextUtils.equals(s1,s2)) {
                            cbDxtx.setChecked(true);
                        } else {
                            cbDxtx.setChecked(false);
                        }

                    }
                });
    }
    /**
     * Drives the photo grid from dataList, adding one extra cell for adding images.
     */
    public class photosGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            Log.i("回调图片数量", String.valueOf(dataList.size()));
            // One extra cell acts as the add button until nine images exist. Example: 3 images
            // give 4 cells; 9 images give 9 cells and no add cell.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GwDfDetialActivity.this).inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cells below dataList.size() show an image; in "show" mode their delete buttons stay
            // hidden. The trailing cell is the add button in edit mode and is hidden in "show"
            // mode.
            if (position < dataList.size()) {
                if (!type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri data = Uri.parse(dataList.get(position));
                Glide.with(GwDfDetialActivity.this).load(dataList.get(position)).into(holder.imgBtn);

            } else {
                if (!type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(GwDfDetialActivity.this).load("").into(holder.imgBtn);
                } else {
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }


            }
            // Listeners are reset on every bind because convertView is recycled; a reused view
            // would otherwise keep the listener and position of its previous cell.
            if (!type.equals("show")) {
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            } else {
                holder.deleteBtn.setOnClickListener(null);
            }
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(position));
            return convertView;
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;

        }
    }

    /**
     * Captures the cell position at bind time and uses it for viewing, adding or deleting.
     */
    public class GridItemBtnListener implements View.OnClickListener {
        public int mPosition;

        public static final String CURRENT_LIST = "currentList";
        public static final String CURRENT_POSITION = "currentPosition";

        public GridItemBtnListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_add_photo) {
                // Gives the viewer a copy of the current list and the tapped position; a tap on
                // the add cell opens the action sheet instead.
                if (mPosition < dataList.size()) {
                    ArrayList<String> data = new ArrayList<String>();
                    for (int i = 0; i < dataList.size(); i++) {
                        data.add(dataList.get(i));
                    }
                    System.out.println("显示图片浏览器");
                    Intent intent = new Intent(GwDfDetialActivity.this, PhotosViewPagerActivity.class);
                    intent.putExtra(CURRENT_POSITION, mPosition);
                    intent.putStringArrayListExtra(CURRENT_LIST, data);
                    startActivity(intent);
                } else {
                    System.out.println("选择图片并进行加载");
                    showActionSheet();
                }
            } else if (v.getId() == R.id.btn_delete_photo) {
                System.out.println("删除该选项对应的图片");
                String path = dataList.get(mPosition);

                // Server images are matched by removing the mBaseUrlShort prefix and comparing
                // with oldPhotoPathList. The name and path are then removed, so setShenPi no
                // longer resubmits them.
                if (path.startsWith("http")) {
                    int index = 0;
                    for (int i = 0; i < oldPhotoPathList.size(); i++) {
                        String photoPath = path.replace(MyApplication.mBaseUrlShort, "");
                        if (photoPath.equals(oldPhotoPathList.get(i))) {
                            index = i;
                            oldPhotoNameList.remove(i);
                            break;
                        }
                    }
                    oldPhotoPathList.remove(index);
                }
                if (path.startsWith("file")) {
                    int index = 0;
                    for (int i = 0; i < photoDataList.size(); i++) {
                        PhotoInfo info = photoDataList.get(i);
                        String photoPath = "file://" + info.getPhotoPath();
                        if (path.equals(photoPath)) {
                            index = i;
                            break;
                        }
                    }
                    Log.i("index", String.valueOf(index));
                    photoDataList.remove(index);
                }
                // Camera shots are removed through the iterator to avoid
                // ConcurrentModificationException. The comparison reads dataList at mPosition, so
                // this loop must run before that entry is removed.
                for (Iterator<String> it = paizhaoList.iterator();it.hasNext(); ) {
                    String value = it.next();
                    if (value.equals(dataList.get(mPosition))) {
                        it.remove();
                    }
                }

                dataList.remove(mPosition);

                Log.i("deleteCount", String.valueOf(oldPhotoPathList.size()) + "----" + String.valueOf(photoDataList.size()) + "----" + String.valueOf(dataList.size()));
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 按照图片的路径获取图片，设置图片大小
     *
     * @return 返回一个图片对象
     */
    private Bitmap getimage(String srcPath) {

        // Decodes twice: first only the bounds, to pick a sample size against 480×800, then the
        // pixels. Example: 4000×3000 is wide, so be = (int)(4000 / 480) = 8. Portrait 3000×4000
        // gives (int)(4000 / 800) = 5. The decoder may round inSampleSize down to a power of two.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps inSampleSize at least 1, which means decoding at full size.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * 质量压缩方法
     */
    private Bitmap compressImage(Bitmap image) {
        // Returns null for a null bitmap, so saveBitMapToFile then returns null as well.
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division means a file counts as over the limit only from 101 KB. Example:
        // 103,000 bytes / 1024 = 100, so the loop stops. Each pass lowers the quality by 20: 80,
        // 60, 40 and so on.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 20;//每次都减少20
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The compressed bytes are decoded back into a Bitmap. The caller later re-encodes it at
        // quality 90, so the saved file is not held to the 100 KB target.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
    /**
     * 保存BitMap到文件
     */
    public static String saveBitMapToFile(Context context, String filename, Bitmap bitmap, boolean canOverwrite) {
        // Returns null instead of throwing for a null context or bitmap or an empty filename.
        if (context == null || bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String strFilePath = null;
        FileOutputStream stream = null;
        try {
            // The "Mssq" folder sits on external storage when it is mounted, otherwise in the
            // app's files directory. mkdirs creates any missing parents on the external path.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) //如果SD卡已准备好
            {
                strFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mssq" + File.separator + filename;
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mssq" + File.separator);
                if (!file.exists())
                    file.mkdirs();
            } else //如果SD卡不可用，使用手机内存
            {
                strFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "Mssq" + File.separator + filename;
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Mssq" + File.separator);
                if (!file.exists())
                    file.mkdir();
            }
            File file = new File(strFilePath);
            //不允许覆盖且文件已存在时，不重新写入，直接返回路径
            if (file.exists() && canOverwrite == false) {
                Log.i("FileSave", "saveDrawableToFile " + filename + " success, save path is " + strFilePath);
                return strFilePath;
            }

            //图片存在就删除，图片不存在删除这个动作也不影响
            file.delete();
            //创建文件输出流
            stream = new FileOutputStream(file);
            // Both branches write JPEG at quality 90, so the extension does not change the format.
            if (filename.endsWith(".jpg"))
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            // The bitmap is recycled after writing, so callers must not draw or reuse it
            // afterwards.
            bitmap.recycle();
            Log.i("FileSave", "saveDrawableToFile " + filename + " success, save path is " + strFilePath);
        } catch (Exception ex) {
            Log.e("FileSave", "saveDrawableToFile: " + filename + " , error", ex);
            // Any failure while writing returns null, which ImageHandleThread turns into a missing
            // file.
            return null;
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (Exception ex) {
                    Log.e("FileSave", "saveDrawableToFile, close error", ex);
                }
        }

        return strFilePath;
    }

}
