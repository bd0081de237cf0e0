// Stand-in for the Baidu location SDK's listener (com.baidu.location.BDLocationListener): told of
// each fix the LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
