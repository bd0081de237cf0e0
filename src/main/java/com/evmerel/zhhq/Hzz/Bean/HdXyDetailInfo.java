/*
 * Pairs a name and number with one coordinate String, xy, which is left unparsed. As a
 * Serializable class holding only Strings, it serializes without extra handling.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.io.Serializable;

public class HdXyDetailInfo implements Serializable {
    private String hdName;
    private String bh;
    private String xy;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getHdName() {
        return hdName;
    }

    public void setHdName(String hdName) {
        this.hdName = hdName;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }
}
