/*
 * Holds one row of the patrol sign-off summary list: number, row position, title, leader, lead and
 * assisting units with their ids, issue time, deadline, overdue state, river chief, patrol time
 * and two counters. All values are Strings with plain accessors, and the class is Serializable. No
 * field is computed from another, so overdue state and counts are never derived here.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.io.Serializable;

/**
 * 巡查信息巡查签发简洁界面列表数据实体类
 */

public class HdXcQfSimpleDetailBean implements Serializable {

    /**
     * 编号
     */
    private String bh;
    /**
     * 序号
     */
    private String rn;
    /**
     * 事项
     */
    private String title;
    /**
     * 副县级领导
     */
    private String fgld;
    /**
     * 主办单位
     */
    private String zbdw;
    /**
     * 协办单位
     */
    private String xbdw;
    /**
     * 签发时间
     */
    private String qfsj;
    /**
     * 整改时限
     */
    private String clsx;
    /**
     * 是否超期
     */
    private String ifcj;
    /**
     * 超期时间
     */
    private String cjtime;
    /**
     * 主办单位id
     */
    private String zbdwId;
    /**
     * 协办单位id
     */
    private String xbdwId;
    /**
     * 河长
     */
    private String hzName;
    /**
     * 巡查时间
     */
    private String xcTime;
    /**
     * 数字
     */
    private String num1;
    /**
     * 数字2
     */
    private String num2;
    /**
     * Only getA and setA read or write this String.
     */
    private String a;
    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    /**
     * rn is a String, so sorting rows by it compares characters: "10" sorts before "9" unless it
     * is parsed to a number first.
     */
    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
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

    /**
     * Unit names and their ids (zbdw/zbdwId, xbdw/xbdwId) are stored separately, and nothing
     * checks that a name matches its id.
     */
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

    public String getQfsj() {
        return qfsj;
    }

    public void setQfsj(String qfsj) {
        this.qfsj = qfsj;
    }

    public String getClsx() {
        return clsx;
    }

    public void setClsx(String clsx) {
        this.clsx = clsx;
    }

    /**
     * ifcj and cjtime are set separately; the class does not tie the overdue time to the flag.
     */
    public String getIfcj() {
        return ifcj;
    }

    public void setIfcj(String ifcj) {
        this.ifcj = ifcj;
    }

    public String getCjtime() {
        return cjtime;
    }

    public void setCjtime(String cjtime) {
        this.cjtime = cjtime;
    }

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

    /**
     * The counters are Strings such as "3", so Integer.parseInt is needed before arithmetic, and
     * it throws on null, blank or non-digit input.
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
