// Stand-in for the Baidu map SDK's camera move (com.baidu.mapapi.map.MapStatusUpdate): the centre
// and zoom level to move to.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
