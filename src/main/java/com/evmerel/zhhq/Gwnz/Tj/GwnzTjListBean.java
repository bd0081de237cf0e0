package com.evmerel.zhhq.Gwnz.Tj;

import java.util.List;

/**
 * The raw answer of workflow/tj/gettjs.ashx: {"rows":[...]}.
 */
public class GwnzTjListBean {

    private List<GwnzTjBean> rows;

    public List<GwnzTjBean> getRows() {
        return rows;
    }

    public void setRows(List<GwnzTjBean> rows) {
        this.rows = rows;
    }
}
