/*
 * Holds thirteen string values in a mutable, serializable object that only stores and returns
 * them. Instances come either from the no-argument constructor, which leaves every field null for
 * later setters, or from the thirteen-argument constructor, which copies each argument into the
 * field of the same name in parameter order.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding or
 * removing a field makes instances serialized earlier fail to load.
 */
public class DbdDetailBean implements Serializable {
    /**
     * Fields have package access, so code in the same package may bypass the setters.
     */
    String JSON_checkguid;
    String JSON_bh;
    String JSON_depart;
    String JSON_lwdw;
    String JSON_lwrq;
    String JSON_xdhfsj;
    String JSON_sliptype;
    String JSON_title;
    String JSON_wjnr;
    String JSON_lbyj;
    String JSON_ldps;
    String JSON_jbyj;
    String JSON_remark;

    public DbdDetailBean() {
    }

    /**
     * Parameters are all Strings and match fields only by position, for example the seventh
     * becomes JSON_sliptype and the eighth JSON_title, so a swapped pair compiles and silently
     * stores values in the wrong fields.
     */
    public DbdDetailBean(String JSON_checkguid, String JSON_bh, String JSON_depart, String JSON_lwdw, String JSON_lwrq, String JSON_xdhfsj, String JSON_sliptype, String JSON_title, String JSON_wjnr, String JSON_lbyj, String JSON_ldps, String JSON_jbyj, String JSON_remark) {
        this.JSON_checkguid = JSON_checkguid;
        this.JSON_bh = JSON_bh;
        this.JSON_depart = JSON_depart;
        this.JSON_lwdw = JSON_lwdw;
        this.JSON_lwrq = JSON_lwrq;
        this.JSON_xdhfsj = JSON_xdhfsj;
        this.JSON_sliptype = JSON_sliptype;
        this.JSON_title = JSON_title;
        this.JSON_wjnr = JSON_wjnr;
        this.JSON_lbyj = JSON_lbyj;
        this.JSON_ldps = JSON_ldps;
        this.JSON_jbyj = JSON_jbyj;
        this.JSON_remark = JSON_remark;
    }

    public String getJSON_checkguid() {
        return JSON_checkguid;
    }

    public void setJSON_checkguid(String JSON_checkguid) {
        this.JSON_checkguid = JSON_checkguid;
    }

    public String getJSON_bh() {
        return JSON_bh;
    }

    public void setJSON_bh(String JSON_bh) {
        this.JSON_bh = JSON_bh;
    }

    public String getJSON_depart() {
        return JSON_depart;
    }

    public void setJSON_depart(String JSON_depart) {
        this.JSON_depart = JSON_depart;
    }

    public String getJSON_lwdw() {
        return JSON_lwdw;
    }

    public void setJSON_lwdw(String JSON_lwdw) {
        this.JSON_lwdw = JSON_lwdw;
    }

    /**
     * Returned as stored text; no parsing or conversion happens here, so any format check belongs
     * to the caller.
     */
    public String getJSON_lwrq() {
        return JSON_lwrq;
    }

    public void setJSON_lwrq(String JSON_lwrq) {
        this.JSON_lwrq = JSON_lwrq;
    }

    public String getJSON_xdhfsj() {
        return JSON_xdhfsj;
    }

    public void setJSON_xdhfsj(String JSON_xdhfsj) {
        this.JSON_xdhfsj = JSON_xdhfsj;
    }

    public String getJSON_sliptype() {
        return JSON_sliptype;
    }

    public void setJSON_sliptype(String JSON_sliptype) {
        this.JSON_sliptype = JSON_sliptype;
    }

    public String getJSON_title() {
        return JSON_title;
    }

    public void setJSON_title(String JSON_title) {
        this.JSON_title = JSON_title;
    }

    public String getJSON_wjnr() {
        return JSON_wjnr;
    }

    public void setJSON_wjnr(String JSON_wjnr) {
        this.JSON_wjnr = JSON_wjnr;
    }

    public String getJSON_lbyj() {
        return JSON_lbyj;
    }

    public void setJSON_lbyj(String JSON_lbyj) {
        this.JSON_lbyj = JSON_lbyj;
    }

    public String getJSON_ldps() {
        return JSON_ldps;
    }

    public void setJSON_ldps(String JSON_ldps) {
        this.JSON_ldps = JSON_ldps;
    }

    public String getJSON_jbyj() {
        return JSON_jbyj;
    }

    public void setJSON_jbyj(String JSON_jbyj) {
        this.JSON_jbyj = JSON_jbyj;
    }

    public String getJSON_remark() {
        return JSON_remark;
    }

    /**
     * Like every setter in this class, this stores the argument as given, so null or an empty
     * string replaces the old value.
     */
    public void setJSON_remark(String JSON_remark) {
        this.JSON_remark = JSON_remark;
    }
}
