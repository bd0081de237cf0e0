package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

/**
 * A document's attachments from file.asmx/getImageSetForEntity ("d" holds {"list":[...]}); path
 * is relative to UrlUtils.MAIN_URL.
 */
public class FuJianListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private String path;
        private String realName;
        private String posttime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }
    }
}
