package com.evmerel.zhhq.Safety.Bean;

import java.util.List;

//出动人数统计: eq/check/eqcqrs.ashx's rows
public class SafeTjListBean {
    private List<SafeTjBean> rows;

    public List<SafeTjBean> getRows() {
        return rows;
    }
}
