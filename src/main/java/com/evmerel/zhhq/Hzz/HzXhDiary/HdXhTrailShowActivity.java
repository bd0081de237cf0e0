/*
 * Shows one patrol record on a Baidu map: the route as a polyline with start and end markers,
 * photo markers that open a photo viewer, and a river polygon fetched from the server. onCreate
 * takes the detail bean from the intent, or from the saved state after recreation, and then
 * configureMap draws the trail, then the photo points, and finally starts the river request, whose
 * reply adds the polygon later. The bean must be set before initView runs, because every drawing
 * step reads its strings. onDestroy turns off the location layer before it destroys the map view.
 */
package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.Hzz.Bean.DBean;
import com.evmerel.zhhq.Hzz.Bean.GridPointListBean;
import com.evmerel.zhhq.Hzz.Bean.HdXhRzDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.KProgressHudUtils;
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

public class HdXhTrailShowActivity extends AppCompatActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;

    /**
     * Patrol record whose strings supply the trail points, the photo points, the photo paths and
     * the river number. It is written to the saved state so that a recreated activity can draw the
     * same record again.
     */
    HdXhRzDetailBean bean;

    ///定位相关
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    boolean isFirstLoc = true;
    /**
     * Replaced by the list from the river reply, so it holds only the grid points of the latest
     * successful request.
     */
    private List<GridPointListBean.GridPointDetailBean> refactorBeanList = new ArrayList<>();
    /**
     * Cleared at the start of each addCustomElementsDemo call, so it holds only the ring of points
     * behind the latest polygon.
     */
    private List<List<LatLng>> ptsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_xh_trail_show);
        Toolbar toolbar = findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intentfrom = getIntent();

        // A null bundle means a fresh start, so the record comes from the intent extra. After
        // recreation it comes from the bundle that onSaveInstanceState filled under the same key.
        if (savedInstanceState == null){
            bean = (HdXhRzDetailBean) intentfrom.getSerializableExtra("hdDetailBean");
        }else {
            bean = (HdXhRzDetailBean) savedInstanceState.getSerializable("hdDetailBean");
        }

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that onCreate reads back when the activity is recreated.
        outState.putSerializable("hdDetailBean", bean);
    }

    @Override
    protected void onDestroy() {
        // mBaiduMap and mMapView are assigned in configureMap during onCreate, so both exist here.
        // The location layer is turned off before the view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initView() {

        configureMap();
    }

    private void configureMap() {
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(1);
        //移到右上角
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
        //设置地图操作手势
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        //隐藏比例尺
        mMapView.showScaleControl(false);
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //开启定位图层
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode does not move the map to follow the position. The true argument enables the
        // direction indicator, and the marker icon comes from mCurrentMarker.
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // The trail is drawn first because it moves the camera to the first trail point. The photo
        // markers come next, and the river polygon is added only when the network reply arrives.
        startDrawPatorl();
        startDrawImgPoint();

    loadRiverCover();

    }
    //轨迹
    private void startDrawPatorl(){
        // A polyline needs at least two points. With zero or one parsed point nothing is drawn,
        // the camera stays where it is, and no start or end marker is added.
        List<LatLng> latLngList = getLlList(bean.getXhgj());
        if (latLngList.size() >= 2){
            PolylineOptions polylineOptions = new PolylineOptions()
                    .points(latLngList)
                    .width(7)
                    .color(0xFF6085FF)
                    .dottedLine(false);
            mBaiduMap.addOverlay(polylineOptions);
            // Centres the map on the first trail point at zoom level 18.
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLngList.get(0) , 18);
            mBaiduMap.animateMapStatus(status);
            addTrailMarkerWithList(latLngList);
        }
    }
    //点位
    private void startDrawImgPoint(){
        // Coordinates and file paths are paired by index, so markers are drawn only when both
        // lists have the same non-zero length. For example, three coordinates and two paths draw
        // no photo markers at all.
        List<LatLng> latLngList = getLlList(bean.getFilexy());
        final List<String> filesPathList = getFilesPath(bean.getFilePath());
        if (latLngList.size()==filesPathList.size() && latLngList.size()>0){
            List<OverlayOptions> optionsList = new ArrayList<>();
            for (int i = 0; i < latLngList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("filePath",filesPathList.get(i));
                LatLng latLng = latLngList.get(i);
                BitmapDescriptor desc = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_picture);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(desc).extraInfo(bundle).draggable(false);
                optionsList.add(option);
            }
            mBaiduMap.addOverlays(optionsList);
            // The listener is set on the whole map, so it also runs for the start and end trail
            // markers. It collects the paths of every photo point within 20 metres of the clicked
            // marker, so photos taken close together open together. Returning true consumes the
            // click.
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    LatLng clickll = marker.getPosition();
                    List<String> clickFilepathes = new ArrayList<String>();
                    for (int i = 0; i <latLngList.size() ; i++) {
                        LatLng latLng = latLngList.get(i);
                        double distance = DistanceUtil.getDistance(clickll,latLng);
                        if (distance <= 20){
                            clickFilepathes.add(filesPathList.get(i));
                        }
                    }
                    if (clickFilepathes.size()>0){
                        Intent intent = new Intent(HdXhTrailShowActivity.this, PhotosViewPagerActivity.class);
                        // The viewer always opens at index 0 of the collected list, not at the
                        // clicked photo.
                        intent.putExtra("currentPosition", 0);
                        intent.putStringArrayListExtra("currentList",(ArrayList<String>)clickFilepathes);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in_center,R.anim.fade_out_center);
                    }
                    return true;
                }
            });
        }
    }

    //行径轨迹添加首尾标识
    private void addTrailMarkerWithList(List<LatLng> latLngList){
        List<OverlayOptions> optionsList = new ArrayList<>();
        // The loop visits every point, but only index 0 gets the start icon and only the last
        // index gets the end icon. The caller passes at least two points, so both icons appear.
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latLng = latLngList.get(i);
            if (i == 0){
                BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(start).draggable(false);
                optionsList.add(option);
            }else if(i == latLngList.size()-1){
                BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(start).draggable(false);
                optionsList.add(option);
            }
        }
        mBaiduMap.addOverlays(optionsList);
    }

    /**
     * Parses "x,y|x,y" pairs in which x is the longitude and y the latitude, so "120.1,30.2"
     * becomes LatLng(30.2, 120.1). Parsing stops at the first segment without exactly one comma
     * and returns the points read so far, so "120.1,30.2|bad|120.3,30.4" yields one point. A
     * non-numeric field throws NumberFormatException.
     */
    private List<LatLng> getLlList(String pointsStr){
        String[] xyArr = pointsStr.split("\\|");
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < xyArr.length; i++) {
            String xyStr = xyArr[i];
            String[] xy = xyStr.split(",");
            if (xy.length != 2){
                return latLngs;
            }
            LatLng latLng = new LatLng(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]));
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Splits on '|' and prefixes each segment with MyApplication.mBaseUrlShort. The result has one
     * entry per segment, and startDrawImgPoint compares that count with the number of coordinates.
     */
    private List<String> getFilesPath(String filesFullPath){
        String[] imgs = filesFullPath.split("\\|");
        List<String> imgPathList = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            String img = imgs[i];
            imgPathList.add(MyApplication.mBaseUrlShort + img);
        }
        return imgPathList;
    }

    //加载河道覆盖物
    private void loadRiverCover() {
        // The request body is the JSON object {"hdbh": river number of the record}.
        Map<String, String> params = new HashMap<>();
        params.put("hdbh",bean.getHdbh());


        String url = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_hdxy";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback<List<GridPointListBean.GridPointDetailBean>>() {
                    @Override
                    public List<GridPointListBean.GridPointDetailBean> parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        Log.i("responseStr",str);
                        DBean dBean = new Gson().fromJson(str,DBean.class);
                        String json = dBean.getD();
                        GridPointListBean gridPointListBean = new Gson().fromJson(json,GridPointListBean.class);
                        return gridPointListBean.getList();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On failure only a toast is shown, and no river polygon is drawn.
                        Toast.makeText(HdXhTrailShowActivity.this, "加载河道信息失败～",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(List<GridPointListBean.GridPointDetailBean> response, int id) {
                        // The HUD field in KProgressHudUtils is static, so a fresh instance can
                        // close whichever HUD any other instance left open.
                        KProgressHudUtils hudUtils = new KProgressHudUtils();
                        hudUtils.disMiss();
                        refactorBeanList = response;
                        // An empty list draws nothing and shows a toast asking whether the
                        // coordinates were entered.
                        if (refactorBeanList.size() > 0){
                            addCustomElementsDemo(refactorBeanList);
                        }else {
                            Toast.makeText(HdXhTrailShowActivity.this, "没有获取到河道对应的坐标点信息，请检查是否已录入!", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * 添加河道覆盖
     */
    public void addCustomElementsDemo(List<GridPointListBean.GridPointDetailBean> gridPointDetailBeanList) {
        // Builds a single polygon from all grid points, in the order the server returned them.
        ptsList.clear();
        List<LatLng> pts1 = new ArrayList<>();
        for (int i = 0; i < gridPointDetailBeanList.size(); i++) {
            String gridPointXyStr = gridPointDetailBeanList.get(i).getXy();
            // Each "x,y" string gives the longitude first and the latitude second, matching the
            // order in getLlList.
            Double pt_X = getXFromXy(gridPointXyStr);
            Double pt_Y = getYFromXy(gridPointXyStr);
            LatLng latLng = new LatLng(pt_Y,pt_X);
            pts1.add(latLng);
        }

        ptsList.add(pts1);

        if (pts1.size() >0) {
            OverlayOptions ooPolygon = new PolygonOptions().points(pts1)
                    .stroke(new Stroke(5, 0xAA2E8CEF))
                    .fillColor(0x552E8CEF);
            mBaiduMap.addOverlay(ooPolygon);
        }

    }

    /**
     * Returns the field before the first comma. A string without a comma makes getYFromXy throw
     * ArrayIndexOutOfBoundsException, because it reads index 1.
     */
    public Double getXFromXy(String xyStr){
        String[] xy = xyStr.split(",");
        Double x = Double.parseDouble(xy[0]);
        return x;
    }
    public Double getYFromXy(String xyStr){
        String[] xy = xyStr.split(",");
        Double y = Double.parseDouble(xy[1]);
        return y;
    }
}
