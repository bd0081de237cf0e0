/*
 * Holds one check record as 26 String fields, set together by the constructor and accessed through
 * plain getters and setters. SafetyMainActivity builds these with Gson from each element of the
 * service's list reply. It then shows the first record's checkdate, checkPeople and checkCompany,
 * and passes the bean as a Serializable Intent extra to SafeJcInputActivity. No value is parsed or
 * validated here.
 */
package com.evmerel.zhhq.Safety.Bean;

import java.io.Serializable;

public class SafeJcDetailBean implements Serializable {
    /**
     * Gson matches JSON keys to these field names exactly, case included. Renaming a field means
     * its key goes unread and the field stays null, and JSON keys with no matching field are
     * skipped.
     */
    String bh,companyid,checkPeople,eqzy,
            eqzyPhone,xtPeople,contactWay,farendaibiao,
            checkdate,checkkind,level,content,zgremarks,
            zgdate,zginfo,clzt,checkCompany,trueAddress,
            filesName,filesPath,poster,depart,checkobj,
            iszg,posttime,drNum;

    /**
     * The class has no no-argument constructor, so when parsing, Gson allocates the object without
     * running this constructor. Any default added here would therefore not reach parsed records.
     * Direct callers must pass all 26 Strings in exactly this order, bh first and drNum last.
     */
    public SafeJcDetailBean(String bh, String companyid, String checkPeople, String eqzy, String eqzyPhone, String xtPeople, String contactWay, String farendaibiao, String checkdate, String checkkind, String level, String content, String zgremarks, String zgdate, String zginfo, String clzt, String checkCompany, String trueAddress, String filesName, String filesPath, String poster, String depart, String checkobj, String iszg, String posttime, String drNum) {
        // References are stored as given, with no trimming or defaulting, so null and empty text
        // both pass through unchanged.
        this.bh = bh;
        this.companyid = companyid;
        this.checkPeople = checkPeople;
        this.eqzy = eqzy;
        this.eqzyPhone = eqzyPhone;
        this.xtPeople = xtPeople;
        this.contactWay = contactWay;
        this.farendaibiao = farendaibiao;
        this.checkdate = checkdate;
        this.checkkind = checkkind;
        this.level = level;
        this.content = content;
        this.zgremarks = zgremarks;
        this.zgdate = zgdate;
        this.zginfo = zginfo;
        this.clzt = clzt;
        this.checkCompany = checkCompany;
        this.trueAddress = trueAddress;
        this.filesName = filesName;
        this.filesPath = filesPath;
        this.poster = poster;
        this.depart = depart;
        this.checkobj = checkobj;
        this.iszg = iszg;
        this.posttime = posttime;
        this.drNum = drNum;
    }

    public String getBh() {
        return bh;
    }

    /**
     * Setters store without checks, so null or empty text is accepted and replaces whatever Gson
     * or the constructor put there.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    /**
     * Getters hand back the stored reference unchanged. A key missing from the reply therefore
     * reaches the caller as null.
     */
    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCheckPeople() {
        return checkPeople;
    }

    public void setCheckPeople(String checkPeople) {
        this.checkPeople = checkPeople;
    }

    public String getEqzy() {
        return eqzy;
    }

    public void setEqzy(String eqzy) {
        this.eqzy = eqzy;
    }

    public String getEqzyPhone() {
        return eqzyPhone;
    }

    public void setEqzyPhone(String eqzyPhone) {
        this.eqzyPhone = eqzyPhone;
    }

    public String getXtPeople() {
        return xtPeople;
    }

    public void setXtPeople(String xtPeople) {
        this.xtPeople = xtPeople;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getFarendaibiao() {
        return farendaibiao;
    }

    public void setFarendaibiao(String farendaibiao) {
        this.farendaibiao = farendaibiao;
    }

    /**
     * SafetyMainActivity removes the literal text " 0:00:00" from this value before display, so "D
     * 0:00:00" shows as "D". A value with any other time part is left whole.
     */
    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getCheckkind() {
        return checkkind;
    }

    public void setCheckkind(String checkkind) {
        this.checkkind = checkkind;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZgremarks() {
        return zgremarks;
    }

    public void setZgremarks(String zgremarks) {
        this.zgremarks = zgremarks;
    }

    public String getZgdate() {
        return zgdate;
    }

    public void setZgdate(String zgdate) {
        this.zgdate = zgdate;
    }

    public String getZginfo() {
        return zginfo;
    }

    public void setZginfo(String zginfo) {
        this.zginfo = zginfo;
    }

    public String getClzt() {
        return clzt;
    }

    public void setClzt(String clzt) {
        this.clzt = clzt;
    }

    public String getCheckCompany() {
        return checkCompany;
    }

    public void setCheckCompany(String checkCompany) {
        this.checkCompany = checkCompany;
    }

    public String getTrueAddress() {
        return trueAddress;
    }

    public void setTrueAddress(String trueAddress) {
        this.trueAddress = trueAddress;
    }

    public String getFilesName() {
        return filesName;
    }

    public void setFilesName(String filesName) {
        this.filesName = filesName;
    }

    public String getFilesPath() {
        return filesPath;
    }

    public void setFilesPath(String filesPath) {
        this.filesPath = filesPath;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getCheckobj() {
        return checkobj;
    }

    public void setCheckobj(String checkobj) {
        this.checkobj = checkobj;
    }

    public String getIszg() {
        return iszg;
    }

    public void setIszg(String iszg) {
        this.iszg = iszg;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getDrNum() {
        return drNum;
    }

    public void setDrNum(String drNum) {
        this.drNum = drNum;
    }
}
