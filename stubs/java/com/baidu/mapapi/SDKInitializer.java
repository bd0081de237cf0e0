// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): it only keeps
// the application context (for BitmapDescriptorFactory.fromResource) and the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static Context getContext() {
        return context;
    }
}
