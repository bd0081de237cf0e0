package com.evmerel.zhhq.Gwnz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * People from workFlow.asmx/getdepart ("d" holds {"list":[{realName, loginid, kind}]}). An entry
 * travels in a Bundle as part of the picked recipients, so it is Serializable.
 */
public class ChildBuMenBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String realName;
        private String loginid;
        private String kind;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getLoginid() {
            return loginid;
        }

        public void setLoginid(String loginid) {
            this.loginid = loginid;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }
}
