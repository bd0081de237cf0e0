/*
 * Shows river channels as polygons on a map and lets the user inspect them. loadHdInfo fetches
 * every channel outline, and addCustomElementsDemo turns each 'x,y|x,y' string into a polygon
 * while filling the parallel lists ptsList and currentDetailInfoList. A map tap finds the
 * containing polygon in those lists, and loadGridInfo fetches that channel's details by name into
 * a dialog. The type and name pickers narrow the map to one channel through loadGridPointInfo, and
 * the show-all button redraws every outline. A bound location service sends fixes by broadcast to
 * ContentReceiver, and only the first fix centres the camera.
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

import butterknife.BindView;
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
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Hzz.Bean.GridPointListBean;
import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.Bean.HdXyDetailInfo;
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

public class HdMapShowActivity extends AppCompatActivity {


    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * True until the first location broadcast has moved the camera; ContentReceiver clears it so
     * later fixes update only the location marker.
     */
    boolean isFirstLoc = true;
    private MyServiceConn conn;
    private ContentReceiver mReceiver;
    private LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private UiSettings mUiSettings;
    private MyBDLocationService service;
    private List<GridPointListBean.GridPointDetailBean> refactorBeanList = new ArrayList<>();
    /**
     * Shared by the channel-name picker and scheduleDismiss: the error path replaces this HUD, and
     * scheduleDismiss later dismisses whatever it refers to at that moment.
     */
    KProgressHUD hud;
    /**
     * Latest fix from ContentReceiver; both stay 0.0 until the first broadcast arrives, and the
     * show-all button centres on them.
     */
    double jn_lat;
    double jn_log;
    /**
     * Every channel outline from the last successful loadHdInfo reply; loadGridPointInfo searches
     * it by number and the show-all button redraws it.
     */
    private List<HdXyDetailInfo> xyDetailInfoList = new ArrayList<>();
    /**
     * Kept index-aligned with ptsList by addCustomElementsDemo: entry i is the record whose
     * outline is polygon i, which is how a tapped polygon maps back to a channel name.
     */
    private List<HdXyDetailInfo> currentDetailInfoList = new ArrayList<>();
    /**
     * Vertices of the polygons currently drawn, rebuilt on each addCustomElementsDemo call; after
     * a single channel is shown it holds only that one, so taps elsewhere match nothing.
     */
    private List<List<LatLng>> ptsList = new ArrayList<>();

    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

            boolean isInPolygom = false;
            SpatialRelationUtil spatialRelationUtil = new SpatialRelationUtil();
            int currentInfoPosition = -1;

            // Takes the first polygon that contains the tapped point, so where outlines overlap
            // the earlier one in the list wins; -1 means the tap hit no polygon and nothing is
            // loaded.
            for (int i = 0; i < ptsList.size(); i++) {
                isInPolygom = SpatialRelationUtil.isPolygonContainsPoint(ptsList.get(i), latLng);
                if (isInPolygom) {
                    currentInfoPosition = i;
                    break;
                }
            }
            if (currentInfoPosition != -1) {
                HdXyDetailInfo hdXyDetailInfo = currentDetailInfoList.get(currentInfoPosition);

                // Details are fetched by channel name, not number, and loadGridInfo shows only the
                // first record the server returns for that name.
                loadGridInfo(hdXyDetailInfo.getHdName());
            }

        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {

        }
    };
    @BindView(R.id.tv_hdlx)
    TextView hdlxTV;
    @BindView(R.id.tv_hdmc)
    TextView hdmcTV;
    @BindView(R.id.tv_cksyhd)
    TextView cksyhdTV;
    View.OnClickListener hdlxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fixed channel-type labels; the chosen label is sent verbatim as hdType by the name
            // picker.
            String[] locationList = new String[]{"市级河道", "重点河道", "流域性河道", "村级河道"};
            // Pre-checks the label already shown; -1 leaves the dialog with no item checked, as on
            // first use when the field is empty.
            int selectedPosition = -1;
            String selectedDeptName = hdlxTV.getText().toString();
            for (int j = 0; j < locationList.length; j++) {
                if (selectedDeptName.equals(locationList[j])) {
                    selectedPosition = j;
                    break;
                }
            }

            new android.support.v7.app.AlertDialog.Builder(HdMapShowActivity.this).setTitle("河道类型")
                    .setSingleChoiceItems(locationList, selectedPosition, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            hdlxTV.setText(locationList[which]);
                            dialog.dismiss();

                            // A new type invalidates the previously chosen name, so the name field
                            // is cleared and must be picked again.
                            hdmcTV.setText("");
                        }
                    }).show();
        }
    };
    View.OnClickListener hdmcOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The name list is filtered by type, so a type must be chosen first; an empty field
            // only produces a toast.
            if (hdlxTV.getText().toString().equals("")) {
                Toast.makeText(HdMapShowActivity.this, "请先选择河道类型", Toast.LENGTH_SHORT).show();
            } else {

                SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String  loginId = preferences.getString("loginid", "");


                Map<String, String> params = new HashMap<>();
                params.put("bh", "");
                params.put("loginid", "");
                params.put("departid", "");
                params.put("hdType", hdlxTV.getText().toString());
                params.put("hdName","");
                params.put("hlbm","");
                // Requests the first page of up to 100 channels of the chosen type, starting at
                // index 0; the other filters are sent empty.
                params.put("number", "100");
                params.put("startIndex", "0");
                hud = KProgressHUD.create(HdMapShowActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在加载!")
                        .setCancellable(false)
                        .setDimAmount(0.5f)
                        .show();
                final String BASE_URL = MyApplication.mBaseUrlHzz;
                String url = BASE_URL + "webservice_river.asmx/river_hd_List";
                OkHttpUtils.postString().url(url)
                        .mediaType(MyApplication.JSONMdeiaType)
                        .content(new Gson().toJson(params))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response, int id) throws Exception {
                                // The body is decoded twice: Gson turns the outer object into a
                                // Map, its 'd' value is itself a JSON string, and that string is
                                // parsed again to reach the 'list' array, each element of which
                                // Gson maps to an HdDetailBean.
                                String json = response.body().string();
                                Map respMap = new Gson().fromJson(json, Map.class);
                                String list = (String) respMap.get("d");

                                JSONObject jsonObject = new JSONObject(list);
                                JSONArray jsonArray = jsonObject.getJSONArray("list");//取得数组

                                List<HdDetailBean> respList = new ArrayList<HdDetailBean>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject userJson = (JSONObject) jsonArray.get(i);
                                    HdDetailBean user = new Gson().fromJson(userJson.toString(), HdDetailBean.class);
                                    respList.add(user);
                                }
                                return respList;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The spinner is swapped for a non-cancellable error HUD with an
                                // image, and scheduleDismiss removes it after 2000 ms.
                                ImageView imageView = new ImageView(HdMapShowActivity.this);
                                imageView.setImageResource(R.drawable.error);
                                hud.dismiss();
                                hud = KProgressHUD.create(HdMapShowActivity.this)
                                        .setCustomView(imageView)
                                        .setLabel("加载错误,请重试!")
                                        .setDimAmount(0.5f)
                                        .setCancellable(false)
                                        .show();
                                scheduleDismiss();
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                Log.i("Response", response.toString());
                                hud.dismiss();
                                final List<HdDetailBean> respList = (List<HdDetailBean>) response;
                                // Names are copied into an array in reply order, so a dialog index
                                // 'which' also indexes respList.
                                String[] departmentList = new String[respList.size()];
                                for (int i = 0; i < respList.size(); i++) {
                                    departmentList[i] = respList.get(i).getHdName();
                                }
                                // An empty reply only shows a toast and leaves the map unchanged.
                                if (departmentList.length == 0) {
                                    Toast.makeText(HdMapShowActivity.this, "没有获取到相关的河道信息!", Toast.LENGTH_SHORT).show();
                                } else {
                                    final String[] finalDepartmentList = departmentList;

                                    // Pre-checks the currently shown name if it is in the new
                                    // list; otherwise -1 leaves nothing checked.
                                    int selectedPosition = -1;
                                    String selectedDeptName = hdmcTV.getText().toString();
                                    for (int j = 0; j < finalDepartmentList.length; j++) {
                                        if (selectedDeptName.equals(finalDepartmentList[j])) {
                                            selectedPosition = j;
                                            break;
                                        }
                                    }
                                    new android.support.v7.app.AlertDialog.Builder(HdMapShowActivity.this).setTitle("河道名称")
                                            .setSingleChoiceItems(finalDepartmentList, selectedPosition, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    hdmcTV.setText(finalDepartmentList[which]);
                                                    dialog.dismiss();

                                                    HdDetailBean bean = respList.get(which);
                                                    // All overlays are removed before loadGridPointInfo
                                                    // draws just the chosen channel; if no outline
                                                    // matches its number, the map stays empty and a
                                                    // toast is shown.
                                                    mBaiduMap.clear();

                                                    loadGridPointInfo(bean.getBh());

                                                }
                                            }).show();
                                }
                            }

                        });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_grid_show);


        // Binding must follow setContentView so the three annotated TextViews exist, and must
        // precede initView, which attaches listeners to them.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initView();
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(mapClickListener);

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);//设置百度地图logo的位置
        mUiSettings = mBaiduMap.getUiSettings();//设置地图控件手势
        mUiSettings.setOverlookingGesturesEnabled(false);//设置地图倾斜手势
        mMapView.showScaleControl(false);//设置比率尺的可见性

        mMapView.showZoomControls(false);//设置地图放大缩小按钮的可见性

        mCurrentMode = LocationMode.NORMAL;
        // Enables the my-location layer in normal mode with direction shown; position updates come
        // later from ContentReceiver through setMyLocationData.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        mBaiduMap.setMyLocationEnabled(true);
        // Location starts before the outlines are loaded; both run asynchronously, so either the
        // first fix or the outline reply may arrive first.
        location();

        hdlxTV.setOnClickListener(hdlxClickListener);
        hdmcTV.setOnClickListener(hdmcOnClickListener);
        loadHdInfo();
        cksyhdTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears overlays because addCustomElementsDemo only adds them; it then redraws
                // every outline in the 'all' style and centres at zoom 14 on the last fix.
                mBaiduMap.clear();
                addCustomElementsDemo(xyDetailInfoList, "all");

                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(jn_lat, jn_log), 14.0f);
                mBaiduMap.animateMapStatus(msu);
            }
        });
    }

    /**
     * 获取所有河道坐标信息
     */
    private void loadHdInfo() {
        Map<String, String> params = new HashMap<>();
        final String BASE_URL = MyApplication.mBaseUrlHzz;
        // Sends an empty hdbh, and the reply is taken as the complete outline list for all
        // channels.
        String url = BASE_URL + "webService_river.asmx/hdxys";
        params.put("hdbh","");
        new KProgressHudUtils().showCircleHud(HdMapShowActivity.this, "正在加载", true);
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        Map respMap = new Gson().fromJson(json, Map.class);
                        Log.i("jcResponse", respMap.toString());
                        // Same two-step decoding as the name picker: outer Map, then the 'd'
                        // string, then the 'list' array, here mapped to HdXyDetailInfo outline
                        // records.
                        String list = (String) respMap.get("d");
                        Log.i("jclist", list);
                        JSONObject jsonObject = new JSONObject(list);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");//取得数组

                        List<HdXyDetailInfo> respList = new ArrayList<HdXyDetailInfo>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject userJson = (JSONObject) jsonArray.get(i);
                            HdXyDetailInfo user = new Gson().fromJson(userJson.toString(), HdXyDetailInfo.class);
                            respList.add(user);
                        }
                        return respList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        e.printStackTrace();
                        Log.i("error111", e.toString());


                        // On failure xyDetailInfoList keeps its previous contents (empty at
                        // start), so later number lookups find nothing.
                        new KProgressHudUtils().showErrorHud(HdMapShowActivity.this, "加载错误", 2000, false);

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        new KProgressHudUtils().disMiss();


                        // Replaces the shared list that the show-all button and loadGridPointInfo
                        // read later.
                        xyDetailInfoList = (List<HdXyDetailInfo>) response;

                        if (xyDetailInfoList.size() == 0) {
                            new KProgressHudUtils().showErrorHud(HdMapShowActivity.this, "没有获取到河道坐标信息，请检查是否录入!", 2000, false);
                        } else {

                            addCustomElementsDemo(xyDetailInfoList, "all");
                        }


                    }

                });
    }

    /**
     * 添加河道多边形
     */
    public void addCustomElementsDemo(List<HdXyDetailInfo> hdXyDetailInfo, String condition) {
        // Only the hit-test lists are reset here; overlays already on the map are not removed, so
        // callers clear the map first when replacing what is shown.
        ptsList.clear();
        currentDetailInfoList.clear();
        for (int i = 0; i < hdXyDetailInfo.size(); i++) {

            HdXyDetailInfo item = hdXyDetailInfo.get(i);

            List<LatLng> points = new ArrayList<LatLng>();

            // Each outline is 'x,y' pairs joined by '|', with x the longitude and y the latitude;
            // for example '117.1,36.6|117.2,36.7' gives LatLng(36.6, 117.1) and LatLng(36.7,
            // 117.2), since LatLng takes latitude first.
            String pontString = item.getXy();
            String[] dkbhSplit = pontString.split("\\|");
            //遍历整个字符数组
            for (int j = 0; j < dkbhSplit.length; j++) {
                String tempString = dkbhSplit[j];
                LatLng LatLng = new LatLng(getYFromXy(tempString), getXFromXy(tempString));
                points.add(LatLng);
            }
            // Both lists are appended before the size check, so their indices stay aligned with
            // each other even for an item that draws nothing.
            ptsList.add(points);

            currentDetailInfoList.add(item);
            //	将多边形添加到集合中
            if (points.size() > 0) {

                // Any condition other than 'all' selects the second stroke and fill colours, which
                // loadGridPointInfo uses for the chosen channel.
                if (condition.equals("all")) {
                    OverlayOptions polygonOption = new PolygonOptions()
                            .points(points)
                            .stroke(new Stroke(5, 0xAA2E8CEF))
                            .fillColor(0x552E8CEF);
                    //在地图上添加该多边形覆盖物
                    mBaiduMap.addOverlay(polygonOption);
                } else {
                    OverlayOptions polygonOption = new PolygonOptions()
                            .points(points)
                            .stroke(new Stroke(5, 0xAAD22428))
                            .fillColor(0x55F8581D);
                    //在地图上添加该多边形覆盖物
                    mBaiduMap.addOverlay(polygonOption);
                }
            }
        }
    }

    /**
     * Returns the part before the first comma, so '117.1,36.6' gives 117.1; a non-numeric part
     * throws NumberFormatException.
     */
    public Double getXFromXy(String xyString) {
        String s = xyString.split(",")[0];
        return Double.parseDouble(s);
    }

    /**
     * Returns the part after the first comma, so '117.1,36.6' gives 36.6; without a comma, split
     * yields one element and index 1 throws ArrayIndexOutOfBoundsException.
     */
    public Double getYFromXy(String xyString) {
        String s = xyString.split(",")[1];
        return Double.parseDouble(s);
    }

    /**
     * 按河道名称加载河道信息
     */
    private void loadGridInfo(String name) {
        Map<String, String> params = new HashMap<>();
        final String BASE_URL = MyApplication.mBaseUrlHzz;
        String url = BASE_URL + "webservice_river.asmx/river_hd_List";
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("hdType", "");
        // Looks up by name only with number 1, so at most the first matching record is requested;
        // hzloginid is an extra key the name picker does not send.
        params.put("hdName",name);
        params.put("hlbm", "");
        params.put("number", "1");
        params.put("startIndex","0");
        params.put("hzloginid","");

        new KProgressHudUtils().showCircleHud(HdMapShowActivity.this, "正在加载", true);
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        Map respMap = new Gson().fromJson(json, Map.class);
                        Log.i("jcResponse", respMap.toString());
                        String list = (String) respMap.get("d");
                        Log.i("jclist", list);
                        JSONObject jsonObject = new JSONObject(list);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");//取得数组

                        List<HdDetailBean> respList = new ArrayList<HdDetailBean>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject userJson = (JSONObject) jsonArray.get(i);
                            HdDetailBean user = new Gson().fromJson(userJson.toString(), HdDetailBean.class);
                            respList.add(user);
                        }
                        return respList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        e.printStackTrace();
                        Log.i("error111", e.toString());


                        new KProgressHudUtils().showErrorHud(HdMapShowActivity.this, "加载错误", 2000, false);

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        new KProgressHudUtils().disMiss();

                        List<HdDetailBean> hdDetailBean = (List<HdDetailBean>) response;

                        // An empty list shows an error HUD; otherwise only element 0 is shown,
                        // matching the single-record request.
                        if (hdDetailBean.size() == 0) {
                            new KProgressHudUtils().showErrorHud(HdMapShowActivity.this, "加载网格信息失败", 2000, false);
                        } else {
                            HdDetailBean bean = hdDetailBean.get(0);
                            showInfoWithDialog(bean);
                        }


                    }

                });
    }

    /**
     * 弹出对话框显示河道信息
     */
    private void showInfoWithDialog(HdDetailBean bean) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(HdMapShowActivity.this);
        View dialogView = LayoutInflater.from(HdMapShowActivity.this).inflate(R.layout.view_grid_info, null);
        dialog.setView(dialogView);
        // show() is called before the fields are filled; the TextViews belong to the inflated
        // dialogView, so setting them afterwards still updates the visible dialog.
        final AlertDialog alertDialog = dialog.show();
        TextView gridBhTV = (TextView) dialogView.findViewById(R.id.tv_hdbh);
        TextView unitTV = (TextView) dialogView.findViewById(R.id.tv_hdlx);
        TextView gridNameTV = (TextView) dialogView.findViewById(R.id.tv_hdmc);
        TextView hzTV = (TextView) dialogView.findViewById(R.id.tv_hz);
        TextView hzzlTV = (TextView) dialogView.findViewById(R.id.tv_hzzl);
        TextView skxzcTV = (TextView) dialogView.findViewById(R.id.tv_skxzc);
        TextView pjkkTV = (TextView) dialogView.findViewById(R.id.tv_pjkk);
        TextView pjdkTV = (TextView) dialogView.findViewById(R.id.tv_pjdk);
        TextView qdTV = (TextView) dialogView.findViewById(R.id.tv_qd);
        TextView zdTV = (TextView) dialogView.findViewById(R.id.tv_zd);



        gridBhTV.setText(bean.getHlbm());
        unitTV.setText(bean.getHdType());
        gridNameTV.setText(bean.getHdName());
        // Three fields pass through RmoveLastChar.removeLastComma before display; the rest are
        // shown as received.
        hzTV.setText(RmoveLastChar.removeLastComma(bean.getHz()));
        hzzlTV.setText(RmoveLastChar.removeLastComma(bean.getHzzl()));
        skxzcTV.setText(RmoveLastChar.removeLastComma(bean.getSkxzc()));
        pjkkTV.setText(bean.getPjkk());
        pjdkTV.setText(bean.getPjdk());
        qdTV.setText(bean.getQd());
        zdTV.setText(bean.getZd());
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void scheduleDismiss() {
        // After 2000 ms this dismisses whatever HUD the hud field refers to at that moment, which
        // is the error HUD assigned just before this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * 显示对应河道的位置和多边形
     */
    private void loadGridPointInfo(String bh) {


        boolean haveDetailInfo = false;

        // Linear search by channel number; the first record whose number matches ends the search.
        for (int i = 0; i < xyDetailInfoList.size(); i++) {
            HdXyDetailInfo hdXyDetailInfo = xyDetailInfoList.get(i);
            if (hdXyDetailInfo.getBh().equals(bh)) {
                String xyString = hdXyDetailInfo.getXy();

                String[] points = xyString.split("\\|");
                if (points.length != 0) {

                    // The camera goes to the outline's first vertex at zoom 16, then that one
                    // record is drawn in the 'single' style, which also narrows tap hit-testing to
                    // it.
                    moveToLoaction(points[0]);
                    haveDetailInfo = true;
                    List<HdXyDetailInfo> hdXyDetailInfoListSin = new ArrayList<>();
                    hdXyDetailInfoListSin.add(hdXyDetailInfo);
                    addCustomElementsDemo(hdXyDetailInfoListSin, "single");

                    break;
                }
                break;
            } else {
                continue;
            }
        }
        // Reached when no record carries this number, for instance while loadHdInfo has not yet
        // replied.
        if (haveDetailInfo == false) {
            Toast.makeText(HdMapShowActivity.this, "没有获取到河道对应的坐标点信息，请检查是否已录入!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 移动到指定坐标
     */
    private void moveToLoaction(String latLngString) {

        // Expects 'x,y' with x the longitude, so the parts are swapped into LatLng's
        // latitude-first order: '117.1,36.6' becomes LatLng(36.6, 117.1).
        String[] parts = latLngString.split(",");


        LatLng ll = new LatLng(Double.parseDouble(parts[1]), Double
                .parseDouble(parts[0]));
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 16.0f);
        mBaiduMap.animateMapStatus(msu);

    }

    /**
     * 定位
     */
    private void location() {

        conn = new MyServiceConn();

        Intent intent = new Intent(HdMapShowActivity.this, MyBDLocationService.class);
        // BIND_AUTO_CREATE creates the service if needed; the receiver is registered only when
        // bindService reports success, and onDestroy undoes both.
        if (bindService(intent, conn, BIND_AUTO_CREATE)) {
            doRegisterReceiver();
        }
    }
    /**
     * Applies each location broadcast: it stores the coordinates for the show-all button, feeds
     * position, accuracy radius and direction to the my-location layer, and centres the camera at
     * zoom 14 on the first fix only.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            BDLocation location = intent.getParcelableExtra("location");
            jn_log = location.getLongitude();
            jn_lat = location.getLatitude();
            float direction = location.getDirection();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(direction).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(jn_lat, jn_log), 14.0f);
                mBaiduMap.animateMapStatus(msu);
                isFirstLoc = false;
            }

        }
    }
    private void doRegisterReceiver() {

        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("BDLocationBroadCast");//只接收这个广播
        // Only broadcasts with this action from senders holding MyApplication.BROADCAST_PERMISSION
        // are delivered; the null handler means onReceive runs on the main thread.
        registerReceiver(mReceiver, filter, MyApplication.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // conn is set in location() during onCreate, so it is non-null here; the receiver check
        // covers the case where binding failed and nothing was registered.
        unbindService(conn);//解除服务
        conn = null;

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // The map view is destroyed last, after the location updates that call into mBaiduMap have
        // been cut off.
        mMapView.onDestroy();
    }

    /**
     * Both callbacks are empty and the binder is ignored: location reaches this activity only
     * through ContentReceiver broadcasts, and the connection exists to bind and later unbind the
     * service.
     */
    public class MyServiceConn implements ServiceConnection {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
    }

}
