package com.evmerel.zhhq.Mssq.Bean;

import java.util.List;

//民声110 办理事项: the whole answer of zwjh.asmx/msbl_wbj_List, {"list":[...]}
public class MsblBean {
    List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    //one item: the same record as MssqListBean, plus ifcq1 ("0" = not overdue)
    public static class ListBean extends MssqListBean {
        String ifcq1;

        public String getIfcq1() {
            return ifcq1;
        }
    }
}
