/*
 * Shows a map screen for rivers. The user first picks a river type from a fixed list, then a river
 * name fetched from the server for that type; picking a name clears the map, loads that river's
 * boundary points, draws them as one polygon and centres the map on the first point. Tapping
 * inside the drawn polygon fetches the river's details by name and shows them in a dialog.
 * refactorBeanList and ptsList tie the drawn polygon to the tap handling. In parallel, a bound
 * location service sends broadcasts that update the user's position marker, and the camera moves
 * to the first fix only.
 */
package com.evmerel.zhhq.Hzz;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Hzz.Bean.DBean;
import com.evmerel.zhhq.Hzz.Bean.GridPointListBean;
import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.KProgressHudUtils;
import com.evmerel.zhhq.Hzz.HzzUtils.MyBDLocationService;
import com.evmerel.zhhq.Hzz.HzzUtils.RmoveLastChar;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class HdGridShowActivity extends AppCompatActivity {

    /**
     * Shared by the river-name request, its error path and scheduleDismiss; each request or error
     * replaces it with a new HUD.
     */
    KProgressHUD hud;
    /**
     * Besides showing the chosen type, this field's text is the hdType filter for the name request
     * and the empty check that blocks it.
     */
    TextView hdlxTV;
    TextView hdmcTV;

    //地图相关
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    // 定位相关
    private MyServiceConn conn;
    private ContentReceiver mReceiver;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private UiSettings mUiSettings;
    private MyBDLocationService service;

    /**
     * Latest fix written by ContentReceiver; used to centre the map on the first fix.
     */
    double jn_lat;
    double jn_log;
    /**
     * Cleared after the first broadcast so that later fixes move only the marker, not the camera.
     */
    boolean isFirstLoc = true;

    /**
     * Boundary points of the current river, in the order used to build the polygon;
     * mapClickListener reads from here using a polygon's index in ptsList.
     */
    private List<GridPointListBean.GridPointDetailBean> refactorBeanList = new ArrayList<>();
    /**
     * Polygons used for hit-testing taps; addCustomElementsDemo clears it and adds exactly one
     * list, so it holds at most one polygon.
     */
    private List<List<LatLng>> ptsList = new ArrayList<>();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_grid_show);
        // Must run before initView, which sets click listeners on hdlxTV and hdmcTV; without it
        // those fields are still null.
        ButterKnife.bind(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    private void initView() {
        /**
         * 初始化地图
         */
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Taps go to mapClickListener, which only reacts when the tap falls inside a polygon
        // stored in ptsList.
        mBaiduMap.setOnMapClickListener(mapClickListener);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
        mUiSettings = mBaiduMap.getUiSettings();
        // Turns off the tilt gesture so the polygon is always seen from straight above.
        mUiSettings.setOverlookingGesturesEnabled(false);

        /**
         * 设置地图属性
         */
        mMapView.showScaleControl(false); // 隐藏比例尺
        mMapView.showZoomControls(false); // 隐藏缩放控件

        // 设置更新定位图标
        mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));//设置为定位模式
        // My-location display must be on for the MyLocationData that ContentReceiver sets to
        // appear on the map.
        mBaiduMap.setMyLocationEnabled(true);
        //开启定位
        location();

        /*初始化下拉框*/
        hdlxTV.setOnClickListener(hdlxClickListener);
        // The name picker depends on the type picker: hdmcOnClickListener refuses to run until
        // hdlxTV has text.
        hdmcTV.setOnClickListener(hdmcOnClickListener);

    }

    /*防止加载界面一直显示*/
    private void scheduleDismiss() {
        // Reads the hud field only when the runnable fires 2000 ms later, so it dismisses
        // whichever HUD the field refers to at that moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }


    /**
     * Shows the four fixed river types as a single-choice dialog, with the current type
     * pre-checked when it matches one of them.
     */
    View.OnClickListener hdlxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String locationList[] = {"市级河道", "重点河道", "流域性河道", "村级河道"};
            // Stays -1 when the current text matches no entry (for example, on first use), which
            // leaves every item in the dialog unchecked.
            int selectedPosition = -1;
            String contentStr = hdlxTV.getText().toString();
            for (int i = 0; i < locationList.length; i++) {
                if (contentStr.equals(locationList[i])) {
                    selectedPosition = i;
                    break;
                }
            }
            new AlertDialog.Builder(HdGridShowActivity.this)
                    .setTitle("河道类型")
                    .setSingleChoiceItems(locationList, selectedPosition, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hdlxTV.setText(locationList[which]);
                            dialog.dismiss();
                            // A new type clears the river name, so a name that belongs to the old
                            // type cannot stay selected.
                            hdmcTV.setText("");
                        }
                    }).show();
        }
    };

    /**
     * Fetches the river names for the chosen type, then offers them in a single-choice dialog;
     * choosing one loads and draws that river's boundary.
     */
    View.OnClickListener hdmcOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a type, no request is sent and only a toast is shown.
            if (hdlxTV.getText().toString().equals("")) {
                Toast.makeText(HdGridShowActivity.this, "请先选择河道类型", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                String loginid = preferences.getString("loginid", "");
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("bh", "");
                paramMap.put("loginid", "");
                paramMap.put("departid", "");
                paramMap.put("hdType", hdlxTV.getText().toString());
                paramMap.put("hdName", "");
                paramMap.put("hlbm", "");
                // Paging fields ask for one page of size 1000 starting at index 0.
                paramMap.put("number", "1000");
                paramMap.put("startIndex", "0");

                // Kept in the hud field so that onError and onResponse can dismiss this spinner.
                hud = KProgressHUD.create(HdGridShowActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在加载!")
                        .setCancellable(false)
                        .setDimAmount(0.5f)
                        .show();

                String url = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_hd_List";
                OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramMap)).build().execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String str = response.body().string();
                        // The body is a JSON object whose "d" member is itself a JSON string, so
                        // it is parsed twice: first by Gson into a Map, then by JSONObject to
                        // reach its "list" array.
                        Map map = new Gson().fromJson(str, Map.class);
                        String listResponse = (String) map.get("d");
                        JSONObject jsonObject1 = new JSONObject(listResponse);
                        JSONArray array = jsonObject1.getJSONArray("list");

                        List<HdDetailBean> detailBeanList = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject o = (JSONObject) array.get(j);
                            HdDetailBean hdDetailBean = new Gson().fromJson(o.toString(), HdDetailBean.class);
                            detailBeanList.add(hdDetailBean);
                        }
                        // Whatever this returns is passed to onResponse as its Object argument.
                        return detailBeanList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ImageView imageView = new ImageView(HdGridShowActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        // The spinner is dismissed before hud is replaced by the error view;
                        // otherwise it would lose its last reference and stay on screen.
                        hud.dismiss();
                        hud = KProgressHUD.create(HdGridShowActivity.this).setCustomView(imageView)
                                .setLabel("加载错误,请重试!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        Log.i("Response", o.toString());
                        hud.dismiss();
                        // The cast relies on parseNetworkResponse returning the HdDetailBean list.
                        final List<HdDetailBean> detailBeanList = (List<HdDetailBean>) o;
                        final String[] locationList = new String[detailBeanList.size()];
                        for (int j = 0; j < detailBeanList.size(); j++) {
                            // Names are copied in list order, so a dialog index also indexes
                            // detailBeanList.
                            locationList[j] = detailBeanList.get(j).getHdName();
                        }

                        // With no rivers of this type, a toast is shown instead of an empty
                        // dialog.
                        if (locationList.length != 0) {
                            int selectedPosition = -1;
                            String contentStr = hdmcTV.getText().toString();
                            for (int j = 0; j < locationList.length; j++) {
                                if (contentStr.equals(locationList[j])) {
                                    selectedPosition = j;
                                    break;
                                }
                            }
                            new AlertDialog.Builder(HdGridShowActivity.this)
                                    .setTitle("河道名称")
                                    .setSingleChoiceItems(locationList, selectedPosition, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            hdmcTV.setText(locationList[which]);
                                            dialog.dismiss();
                                            // which is valid for detailBeanList because
                                            // locationList was built from it index by index.
                                            HdDetailBean detailBean = detailBeanList.get(which);
                                            // Removes the previous river's overlays before the new
                                            // boundary is drawn.
                                            mBaiduMap.clear();
                                            loadGridPointInfo(detailBean.getBh());
                                        }
                                    }).show();

                        } else {
                            Toast.makeText(HdGridShowActivity.this, "没有获取到相关的河道信息!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

        }
    };

    /**
     * Requests the boundary points of the river with number hdbh, stores them in refactorBeanList,
     * draws them, and moves the camera to them.
     */
    private void loadGridPointInfo(String hdbh) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("hdbh", hdbh);
        new KProgressHudUtils().showCircleHud(this, "正在加载", true);
        String url = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_hdxy";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramMap))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String responseStr = response.body().string();
                Log.i("responseStr", responseStr);
                // Same nested shape as the name list: DBean takes the outer object, and its d
                // string is parsed again into GridPointListBean.
                DBean dBean = new Gson().fromJson(responseStr, DBean.class);
                String listResponse=dBean.getD();
                GridPointListBean gridPointListBean = new Gson().fromJson(listResponse, GridPointListBean.class);
                return gridPointListBean.getList();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.i("error111", e.toString());
                new KProgressHudUtils().showErrorHud(HdGridShowActivity.this, "加载错误", 2000, false);
            }

            @Override
            public void onResponse(Object response, int id) {
                new KProgressHudUtils().disMiss();
                Log.i("refactorBeanList", response.toString());
                // Replacing the field here is what lets a later map tap find the bean behind the
                // drawn polygon.
                refactorBeanList = (List) response;
                if (refactorBeanList.size() > 0) {
                    addCustomElementsDemo(refactorBeanList);
                    String xStr = refactorBeanList.get(0).getXy();
                    String[] xyArray=xStr.split(",");
                    // The stored string is "x,y" with x as longitude; for example "120.5,31.2"
                    // centres at latitude 31.2, longitude 120.5, at zoom 16.
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(xyArray[1]), Double.parseDouble(xyArray[0])), 16);
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                } else {
                    // Clearing ptsList stops taps from matching the old polygon, whose overlay was
                    // already removed by mBaiduMap.clear().
                    ptsList.clear();
                    Toast.makeText(HdGridShowActivity.this, "没有获取到河道对应的坐标点信息，请检查是否已录入!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Finds the first stored polygon that contains the tapped point and, if any, loads that
     * river's details.
     */
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            /*判断用户点击的位置是否在多边形之内*/
            SpatialRelationUtil spatialRelationUtil = new SpatialRelationUtil();
            int position = -1;
            // Because ptsList holds at most one polygon, a hit always gives index 0, so the river
            // name comes from the first point bean.
            for (int i = 0; i < ptsList.size(); i++) {
                List<LatLng> latLngList = ptsList.get(i);
                boolean isInside = spatialRelationUtil.isPolygonContainsPoint(latLngList, latLng);
                if (isInside) {
                    position = i;
                    break;
                }
            }

            /*如果点击的位置在多边形内*/
            if (position != -1) {
                GridPointListBean.GridPointDetailBean gridPointDetailBean = refactorBeanList.get(position);
                loadGridInfo(gridPointDetailBean.getHdName());
            }

        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {

        }
    };

    /**
     * Clears ptsList and builds a single polygon from every point in list order, adding it both to
     * ptsList for hit-testing and to the map as an overlay.
     */
    public void addCustomElementsDemo(List<GridPointListBean.GridPointDetailBean> refactorBeanList) {
        ptsList.clear();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < refactorBeanList.size(); i++) {
            String xyStr = refactorBeanList.get(i).getXy();
            Double x = getXFromXy(xyStr);
            Double y = getYFromXy(xyStr);
            // LatLng takes latitude first, so y (the second field) goes first and x second.
            points.add(new LatLng(y, x));
        }
        // The list is stored even when empty; a polygon with no points never contains a tap.
        ptsList.add(points);

        if (points.size() > 0) {
            // Stroke width 5; the fill colour differs from the stroke colour only in its top alpha
            // byte (0x55 versus 0xAA), so the inside is more transparent than the edge.
            OverlayOptions polygonOptions = new PolygonOptions().points(points)
                    .stroke(new Stroke(5, 0xAA2E8CEF)).fillColor(0x552E8CEF);
            mBaiduMap.addOverlay(polygonOptions);
        }

    }


    /**
     * Returns the part before the first comma, for example 120.5 from "120.5,31.2"; a non-numeric
     * part throws NumberFormatException.
     */
    public Double getXFromXy(String xyStr) {
        double x = Double.parseDouble(xyStr.split(",")[0]);
        return x;
    }

    /**
     * Returns the part after the first comma, for example 31.2 from "120.5,31.2"; a string with no
     * comma throws ArrayIndexOutOfBoundsException.
     */
    public Double getYFromXy(String xyStr) {
        double y = Double.parseDouble(xyStr.split(",")[1]);
        return y;
    }

    /**
     * Calls the same endpoint as the name picker, but filters by river name rather than by type,
     * and shows the first match in a dialog.
     */
    private void loadGridInfo(final String hdName) {
        Map<String, String> paramMaps = new HashMap<>();
        String urlJC = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_hd_List";
        paramMaps.put("bh", "");
        paramMaps.put("loginid", "");
        paramMaps.put("departid", "");
        paramMaps.put("hdType", "");
        paramMaps.put("hdName", hdName);
        paramMaps.put("hlbm", "");
        // Only one row is requested, because only the first entry is shown.
        paramMaps.put("number", "1");
        paramMaps.put("startIndex", "0");
        paramMaps.put("hzloginid", "");

        new KProgressHudUtils().showCircleHud(this, "正在加载", true);

        OkHttpUtils.postString().url(urlJC).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(paramMaps)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String responseStr = response.body().string();
                Map map = new Gson().fromJson(responseStr, Map.class);
                Log.i("jcResponse", map.toString());
                String listResponse = (String) map.get("d");
                Log.i("jclist", listResponse);
                JSONObject jsonObject = new JSONObject(listResponse);
                JSONArray jsonArray = jsonObject.getJSONArray("list");

                List<HdDetailBean> detailBeanList = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject o = (JSONObject) jsonArray.get(j);
                    HdDetailBean hdDetailBean = new Gson().fromJson(o.toString(), HdDetailBean.class);
                    detailBeanList.add(hdDetailBean);
                }
                return detailBeanList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.i("error111", e.toString());
                new KProgressHudUtils().showErrorHud(HdGridShowActivity.this, "加载错误", 2000, false);
            }

            @Override
            public void onResponse(Object response, int id) {
                new KProgressHudUtils().disMiss();
                List<HdDetailBean> detailBeanList = (List) response;
                // An empty result shows an error HUD instead of a dialog.
                if (detailBeanList.size() == 0) {
                    new KProgressHudUtils().showErrorHud(HdGridShowActivity.this, "加载网格信息失败", 2000, false);
                } else {
                    HdDetailBean detailBean = detailBeanList.get(0);
                    showInfoWithDialog(detailBean);
                }
            }
        });

    }


    /**
     * Fills the view_grid_info layout with the river's fields and shows it in a dialog that its
     * confirm button closes.
     */
    private void showInfoWithDialog(HdDetailBean detailBean) {
        final AlertDialog.Builder builder;
        final AlertDialog dialog;
        builder = new AlertDialog.Builder(this);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.view_grid_info, null);
        builder.setView(dialogLayout);
        // builder.show() returns the dialog it creates; it is kept so that the confirm button can
        // dismiss it.
        dialog = builder.show();
        TextView hdbhTV = (TextView) dialogLayout.findViewById(R.id.tv_hdbh);
        // These locals shadow the activity fields with the same names, so the setText calls below
        // change only the dialog, not the pickers.
        TextView hdlxTV = (TextView) dialogLayout.findViewById(R.id.tv_hdlx);
        TextView hdmcTV = (TextView) dialogLayout.findViewById(R.id.tv_hdmc);
        TextView hzTV = (TextView) dialogLayout.findViewById(R.id.tv_hz);
        TextView hzzlTV = (TextView) dialogLayout.findViewById(R.id.tv_hzzl);
        TextView skxzcTV = (TextView) dialogLayout.findViewById(R.id.tv_skxzc);
        TextView pjkkTV = (TextView) dialogLayout.findViewById(R.id.tv_pjkk);
        TextView pjdkTV = (TextView) dialogLayout.findViewById(R.id.tv_pjdk);
        TextView qdTV = (TextView) dialogLayout.findViewById(R.id.tv_qd);
        TextView zdTV = (TextView) dialogLayout.findViewById(R.id.tv_zd);

        hdbhTV.setText(detailBean.getHlbm());
        hdlxTV.setText(detailBean.getHdType());
        hdmcTV.setText(detailBean.getHdName());
        // Only these three fields go through RmoveLastChar.removeLastComma; the others are shown
        // as received.
        hzTV.setText(RmoveLastChar.removeLastComma(detailBean.getHz()));
        hzzlTV.setText(RmoveLastChar.removeLastComma(detailBean.getHzzl()));
        skxzcTV.setText(RmoveLastChar.removeLastComma(detailBean.getSkxzc()));
        pjkkTV.setText(detailBean.getPjkk());
        pjdkTV.setText(detailBean.getPjdk());
        qdTV.setText(detailBean.getQd());
        zdTV.setText(detailBean.getZd());

        dialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 开启定位服务
     */
    private void location() {
        // Binds MyBDLocationService, which is created on bind and kept alive while bound;
        // positions arrive through broadcasts, not through the binder.
        conn = new MyServiceConn();
        Intent intent = new Intent(this, MyBDLocationService.class);
        // The receiver is registered only when bindService reports success, so mReceiver stays
        // null otherwise; onDestroy checks for that.
        boolean bindFlag = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // 如果服务绑定成功
        if (bindFlag) {
            // 动态注册广播接收器
            doRegisterReceiver();
        }
    }

    /**
     * 动态注册广播接收器
     */
    private void doRegisterReceiver() {
        // Registered with MyApplication.BROADCAST_PERMISSION, so only a sender holding that
        // permission and using the "BDLocationBroadCast" action reaches ContentReceiver.
        mReceiver = new ContentReceiver();
        // 注册接收器并添加action
        IntentFilter intentFilter = new IntentFilter("BDLocationBroadCast"); // 动态注册广播接收器
        // 注册
        registerReceiver(mReceiver, intentFilter, MyApplication.BROADCAST_PERMISSION, null);
    }

    /**
     * 定位服务连接类
     */
    public class MyServiceConn implements ServiceConnection {

        /**
         * 绑定成功调用
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

        }

        /**
         * 连接断开时调用
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

    /**
     * 广播接收器
     */
    public class ContentReceiver extends BroadcastReceiver {
        /**
         * Takes the BDLocation from the "location" extra, stores its coordinates, and pushes
         * accuracy, direction and position to the map's location marker.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取定位类
            BDLocation location = (BDLocation) intent.getParcelableExtra("location");
            // 获取经纬度
            jn_log = location.getLongitude(); // 经度
            jn_lat = location.getLatitude(); // 纬度
            // 设置定位数据
            // 获取方向信息
            float direction = location.getDirection();
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    // 定位精度
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(direction)
                            // 经纬度
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the camera, to the position at zoom 13; later fixes
            // leave the view where the user put it.
            if (isFirstLoc) {
                // 移动到我的位置,缩放级别13
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(jn_lat, jn_log), 13);
                // 地图发生改变
                mBaiduMap.animateMapStatus(u);
                // Flipping the flag makes this branch run once per activity instance.
                isFirstLoc = !isFirstLoc;
            }

        }

    }

    /**
     * Releases the location service binding and the receiver before destroying the map view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // conn is set in location(), which initView always calls, so it is non-null here.
        unbindService(conn);
        conn = null;
        //注销广播接收器
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        //在activity执行onDestroy时执行mMapView.onDestroy() ，实现地图生命周期管理
        mMapView.onDestroy();
    }

    /**
     * Forwards the activity's resume to the MapView, as the map lifecycle requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    /**
     * Forwards the activity's pause to the MapView, as the map lifecycle requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行 mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }


}
