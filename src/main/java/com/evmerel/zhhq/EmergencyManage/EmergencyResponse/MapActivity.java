package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.Environment.Tzzlb.TzzlbInputActivity;
import com.evmerel.zhhq.Hzz.AddXhRecordActivity;
import com.evmerel.zhhq.R;

/**
 * 定位点: the user taps a point on the map (the first fix is pre-chosen), and 确定 re-starts the
 * caller named by the extra "from" ("1" EmergencyResponseUploadActivity, "2" TzzlbInputActivity,
 * "3" AddXhRecordActivity) with CLEAR_TOP|SINGLE_TOP, so that its onNewIntent gets the doubles
 * "currentLog" and "currentLat" (BD09LL).
 */
public class MapActivity extends AppCompatActivity {
    Toolbar toolBar;
    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    TextView logTV;
    TextView latTV;
    Button confirmBtn;

    String from;
    LatLng chooseLatLng;
    boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_map);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        from = getIntent().getStringExtra("from");

        logTV = (TextView) findViewById(R.id.tv_log);
        latTV = (TextView) findViewById(R.id.tv_lat);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                chooseLocation(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseLatLng == null) {
                    Toast.makeText(MapActivity.this, "请在地图上点选位置!", Toast.LENGTH_SHORT).show();
                } else {
                    backToCaller();
                }
            }
        });

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build());
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f));
                if (chooseLatLng == null) {
                    chooseLocation(ll);
                }
            }
        }
    };

    private void chooseLocation(LatLng latLng) {
        chooseLatLng = latLng;
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)));
        logTV.setText("经度:" + latLng.longitude);
        latTV.setText("纬度:" + latLng.latitude);
    }

    private void backToCaller() {
        Class<?> caller;
        if ("2".equals(from)) {
            caller = TzzlbInputActivity.class;
        } else if ("3".equals(from)) {
            caller = AddXhRecordActivity.class;
        } else {
            caller = EmergencyResponseUploadActivity.class;
        }
        Intent intent = new Intent(MapActivity.this, caller);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("currentLog", chooseLatLng.longitude);
        intent.putExtra("currentLat", chooseLatLng.latitude);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }
}
