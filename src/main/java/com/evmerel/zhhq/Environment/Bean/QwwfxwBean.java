/*
 * Carries one minor violation record as fourteen String fields, each with one getter and one
 * setter, filled in declaration order by the constructor. Nothing is validated or converted, so
 * nulls and blanks pass through unchanged.
 */
package com.evmerel.zhhq.Environment.Bean;

import java.io.Serializable;

// 轻微违法行为实体类
public class QwwfxwBean implements Serializable {
    String bh,//轻微违法行为标号
            loginid,//登录名
            departid,
            title,//书名
            companyName;//企业名称
    /**
     * dwfzr and jcry each have a matching _dh and _date field stored separately, so changing one
     * of these values never updates its companions.
     */
    String flfg,
            zgyq,
            dwfzr,
            jcry,
            dwfzr_dh,
            jcry_dh,
            dwfzr_date,
            jcry_date,
            a;

    /**
     * All fourteen arguments are Strings taken in field order, so swapping two, such as dwfzr_date
     * and jcry_date, still compiles and stores each value in the other field.
     */
    public QwwfxwBean(String bh, String loginid, String departid, String title, String companyName, String flfg, String zgyq, String dwfzr, String jcry, String dwfzr_dh, String jcry_dh, String dwfzr_date, String jcry_date, String a) {
        this.bh = bh;
        this.loginid = loginid;
        this.departid = departid;
        this.title = title;
        this.companyName = companyName;
        this.flfg = flfg;
        this.zgyq = zgyq;
        this.dwfzr = dwfzr;
        this.jcry = jcry;
        this.dwfzr_dh = dwfzr_dh;
        this.jcry_dh = jcry_dh;
        this.dwfzr_date = dwfzr_date;
        this.jcry_date = jcry_date;
        this.a = a;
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

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFlfg() {
        return flfg;
    }

    public void setFlfg(String flfg) {
        this.flfg = flfg;
    }

    public String getZgyq() {
        return zgyq;
    }

    public void setZgyq(String zgyq) {
        this.zgyq = zgyq;
    }

    public String getDwfzr() {
        return dwfzr;
    }

    public void setDwfzr(String dwfzr) {
        this.dwfzr = dwfzr;
    }

    public String getJcry() {
        return jcry;
    }

    public void setJcry(String jcry) {
        this.jcry = jcry;
    }

    /**
     * Because the underscore stays in the method name, JavaBeans introspection reports this
     * property as dwfzr_dh, and the same holds for jcry_dh, dwfzr_date and jcry_date.
     */
    public String getDwfzr_dh() {
        return dwfzr_dh;
    }

    public void setDwfzr_dh(String dwfzr_dh) {
        this.dwfzr_dh = dwfzr_dh;
    }

    public String getJcry_dh() {
        return jcry_dh;
    }

    public void setJcry_dh(String jcry_dh) {
        this.jcry_dh = jcry_dh;
    }

    /**
     * The date fields are plain text with no format check, so any ordering or range test must
     * parse them first and decide what to do with values that fail.
     */
    public String getDwfzr_date() {
        return dwfzr_date;
    }

    public void setDwfzr_date(String dwfzr_date) {
        this.dwfzr_date = dwfzr_date;
    }

    public String getJcry_date() {
        return jcry_date;
    }

    public void setJcry_date(String jcry_date) {
        this.jcry_date = jcry_date;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
