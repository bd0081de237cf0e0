/*
 * Holds nineteen string values in a mutable, serializable object with no logic beyond storing and
 * returning them. The only constructor takes all nineteen in a fixed order and copies each into
 * the field of the same name; setters may later replace single values. Nothing is parsed, trimmed
 * or checked, so nulls and empty strings pass through unchanged.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * 公文审批详情Bean类
 */
public class GwspDetailBean implements Serializable {

    /**
     * Fields are package-private, so classes in this package can bypass the getters and setters.
     */
    String JSON_keyinuser;
    String JSON_id;
    String JSON_guidid;
    String JSON_checkguid;//检查单编码
    String JSON_titile;//标题
    String JSON_sliptype;//公单类别
    String JSON_slipno;
    String JSON_checkuser;
    String JSON_checkdate;
    String JSON_actcheckdate;
    String JSON_stepcode;
    String JSON_opercode;
    /**
     * Independent of JSON_guidid; each has its own constructor slot, the third for JSON_guidid and
     * the thirteenth for this one.
     */
    String JSON_pguidid;
    String JSON_viewyn;
    /**
     * Kept as a plain String, not a URL object, so no format check happens when it is set.
     */
    String JSON_sliptempurl;//Slip_Temp_URL
    String JSON_slipdesc;
    String JSON_username;
    String JSON_nownodename;
    /**
     * A separate field from JSON_checkguid: the constructor fills JSON_checkguid from its fourth
     * argument and this one from its nineteenth, and nothing links the two.
     */
    String JSON_checkguidid;

    /**
     * All parameters are Strings and bind to fields only by position, so a misordered call still
     * compiles; swapping the ninth and tenth arguments, for example, would store the
     * JSON_checkdate value in JSON_actcheckdate. No no-argument constructor is declared, and Java
     * serialization still works because Object, the first non-serializable superclass, has one.
     */
    public GwspDetailBean(String JSON_keyinuser,
                          String JSON_id,
                          String JSON_guidid,
                          String JSON_checkguid,
                          String JSON_titile,
                          String JSON_sliptype,
                          String JSON_slipno,
                          String JSON_checkuser,
                          String JSON_checkdate,
                          String JSON_actcheckdate,
                          String JSON_stepcode,
                          String JSON_opercode,
                          String JSON_pguidid,
                          String JSON_viewyn,
                          String JSON_sliptempurl,
                          String JSON_slipdesc,
                          String JSON_username,
                          String JSON_nownodename,
                          String JSON_checkguidid) {
        this.JSON_keyinuser = JSON_keyinuser;
        this.JSON_id = JSON_id;
        this.JSON_guidid = JSON_guidid;
        this.JSON_checkguid = JSON_checkguid;
        this.JSON_titile = JSON_titile;
        this.JSON_sliptype = JSON_sliptype;
        this.JSON_slipno = JSON_slipno;
        this.JSON_checkuser = JSON_checkuser;
        this.JSON_checkdate = JSON_checkdate;
        this.JSON_actcheckdate = JSON_actcheckdate;
        this.JSON_stepcode = JSON_stepcode;
        this.JSON_opercode = JSON_opercode;
        this.JSON_pguidid = JSON_pguidid;
        this.JSON_viewyn = JSON_viewyn;
        this.JSON_sliptempurl = JSON_sliptempurl;
        this.JSON_slipdesc = JSON_slipdesc;
        this.JSON_username = JSON_username;
        this.JSON_nownodename = JSON_nownodename;
        this.JSON_checkguidid = JSON_checkguidid;
    }

    public String getJSON_keyinuser() {
        return JSON_keyinuser;
    }

    public void setJSON_keyinuser(String JSON_keyinuser) {
        this.JSON_keyinuser = JSON_keyinuser;
    }

    public String getJSON_id() {
        return JSON_id;
    }

    public void setJSON_id(String JSON_id) {
        this.JSON_id = JSON_id;
    }

    public String getJSON_guidid() {
        return JSON_guidid;
    }

    public void setJSON_guidid(String JSON_guidid) {
        this.JSON_guidid = JSON_guidid;
    }

    public String getJSON_checkguid() {
        return JSON_checkguid;
    }

    public void setJSON_checkguid(String JSON_checkguid) {
        this.JSON_checkguid = JSON_checkguid;
    }

    /**
     * Accessors keep the field's spelling, so the JavaBeans property name is JSON_titile; tools
     * that map by property name must use that exact spelling.
     */
    public String getJSON_titile() {
        return JSON_titile;
    }

    public void setJSON_titile(String JSON_titile) {
        this.JSON_titile = JSON_titile;
    }

    public String getJSON_sliptype() {
        return JSON_sliptype;
    }

    public void setJSON_sliptype(String JSON_sliptype) {
        this.JSON_sliptype = JSON_sliptype;
    }

    public String getJSON_slipno() {
        return JSON_slipno;
    }

    public void setJSON_slipno(String JSON_slipno) {
        this.JSON_slipno = JSON_slipno;
    }

    public String getJSON_checkuser() {
        return JSON_checkuser;
    }

    public void setJSON_checkuser(String JSON_checkuser) {
        this.JSON_checkuser = JSON_checkuser;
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

    public String getJSON_pguidid() {
        return JSON_pguidid;
    }

    public void setJSON_pguidid(String JSON_pguidid) {
        this.JSON_pguidid = JSON_pguidid;
    }

    /**
     * Returns the raw stored text with no conversion to another type.
     */
    public String getJSON_viewyn() {
        return JSON_viewyn;
    }

    public void setJSON_viewyn(String JSON_viewyn) {
        this.JSON_viewyn = JSON_viewyn;
    }

    public String getJSON_sliptempurl() {
        return JSON_sliptempurl;
    }

    public void setJSON_sliptempurl(String JSON_sliptempurl) {
        this.JSON_sliptempurl = JSON_sliptempurl;
    }

    public String getJSON_slipdesc() {
        return JSON_slipdesc;
    }

    public void setJSON_slipdesc(String JSON_slipdesc) {
        this.JSON_slipdesc = JSON_slipdesc;
    }

    public String getJSON_username() {
        return JSON_username;
    }

    public void setJSON_username(String JSON_username) {
        this.JSON_username = JSON_username;
    }

    public String getJSON_nownodename() {
        return JSON_nownodename;
    }

    public void setJSON_nownodename(String JSON_nownodename) {
        this.JSON_nownodename = JSON_nownodename;
    }

    public String getJSON_checkguidid() {
        return JSON_checkguidid;
    }

    /**
     * With no serialVersionUID declared, the JVM-computed id changes whenever fields are added or
     * removed, and instances serialized before the change stop loading.
     */
    public void setJSON_checkguidid(String JSON_checkguidid) {
        this.JSON_checkguidid = JSON_checkguidid;
    }
}
