package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * The detail answer of gwnz_slipxqbysliptype for zfdbd slips; only rows[0] is shown.
 */
public class KsrmzfdbdDetailListBean {
    private int total;
    private List<KsrmzfdbdDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public List<KsrmzfdbdDetailBean> getRows() {
        return rows;
    }
}
