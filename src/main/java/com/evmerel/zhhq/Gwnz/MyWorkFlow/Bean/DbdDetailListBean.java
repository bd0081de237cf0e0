package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * The detail answer of gwnz_slipxqbysliptype for Dbd-like slips; only rows[0] is shown.
 */
public class DbdDetailListBean {
    private int total;
    private List<DbdDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public List<DbdDetailBean> getRows() {
        return rows;
    }
}
