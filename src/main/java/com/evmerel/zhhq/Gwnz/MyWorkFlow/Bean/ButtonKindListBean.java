package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * The flow buttons the server offers for a node (GetFlowBtn): total and one row per button.
 */
public class ButtonKindListBean {
    private int total;
    private List<ButtonDetailBean> rows;

    public int getTotal() {
        return total;
    }

    public List<ButtonDetailBean> getRows() {
        return rows;
    }
}
