package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * Approval marks of a flow (gwnz_slipCheckMark, getFlowCheckHis). total is text: compared with "0".
 */
public class CheckMarkListBean {
    private String total;
    private List<CheckMarkBean> rows;

    public String getTotal() {
        return total;
    }

    public List<CheckMarkBean> getRows() {
        return rows;
    }
}
