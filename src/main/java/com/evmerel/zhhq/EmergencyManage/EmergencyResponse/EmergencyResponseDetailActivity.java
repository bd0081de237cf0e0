package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyResponseBean;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyResponseDetailActivity extends AppCompatActivity {
    TextView yjlxTV;
    TextView fsddTV;
    TextView dlwzTV;
    TextView msTV;
    TextView fssjTV;
    Button showMapBtn;
    MyGridView gridView;
    /**
     * The record shown on this screen. It comes from the Intent extra on first launch and from the
     * saved Bundle after recreation. initViewPager and loadFiles both read it, so it must be set
     * before initViewPager runs.
     */
    EmergencyResponseBean bean;
    /**
     * Display mode read by the adapter. While it equals "show", the grid has no add cell and the
     * delete buttons stay hidden and unbound. Any other value adds a trailing add cell and enables
     * deletion.
     */
    String type = "show";
    private int index;
    private float currentProgress;
    private photosGridViewAdapter uploadAdapter;

    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private static final int TAKE_PICTURE = 1;
    /**
     * Camera shots, stored as absolute file paths or URI strings. They also sit in dataList. They
     * are kept here as well because the gallery callback rebuilds dataList and re-appends these to
     * keep them.
     */
    private List<String> paizhaoList = new ArrayList<>();
    /**
     * Source strings in grid order, each handed to Glide as it stands. The callbacks and the
     * delete handler tell entries apart by prefix: "http" entries come from the server, "file"
     * entries from the gallery picker, and the rest from the camera.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Current gallery selection. It is passed back to the picker as the preselected set.
     */
    private List<PhotoInfo> photoDataList = new ArrayList<>();
    KProgressHUD hud;
    /**
     * Holds the FilesBean list from the latest server reply; onResponse replaces it each time.
     */
    ArrayList<FilesBean> filesList = new ArrayList<>();
    /**
     * oldPhotoNameList and oldPhotoPathList are parallel lists indexed together by the delete
     * handler. Paths here are compared against a grid URL that has had mBaseUrlShort stripped.
     */
    private List<String> oldPhotoNameList = new ArrayList<>();
    private List<String> oldPhotoPathList = new ArrayList<>();
    private List<String> newPhotoNameList = new ArrayList<>();
    private List<String> newPhotoPathList = new ArrayList<>();
    private StringBuffer namesb = new StringBuffer();
    private StringBuffer pathsb = new StringBuffer();
    String filesNameStr;
    String filesPathStr;
    Toolbar toolBar;
    MyApplication application;
    public File file;
    /**
     * File name of the pending camera shot. startCamera sets it, and onActivityResult reads it to
     * rebuild the same path when the camera returns no data URI.
     */
    private String imgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_response_detail);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A null Bundle means a fresh start, so the record comes from the Intent. After recreation
        // it comes from the copy saved in onSaveInstanceState.
        if (null == savedInstanceState) {
            bean = (EmergencyResponseBean) intent.getSerializableExtra("emergencyResponseBean");
        } else {
            bean= (EmergencyResponseBean) savedInstanceState.getSerializable("emergencyResponseBean");
        }
        initViewPager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the record lets onCreate restore it when the activity is recreated, for example
        // on rotation.
        outState.putSerializable("emergencyResponseBean",bean);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the HUD here keeps its dialog from outliving the activity window if the
        // request is still running when the screen closes.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        yjlxTV = (TextView) findViewById(R.id.tv_yjlx);
        yjlxTV.setText(bean.getClassTitle());
        fsddTV = (TextView) findViewById(R.id.tv_fsdd);
        fsddTV.setText(bean.getAddress());
        dlwzTV = (TextView) findViewById(R.id.tv_dlwz);
        // Coordinates are shown as "x,y"; for example, x 120.1 and y 30.2 display as "120.1,30.2".
        dlwzTV.setText(bean.getX() + "," + bean.getY());
        msTV = (TextView) findViewById(R.id.tv_ms);
        msTV.setText(bean.getDescription());
        fssjTV = (TextView) findViewById(R.id.tv_fssj);
        fssjTV.setText(bean.getFstime());
        showMapBtn = (Button) findViewById(R.id.btn_map_show);
        showMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives the same x and y values that the coordinate field shows.
                Intent intent = new Intent(EmergencyResponseDetailActivity.this,FastPathMapActivity.class);
                intent.putExtra("y",bean.getY());
                intent.putExtra("x",bean.getX());
                startActivity(intent);
            }
        });
        gridView = (MyGridView) findViewById(R.id.gv_photo);
        // The adapter is attached before loadFiles runs, so the server reply only has to append to
        // dataList and notify.
        uploadAdapter = new photosGridViewAdapter();
        gridView.setAdapter(uploadAdapter);
        loadFiles();
    }

    private void loadFiles() {
        Map<String, String> map = new HashMap<>();
        String entityId = bean.getBh();
        // A record with an empty number has nothing to look up, so no request is sent, no HUD
        // appears and the grid starts empty.
        if(entityId.equals("")) return;
        map.put("entityId",entityId);
        // The HUD cannot be cancelled and dims the screen until FilesCallback dismisses it in
        // onResponse or onError.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // The body is the JSON object {"entityId": <number>}, posted with the application's JSON
        // media type.
        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map)).build().execute(new FilesCallback());
    }

    /**
     * Handles the gallery picker result. The picker opens with photoDataList preselected, so its
     * result is taken as the complete gallery selection and replaces the old one, which drops any
     * photos deselected in the picker.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoDataList.clear();
                photoDataList.addAll(resultList);
                List urlPathList = new ArrayList();
                for (int i = 0; i < dataList.size(); i++) {
                    String temp = dataList.get(i);
                    if (temp.startsWith("http")) {
                        urlPathList.add(temp);
                    }
                }
                for (int i = 0; i < photoDataList.size(); i++) {
                    urlPathList.add("file://" + photoDataList.get(i).getPhotoPath());
                }
                dataList = urlPathList;
                // Camera entries don't start with "http", so the filter above drops them;
                // appending paizhaoList restores them at the end.
                dataList.addAll(paizhaoList);
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EmergencyResponseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Variant of the gallery handler that appends results to photoDataList instead of replacing
     * it. It rebuilds dataList from server URLs and gallery paths only, without re-adding
     * paizhaoList.
     */
    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            Log.i("count", String.valueOf(resultList.size()));
            if (resultList != null) {
                photoDataList.addAll(resultList);
                List urlPathList = new ArrayList();
                for (int i = 0; i < dataList.size(); i++) {
                    String temp = dataList.get(i);
                    if (temp.startsWith("http")) {
                        urlPathList.add(temp);
                    }
                }
                for (int i = 0; i < photoDataList.size(); i++) {
                    urlPathList.add("file://" + photoDataList.get(i).getPhotoPath());
                }
                dataList = urlPathList;
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EmergencyResponseDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


    //检查相机权限
    public void startCamera() {
        // Camera and storage-read permissions must both be granted already; otherwise both are
        // requested together in one dialog.
        if ((ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED
                &&
                (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //这个是调用相机的关键代码
            imgName = String.valueOf(System.currentTimeMillis()) + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), imgName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file) : Uri.fromFile(file));
            // Request code 1 equals TAKE_PICTURE, the only case onActivityResult handles.
            startActivityForResult(intent, 1);
        } else {
            // shouldShowRequestPermissionRationale returns true after an earlier denial, so the
            // toast tells the user they already refused once before the request repeats.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }//弹窗需要权限   String[]{}里面写相应的权限，可以写多个
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks do not come back here; they return through the GalleryFinal callbacks.
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // If the camera returns a data URI together with the "data" thumbnail extra,
                    // that URI string is stored. If a URI comes back without that extra, nothing
                    // is added. With no data URI, for example when EXTRA_OUTPUT makes the camera
                    // return none, the file named by imgName is used instead.
                    if (data != null && data.getData() != null) {
                        if (null != data) {
                            // PHOTO THUMB（缩略图） ，用于图像流
                            if (data.hasExtra("data")) {
                                Uri ThUri = data.getData();
                                dataList.add(ThUri.toString());
                                paizhaoList.add(ThUri.toString());
                            }
                        }
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory(), imgName);
                        dataList.add(file.getAbsolutePath());
                        // Each camera entry goes into both lists, so the gallery callback keeps it
                        // and the delete handler can remove it again.
                        paizhaoList.add(file.getAbsolutePath());
                    }
                    uploadAdapter.notifyDataSetChanged();
                }
                break;
            default:
        }

    }

    /**
     * Builds the gallery limit and shows the gallery/camera chooser. The limit is 9 minus the
     * number of server ("http") entries; with 4 server photos, up to 5 can be picked. Current
     * gallery picks are passed in as the preselected set.
     */
    public void showActionSheet() {
        //计算文件数量
        int nornalCount = 0;
        if ((dataList != null)) {
            for (int j = 0; j < dataList.size(); j++) {
                String temp = dataList.get(j);
                if (temp.startsWith("http")) {
                    nornalCount++;
                }
            }
        }
        application = (MyApplication) getApplicationContext();
        // The config is rebuilt on every call, so the limit follows the current dataList. It is
        // stored on the application object and handed to openGalleryMuti below.
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9 - nornalCount)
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
                        // Index 0 is "打开相册" (open album) and index 1 is "拍照" (take photo),
                        // following the order given to setOtherButtonTitles.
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
     * Grid adapter over dataList. Item i shows dataList.get(i); the position equal to
     * dataList.size() is the add cell, which exists only outside "show" mode.
     */
    public class photosGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            Log.i("回调图片数量", String.valueOf(dataList.size()));
            // The grid is capped at 9 cells. In "show" mode 3 photos give 3 cells; in edit mode
            // they give 4, with the add cell last. With 12 photos there are 9 cells either way,
            // and in edit mode the add cell disappears once 9 photos exist.
            if (dataList.size() < 9) {
                if (type.equals("show")) {
                    return dataList.size();
                } else {
                    return dataList.size() + 1;
                }
            } else {
                return 9;
            }


        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are recycled through the ViewHolder stored as the tag. That is why each
            // visibility and listener below is set on every call: it clears state left over from
            // an earlier position.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = LayoutInflater.from(EmergencyResponseDetailActivity.this).inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) contentView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) contentView.findViewById(R.id.btn_delete_photo);
                contentView.setTag(holder);//将holder与contentView绑定
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // Positions inside dataList show a photo. A position past the end is the add cell in
            // edit mode, or a hidden cell in show mode.
            if (i < dataList.size()) {
                if (!type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri uri = Uri.parse(dataList.get(i));
                Glide.with(EmergencyResponseDetailActivity.this).load(dataList.get(i)).into(holder.imgBtn);
            } else {
                if (!type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(EmergencyResponseDetailActivity.this).load("").into(holder.imgBtn);
                } else {
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
            }
            // In show mode the delete listener is cleared so a recycled view keeps no listener
            // bound to an old position.
            if (!type.equals("show")) {
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(i));
            } else {
                holder.deleteBtn.setOnClickListener(null);
            }
            // The image always gets a listener. GridItemBtnListener tells a photo tap from an
            // add-cell tap by comparing its position with dataList.size().
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(i));
            return contentView;
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }
    }

    /**
     * Click handler bound to one grid position. It branches on the clicked view's id, so one class
     * serves both the image and the delete button. After a delete, notifyDataSetChanged makes
     * getView create listeners with the updated positions.
     */
    public class GridItemBtnListener implements View.OnClickListener {
        public final static String CURRENT_LIST = "currentList";
        public final static String CURRENT_POSITION = "currentPosition";
        public int mPosition;

        public GridItemBtnListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_add_photo) {

                // The viewer receives a copy of dataList as an ArrayList and the tapped index,
                // under the CURRENT_LIST and CURRENT_POSITION keys.
                if (mPosition < dataList.size()) {
                    //点击后显示图片
                    List<String> allAreaList = new ArrayList<String>();
                    for (int i = 0; i < dataList.size(); i++) {
                        allAreaList.add(dataList.get(i));
                    }
                    System.out.println("显示图片浏览器");
                    Intent intent = new Intent(EmergencyResponseDetailActivity.this, PhotosViewPagerActivity.class);
                    intent.putExtra(CURRENT_POSITION, mPosition);
                    intent.putStringArrayListExtra(CURRENT_LIST, (ArrayList<String>) allAreaList);
                    startActivity(intent);
                } else {
                    //增加图片，选择图片并进行加载
                    System.out.println("选择图片并进行加载");
                    showActionSheet();
                }
            } else if (view.getId() == R.id.btn_delete_photo) {
                System.out.println("删除该选项对应的图片");
                // Deletion first drops the entry from the list that tracks its source: the server
                // lists for "http", photoDataList for "file". It then clears paizhaoList, and only
                // then dataList, because the earlier steps compare against
                // dataList.get(mPosition).
                String path = dataList.get(mPosition);
                if (path.startsWith("http")) {//删除网络资料
                    int i = 0;
                    for (; i < oldPhotoPathList.size(); i++) {
                        // Grid URLs carry the mBaseUrlShort prefix, so it is stripped before
                        // comparing. On a match, the name at the same index is removed and the
                        // loop stops with i on that index.
                        if (path.replace(MyApplication.mBaseUrlShort, "").equals(oldPhotoPathList.get(i))) {
                            oldPhotoNameList.remove(i);
                            break;
                        }
                    }
                    // 未找到时删除第一项
                    if (i >= oldPhotoPathList.size()) {
                        i = 0;
                    }
                    oldPhotoPathList.remove(i);
                }
                if (path.startsWith("file")) {//删除本地相册回调图片
                    int i = 0;
                    for (; i < photoDataList.size(); i++) {
                        if (path.equals("file://" + photoDataList.get(i).getPhotoPath())) {
                            break;
                        }
                    }
                    // 未找到时删除第一项
                    if (i >= photoDataList.size()) {
                        i = 0;
                    }
                    Log.i("index", String.valueOf(i));
                    photoDataList.remove(i);
                }
                // The iterator's remove is used because removing inside a for-each would throw
                // ConcurrentModificationException. Every equal entry is removed, so duplicates go
                // too.
                Iterator<String> it = paizhaoList.iterator();
                while (it.hasNext()) {
                  String x = it.next();
                  if (x.equals(dataList.get(mPosition))) {
                   it.remove();//使用迭代器的remove()方法删除元素
                  }
                }
                // Removing from dataList last shifts later items down by one; notifyDataSetChanged
                // then rebinds each cell.
                dataList.remove(mPosition);
                Log.i("deleteCount",String.valueOf(oldPhotoPathList.size())+"----"+String.valueOf(photoDataList.size())+"----"+String.valueOf(dataList.size()));
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the image-list request from loadFiles. parseNetworkResponse turns the body into
     * FilesBean objects, and onResponse appends their URLs to the grid. Both onResponse and
     * onError dismiss the HUD shown in loadFiles.
     */
    public class FilesCallback extends Callback<Object> {


        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        /**
         * On failure the HUD is dismissed and a "加载失败" (load failed) toast appears; the grid keeps
         * whatever dataList already held.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            hud.dismiss();
            Toast.makeText(EmergencyResponseDetailActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            // The cast relies on parseNetworkResponse having returned an ArrayList of FilesBean.
            ArrayList<FilesBean> list = (ArrayList)response;
            filesList = list;
            for(int i = 0;i<filesList.size();i++){
                FilesBean bean = filesList.get(i);
                // Each server path gets mBaseUrlShort prepended; the delete handler strips the
                // same prefix to find the path again.
                dataList.add(MyApplication.mBaseUrlShort + bean.getPath());
            }
            // Entries are appended, not replaced, so anything already in dataList stays ahead of
            // the server photos.
            if(dataList.size() >0) uploadAdapter.notifyDataSetChanged();
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The outer JSON's "d" field holds a string that is itself JSON, so it is parsed a
            // second time to reach the "imageInfoSet" array. Each element goes through its string
            // form into Gson to become a FilesBean; an empty array yields an empty list.
            String responJson = response.body().string();
            Map map = new Gson().fromJson(responJson, Map.class);
            String dataJson = (String) map.get("d");
            JSONObject json = new JSONObject(dataJson);
            JSONArray jArray = json.getJSONArray("imageInfoSet");
            ArrayList list = new ArrayList();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject objecct = (JSONObject) jArray.get(i);
                FilesBean bean = (FilesBean)new Gson().fromJson(objecct.toString(),FilesBean.class);
                list.add(bean);
            }
            return list;
        }
    }
}
