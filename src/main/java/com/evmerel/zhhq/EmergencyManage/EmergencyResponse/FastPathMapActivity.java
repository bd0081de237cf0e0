package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.R;

/**
 * 位置查看: shows the place given by the String extras "x" (longitude) and "y" (latitude), BD09LL,
 * as a marker in the middle of the map.
 */
public class FastPathMapActivity extends AppCompatActivity {
    Toolbar toolBar;
    MapView mMapView;
    BaiduMap mBaiduMap;
    TextView logTV;
    TextView latTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_path_map);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        logTV = (TextView) findViewById(R.id.tv_log);
        latTV = (TextView) findViewById(R.id.tv_lat);

        String x = getIntent().getStringExtra("x");
        String y = getIntent().getStringExtra("y");
        logTV.setText("经度:" + x);
        latTV.setText("纬度:" + y);
        try {
            LatLng ll = new LatLng(Double.parseDouble(y.trim()), Double.parseDouble(x.trim()));
            mBaiduMap.addOverlay(new MarkerOptions().position(ll)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f));
        } catch (NullPointerException | NumberFormatException e) {
            Toast.makeText(this, "坐标点格式不正确，无法查看", Toast.LENGTH_SHORT).show();
        }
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
        mMapView.onDestroy();
    }
}
