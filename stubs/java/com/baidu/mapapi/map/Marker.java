// Stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map.Marker): the overlay made from
// MarkerOptions, handed to OnMarkerClickListener when tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    Marker(MarkerOptions options) {
        super(options);
    }

    public LatLng getPosition() {
        return ((MarkerOptions) options).position;
    }
}
