/*
 * Wraps a list of ListBean records, each holding a receiver name, content, a date-time string and
 * one more string, with plain getters and setters and no logic.
 */
package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

public class LingDaoShenpBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String recRealName;
        private String recContent;
        /**
         * Spelled recDateTime with a capital T here, unlike recDatetime in ShenPiLiShiBean and
         * GwBianJiBean, so the accessor names differ too.
         */
        private String recDateTime;
        private String a;

        public String getRecRealName() {
            return recRealName;
        }

        public void setRecRealName(String recRealName) {
            this.recRealName = recRealName;
        }

        public String getRecContent() {
            return recContent;
        }

        public void setRecContent(String recContent) {
            this.recContent = recContent;
        }

        public String getRecDateTime() {
            return recDateTime;
        }

        public void setRecDateTime(String recDateTime) {
            this.recDateTime = recDateTime;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }
}
