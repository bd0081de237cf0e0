package com.evmerel.zhhq.Gwnz.Email.Bean;

import java.io.Serializable;

/**
 * One received email of email_List (Gson fills the fields by name). Serializable: it is handed
 * whole to the detail screen. ifread is "1" once read.
 */
public class EmailReceiveBean implements Serializable {
    private String id;
    private String bh;
    private String title;
    private String info;
    private String posttime;
    private String realName;
    private String depart;
    private String ifread;
    private String recLoginName;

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

    public String getRecLoginName() {
        return recLoginName;
    }
}
