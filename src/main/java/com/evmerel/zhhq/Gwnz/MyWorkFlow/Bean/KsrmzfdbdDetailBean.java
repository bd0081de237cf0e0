/*
 * Holds one record of twenty-one String fields as a plain mutable bean with no logic of its own.
 * The single constructor fills every field in one positional call. Each getter and setter pair
 * then reads or replaces one field with no checks, so nulls and empty strings pass straight
 * through. Unlike XfwtDetailBean and XjcljbdDetailBean in this package, the class does not
 * implement Serializable.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

public class KsrmzfdbdDetailBean {
    /**
     * Every field below has package-private access, so any class in the same package can read or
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
    String JSON_spldloginid;//领导工号
    String JSON_jbsx;//经办事项
    String JSON_jbyj;//经办要求
    /**
     * JSON_jb and JSON_jbloginid are separate fields filled from separate constructor arguments.
     * Nothing here keeps them in agreement, so a caller that changes one must update the other
     * itself.
     */
    String JSON_jb;//经办人直接拿JSON的loginid
    String JSON_jbloginid;//经办人

    String JSON_remark;//备注
    String JSON_posttime;//发送时间
    String JSON_status;//状态
    String JSON_flowguid;//所关联单据的流程


    /**
     * All twenty-one parameters are Strings, given in the same order as the field declarations.
     * Passing two arguments in the wrong order still compiles and silently stores each value in
     * the wrong field, so callers must follow this exact order. No argument is checked, trimmed or
     * defaulted.
     */
    public KsrmzfdbdDetailBean(String JSON_id, String JSON_bh, String JSON_slipno, String JSON_loginid, String JSON_realname, String JSON_depart, String JSON_num1, String JSON_num2, String JSON_lwrq, String JSON_lwdw, String JSON_xdhfsj, String JSON_spld, String JSON_spldloginid, String JSON_jbsx, String JSON_jbyj, String JSON_jb, String JSON_jbloginid, String JSON_remark, String JSON_posttime, String JSON_status, String JSON_flowguid) {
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
        this.JSON_spldloginid = JSON_spldloginid;
        this.JSON_jbsx = JSON_jbsx;
        this.JSON_jbyj = JSON_jbyj;
        this.JSON_jb = JSON_jb;
        this.JSON_jbloginid = JSON_jbloginid;
        this.JSON_remark = JSON_remark;
        this.JSON_posttime = JSON_posttime;
        this.JSON_status = JSON_status;
        this.JSON_flowguid = JSON_flowguid;
    }

    /**
     * Getters return the stored reference as is, which is null whenever the constructor or a
     * setter was given null.
     */
    public String getJSON_id() {
        return JSON_id;
    }

    /**
     * Setters replace the value without validation. The object is mutable and unsynchronized, so
     * an instance shared between threads needs outside locking.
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

    /**
     * Values such as JSON_num2, JSON_lwrq and JSON_xdhfsj stay raw Strings. Any date, time or
     * number parsing happens in the caller, and no format is enforced here.
     */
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

    /**
     * JSON_spldloginid is stored apart from JSON_spld, and this class does not keep the two in
     * step.
     */
    public String getJSON_spldloginid() {
        return JSON_spldloginid;
    }

    public void setJSON_spldloginid(String JSON_spldloginid) {
        this.JSON_spldloginid = JSON_spldloginid;
    }

    public String getJSON_jbsx() {
        return JSON_jbsx;
    }

    public void setJSON_jbsx(String JSON_jbsx) {
        this.JSON_jbsx = JSON_jbsx;
    }

    public String getJSON_jbyj() {
        return JSON_jbyj;
    }

    public void setJSON_jbyj(String JSON_jbyj) {
        this.JSON_jbyj = JSON_jbyj;
    }

    public String getJSON_jb() {
        return JSON_jb;
    }

    public void setJSON_jb(String JSON_jb) {
        this.JSON_jb = JSON_jb;
    }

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

    /**
     * JSON_flowguid is returned exactly as stored, and no link to any flow is checked here.
     */
    public String getJSON_flowguid() {
        return JSON_flowguid;
    }

    public void setJSON_flowguid(String JSON_flowguid) {
        this.JSON_flowguid = JSON_flowguid;
    }
}
