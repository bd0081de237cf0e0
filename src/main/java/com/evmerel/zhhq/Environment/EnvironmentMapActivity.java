/*
 * Map screen that tracks the device's position, shows nearby companies on a map and in a list, and
 * lets the user pick, search for or add a company and then open one of four forms for it. Location
 * fixes reach myListener about once a second. The first fix centers the map and starts the first
 * nearby-company request. After that, each finished map move in MapLocationChangeListenr clears
 * the markers and asks the server again around the new center, unless a list row is selected.
 * Requests are tagged with the activity so a new load cancels the pending one.
 * CompanyNearbyCallBack replaces companyNearbyList, which feeds both the list adapter and the map
 * markers. Companies picked from the list or from a search must pass a 1500-meter check before
 * showAlertView opens the form sheet.
 */
package com.evmerel.zhhq.Environment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.evmerel.zhhq.Environment.Qwwfxwjss.QwwfxwjssQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Tzzlb.TzzlbQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkBigListActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyNearbyBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 环保检查 地图界面
 */

public class EnvironmentMapActivity extends AppCompatActivity{


    /**
     * Created by the layout inflated in onCreate and set to null in onDestroy; myListener checks
     * for null, so a fix delivered after destruction is ignored.
     */
    MapView mMapView = null;
    /**
     * Created in onCreate, configured by initLocation and started once; onDestroy unregisters
     * myListener and stops it.
     */
    public LocationClient mLocClient = null;        //定义定位对象
    public MyLocationConfiguration.LocationMode mCurrentMode;       //当前位置模式
    /**
     * Never assigned in this class, so onCreate passes null for it to MyLocationConfiguration.
     */
    public BitmapDescriptor mCurrentMarker;     //大头针文件
    /**
     * True until the first fix arrives. While it is true, finished map moves load nothing, and
     * myListener clears it on that first fix.
     */
    boolean isFirstLoc = true;      //是否是第一次定位
    TextView latTextView, logTextView;      //经纬度显示
    BaiduMap mBaiduMap;     //百度地图
    private InfoWindow mInfoWindow;     //气泡View

    private UiSettings mUiSettings;     //地图的设置项
    /**
     * Longitude and latitude spans of the visible bounds at the last map-move reload;
     * loadCityInfoList only logs them, and the request uses distance instead.
     */
    double my_difference_of_latitude;
    double my_difference_of_longitude;
    /**
     * Zoom and center saved at each map-move reload; deselecting a row animates back to this saved
     * view.
     */
    float currentZoomLevel;     //当前地图缩放系数
    /**
     * Center sent as x/y in every nearby request; set to the first fix, then to the target of each
     * map move that reloads.
     */
    LatLng mCenterLatLng;       //地图中心点经纬度
    double center_lat, center_log;      //当前地图中心点的经纬度
    /**
     * Latest fix from myListener, 0.0 until the first one arrives; used by checkDistance and as
     * the coordinates of a newly added company.
     */
    double jn_lat, jn_log;      //本人当前经纬度

    Button searchCompanyNearByBtn, addCompanyBtn;       //搜索企业, 添加企业按钮
    Button chooseCompanyBtn;        //本地企业选择按钮
    /**
     * Index into companyNearbyList, or -1 when no row is selected. While a row is selected, map
     * moves and the first fix skip reloading, so the list and this index stay in step.
     */
    int currentCompanyPosition = -1;    //当前选中企业
    /**
     * Replaced by a new list reference on each map response rather than filled in place; the
     * adapter and listeners read this field afresh each time.
     */
    List<SafeCompanyNearbyBean> companyNearbyList = new ArrayList<>();       //企业列表
    List<SafeCompanyNearbyBean> companySearchResultList = new ArrayList<>(); //搜索结果
    /**
     * Set false when the selected row is tapped again, so the animation back to the saved view
     * does not reload; the next map-move handler sets it back to true whether or not it reloaded.
     */
    boolean isNotBackFromSelect = true;     //是否是从新回到这个界面的
    /**
     * Row picked in the search result dialog, -1 until the user picks one; reset before each
     * result dialog is shown.
     */
    int currentSearchCompanyIndex = -1;     //搜索到的企业的选择
    ListView companyListView;   //企业列表展示
    boolean allowBack = true;   //是否充许返回
    boolean isFirstLoadCompanyInfo = true;  //是否第一次加载企业信息
    /**
     * Shared by search and company upload. onCreate makes it swallow the back key, so only the
     * request callbacks dismiss it.
     */
    ProgressDialog searchDialog;    //搜索对话框
    private AlertView mAlertView;   //表单模板

