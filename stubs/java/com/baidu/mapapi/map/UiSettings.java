// Stand-in for the Baidu map SDK's gesture switches (com.baidu.mapapi.map.UiSettings). The stand-in
// map only pans and taps, so the switch is only kept.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean overlookingGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
