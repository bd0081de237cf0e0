package com.evmerel.zhhq.Gwnz.FileMessage.Bean;

import java.io.Serializable;

/**
 * One file notice of oa_wjtz_List (Gson fills the fields by name). Serializable: it is handed
 * whole to the detail screen. ifread is "1" once read.
 */
public class FileMessageBean implements Serializable {
    private String id;
    private String bh;
    private String title;
    private String info;
    private String posttime;
    private String realName;
    private String depart;
    private String ifread;

    public String getId() {
        return id;
    }

    public String getBh() {
        return bh;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getPosttime() {
        return posttime;
    }

    public String getRealName() {
        return realName;
    }

    public String getDepart() {
        return depart;
    }

    public String getIfread() {
        return ifread;
    }
}
