/*
 * Shows a map centred on the device's position, lists and marks the companies near the visible
 * area, and lets the user pick one, search by name, or register a new company at the current
 * position. Each of these paths ends by starting JifwQuickCheckInActivity with companyLoginid and
 * companyName extras. The location client delivers fixes to myListener, which stores the
 * coordinates and moves the map; the first valid fix also zooms in and loads companies. After
 * that, every finished pan or zoom in MapLocationChangeListenr clears the overlays and reloads
 * from the visible bounds. currentCompanyPosition and isNotBackFromSelect decide whether a reload
 * may run. Requests tagged with the activity are cancelled by each reload and by onDestroy, while
 * the add-company request uses its own tag.
 */
package com.evmerel.zhhq.Jjfw;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.evmerel.zhhq.Jjfw.Bean.JifwMapBean;
import com.evmerel.zhhq.Jjfw.Bean.JjfwCompanyNearbyBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every listener and callback below is an inner object that reads and writes these fields, so they
 * make up the shared state of the whole screen.
 */
public class JifwMapActivity extends AppCompatActivity {

    /**
     * onDestroy sets this to null, and myListener returns early when it sees null, so no fix is
     * drawn on a destroyed map.
     */
    MapView mMapView = null;
    BaiduMap mBaiduMap;
    public MyLocationConfiguration.LocationMode mCurrentMode;
    public BitmapDescriptor mCurrentMarker;
    public LocationClient mLocClient = null;
    public BDLocation currentLocation;
    /**
     * Stays true until the first usable fix. While it is true, map status changes are ignored, and
     * the first fix uses the chance to start the initial company load.
     */
    boolean isFirstLoc = true;

    /**
     * Hold the last usable fix and stay 0.0 until one arrives. The locate button, the add-company
     * coordinates and checkDistance all read these values.
     */
    double jn_lat, jn_log;// 当前纬度和经度
    TextView latTextView, logTextView;// 经纬度控件
    Button searchCompanyNearByBtn, addCompanyBtn, chooseCompanyBtn;// 搜索附近公司按钮
    ListView companyListView;
    /**
     * Index into companyNearbyList of the highlighted row, or -1 when no row is selected. While it
     * is not -1, map moves do not reload, so the list and the markers stay as they are.
     */
    int currentCompanyPosition = -1;
    /**
     * Backs both the list adapter and the map markers. A map reload replaces it as a whole, and a
     * successful add inserts into it at index 0.
     */
    List<JifwMapBean.ListBean> companyNearbyList = new ArrayList<JifwMapBean.ListBean>();
    /**
     * Centre sent as x/y by loadCityInfoList, so it must be set before that call. On deselect, the
     * map is also animated back to it.
     */
    LatLng mCenterLatLng;
    /**
     * Zoom level saved at the last map-driven reload and restored on deselect. It is 0.0f until
     * the first map status change finishes.
     */
    float currentZoomLevel;

    /**
     * Width and height of the visible map in degrees, sent to the server as longitudeDelta and
     * latitudeDelta.
     */
    double my_difference_of_latitude, my_difference_of_longidius;// 可视区域的纬度差和经度差


    private SharedPreferences sharedPLocation;// 用来保存定位信息的文件
    /**
     * The bubble shown over the selected company. Deselecting a row hides it.
     */
    private InfoWindow mInfoWindow;

