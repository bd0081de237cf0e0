/*
 * A serializable holder for one record, made only of String fields, filled through a 26-argument
 * constructor and read or changed through plain get/set pairs. The constructor sets every field
 * except filesName and filesPath, which stay null until their setters are called. Fields are
 * package-private, so classes in this package can read or write them directly as well as through
 * the accessors. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding, removing or retyping a field makes previously serialized instances unreadable.
 */
package com.evmerel.zhhq.EnvironmentManage.Bean;

import java.io.Serializable;

public class EnvironmentManageDetailBean implements Serializable {
    /**
     * All fields are Strings with no default values, so any field not passed to the constructor or
     * a setter reads back as null.
     */
    String bh;//流水号
    String bh1;//编号
    String filesbh;//批准编号
    String oType1;//事件分类
    String oType2;//隐患性质
    String dj;//等级
    String clsx;//处理时限
    String sendPeopleID;//上报组织人身份证
    String sendPeople;//上报人
    String sendPeoplePhone;//上报人联系电话
    String zbdw;//责任单位信息
    String zbdwID;//责任人身份证号
    String zbdwfzr;//责任人
    String zbdwfzrPhone;//责任人联系电话
    String xbdw;//协办单位信息
    String xbdwID;//协办人身份证号
    String content;//问题隐患
    String content1;//整改要求
    String pid;
    String checkStatus;//处理状态
    String posttime;//上报时间
    String applicationid;
    String extCode;
    String mobile;
    String tag;
    String source;
    /**
     * Only these two fields are left out of the constructor; code that needs them must call
     * setFilesName and setFilesPath after construction.
     */
    String filesName;
    String filesPath;

    /**
     * Arguments are positional and all are String, so swapping two of them still compiles and
     * silently stores each value in the wrong field. The order is the field declaration order from
     * bh through source. No value is checked or trimmed, and null is stored as given.
     */
    public EnvironmentManageDetailBean(String bh, String bh1, String filesbh, String oType1, String oType2
            , String dj, String clsx, String sendPeopleID, String sendPeople, String sendPeoplePhone
            , String zbdw, String zbdwID, String zbdwfzr, String zbdwfzrPhone, String xbdw
            , String xbdwID, String content, String content1, String pid, String checkStatus
            , String posttime, String applicationid, String extCode, String mobile, String tag, String source) {
        this.bh = bh;
        this.bh1 = bh1;
        this.filesbh = filesbh;
        this.oType1 = oType1;
        this.oType2 = oType2;
        this.dj = dj;
        this.clsx = clsx;
        this.sendPeopleID = sendPeopleID;
        this.sendPeople = sendPeople;
        this.sendPeoplePhone = sendPeoplePhone;
        this.zbdw = zbdw;
        this.zbdwID = zbdwID;
        this.zbdwfzr = zbdwfzr;
        this.zbdwfzrPhone = zbdwfzrPhone;
        this.xbdw = xbdw;
        this.xbdwID = xbdwID;
        this.content = content;
        this.content1 = content1;
        this.pid = pid;
        this.checkStatus = checkStatus;
        this.posttime = posttime;
        this.applicationid = applicationid;
        this.extCode = extCode;
        this.mobile = mobile;
        this.tag = tag;
        this.source = source;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getBh1() {
        return bh1;
    }

    public void setBh1(String bh1) {
        this.bh1 = bh1;
    }

    public String getFilesbh() {
        return filesbh;
    }

    public void setFilesbh(String filesbh) {
        this.filesbh = filesbh;
    }

    /**
     * The accessor keeps the lowercase letter after get, matching the field name as written;
     * renaming it changes the property name that reflection-based tools derive from it.
     */
    public String getoType1() {
        return oType1;
    }

    public void setoType1(String oType1) {
        this.oType1 = oType1;
    }

    public String getoType2() {
        return oType2;
    }

    public void setoType2(String oType2) {
        this.oType2 = oType2;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getClsx() {
        return clsx;
    }

    public void setClsx(String clsx) {
        this.clsx = clsx;
    }

    public String getSendPeopleID() {
        return sendPeopleID;
    }

    public void setSendPeopleID(String sendPeopleID) {
        this.sendPeopleID = sendPeopleID;
    }

    public String getSendPeople() {
        return sendPeople;
    }

    public void setSendPeople(String sendPeople) {
        this.sendPeople = sendPeople;
    }

    public String getSendPeoplePhone() {
        return sendPeoplePhone;
    }

    public void setSendPeoplePhone(String sendPeoplePhone) {
        this.sendPeoplePhone = sendPeoplePhone;
    }

    public String getZbdw() {
        return zbdw;
    }

    public void setZbdw(String zbdw) {
        this.zbdw = zbdw;
    }

    public String getZbdwID() {
        return zbdwID;
    }

    public void setZbdwID(String zbdwID) {
        this.zbdwID = zbdwID;
    }

    public String getZbdwfzr() {
        return zbdwfzr;
    }

    public void setZbdwfzr(String zbdwfzr) {
        this.zbdwfzr = zbdwfzr;
    }

    public String getZbdwfzrPhone() {
        return zbdwfzrPhone;
    }

    public void setZbdwfzrPhone(String zbdwfzrPhone) {
        this.zbdwfzrPhone = zbdwfzrPhone;
    }

    public String getXbdw() {
        return xbdw;
    }

    public void setXbdw(String xbdw) {
        this.xbdw = xbdw;
    }

    public String getXbdwID() {
        return xbdwID;
    }

    public void setXbdwID(String xbdwID) {
        this.xbdwID = xbdwID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    /**
     * pid, applicationid, extCode, mobile, tag and source carry no inline comment; their meaning
     * comes only from the code that fills them.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * checkStatus is a free-form String, so this class enforces no fixed set of status values.
     */
    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getApplicationid() {
        return applicationid;
    }

    public void setApplicationid(String applicationid) {
        this.applicationid = applicationid;
    }

    public String getExtCode() {
        return extCode;
    }

    public void setExtCode(String extCode) {
        this.extCode = extCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns null unless setFilesName has been called, because the constructor never assigns this
     * field.
     */
    public String getFilesName() {
        return filesName;
    }

    public void setFilesName(String filesName) {
        this.filesName = filesName;
    }

    public String getFilesPath() {
        return filesPath;
    }

    /**
     * Any String or null is accepted; nothing ties filesPath to filesName, so callers must keep
     * the two consistent.
     */
    public void setFilesPath(String filesPath) {
        this.filesPath = filesPath;
    }
}
