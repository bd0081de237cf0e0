/*
 * Runs one river patrol session: on creation it starts a one-second timer, binds a location
 * service and registers a receiver whose broadcasts move the map and extend the track. Fixes at
 * least 10 m from the last stored point are appended to locationList, added to the distance, and
 * redrawn together with the river boundary polygon fetched from the server. Each camera photo goes
 * into dataList, and the position at that moment goes into photoLocationList at the same index.
 * Confirming the end dialog stops the timer, uploads any photos, then posts the log with times,
 * coordinates and description, and finishes the activity two seconds after a successful reply.
 */
package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Hzz.AddXhRecordActivity;
import com.evmerel.zhhq.Hzz.Bean.DBean;
import com.evmerel.zhhq.Hzz.Bean.GridPointListBean;
import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.HzCameraAdapter;
import com.evmerel.zhhq.Hzz.HzzUtils.KProgressHudUtils;
import com.evmerel.zhhq.Hzz.HzzUtils.MyBDLocationService;
import com.evmerel.zhhq.Hzz.HzzUtils.TimeUtils;
import com.evmerel.zhhq.Hzz.HzzUtils.UploadPhotoUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fields are shared by the UI listeners, the timer runnable, the upload callbacks and the location
 * receiver; the receiver is registered without a scheduler, so it runs on the main thread.
 */
public class HzXhTrailsActivity extends AppCompatActivity {

    //计时
    private Handler countTimehandle = new Handler();
    //问题上报按钮
    TextView questionUploadBtn;
    //分别表示巡河时间和Distance
    TextView xhsjTV, xhlcTV;
    //巡河按钮
    TextView xhBtn;
    //相机按钮
    ImageButton cameraBtn;
    //照片列表
    GridView photoGV;
    //是否中途暂停
    private boolean isPause = false ;
    //当前毫秒数
    private long currentSecond = 0 ;
    //添加照片的列表
    private List<PhotoInfo> photoDataList = new ArrayList<>();
    //添回照片
    HzCameraAdapter photoAdapter = new HzCameraAdapter();
    //添加相册照片地址的list
    private List<String> dataList = new ArrayList<>();
    //通过拍照返回数据
    private static final int TAKE_PICTURE = 1 ;
    //存储图片的名字
    private  String imgName ;
    //使用全局变量进行传递数据
    MyApplication application ;
    //是否开始巡河了
    private boolean  ifStart = false ;
    //是否第一次就Location
    boolean isFirstLoc = true;
    //百度地图相关start

