/*
 * Holds one emergency plan record as thirteen string fields, filled at once by the constructor and
 * afterwards read or changed one by one through matching getters and setters. As a Serializable
 * type it can be written with Java serialization, such as a Serializable Intent extra, as long as
 * every field stays a String.
 */
package com.evmerel.zhhq.EmergencyManage.Bean;

import java.io.Serializable;

//EmergencyPlan
//应急预案
public class EmergencyPlanBean implements Serializable{
    /**
     * All fields are package-private and non-final, so classes in this package may read or assign
     * them directly; values, including any time or phone text, are kept as raw strings with no
     * parsing or format rules.
     */
    String bh;
    String loginid;
    String departid;
    String departName;
    String companyid;
    String title;
    String yaType;
    String sbTime;
    String bmName;
    String lxTel;
    String yaContent;
    String bmType;
    String filesbh;

    /**
     * All thirteen parameters are strings, so a swapped argument still compiles; they are assigned
     * in declaration order, bh first and filesbh last, and null or empty values are stored
     * unchanged.
     */
    public EmergencyPlanBean(String bh, String loginid, String departid,
                             String departName, String companyid, String title,
                             String yaType, String sbTime, String bmName,
                             String lxTel, String yaContent, String bmType,
                             String filesbh) {
        this.bh = bh;
        this.loginid = loginid;
        this.departid = departid;
        this.departName = departName;
        this.companyid = companyid;
        this.title = title;
        this.yaType = yaType;
        this.sbTime = sbTime;
        this.bmName = bmName;
        this.lxTel = lxTel;
        this.yaContent = yaContent;
        this.bmType = bmType;
        this.filesbh = filesbh;
    }

    /**
     * Each accessor pair only returns or replaces the field reference, with no copying or
     * validation.
     */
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

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYaType() {
        return yaType;
    }

    public void setYaType(String yaType) {
        this.yaType = yaType;
    }

    public String getSbTime() {
        return sbTime;
    }

    public void setSbTime(String sbTime) {
        this.sbTime = sbTime;
    }

    public String getBmName() {
        return bmName;
    }

    public void setBmName(String bmName) {
        this.bmName = bmName;
    }

    public String getLxTel() {
        return lxTel;
    }

    public void setLxTel(String lxTel) {
        this.lxTel = lxTel;
    }

    public String getYaContent() {
        return yaContent;
    }

    public void setYaContent(String yaContent) {
        this.yaContent = yaContent;
    }

    public String getBmType() {
        return bmType;
    }

    public void setBmType(String bmType) {
        this.bmType = bmType;
    }

    public String getFilesbh() {
        return filesbh;
    }

    public void setFilesbh(String filesbh) {
        this.filesbh = filesbh;
    }
}
