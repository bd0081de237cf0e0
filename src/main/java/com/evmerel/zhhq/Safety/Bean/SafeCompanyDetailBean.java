/*
 * Carries one company's detail record as 33 String fields, filled all at once by the constructor
 * and read or changed one field at a time through matching getters and setters. No value is
 * parsed, checked or converted, so numbers, dates and phone values stay text exactly as given, and
 * null stays null. Serializable lets a whole record travel as one object. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding, removing or renaming a field
 * changes it.
 */
package com.evmerel.zhhq.Safety.Bean;

import java.io.Serializable;

public class SafeCompanyDetailBean implements Serializable {
    /**
     * All 33 fields are package-private Strings, so classes in this package can read or write them
     * without the accessors. Field names are part of the default serialized form. A renamed field
     * comes back null when reading data written under the old name.
     */
    String companyid, loginid, companyLoginid, realName,
            departid, companyName, license, regDate,
            legalRepresentative, legalRepresentativeTel, trueAddress, regAddress,
            qyType, hyType, regCapital_unit, regCapital, workshopArea,
            companyTel, companyFax, safefzr, safefzrPhone, companyNums,
            jgType, wgqy, wgy, state, x, y, scopeBusiness, source, ifeqyh,
            eqyhyy,posttime;

    /**
     * Arguments are purely positional and all String, so two swapped arguments still compile and
     * silently land in the wrong fields. Every call site must pass 33 values in exactly this
     * order, companyid first and posttime last.
     */
    public SafeCompanyDetailBean(String companyid, String loginid, String companyLoginid,
                                 String realName, String departid, String companyName,
                                 String license, String regDate, String legalRepresentative,
                                 String legalRepresentativeTel, String trueAddress,
                                 String regAddress, String qyType, String hyType, String regCapital_unit,
                                 String regCapital, String workshopArea, String companyTel,
                                 String companyFax, String safefzr, String safefzrPhone,
                                 String companyNums, String jgType, String wgqy, String wgy,
                                 String state, String x, String y, String scopeBusiness,
                                 String source, String ifeqyh, String eqyhyy,String posttime) {
        // Each assignment stores the reference as given, with no trimming and no defaulting, so an
        // empty string and null stay distinct.
        this.companyid = companyid;
        this.loginid = loginid;
        this.companyLoginid = companyLoginid;
        this.realName = realName;
        this.departid = departid;
        this.companyName = companyName;
        this.license = license;
        this.regDate = regDate;
        this.legalRepresentative = legalRepresentative;
        this.legalRepresentativeTel = legalRepresentativeTel;
        this.trueAddress = trueAddress;
        this.regAddress = regAddress;
        this.qyType = qyType;
        this.hyType = hyType;
        // The capital amount and its unit are kept in two separate fields. A caller that shows or
        // compares capital must read both, because an amount such as "500" alone does not say
        // which unit it is in.
        this.regCapital_unit = regCapital_unit;
        this.regCapital = regCapital;
        this.workshopArea = workshopArea;
        this.companyTel = companyTel;
        this.companyFax = companyFax;
        this.safefzr = safefzr;
        this.safefzrPhone = safefzrPhone;
        this.companyNums = companyNums;
        this.jgType = jgType;
        this.wgqy = wgqy;
        this.wgy = wgy;
        this.state = state;
        this.x = x;
        this.y = y;
        this.scopeBusiness = scopeBusiness;
        this.source = source;
        this.ifeqyh = ifeqyh;
        this.eqyhyy = eqyhyy;
        this.posttime = posttime;
    }

    /**
     * Getters return the stored reference unchanged, null included. None of them computes a value
     * or falls back to a default.
     */
    public String getCompanyid() {
        return companyid;
    }

    /**
     * Setters overwrite without checks, so any holder of the record can change it after
     * construction. Every reference to the same instance sees that change.
     */
    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getCompanyLoginid() {
        return companyLoginid;
    }

    public void setCompanyLoginid(String companyLoginid) {
        this.companyLoginid = companyLoginid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * Returns the stored text unparsed. A caller that needs a real date must parse it and handle
     * null or malformed text itself.
     */
    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getLegalRepresentativeTel() {
        return legalRepresentativeTel;
    }

    public void setLegalRepresentativeTel(String legalRepresentativeTel) {
        this.legalRepresentativeTel = legalRepresentativeTel;
    }

    public String getTrueAddress() {
        return trueAddress;
    }

    public void setTrueAddress(String trueAddress) {
        this.trueAddress = trueAddress;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String getQyType() {
        return qyType;
    }

    public void setQyType(String qyType) {
        this.qyType = qyType;
    }

    public String getHyType() {
        return hyType;
    }

    public void setHyType(String hyType) {
        this.hyType = hyType;
    }

    public String getRegCapital_unit() {
        return regCapital_unit;
    }

    public void setRegCapital_unit(String regCapital_unit) {
        this.regCapital_unit = regCapital_unit;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public void setRegCapital(String regCapital) {
        this.regCapital = regCapital;
    }

    public String getWorkshopArea() {
        return workshopArea;
    }

    public void setWorkshopArea(String workshopArea) {
        this.workshopArea = workshopArea;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getCompanyFax() {
        return companyFax;
    }

    public void setCompanyFax(String companyFax) {
        this.companyFax = companyFax;
    }

    public String getSafefzr() {
        return safefzr;
    }

    public void setSafefzr(String safefzr) {
        this.safefzr = safefzr;
    }

    public String getSafefzrPhone() {
        return safefzrPhone;
    }

    public void setSafefzrPhone(String safefzrPhone) {
        this.safefzrPhone = safefzrPhone;
    }

    /**
     * Returned as text, so any arithmetic on it needs parsing first and a plan for null or
     * non-numeric input.
     */
    public String getCompanyNums() {
        return companyNums;
    }

    public void setCompanyNums(String companyNums) {
        this.companyNums = companyNums;
    }

    public String getJgType() {
        return jgType;
    }

    public void setJgType(String jgType) {
        this.jgType = jgType;
    }

    public String getWgqy() {
        return wgqy;
    }

    public void setWgqy(String wgqy) {
        this.wgqy = wgqy;
    }

    public String getWgy() {
        return wgy;
    }

    public void setWgy(String wgy) {
        this.wgy = wgy;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returned exactly as stored. A caller needing a number must parse it and handle null or
     * non-numeric text itself, and the same holds for getY.
     */
    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getScopeBusiness() {
        return scopeBusiness;
    }

    public void setScopeBusiness(String scopeBusiness) {
        this.scopeBusiness = scopeBusiness;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIfeqyh() {
        return ifeqyh;
    }

    public void setIfeqyh(String ifeqyh) {
        this.ifeqyh = ifeqyh;
    }

    public String getEqyhyy() {
        return eqyhyy;
    }

    public void setEqyhyy(String eqyhyy) {
        this.eqyhyy = eqyhyy;
    }

    /**
     * The value is plain text. Ordering records by it compares characters, not times, unless the
     * caller parses it first.
     */
    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
