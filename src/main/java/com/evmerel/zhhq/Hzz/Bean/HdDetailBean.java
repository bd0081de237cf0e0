/*
 * Carries the descriptive record of one river course: identifiers, basin, start and end points,
 * size figures, posting time and sediment fields, each held as a String with a matching getter and
 * setter. The class only stores and returns values. No field is checked, trimmed or converted, and
 * every field is null until its setter runs.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.io.Serializable;

/**
 * 河道详细信息实体类
 */

public class HdDetailBean implements Serializable {
    /**
     * 河道编号
     */
    private String bh;
    /**
     * 河道名称
     */
    private String hdName;
    /**
     * 河道类型
     */
    private String hdType;
    /**
     * 所在流域
     */
    private String szlw;
    /**
     * 行政代码
     */
    private String hlbm;
    /**
     * 起点
     */
    private String qd;
    /**
     * 终点
     */
    private String zd;
    /**
     * 长度
     */
    private String cd;
    /**
     * 平均宽度
     */
    private String pjkk;
    /**
     * 平均水深
     */
    private String pjdk;

    /**
     * 入库时间
     */
    private String posttime;
    /**
     * 含沙
     */
    private String hz;
    /**
     * 含沙种类
     */
    private String hzzl;
    /**
     * 市县乡村
     */
    private String skxzc;

    /**
     * 面积
     */
    private String mj;
    /**
     * Only getA and setA read or write this String; nothing else in the class uses its value.
     */
    private String a;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getHdName() {
        return hdName;
    }

    public void setHdName(String hdName) {
        this.hdName = hdName;
    }

    public String getHdType() {
        return hdType;
    }

    public void setHdType(String hdType) {
        this.hdType = hdType;
    }

    public String getSzlw() {
        return szlw;
    }

    public void setSzlw(String szlw) {
        this.szlw = szlw;
    }

    public String getHlbm() {
        return hlbm;
    }

    public void setHlbm(String hlbm) {
        this.hlbm = hlbm;
    }

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getZd() {
        return zd;
    }

    public void setZd(String zd) {
        this.zd = zd;
    }

    /**
     * Length, width, depth and area (cd, pjkk, pjdk, mj) are Strings, so a value such as "12.5"
     * must be parsed before arithmetic. A blank or non-numeric value will make that parse throw.
     */
    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getPjkk() {
        return pjkk;
    }

    public void setPjkk(String pjkk) {
        this.pjkk = pjkk;
    }

    public String getPjdk() {
        return pjdk;
    }

    public void setPjdk(String pjdk) {
        this.pjdk = pjdk;
    }

    /**
     * posttime is plain text and the class does no date parsing, so sorting by it compares
     * characters rather than times.
     */
    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getHz() {
        return hz;
    }

    public void setHz(String hz) {
        this.hz = hz;
    }

    public String getHzzl() {
        return hzzl;
    }

    public void setHzzl(String hzzl) {
        this.hzzl = hzzl;
    }

    public String getSkxzc() {
        return skxzc;
    }

    public void setSkxzc(String skxzc) {
        this.skxzc = skxzc;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
