package com.evmerel.zhhq.Gwnz.bean;

import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;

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

    /** One attachment: FilesBean's name and path, with who posted it and when. */
    public static class ListBean extends FilesBean {
        private String realName;
        private String posttime;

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
