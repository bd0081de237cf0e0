/*
 * Serializable record of seven String fields, set together by the all-argument constructor and
 * each read or replaced through its own getter and setter; bh, ifjs and posttime carry the same
 * names as in InformationPostBean.
 */
package com.evmerel.zhhq.Gwnz.InformationPost.Bean;

import java.io.Serializable;

public class InformationPostRecQsBean implements Serializable {
    String id;
    String bh;
    String recRealName;
    String recLoginid;
    String ifjs;
    String jssj;
    String posttime;

    /**
     * Values are stored as given with no checks, so null or empty strings pass straight through.
     * Gson skips this constructor because none takes no arguments, so on a Gson-built instance any
     * absent key stays null.
     */
    public InformationPostRecQsBean(String id, String bh, String recRealName, String recLoginid, String ifjs, String jssj, String posttime) {
        this.id = id;
        this.bh = bh;
        this.recRealName = recRealName;
        this.recLoginid = recLoginid;
        this.ifjs = ifjs;
        this.jssj = jssj;
        this.posttime = posttime;
    }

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

    public String getRecRealName() {
        return recRealName;
    }

    public void setRecRealName(String recRealName) {
        this.recRealName = recRealName;
    }

    public String getRecLoginid() {
        return recLoginid;
    }

    public void setRecLoginid(String recLoginid) {
        this.recLoginid = recLoginid;
    }

    public String getIfjs() {
        return ifjs;
    }

    public void setIfjs(String ifjs) {
        this.ifjs = ifjs;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
