/*
 * Holds eighteen string values as a serializable, mutable object that only stores and returns
 * them. The only way to build one is the eighteen-argument constructor, which copies each argument
 * into the field of the same name; setters can later replace single values. No value is checked,
 * parsed or trimmed, so every value stays in whatever text form the caller supplied, and nulls
 * pass through.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * 审核痕迹Bean
 */
public class CheckMarkBean implements Serializable {

    /**
     * Fields are package-private, so other classes in this package can read or overwrite them
     * without going through the accessors.
     */
    String JSON_id;//审核序号
    String JSON_checkguid;//检查编码
    String JSON_flowid;//流程编码
    String JSON_checkuser;//审核人
    /**
     * Kept apart from JSON_checkuser and filled from the fifth constructor argument, directly
     * after it; both are plain Strings, so swapping the two in a call compiles without warning.
     */
    String JSON_actcheckuser;
    String JSON_checkdate;//审核日期
    /**
     * Separate from JSON_checkdate; as a String it carries no date type, so ordering or comparing
     * the two requires parsing the text first.
     */
    String JSON_actcheckdate;
    String JSON_stepcode;//Step Code
    String JSON_opercode;//Oper Code
    String JSON_checkmark;//审核意见
    String JSON_actusername;
    String JSON_username;//审核人名称
    String JSON_slipno;//单号
    String JSON_readcode;
    String JSON_status;
    String JSON_viewyn;
    String JSON_statusdesc;//Status Desc
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and instances serialized before such a change no
     * longer deserialize.
     */
    String JSON_sliptype;//Slip Type

    /**
     * All eighteen parameters are Strings, so the compiler cannot catch a misordered call;
     * position is the only link to a field, e.g. the tenth argument becomes JSON_checkmark and the
     * twelfth JSON_username. Java serialization needs no no-argument constructor here, because the
     * first non-serializable superclass is Object.
     */
    public CheckMarkBean(String JSON_id, String JSON_checkguid, String JSON_flowid, String JSON_checkuser, String JSON_actcheckuser, String JSON_checkdate, String JSON_actcheckdate, String JSON_stepcode, String JSON_opercode, String JSON_checkmark, String JSON_actusername, String JSON_username, String JSON_slipno, String JSON_readcode, String JSON_status, String JSON_viewyn, String JSON_statusdesc, String JSON_sliptype) {
        this.JSON_id = JSON_id;
        this.JSON_checkguid = JSON_checkguid;
        this.JSON_flowid = JSON_flowid;
        this.JSON_checkuser = JSON_checkuser;
        this.JSON_actcheckuser = JSON_actcheckuser;
        this.JSON_checkdate = JSON_checkdate;
        this.JSON_actcheckdate = JSON_actcheckdate;
        this.JSON_stepcode = JSON_stepcode;
        this.JSON_opercode = JSON_opercode;
        this.JSON_checkmark = JSON_checkmark;
        this.JSON_actusername = JSON_actusername;
        this.JSON_username = JSON_username;
        this.JSON_slipno = JSON_slipno;
        this.JSON_readcode = JSON_readcode;
        this.JSON_status = JSON_status;
        this.JSON_viewyn = JSON_viewyn;
        this.JSON_statusdesc = JSON_statusdesc;
        this.JSON_sliptype = JSON_sliptype;
    }

    /**
     * Getters return the stored reference as is; since String is immutable, callers cannot change
     * the bean through a returned value.
     */
    public String getJSON_id() {
        return JSON_id;
    }

    public void setJSON_id(String JSON_id) {
        this.JSON_id = JSON_id;
    }

    public String getJSON_checkguid() {
        return JSON_checkguid;
    }

    public void setJSON_checkguid(String JSON_checkguid) {
        this.JSON_checkguid = JSON_checkguid;
    }

    public String getJSON_flowid() {
        return JSON_flowid;
    }

    public void setJSON_flowid(String JSON_flowid) {
        this.JSON_flowid = JSON_flowid;
    }

    public String getJSON_checkuser() {
        return JSON_checkuser;
    }

    public void setJSON_checkuser(String JSON_checkuser) {
        this.JSON_checkuser = JSON_checkuser;
    }

    public String getJSON_actcheckuser() {
        return JSON_actcheckuser;
    }

    public void setJSON_actcheckuser(String JSON_actcheckuser) {
        this.JSON_actcheckuser = JSON_actcheckuser;
    }

    public String getJSON_checkdate() {
        return JSON_checkdate;
    }

    public void setJSON_checkdate(String JSON_checkdate) {
        this.JSON_checkdate = JSON_checkdate;
    }

    public String getJSON_actcheckdate() {
        return JSON_actcheckdate;
    }

    public void setJSON_actcheckdate(String JSON_actcheckdate) {
        this.JSON_actcheckdate = JSON_actcheckdate;
    }

    public String getJSON_stepcode() {
        return JSON_stepcode;
    }

    public void setJSON_stepcode(String JSON_stepcode) {
        this.JSON_stepcode = JSON_stepcode;
    }

    public String getJSON_opercode() {
        return JSON_opercode;
    }

    public void setJSON_opercode(String JSON_opercode) {
        this.JSON_opercode = JSON_opercode;
    }

    public String getJSON_checkmark() {
        return JSON_checkmark;
    }

    /**
     * Setters overwrite without validation; passing null erases the earlier value rather than
     * being ignored.
     */
    public void setJSON_checkmark(String JSON_checkmark) {
        this.JSON_checkmark = JSON_checkmark;
    }

    public String getJSON_actusername() {
        return JSON_actusername;
    }

    public void setJSON_actusername(String JSON_actusername) {
        this.JSON_actusername = JSON_actusername;
    }

    public String getJSON_username() {
        return JSON_username;
    }

    public void setJSON_username(String JSON_username) {
        this.JSON_username = JSON_username;
    }

    public String getJSON_slipno() {
        return JSON_slipno;
    }

    public void setJSON_slipno(String JSON_slipno) {
        this.JSON_slipno = JSON_slipno;
    }

    public String getJSON_readcode() {
        return JSON_readcode;
    }

    public void setJSON_readcode(String JSON_readcode) {
        this.JSON_readcode = JSON_readcode;
    }

    public String getJSON_status() {
        return JSON_status;
    }

    public void setJSON_status(String JSON_status) {
        this.JSON_status = JSON_status;
    }

    public String getJSON_viewyn() {
        return JSON_viewyn;
    }

    public void setJSON_viewyn(String JSON_viewyn) {
        this.JSON_viewyn = JSON_viewyn;
    }

    public String getJSON_statusdesc() {
        return JSON_statusdesc;
    }

    public void setJSON_statusdesc(String JSON_statusdesc) {
        this.JSON_statusdesc = JSON_statusdesc;
    }

    public String getJSON_sliptype() {
        return JSON_sliptype;
    }

    public void setJSON_sliptype(String JSON_sliptype) {
        this.JSON_sliptype = JSON_sliptype;
    }
}