    private UiSettings mUiSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and listeners attached before the location client starts, so the
        // first fix finds the map, the text views and the adapter ready.
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext

        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_jjfw_map);

        sharedPLocation = getSharedPreferences("location", Context.MODE_PRIVATE);

        companyListView = (ListView) findViewById(R.id.lv_company);
        // The adapter is attached while the list is still empty. getCount reads companyNearbyList
        // on every call, so later reassignments show up after notifyDataSetChanged.
        companyListView.setAdapter(companyListViewAdaper);
        companyListView.setOnItemClickListener(companyItemClickListener);
        //实例化控件MapView
        mMapView = (MapView) findViewById(R.id.bmapView);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Registered right away, but onMapStatusChangeFinish does nothing until isFirstLoc turns
        // false.
        mBaiduMap.setOnMapStatusChangeListener(new MapLocationChangeListenr());
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);// 禁用俯视手势
        // mCurrentMarker has not been assigned at this point, so null is passed for the icon. The
        // true argument turns on direction display for the location dot.
        MyLocationConfiguration config = new MyLocationConfiguration(
                mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);

        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        // 开启定位
        mLocClient = new LocationClient(this);
        latTextView = (TextView) findViewById(R.id.tv_lat);
        logTextView = (TextView) findViewById(R.id.tv_log);
        // The listener is registered before start so that the first fix is delivered to it.
        mLocClient.registerLocationListener(myListener);
        initLocation();
        // start is only called when the client is not already running.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }

        /**
         * 当前定位按钮的监听事件
         */
        Button currentLocationButton = (Button) findViewById(R.id.btn_location);
        currentLocationButton.setOnClickListener(getMyCurrentLocationListener);

        searchCompanyNearByBtn = (Button) findViewById(R.id.btn_search_company_nearby);
        searchCompanyNearByBtn.setOnClickListener(searchClickListener);

        addCompanyBtn = (Button) findViewById(R.id.btn_add_company);
        addCompanyBtn.setOnClickListener(addCompanyClickListener);

        chooseCompanyBtn = (Button) findViewById(R.id.btn_choose_company);
        chooseCompanyBtn.setOnClickListener(chooseCompanyClickListener);

        // A single progress dialog is shared by the search flow and the add flow. Each flow's
        // network callback dismisses it.
        searchDialog = new ProgressDialog(this, R.style.AppTheme_Dialog);
        searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key so the progress dialog cannot be closed while a request is
                // pending. Only the callbacks close it.
                if (keyCode == event.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initLocation() {
        // High-accuracy mode with GPS allowed, bd09ll coordinates to match the map, and a scan
        // span of 1000 ms, so fixes keep arriving about once a second with address data.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocClient.setLocOption(option);
    }

    /**
     * 定义定位监听器
     */
    public BDLocationListener myListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The field is assigned before the null check, so it can also become null.
            currentLocation = location;
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The text built here only goes to the log. Which extra fields are added depends on
            // the location type.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe:");// 位置语义化信息
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();// 用户附近的周边参考存放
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
            // The three failure types return after logging, so jn_lat, jn_log and the saved
            // preferences keep the last good fix. Offline and other types continue.
            if (location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                return;
            }
            // The latest longitude is stored as "x" and the latitude as "y", both as strings, in
            // the "location" preferences on every valid fix.
            SharedPreferences.Editor editor = sharedPLocation.edit();
            editor.putString("x", location.getLongitude() + "");
            editor.putString("y", location.getLatitude() + "");
            editor.commit();
            // These fields feed the locate button and the coordinates sent when a company is
            // added.
            jn_log = location.getLongitude();
            jn_lat = location.getLatitude();
            latTextView.setText("纬度:" + String.valueOf(jn_lat));
            logTextView.setText("经度:" + String.valueOf(jn_log));

            float curret_x = location.getDirection();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(curret_x).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Runs once, for the first usable fix. The map is animated to zoom 18, pending
            // activity-tagged requests are cancelled, and companies are loaded using fixed deltas
            // instead of the map's bounds. isFirstLoc is already false when the animation
            // finishes, so the finish handler then reloads with the measured bounds and cancels
            // this request if it is still running.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLngZoom(ll, 18.0f);
                mBaiduMap.animateMapStatus(u);
                OkHttpUtils.getInstance().cancelTag(JifwMapActivity.this);
                // Uses the same gate as the map-change reload: no row selected and no pending
                // return from a deselect.
                if (currentCompanyPosition == -1 && isNotBackFromSelect) {
                    Log.i("click", "clickNow-----");
                    mBaiduMap.clear();
                    // The centre has to be set here because loadCityInfoList reads mCenterLatLng
                    // for x and y.
                    mCenterLatLng = ll;
                    loadCityInfoList("", 0.006584579388146494, 0.003923241173026781, 0.625,"map");
                }
            }
        }

    };


    /**
     * 当前位置的监听事件
     */
    private View.OnClickListener getMyCurrentLocationListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Before any usable fix the coordinates are 0,0, so the map is animated there. Once
            // the animation finishes, a map-change reload follows as long as no row is selected.
            MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
                    .newLatLngZoom(new LatLng(jn_lat, jn_log), 18.0f);
            mBaiduMap.animateMapStatus(mapstatusupdate);
        }
    };

    BaseAdapter companyListViewAdaper = new BaseAdapter() {
        @Override
        public int getCount() {
            // Read on every layout pass, so swapping the list object and notifying is enough to
            // refresh.
            return companyNearbyList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. Callers read companyNearbyList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;

            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(JifwMapActivity.this).inflate(R.layout.item_map_company_list, null);
                vh.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                vh.companyAddressTV = (TextView) convertView.findViewById(R.id.tv_company_address);
                vh.chooseIV = (ImageView) convertView.findViewById(R.id.iv_choose);
                vh.companyListLayout = (RelativeLayout) convertView.findViewById(R.id.layout_company_list);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            JifwMapBean.ListBean companyInfo = companyNearbyList.get(position);
            vh.companyNameTV.setText(companyInfo.getCompanyName());
            vh.companyAddressTV.setText(companyInfo.getAddress());

            // Both branches set visibility and background because a recycled row may still carry
            // the highlight of another position.
            if (position == currentCompanyPosition) {
                vh.chooseIV.setVisibility(View.VISIBLE);
                vh.companyListLayout.setBackgroundResource(R.color.stone);
            } else {
                vh.chooseIV.setVisibility(View.GONE);
                vh.companyListLayout.setBackgroundResource(R.color.white);
            }


            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV, companyAddressTV;
            public ImageView chooseIV;
            public RelativeLayout companyListLayout;
        }
    };

    AdapterView.OnItemClickListener companyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a different row selects it. Tapping the row that is already selected
            // deselects it.
            if (currentCompanyPosition != position) {
                currentCompanyPosition = position;
                companyListViewAdaper.notifyDataSetChanged();
                chooseCompanyBtn.setVisibility(View.VISIBLE);

                JifwMapBean.ListBean companyInfo = companyNearbyList.get(position);
                // X holds the longitude and Y the latitude. A value that is not numeric makes
                // parseDouble throw NumberFormatException.
                double companyLog = Double.parseDouble(companyInfo.getX());
                double companyLat = Double.parseDouble(companyInfo.getY());
                // Zooming to 20 ends in onMapStatusChangeFinish, but currentCompanyPosition is no
                // longer -1, so no reload runs and the markers stay.
                MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
                        .newLatLngZoom(new LatLng(companyLat, companyLog), 20.0f);
                mBaiduMap.animateMapStatus(mapstatusupdate);
                View infoWindowView = LayoutInflater.from(JifwMapActivity.this).inflate(R.layout.map_item, null);
                TextView companyNameTV = (TextView) infoWindowView.findViewById(R.id.tv_bubble_company_name);
                companyNameTV.setText(companyInfo.getCompanyName());
                LatLng ll = new LatLng(companyLat, companyLog);
                // Evaluates to -47, passed as the bubble's vertical offset in pixels from the
                // company's point.
                int hightAltitude = -65 + 18;
                mInfoWindow = new InfoWindow(infoWindowView, ll, hightAltitude);
                mBaiduMap.showInfoWindow(mInfoWindow);
            } else {
                // Deselecting hides the bubble and the choose button. isNotBackFromSelect is set
                // false so that the animation back to the saved centre and zoom does not reload;
                // the finish handler then resets the flag to true.
                currentCompanyPosition = -1;
                mBaiduMap.hideInfoWindow();
                companyListViewAdaper.notifyDataSetChanged();
                chooseCompanyBtn.setVisibility(View.GONE);
                isNotBackFromSelect = false;
                MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
                        .newLatLngZoom(mCenterLatLng, currentZoomLevel);
                mBaiduMap.animateMapStatus(mapstatusupdate);

            }
        }
    };

    /**
     * 搜索按钮的监听事件
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the name-search dialog. The search is not limited to the visible map area.
            showInputDialog();
        }
    };

    /**
     * 添加公司按钮的监听事件
     */
    View.OnClickListener addCompanyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Two steps: a warning to confirm first, then a name prompt. The company is registered
            // at the device's last fix, not at a point picked on the map.
            AlertDialog.Builder builder = new AlertDialog.Builder(JifwMapActivity.this);
            builder.setTitle("重要提示");
            builder.setMessage("请确定本人所在的位置为该企业的实际地址,非实际地址而强行添加的企业可能无法被查询到!");
            builder.setNegativeButton("不确定", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    View mEditContent = ((LayoutInflater) getLayoutInflater()).inflate(
                            R.layout.dialog_edit_input, null);

                    final EditText editText = (EditText) mEditContent
                            .findViewById(R.id.et_search_input);

                    AlertDialog.Builder inputDialog = new AlertDialog.Builder(JifwMapActivity.this);
                    inputDialog.setTitle("企业新增");
                    inputDialog.setMessage("请输入企业名:");

                    // Inserts the input view with 70 px of horizontal padding and 20 px of
                    // vertical padding.
                    inputDialog.setView(mEditContent, 70, 20, 70, 20);
                    inputDialog.setNegativeButton("取消", null);
                    inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Rejects empty text and a single space. Any other text is sent
                            // exactly as typed.
                            if (editText.getText().toString() != null
                                    && !editText.getText().toString().equals("")
                                    && !editText.getText().toString().equals(" ")) {
                                // The dialog stays open until addCompanyCallback dismisses it,
                                // whether the request succeeds or fails.
                                searchDialog.setIndeterminate(false);
                                searchDialog.setMessage("正在提交企业信息...");
                                searchDialog.setCanceledOnTouchOutside(false);
                                searchDialog.show();
                                //上传该公司
                                uploadCompanyInfo(editText.getText().toString());
                            } else {
                                Toast.makeText(JifwMapActivity.this, "企业名为空,无法添加!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    inputDialog.show();
                }
            });
            builder.show();
        }
    };

    /**
     * 选择公司按钮的监听事件
     */
    View.OnClickListener chooseCompanyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is shown when a row is selected and hidden when it is deselected, so this
            // reads the currently selected row.
            JifwMapBean.ListBean companyInfo = companyNearbyList.get(currentCompanyPosition);
            Intent intent = new Intent(JifwMapActivity.this, JifwQuickCheckInActivity.class);
            intent.putExtra("companyLoginid", companyInfo.getComloginid());
            intent.putExtra("companyName", companyInfo.getCompanyName());
            startActivity(intent);
        }
    };


    /**
     * 加载附近企业的回调函数
     */
    public class CompanyNearbyCallBack extends Callback<Object> {
        /**
         * Either "map" or "search". It decides whether a result refreshes the nearby list and
         * markers or feeds the search-result dialog.
         */
        String fromType;

        public CompanyNearbyCallBack(String fromType) {
            this.fromType = fromType;
        }

        @Override
        public Object parseNetworkResponse(Response response, int id)
                throws Exception {
            // The response is a JSON object whose "d" member is itself a JSON string, so the body
            // is parsed twice. A "d" that is not a string makes the cast throw.
            String string = response.body().string();
            Log.e("string", "string=" + string);
            // 获取String
            Gson gson = new Gson();
            String d = (String) gson.fromJson(string, Map.class).get("d");
            Log.e("string", d);
            // 获取具体数据
            JifwMapBean mJifwMapBean = gson.fromJson(d, JifwMapBean.class);
            List<JifwMapBean.ListBean> mListBeans = mJifwMapBean.getList();
            // 只返回需要的List
            List<JifwMapBean.ListBean> cities = new ArrayList<JifwMapBean.ListBean>();
            // A missing or empty list from the server becomes an empty list, so onResponse always
            // gets a non-null list.
            if (mListBeans != null) {
                int size = mListBeans.size();
                if (size > 0) {
                    cities.addAll(mListBeans);
                }
            }
            return cities;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // For map loads the list is cleared and redrawn. The markers were already removed by
            // mBaiduMap.clear before the request was sent.
            if (fromType.equals("map")) {
                companyNearbyList.clear();
                companyListViewAdaper.notifyDataSetChanged();
            } else if (fromType.equals("search")) {
                searchDialog.dismiss();
                companySearchResultList.clear();
                Toast.makeText(JifwMapActivity.this, "数据加载错误,请检查网络!", Toast.LENGTH_SHORT).show();
            }
        }

        public void onResponse(Object response, int id) {
            if (fromType.equals("map")) {
                // The list is replaced, not merged. A company added locally therefore disappears
                // at the next reload unless the server returns it.
                companyNearbyList = (List<JifwMapBean.ListBean>) response;
                companyListViewAdaper.notifyDataSetChanged();

                LayoutInflater inflater = LayoutInflater.from(JifwMapActivity.this);
                // One marker per company, placed at latitude Y and longitude X.
                for (int i = 0; i < companyNearbyList.size(); i++) {
                    JifwMapBean.ListBean companyInfo = companyNearbyList.get(i);
                    LatLng ll = new LatLng(Double.parseDouble(companyInfo.getY()), Double.parseDouble(companyInfo.getX()));
                    // Each marker gets a freshly inflated view, because getViewBitmap measures the
                    // view and turns it into its own bitmap.
                    View view = inflater.inflate(R.layout.my_marker, null);
                    // 加载marker的样式
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
                    // 构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions().position(ll)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(option);
                }
            } else if (fromType.equals("search")) {
                searchDialog.dismiss();
                companySearchResultList.clear();
                companySearchResultList = (List<JjfwCompanyNearbyBean.ListBean>) response;
                if (companySearchResultList.size() > 0) {
                    String[] contentString = new String[companySearchResultList.size()];
                    for (int i = 0; i < companySearchResultList.size(); i++) {
                        contentString[i] = companySearchResultList.get(i).getCompanyName();
                    }
                    currentSearchCompanyIndex = -1;
                    new AlertDialog.Builder(JifwMapActivity.this)
                            .setTitle("企业搜索结果")
                            .setSingleChoiceItems(contentString, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    currentSearchCompanyIndex = which;
                                }
                            })
                            .setPositiveButton("选择该企业", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (currentSearchCompanyIndex != -1) {
                                        JjfwCompanyNearbyBean.ListBean companyInfo = companySearchResultList.get(currentSearchCompanyIndex);
                                        Intent intent = new Intent(JifwMapActivity.this, JifwQuickCheckInActivity.class);
                                        companyInfo = companySearchResultList.get(currentSearchCompanyIndex);
                                        intent.putExtra("companyLoginid", companyInfo.getComloginid());
                                        intent.putExtra("companyName", companyInfo.getCompanyName());
                                        startActivity(intent);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    Toast.makeText(JifwMapActivity.this, "未搜索到相关企业!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * False only between a deselect and the next finished map status change, which sets it back to
     * true.
     */
    boolean isNotBackFromSelect = true;
    boolean allowBack = true;
    boolean isFirstLoadCompanyInfo = true;

    /**
     * Runs the same bounds-based reload as onMapStatusChangeFinish, taking the zoom and centre
     * from the MapStatus passed to its constructor.
     */
    class LazyRunable implements Runnable {

        MapStatus mapStatus;

        public LazyRunable(MapStatus ms) {
            mapStatus = ms;
        }

        @Override
        public void run() {
            OkHttpUtils.getInstance().cancelTag(JifwMapActivity.this);
            if (currentCompanyPosition == -1 && isNotBackFromSelect) {
                Log.i("click", "clickNow-----");
                mBaiduMap.clear();
                // Bounds are read from the map's current status, while zoom and target come from
                // the stored MapStatus.
                LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
                double northeast_x = northeast.longitude;
                double northeast_y = northeast.latitude;
                // 得到当前可视图西南点的经度和纬度
                LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;
                double southwest_x = southwest.longitude;
                double southwest_y = southwest.latitude;
                // 东北X AND :西南X
                my_difference_of_longidius = northeast_x - southwest_x;
                // 东北Y AND :西南Y
                my_difference_of_latitude = northeast_y - southwest_y;
                currentZoomLevel = mapStatus.zoom;
                mCenterLatLng = mapStatus.target;
                // Distance in metres along the northern edge between the east and west longitudes,
                // which is the width of the view. For example, 0.0066 degrees of longitude near
                // 30°N is about 640 m.
                Double searchRadius = DistanceUtil.getDistance(new LatLng(northeast_y, northeast_x), new LatLng(northeast_y, southwest_x));
                loadCityInfoList("", my_difference_of_longidius, my_difference_of_latitude, searchRadius,"map");
            }
            // Reset whether or not a reload ran, so that a deselect suppresses exactly one reload.
            isNotBackFromSelect = true;
        }
    }


    /**
     * 加载附近企业信息列表
     */
    public void loadCityInfoList(String keywords, double longidius_difference, double latitude_difference, double searchRadius,String fromType) {

        // 请求参数设置
        Map<String, String> params = new HashMap<>();
        // The request body carries four entries: the centre as x (longitude) and y (latitude), and
        // the two deltas, all as strings.
        params.put("x", String.valueOf(mCenterLatLng.longitude));
        params.put("y", String.valueOf(mCenterLatLng.latitude));
        params.put("latitudeDelta", String.valueOf(latitude_difference));
        params.put("longitudeDelta", String.valueOf(longidius_difference));
        Log.i("hahahaha", String.valueOf(mCenterLatLng.longitude)+","+String.valueOf(mCenterLatLng.latitude) +","+String.valueOf(longidius_difference) +","+String.valueOf(latitude_difference));
        Log.e("string", "params=" + params);

        String url = MyApplication.mBaseUrl + "jjfw.asmx/searchCompanyNearby";

        // Tagging with the activity lets every later reload and onDestroy cancel this request, so
        // a response for an old view cannot refill the list after the map has moved.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params)).tag(this)
                .build().execute(new CompanyNearbyCallBack(fromType));
    }

    /**
     * 比较当前位置与企业所在位置的距离,在1500m范围以内的认为可以选择
     *
     * @param companyX 企业的经度
     * @param companyY 企业的纬度
     * @return 是否在1500米内
     */
    public boolean checkDistance(String companyX, String companyY) {
        // Y is the latitude and X the longitude. Example: a company 0.02 degrees due north is
        // about 2.2 km away, which exceeds 1500, so a toast appears and false is returned.
        LatLng companyLatLng = new LatLng(Double.parseDouble(companyY), Double.parseDouble(companyX));
        if (DistanceUtil.getDistance(new LatLng(jn_lat, jn_log), companyLatLng) > 1500) {
            Toast.makeText(getApplicationContext(), "您不在企业附近,无法选择该企业!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    ProgressDialog searchDialog;
    /**
     * Index picked in the search-result dialog, or -1. It is reset before each dialog so an
     * earlier choice does not carry over.
     */
    int currentSearchCompanyIndex = -1;

    public void showInputDialog() {
        View mEditContent = ((LayoutInflater) getLayoutInflater())
                .inflate(R.layout.dialog_edit_input, null);

        final EditText editText = (EditText) mEditContent
                .findViewById(R.id.et_search_input);

        AlertDialog.Builder dialog = new AlertDialog.Builder(JifwMapActivity.this);
        dialog.setTitle("企业搜索");
        dialog.setMessage("搜索企业库中的所有企业!\n\n请输入企业名:");

        dialog.setView(mEditContent, 50, 20, 50, 20);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only empty input is refused. Whitespace-only names are sent to the server.
                if (editText.getText().toString() != null
                        && !editText.getText().toString().equals("")) {
                    // The spinner is dismissed by CompanyNameCallBack in both its success and its
                    // error path.
                    searchDialog.setIndeterminate(true);
                    searchDialog.setMessage("正在搜索...");
                    searchDialog.setCanceledOnTouchOutside(false);
                    searchDialog.show();
                    searchCompanyList(editText.getText().toString());
                } else {
                    Toast.makeText(JifwMapActivity.this, "请输入企业名!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaced as a whole by each search response and read by the choice dialog's positive button.
     */
    List<JjfwCompanyNearbyBean.ListBean> companySearchResultList = new ArrayList<>();

    private final Object addCompanyTag = new Object();

    void searchCompanyList(String companyName) {
        // 请求参数设置
        Map<String, String> params = new HashMap<>();
        // Searches by name with number set to "100" and the other filters sent as empty strings.
        params.put("companyName", companyName);
        params.put("number", "100");
        params.put("startIndex", "");
        params.put("departid", "");
        params.put("loginid", "");
        params.put("bh", "");
        Log.e("string", "params=" + params);

        String url = MyApplication.mBaseUrl + "jjfw.asmx/companyInfo_List";

        // The request carries the activity tag, so reloads and onDestroy cancel it along with any
        // map load.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this).build().execute(new CompanyNameCallBack());
    }

    public class CompanyNameCallBack extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id)
                throws Exception {
            // Same double parse as the nearby callback: the outer JSON holds a string "d", which
            // is parsed again into the bean.
            String string = response.body().string();
            Gson gson = new Gson();
            String d = (String) gson.fromJson(string, Map.class).get("d");
            Log.e("string", d);
            JjfwCompanyNearbyBean mJifwMapBean = gson.fromJson(d, JjfwCompanyNearbyBean.class);
            List<JjfwCompanyNearbyBean.ListBean> mListBeans = mJifwMapBean.getList();
            // 创建列表
            List<JjfwCompanyNearbyBean.ListBean> cities = new ArrayList<JjfwCompanyNearbyBean.ListBean>();
            if (mListBeans != null) {
                int size = mListBeans.size();
                if (size > 0) {
                    cities.addAll(mListBeans);
                }
            }
            return cities;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the spinner is closed and the old results are dropped, so a stale list is
            // never offered.
            searchDialog.dismiss();
            companySearchResultList.clear();
            Toast.makeText(JifwMapActivity.this, "数据加载错误,请检查网络!", Toast.LENGTH_SHORT).show();
        }

        public void onResponse(Object response, int id) {
            searchDialog.dismiss();
            companySearchResultList.clear();
            companySearchResultList = (List<JjfwCompanyNearbyBean.ListBean>) response;
            if (companySearchResultList.size() > 0) {
                String[] contentString = new String[companySearchResultList.size()];
                for (int i = 0; i < companySearchResultList.size(); i++) {
                    contentString[i] = companySearchResultList.get(i).getCompanyName();
                }
                // No item is preselected (-1), so "select" without a tap does nothing except close
                // the dialog.
                currentSearchCompanyIndex = -1;
                new AlertDialog.Builder(JifwMapActivity.this)
                        .setTitle("企业搜索结果")
                        .setSingleChoiceItems(contentString, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                currentSearchCompanyIndex = which;
                            }
                        })
                        .setPositiveButton("选择该企业", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a real choice starts the check-in screen, and it passes the
                                // chosen company's login id and name.
                                if (currentSearchCompanyIndex != -1) {
                                    JjfwCompanyNearbyBean.ListBean companyInfo = companySearchResultList.get(currentSearchCompanyIndex);
                                    Intent intent = new Intent(JifwMapActivity.this, JifwQuickCheckInActivity.class);
                                    companyInfo = companySearchResultList.get(currentSearchCompanyIndex);
                                    intent.putExtra("companyLoginid", companyInfo.getComloginid());
                                    intent.putExtra("companyName", companyInfo.getCompanyName());
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                Toast.makeText(JifwMapActivity.this, "未搜索到相关企业!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 添加新公司
     *
     * @param companyName 新增的公司名
     */
    void uploadCompanyInfo(String companyName) {
        // User details come from the "userInfo" preferences. A missing key is sent as an empty
        // string.
        SharedPreferences sharedUserInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = sharedUserInfo.getString("loginid", "");
        String realName = sharedUserInfo.getString("realName", "");
        String departid = sharedUserInfo.getString("departid", "");

        // 请求参数设置
        Map<String, String> params = new HashMap<>();
        params.put("action", "add");
        params.put("id", "");
        params.put("loginid", loginid);//检查人员
        params.put("companyLoginid", "");
        params.put("realName", realName);//检查人员
        params.put("departid", departid);//检查人的部门id
        params.put("companyName", companyName);//公司名称。其中空值为""
        params.put("license", "");//营业执照
        params.put("regDate", "");//注册日期
        params.put("legalRepresentative", "");//法人
        params.put("legalRepresentativeTel", "");//法人电话
        params.put("trueAddress", "");//实际地址
        params.put("regAddress", "");//注册地址
        params.put("qyType", "");//企业类型
        params.put("hyType", "");//行业类型
        params.put("regCapital_unit", "");//注册资金单位
        params.put("regCapital", "");//注册资金
        params.put("workshopArea", "");//车间面积
        params.put("companyTel", "");//公司电话
        params.put("companyFax", "");//公司传真
        params.put("safefzr", "");//安全负责人
        params.put("safefzrPhone", "");//安全负责手机
        params.put("companyNums", "");//公司人数
        params.put("jgType", "");//监管类型
        params.put("wgqy", "");
        params.put("wgy", "");
        params.put("state", "");
        // The coordinates of the last usable fix, or 0.0 if none has arrived yet.
        params.put("x", String.valueOf(jn_log));//当前经度
        params.put("y", String.valueOf(jn_lat));//当前纬度
        params.put("scopeBusiness", "");//经营范围
        params.put("source", "android");
        params.put("ifeqyh", "");
        params.put("eqyhyy", "");
        params.put("posttime", "");

        Log.i("uploadCompany",loginid+","+(realName) +","+(departid) +","+(companyName) +","+String.valueOf(jn_log)+","+String.valueOf(jn_lat));
        String url = MyApplication.mBaseUrl + "hqappService.asmx/companySafe";

        // This request carries its own tag, so map moves never cancel it, but onDestroy does. Its
        // callback can still run after the user has panned the map.
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params)).tag(addCompanyTag)
                .build().execute(new addCompanyCallback(companyName, String.valueOf(jn_log), String.valueOf(jn_lat)));
    }

    /**
     * Gets the new company's id, or a message string, back from the server and adds a successful
     * result locally to the list and the map.
     */
    public class addCompanyCallback extends Callback<Object> {

        /**
         * Copies of the name and coordinates taken when the request was sent, so a fix arriving
         * later does not change where the company is placed.
         */
        String companyName, x, y;

        public addCompanyCallback(String companyName, String x, String y) {
            super();
            this.companyName = companyName;
            this.x = x;
            this.y = y;
        }

        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String d = response.body().string();
            // Parsed once. The "d" member is either one of two failure messages or the new company
            // id.
            Map map = (new Gson()).fromJson(d, Map.class);
            Log.i("firstResponse", map.toString());
            return (String) map.get("d");
        }

        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            searchDialog.dismiss();
            Toast.makeText(JifwMapActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        public void onResponse(Object response, int id) {
            String companyID = (String) response;
            // Only these two exact strings count as failure. Any other value, for example "1234",
            // is treated as the id of the new company.
            if (companyID.equals("该企业已存在，请不要重复添加!")) {
                searchDialog.dismiss();
                Toast.makeText(getApplicationContext(), "该企业已存在", Toast.LENGTH_SHORT).show();
            } else if (companyID.equals("添加失败")) {
                searchDialog.dismiss();
                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            } else {
                // The new company is built locally from the returned id and the coordinates
                // captured when the request was sent, not read back from the server. Its
                // comloginid is that id too, and that value is what DialogListener passes on.
                JifwMapBean.ListBean companyInfo = new JifwMapBean.ListBean();
                companyInfo.setCompanyid(companyID);
                companyInfo.setComloginid(companyID);
                companyInfo.setCompanyName(companyName);
                companyInfo.setX(x);
                companyInfo.setY(y);
                companyInfo.setRn("");
                companyInfo.setAddress("");
                companyInfo.setLoginid("");
                companyNearbyList.add(0, companyInfo);
                // Moves the selection down by one so the same company stays highlighted: a
                // selected index of 2 becomes 3 after the insert at 0.
                if (currentCompanyPosition != -1) {
                    currentCompanyPosition++;
                }
                companyListViewAdaper.notifyDataSetChanged();

                LayoutInflater inflater = LayoutInflater.from(JifwMapActivity.this);
                LatLng ll = new LatLng(Double.parseDouble(companyInfo.getY()), Double.parseDouble(companyInfo.getX()));
                View view = inflater.inflate(R.layout.my_marker, null);
                // 加载marker的样式
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
                // 构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions().position(ll)
                        .icon(bitmap);
                // The marker stays until the next map reload, which clears all overlays.
                mBaiduMap.addOverlay(option);

                searchDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(JifwMapActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否选择\"" + companyName + "进行检查/巡查?");
                // Offers to open the check-in screen for the company that was just created,
                // without the user having to find it in the list.
                builder.setPositiveButton("是", new DialogListener(companyInfo));
                builder.setNegativeButton("否", null);
                builder.show();
            }

        }

        /**
         * Keeps the bean built in onResponse so the positive button can pass its login id and
         * name.
         */
        class DialogListener implements DialogInterface.OnClickListener {
            JifwMapBean.ListBean bean;

            public DialogListener(JifwMapBean.ListBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(JifwMapActivity.this, JifwQuickCheckInActivity.class);
                intent.putExtra("companyLoginid", bean.getComloginid());
                intent.putExtra("companyName", bean.getCompanyName());
                startActivity(intent);
            }
        }

    }

    /**
     * 将定制的View转化为Bitmap对象
     */
    private Bitmap getViewBitmap(View addViewContent) {
        // The drawing cache must be enabled before buildDrawingCache for getDrawingCache to return
        // an image.
        addViewContent.setDrawingCacheEnabled(true);

        // Measuring with UNSPECIFIED in both directions lets the inflated view take its natural
        // size, since it has no parent to constrain it.
        addViewContent.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // The view must be laid out at its measured size, or the cache would be built at zero
        // size.
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();

        // Returns a bitmap built from the cache instead of the cache bitmap itself.
        return Bitmap.createBitmap(cacheBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates stop and the map is destroyed and nulled first, so a late fix returns
        // early in myListener. Then the listener is unregistered and requests under both tags are
        // cancelled.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // 取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        OkHttpUtils.getInstance().cancelTag(addCompanyTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's lifecycle must follow the activity's, so resume and pause are forwarded.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Only onMapStatusChangeFinish does anything. The start and in-progress callbacks are left
     * empty.
     */
    class MapLocationChangeListenr implements BaiduMap.OnMapStatusChangeListener {


        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Ignored until the first usable fix, because that fix starts the initial load itself.
            if (!isFirstLoc) {
                OkHttpUtils.getInstance().cancelTag(JifwMapActivity.this);
                if (currentCompanyPosition == -1 && isNotBackFromSelect) {
                    Log.i("click", "clickNow-----");
                    mBaiduMap.clear();
                    // Bounds are read only after mBaiduMap.clear, so markers from the old view are
                    // gone before the new request is sent.
                    LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
                    double northeast_x = northeast.longitude;
                    double northeast_y = northeast.latitude;
                    // 得到当前可视图西南点的经度和纬度
                    LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;
                    double southwest_x = southwest.longitude;
                    double southwest_y = southwest.latitude;
                    // 东北X AND :西南X
                    my_difference_of_longidius = northeast_x - southwest_x;
                    // 东北Y AND :西南Y
                    my_difference_of_latitude = northeast_y - southwest_y;
                    // Saved so a later deselect can return the map to this view.
                    currentZoomLevel = mapStatus.zoom;
                    mCenterLatLng = mapStatus.target;
                    Double searchRadius = DistanceUtil.getDistance(new LatLng(northeast_y, northeast_x), new LatLng(northeast_y, southwest_x));
                    loadCityInfoList("", my_difference_of_longidius, my_difference_of_latitude, searchRadius,"map");
                }
                isNotBackFromSelect = true;
            }
        }

        /**
         * Overload that also receives a reason code. It does nothing here.
         */
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }
    }
}
