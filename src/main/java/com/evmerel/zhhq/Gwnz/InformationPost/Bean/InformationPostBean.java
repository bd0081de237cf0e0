/*
 * Serializable record of twelve String fields for one posted item, each set by the all-argument
 * constructor and read or replaced through a matching getter and setter. The receive list builds
 * instances with Gson from each element of the server's "list" array and hands a tapped one to the
 * detail screen as an Intent extra. Gson matches JSON keys to these field names, and the class has
 * no no-argument constructor, so Gson fills the fields directly and any key missing from the JSON
 * leaves its field null.
 */
package com.evmerel.zhhq.Gwnz.InformationPost.Bean;

import java.io.Serializable;

/**
 * Serializable is what lets Intent.putExtra carry the whole object to another activity.
 */
public class InformationPostBean implements Serializable {
    String bh;
    String loginid;
    String realName;
    String depart;
    String departLoginid;
    String title;
    String fsrs;
    String jsrs;
    /**
     * The receive list compares this to "1" to pick the 已签收 label and blue badge; any other value
     * gets the orange 未签收 badge.
     */
    String ifjs;
    String fkrs;
    String info;
    String posttime;

    public InformationPostBean(String bh, String loginid, String realName, String depart, String departLoginid, String title, String fsrs, String jsrs, String ifjs, String fkrs, String info, String posttime) {
        this.bh = bh;
        this.loginid = loginid;
        this.realName = realName;
        this.depart = depart;
        this.departLoginid = departLoginid;
        this.title = title;
        this.fsrs = fsrs;
        this.jsrs = jsrs;
        this.ifjs = ifjs;
        this.fkrs = fkrs;
        this.info = info;
        this.posttime = posttime;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getDepartLoginid() {
        return departLoginid;
    }

    public void setDepartLoginid(String departLoginid) {
        this.departLoginid = departLoginid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFsrs() {
        return fsrs;
    }

    public void setFsrs(String fsrs) {
        this.fsrs = fsrs;
    }

    public String getJsrs() {
        return jsrs;
    }

    public void setJsrs(String jsrs) {
        this.jsrs = jsrs;
    }

    public String getIfjs() {
        return ifjs;
    }

    public void setIfjs(String ifjs) {
        this.ifjs = ifjs;
    }

    public String getFkrs() {
        return fkrs;
    }

    public void setFkrs(String fkrs) {
        this.fkrs = fkrs;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
