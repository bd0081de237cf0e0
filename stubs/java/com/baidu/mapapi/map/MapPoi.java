// Stand-in for the Baidu map SDK's point of interest on the base map (com.baidu.mapapi.map.MapPoi).
// The stand-in map has no base map and so no such points: OnMapClickListener.onMapPoiClick is
// never called.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