    //使用百度定位SDK,必须最先调用该方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView because inflating the layout creates
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_environment_map);
        companyListView= (ListView) findViewById(R.id.lv_company);
        // The adapter reads companyNearbyList directly, so it can be attached before any data
        // exists; getCount is 0 until the first response.
        companyListView.setAdapter(companyListViewAdaper);
        companyListView.setOnItemClickListener(companyItemClickListener);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        //地图加载事件
        mBaiduMap.setOnMapStatusChangeListener(new MapLocationChangeListenr());

        //地图的设置项
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);

        // NORMAL mode draws the position without moving the camera; the camera moves only on the
        // first fix and through the location button.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //定位初始化
        mLocClient = new LocationClient(this);
        // Registered before start, so the very first fix already reaches myListener.
        mLocClient.registerLocationListener(myListener);
        //设置定位参数
        initLocation();


        // initLocation has already run, so the client starts with the one-second interval and
        // high-accuracy mode.
        if(!mLocClient.isStarted())
            mLocClient.start();

        latTextView = (TextView) findViewById(R.id.tv_lat);
        logTextView = (TextView) findViewById(R.id.tv_log);

        //实时定位事件
        Button location = (Button) findViewById(R.id.btn_location);
        location.setOnClickListener(getMyCurrentLocationListener);

        searchCompanyNearByBtn = (Button)findViewById(R.id.btn_search_company_nearby);
        searchCompanyNearByBtn.setOnClickListener(searchClickListener);

        addCompanyBtn = (Button)findViewById(R.id.btn_add_company);
        addCompanyBtn.setOnClickListener(addCompanyClickListener);

        chooseCompanyBtn = (Button)findViewById(R.id.btn_choose_company);
        chooseCompanyBtn.setOnClickListener(chooseCompanyClickListener);

        //正在搜索对话框
        searchDialog = new ProgressDialog(this, R.style.AppTheme_Dialog);
        // Returning true for BACK consumes the key, so the user cannot close the progress dialog
        // while a request runs; other keys get the default handling.
        searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
    }

    //定位初始化
    private void initLocation(){
        // bd09ll gives fixes in the coordinate system the map draws in, so fix latitude and
        // longitude feed markers, camera and distance checks directly. A scan span of 1000 ms
        // delivers a fix about every second; address data is requested and GPS is allowed.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocClient.setLocOption(option);
    }

    @Override
    protected void onDestroy(){
        // The cancelTag below drops every request tagged with this activity, namely nearby loads
        // and searches, so their callbacks do not touch the destroyed map. The company upload
        // carries no tag and is not cancelled.
        super.onDestroy();

        mLocClient.stop();      //退出时销毁定位
        //地图定位层关闭
        mBaiduMap.setMyLocationEnabled(false);
        //地图清理
        mMapView.onDestroy();
        // Setting mMapView to null is what makes myListener ignore any later fix.
        mMapView = null;
        //停止定位
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        //取消本页面的网络请求
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume(){
        // The MapView follows the activity's resume and pause, as the map SDK requires.
        super.onResume();

        //地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //地图生命周期管理
        mMapView.onPause();
    }

    //百度定位回调
    public BDLocation currentLocation;      //当前定位
    /**
     * Called about once a second. Each fix updates the coordinate labels and the location layer;
     * only the first fix moves the camera and starts the first company load.
     */
    public BDLocationListener myListener = new BDLocationListener(){
        @Override
        public void onReceiveLocation(BDLocation bdLocation){

            // Stored before the null check, so currentLocation can become null.
            currentLocation = bdLocation;
            //mapView 销毁后不在处理新接收的位置
            if (bdLocation == null || mMapView == null){
                return;
            }
            //拼接定位信息用于日志
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(bdLocation.getTime());
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            sb.append("\nlatitude : ");
            sb.append(bdLocation.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(bdLocation.getLongitude());
            sb.append("\nradius : ");
            sb.append(bdLocation.getRadius());
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(bdLocation.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(bdLocation.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(bdLocation.getAltitude());
                sb.append("\ndirection : ");
                sb.append(bdLocation.getDirection());
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(bdLocation.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            //位置语义化信息
            sb.append(bdLocation.getLocationDescribe());
            List<Poi> list = bdLocation.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }

            Log.e("定位", sb.toString());

            jn_log = bdLocation.getLongitude();
            jn_lat = bdLocation.getLatitude();

            latTextView.setText("纬度:" + String.valueOf(jn_lat));
            logTextView.setText("经度:" + String.valueOf(jn_log));

            //采用最先得到的角度
            float direction = bdLocation.getDirection();

            //当前地图位置信息
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(direction).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // Moves the location marker to the fix, using the fix radius as the accuracy; in
            // NORMAL mode the camera stays put.
            mBaiduMap.setMyLocationData(locData);

            //简单判断是否是第一次定位
            if (isFirstLoc){
                isFirstLoc = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
                mBaiduMap.animateMapStatus(u);

                //避免地图的重复加载情况
                OkHttpUtils.getInstance().cancelTag(EnvironmentMapActivity.this);
                //如果当前没有选中企业
                if(currentCompanyPosition == -1 && isNotBackFromSelect){
                    Log.i("click", "clickNow-----");
                    mBaiduMap.clear();
                    mCenterLatLng = ll;
                    loadCityInfoList("", 0.006584579388146494, 0.003923241173026781, 0.625, "map");
                }
            }
        }
    };

    //定位按钮点击事件
    private View.OnClickListener getMyCurrentLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the last fix stored in jn_lat and jn_log, which is 0,0 before any fix. The zoom
            // of 18 matches the first-fix zoom.
            LatLng ll = new LatLng(jn_lat, jn_log);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
            mBaiduMap.animateMapStatus(u);

        }
    };

    //用于地图中企业信息的展示
    BaseAdapter companyListViewAdaper = new BaseAdapter(){
        @Override
        public int getCount(){
            // Counts whatever list companyNearbyList currently refers to, so after a response
            // replaces it, notifyDataSetChanged shows the new rows.
            return  companyNearbyList.size();
        }

        @Override
        public Object getItem(int position){
            // Returns the position as an Integer, not a bean; the click listener reads
            // companyNearbyList itself.
            return position;
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            CompanyListViewAdapterHelper companyInfo;
            // View-holder pattern: a new row inflates the layout once and stores its child views
            // in the tag, and a recycled row gets them back from the tag. Every view state below
            // must be set in both cases, since a recycled row still shows the previous row's
            // state.
            if(convertView == null) {
                companyInfo = new CompanyListViewAdapterHelper();

                LayoutInflater inflater = LayoutInflater.from(EnvironmentMapActivity.this);
                convertView = inflater.inflate(R.layout.item_map_company_list, null);
                companyInfo.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                companyInfo.companyAddressTV = (TextView) convertView.findViewById(R.id.tv_company_address);
                companyInfo.chooseIV = (ImageView) convertView.findViewById(R.id.iv_choose);
                companyInfo.companyListLayout = (RelativeLayout) convertView.findViewById(R.id.layout_company_list);
                convertView.setTag(companyInfo);
            }else {
                companyInfo = (CompanyListViewAdapterHelper) convertView.getTag();
            }

            SafeCompanyNearbyBean safeCompanyNearbyBean = companyNearbyList.get(position);
            companyInfo.companyNameTV.setText(safeCompanyNearbyBean.companyName);
            companyInfo.companyAddressTV.setText(safeCompanyNearbyBean.address);
            // The selected row shows the check image on a stone background, and every other row
            // hides it on white; with currentCompanyPosition 2, only row 2 is highlighted.
            if(position == currentCompanyPosition){
                companyInfo.chooseIV.setVisibility(View.VISIBLE);
                companyInfo.companyListLayout.setBackgroundResource(R.color.stone);
            }else {
                companyInfo.chooseIV.setVisibility(View.GONE);
                companyInfo.companyListLayout.setBackgroundResource(R.color.white);
            }
            return convertView;
        }

        // Holds one row's four child views, so getView looks them up only when it inflates.
        class CompanyListViewAdapterHelper{
            public TextView companyNameTV;
            public TextView companyAddressTV;
            public ImageView chooseIV;
            public RelativeLayout companyListLayout;
        }
    };

    //企业信息条目的点击事件
    AdapterView.OnItemClickListener companyItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a different row selects it, and tapping the selected row again deselects it.
            // A selection freezes map reloads until it is cleared.
            if(currentCompanyPosition != position) {
                currentCompanyPosition = position;
                companyListViewAdaper.notifyDataSetChanged();
                chooseCompanyBtn.setVisibility(View.VISIBLE);

                //点到气泡中心
                SafeCompanyNearbyBean bean = companyNearbyList.get(position);
                // Bean x is longitude and y is latitude, so LatLng takes (y, x); a non-numeric
                // value makes parseDouble throw.
                double x = Double.parseDouble(bean.getX());
                double y = Double.parseDouble(bean.getY());

                // Zoom 20 is closer than the first-fix zoom of 18. Because a row is now selected,
                // the map move this causes does not reload companies.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(y, x), 20.0f);
                mBaiduMap.animateMapStatus(u);

                //加载气泡
                LayoutInflater inflater = LayoutInflater.from(EnvironmentMapActivity.this);
                View view1 = inflater.inflate(R.layout.map_item, null);

                TextView cname = (TextView) view1.findViewById(R.id.tv_bubble_company_name);
                cname.setText(bean.companyName);
                LatLng ll = new LatLng(y, x);
                // The y offset of -47 shifts the bubble upward from the company's point.
                mInfoWindow = new InfoWindow(view1, ll, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }else {
                // Clearing the selection hides the bubble and the choose button, then animates
                // back to the view saved at the last reload. isNotBackFromSelect set to false
                // makes that one animation skip the reload.
                currentCompanyPosition = -1;
                mBaiduMap.hideInfoWindow();
                companyListViewAdaper.notifyDataSetChanged();
                chooseCompanyBtn.setVisibility(View.GONE);

                isNotBackFromSelect = false;

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mCenterLatLng, currentZoomLevel);
                mBaiduMap.animateMapStatus(u);
            }
        }
    };

    //搜索企业按钮点击事件
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInputDialog();
        }
    };

    //泡泡的view转成bitmap
    private Bitmap getViewBitmap(View addViewContent) {
        // Map markers need a bitmap, and a detached inflated view has no size yet. Measuring with
        // UNSPECIFIED gives it its natural size, layout places it at 0,0, and the drawing cache
        // renders it into the returned bitmap.
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        return Bitmap.createBitmap(addViewContent.getDrawingCache());
    }

    //按给定地图状态重新加载附近企业
    class LazyRunable implements Runnable{
        MapStatus mapStatus;
        /**
         * Holds the map status whose zoom and target run uses as the saved view.
         */
        public LazyRunable(MapStatus mapStatus){
            this.mapStatus = mapStatus;
        }

        @Override
        public void run() {
            // Cancels the pending load first. When no row is selected, it reloads for the current
            // bounds, taking zoom and center from the given status. Like onMapStatusChangeFinish
            // it sets isNotBackFromSelect back to true afterwards, but it does not wait for the
            // first fix.
            OkHttpUtils.getInstance().cancelTag(EnvironmentMapActivity.this);
            //如果当前没有选中企业
            if(currentCompanyPosition == -1 && isNotBackFromSelect){
                Log.i("click", "clickNow-----");
                mBaiduMap.clear();
                LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
                double max_jd = northeast.longitude;
                double max_wd = northeast.latitude;
                LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;
                double min_jd = southwest.longitude;
                double min_wd = southwest.latitude;

                my_difference_of_longitude = max_jd - min_jd;
                my_difference_of_latitude = max_wd - min_wd;
                currentZoomLevel = mapStatus.zoom;
                mCenterLatLng = mapStatus.target;

                Double distance = DistanceUtil.getDistance(northeast, new LatLng(max_wd, min_jd));
                loadCityInfoList("", my_difference_of_longitude, my_difference_of_latitude, distance, "map");
            }
            isNotBackFromSelect = true;
        }
    }

    //用户在地图中的移动事件
    class MapLocationChangeListenr implements BaiduMap.OnMapStatusChangeListener{
        //地图状态开始改变
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus){

        }
        //地图状态开始改变
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i){

        }
        //地图状态变化的过程中
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
        /*
        地图改变完成
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if(!isFirstLoc) {   //避免第一次加载完成之前加载, 会出现经纬度为0的情况
                // Dropping pending loads first means the markers and list follow only the last
                // finished move.
                OkHttpUtils.getInstance().cancelTag(EnvironmentMapActivity.this);
                //如果当前没有选中企业
                if(currentCompanyPosition == -1 && isNotBackFromSelect){
                    Log.i("click", "clickNow-----");
                    // Markers are cleared before the request is sent; the response draws the new
                    // set.
                    mBaiduMap.clear();
                    //计算覆盖面积  mBaiduMap.getMapStatus().bound保存覆盖的面积
                    LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
                    double max_jd = northeast.longitude;
                    double max_wd = northeast.latitude;
                    LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;
                    double min_jd = southwest.longitude;
                    double min_wd = southwest.latitude;

                    my_difference_of_longitude = max_jd - min_jd;
                    my_difference_of_latitude = max_wd - min_wd;
                    currentZoomLevel = mapStatus.zoom;
                    mCenterLatLng = mapStatus.target;

                    // distance is the length of the visible area's top edge, from the north-east
                    // corner to the north-west corner (max latitude, min longitude), in meters.
                    // For a view 1200 m wide, loadCityInfoList sends 1200 / 2000 = 0.6.
                    Double distance = DistanceUtil.getDistance(northeast, new LatLng(max_wd, min_jd));
                    loadCityInfoList("", my_difference_of_longitude, my_difference_of_latitude, distance, "map");
                }
                // Reset even when the reload was skipped, so only the one move after a deselection
                // goes without reloading.
                isNotBackFromSelect = true;
            }
        }
    }

    /**
     * 加载附近的环保企业信息
     * @param diffLongitude
     * @param diffLatitude
     */
    public void loadCityInfoList(String companyName, double diffLongitude, double diffLatitude, double distance, String fromType){
        // The request is built from mCenterLatLng rather than from the arguments: x is its
        // longitude, y its latitude, and distance is divided by 2000 before sending. The spans are
        // only logged, and fromType is handed to CompanyNearbyCallBack to choose how the result is
        // shown.
        Map jsonobj = new HashMap();
        jsonobj.put("x", String.valueOf(mCenterLatLng.longitude));
        jsonobj.put("y", String.valueOf(mCenterLatLng.latitude));
        jsonobj.put("distance",String.valueOf(distance/2000.0));
        jsonobj.put("type", "环保企业");
        Log.i("hahahaha", String.valueOf(mCenterLatLng.longitude) + "," + String.valueOf(mCenterLatLng.latitude )
                + "," + String.valueOf(diffLongitude) + "," + String.valueOf(diffLatitude));

        String url = MyApplication.mBaseUrl + "hqappService.asmx/getCompanyNearby";
        // Tagging the request with the activity lets cancelTag drop it on the next map move, on
        // the first fix and in onDestroy.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(jsonobj))
                .tag(EnvironmentMapActivity.this)
                .build()
                .execute(new EnvironmentMapActivity.CompanyNearbyCallBack(fromType));
    }

    //判断本人是否在企业1500米范围内
    public boolean checkDistance(String x, String y){
        // x is longitude and y latitude, as in the beans. DistanceUtil gives meters between the
        // last fix and the company, and more than 1500 shows a toast and returns false: 1600 m is
        // refused, exactly 1500 m is accepted.
        LatLng p2 = new LatLng(Double.parseDouble(y),
                Double.parseDouble(x));
        boolean isLegal = true;
        if(DistanceUtil.getDistance(new LatLng(jn_lat, jn_log), p2) > 1500){
            isLegal = false;
            Toast.makeText(getApplicationContext(), "您不在企业附近,无法选择该企业!"
                    , Toast.LENGTH_SHORT).show();
        }
        return isLegal;
    }

    /**
     * 企业信息展示回调
     */
    public class CompanyNearbyCallBack extends Callback<Object> {
        /**
         * Either "map" or "search", kept per request so each callback knows which view its result
         * is for.
         */
        String fromType;
        public CompanyNearbyCallBack(String fromType){
            this.fromType = fromType;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Runs off the main thread. The reply carries its payload as a JSON string under "d",
            // so parsing happens twice: into a Map to get that string, then as a JSONObject whose
            // "list" array holds one company per element, each mapped to a bean by Gson. A missing
            // "d" or "list" throws, and OkHttpUtils then reports the failure to onError.
            String json = response.body().string();
            Map jsonMap = new Gson().fromJson(json, Map.class);
            String listJson = (String)jsonMap.get("d");
            Log.i("companylist", listJson);
            JSONArray jsonArray = new JSONObject(listJson).getJSONArray("list");

            List aList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                SafeCompanyNearbyBean bean = new Gson().fromJson(jsonObject.toString(), SafeCompanyNearbyBean.class);
                aList.add(bean);
            }

            return aList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            //数据加载错误
            if(fromType.equals("map")) {
                // Markers were already cleared before this request, so an error leaves the map
                // empty. The list is emptied too unless a company in it is selected.
                if(currentCompanyPosition == -1) {
                    companyNearbyList.clear();
                    companyListViewAdaper.notifyDataSetChanged();
                }
            }else if(fromType.equals("search")){
                // Only these callbacks dismiss the progress dialog, since its back key is blocked.
                searchDialog.dismiss();
                companySearchResultList.clear();

                Toast.makeText(EnvironmentMapActivity.this, "数据加载错误,请检查网络!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            if(fromType.equals("map")) {
                // The list reference is replaced with the parsed result, and the map's markers
                // with one per company: an older answer that lands after a newer map move has
                // already drawn its own markers.
                mBaiduMap.clear();
                // The list holds the SafeCompanyNearbyBean objects built in parseNetworkResponse.
                // One marker is drawn per company from the my_marker layout, reusing one inflater.
                companyNearbyList = (List)response;
                companyListViewAdaper.notifyDataSetChanged();
                LayoutInflater inflater = LayoutInflater.from(EnvironmentMapActivity.this);

                for (int i = 0; i < companyNearbyList.size(); i++) {
                    SafeCompanyNearbyBean bean = companyNearbyList.get(i);
                    LatLng p2 = new LatLng(Double.parseDouble(bean.y),
                            Double.parseDouble(bean.x));

                    View view1 = inflater.inflate(R.layout.my_marker, null);

                    //创建Marker图标
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view1));
                    OverlayOptions option = new MarkerOptions()
                            .position(p2)
                            .icon(bd);

                    //在地图上添加Marker
                    mBaiduMap.addOverlay(option);
                }
            }else if(fromType.equals("search")){
                // Results appear in a single-choice dialog with nothing preselected. The positive
                // button acts only after a row is picked and checkDistance passes.
                searchDialog.dismiss();
                companySearchResultList.clear();
                companySearchResultList = (List)response;

                if(companySearchResultList.size() > 0) {
                    String company_names[] = new String[companySearchResultList.size()];
                    for(int i = 0; i < companySearchResultList.size(); i++) {
                        company_names[i] = companySearchResultList.get(i).companyName;
                    }
                    currentSearchCompanyIndex = -1;
                    new android.support.v7.app.AlertDialog.Builder(EnvironmentMapActivity.this)
                            .setTitle("企业搜索结果")
                            .setSingleChoiceItems(company_names, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    currentSearchCompanyIndex = which;
                                }
                            })
                            .setPositiveButton("选择该企业", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (currentSearchCompanyIndex != -1) {
                                        SafeCompanyNearbyBean safeCompanyNearbyBean = companySearchResultList.get(currentSearchCompanyIndex);
                                        //选择按钮判断
                                        if(checkDistance(safeCompanyNearbyBean.x, safeCompanyNearbyBean.y)) {
                                            safeCompanyNearbyBean = companySearchResultList.get(currentSearchCompanyIndex);
                                            showAlertView(safeCompanyNearbyBean.getCompanyLoginid(), safeCompanyNearbyBean.getCompanyName());
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }else {
                    Toast.makeText(EnvironmentMapActivity.this, "未搜索到相关企业!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 输入提示框
     */
    public void showInputDialog(){
        // Only an empty name is refused. Otherwise the progress dialog is shown before
        // searchCompanyList sends the request, and CompanyNameCallBack dismisses it.
        View dialogview =  getLayoutInflater().inflate(R.layout.dialog_edit_input,null);
        final EditText editText = (EditText) dialogview.findViewById(R.id.et_search_input);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("企业搜索");
        builder.setMessage("搜索企业库中的所有企业!\n\n请输入企业名:");
        // Padding in pixels around the input: 50 at left and right, 20 at top and bottom.
        builder.setView(dialogview, 50, 20, 50, 20);

        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(editText.getText().toString() == null || editText.getText().toString().equals("")){
                    Toast.makeText(EnvironmentMapActivity.this, "请输入企业名!", Toast.LENGTH_SHORT).show();
                }else {
                    //搜索企业
                    searchDialog.setIndeterminate(true);
                    searchDialog.setMessage("正在搜索...");
                    searchDialog.setCanceledOnTouchOutside(false);
                    searchDialog.show();

                    searchCompanyList(editText.getText().toString());
                }
            }
        });

        builder.show();
    }

    /**
     * 搜索企业信息回调
     */
    public class CompanyNameCallBack extends Callback<Object> {

        public CompanyNameCallBack(){

        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Same two-step parsing as CompanyNearbyCallBack: the string under "d" is itself JSON
            // whose "list" array holds the companies.
            String json = response.body().string();
            Map jsonMap = new Gson().fromJson(json, Map.class);
            String listJson = (String)jsonMap.get("d");
            Log.i("companylist", listJson);
            JSONArray jsonArray = new JSONObject(listJson).getJSONArray("list");

            List aList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                SafeCompanyNearbyBean bean = new Gson().fromJson(jsonObject.toString(), SafeCompanyNearbyBean.class);
                aList.add(bean);
            }

            return aList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            //数据加载错误
            searchDialog.dismiss();
            companySearchResultList.clear();

            Toast.makeText(EnvironmentMapActivity.this, "数据加载错误,请检查网络!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The progress dialog is dismissed in both outcomes. The new list replaces
            // companySearchResultList, which the positive button reads when pressed, so the pick
            // indexes the list on screen.
            searchDialog.dismiss();
            companySearchResultList.clear();
            companySearchResultList = (List)response;
            if(companySearchResultList.size() > 0) {
                String company_names[] = new String[companySearchResultList.size()];
                for(int i = 0; i < companySearchResultList.size(); i++) {
                    company_names[i] = companySearchResultList.get(i).companyName;
                }
                // Reset so that pressing the positive button without a pick does nothing.
                currentSearchCompanyIndex = -1;
                new android.support.v7.app.AlertDialog.Builder(EnvironmentMapActivity.this)
                        .setTitle("企业搜索结果")
                        .setSingleChoiceItems(company_names, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                currentSearchCompanyIndex = which;
                            }
                        })
                        .setPositiveButton("选择该企业", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (currentSearchCompanyIndex != -1) {
                                    SafeCompanyNearbyBean safeCompanyNearbyBean = companySearchResultList.get(currentSearchCompanyIndex);
                                    //选择按钮判断
                                    if(checkDistance(safeCompanyNearbyBean.x, safeCompanyNearbyBean.y)) {
                                        safeCompanyNearbyBean = companySearchResultList.get(currentSearchCompanyIndex);
                                        showAlertView(safeCompanyNearbyBean.getCompanyLoginid(), safeCompanyNearbyBean.getCompanyName());
                                    }
                                }
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }else {
                Toast.makeText(EnvironmentMapActivity.this, "未搜索到相关企业!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 搜索企业
     */
    void searchCompanyList(String companyName){
        // Posts the name and a fixed type string to searchCompany. The request is tagged with the
        // activity, so the cancelTag calls for map reloads and in onDestroy also cancel a search
        // in flight.
        Map jsonobj = new HashMap();
        jsonobj.put("companyName", companyName);
        jsonobj.put("type", "环保");
        String url = MyApplication.mBaseUrl + "hqappService.asmx/searchCompany";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(jsonobj))
                .tag(EnvironmentMapActivity.this)
                .build()
                .execute(new EnvironmentMapActivity.CompanyNameCallBack());
    }


    //添加企业信息
    Button.OnClickListener addCompanyClickListener = new Button.OnClickListener(){
        @Override
        public void onClick(View v){
            // Two dialogs in sequence: a warning that the company is placed at the device's
            // position, then a name prompt. The upload starts only from the second dialog's
            // positive button.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EnvironmentMapActivity.this);
            builder.setTitle("重要提示");
            builder.setMessage("请确定本人所在的位置为该企业的实际地址,非实际地址而强行添加的企业可能无法被查询到!");
            builder.setNegativeButton("取消", null);
            //设置一个PositiveButton
            builder.setPositiveButton("继续添加", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    View dialogview =  getLayoutInflater().inflate(R.layout.dialog_edit_input,null);
                    final EditText editText = (EditText) dialogview.findViewById(R.id.et_search_input);

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EnvironmentMapActivity.this);
                    builder.setTitle("企业新增");
                    builder.setMessage("请输入企业名:");
                    builder.setView(dialogview, 70, 20, 70, 20);

                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the empty string and a single space are refused; a name of two
                            // spaces, for example, is uploaded.
                            if(editText.getText().toString() == null || editText.getText().toString().equals("")
                                    || editText.getText().toString().equals(" ")){
                                Toast.makeText(EnvironmentMapActivity.this, "企业名为空,无法添加!", Toast.LENGTH_SHORT).show();
                            }else {
                                //提交中对话框
                                searchDialog.setIndeterminate(false);
                                searchDialog.setMessage("正在提交企业信息...");
                                searchDialog.setCanceledOnTouchOutside(false);
                                searchDialog.show();

                                //添加新的企业
                                uploadCompanyInfo(editText.getText().toString());
                            }
                        }
                    });
                    builder.show();
                }
            });

            builder.show();
        }
    };

    /**
     * 上传新企业
     */
    void uploadCompanyInfo(String companyName){
        // The user's identity comes from the userInfo preferences, with empty strings when a key
        // is absent; departid is only logged.
        SharedPreferences shareFerencesInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = shareFerencesInfo.getString("loginid", "");
        String realName = shareFerencesInfo.getString("realName","");
        String departid = shareFerencesInfo.getString("departid", "");

        // Fields the app does not collect are sent as empty strings. x and y are the last fix, so
        // the company is placed where the device is.
        Map jsonobj = new HashMap();
        jsonobj.put("action", "add");
        jsonobj.put("id", "");
        jsonobj.put("loginid", loginid);
        jsonobj.put("comloginid", "");
        jsonobj.put("realName", realName);
        jsonobj.put("companyName", companyName);
        jsonobj.put("zzjgdm", "");
        jsonobj.put("gszch", "");
        jsonobj.put("tyshxydm", "");
        jsonobj.put("hylx", "");
        jsonobj.put("address", "");
        jsonobj.put("frdb", "");
        jsonobj.put("frdbPhone", "");
        jsonobj.put("tel", "");
        jsonobj.put("qyfzr", "");
        jsonobj.put("hbzy", "");
        jsonobj.put("qyfzrPhone", "");
        jsonobj.put("hbzyPhone", "");
        jsonobj.put("x", String.valueOf(jn_log));
        jsonobj.put("y", String.valueOf(jn_lat));
        jsonobj.put("scgy", "");
        jsonobj.put("source", "android");
        jsonobj.put("wgh", "");
        jsonobj.put("posttime", "");

        Log.i("uploadCompany", loginid + "," + realName + "," +
                departid + "," + companyName + "," + String.valueOf(jn_log) + "," + String.valueOf(jn_lat));

        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo";
        // This request has no tag, so the cancelTag calls in map reloads and onDestroy leave it
        // running.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(jsonobj))
                .build().execute(new addCompanyCallback(companyName, String.valueOf(jn_log), String.valueOf(jn_lat)));
    }

    /**
     * 上传新企业回调
     */
    public class addCompanyCallback extends Callback<Object> {

        /**
         * Name and coordinates are kept from the request, because the reply carries only the new
         * company's login id or a message.
         */
        String companyName,x,y;
        public addCompanyCallback(String companyName, String x, String y){
            this.companyName = companyName;
            this.x = x;
            this.y = y;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Returns the string under "d" as it stands; onResponse decides what it means.
            String json = response.body().string();
            Map jsonMap = new Gson().fromJson(json, Map.class);
            Log.i("firstResponse", jsonMap.toString());
            return (String)jsonMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            //数据加载错误
            Log.i("error", e.toString());
            searchDialog.dismiss();
            Toast.makeText(EnvironmentMapActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            String companyLoginid = (String)response;
            // Two exact message strings mean the company already exists or the add failed; any
            // other string is taken as the new company's login id.
            if(companyLoginid.equals("该企业已存在，请不要重复添加!")){
                searchDialog.dismiss();
                Toast.makeText(getApplicationContext(), "该企业已存在", Toast.LENGTH_SHORT).show();
            }else if(companyLoginid.equals("添加失败")){
                searchDialog.dismiss();
                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            }else {
                SafeCompanyNearbyBean safeCompanyNearbyBean = new SafeCompanyNearbyBean();
                safeCompanyNearbyBean.setCompanyid("");
                safeCompanyNearbyBean.setCompanyLoginid(companyLoginid);
                safeCompanyNearbyBean.setCompanyName(companyName);
                safeCompanyNearbyBean.setX(x);
                safeCompanyNearbyBean.setY(y);
                safeCompanyNearbyBean.setRn("");
                safeCompanyNearbyBean.setTrueAddress("");
                safeCompanyNearbyBean.setLoginid("");
                //添加至当前的企业列表中
                companyNearbyList.add(0, safeCompanyNearbyBean);
                if(currentCompanyPosition != -1)
                    currentCompanyPosition++;
                companyListViewAdaper.notifyDataSetChanged();
                //设置地图气泡
                LayoutInflater inflater = LayoutInflater.from(EnvironmentMapActivity.this);
                LatLng p2 = new LatLng(Double.parseDouble(safeCompanyNearbyBean.y),
                        Double.parseDouble(safeCompanyNearbyBean.x));
                View view1 = inflater.inflate(R.layout.my_marker, null);

                //创建Marker图标
                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view1));
                OverlayOptions option = new MarkerOptions()
                        .position(p2)
                        .icon(bd);

                //在地图上添加Marker
                mBaiduMap.addOverlay(option);

                searchDialog.dismiss();
                // Offers the form sheet for the new company at once. No distance check is made,
                // since its coordinates are the current fix.
                new android.support.v7.app.AlertDialog.Builder(EnvironmentMapActivity.this)
                        .setTitle("提示")
                        .setMessage("是否选择\"" + companyName + "进行检查/巡查?")
                        .setPositiveButton("是", new DialogListener(safeCompanyNearbyBean))
                        .setNegativeButton("否", null)
                        .show();
            }
        }

        /**
         * Carries the new company's bean into the dialog's positive button.
         */
        class DialogListener implements DialogInterface.OnClickListener{
            SafeCompanyNearbyBean bean;
            public DialogListener(SafeCompanyNearbyBean bean){
                this.bean = bean;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAlertView(bean.getCompanyLoginid(), bean.getCompanyName());
            }
        }
    }

    /**
     * 当前企业的后续操作处理
     */
    Button.OnClickListener chooseCompanyClickListener = new Button.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The button is made visible when a row is selected and hidden on deselection, so
            // currentCompanyPosition names the selected row here. The distance check gates the
            // form sheet.
            SafeCompanyNearbyBean bean = companyNearbyList.get(currentCompanyPosition);
            if(checkDistance(bean.x, bean.y))     //距离检测
                showAlertView(bean.getCompanyLoginid(), bean.getCompanyName());
        }
    };

    /**
     * 显示表单选择弹出窗
     */
    public void showAlertView(String companyLoginid, String companyName){
        // A new action sheet is built on each call, with four form entries and a cancel button.
        // The listener carries the company's login id and name to whichever form is chosen.
        mAlertView = new AlertView("选择需要填写的表单", null, "取消", null,
                new String[]{"环保检查登记表", "网格员现场检查情况登记表", "环境管理登记表", "轻微环境违法行为警示书"}, EnvironmentMapActivity.this,
                AlertView.Style.ActionSheet, new ActionSheetOnItemClickListener(companyLoginid, companyName));
        mAlertView.show();
    }

    /*
    内部类
    View的条目点击事件
     */
    class ActionSheetOnItemClickListener implements OnItemClickListener{
        String companyLoginid, companyName;
        public ActionSheetOnItemClickListener(String companyLoginid, String companyName){
            this.companyLoginid = companyLoginid;
            this.companyName = companyName;
        }

        @Override
        public void onItemClick(Object o,int position){
            // Entry 0 passes only companyLoginid, while entries 1 to 3 also pass companyName and
            // checkType "input". Positions outside 0 to 3 start nothing.
            if (position == 0){    //环保检查登记表
                Intent intent = new Intent(EnvironmentMapActivity.this, EnvironmentQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", companyLoginid);
                startActivity(intent);
            }
            if (position == 1){     //网格员现场检查情况登记表
                Intent intent = new Intent(EnvironmentMapActivity.this, XcjcqkBigListActivity.class);
                intent.putExtra("companyLoginid", companyLoginid);
                intent.putExtra("companyName", companyName);
                intent.putExtra("checkType", "input");
                startActivity(intent);
            }else if (position == 2){     //环境管理登记表
                Intent intent = new Intent(EnvironmentMapActivity.this, TzzlbQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", companyLoginid);
                intent.putExtra("companyName", companyName);
                intent.putExtra("checkType", "input");
                startActivity(intent);
            }else if (position == 3){     //轻微环境违法行为警示书
                Intent intent = new Intent(EnvironmentMapActivity.this,QwwfxwjssQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", companyLoginid);
                intent.putExtra("companyName", companyName);
                intent.putExtra("checkType", "input");
                startActivity(intent);
            } else if (position == 3){
                Intent intent = new Intent(EnvironmentMapActivity.this, EnvironmentQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", companyLoginid);
                startActivity(intent);
            }
        }
    }

}
