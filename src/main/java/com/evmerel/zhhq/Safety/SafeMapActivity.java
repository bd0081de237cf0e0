/*
 * Shows a Baidu map around the device's position, lists safety companies near the visible area,
 * and lets the user search for, add or pick a company to open SafeQuickCheckInActivity. Location
 * fixes arrive about once a second in myListener, which stores the last usable position in
 * jn_lat/jn_log. On the first fix it centers the map and starts the first nearby load; after that,
 * each finished map move reloads companies for the visible area through loadCityInfoList. Replies
 * are parsed by the Callback subclasses and update companyNearbyList, the list view, the markers
 * and the dialogs. currentCompanyPosition and isNotBackFromSelect decide when a reload may replace
 * the list, and picks from the list or from search results must pass checkDistance first.
 */
package com.evmerel.zhhq.Safety;

import android.app.ProgressDialog;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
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
 * All state lives on the activity itself: the listeners, the adapter and the callbacks are inner
 * or anonymous classes that read and write these fields directly. Every handler therefore works on
 * the same list, the same selection index and the same last fix.
 */
public class SafeMapActivity extends AppCompatActivity {
    //地图
    MapView mMapView = null;
    BaiduMap mBaiduMap;
    //定位
    public LocationClient mLocClient = null;
    //最近一次定位结果
    public BDLocation currentLocation;

    //定位模式
    public MyLocationConfiguration.LocationMode mCurrentMode;
    //自定义覆盖物
    public BitmapDescriptor mCurrentMarker;
    //信息窗口对象
    private InfoWindow mInfoWindow;
    /**
     * Latitude of the last fix whose type was not one of the three error types rejected in
     * myListener. It stays 0 until that first fix. The my-location button, checkDistance and
     * uploadCompanyInfo read it, and the upload sends it as y.
     */
    double jn_lat;
    /**
     * Longitude counterpart of jn_lat; uploadCompanyInfo sends it as x.
     */
    double jn_log;
    TextView latTextView;
    TextView logTextView;
    double center_lat;      //地图中间点纬度
    double center_log;      //地图中间点经度
    double my_difference_of_latitude;
    double my_difference_of_longitude;
    /**
     * Saved together with mCenterLatLng before each map reload, so that deselecting a company can
     * animate back to the view the list was loaded for.
     */
    float currentZoomLevel;//当前地图缩放比例
    /**
     * Sent as x/y in every nearby query and used as the target when a company is deselected. It is
     * null until the first fix or a finished map move sets it, and loadCityInfoList dereferences
     * it, so it has to be set before the first nearby query.
     */
    LatLng mCenterLatLng;

    //其他控件
    private UiSettings mUiSettings;
    ListView companyListView;
    Button searchCompanyNearByBtn;
    Button addCompanyBtn;
    Button chooseCompanyBtn;
    /**
     * One progress dialog shared by the name search and the company upload. The search and upload
     * callbacks dismiss it on both success and error.
     */
    ProgressDialog searchDialog;

    /**
     * Stays true until the first usable fix. While it is true, finished map moves load nothing and
     * adding a company is refused, because jn_lat/jn_log are still 0.
     */
    boolean isFirstLoc = true;
    //当前选择的企业位置(-1表示未选择)
    int currentCompanyPosition = -1;
    /**
     * Backing list of companyListViewAdaper. A map reply replaces the whole list object, while a
     * successful add inserts at index 0. currentCompanyPosition indexes into this list.
     */
    List<SafeCompanyNearbyBean> companyNearbyList = new ArrayList<>();
    /**
     * Replaced by each search reply. The result dialog's currentSearchCompanyIndex points into
     * this list.
     */
    List<SafeCompanyNearbyBean> companySearchResultList = new ArrayList<>();  //企业搜索结果列表
    /**
     * Cleared when the user deselects a company, so the animation back to the saved view skips the
     * reload that its finish would otherwise trigger. The next onMapStatusChangeFinish sets it
     * back to true.
     */
    boolean isNotBackFromSelect = true;
    /**
     * Reset to -1 each time a result dialog opens, so confirming without tapping a row does
     * nothing.
     */
    int currentSearchCompanyIndex = -1;    //搜索到的企业列表中当前选择的位置
    boolean allowBack=true;
    boolean isFirstLoadCompanyInfo=true;

