/*
 * Holds one working-diary record as twelve string fields, which the constructor sets together and
 * which each have a getter and a setter. No value is checked or converted, so any field can hold
 * null or any text. It implements Serializable, so a whole record can go through standard Java
 * serialization as one object.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary.Bean;

import java.io.Serializable;

public class WorkingDiaryBean implements Serializable {
    /**
     * Every field is package-private, so classes in this package can read or change them directly
     * and skip the accessors.
     */
    String bh;// 单据编号
    String loginid;// 登录id
    String realName;// 真实姓名
    String depart;// 部门
    String departLoginid;// 部门id
    String jobDate;// 报表日期
    String title;// 标题
    String info;// 内容
    String visible;// 栏目属性
    String kind;// 记录类别

    /**
     * Arguments come in field order and end with week and posttime, even though those two fields
     * are declared below the constructor. All twelve parameters are Strings, so swapped arguments
     * still compile and simply land in the wrong fields.
     */
    public WorkingDiaryBean(String bh, String loginid, String realName, String depart, String departLoginid, String jobDate, String title, String info, String visible, String kind, String week, String posttime) {
        this.bh = bh;
        this.loginid = loginid;
        this.realName = realName;
        this.depart = depart;
        this.departLoginid = departLoginid;
        this.jobDate = jobDate;
        this.title = title;
        this.info = info;
        this.visible = visible;
        this.kind = kind;
        this.week = week;
        this.posttime = posttime;
    }

    /**
     * week and posttime are set only by the constructor or by their setters, the same as the
     * fields declared above.
     */
    String week; // 星期几
    String posttime;// 发布时间

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getDepartLoginid() {
        return departLoginid;
    }

    public void setDepartLoginid(String departLoginid) {
        this.departLoginid = departLoginid;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
