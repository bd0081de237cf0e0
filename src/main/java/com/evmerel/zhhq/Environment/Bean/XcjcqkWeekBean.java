/*
 * Holds one weekly record header as six String fields, filled positionally by the constructor and
 * each exposed through a getter and setter, with no validation.
 */
package com.evmerel.zhhq.Environment.Bean;

import java.io.Serializable;

// 现场检查情况的每周实体类
public class XcjcqkWeekBean implements Serializable {
    String title,//填报一周的标题
            loginid,//登录名
            departid,
            posttime,//创建时间
            titleid,
            a;

    /**
     * The arguments run title, loginid, departid, posttime, titleid, a. titleid therefore comes
     * after posttime even though its accessors sit last, and swapping two arguments still compiles
     * because every one is a String.
     */
    public XcjcqkWeekBean(String title, String loginid, String departid, String posttime, String titleid, String a) {
        this.title = title;
        this.loginid = loginid;
        this.departid = departid;
        this.posttime = posttime;
        this.titleid = titleid;
        this.a = a;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }
}
