package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * The detail answer of gwnz_slipxqbysliptype for dhd slips; only rows[0] is shown.
 */
public class DhtzdDetailListBean {
    private int total;
    private List<DhtzdDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public List<DhtzdDetailBean> getRows() {
        return rows;
    }
}
