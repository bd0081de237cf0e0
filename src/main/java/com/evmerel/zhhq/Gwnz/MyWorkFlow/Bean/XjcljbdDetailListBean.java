package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * The detail answer of gwnz_slipxqbysliptype for jbd/zfjbd slips; only rows[0] is shown.
 */
public class XjcljbdDetailListBean {
    private int total;
    private List<XjcljbdDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public List<XjcljbdDetailBean> getRows() {
        return rows;
    }
}
