/*
 * Holds one row of the patrol summary list: number, river chief, patrol time, topic, responsible
 * and cooperating units with ids, overdue and evaluation flags, resolution state, deadline, issue
 * time and two counts. It stores Strings only and has no logic. Unlike HdXcQfSimpleDetailBean, it
 * does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.evmerel.zhhq.Hzz.Bean;

/**
 * 巡查信息巡查简洁界面列表数据实体类
 */

public class HdXcSimpleDetailBean {
    /**
     * 编号
     */
    private String bh;
    /**
     * hz_name
     */
    private String hzName;
    /**
     * 巡查时间
     */
    private String xcTime;
    /**
     * 主题
     */
    private String title;
    /**
     * 聚焦领域
     */

    private String fgld;
    /**
     * 责任单位
     */
    private String zbdw;

    /**
     * 配合单位
     */
    private String xbdw;

    /**
     * 是否超期
     */
    private String ifcj;

    /**
     * 是否评定
     */
    private String ifpd;

    /**
     * 问题解决情况
     */
    private String hdinfo;



    /**
     * 责任单位的单位id
     */
    private String zbdwId;

    /**
     * 配合单位id
     */
    private String xbdwId;

    /**
     * 承接事项
     */
    private String clsx;

    /**
     * 签发时间
     */
    private String qfsj;
    /**
     * 回复指示个数
     */
    private String num1;
    /**
     * 协办个数
     */
    private String num2;

    /**
     * Only getA and setA use this String.
     */
    private String a;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    public String getXcTime() {
        return xcTime;
    }

    public void setXcTime(String xcTime) {
        this.xcTime = xcTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFgld() {
        return fgld;
    }

    public void setFgld(String fgld) {
        this.fgld = fgld;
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

    /**
     * ifcj and ifpd are String flags, so compare them as text, and expect null until their setters
     * run.
     */
    public String getIfcj() {
        return ifcj;
    }

    public void setIfcj(String ifcj) {
        this.ifcj = ifcj;
    }

    public String getIfpd() {
        return ifpd;
    }

    public void setIfpd(String ifpd) {
        this.ifpd = ifpd;
    }

    /**
     * The field is hdinfo with a lowercase i, so its accessors are getHdinfo and setHdinfo, not
     * the getHdInfo used by HdXcDetailBean.
     */
    public String getHdinfo() {
        return hdinfo;
    }

    public void setHdinfo(String hdinfo) {
        this.hdinfo = hdinfo;
    }

    /**
     * zbdwId and xbdwId sit beside the unit names zbdw and xbdw; nothing checks that each id
     * matches its name.
     */
    public String getZbdwId() {
        return zbdwId;
    }

    public void setZbdwId(String zbdwId) {
        this.zbdwId = zbdwId;
    }

    public String getXbdwId() {
        return xbdwId;
    }

    public void setXbdwId(String xbdwId) {
        this.xbdwId = xbdwId;
    }

    public String getClsx() {
        return clsx;
    }

    public void setClsx(String clsx) {
        this.clsx = clsx;
    }

    public String getQfsj() {
        return qfsj;
    }

    public void setQfsj(String qfsj) {
        this.qfsj = qfsj;
    }

    /**
     * num1 and num2 are counts held as text, e.g. "2", so parse them before adding; parsing null
     * or blank throws.
     */
    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
