/*
 * Wraps a list of ListBean records that ShenPiLiShiAdapter renders row by row. Each ListBean is a
 * flat set of String fields with plain getters and setters. The adapter reads the sender and
 * receiver names, contents, times, recState and the receive-side file strings, and none of the
 * other fields. All fields, including the list, are null until set, and nothing is validated.
 */
package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

public class ShenPiLiShiBean {

    /**
     * ShenPiLiShiAdapter numbers rows downward from the size of the list it is given, so the last
     * entry shows 1.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String bh;
        private String sendLoginid;
        private String sendRealName;
        private String sendContent;
        private String sendDateTime;
        private String sendSource;
        private String recLoginid;
        private String recRealName;
        /**
         * Shown in the adapter's content field, except when recState is "3", where a fixed text
         * replaces it.
         */
        private String recContent;
        /**
         * Shown in the adapter's processing-time field for every state, and next to the status
         * label when recState is "2".
         */
        private String recDatetime;
        /**
         * ShenPiLiShiAdapter matches this exactly against "1", "2" and "3"; any other text, null
         * included, gets its fallback red label.
         */
        private String recState;
        /**
         * Shown next to the status label when recState is "1".
         */
        private String readDateTime;
        private String recRole;
        private String recSource;
        /**
         * ShenPiLiShiAdapter splits this on '|' and pairs the parts by index with the recfilesPath
         * parts; it may be null or have fewer parts than the paths.
         */
        private String recfilesName;
        /**
         * Null or empty hides the adapter's attachment grid; otherwise each '|' part becomes one
         * FileBean path, so "a.png|b.doc" yields two entries, the first shown as a thumbnail and
         * the second as the placeholder icon.
         */
        private String recfilesPath;
        /**
         * The send-side file strings are not read by ShenPiLiShiAdapter, which builds attachments
         * from the receive side only.
         */
        private String sendfilesName;
        private String sendfilesPath;
        /**
         * Present here but not in GwBianJiBean.ListBean.
         */
        private String ifzh;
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

        public String getIfzh() {
            return ifzh;
        }

        public void setIfzh(String ifzh) {
            this.ifzh = ifzh;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }
}
