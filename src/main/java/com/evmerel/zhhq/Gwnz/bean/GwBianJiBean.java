/*
 * Wraps a list of ListBean records, each a flat set of String fields for a sender side, a receiver
 * side and attached-file strings, with plain getters and setters and no logic. The ListBean fields
 * match ShenPiLiShiBean.ListBean's apart from that class's extra ifzh. The two remain distinct
 * types, so one cannot be used where the other is expected. Every field, the list included, is
 * null until set.
 */
package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

public class GwBianJiBean {

    /**
     * Null until setList is called, so getList can return null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances can be created without an outer GwBianJiBean.
     */
    public static class ListBean {
        /**
         * Identifiers are kept as String, so any numeric value is stored and compared as text.
         */
        private String id;
        private String bh;
        private String sendLoginid;
        private String sendRealName;
        private String sendContent;
        /**
         * Dates and times are unparsed strings; no format or order is enforced here.
         */
        private String sendDateTime;
        private String sendSource;
        private String recLoginid;
        private String recRealName;
        private String recContent;
        private String recDatetime;
        /**
         * Kept as a String, so any state check must compare text; no set of allowed values is
         * enforced.
         */
        private String recState;
        private String readDateTime;
        private String recRole;
        private String recSource;
        /**
         * Each file field is a single String, not a list, so several files have to be packed into
         * one value by whoever fills it.
         */
        private String recfilesName;
        private String recfilesPath;
        /**
         * The send-side file pair is separate from the receive-side pair above; setting one never
         * changes the other.
         */
        private String sendfilesName;
        private String sendfilesPath;
        private String a;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getSendLoginid() {
            return sendLoginid;
        }

        public void setSendLoginid(String sendLoginid) {
            this.sendLoginid = sendLoginid;
        }

        public String getSendRealName() {
            return sendRealName;
        }

        public void setSendRealName(String sendRealName) {
            this.sendRealName = sendRealName;
        }

        public String getSendContent() {
            return sendContent;
        }

        public void setSendContent(String sendContent) {
            this.sendContent = sendContent;
        }

        public String getSendDateTime() {
            return sendDateTime;
        }

        public void setSendDateTime(String sendDateTime) {
            this.sendDateTime = sendDateTime;
        }

        public String getSendSource() {
            return sendSource;
        }

        public void setSendSource(String sendSource) {
            this.sendSource = sendSource;
        }

        public String getRecLoginid() {
            return recLoginid;
        }

        public void setRecLoginid(String recLoginid) {
            this.recLoginid = recLoginid;
        }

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

        public String getRecDatetime() {
            return recDatetime;
        }

        public void setRecDatetime(String recDatetime) {
            this.recDatetime = recDatetime;
        }

        public String getRecState() {
            return recState;
        }

        public void setRecState(String recState) {
            this.recState = recState;
        }

        public String getReadDateTime() {
            return readDateTime;
        }

        public void setReadDateTime(String readDateTime) {
            this.readDateTime = readDateTime;
        }

        public String getRecRole() {
            return recRole;
        }

        public void setRecRole(String recRole) {
            this.recRole = recRole;
        }

        public String getRecSource() {
            return recSource;
        }

        public void setRecSource(String recSource) {
            this.recSource = recSource;
        }

        public String getRecfilesName() {
            return recfilesName;
        }

        public void setRecfilesName(String recfilesName) {
            this.recfilesName = recfilesName;
        }

        public String getRecfilesPath() {
            return recfilesPath;
        }

        /**
         * Stores the value as given, with no separator handling or trimming.
         */
        public void setRecfilesPath(String recfilesPath) {
            this.recfilesPath = recfilesPath;
        }

        public String getSendfilesName() {
            return sendfilesName;
        }

        public void setSendfilesName(String sendfilesName) {
            this.sendfilesName = sendfilesName;
        }

        public String getSendfilesPath() {
            return sendfilesPath;
        }

        public void setSendfilesPath(String sendfilesPath) {
            this.sendfilesPath = sendfilesPath;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }
}
