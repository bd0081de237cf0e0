/*
 * Holds a short company entry of String values, exposed both as public fields and through getters
 * and setters. Three constructors build an entry and each fills a different subset of fields.
 * Because the fields are public, writes can bypass the setters entirely, so the setters are not
 * the only way values change.
 */
package com.evmerel.zhhq.Safety.Bean;

import java.io.Serializable;

public class SafeCompanyNearbyBean implements Serializable {
    public String companyid;
    public String rn;
    public String loginid;
    public String companyLoginid;
    public String companyName;
    public String trueAddress;
    public String address;
    public String x;
    public String y;

    /**
     * Leaves every field null. Values are then assigned directly or through the setters.
     */
    public SafeCompanyNearbyBean() {
    }

    /**
     * Eight-argument form: companyid comes first and trueAddress is set.
     */
    public SafeCompanyNearbyBean(String companyid, String rn, String loginid, String companyLoginid, String companyName, String trueAddress, String x, String y) {
        this.companyid = companyid;
        this.rn = rn;
        this.loginid = loginid;
        this.companyLoginid = companyLoginid;
        this.companyName = companyName;
        this.trueAddress = trueAddress;
        this.x = x;
        this.y = y;
    }

    /**
     * Seven-argument form: companyName comes first and there is no trueAddress, so it stays null.
     * The two overloads take only Strings and differ only in argument count. Adding a String
     * parameter to either could make calls ambiguous or quietly shift which field each argument
     * fills.
     */
    public SafeCompanyNearbyBean(String companyName, String companyid, String rn, String loginid, String companyLoginid, String x, String y) {
        this.companyName = companyName;
        this.companyid = companyid;
        this.rn = rn;
        this.loginid = loginid;
        this.companyLoginid = companyLoginid;
        this.x = x;
        this.y = y;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getRn() {
        return rn;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getCompanyLoginid() {
        return companyLoginid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTrueAddress() {
        return trueAddress;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setCompanyLoginid(String companyLoginid) {
        this.companyLoginid = companyLoginid;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTrueAddress(String trueAddress) {
        this.trueAddress = trueAddress;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
