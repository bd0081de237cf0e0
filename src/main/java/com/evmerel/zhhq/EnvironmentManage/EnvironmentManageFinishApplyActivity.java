/*
 * Lets the user write a completion note for an item, attach up to nine photos, and submit both to
 * a server. Photos come from a gallery picker or the camera, and a grid adapter renders them with
 * a trailing add cell. On submit, each photo in turn is downscaled and compressed on a background
 * thread, handed to the main thread through a Handler, and uploaded. Each upload's callback starts
 * the next one, and after the last the form is posted as JSON. The thread, the Handler and the
 * callbacks share index, file, namesb, pathsb and hud, so photos must be processed strictly one
 * after another.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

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
 * Photo state lives in parallel lists: dataList is what the grid shows and what gets uploaded,
 * while photoDataList, paizhaoList and the old* lists record where each dataList entry came from
 * so that a delete or a gallery re-pick can keep them in step.
 */
public class EnvironmentManageFinishApplyActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private static final int TAKE_PICTURE = 1;
    TextView applyDepart;
    EnvironmentManageListBean bean;
    /**
     * Starts as "add" and is sent as the action parameter; "show" hides the add cell and the
     * delete buttons in the grid, and "edit" makes postUploadInfo join the old photo lists.
     */
    String type = "add";

    EditText finishApplyEditText;
    MyGridView gridView;
    private photosGridViewAdapter uploadAdapter;
    Button uploadBtn;

    //图片上传的参数
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Passed to GalleryFinal.openGalleryMuti as the request code for the multi-select gallery.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Hold the "|"-joined server file names and paths once the last photo is uploaded; the error
     * callbacks reset them to "" and postUploadInfo sends null as "".
     */
    String filesPathStr, filesNameStr;
    MyApplication application;
    /**
     * Camera shots, which are also in dataList; they are kept apart because a gallery re-pick
     * rebuilds dataList from scratch and appends these back at the end.
     */
    private List<String> paizhaoList = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();
    /**
     * Current gallery selection, handed back to GalleryFinal as pre-selected so reopening the
     * gallery keeps earlier picks.
     */
    private List<PhotoInfo> photoDataList = new ArrayList<PhotoInfo>();
    /**
     * Names of photos already on the server, kept index-aligned with oldPhotoPathList.
     */
    private List<String> oldPhotoNameList = new ArrayList<>();
    /**
     * Server-relative paths of existing photos; delete compares them against a grid URL with
     * MyApplication.mBaseUrlShort stripped off.
     */
    private List<String> oldPhotoPathList = new ArrayList<>();
    private List<String> newPhotoNameList = new ArrayList<>();
    /**
     * Snapshot of dataList taken when upload starts; index walks through it one photo at a time.
     */
    private List<String> newPhotoPathList = new ArrayList<>();
    /**
     * A new ImageHandleThread is created before each start, because a Java Thread can be started
     * only once.
     */
    public ImageHandleThread thread = new ImageHandleThread();
    /**
     * Compressed file produced by ImageHandleThread on the background thread and read by postFile
     * on the main thread after the Handler message arrives.
     */
    public File file;
    /**
     * Position in newPhotoPathList of the photo being processed. Only onResponse increments it,
     * and completion or any failure resets it to 0 so the next tap starts from the first photo.
     */
    private int index;
    private float currentProgress;
    /**
     * Camera file name. It is saved in the instance state because the activity can be recreated
     * while the camera app is in front, and onActivityResult rebuilds the file path from it.
     */
    private String imgName;
    /**
     * Collects uploaded file names across the upload chain; pathsb does the same for paths.
     */
    private StringBuffer namesb = new StringBuffer();
    private StringBuffer pathsb = new StringBuffer();
    /**
     * One HUD reference reused for upload progress, the error message, the submit spinner and the
     * success message; each new HUD replaces the old one after it is dismissed.
     */
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_finish_apply);
        Toolbar tb_navigation = (Toolbar) findViewById(R.id.tb_navigation);
        tb_navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // On a fresh launch the bean comes from the intent; after recreation it and the pending
        // camera file name come from the saved bundle.
        if (savedInstanceState == null) {
            bean = (EnvironmentManageListBean) intent.getSerializableExtra("environmentManageListBean");
        } else {
            bean = (EnvironmentManageListBean) savedInstanceState.getSerializable("environmentManageListBean");
            imgName = savedInstanceState.getString("imgName");
        }
        finishApplyEditText = (EditText) findViewById(R.id.et_finish_apply);
        gridView = (MyGridView) findViewById(R.id.gv_photo);
        applyDepart = (TextView) findViewById(R.id.tv_apply_depart);
        uploadBtn = (Button) findViewById(R.id.btn_upload);

        uploadAdapter = new photosGridViewAdapter();
        gridView.setAdapter(uploadAdapter);

        // The department shown comes from the "userInfo" preferences and is grayed out, because
        // this screen only displays it.
        SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
        String departStr = pref.getString("depart", "");
        applyDepart.setText(departStr);
        applyDepart.setTextColor(ContextCompat.getColor(EnvironmentManageFinishApplyActivity.this, R.color.grayColor));
        uploadBtn.setOnClickListener(uploadBtnClickListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Counterpart of the restore branch in onCreate; without imgName here, a camera result
        // delivered after recreation could not locate its file.
        super.onSaveInstanceState(outState);
        outState.putSerializable("environmentManageListBean", bean);
        outState.putString("imgName", imgName);
    }

    public class photosGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            Log.i("回调图片数量", String.valueOf(dataList.size()));
            // With 3 photos the grid shows 4 cells, the last being the add cell; with 9 it shows
            // exactly 9 and no add cell.
            if (dataList.size() < 9) {
                return dataList.size() + 1;        //  这样就保证最多只能添加9张照片
            } else {
                return 9;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the photo; nothing here looks items up
            // through the adapter.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled, so the ViewHolder is cached in the tag and every visibility and
            // listener below must be set again each time.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(EnvironmentManageFinishApplyActivity.this).inflate(R.layout.item_grid_photos, null);
                viewHolder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                viewHolder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Positions below dataList.size() are photos; the single position after them is the
            // add cell.
            if (position < dataList.size()) {
                if (!type.equals("show")) {
                    viewHolder.imgBtn.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgBtn.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri imgUri = Uri.parse(dataList.get(position));
                // Glide accepts the string form directly, which covers http URLs, file paths and
                // content URIs alike.
                Glide.with(EnvironmentManageFinishApplyActivity.this).load(dataList.get(position)).into(viewHolder.imgBtn);
            } else {
                if (!type.equals("show")) {
                    viewHolder.imgBtn.setVisibility(View.VISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(EnvironmentManageFinishApplyActivity.this).load("").into(viewHolder.imgBtn);
                } else {
                    viewHolder.imgBtn.setVisibility(View.INVISIBLE);
                    viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                }
            }
            // Listeners are rebound on every call because a recycled view may now sit at a
            // different position; in "show" mode the delete button is detached.
            if (!type.equals("show")) {
                viewHolder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            } else {
                viewHolder.deleteBtn.setOnClickListener(null);
            }
            // The image listener serves both tapping a photo to view it and tapping the add cell;
            // GridItemBtnListener tells them apart by position.
            viewHolder.imgBtn.setOnClickListener(new GridItemBtnListener(position));
            return convertView;
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;
        }
    }

    public void startCamera() {
        // Both camera and storage permissions are required. If either is missing this branch only
        // asks for them with request code 1101 and does not launch the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {        //没有拍照，读取SD卡的权限
            // The rationale flag is true only after an earlier denial, so the toast appears from
            // the second attempt on.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {     //如果已经拒绝过权限
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();   //弹出需要权限的解释
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1101   //请求码
            );
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //创建照片保存名字
            imgName = String.valueOf(System.currentTimeMillis()) + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), imgName);
            //android 7.0及以上需要通过FileProvider去共享文件路径
            Uri imageUri;
            // Below Android 7.0 a file URI can be shared directly. From 7.0 on, the URI must come
            // from a FileProvider whose authority, package name plus ".FileProvider", matches the
            // provider declared for the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
            } else {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
            }
            // With EXTRA_OUTPUT the camera writes the full image to that file, and the result
            // intent usually carries no data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns another result code and adds nothing.
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = null;
            if (data == null || data.getData() == null) {
                File file = new File(Environment.getExternalStorageDirectory(), imgName);
                // 添加到dataList  同时添加到paizhaoList    拍照没有网址   所以paizhaoList只存file路径
                dataList.add(file.getAbsolutePath());
                paizhaoList.add(file.getAbsolutePath());
            } else if (data.hasExtra("data")) {
                imageUri = data.getData();
                if (imageUri != null) {

                    dataList.add(imageUri.toString());
                    paizhaoList.add(imageUri.toString());
                }
            }
            // 照片后刷新imgListView;
            uploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is fixed when getView binds the listener; one class serves the image and the
     * delete button and switches on the clicked view's id.
     */
    public class GridItemBtnListener implements View.OnClickListener {
        public int mPosition;
        /**
         * Extra keys for the photo viewer intent: the full list and the index to open at.
         */
        public static final String CURRENT_LIST = "currentList";
        public static final String CURRENT_POSITION = "currentPosition";

        public GridItemBtnListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add_photo:
                    // A photo cell opens the viewer at that photo, while the add cell opens the
                    // source picker.
                    if (mPosition < dataList.size()) {  //   点已有的图片,打开图片浏览器   首先需要获得图片地址列表
                        // putStringArrayListExtra needs an ArrayList, so dataList is copied
                        // element by element.
                        ArrayList<String> currentList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            currentList.add(dataList.get(i));
                        }
                        System.out.println("显示图片浏览器");
                        Intent intent = new Intent(EnvironmentManageFinishApplyActivity.this, PhotosViewPagerActivity.class);
                        intent.putExtra(CURRENT_POSITION, mPosition);
                        intent.putStringArrayListExtra(CURRENT_LIST, currentList);
                        startActivity(intent);
                    } else {    //点空的格子时,加载photo选择panel
                        // panel中有两种选择方式：1，相册  2，相机
                        System.out.println("选择图片并进行加载");
                        showActionSheet();  //弹出panel
                    }
                    break;
                case R.id.btn_delete_photo:
                    System.out.println("删除该选项对应的图片");
                    // 当前图片的网址和文件路径
                    String currentPhoto = dataList.get(mPosition);
                    //  尝试删除photoDataList,因为这个列表对应的是相册选择的图片  其实我们写入到dataList中的不仅有File路径，还有Uri的绝对路径
                    if (currentPhoto.startsWith("http")) { //判断出该图片是修改前原有的就是网址，如果是修改前原有的，则从oldPhotoNameList和oldPhotoPathList删除
                        // Server photos: the URL is turned into a server-relative path by
                        // stripping MyApplication.mBaseUrlShort, so mBaseUrlShort + "a.jpg"
                        // matches the stored "a.jpg".
                        int index = 0;
                        boolean found = false;
                        for (int i = 0; i < oldPhotoPathList.size(); i++) { //  判断这个图片是不是属于原先存在的列表    这里是网址对比网址，不是地址对比地址
                            if (currentPhoto.replace(MyApplication.mBaseUrlShort, "").equals(oldPhotoPathList.get(i))) {  //如果是原先存在的图片，需要移除列表oldPhotoNameList和oldPhotoPathList
                                index = i;
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            oldPhotoNameList.remove(index);
                        }
                        oldPhotoPathList.remove(index);
                    }
                    if (currentPhoto.startsWith("file")) {
                        int index = -1;
                        for (int i = 0; i < photoDataList.size(); i++) { //  判断这个图片是不是属于新添加的列表   路径前要加"file://"
                            if (currentPhoto.equals("file://" + photoDataList.get(i).getPhotoPath())) {  //如果是新加入的图片，需要移除列表photoDataList
                                index = i;
                                break;
                            }
                        }
                        Log.i("index", String.valueOf(index));
                        if (index >= 0) {
                            photoDataList.remove(index);
                        }
                    }
                    // 尝试删除paizhaoList,因为我们写入到paizhaoList中的图片都是File的路径
                    for (Iterator iter = paizhaoList.iterator(); iter.hasNext(); ) {
                        // Camera shots are matched by exact string. The iterator allows removal
                        // while looping and drops every equal entry, not just the first.
                        if (iter.next().equals(dataList.get(mPosition))) {
                            iter.remove();
                        }
                    }
                    // 接下来一步，就需要在dataList中删除相应位置的元素了
                    dataList.remove(mPosition);
                    Log.i("deleteCount", String.valueOf(oldPhotoPathList.size()) + "----" + String.valueOf(photoDataList.size()) + "----" + String.valueOf(dataList.size()));

                    // After the removal, every later photo shifts down one position; the rebinding
                    // that the refresh triggers gives the listeners their new positions.
                    uploadAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    public void showActionSheet() {
        // Server photos and camera shots take up slots, so the gallery may add only the rest. For
        // example, 2 "http" entries and no camera shots leave room for 7 picks.
        int HttpCount = 0;
        // Gallery picks are left out of the count because the new selection replaces them: 2
        // server photos, 1 camera shot and 3 gallery picks give a limit of 6, and those 3 start
        // out pre-selected.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).startsWith("http")) {
                    HttpCount += 1;
                }
            }
        }
        // The config is stored on the application object and read back when the gallery button is
        // tapped.
        application = (MyApplication) getApplicationContext();
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9 - HttpCount - paizhaoList.size())
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(photoDataList)
                .build();

        // 相册/拍照 选择对话框  用的是actionSheet库
        ActionSheet.createBuilder(EnvironmentManageFinishApplyActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(
                            ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                        // Indices follow the setOtherButtonTitles order: 0 opens the gallery, 1
                        // the camera.
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                startCamera();
                                break;
                        }
                    }
                })
                .show();
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.
            OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // The result is the whole selection, including re-confirmed pre-selected picks, so
                // it replaces photoDataList rather than being added to it.
                photoDataList.clear();
                photoDataList.addAll(resultList);
                //  首先将dataList中所有的网址都保留下来，也就是把以http开头的地址数据都保留下来，把file开头的地址都筛选掉
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    String path = dataList.get(i);
                    if (path.startsWith("http")) {
                        tempList.add(path);
                    }
                }
                //  接着把photoDataList带着"file://"的地址写入
                for (int i = 0; i < photoDataList.size(); i++) {
                    tempList.add("file://" + photoDataList.get(i).getPhotoPath());
                }
                //  然后把dataList的数据变更
                dataList = tempList;
                // 最后，把之前写入paizhaoList中的File路径放到dataList最后
                dataList.addAll(paizhaoList);

                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EnvironmentManageFinishApplyActivity.this, errorMsg, Toast.LENGTH_SHORT).
                    show();
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback = new GalleryFinal.
            OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            Log.i("count", String.valueOf(resultList.size()));
            if (resultList != null) {
                photoDataList.addAll(resultList);
                //  首先将dataList中所有的网址都保留下来，也就是把以http开头的地址数据都保留下来，把file开头的地址都筛选掉
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    String path = dataList.get(i);
                    if (path.startsWith("http")) {
                        tempList.add(path);
                    }
                }
                //  接着把photoDataList带着"file://"的地址写入
                for (int i = 0; i < photoDataList.size(); i++) {
                    tempList.add("file://" + photoDataList.get(i).getPhotoPath());
                }
                //  然后把dataList的数据变更
                dataList = tempList;
                uploadAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EnvironmentManageFinishApplyActivity.this, errorMsg, Toast.LENGTH_SHORT).
                    show();
        }
    };

    /**
     * Validates the text, snapshots dataList and, when there are photos, shows a determinate HUD.
     * Its maximum is 1000 per photo, matching the scaling in inProgress; 3 photos give a maximum
     * of 3000.
     */
    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //数据未填写完整时，提示填写
            if (!checkDismissItem()) {
                return;
            }
            newPhotoPathList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                String newPhoto = dataList.get(i);
                newPhotoPathList.add(newPhoto);
            }
            Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
            if (newPhotoPathList.size() > 0) {
                hud = KProgressHUD.create(EnvironmentManageFinishApplyActivity.this)
                        .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                        .setLabel("正在上传图片")
                        .setMaxProgress(1000 * (newPhotoPathList.size()))
                        .setCancellable(false)
                        .setAutoDismiss(false)
                        .setDimAmount(0.5f)
                        .show();
                // Starts the chain at the current index, which completion and every failure reset
                // to 0.
                thread = new ImageHandleThread();
                thread.start();
            } else {
                // With no photos, index 0 is not below size 0, so this goes straight to
                // postUploadInfo.
                uploadPhotoOrSendEvent();
            }
        }
    };

    public boolean checkDismissItem() {
        // Only an exactly empty note is rejected; a note of spaces passes.
        if (finishApplyEditText.getText().toString().equals("")) {
            Toast.makeText(EnvironmentManageFinishApplyActivity.this, "请填写处结申请!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Driver of the upload loop, called once at the start and again after each successful upload.
     * With 2 photos it starts the thread at index 0, then at 1, then posts the form once index
     * reaches 2.
     */
    public void uploadPhotoOrSendEvent() {
        if (index < newPhotoPathList.size()) {
            thread = new ImageHandleThread();
            thread.start();
        } else {
            index = 0;  //把index初始化置为0，这样当这个点击事件结束后才不会导致图片文件序列混乱
            postUploadInfo();
        }


    }

    /**
     * Keeps bitmap decoding and compression off the main thread; the result is passed back only
     * through the file field and a Handler message.
     */
    class ImageHandleThread extends Thread {
        @Override
        public void run() {
            String imgFilePath = newPhotoPathList.get(index).replace("file://", "");  //由于有的时候是uri绝对路径，
            //有的时候是File的绝对路径，所以把uri绝对路径的"file://"截断
            Bitmap bitmap = getimage(imgFilePath);
            // Each compressed copy is named UploadFile plus the index and overwrites any earlier
            // one. If decoding or saving fails, the path is null and the original path is uploaded
            // instead.
            String saveFilePath = saveBitMapToFile(EnvironmentManageFinishApplyActivity.this, "UploadFile" + index, bitmap, true);
            file = new File(saveFilePath == null ? imgFilePath : saveFilePath);
            // mHandler was created on the main thread, so handleMessage, and with it postFile,
            // runs there rather than on this thread.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Uploads the file prepared for the current index; the next photo is not
                    // touched until this upload's callback runs.
                    postFile(uploadBtn, index);
            }
            super.handleMessage(msg);
        }
    };

    public void postFile(View view, int fileIndex) {
        // A missing file aborts the whole chain, clearing the accumulated results and index so the
        // next tap starts cleanly.
        if (!file.exists()) {
            Toast.makeText(EnvironmentManageFinishApplyActivity.this, "文件不存在，请修改文件路径",
                    Toast.LENGTH_SHORT).show();
            namesb.setLength(0);
            pathsb.setLength(0);
            index = 0;
            hud.dismiss();
            return;
        }
        // Sends the single file as a multipart POST; tagging with the activity lets requests be
        // cancelled by that tag.
        OkHttpUtils
                .post()
                .addFile("", "", file)
                .url(MyApplication.mBaseUrl + "upload.aspx")
                .tag(this)
                .build()
                .execute(new postFileCallback());
    }

    public class postFileCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonStr = response.body().string();
            // The reply JSON becomes a map whose "fileName" and "filePath" entries are read in
            // onResponse.
            Map<String, String> resultMap = new Gson().fromJson(jsonStr, Map.class);//将Json转化为HashMap类型
            Log.i("response-map", resultMap.toString());
            return resultMap;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            //                    清空图片地址
            filesPathStr = "";
            filesNameStr = "";
            //                    清空图片StringBuffer
            namesb.setLength(0);
            pathsb.setLength(0);
            index = 0;
            hud.dismiss();
            ImageView view = new ImageView(EnvironmentManageFinishApplyActivity.this);
            view.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(EnvironmentManageFinishApplyActivity.this)
                    .setCustomView(view)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Incremented first, so the test below asks whether more photos remain. With three
            // uploads returning a, b and c, namesb grows to "a|", then "a|b|", and finally
            // "a|b|c", which is copied out.
            index += 1;
            Map<String, String> resultMap = (Map<String, String>) response;
            String fileName = resultMap.get("fileName");
            String filePath = resultMap.get("filePath");

            if (index < newPhotoPathList.size()) {
                namesb.append(fileName + "|");
                pathsb.append(filePath + "|");
            } else {
                namesb.append(fileName);
                pathsb.append(filePath);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb.toString();
                namesb.setLength(0);
                pathsb.setLength(0);
            }
            uploadPhotoOrSendEvent();//  继续上传后续图片或提交事项
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // progress is the fraction of the current file sent; adding the count already done
            // gives overall progress. For example, index 1 at 0.5 gives 1500 out of 3000.
            currentProgress = progress + index;
            int resultProgress = (int) (currentProgress * 1000);
            Log.i("progress", String.valueOf(resultProgress));
            hud.setProgress(resultProgress);
        }
    }

    private void postUploadInfo() {
        // hud is still null when the form is submitted without photos.
        if (hud != null) {
            hud.dismiss();
        }
        ImageView view = new ImageView(EnvironmentManageFinishApplyActivity.this);
        view.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(EnvironmentManageFinishApplyActivity.this)
                .setCustomView(view)
                .setLabel("正在提交事项!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        SharedPreferences pref = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginID = pref.getString("loginid", "");
        String realName = pref.getString("realName", "");
        //  服务器post上传数据
        Map<String, String> params = new HashMap<>();
        // The item key comes from the bean passed in, and the user fields come from the saved
        // login preferences.
        params.put("bh", bean.getBh());
        params.put("loginid", loginID);
        params.put("realName", realName);
        params.put("action", type);

        String oldPhotoPathListStr = "";
        Log.i("oldPhotoPathList", oldPhotoPathList.size() + "---" + oldPhotoPathList.toString());
        // In edit mode the old lists are joined with "|" between entries, so ["a", "b"] becomes
        // "a|b"; the joined path string is written to the log below.
        if (type.equals("edit")) {
            StringBuffer tempPathSb = new StringBuffer();
            StringBuffer tempNameSb = new StringBuffer();
            for (int i = 0; i < oldPhotoPathList.size(); i++) {
                if (i < oldPhotoPathList.size() - 1) {
                    String oldPathStr = oldPhotoPathList.get(i) + "|";
                    String oldNameStr = oldPhotoNameList.get(i) + "|";
                    tempPathSb.append(oldPathStr);
                    tempNameSb.append(oldNameStr);
                } else {
                    String oldPathStr = oldPhotoPathList.get(i);
                    String oldNameStr = oldPhotoNameList.get(i);
                    tempPathSb.append(oldPathStr);
                    tempNameSb.append(oldNameStr);

                    oldPhotoPathListStr = tempPathSb.toString();
                    String oldNameListStr = tempNameSb.toString();
                    tempPathSb.setLength(0);  //清空StringBuffer
                    tempNameSb.setLength(0);  //清空StringBuffer
                }
            }
        }
        Log.i("oldPhotoPathListStr", oldPhotoPathListStr);
        // filesNameStr is still null when no photo was uploaded on this screen, so null is sent as
        // an empty string.
        params.put("filesName", filesNameStr == null ? "" : filesNameStr);
        params.put("filesPath", filesPathStr == null ? "" : filesPathStr);
        params.put("content", finishApplyEditText.getText().toString());
        params.put("source", "Android");
        Log.i("filesName&Path", oldPhotoPathListStr + "------" + filesPathStr);

        // The form map is serialised by Gson and posted as the raw JSON body with the media type
        // from MyApplication.
        String url = MyApplication.mBaseUrl + "hjbgt.asmx/sqcj";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new eventUploadCallBack());
    }

    public class eventUploadCallBack extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonStr = response.body().string();
            //将Json转为Map
            Map<String, String> resultMap = new Gson().fromJson(jsonStr, Map.class);//将Json转化为HashMap类型
            // The service's reply is wrapped in a "d" key, and only that value reaches onResponse.
            return resultMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Clearing the uploaded file strings means a retry uploads every photo again.
            e.printStackTrace();
            //                    清空图片地址
            filesPathStr = "";
            filesNameStr = "";
            hud.dismiss();
            ImageView view = new ImageView(EnvironmentManageFinishApplyActivity.this);
            view.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(EnvironmentManageFinishApplyActivity.this)
                    .setCustomView(view)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(final Object response, int id) {
            ImageView view = new ImageView(EnvironmentManageFinishApplyActivity.this);
            view.setImageResource(R.drawable.correct);
            hud.dismiss();
            hud = KProgressHUD.create(EnvironmentManageFinishApplyActivity.this)
                    .setCustomView(view)
                    .setLabel("提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }

    private void scheduleDismiss() {
        // The Handler is created on the main thread, so the dismiss runs there 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    private void scheduleDismissWithActivityDismiss() {
        // After 2000 ms it sends the two action broadcasts, then dismisses the HUD and closes this
        // screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //提交成功后发送广播，关闭相关页面并刷新事项列表
                Intent intent = new Intent();
                intent.setAction("finishActivity");
                sendBroadcast(intent);
                Intent intent2 = new Intent();
                intent2.setAction("updateEventList");
                sendBroadcast(intent2);
                hud.dismiss();
                finish();
            }
        }, 2000);
    }

    //    通过路径获得压缩后的bitmap

    private Bitmap getimage(String srcPath) {
        // Two passes: the first reads only the dimensions, the second decodes with a subsampling
        // factor worked out from them.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设为true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds the call returns no bitmap but fills outWidth and outHeight; an
        // unreadable file leaves them at -1, so the factor stays 1.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Landscape images are scaled against a width of 480 and portrait images against a height
        // of 800. A 4000x3000 image gives 4000/480, truncated to 8, and a 3000x4000 image gives
        // 4000/800, or 5.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the factor at least 1, meaning no subsampling.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A path that BitmapFactory cannot decode, such as a content URI string, yields null here,
        // and the caller then falls back to the original path.
        return bitmap == null ? null : compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The byte-size check below is done on the JPEG bytes in baos, not on the bitmap in
        // memory.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 100;

        // Integer KB division means the loop continues only from 101 KB up. Quality steps through
        // 100, 80, 60 and so on until the encoded size fits.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 20;//每次都减少20
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is decoded back into a Bitmap, so it carries the quality loss but not the
        // byte size; saveBitMapToFile encodes it again at quality 90.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Returns the saved path, or null for a null context or bitmap, an empty name, or any
     * exception while writing.
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean isOverWrite) {
        if (context == null || bitmap == null) {
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String ret = null;
        FileOutputStream fos = null;

        try {
            File newFile = null;
            // Writes under a "Mssq" folder on external storage when it is mounted, otherwise under
            // the app's internal files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ret = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mssq" + File.separator + fileName;

                File parentPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mssq" + File.separator);
                if (!parentPath.exists()) {
                    parentPath.mkdirs();
                }
            } else {
                ret = context.getFilesDir().getAbsolutePath() + File.separator + "Mssq" + File.separator + fileName;

                File parentPath = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Mssq" + File.separator);
                if (!parentPath.exists()) {
                    parentPath.mkdir();
                }
            }

            newFile = new File(ret);

            // An existing file is deleted and rewritten when overwriting; otherwise its path is
            // returned without writing anything.
            if (newFile.exists()) {
                if (isOverWrite) {
                    newFile.delete();
                } else {
                    Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + ret);
                    return ret;
                }
            }
            fos = new FileOutputStream(newFile);

            // Both branches encode JPEG at quality 90, so a name without an extension, such as
            // UploadFile0, still gets JPEG data.
            if (fileName.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }

            fos.flush();
            // The bitmap is recycled after a successful write, so the caller must not draw or
            // reuse it afterwards.
            bitmap.recycle();

            Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + ret);
        } catch (Exception e) {
            ret = null;
            Log.e("FileSave", "saveDrawableToFile: " + fileName + " , error", e);
        } finally {
            // Closing in finally releases the stream on both the success and the exception path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    Log.e("FileSave", "saveDrawableToFile, close error", e2);
                }
            }
        }

        return ret;
    }
}
