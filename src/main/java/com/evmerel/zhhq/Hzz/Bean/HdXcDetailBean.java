/*
 * Describes one patrol record for the summary screen: who patrolled (user, department, role, river
 * chief), which river and where, when, and related river attributes, plus two status flags. Every
 * value is a String with a getter and setter; nothing is validated, and each field starts null.
 * Several fields repeat those of HdDetailBean under the same names, but the two classes are
 * separate objects and nothing keeps their values in step. Serializable works here because every
 * field is a String.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.io.Serializable;

/**
 * 巡查信息巡查简洁界面数据实体类(基础信息)
 */

public class HdXcDetailBean implements Serializable {

    /**
     * 巡查用户编号
     */
    private String bh;
    /**
     * 用户id
     */
    private String loginid;
    /**
     * 部门id
     */
    private String departid;
    /**
     * 部门
     */
    private String depart;
    /**
     * 用户角色
     */
    private String role;
    /**
     * 河道编号
     */
    private String hd_bh;
    /**
     * 河长
     */
    private String hzName;
    /**
     * 河长类型
     */
    private String hzType;
    /**
     * 河道类型
     */
    private String hdType;
    /**
     * 巡查时间
     */
    private String xcTime;
    /**
     * 巡查河道
     */
    private String hdmc;
    /**
     * 巡查地点
     */
    private String xcdd;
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
     * 所在流域
     */
    private String szlw;
    /**
     * 市县乡村
     */
    private String skxzc;
    /**
     * 含沙
     */
    private String hz;
    /**
     * 含沙种类
     */
    private String hzzl;
    /**
     * 主题
     */
    private String title;

    /**
     * 坐标
     */
    private String xy;

    /**
     * 是否评定	ifpd
     */
    private String ifpd;
    /**
     * HdInfo	是否有河道信息  1代表是  0代表否
     */
    private String hdInfo;
    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    /**
     * loginid and departid are ids, while depart and hzName are display names. The class stores
     * both forms separately and does not check that an id matches its name.
     */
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

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * The underscore in hd_bh carries into the accessor names getHd_bh and setHd_bh, so callers
     * must use those exact names.
     */
    public String getHd_bh() {
        return hd_bh;
    }

    public void setHd_bh(String hd_bh) {
        this.hd_bh = hd_bh;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    public String getHzType() {
        return hzType;
    }

    public void setHzType(String hzType) {
        this.hzType = hzType;
    }

    public String getHdType() {
        return hdType;
    }

    public void setHdType(String hdType) {
        this.hdType = hdType;
    }

    /**
     * xcTime is text and the class does no date parsing, so sorting by it compares characters, not
     * times.
     */
    public String getXcTime() {
        return xcTime;
    }

    public void setXcTime(String xcTime) {
        this.xcTime = xcTime;
    }

    public String getHdmc() {
        return hdmc;
    }

    public void setHdmc(String hdmc) {
        this.hdmc = hdmc;
    }

    public String getXcdd() {
        return xcdd;
    }

    public void setXcdd(String xcdd) {
        this.xcdd = xcdd;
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

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getSzlw() {
        return szlw;
    }

    public void setSzlw(String szlw) {
        this.szlw = szlw;
    }

    public String getSkxzc() {
        return skxzc;
    }

    public void setSkxzc(String skxzc) {
        this.skxzc = skxzc;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * xy holds the coordinates as one String. Splitting it into numbers is left to the caller, and
     * a null or malformed value is passed through as is.
     */
    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }

    public String getIfpd() {
        return ifpd;
    }

    public void setIfpd(String ifpd) {
        this.ifpd = ifpd;
    }

    /**
     * hdInfo is a String flag, so tests must compare it with "1" or "0" as text. Any other value,
     * including null, is stored without complaint.
     */
    public String getHdInfo() {
        return hdInfo;
    }

    public void setHdInfo(String hdInfo) {
        this.hdInfo = hdInfo;
    }
}
