// Stand-in for the Baidu location SDK's listener base class
// (com.baidu.location.BDAbstractLocationListener); registered like a BDLocationListener.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
