package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

/**
 * Members of a custom contact group from txl.asmx/txlList ("d" holds {"list":[{name, userLoginid}]}).
 */
public class ZdyfzChildBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private String userLoginid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserLoginid() {
            return userLoginid;
        }

        public void setUserLoginid(String userLoginid) {
            this.userLoginid = userLoginid;
        }
    }
}
