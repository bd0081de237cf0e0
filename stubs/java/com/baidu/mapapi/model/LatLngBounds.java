// Stand-in for the Baidu map SDK's rectangle (com.baidu.mapapi.model.LatLngBounds): the area the
// stand-in map view shows, as read from MapStatus.bound.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}