    /**
     * Binds the list, the map and the buttons, and starts the location client. The adapter and the
     * map are set up before the client starts, because myListener uses both when a fix arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_safe_map);

        companyListView = (ListView) findViewById(R.id.lv_company);
        companyListView.setAdapter(companyListViewAdaper);
        companyListView.setOnItemClickListener(companyItemClickListener);


        mMapView = (MapView) findViewById(R.id.bmapView);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //监听地图状态变化
        mBaiduMap.setOnMapStatusChangeListener(new MapLocationChangeListenr());
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        //开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);


        //定位客户端
        mLocClient = new LocationClient(this);
        //注册定位监听器
        mLocClient.registerLocationListener(myListener);
        //设置定位参数
        initLocation();
        // start() is skipped if the client is already running. With the 1000 ms scan span from
        // initLocation, fixes keep arriving in myListener until onDestroy stops the client.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        latTextView = (TextView) findViewById(R.id.tv_lat);
        logTextView = (TextView) findViewById(R.id.tv_log);
        Button myLocationBtn = (Button) findViewById(R.id.btn_location);
        myLocationBtn.setOnClickListener(getMyCurrentLocationListener);


        searchCompanyNearByBtn = (Button) findViewById(R.id.btn_search_company_nearby);
        searchCompanyNearByBtn.setOnClickListener(searchClickListener);
        addCompanyBtn = (Button) findViewById(R.id.btn_add_company);
        addCompanyBtn.setOnClickListener(addCompanyClickListener);
        chooseCompanyBtn = (Button) findViewById(R.id.btn_choose_company);
        chooseCompanyBtn.setOnClickListener(chooseCompanyClickListener);

        //进度条
        searchDialog = new ProgressDialog(this, R.style.AppTheme_Dialog);
        searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the progress dialog cannot be closed
                // with it while a request runs. Together with setCanceledOnTouchOutside(false),
                // this leaves only the callbacks to dismiss it. Every other key returns false and
                // is handled normally.
                if(keyCode==event.KEYCODE_BACK){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }


    /**
     * Sets up continuous high-accuracy fixes. The 1000 ms scan span gives roughly one callback per
     * second. bd09ll coordinates match the map's own system, so fixes can be drawn and compared
     * with DistanceUtil without conversion. Address lookup is on so that the logged addr field can
     * be filled.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.
                Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系，配合百度地图使用
        option.setScanSpan(1000);//发起连续定位请求的间隔(ms)
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        mLocClient.setLocOption(option);
    }


    //定义定位监听器
    public BDLocationListener myListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Assigned before the null check, so this can be set to null.
            currentLocation=bdLocation;

            // map view 销毁后不在处理新接收的位置
            if (bdLocation == null || mMapView == null) {
                return;
            }
            // Builds a diagnostic text that is only written to the log; nothing below reads it.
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
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(bdLocation.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(bdLocation.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(bdLocation.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(bdLocation.getDirection());
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(bdLocation.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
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
            sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
            List<Poi> list = bdLocation.getPoiList();// POI信息
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " "
                            + p.getRank());
                }
            }
            Log.e("定位", sb.toString());
            // Server, network and criteria errors stop here, which leaves jn_lat/jn_log and the
            // location marker at their previous values. Every other type, including offline fixes,
            // goes on to update them.
            int locType = bdLocation.getLocType();
            if (locType == BDLocation.TypeServerError || locType == BDLocation.TypeNetWorkException
                    || locType == BDLocation.TypeCriteriaException) {
                return;
            }
            jn_log = bdLocation.getLongitude();
            jn_lat = bdLocation.getLatitude();
            latTextView.setText("纬度:" + String.valueOf(jn_lat));
            logTextView.setText("经度:" + String.valueOf(jn_log));


            // The fix's radius becomes the accuracy circle of the location layer, and its
            // direction orients the icon.
            float direction = bdLocation.getDirection();
            //构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(direction)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);


            // Runs once, on the first usable fix. It centers the map at zoom 18 and performs the
            // first nearby load, because onMapStatusChangeFinish ignores map moves until
            // isFirstLoc is false.
            if (isFirstLoc) {
                isFirstLoc = false;

                //首次定位后将地图移动到当前位置
                LatLng ll = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
                mBaiduMap.animateMapStatus(u);

                //清空OkHttp队列，以便刷新其他数据
                OkHttpUtils.getInstance().cancelTag(SafeMapActivity.this);
                // Requests tagged with this activity are cancelled just before this check, so a
                // slower earlier reply cannot overwrite the new list. The load only happens when
                // no company is selected and the user has not just deselected one.
                if(currentCompanyPosition==-1&&isNotBackFromSelect){
                    //加载周围企业信息
                    Log.i("click","clickNow-----");
                    mBaiduMap.clear();
                    mCenterLatLng=ll;
                    // The center is the fix itself. The fixed distance 0.625 becomes 0.625 / 2000
                    // = 0.0003125 in the request.
                    loadCityInfoList("", 0.006584579388146494, 0.003923241173026781, 0.625,"map");
                }

            }

        }
    };

    /**
     * Animates back to the last usable fix at zoom 18. Before any fix, jn_lat/jn_log are 0, so it
     * targets (0, 0).
     */
    private View.OnClickListener getMyCurrentLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(jn_lat, jn_log), 18.0f);
            mBaiduMap.animateMapStatus(u);

        }
    };

    /**
     * Stops location updates, turns off the location layer and destroys the map view. Setting
     * mMapView to null makes myListener return early for any fix delivered afterwards. cancelTag
     * drops pending nearby and search requests; the upload request has no tag, so this call does
     * not cancel it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        mMapView.onDestroy();
        mMapView = null;

        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView receives the activity's resume and pause calls here, together with the
        // onDestroy call above.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Reads companyNearbyList through the field each time it is asked. A callback can therefore
     * assign a new list to the field and call notifyDataSetChanged to show it.
     */
    BaseAdapter companyListViewAdaper = new BaseAdapter() {
        @Override
        public int getCount() {
            return companyNearbyList.size();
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
            // View holder pattern: a new row looks up its child views once and stores them in the
            // tag, and a recycled row reads them back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SafeMapActivity.this).inflate(R.layout.item_map_company_list, null);
                viewHolder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHolder.companyAddressTV = (TextView) convertView.findViewById(R.id.tv_company_address);
                viewHolder.chooseIV = (ImageView) convertView.findViewById(R.id.iv_choose);
                viewHolder.companyListLayout = (RelativeLayout) convertView.findViewById(R.id.layout_company_list);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SafeCompanyNearbyBean companyNearbyBean = companyNearbyList.get(position);
            viewHolder.companyNameTV.setText(companyNearbyBean.companyName);
            viewHolder.companyAddressTV.setText(companyNearbyBean.address);
            // Only the row at currentCompanyPosition shows the check icon and the stone
            // background. Every other row is set back to white and the icon is hidden. Recycled
            // rows need this because they may still carry the previous highlight.
            if (position == currentCompanyPosition) {
                viewHolder.chooseIV.setVisibility(View.VISIBLE);
                viewHolder.companyListLayout.setBackgroundResource(R.color.stone);

            } else {
                viewHolder.chooseIV.setVisibility(View.GONE);
                viewHolder.companyListLayout.setBackgroundResource(R.color.white);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView companyAddressTV;
            public ImageView chooseIV;
            public RelativeLayout companyListLayout;
        }
    };

    AdapterView.OnItemClickListener companyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping an unselected row selects it, zooms to 20 on that company and shows a bubble
            // with its name. Tapping the selected row again clears the selection, hides the bubble
            // and the choose button, and returns to the saved center and zoom.
            if (currentCompanyPosition != position) {
                currentCompanyPosition = position;
                companyListViewAdaper.notifyDataSetChanged();
                chooseCompanyBtn.setVisibility(View.VISIBLE);
                SafeCompanyNearbyBean companyNearbyBean = companyNearbyList.get(position);

                //聚焦于该企业
                double currentLongitude = Double.parseDouble(companyNearbyBean.getX()); //获取企业x坐标
                // x is parsed as longitude and y as latitude. A value that is not a number throws
                // NumberFormatException here.
                double currentLatitude = Double.parseDouble(companyNearbyBean.getY()); //获取企业y坐标
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 20.0f);
                mBaiduMap.animateMapStatus(u);

                //显示该企业气泡
                //获取企业名，设置新气泡
                View mView = LayoutInflater.from(SafeMapActivity.this).inflate(R.layout.map_item, null);
                TextView tv = (TextView) mView.findViewById(R.id.tv_bubble_company_name);
                tv.setText(companyNearbyBean.companyName);
                LatLng ll = new LatLng(currentLatitude, currentLongitude);
                mInfoWindow = new InfoWindow(mView, ll, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
            } else {
                currentCompanyPosition = -1;
                mBaiduMap.hideInfoWindow();
                companyListViewAdaper.notifyDataSetChanged();
                chooseCompanyBtn.setVisibility(View.GONE);
                // Makes the finish of the following animation skip its reload, so the current list
                // and its markers stay. onMapStatusChangeFinish sets the flag back to true.
                isNotBackFromSelect=false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mCenterLatLng, currentZoomLevel);
                mBaiduMap.animateMapStatus(u);

            }
        }
    };

    /**
     * Draws a view that is not attached to any window into a bitmap. Measuring with UNSPECIFIED
     * lets the view take its natural size, layout places it at (0, 0), and the drawing cache is
     * copied into a Bitmap that serves as a marker icon.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        return Bitmap.createBitmap(cacheBitmap);
    }

    /*
        获取地图中心点经纬度
     */
    class LazyRunable implements Runnable {
        MapStatus mapStatus;

        public LazyRunable(MapStatus mapStatus1){
            mapStatus=mapStatus1;
        }

        /**
         * Does the same reload as onMapStatusChangeFinish, but without the isFirstLoc check. Zoom
         * and center come from the MapStatus it was built with, while the bounds are read from the
         * map's current status.
         */
        @Override
        public void run() {
            //清空okhttp队列，以便刷新其他数据
            OkHttpUtils.getInstance().cancelTag(SafeMapActivity.this);
            if(currentCompanyPosition==-1&&isNotBackFromSelect){
                Log.i("click","clickNow-----");
                mBaiduMap.clear();
                LatLng northeastCornerLatLng = mBaiduMap.getMapStatus().bound.northeast;
                double northeastLongitude = northeastCornerLatLng.longitude;
                double northeastLatitude = northeastCornerLatLng.latitude;
                LatLng southwestCornerLatLng = mBaiduMap.getMapStatus().bound.southwest;
                double southwestLongitude = southwestCornerLatLng.longitude;
                double southwestLatitude = southwestCornerLatLng.latitude;
                my_difference_of_longitude = northeastLongitude - southwestLongitude;
                my_difference_of_latitude = northeastLatitude - southwestLatitude;
                //保存当前地图缩放比
                currentZoomLevel=mapStatus.zoom;
                mCenterLatLng = mapStatus.target;
                //计算出屏幕地图的width或height的距离(米)
                Double distance = DistanceUtil.getDistance(northeastCornerLatLng, new LatLng(northeastLatitude, southwestLongitude));
                loadCityInfoList("", my_difference_of_longitude, my_difference_of_latitude, distance,"map");
            }
            isNotBackFromSelect=true;
        }
    }

    /*
        获取地图中间点经纬度
     */
    class MapLocationChangeListenr implements BaiduMap.OnMapStatusChangeListener {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        /**
         * After the first fix, every completed map move cancels the pending request and reloads
         * companies for the visible area. If a company is selected, or a deselect has just cleared
         * isNotBackFromSelect, the list and markers stay as they are. The flag is then set back to
         * true, so only that one move is skipped.
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //首次定位完成后(isFirstLoc=false)开始加载附近企业信息,并重置OkHttp队列
            if(!isFirstLoc) {
                OkHttpUtils.getInstance().cancelTag(SafeMapActivity.this);
                if (currentCompanyPosition == -1 && isNotBackFromSelect) {
                    //加载周围企业信息
                    Log.i("click", "clickNow-----");
                    // Removes the current overlays; the reply for the new area draws its own
                    // markers.
                    mBaiduMap.clear();
                    LatLng northeastCornerLatLng = mBaiduMap.getMapStatus().bound.northeast;
                    double northeastLongitude = northeastCornerLatLng.longitude;
                    double northeastLatitude = northeastCornerLatLng.latitude;
                    LatLng southwestCornerLatLng = mBaiduMap.getMapStatus().bound.southwest;
                    double southwestLongitude = southwestCornerLatLng.longitude;
                    double southwestLatitude = southwestCornerLatLng.latitude;
                    my_difference_of_longitude = northeastLongitude - southwestLongitude;
                    my_difference_of_latitude = northeastLatitude - southwestLatitude;
                    //保存当前地图缩放比
                    currentZoomLevel = mapStatus.zoom;
                    mCenterLatLng = mapStatus.target;
                    //计算出屏幕地图的width或height的距离(米)
                    Double distance = DistanceUtil.getDistance(northeastCornerLatLng, new LatLng(northeastLatitude, southwestLongitude));
                    loadCityInfoList("", my_difference_of_longitude, my_difference_of_latitude, distance, "map");
                }
                isNotBackFromSelect=true;
            }
        }
    }

    //加载周边企业信息
    public void loadCityInfoList(String companyName, double diffLongitude, double diffLatitude, double distance,String fromType) {
        Map diy = new HashMap();
        //这里的中心点经纬度指当前地图中心的经纬度
        diy.put("x", String.valueOf(mCenterLatLng.longitude));
        diy.put("y", String.valueOf(mCenterLatLng.latitude));
        //传入的距离(米)除以2000作为查询范围
        diy.put("distance", String.valueOf(distance/2000));
        diy.put("type", "安全企业");
        Log.i("hahahaha", String.valueOf(mCenterLatLng.longitude)+","+String.valueOf(mCenterLatLng.latitude)+","+String.valueOf(diffLongitude)+","+String.valueOf(diffLatitude));


        Gson gson = new Gson();
        String json = gson.toJson(diy);
        String url = MyApplication.mBaseUrl +"hqappService.asmx/getCompanyNearby";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .tag(this)
                .build()
                .execute(new CompanyNearbyCallBack(fromType));
    }

    /**
     * Handles a reply as either a map reload (fromType "map") or a name search ("search"). For any
     * other fromType, onError and onResponse do nothing.
     */
    public class CompanyNearbyCallBack extends Callback<Object> {
        String fromType;
        public CompanyNearbyCallBack(String fromType1){
            fromType=fromType1;
        }
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString;

            responseBodyString = response.body().string();
            Gson gsonMap = new Gson();
            // The body is a JSON object whose "d" field holds another JSON document as a string.
            // That string is parsed again, and each element of its "list" array is mapped by Gson
            // to a SafeCompanyNearbyBean. A missing "d" or "list" makes this method throw.
            Map<String, Object> firstADMapResultMap = gsonMap.fromJson(responseBodyString, Map.class);
            String companyListString = (String) firstADMapResultMap.get("d");
            Log.i("companylist", companyListString);
            JSONArray jArray = new JSONObject(companyListString).getJSONArray("list");
            // A local list, separate from the field; the field is only replaced later, in
            // onResponse.
            List<SafeCompanyNearbyBean> companyNearbyList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObj = (JSONObject) jArray.get(i);
                Gson gsonIntermediate = new Gson();
                SafeCompanyNearbyBean companyNearbyBean = gsonIntermediate.fromJson(jsonObj.toString(), SafeCompanyNearbyBean.class);
                companyNearbyList.add(companyNearbyBean);
            }
            return companyNearbyList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a map error the list is kept while a company is selected. Otherwise it is
            // emptied, so rows from the previous area are not shown for the new one.
            if(fromType.equals("map")){
                if (currentCompanyPosition != -1) {
                    return;
                }
                companyNearbyList.clear();
                companyListViewAdaper.notifyDataSetChanged();
            }else if(fromType.equals("search")){
                searchDialog.dismiss();

                companySearchResultList.clear();
                Toast.makeText(SafeMapActivity.this, "数据加载错误,请检查网络!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            if(fromType.equals("map")){
                // Ignored while a company is selected, so a reply that arrives after a tap cannot
                // replace the list that currentCompanyPosition points into.
                if (currentCompanyPosition != -1) {
                    return;
                }
                // The parsed list becomes the adapter's data, and one marker is added per company.
                // The reload paths cleared the map before sending the request, so these are the
                // only company markers shown.
                companyNearbyList = (List<SafeCompanyNearbyBean>) response;
                companyListViewAdaper.notifyDataSetChanged();

                //显示周围企业的marker
                LayoutInflater inflater = LayoutInflater.from(SafeMapActivity.this);
                for (int i = 0; i < companyNearbyList.size(); i++) {

                    SafeCompanyNearbyBean companyNearbyBean = companyNearbyList.get(i);
                    // y is latitude and x is longitude, the same order used for the list tap and
                    // checkDistance.
                    LatLng ll = new LatLng(Double.parseDouble(companyNearbyBean.y), Double.parseDouble(companyNearbyBean.x));

                    View v = inflater.inflate(R.layout.my_marker, null);

                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(v));
                    MarkerOptions option1 = new MarkerOptions()
                            .position(ll)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(option1);
                }
            }else if(fromType.equals("search")){
                searchDialog.dismiss();

                // The names go into a single-choice dialog, and the tapped row is stored in
                // currentSearchCompanyIndex. Confirming opens the check-in screen only if a row
                // was picked and checkDistance passes; the company id travels as the
                // companyLoginid extra.
                companySearchResultList.clear();
                companySearchResultList = (List<SafeCompanyNearbyBean>) response;
                if (companySearchResultList.size() > 0) {
                    String[] companyNameList = new String[companySearchResultList.size()];
                    for (int i = 0; i < companySearchResultList.size(); i++) {
                        companyNameList[i] = companySearchResultList.get(i).companyName;
                    }
                    currentSearchCompanyIndex = -1;
                    new AlertDialog.Builder(SafeMapActivity.this)
                            .setTitle("企业搜索结果")
                            .setSingleChoiceItems(companyNameList, -1,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            currentSearchCompanyIndex = which;
                                        }
                                    }
                            )
                            .setPositiveButton("选择该企业", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (currentSearchCompanyIndex != -1) {
                                        SafeCompanyNearbyBean companyNeabyBean=companySearchResultList.get(currentSearchCompanyIndex);
                                        SafeCompanyNearbyBean selectCompany = companyNeabyBean;
                                        if(checkDistance(selectCompany.x,selectCompany.y)){
                                            Intent intent = new Intent(SafeMapActivity.this,SafeQuickCheckInActivity.class);
                                            intent.putExtra("companyLoginid", companySearchResultList.get(currentSearchCompanyIndex).getCompanyid());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    Toast.makeText(SafeMapActivity.this, "未搜索到相关企业!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Measures the straight-line distance in meters from the last usable fix to the company, with
     * x as longitude and y as latitude, and compares it with 1500. For example, 1200 m returns
     * true, while 1600 m shows a toast and returns false; exactly 1500 passes. Before the first
     * fix the distance is measured from (0, 0).
     */
    public boolean checkDistance(String x,String y){
        LatLng companyLL=new LatLng(Double.parseDouble(y),Double.parseDouble(x));
        LatLng currentLL=new LatLng(jn_lat,jn_log);
        if(DistanceUtil.getDistance(currentLL,companyLL)>1500){
            Toast.makeText(getApplicationContext(),"您不在企业附近,无法选择该企业!",Toast.LENGTH_SHORT).show();
            return false;
        }else{

            return true;
        }
    }




    //搜索企业名称的弹窗
    public void showInputDialog() {
        /*@setView 装入一个EditView
        */
        LayoutInflater inflater=getLayoutInflater();
        // Asks for a company name. A non-empty name shows the progress dialog, which cannot be
        // cancelled, and sends the search. An empty name only shows a toast, and the input dialog
        // closes either way.
        View editDialogView = (View)inflater.inflate(R.layout.dialog_edit_input, null);
        final EditText editText=(EditText)editDialogView. findViewById(R.id.et_search_input);
        AlertDialog.Builder builder=new AlertDialog. Builder( SafeMapActivity.this);
        builder.setTitle( "企业搜索" );
        builder.setMessage( "搜索企业库中的所有企业!\n\n请输入企业名:" );
        builder.setView(editDialogView, 50,20,50,20);
        builder.setNegativeButton( "取消" , null);
        builder.setPositiveButton( "确定"
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(editText.getText().toString()!=null&&!editText.getText().toString().equals("")){
                    searchDialog.setIndeterminate(true);
                    searchDialog.setMessage("正在搜索...");
                    searchDialog.setCanceledOnTouchOutside(false);
                    searchDialog.show();
                    searchCompanyList(editText.getText().toString());
                }else{
                    Toast.makeText(SafeMapActivity.this,"请输入企业名!",Toast.LENGTH_SHORT).show();
                }
            }
        } );
        builder.show();
    }


    /*
       企业信息搜索
    */
    public class CompanyNameCallBack extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString;

            responseBodyString = response.body().string();
            Gson gsonMap = new Gson();
            Map<String, Object> firstADMapResultMap = gsonMap.fromJson(responseBodyString, Map.class);
            String companyListString = (String) firstADMapResultMap.get("d");
            Log.i("companylist", companyListString);
            JSONArray jArray = new JSONObject(companyListString).getJSONArray("list");
            List<SafeCompanyNearbyBean> companyNearbyList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObj = (JSONObject) jArray.get(i);
                Gson gsonIntermediate = new Gson();
                SafeCompanyNearbyBean companyNearbyBean = gsonIntermediate.fromJson(jsonObj.toString(), SafeCompanyNearbyBean.class);
                companyNearbyList.add(companyNearbyBean);
            }
            return companyNearbyList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            searchDialog.dismiss();

            companySearchResultList.clear();
            Toast.makeText(SafeMapActivity.this, "数据加载错误,请检查网络!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            searchDialog.dismiss();

            companySearchResultList.clear();
            companySearchResultList = (List<SafeCompanyNearbyBean>) response;
            if (companySearchResultList.size() > 0) {
                String[] companyNameList = new String[companySearchResultList.size()];
                for (int i = 0; i < companySearchResultList.size(); i++) {
                    companyNameList[i] = companySearchResultList.get(i).companyName;
                }
                currentSearchCompanyIndex = -1;
                new AlertDialog.Builder(SafeMapActivity.this)
                        .setTitle("企业搜索结果")
                        .setSingleChoiceItems(companyNameList, -1,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        currentSearchCompanyIndex = which;
                                    }
                                }
                        )
                        .setPositiveButton("选择该企业", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (currentSearchCompanyIndex != -1) {
                                    SafeCompanyNearbyBean companyNeabyBean=companySearchResultList.get(currentSearchCompanyIndex);
                                    SafeCompanyNearbyBean selectCompany = companyNeabyBean;
                                    if(checkDistance(selectCompany.x,selectCompany.y)){
                                        Intent intent = new Intent(SafeMapActivity.this,SafeQuickCheckInActivity.class);
                                        intent.putExtra("companyLoginid", companySearchResultList.get(currentSearchCompanyIndex).getCompanyid());
                                        startActivity(intent);
                                    }
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                Toast.makeText(SafeMapActivity.this, "未搜索到相关企业!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //搜索企业
    void searchCompanyList(String companyName) {
        // Posts the name and type to searchCompany with the same activity tag as the nearby query.
        // A later map reload's cancelTag therefore also cancels a search that is still in flight.
        Map diy = new HashMap();
        diy.put("companyName", companyName);
        diy.put("type", "安全");
        Gson gson = new Gson();
        String json = gson.toJson(diy);
        String url = MyApplication.mBaseUrl + "hqappService.asmx/searchCompany";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .tag(this)
                .build()
                .execute(new CompanyNameCallBack());
    }

    //搜索企业Button的ActionListener
    View.OnClickListener searchClickListener = new View.OnClickListener( ) {

        @Override
        public void onClick(View v) {
            showInputDialog();
        }

    };
    //上传企业信息
    void uploadCompanyInfo(String companyName) {
        // User identity comes from the userInfo preferences, and each value falls back to an empty
        // string. The company's position is the last usable fix, sent as x = longitude and y =
        // latitude; every other company field is sent empty.
        SharedPreferences userInfoPreference = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = userInfoPreference.getString("loginid", "");
        String realName = userInfoPreference.getString("realName", "");
        String departid = userInfoPreference.getString("departid", "");
        Map diy = new HashMap();
        diy.put("action","add");
        diy.put("id","");
        diy.put("loginid", loginid);
        diy.put("companyLoginid", "");
        diy.put("realName", realName);
        diy.put("departid", departid);
        diy.put("companyName", companyName);
        diy.put("license","");
        diy.put("regDate","");
        diy.put("legalRepresentative","");
        diy.put("legalRepresentativeTel","");
        diy.put("trueAddress","");
        diy.put("regAddress","");
        diy.put("qyType","");
        diy.put("hyType","");
        diy.put("regCapital_unit","");
        diy.put("regCapital","");
        diy.put("workshopArea","");
        diy.put("companyTel","");
        diy.put("companyFax","");
        diy.put("safefzr","");
        diy.put("safefzrPhone","");
        diy.put("companyNums","");
        diy.put("jgType","");
        diy.put("wgqy","");
        diy.put("wgy","");
        diy.put("state","");
        diy.put("x", String.valueOf(jn_log));
        diy.put("y", String.valueOf(jn_lat));
        diy.put("scopeBusiness","");
        diy.put("source","android");
        diy.put("ifeqyh","");
        diy.put("eqyhyy","");
        diy.put("posttime","");

        Log.i("uploadCompany",loginid+","+realName+","+departid+","+companyName+","+String.valueOf(jn_log)+","+String.valueOf(jn_lat));

        Gson gson = new Gson();
        String json = gson.toJson(diy);
        String url = MyApplication.mBaseUrl+"hqappService.asmx/companySafe";
        // This request has no tag, so the cancelTag calls from map moves and from onDestroy do not
        // cancel it.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .build()
                .execute(new addCompanyCallback(companyName,String.valueOf(jn_log),String.valueOf(jn_lat)));
    }

    //添加企业  回调类
    public class addCompanyCallback extends Callback<Object> {
        /**
         * The name and coordinates exactly as they were sent, kept to build the new list entry and
         * its marker without reading jn_lat/jn_log again.
         */
        String companyName;
        String x;
        String y;
        public addCompanyCallback(String companyName1,String x1,String y1){
            companyName=companyName1;
            x=x1;
            y=y1;
        }
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString;
            responseBodyString = response.body().string();
            Gson gsonMap = new Gson();
            Map<String, Object> firstADMapResultMap = gsonMap.fromJson(responseBodyString, Map.class);
            Log.i("firstResponse", firstADMapResultMap.toString());
            // Returns the raw "d" string; onResponse decides what it means.
            return (String) firstADMapResultMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            searchDialog.dismiss();

            Toast.makeText(SafeMapActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            String companyId = (String) response;
            // Any other string in d is taken as the new company's id.
            if (companyId.equals("该企业已存在，请不要重复添加!")) {
                searchDialog.dismiss();

                Toast.makeText(getApplicationContext(), "该企业已存在", Toast.LENGTH_SHORT).show();
            } else if (companyId.equals("添加失败")) {
                searchDialog.dismiss();

                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            } else {
                SafeCompanyNearbyBean newAddedCompanyBean=new SafeCompanyNearbyBean();
                newAddedCompanyBean.setCompanyid(companyId);
                newAddedCompanyBean.setCompanyLoginid("");
                newAddedCompanyBean.setCompanyName(companyName);
                newAddedCompanyBean.setX(x);
                newAddedCompanyBean.setY(y);
                newAddedCompanyBean.setRn("");
                newAddedCompanyBean.setTrueAddress("");
                newAddedCompanyBean.setLoginid("");

                // The new company goes to the top of the list, and moving currentCompanyPosition
                // up by one keeps the same company selected. For example, a selection at 2 becomes
                // 3. With no selection (-1), nothing shifts.
                companyNearbyList.add(0,newAddedCompanyBean);
                if (currentCompanyPosition != -1) {
                    currentCompanyPosition++;
                }
                companyListViewAdaper.notifyDataSetChanged();

                //显示新添加企业的marker
                LayoutInflater inflater = LayoutInflater.from(SafeMapActivity.this);
                LatLng ll=new LatLng(Double.parseDouble(newAddedCompanyBean.y),Double.parseDouble(newAddedCompanyBean.x));
                View v=inflater.inflate(R.layout.my_marker,null);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(v));
                MarkerOptions option1 = new MarkerOptions()
                        .position(ll)
                        .icon(bitmap);

                mBaiduMap.addOverlay(option1);

                searchDialog.dismiss();

                // Offers to open the check-in screen for the new company right away. This path
                // does not call checkDistance, because the company was stored at the current fix.
                new AlertDialog.Builder(SafeMapActivity.this)
                        .setTitle("提示")
                        .setMessage("是否选择\""+companyName+"进行检查/巡查?")
                        .setPositiveButton("是", new DialogListener(newAddedCompanyBean))
                        .setNegativeButton("否",null)
                        .show();
            }

        }

        /**
         * Holds the new bean, so the click handler can pass its id as the companyLoginid extra,
         * the same extra the other selection paths use.
         */
        class DialogListener implements DialogInterface.OnClickListener{
            SafeCompanyNearbyBean bean;
            public DialogListener(SafeCompanyNearbyBean bean1){
                bean=bean1;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //选择该企业进行检查
                Intent intent = new Intent(SafeMapActivity.this,SafeQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", bean.getCompanyid());
                startActivity(intent);
            }
        }
    }

    //点击添加该企业的ActionListener
    View.OnClickListener addCompanyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Adding a company needs a usable fix, because the company is stored at jn_lat/jn_log.
            if (isFirstLoc) {
                Toast.makeText(SafeMapActivity.this, "正在定位,请稍后再试!", Toast.LENGTH_SHORT).show();
                return;
            }
            //警告弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(SafeMapActivity.this);
            builder.setTitle("重要提示");
            builder.setMessage("请确定本人所在的位置为该企业的实际地址,非实际地址而强行添加的企业可能无法被查询到!");
            builder.setNegativeButton("不确定", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    final View mView = getLayoutInflater().inflate(R.layout.dialog_edit_input, null);
                    final EditText editText = (EditText) mView.findViewById(R.id.et_search_input);

                    AlertDialog.Builder builder = new AlertDialog.Builder(SafeMapActivity.this);
                    builder.setTitle("企业新增");
                    builder.setMessage("请输入企业名:");
                    builder.setView(mView, 70, 20, 70, 20);
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty name or a name of exactly one space is refused with a
                            // toast; any other text is uploaded as typed.
                            if (editText.getText().toString() != null && !editText.getText().toString().equals("") && !editText.getText().toString().equals(" ")) {

                                searchDialog.setIndeterminate(false);
                                searchDialog.setMessage("正在提交企业信息...");
                                searchDialog.setCanceledOnTouchOutside(false);
                                searchDialog.show();
                                //上传该企业名与地址信息
                                uploadCompanyInfo(editText.getText().toString());

                            } else {
                                Toast.makeText(SafeMapActivity.this, "企业名为空,无法添加!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.show();
                }
            });
            builder.show();
        }
    };

    //选择该企业的ActionListener
    View.OnClickListener chooseCompanyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The choose button is made visible only after a row is selected and is hidden again
            // on deselect. Map reloads leave the list alone while a selection exists, so
            // currentCompanyPosition indexes the row that was tapped.
            SafeCompanyNearbyBean selectCompany = companyNearbyList.get(currentCompanyPosition);
            if(checkDistance(selectCompany.x,selectCompany.y)){
                Intent intent = new Intent(SafeMapActivity.this, SafeQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", selectCompany.getCompanyid());
                startActivity(intent);
            }

        }
    };

}
