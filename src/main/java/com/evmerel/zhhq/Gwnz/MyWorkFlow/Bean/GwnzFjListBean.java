package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * Attachments of a flow (getFlowFile). total is text: compared with "0".
 */
public class GwnzFjListBean {
    private String total;
    private List<GwnzFjDetailBean> rows;

    public String getTotal() {
        return total;
    }

    public List<GwnzFjDetailBean> getRows() {
        return rows;
    }
}
