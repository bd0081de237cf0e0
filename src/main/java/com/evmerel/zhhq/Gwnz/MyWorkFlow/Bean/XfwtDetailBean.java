/*
 * Holds one record of thirty String fields as a plain mutable, serializable bean with no logic of
 * its own. The single constructor sets every field positionally. Each getter and setter pair reads
 * or replaces one field with no checks, so nulls and empty strings pass straight through.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * removing a field or method changes it, and bytes written by the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class XfwtDetailBean implements Serializable {
    /**
     * Every field below has package-private access, so classes in the same package can read or
     * overwrite it directly and skip the setters.
     */
    String JSON_id;//编码
    String JSON_bh;//标题
    String JSON_slipno;//填表人工号
    String JSON_loginid;//填表人ID
    String JSON_realname;//填表人
    String JSON_depart;//填表所在科室
    String JSON_num1;//填表人编码
    String JSON_num2;//来电院区
    String JSON_lwrq;//来访日期
    String JSON_lwdw;//来访单位
    String JSON_xdhfsj;//限当天回复时间
    String JSON_spld;//单位领导
    String JSON_lxdh;//联系电话
    String JSON_lxdz;//联系地址
    String JSON_jbsx;//经办事项
    String JSON_jb;//已转经办人，保存的是JSON_loginid
    String JSON_sy;//缘由
    String JSON_xm;//当事人
    String JSON_xb;//性别
    /**
     * Age and visit count are held as Strings like everything else. Any arithmetic on them needs
     * parsing by the caller, which must handle null, empty or non-numeric text.
     */
    String JSON_nl;//年龄
    String JSON_sf;//身份
    String JSON_dwzz;//单位/职责
    String JSON_xfsj;//信访时间
    String JSON_xfcs;//信访次数
    String JSON_remark;//备注
    String JSON_posttime;//发送时间
    String JSON_status;//状态
    String JSON_flowguid;//所关联单据的流程
    /**
     * JSON_ldzs and JSON_nbyj are declared after JSON_flowguid, and the constructor takes them in
     * that same trailing position.
     */
    String JSON_ldzs;//领导批示-拿的是loginid
    String JSON_nbyj;//内部依据


    /**
     * Thirty positional String parameters follow the field order. The first sixteen, through
     * JSON_jb, match XjcljbdDetailBean, and after that the two classes diverge. Call code copied
     * between them must be rechecked, since a shifted argument still compiles and lands in the
     * wrong field. Nothing is validated.
     */
    public XfwtDetailBean(String JSON_id, String JSON_bh, String JSON_slipno, String JSON_loginid, String JSON_realname, String JSON_depart, String JSON_num1, String JSON_num2, String JSON_lwrq, String JSON_lwdw, String JSON_xdhfsj, String JSON_spld, String JSON_lxdh, String JSON_lxdz, String JSON_jbsx, String JSON_jb, String JSON_sy, String JSON_xm, String JSON_xb, String JSON_nl, String JSON_sf, String JSON_dwzz, String JSON_xfsj, String JSON_xfcs, String JSON_remark, String JSON_posttime, String JSON_status, String JSON_flowguid, String JSON_ldzs, String JSON_nbyj) {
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
        this.JSON_sy = JSON_sy;
        this.JSON_xm = JSON_xm;
        this.JSON_xb = JSON_xb;
        this.JSON_nl = JSON_nl;
        this.JSON_sf = JSON_sf;
        this.JSON_dwzz = JSON_dwzz;
        this.JSON_xfsj = JSON_xfsj;
        this.JSON_xfcs = JSON_xfcs;
        this.JSON_remark = JSON_remark;
        this.JSON_posttime = JSON_posttime;
        this.JSON_status = JSON_status;
        this.JSON_flowguid = JSON_flowguid;
        this.JSON_ldzs = JSON_ldzs;
        this.JSON_nbyj = JSON_nbyj;
    }

    /**
     * Getters return the stored reference unchanged, null included.
     */
    public String getJSON_id() {
        return JSON_id;
    }

    /**
     * Setters overwrite without checks or synchronization, so a shared instance needs outside
     * locking if several threads touch it.
     */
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

    /**
     * JSON_jb is returned exactly as given. The class does no lookup or conversion of the
     * identifier it holds.
     */
    public String getJSON_jb() {
        return JSON_jb;
    }

    public void setJSON_jb(String JSON_jb) {
        this.JSON_jb = JSON_jb;
    }

    public String getJSON_sy() {
        return JSON_sy;
    }

    public void setJSON_sy(String JSON_sy) {
        this.JSON_sy = JSON_sy;
    }

    public String getJSON_xm() {
        return JSON_xm;
    }

    public void setJSON_xm(String JSON_xm) {
        this.JSON_xm = JSON_xm;
    }

    public String getJSON_xb() {
        return JSON_xb;
    }

    public void setJSON_xb(String JSON_xb) {
        this.JSON_xb = JSON_xb;
    }

    public String getJSON_nl() {
        return JSON_nl;
    }

    public void setJSON_nl(String JSON_nl) {
        this.JSON_nl = JSON_nl;
    }

    public String getJSON_sf() {
        return JSON_sf;
    }

    public void setJSON_sf(String JSON_sf) {
        this.JSON_sf = JSON_sf;
    }

    public String getJSON_dwzz() {
        return JSON_dwzz;
    }

    public void setJSON_dwzz(String JSON_dwzz) {
        this.JSON_dwzz = JSON_dwzz;
    }

    public String getJSON_xfsj() {
        return JSON_xfsj;
    }

    public void setJSON_xfsj(String JSON_xfsj) {
        this.JSON_xfsj = JSON_xfsj;
    }

    /**
     * The visit count comes back as the same String that was stored, not as a number.
     */
    public String getJSON_xfcs() {
        return JSON_xfcs;
    }

    public void setJSON_xfcs(String JSON_xfcs) {
        this.JSON_xfcs = JSON_xfcs;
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

    public void setJSON_flowguid(String JSON_flowguid) {
        this.JSON_flowguid = JSON_flowguid;
    }

    /**
     * JSON_ldzs is returned as stored, with no lookup of the identifiers it holds.
     */
    public String getJSON_ldzs() {
        return JSON_ldzs;
    }

    public void setJSON_ldzs(String JSON_ldzs) {
        this.JSON_ldzs = JSON_ldzs;
    }

    /**
     * JSON_nbyj is the last of the thirty fields and has plain accessors like the rest.
     */
    public String getJSON_nbyj() {
        return JSON_nbyj;
    }

    public void setJSON_nbyj(String JSON_nbyj) {
        this.JSON_nbyj = JSON_nbyj;
    }
}
