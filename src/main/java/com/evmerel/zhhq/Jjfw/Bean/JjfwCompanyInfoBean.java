/*
 * Holds one company's identifying strings (ID, comloginid, departid, loginid and companyName), set
 * together by the constructor and changeable through setters. The fields have package access, so
 * classes in this package can also write them directly and bypass the setters.
 */
package com.evmerel.zhhq.Jjfw.Bean;

import java.io.Serializable;

public class JjfwCompanyInfoBean implements Serializable{

    String ID;

    /**
     * This is the only constructor, so every instance needs all five values up front. All five are
     * Strings passed by position, so swapping two of them, such as loginid and comloginid, still
     * compiles.
     */
    public JjfwCompanyInfoBean(String ID, String comloginid, String departid, String loginid, String companyName) {
        this.ID = ID;
        this.comloginid = comloginid;
        this.departid = departid;
        this.loginid = loginid;
        this.companyName = companyName;
    }

    String comloginid;
    String departid;
    String loginid;
    String companyName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getComloginid() {
        return comloginid;
    }

    public void setComloginid(String comloginid) {
        this.comloginid = comloginid;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
