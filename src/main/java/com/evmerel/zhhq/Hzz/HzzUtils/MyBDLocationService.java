/*
 * Starts the application's shared Baidu location client when the service is created, and
 * rebroadcasts each usable fix as a broadcast limited to this app's package. The client comes from
 * MyApplication instead of being built here, so the listener registration and the stop calls act
 * on that shared object. Callers can bind to get the service instance. Unbinding stops updates,
 * and destroying the service also unregisters the listener.
 */
package com.evmerel.zhhq.Hzz.HzzUtils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.evmerel.zhhq.MyApplication.MyApplication;

public class MyBDLocationService extends Service{
    public static Handler handler = null;
	private static final String TAG = "MyBDLocationService";
	private BDLocation curerntLocation;
	private LocationService locationService;
	@Override
	public void onCreate() {
		super.onCreate();
		getLocation();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}
	
	public final class LocalBinder extends Binder{
		public MyBDLocationService getService(){
			return MyBDLocationService.this;
		}
	}

    public boolean onUnbind(Intent intent) {
       locationService.stop();
        return super.onUnbind(intent);
    }

    /**
	 * 获取定位
	 */
	private void getLocation(){
        // This must run before onUnbind or onDestroy, since both dereference locationService
        // without a null check.
        locationService = ((MyApplication) getApplication()).locationService;
	    locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    //百度地图的接口
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix is dropped when it is null or its type reports a server error, and a latitude
            // equal to Double.MIN_VALUE is also treated as having no position.
            if (null != bdLocation&&bdLocation.getLocType()!=BDLocation.TypeServerError) {
                Log.i(TAG, "onReceiveLocation: "+bdLocation.getLatitude());
                if (bdLocation.getLatitude()!= Double.MIN_VALUE){
                    sendContentBroadcast(bdLocation);
            }
        }}};

	@Override
	public void onDestroy() {
        locationService.unregisterListener(mListener);
        if(locationService.isStart()) {
            locationService.stop();
        }
		super.onDestroy();
	}
	
	protected void sendContentBroadcast(BDLocation bdLocation) {
        Intent intent = new Intent();
        intent.setAction("BDLocationBroadCast");
        // setPackage keeps delivery inside this app, and receivers read the fix from the
        // "location" extra of the "BDLocationBroadCast" action.
        intent.setPackage(getPackageName());
        intent.putExtra("location", bdLocation);
        sendBroadcast(intent);
    }

}
