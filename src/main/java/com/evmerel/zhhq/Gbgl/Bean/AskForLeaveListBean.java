/*
 * A mutable, serializable holder of twenty-three String fields. Callers fill it through one of
 * three constructors, then read or change each field through plain getters and setters. No method
 * validates, converts or derives anything, so every value, including day counts and times, stays
 * exactly the string passed in. Any parsing belongs to whoever reads it. The constructors differ
 * only in which fields they set, and a field a constructor skips stays null until its setter is
 * called.
 */
package com.evmerel.zhhq.Gbgl.Bean;

import java.io.Serializable;

/**
 * The class implements Serializable without an explicit serialVersionUID, so the JVM computes one
 * from the class shape. Adding, removing or renaming a field or constructor changes that value and
 * stops instances serialized earlier from deserializing. The fields are package-private, so
 * classes in this package can read and write them directly without going through the setters.
 */
public class AskForLeaveListBean implements Serializable {
    /**
     * leaveID and leaveSprID are set only by the two longer constructors or by their setters.
     * After the twenty-argument constructor, both stay null.
     */
    String leaveID;
    String leaveSprID;
    /**
     * The capitalised fields (Type, Departid, Days, Start, Expiry, Cancel, ActualDays,
     * ActualStart, ActualExpiry, Reason) are assigned without this. in the constructors and
     * setters. That works only because the parameters start lower-case and so do not shadow them.
     * Renaming a parameter to match its field would turn the assignment into a self-assignment
     * that leaves the field null.
     */
    String Type;
    String loginid;
    String Departid;
    String realName;
    /**
     * Days and ActualDays are strings, not numbers. An empty or non-numeric value is stored as is,
     * and nothing keeps the two consistent with each other or with the start and expiry fields.
     */
    String Days;
    String wcdd;
    String qwmdd;
    String Start;
    String Expiry;
    String posttime;
    String Cancel;
    String ActualDays;
    String ActualStart;
    String ActualExpiry;
    String Reason;
    String extCode;
    String applicationid;
    String ifcj;
    String bh;
    String canceltime;
    /**
     * ifcx is set only by the twenty-three-argument constructor or by setIfcx. The other two
     * constructors leave it null.
     */
    String ifcx;

    /**
     * Sets every field except leaveID, leaveSprID and ifcx, which stay null. The arguments are
     * positional and all of type String, so swapping two of them still compiles. For example,
     * passing expiry before start stores the end value in Start and the start value in Expiry.
     */
    public AskForLeaveListBean(String type, String loginid, String departid, String realName, String days, String wcdd, String qwmdd, String start, String expiry, String posttime, String cancel, String actualDays, String actualStart, String actualExpiry, String reason, String extCode, String applicationid, String ifcj, String bh, String canceltime) {
        Type = type;
        this.loginid = loginid;
        Departid = departid;
        this.realName = realName;
        Days = days;
        this.wcdd = wcdd;
        this.qwmdd = qwmdd;
        Start = start;
        Expiry = expiry;
        this.posttime = posttime;
        Cancel = cancel;
        ActualDays = actualDays;
        ActualStart = actualStart;
        ActualExpiry = actualExpiry;
        Reason = reason;
        this.extCode = extCode;
        this.applicationid = applicationid;
        this.ifcj = ifcj;
        this.bh = bh;
        this.canceltime = canceltime;
    }

    /**
     * Takes the same arguments as the twenty-argument form, with leaveID and leaveSprID added as
     * the first two. ifcx still stays null.
     */
    public AskForLeaveListBean(String leaveID, String leaveSprID, String type, String loginid, String departid, String realName, String days, String wcdd, String qwmdd, String start, String expiry, String posttime, String cancel, String actualDays, String actualStart, String actualExpiry, String reason, String extCode, String applicationid, String ifcj, String bh, String canceltime) {
        this.leaveID = leaveID;
        this.leaveSprID = leaveSprID;
        Type = type;
        this.loginid = loginid;
        Departid = departid;
        this.realName = realName;
        Days = days;
        this.wcdd = wcdd;
        this.qwmdd = qwmdd;
        Start = start;
        Expiry = expiry;
        this.posttime = posttime;
        Cancel = cancel;
        ActualDays = actualDays;
        ActualStart = actualStart;
        ActualExpiry = actualExpiry;
        Reason = reason;
        this.extCode = extCode;
        this.applicationid = applicationid;
        this.ifcj = ifcj;
        this.bh = bh;
        this.canceltime = canceltime;
    }

    /**
     * The only constructor that sets all twenty-three fields. ifcx is the last argument.
     */
    public AskForLeaveListBean(String leaveID, String leaveSprID, String type, String loginid, String departid, String realName, String days, String wcdd, String qwmdd, String start, String expiry, String posttime, String cancel, String actualDays, String actualStart, String actualExpiry, String reason, String extCode, String applicationid, String ifcj, String bh, String canceltime, String ifcx) {
        this.leaveID = leaveID;
        this.leaveSprID = leaveSprID;
        Type = type;
        this.loginid = loginid;
        Departid = departid;
        this.realName = realName;
        Days = days;
        this.wcdd = wcdd;
        this.qwmdd = qwmdd;
        Start = start;
        Expiry = expiry;
        this.posttime = posttime;
        Cancel = cancel;
        ActualDays = actualDays;
        ActualStart = actualStart;
        ActualExpiry = actualExpiry;
        Reason = reason;
        this.extCode = extCode;
        this.applicationid = applicationid;
        this.ifcj = ifcj;
        this.bh = bh;
        this.canceltime = canceltime;
        this.ifcx = ifcx;
    }

    /**
     * Each getter returns the stored reference unchanged, so a field that was never set returns
     * null rather than an empty string.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getDepartid() {
        return Departid;
    }

    public void setDepartid(String departid) {
        Departid = departid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getWcdd() {
        return wcdd;
    }

    public void setWcdd(String wcdd) {
        this.wcdd = wcdd;
    }

    public String getQwmdd() {
        return qwmdd;
    }

    public void setQwmdd(String qwmdd) {
        this.qwmdd = qwmdd;
    }

    public String getStart() {
        return Start;
    }

    public void setStart(String start) {
        Start = start;
    }

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getCancel() {
        return Cancel;
    }

    public void setCancel(String cancel) {
        Cancel = cancel;
    }

    public String getActualDays() {
        return ActualDays;
    }

    public void setActualDays(String actualDays) {
        ActualDays = actualDays;
    }

    public String getActualStart() {
        return ActualStart;
    }

    public void setActualStart(String actualStart) {
        ActualStart = actualStart;
    }

    public String getActualExpiry() {
        return ActualExpiry;
    }

    public void setActualExpiry(String actualExpiry) {
        ActualExpiry = actualExpiry;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getExtCode() {
        return extCode;
    }

    public void setExtCode(String extCode) {
        this.extCode = extCode;
    }

    public String getApplicationid() {
        return applicationid;
    }

    public void setApplicationid(String applicationid) {
        this.applicationid = applicationid;
    }

    public String getIfcj() {
        return ifcj;
    }

    public void setIfcj(String ifcj) {
        this.ifcj = ifcj;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }

    public String getLeaveID() {
        return leaveID;
    }

    public void setLeaveID(String leaveID) {
        this.leaveID = leaveID;
    }

    public String getLeaveSprID() {
        return leaveSprID;
    }

    public void setLeaveSprID(String leaveSprID) {
        this.leaveSprID = leaveSprID;
    }

    public String getIfcx() {
        return ifcx;
    }

    public void setIfcx(String ifcx) {
        this.ifcx = ifcx;
    }
}
