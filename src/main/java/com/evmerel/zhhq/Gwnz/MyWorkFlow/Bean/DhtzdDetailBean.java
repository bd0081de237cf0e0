/*
 * Holds twenty-one string values as a mutable, serializable object with no behaviour beyond
 * storing and returning them. Its only constructor takes all twenty-one values and copies each
 * into the field of the same name, so every instance starts fully populated in one call;
 * individual values can later be replaced through the setters. Nothing is validated or converted,
 * so nulls and empty strings are kept exactly as passed.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serialization id is computed from the class shape, so
 * changing the set of fields breaks reading instances written before the change.
 */
public class DhtzdDetailBean implements Serializable {
    /**
     * Package-private fields: classes in this package can read or write them directly, skipping
     * the accessors.
     */
    String JSON_id;
    String JSON_bh;
    String JSON_slipno;
    String JSON_loginid;
    String JSON_realname;
    String JSON_depart;
    /**
     * Both this and JSON_num2 are Strings, not numeric types; arithmetic on them needs parsing by
     * the caller, and Integer.parseInt would throw on null or non-numeric text.
     */
    String JSON_num1;
    String JSON_num2;
    String JSON_lwrq;
    String JSON_lwdw;
    String JSON_xdhfsj;
    String JSON_spld;
    String JSON_lxdh;
    String JSON_lxdz;
    String JSON_jbsx;
    String JSON_jb;
    String JSON_jbloginid;
    String JSON_remark;
    String JSON_posttime;
    String JSON_status;
    String JSON_flowguid;

    /**
     * No other constructor exists, so every caller must supply all twenty-one Strings in this
     * exact order; the seventh and eighth arguments fill JSON_num1 and JSON_num2 and the last
     * fills JSON_flowguid, and an out-of-order call still compiles.
     */
    public DhtzdDetailBean(String JSON_id, String JSON_bh, String JSON_slipno, String JSON_loginid, String JSON_realname, String JSON_depart, String JSON_num1, String JSON_num2, String JSON_lwrq, String JSON_lwdw, String JSON_xdhfsj, String JSON_spld, String JSON_lxdh, String JSON_lxdz, String JSON_jbsx, String JSON_jb, String JSON_jbloginid, String JSON_remark, String JSON_posttime, String JSON_status, String JSON_flowguid) {
        this.JSON_id = JSON_id;
        this.JSON_bh = JSON_bh;
        this.JSON_slipno = JSON_slipno;
        this.JSON_loginid = JSON_loginid;
        this.JSON_realname = JSON_realname;
        this.JSON_depart = JSON_depart;
        this.JSON_num1 = JSON_num1;
        this.JSON_num2 = JSON_num2;
        this.JSON_lwrq = JSON_lwrq;
        this.JSON_lwdw = JSON_lwdw;
        this.JSON_xdhfsj = JSON_xdhfsj;
        this.JSON_spld = JSON_spld;
        this.JSON_lxdh = JSON_lxdh;
        this.JSON_lxdz = JSON_lxdz;
        this.JSON_jbsx = JSON_jbsx;
        this.JSON_jb = JSON_jb;
        this.JSON_jbloginid = JSON_jbloginid;
        this.JSON_remark = JSON_remark;
        this.JSON_posttime = JSON_posttime;
        this.JSON_status = JSON_status;
        this.JSON_flowguid = JSON_flowguid;
    }

    public String getJSON_id() {
        return JSON_id;
    }

    public void setJSON_id(String JSON_id) {
        this.JSON_id = JSON_id;
    }

    public String getJSON_bh() {
        return JSON_bh;
    }

    public void setJSON_bh(String JSON_bh) {
        this.JSON_bh = JSON_bh;
    }

    public String getJSON_slipno() {
        return JSON_slipno;
    }

    public void setJSON_slipno(String JSON_slipno) {
        this.JSON_slipno = JSON_slipno;
    }

    /**
     * Getters hand back the stored reference; String is immutable, so the returned value cannot be
     * used to change the bean.
     */
    public String getJSON_loginid() {
        return JSON_loginid;
    }

    public void setJSON_loginid(String JSON_loginid) {
        this.JSON_loginid = JSON_loginid;
    }

    public String getJSON_realname() {
        return JSON_realname;
    }

    public void setJSON_realname(String JSON_realname) {
        this.JSON_realname = JSON_realname;
    }

    public String getJSON_depart() {
        return JSON_depart;
    }

    public void setJSON_depart(String JSON_depart) {
        this.JSON_depart = JSON_depart;
    }

    public String getJSON_num1() {
        return JSON_num1;
    }

    public void setJSON_num1(String JSON_num1) {
        this.JSON_num1 = JSON_num1;
    }

    public String getJSON_num2() {
        return JSON_num2;
    }

    public void setJSON_num2(String JSON_num2) {
        this.JSON_num2 = JSON_num2;
    }

    public String getJSON_lwrq() {
        return JSON_lwrq;
    }

    public void setJSON_lwrq(String JSON_lwrq) {
        this.JSON_lwrq = JSON_lwrq;
    }

    public String getJSON_lwdw() {
        return JSON_lwdw;
    }

    public void setJSON_lwdw(String JSON_lwdw) {
        this.JSON_lwdw = JSON_lwdw;
    }

    public String getJSON_xdhfsj() {
        return JSON_xdhfsj;
    }

    public void setJSON_xdhfsj(String JSON_xdhfsj) {
        this.JSON_xdhfsj = JSON_xdhfsj;
    }

    public String getJSON_spld() {
        return JSON_spld;
    }

    public void setJSON_spld(String JSON_spld) {
        this.JSON_spld = JSON_spld;
    }

    public String getJSON_lxdh() {
        return JSON_lxdh;
    }

    public void setJSON_lxdh(String JSON_lxdh) {
        this.JSON_lxdh = JSON_lxdh;
    }

    public String getJSON_lxdz() {
        return JSON_lxdz;
    }

    public void setJSON_lxdz(String JSON_lxdz) {
        this.JSON_lxdz = JSON_lxdz;
    }

    public String getJSON_jbsx() {
        return JSON_jbsx;
    }

    public void setJSON_jbsx(String JSON_jbsx) {
        this.JSON_jbsx = JSON_jbsx;
    }

    public String getJSON_jb() {
        return JSON_jb;
    }

    public void setJSON_jb(String JSON_jb) {
        this.JSON_jb = JSON_jb;
    }

    /**
     * Independent of JSON_loginid: the constructor fills this from its seventeenth argument and
     * JSON_loginid from its fourth, and nothing keeps the two in step.
     */
    public String getJSON_jbloginid() {
        return JSON_jbloginid;
    }

    public void setJSON_jbloginid(String JSON_jbloginid) {
        this.JSON_jbloginid = JSON_jbloginid;
    }

    public String getJSON_remark() {
        return JSON_remark;
    }

    public void setJSON_remark(String JSON_remark) {
        this.JSON_remark = JSON_remark;
    }

    public String getJSON_posttime() {
        return JSON_posttime;
    }

    public void setJSON_posttime(String JSON_posttime) {
        this.JSON_posttime = JSON_posttime;
    }

    public String getJSON_status() {
        return JSON_status;
    }

    public void setJSON_status(String JSON_status) {
        this.JSON_status = JSON_status;
    }

    public String getJSON_flowguid() {
        return JSON_flowguid;
    }

    /**
     * Replaces the value with no check, so passing null clears it.
     */
    public void setJSON_flowguid(String JSON_flowguid) {
        this.JSON_flowguid = JSON_flowguid;
    }
}
