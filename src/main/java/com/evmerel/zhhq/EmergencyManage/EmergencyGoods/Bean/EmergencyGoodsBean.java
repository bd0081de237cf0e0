/*
 * Holds one record as twenty-one plain String fields, filled in one step by the constructor and
 * read or changed one field at a time through the getter/setter pairs. No field is parsed, checked
 * or defaulted, so nulls and numeric-looking text (num, x, y) are stored as passed. Implementing
 * Serializable lets an instance be written with Java serialization, for example into an Intent or
 * Bundle extra.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean;

import java.io.Serializable;

public class EmergencyGoodsBean implements Serializable{
    /**
     * Fields are package-private, so code in the same package can read or write them directly
     * without going through the setters below.
     */
    String bh,id,loginid,departid,companyid,wzName,ssUnit,num,lxName,lxTel,address,x,y,remark,posttime,type,gg,unit,wztype,gn,ck;

    /**
     * Parameter order differs from the field declaration order: gg, unit and wztype follow wzName
     * and come before ssUnit, and gn and ck come last. Every parameter is a String, so swapping
     * two arguments still compiles and only puts the wrong text in the wrong field. Check the
     * order at every call.
     */
    public EmergencyGoodsBean(String bh, String id, String loginid, String departid, String companyid, String wzName,String gg,String unit,
                              String wztype, String ssUnit, String num, String lxName, String lxTel, String address, String x, String y,
                              String remark, String posttime, String type,String gn,String ck) {
        this.bh = bh;
        this.id = id;
        this.loginid = loginid;
        this.departid = departid;
        this.companyid = companyid;
        this.wzName = wzName;
        this.gg=gg;
        this.unit=unit;
        this.wztype=wztype;
        this.ssUnit = ssUnit;
        this.num = num;
        this.lxName = lxName;
        this.lxTel = lxTel;
        this.address = address;
        this.x = x;
        this.y = y;
        this.remark = remark;
        this.posttime = posttime;
        this.type = type;
        this.gn=gn;
        this.ck=ck;
    }

    /**
     * Each getter returns the stored reference unchanged, and each setter overwrites it with no
     * validation. A field never set stays as the constructor received it.
     */
    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getWzName() {
        return wzName;
    }

    public void setWzName(String wzName) {
        this.wzName = wzName;
    }

    public String getSsUnit() {
        return ssUnit;
    }

    public void setSsUnit(String ssUnit) {
        this.ssUnit = ssUnit;
    }

    /**
     * num is kept as text. Callers that need arithmetic must parse it themselves and handle empty
     * or non-numeric values.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLxName() {
        return lxName;
    }

    public void setLxName(String lxName) {
        this.lxName = lxName;
    }

    public String getLxTel() {
        return lxTel;
    }

    public void setLxTel(String lxTel) {
        this.lxTel = lxTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWztype() {
        return wztype;
    }

    public void setWztype(String wztype) {
        this.wztype = wztype;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getCk() {
        return ck;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }
}
