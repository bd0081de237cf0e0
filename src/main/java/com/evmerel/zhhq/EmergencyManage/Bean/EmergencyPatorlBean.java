/*
 * Holds one patrol record as eleven string fields that are set together through the constructor
 * and then read or replaced one at a time through plain getters and setters. Implementing
 * Serializable lets a whole record be written with Java serialization, for example as a
 * Serializable Intent extra or Bundle value.
 */
package com.evmerel.zhhq.EmergencyManage.Bean;

import java.io.Serializable;

//Emergencypatrol
//应急巡查
public class EmergencyPatorlBean implements Serializable {
    /**
     * Fields have package access, so code in the same package can read or overwrite them directly
     * without the setters; none is final, so a record stays mutable after construction.
     */
    String bh;
    String loginid;
    String realName;
    String depart;
    String xcsx;
    String xcdate;
    String xcPeople;
    String info;
    String cljg;
    String remark;
    String a;

    /**
     * Arguments are stored in the same order as the fields are declared, without checks, so nulls
     * and empty strings are kept as given; callers passing positional strings must keep that
     * order.
     */
    public EmergencyPatorlBean(String bh, String loginid, String realName,
                               String depart, String xcsx, String xcdate,
                               String xcPeople, String info, String cljg,
                               String remark,String a) {
        this.bh = bh;
        this.loginid = loginid;
        this.realName = realName;
        this.depart = depart;
        this.xcsx = xcsx;
        this.xcdate = xcdate;
        this.xcPeople = xcPeople;
        this.info = info;
        this.cljg = cljg;
        this.remark = remark;
        this.a = a;
    }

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

    public String getXcsx() {
        return xcsx;
    }

    public void setXcsx(String xcsx) {
        this.xcsx = xcsx;
    }

    public String getXcdate() {
        return xcdate;
    }

    public void setXcdate(String xcdate) {
        this.xcdate = xcdate;
    }

    public String getXcPeople() {
        return xcPeople;
    }

    public void setXcPeople(String xcPeople) {
        this.xcPeople = xcPeople;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCljg() {
        return cljg;
    }

    public void setCljg(String cljg) {
        this.cljg = cljg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
