package com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean;

import java.io.Serializable;

//救助场所: one record of yjpt_zygl_bncs; x and y are not sent, they are filled from xy ("x:y")
public class EnergencyJzcsBean implements Serializable {
    String csName;
    String fzName;
    String lxTel;
    String address;
    String xy;
    String x;
    String y;
    String remark;

    public String getCsName() {
        return csName;
    }

    public String getFzName() {
        return fzName;
    }

    public String getLxTel() {
        return lxTel;
    }

    public String getAddress() {
        return address;
    }

    public String getXy() {
        return xy;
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
}
