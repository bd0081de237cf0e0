/*
 * Holds a count string alongside a list of ListBean records, each a flat set of String fields with
 * plain getters and setters. Nothing ties count to the list, so count need not equal the list
 * size. All values, the list included, are null until set.
 */
package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

public class GwnzDaiQianShouBean {

    /**
     * Text, not a number; it has to be parsed before arithmetic, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric input.
     */
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns null if setList was never called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances can be built without an outer object.
     */
    public static class ListBean {

        /**
         * sendDateTime and posttime are separate unparsed strings; nothing here orders or compares
         * them.
         */
        private String sendDateTime;
        private String realName;
        private String title;
        private String sendRealName;
        private String slipNo;
        private String jjcd;
        private String slipDesc;
        /**
         * Kept as text, so an id with leading zeros is stored unchanged.
         */
        private String processID;
        private String slipType;
        private String posttime;
        private String bh;
        private String a;

        public String getSendDateTime() {
            return sendDateTime;
        }

        public void setSendDateTime(String sendDateTime) {
            this.sendDateTime = sendDateTime;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSendRealName() {
            return sendRealName;
        }

        public void setSendRealName(String sendRealName) {
            this.sendRealName = sendRealName;
        }

        public String getSlipNo() {
            return slipNo;
        }

        public void setSlipNo(String slipNo) {
            this.slipNo = slipNo;
        }

        public String getJjcd() {
            return jjcd;
        }

        public void setJjcd(String jjcd) {
            this.jjcd = jjcd;
        }

        public String getSlipDesc() {
            return slipDesc;
        }

        public void setSlipDesc(String slipDesc) {
            this.slipDesc = slipDesc;
        }

        public String getProcessID() {
            return processID;
        }

        public void setProcessID(String processID) {
            this.processID = processID;
        }

        public String getSlipType() {
            return slipType;
        }

        public void setSlipType(String slipType) {
            this.slipType = slipType;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }
}
