/*
 * Plain holder for a list of ListBean entries, each carrying four string values (code, bh,
 * groupName, lxrCount) that are reached only through getters and setters, with no checks or
 * defaults.
 */
package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

public class ZdyFzBean {

    /**
     * Null until setList is called, and setList stores the reference it is given, so callers of
     * getList must handle null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String code;

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        private String bh;
        private String groupName;
        /**
         * Kept as a String rather than a number, so any arithmetic on it needs parsing by the
         * caller.
         */
        private String lxrCount;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getLxrCount() {
            return lxrCount;
        }

        public void setLxrCount(String lxrCount) {
            this.lxrCount = lxrCount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
