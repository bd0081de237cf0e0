// Stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map.Overlay): one thing drawn on the
// stand-in map, made from the OverlayOptions given to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    void draw(Canvas canvas, BaiduMap map) {
        options.draw(canvas, map);
    }
}
