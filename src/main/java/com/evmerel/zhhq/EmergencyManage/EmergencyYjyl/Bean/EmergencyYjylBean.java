/*
 * Serializable holder for eight String values. The single constructor sets all eight, and each
 * value can then be read or replaced through its own getter and setter. Nothing is checked,
 * trimmed or converted, so nulls and empty strings pass through unchanged.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyYjyl.Bean;

import java.io.Serializable;

public class EmergencyYjylBean  implements Serializable {
    /**
     * The fields have package access, so code in this package can read or write them directly
     * without going through the accessors.
     */
    String titles;
    String ylType;
    String info;
    String departName;
    String sbName;
    String tel;
    String posttime;
    String ylfj;


    /**
     * Arguments are assigned in the same order as the field declarations. There is no no-argument
     * constructor, so callers must supply all eight values at once. Java serialization does not
     * need one here because the first non-serializable superclass is Object.
     */
    public EmergencyYjylBean(String titles, String ylType, String info, String departName, String sbName, String tel, String posttime, String ylfj) {
        this.titles = titles;
        this.ylType = ylType;
        this.info = info;
        this.departName = departName;
        this.sbName = sbName;
        this.tel = tel;
        this.posttime = posttime;
        this.ylfj = ylfj;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getYlType() {
        return ylType;
    }

    public void setYlType(String ylType) {
        this.ylType = ylType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getSbName() {
        return sbName;
    }

    public void setSbName(String sbName) {
        this.sbName = sbName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getYlfj() {
        return ylfj;
    }

    public void setYlfj(String ylfj) {
        this.ylfj = ylfj;
    }
}
