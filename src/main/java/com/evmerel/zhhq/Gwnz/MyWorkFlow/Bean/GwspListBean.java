package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.util.List;

/**
 * One page of workflow rows ({"total":"N","rows":[...]}). total is text: callers compare it with "0".
 */
public class GwspListBean {
    private String total;
    private List<GwspDetailBean> rows;

    public String getTotal() {
        return total;
    }

    public List<GwspDetailBean> getRows() {
        return rows;
    }
}
