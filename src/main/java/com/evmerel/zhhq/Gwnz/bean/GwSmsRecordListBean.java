package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

/**
 * SMS records of a document from workFlow.asmx/getsendinfo ("d" holds {"list":[{content, send, rec}]}).
 */
public class GwSmsRecordListBean {

    private List<GwSmsRecordDetailBean> list;

    public List<GwSmsRecordDetailBean> getList() {
        return list;
    }

    public void setList(List<GwSmsRecordDetailBean> list) {
        this.list = list;
    }

    public static class GwSmsRecordDetailBean {
        private String content;
        private String send;
        private String rec;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSend() {
            return send;
        }

        public void setSend(String send) {
            this.send = send;
        }

        public String getRec() {
            return rec;
        }

        public void setRec(String rec) {
            this.rec = rec;
        }
    }
}
