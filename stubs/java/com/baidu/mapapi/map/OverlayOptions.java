// Stand-in for the Baidu map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions): the
// base of the marker, polyline and polygon options; each knows how to draw itself.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class OverlayOptions {

    Overlay newOverlay() {
        return new Overlay(this);
    }

    abstract void draw(Canvas canvas, BaiduMap map);
}
