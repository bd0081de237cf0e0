/*
 * Wraps a list of points, each pairing a name (hdName) with coordinates held as one unparsed
 * String in xy.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.util.List;

public class GridPointListBean {
    /**
     * Null until setList runs; the setter keeps the caller's list rather than a copy.
     */
    private List<GridPointDetailBean> list;

    public List<GridPointDetailBean> getList() {
        return list;
    }

    public void setList(List<GridPointDetailBean> list) {
        this.list = list;
    }
    public static class GridPointDetailBean {
        private String hdName;
        private String xy;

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
}
