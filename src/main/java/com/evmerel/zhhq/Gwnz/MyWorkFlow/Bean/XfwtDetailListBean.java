package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * The detail answer of gwnz_slipxqbysliptype for tfd slips; only rows[0] is shown.
 */
public class XfwtDetailListBean {
    private int total;
    private List<XfwtDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public List<XfwtDetailBean> getRows() {
        return rows;
    }
}
