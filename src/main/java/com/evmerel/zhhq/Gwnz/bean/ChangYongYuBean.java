package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

/**
 * Stock replies from workFlow.asmx/getRecContent ("d" holds {"list":[{recContent}]}).
 */
public class ChangYongYuBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String recContent;

        public String getRecContent() {
            return recContent;
        }

        public void setRecContent(String recContent) {
            this.recContent = recContent;
        }
    }
}