    //定位图层的显示模式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    //当前的coordinate
    LatLng currentLl;
    private BitmapDescriptor mCurrentMarker;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    /**
     * Registered in configureMap; both handlers are empty, so taps on the map or its POIs change
     * nothing.
     */
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {

        }
    };
    //连接BdMapService的conn表示
    private  MyServiceConn conn ;
    //定位service的接受器
    private ContentReceiver mReceiver ;
    //保存位点的list
    ArrayList<LatLng> locationList = new ArrayList<>() ;
    //总长度(单位：m)
    double totalDistance  = 0 ;
    //相机请求码
    private  final int REQUEST_CODE_CAMERA = 1000;
    //list保存position和相应的path
    private List<LatLng> photoLocationList = new ArrayList<>() ;
    double jn_log,jn_lat ;
    //记录下来开始时间
    private String startTimeStr = "" ;
    //记录下来结束
    private String endTimeStr = "" ;
    //记录传递过来的数据
    HdDetailBean bean ;
    //河道坐标点反射对象
    private List<GridPointListBean.GridPointDetailBean> refactorBeanList =  new ArrayList<>();

    //；河道坐标点对象
    private List<List<LatLng>> ptsList = new ArrayList<>();
    /**
     * Single HUD reference shared by uploadDetailInfo, its callbacks and the delayed dismiss
     * tasks; each new HUD is created only after the previous one is dismissed.
     */
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzxh_trails);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configureFinish();
            }
        }) ;
        Intent mIntent = getIntent() ;
        // A fresh launch reads the river record from the intent; a recreated activity restores it,
        // the track and the pending photo name from the keys written in
        // onSaveInstanceState(Bundle).
        if(savedInstanceState == null ){
            bean = (HdDetailBean) mIntent.getSerializableExtra("hdDetailBean") ;
        }else{
            bean = (HdDetailBean) savedInstanceState.getSerializable("hdDetailBean");
            locationList.addAll(savedInstanceState.<LatLng>getParcelableArrayList("xhData"));
            imgName = savedInstanceState.getString("imgName");
        }

        initView() ;
        // Restored only after initView, because startXh there sets startTimeStr to the current
        // time; overwriting it here keeps the original start. The first timer tick is still queued
        // on the handler, so it counts on from the restored currentSecond.
        if(savedInstanceState != null){
            // If the key is absent, the start time just set by startXh is kept.
            startTimeStr = savedInstanceState.getString("startTimeStr", startTimeStr);
            currentSecond = savedInstanceState.getLong("currentSecond");
            totalDistance = savedInstanceState.getDouble("totalDistance");
        }
    }

    /**
     * 下面保存到内存里面的序列号对象不能加transient关键词，否则不能对对象实现序列化
     * @param outState
     * @param outPersistentState
     */
        @Override
        public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
            // This persistable variant saves only the river record and the track, not the timer,
            // distance, start time or photo name.
            super.onSaveInstanceState(outState, outPersistentState);
            outState.putSerializable("hdDetailBean",bean);
            outState.putParcelableArrayList("xhData",locationList);
        }

    /**
     * 下面保存到内存里面的序列号对象不能加transient关键词，否则不能对对象实现序列化
     * @param frozenBundle
     */
    @Override
    protected void onSaveInstanceState(Bundle frozenBundle) {
        // Writes every key that onCreate reads back. The photo lists are not written, so after
        // recreation the photo strip starts empty.
        super.onSaveInstanceState(frozenBundle);
        frozenBundle.putSerializable("hdDetailBean",bean);
        frozenBundle.putParcelableArrayList("xhData",locationList);
        frozenBundle.putString("imgName",imgName);
        frozenBundle.putString("startTimeStr",startTimeStr);
        frozenBundle.putLong("currentSecond",currentSecond);
        frozenBundle.putDouble("totalDistance",totalDistance);
    }


    /**
     *  初始化各种事物
     */
    private void initView() {
        // Runs while dataList is still empty, so the grid starts with zero width and zero columns.
        // startXh then begins the session at once, so ifStart is already true when the listeners
        // below first check it.
        setGridView();
        //直接开始巡河
        startXh();
        // Replaces the field's default adapter with one built on the two photo lists. Its callback
        // swaps in whatever lists the adapter reports, and those are the ones later appended to
        // and uploaded.
        photoAdapter = new HzCameraAdapter(dataList,photoLocationList,this, new HzCameraAdapter.OnHanlderResultCallback() {
            @Override
            public void onHanlderResult(List<String> dataList, List<LatLng> photoLocationList) {
                HzXhTrailsActivity.this.dataList=dataList;
                HzXhTrailsActivity.this.photoLocationList=photoLocationList;
            }
        });
        photoGV.setAdapter(photoAdapter);
        xhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the session ends, ifStart is false and this listener is removed, so the
                // end dialog can only open during a patrol.
                if(ifStart) {
                    showContentInputDialog();
                }
            }
        });
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动相机
                if(ifStart) {
                    photoDataList.clear();
                    application = (MyApplication) getApplication();
                    startCamera();
                }else{
                    new AlertDialog.Builder(HzXhTrailsActivity.this)
                            .setTitle("提示")
                            .setMessage("开始巡河后才可以拍照，请先点击\"开始巡河\"按钮!")
                            .setNegativeButton("确定", null)
                            .show();
                }

            }
        });
        questionUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the issue report screen in add mode for the same river record; this
                // activity and its timer keep running underneath.
                Intent mIntent = new Intent(HzXhTrailsActivity.this,AddXhRecordActivity.class);
                mIntent.putExtra("type","add");
                mIntent.putExtra("hdDetailBean",bean);
                startActivity(mIntent);
            }
        });

        // Map setup also binds the location service. loadRiverCover reads bean.getBh(), so it must
        // run after bean is assigned in onCreate.
        configureMap() ;
        //加载河道的边界点
        loadRiverCover() ;
    }

    /**
     * 百度地图配置初始化函数
     */
    private void configureMap(){
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        // mBaiduMap must exist before location() registers the receiver, because every broadcast
        // draws on it.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(mapClickListener);
        //修改地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //修改Logo位置
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
        mUiSettings = mBaiduMap.getUiSettings();
        //禁止 俯仰角
        mUiSettings.setOverlookingGesturesEnabled(false);
        //显示/隐藏比例尺
        mMapView.showScaleControl(false);
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //配置定位图层显示方式
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        //创建一个定位小蓝点配置信息
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode,true,mCurrentMarker));
        //启用位置图层
        mBaiduMap.setMyLocationEnabled(true);
        // Called last, so the location layer is configured and enabled before the first fix can
        // arrive.
        location();
    }
    /**
     * 开始定位功能
     */
    private void location(){
        // conn is kept so onDestroy can unbind. The receiver is registered only when bindService
        // succeeds; otherwise no fixes are tracked and mReceiver stays null, which onDestroy
        // checks.
        conn = new MyServiceConn() ;
        //启动服务，进行定位吧
        if(bindService(new Intent(HzXhTrailsActivity.this,MyBDLocationService.class),conn, Context.BIND_AUTO_CREATE)){
            //注册计算定位点距离的receiver
            doRegisterReceiver() ;
        }
    }

    /**
     * 注册计算定位的receiver
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver() ;
        // Only broadcasts with this action, sent by holders of MyApplication.BROADCAST_PERMISSION,
        // are delivered to the receiver.
        IntentFilter intentFilter = new IntentFilter("BDLocationBroadCast");
        this.registerReceiver(mReceiver,intentFilter, MyApplication.BROADCAST_PERMISSION, null) ;
    }
    /**
     * 启动相机
     */
    public void startCamera() {
        // Capture starts only when both camera and storage-read permissions are held. Otherwise
        // both are requested with code 1101, and the user taps the camera button again after
        // granting them.
        if(ContextCompat.checkSelfPermission(HzXhTrailsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(HzXhTrailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is kept in imgName, and in saved state, because onActivityResult rebuilds
            // the same external-storage path from it.
            imgName = String.valueOf(System.currentTimeMillis()) +".png";
            File file = new File(Environment.getExternalStorageDirectory(), imgName);
            Uri uri =  Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(this,getPackageName() +".FileProvider",file):Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_PICTURE);
        }else {
            if(ActivityCompat.shouldShowRequestPermissionRationale(HzXhTrailsActivity.this,Manifest.permission.CAMERA)){
                Toast.makeText(HzXhTrailsActivity.this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(HzXhTrailsActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},1101);

        }

    }
    /**
     * Only TAKE_PICTURE with RESULT_OK is handled; a cancelled capture leaves both photo lists
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据上面发送过去的请求吗来区别
        switch (requestCode) {
            case TAKE_PICTURE:
                // 拍照返回
                if (resultCode == RESULT_OK) {
                    // Three cases: a returned URI plus a "data" extra is stored as that URI; a URI
                    // without the extra falls back to the imgName file path; no data at all also
                    // uses that path and first asks the media scanner to index the file.
                    if (data != null && data.getData() != null){
                        if (data.hasExtra("data")) {
                            Uri uri = data.getData();
                            dataList.add(uri.toString());
                        } else {
                            File file = new File(Environment.getExternalStorageDirectory(), imgName);
                            dataList.add("file://"+file.getAbsolutePath()) ;
                        }
                    } else {
                        File file = new File(Environment.getExternalStorageDirectory(), imgName);
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                        //保存这个文件到photolist中
                        dataList.add("file://"+file.getAbsolutePath()) ;
                    }
                    //保存照片的位点
                    photoLocationList.add(currentLl) ;
                    // The position appended just above pairs with this photo by index; currentLl
                    // is still null if no fix has arrived yet. The grid is then resized to the new
                    // photo count.
                    setGridView() ;
                    // 为gridView填充值
                    photoAdapter.setDataList(dataList);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * 开始巡河
     */
    private void startXh(){
        // Marks the session active so the receiver records fixes and the buttons work, relabels
        // the button as the end action, queues the first timer tick and stamps the start time.
        this.ifStart = true ;
        xhBtn.setText("结 束 巡 河");
        xhBtn.setBackgroundResource(R.drawable.button_light_green);
        //开始计时
        countTimehandle.post(timeRunable) ;
        startTimeStr = TimeUtils.currentTime() ;
    }

    /**
     * 计时用的runable
     */
    private Runnable timeRunable = new Runnable() {
        // currentSecond holds milliseconds: each tick adds 1000 and shows the total through
        // TimeUtils.getFormatHMS, so 65 ticks give 65000. The runnable reschedules itself every
        // second while isPause is false; removeCallbacks stops the chain.
        public void run() {
            currentSecond += 1000 ;
            xhsjTV.setText(TimeUtils.getFormatHMS(currentSecond));
            if (!isPause) {
                //准备进行重新唤醒timer time
                countTimehandle.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 个人填写巡河日志信息
     */
    private void showContentInputDialog(){
        // The dialog is not cancellable, so it closes only through its confirm button, and
        // confirming always ends the patrol.
        final AlertDialog.Builder builder = new AlertDialog.Builder(HzXhTrailsActivity.this);
        final View dialogView = LayoutInflater.from(HzXhTrailsActivity.this).inflate(R.layout.view_xh_info_input, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.setCancelable(false).show();
        final EditText hdInfoET = (EditText) dialogView.findViewById(R.id.et_hdinfo) ;
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending order: close the dialog, clear ifStart so fixes stop being recorded,
                // detach the button, stop and reset the timer, stamp the end time, then start the
                // upload with the typed text.
                dialog.dismiss() ;
                ifStart = false ;
                xhBtn.setText("巡 河 已 结 束");
                xhBtn.setOnClickListener(null);
                countTimehandle.removeCallbacks(timeRunable);
                currentSecond = 0;
                endTimeStr = TimeUtils.currentTime() ;
                uploadInfo(hdInfoET.getText().toString()) ;
            }
        });

    }

    /**
     * Sizes the photo strip so every photo fits in one row: width = count × (80 + 4) dp in pixels,
     * column width 80 dp. For example, 3 photos at density 2 give 3 × 84 × 2 = 504 px wide with
     * 160 px columns; 0 photos give width 0.
     */
    private void setGridView() {
        // 得到拍照数量
        int size = dataList.size();
        int length = 80;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int imageWidth = (int) (length * density);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        photoGV.setLayoutParams(param); // 设置GridView的布局参数，否则显示不完全
        photoGV.setColumnWidth(imageWidth); // 列宽度
        photoGV.setHorizontalSpacing(5);
        photoGV.setStretchMode(GridView.NO_STRETCH); // 设置拉伸模式
        photoGV.setNumColumns(size);

    }

    /**
     * Teardown stops the timer first so it no longer writes to views, then releases the service
     * binding, the receiver if it was registered, and finally the map view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countTimehandle.removeCallbacks(timeRunable);
        unbindService(conn);
        conn = null;
        //解绑定广播
        if (mReceiver != null) {
            //进行解绑
            unregisterReceiver(mReceiver);
            //下面用于回收资源
            mReceiver = null;
        }
        //note：为了保证地图使用的内存正常回收
        mMapView.onDestroy();
    }
    /**
     * 服务连接conn
     */
    public class MyServiceConn implements ServiceConnection {
        /**
         * The binding only keeps the service alive while this activity is bound; both callbacks
         * are empty, and fixes arrive through ContentReceiver instead.
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }
    /**
     * 广播接受器
     */
    public class ContentReceiver extends BroadcastReceiver{

        /**
         * Each broadcast carries a BDLocation under "location". Every fix updates currentLl, the
         * location dot and the camera; only during a patrol does it also extend the track and the
         * distance label.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            BDLocation bdLocation = intent.getParcelableExtra("location") ;
            double lon = bdLocation.getLongitude() ;
            double lat = bdLocation.getLatitude() ;
            LatLng nowLatlng = new LatLng(lat,lon) ;
            currentLl = nowLatlng ;
            //开始巡河之前不记录位点
            if(ifStart){
                //先将地图位点保存起来
                //第一次初始化
                if(locationList.size()==0){
                    // The first fix of a session seeds the track. The check below then compares
                    // that point with itself, gets distance 0, and adds nothing more.
                    locationList.add(nowLatlng) ;
                }
                //如果已经存在位点
                if(locationList.size()>=1){
                    //计算两次之间的距离
                    double distance = caculateDistance(locationList.get(locationList.size()-1),nowLatlng) ;
                    // Fixes closer than 10 m to the last stored point are dropped, so small
                    // movements never reach the track or the distance. For example, a fix 12 m
                    // away is stored and adds 12; one 8 m away is ignored, and the next fix is
                    // compared with the same old point.
                    if(distance>=10)
                    {
                        //存储这个
                        locationList.add(nowLatlng) ;
                        //重新绘制轨迹
                        startDrawPatorl();
                        //累加distance
                        totalDistance += distance ;
                    }
                }
                // totalDistance is in metres and is shown in km with two decimals; for example,
                // 1500 becomes "1.50km".
                DecimalFormat format = new DecimalFormat("0.00") ;
                String distanceStr = format.format(totalDistance/1000) +"km" ;
                xhlcTV.setText(distanceStr) ;
            }
            //获取当前方向
            float direction = bdLocation.getDirection() ;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(direction)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            //设置当前的定位器
            mBaiduMap.setMyLocationData(locData);
            float zoomLevel ;
            // The first fix zooms to level 18; later fixes keep the user's current zoom and only
            // re-centre on the new position.
            if (isFirstLoc) {
                zoomLevel = 18.0f;
                isFirstLoc = false;
            } else {
                zoomLevel =  mBaiduMap.getMapStatus().zoom;
            }
            MapStatusUpdate updateLatlng = MapStatusUpdateFactory.newLatLngZoom(nowLatlng, zoomLevel);
            mBaiduMap.animateMapStatus(updateLatlng);
        }
    }

    /**
     * 绘制巡河轨迹、起点和河道轮廓
     */
    private void startDrawPatorl(){
        //先清除地图所有的点和实例
        mBaiduMap.clear();
        //进行绘制路线
        OverlayOptions ooPolyline = new PolylineOptions().points(locationList)
            .color(0xFF6085FF).dottedLine(false) ;
        // mBaiduMap.clear() above removes every overlay, the boundary polygon included. The whole
        // track is drawn again from all points, and the boundary is re-added at the end.
        mBaiduMap.addOverlay(ooPolyline);
        //绘制开始点
        BitmapDescriptor redBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
        // A redraw happens only right after a point was added to a non-empty list, so the track
        // has at least two points here and index 0 is the start.
        OverlayOptions redStartOption = new MarkerOptions().position(locationList.get(0)).icon(redBitmapDescriptor).draggable(false);
        mBaiduMap.addOverlay(redStartOption) ;
        //重新绘制河道轮廓
        addCustomElementsDemo(refactorBeanList) ;

    }

    /**
     * 计算给出两个点的距离
     * @param pointStart
     * @param pointEnd
     * @return
     */
    private double caculateDistance(LatLng pointStart,LatLng pointEnd) {
        // Delegates to the map library's distance helper; callers treat the result as metres.
        return  DistanceUtil.getDistance(pointStart,pointEnd);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle through onResume, onPause and onDestroy.
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 上传一系列内容吧
     */
    private void uploadInfo(final String description){
        // With photos, the log is posted only from the uploader's success callback, using the file
        // name and path it returns; without photos it is posted at once with empty values. If
        // onHanlderSuccess is never called, no log is posted from here.
        if(dataList.size()>0){
           //这个时再进行upload（filename+path）
            UploadPhotoUtils uploadPhotoUtils = new UploadPhotoUtils(dataList, new ArrayList<String>(), new ArrayList<String>(), this, "add", new UploadPhotoUtils.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(String fileName, String filePath) {
                    Log.i("test", "onHanlderSuccess: ");
                    //在success之后再在下面写内容，避免引发同步问题
                    uploadDetailInfo(fileName,filePath,description) ;
                }
            });
            uploadPhotoUtils.uploadPoto();
        }else{
            //如果没有照片，直接就上传就行了
            uploadDetailInfo("","",description) ;
        }
    }

    /**
     * 上传巡河日志详情
     */
    private void uploadDetailInfo(String fileName,String filePath,String description) {
        // Any earlier HUD is dismissed before the progress HUD is created, because the callbacks
        // and delayed tasks below dismiss whatever the hud field holds.
        if(hud!=null){
            hud.dismiss();
        }
        //显示正在生成日志的提示
        ImageView imageView = new ImageView(HzXhTrailsActivity.this) ;
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(HzXhTrailsActivity.this).setCustomView(imageView).setLabel("正在生成巡河日志...").setDimAmount(0.5f)
                .setCancellable(false).show();
        // User identity comes from the "userInfo" preferences; missing entries are sent as empty
        // strings.
        SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginID = spf.getString("loginid", "");
        String uName = spf.getString("realName", "");
        Map<String,String> normalParamMap = new HashMap<>();
        normalParamMap.put("action","add") ;
        normalParamMap.put("rzbh","");
        normalParamMap.put("hdbh",bean.getBh());
        normalParamMap.put("Name",uName);
        normalParamMap.put("Loginid",loginID);
        //startTIme前面的传递
        normalParamMap.put("starttime",startTimeStr) ;
        normalParamMap.put("endtime",endTimeStr) ;
        normalParamMap.put("fileName",fileName) ;
        normalParamMap.put("FilePath",filePath) ;
        // filexy holds one point per photo, in dataList order; gjxy holds the whole track. Both
        // use the "lon,lat|lon,lat" format from getXyAppendStr.
        normalParamMap.put("filexy",getXyAppendStr(photoLocationList)) ;
        normalParamMap.put("gjxy",getXyAppendStr(locationList)) ;
        normalParamMap.put("content",description) ;
        Log.i("gjxy",getXyAppendStr(locationList));
            //region 发送请求
        String getTaskInfoMoreUrl =MyApplication.mBaseUrlHzz  + "WebService_riverXHRZ.asmx/insertRZ";
        //那么一起上传内容吧
        OkHttpUtils.postString().url(getTaskInfoMoreUrl).mediaType((MyApplication.JSONMdeiaType)).content(new Gson().toJson(normalParamMap)).
                build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                String responseStr = response.body().string();
                // The response is a JSON object whose "d" member is handed to onResponse;
                // onResponse shows success without inspecting that value.
                Map<String, String> resultMap = new Gson().fromJson(responseStr, Map.class);
                String resultStr = resultMap.get("d");
                return resultStr;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the progress HUD is swapped for an error HUD that closes after 2 s.
                // The activity stays open with its lists, but the end button was already detached
                // in the dialog.
                hud.dismiss();
                //显示网络错误提示
                ImageView imageView = new ImageView(HzXhTrailsActivity.this) ;
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(HzXhTrailsActivity.this).setCustomView(imageView).setLabel("你的网络有问题,请稍后重试!").setDimAmount(0.5f)
                        .setCancellable(false).show();
                scheduleDismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                //显示提交成功提示
                ImageView imageView = new ImageView(HzXhTrailsActivity.this) ;
                imageView.setImageResource(R.drawable.correct);
                // Success swaps the progress HUD for a confirmation HUD; the delayed task then
                // dismisses it and finishes the activity.
                hud.dismiss() ;
                hud = KProgressHUD.create(HzXhTrailsActivity.this).setCustomView(imageView).setLabel("巡河日志提交成功!").setDimAmount(0.5f)
                        .setCancellable(false).show();
                //两秒后进行消失吧？
                // 然后就可以finish了
                scheduleDismissWithActivityDismiss();
            }
        });

            //endregion
    }

    /**
     * 将List位点对象转化为可传输的对象
     * @param photoLocationList
     * @return
     */
    private String getXyAppendStr(List<LatLng> photoLocationList) {
        // Joins points as "longitude,latitude" separated by "|", longitude first even though
        // LatLng is built latitude first. For example, two points give "120.1,30.2|120.2,30.3".
        // result is set only when the last element is appended, so an empty list returns "".
        StringBuffer stringBuffer = new StringBuffer() ;
        //初始值
        String result = "" ;
        //xy1|xy2|....|xyn
        for(int i =0 ; i < photoLocationList.size() ; i ++){
            LatLng latLng = photoLocationList.get(i) ;
            String xyStr = latLng.longitude+","+latLng.latitude ;
            if(i<photoLocationList.size()-1){
                stringBuffer.append(xyStr+"|") ;
            }else{
                stringBuffer.append(xyStr) ;
                result =  stringBuffer.toString() ;
                stringBuffer.setLength(0);
            }
        }
        return result ;
    }

    /**
     * 两秒后进行消失吧？
     */
    private void scheduleDismiss(){
        // The HUD dismissed is whichever one the hud field holds when the 2 s delay ends.
        new Handler().postDelayed(new Runnable() {
                @Override
                 public void run() {
                hud.dismiss();
                }
             }, 2000);
    }
    /**
     * 两秒后进行消失吧, Activity结束
     */
    private void scheduleDismissWithActivityDismiss(){
        // Dismisses the HUD and finishes the activity 2 s later, leaving the success message
        // visible for that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                finish() ;
            }
        }, 2000);
    }

    /**
     * 当然这里需要提醒用户是否要退出
     */
    private void configureFinish() {
            // During a patrol, leaving needs confirmation, because the log is only generated
            // through the end dialog. The positive button is labelled cancel and does nothing; the
            // negative one finishes. Once the patrol has ended, leaving is immediate.
            if(ifStart) {
                new AlertDialog.Builder(HzXhTrailsActivity.this)
                        .setTitle("提示")
                        .setMessage("正在巡河中,退出此界面将无法生成巡河日志，确定要退出么？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }else{
                finish() ;
            }
    }

    /**
     * 返回按钮
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through the same exit confirmation as the toolbar arrow;
        // other keys return false.
        if(keyCode==KeyEvent.KEYCODE_BACK){  //监控/拦截/屏蔽返回键
            //退出 action
            configureFinish();
            return true ;
            }
        return false ;
    }

    /**
     * 加载河道的边界坐标点
     */
    private void loadRiverCover(){
        // Requests the boundary points for this river by its bh code. The reply's "d" member is
        // itself a JSON string for GridPointListBean, so it is parsed twice.
        Map<String,Object> param = new HashMap<>();
        param.put("hdbh",bean.getBh()) ;
        String getTaskInfoMoreUrl =MyApplication.mBaseUrlHzz  + "webservice_river.asmx/river_hdxy";
        OkHttpUtils.postString().url(getTaskInfoMoreUrl).mediaType((MyApplication.JSONMdeiaType)).content(new Gson().toJson(param)).
                build().execute(new Callback<List<GridPointListBean.GridPointDetailBean>>() {
            @Override
            public List<GridPointListBean.GridPointDetailBean> parseNetworkResponse(Response response, int id) throws Exception {
                String responseStr = response.body().string();
                Log.i("responseStr",responseStr) ;
                //反射
                String dStr = new Gson().fromJson(responseStr,DBean.class).getD() ;
                GridPointListBean gridPointListBean = new Gson().fromJson(dStr,GridPointListBean.class) ;
                List<GridPointListBean.GridPointDetailBean> beanList =  gridPointListBean.getList() ;
                return beanList;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(HzXhTrailsActivity.this,"加载河道信息失败～",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(List<GridPointListBean.GridPointDetailBean> responseList, int id) {
                //获取坐标点对象吧
                new KProgressHudUtils().disMiss();
                // Stored in the field so startDrawPatorl can re-add the polygon each time it
                // clears the map; an empty list only shows a message.
                refactorBeanList = responseList ;
                if (refactorBeanList.size() > 0) {
                    addCustomElementsDemo(refactorBeanList);
                } else {
                    Toast.makeText(HzXhTrailsActivity.this, "没有获取到河道对应的坐标点信息，请检查是否已录入!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 带填充的算法一？
     * @param refactorBeanList
     */
    public void addCustomElementsDemo(List<GridPointListBean.GridPointDetailBean> refactorBeanList) {
        // All points form one polygon, kept as the only entry of ptsList. This method only adds an
        // overlay; startDrawPatorl clears the map before calling it, and with no points nothing is
        // drawn.
        ptsList.clear();
        List<LatLng> pts = new ArrayList<>();
        //数据代入计算
        for (int i = 0; i < refactorBeanList.size(); i++) {
            String xy = refactorBeanList.get(i).getXy();
            Double x = getXFromXy(xy);
            Double y = getYFromXy(xy);
            // The first value of each "x,y" pair is taken as longitude: "120.1,30.2" gives
            // latitude 30.2 and longitude 120.1.
            pts.add(new LatLng(y, x));
        }
        ptsList.add(pts);

        //避免空指针
        if(pts.size()>0) {
            //构建用户绘制多边形的Option对象
            OverlayOptions polygonOption = new PolygonOptions()
                    .points(ptsList.get(0))
                    //半透明的边框和填充
                    .stroke(new Stroke(5, 0xAA2E8CEF))
                    .fillColor(0x552E8CEF);
            //在地图上添加多边形Option，用于显示
            mBaiduMap.addOverlay(polygonOption);
        }
    }

    /**
     * 根据经纬度字符串取得经度
     *
     * @param xy
     * @return
     */
    public Double getXFromXy(String xy) {
        // Parses the text before the first comma; non-numeric text makes parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(xy.split(",")[0]);
    }

    /**
     * 根据经纬度字符串取得纬度
     *
     * @param xy
     * @return
     */
    public Double getYFromXy(String xy) {
        // Parses the text after the first comma; a string with no comma throws
        // ArrayIndexOutOfBoundsException.
        return Double.parseDouble(xy.split(",")[1]);
    }

}
