/*
 * Represents one entry in a patrol's process list, such as an instruction or reply. It holds
 * identifiers linking it to a parent record, instruction types, sender, content, sign-off status,
 * units, post time, attached file data, and lists of earlier photo paths and names. Every scalar
 * is a String and the three lists are held by reference; nothing is validated or derived, and each
 * field is null until set. The class is Serializable and no field is transient, so serialization
 * succeeds only if each List object stored here is itself serializable.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡查信息巡查详情列表数据实体类
 */

public class HdXcProcessDetailBean implements Serializable {

    /**
     * 编号(父)
     */
    private String bh;
    /**
     * 编号1
     */
    private String bh1;
    /**
     * id
     */
    private String id;
    /**
     * 指示类型1
     */
    private String oType1;
    /**
     * 指示类型2
     */
    private String oType2;
    /**
     * 承接事项
     */
    private String clsx;
    /**
     * 发送人id
     */
    private String sendPeopleID;
    /**
     * 发送人名字
     */
    private String sendPeople;
    /**
     * 内容
     */
    private String content;
    /**
     * 父ID
     */
    private String pid;
    /**
     * 签收与否
     */
    private String checkStatus;

    /**
     * 主表单位
     */
    private String zbdw;

    /**
     * 子表单位
     */
    private String xbdw;

    /**
     * 回复指示时间
     */
    private String posttime;
    /**
     * Only getA and setA use this String; no other member reads it.
     */
    private String a;
    /**
     * 文件名称
     */
    private String filesName;
    /**
     * 文件路径
     */
    private String filesPath;
    /**
     * 是否更新
     */
    private String updateResult;

    /**
     * oldPhotoPathList
     */
    private List<String> oldPhotoPathList;
    /**
     * oldPhotoNameList
     */
    private List<String> oldPhotoNameList;
    /**
     * dataList
     */
    private List<String> dataList;
    /**
     * bh, bh1, id and pid are independent Strings, and nothing here links pid to the record it
     * names.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors keep the field's lowercase first letter (getoType1, setoType1), so callers
     * must use those exact names.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getZbdw() {
        return zbdw;
    }

    public void setZbdw(String zbdw) {
        this.zbdw = zbdw;
    }

    public String getXbdw() {
        return xbdw;
    }

    public void setXbdw(String xbdw) {
        this.xbdw = xbdw;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    /**
     * filesName and filesPath are single Strings kept apart from the photo lists below, and
     * nothing ties them to those lists.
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

    public void setFilesPath(String filesPath) {
        this.filesPath = filesPath;
    }

    /**
     * updateResult is a free-form String; the class does not restrict it to any set of values.
     */
    public String getUpdateResult() {
        return updateResult;
    }

    public void setUpdateResult(String updateResult) {
        this.updateResult = updateResult;
    }

    /**
     * The getter returns the stored list itself, so a caller that adds to it changes this bean.
     * Path and name lists are set separately and nothing enforces equal length, so code pairing
     * them by index (e.g. path 2 with name 2) must check both sizes first.
     */
    public List<String> getOldPhotoPathList() {
        return oldPhotoPathList;
    }

    public void setOldPhotoPathList(List<String> oldPhotoPathList) {
        this.oldPhotoPathList = oldPhotoPathList;
    }

    public List<String> getOldPhotoNameList() {
        return oldPhotoNameList;
    }

    public void setOldPhotoNameList(List<String> oldPhotoNameList) {
        this.oldPhotoNameList = oldPhotoNameList;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
