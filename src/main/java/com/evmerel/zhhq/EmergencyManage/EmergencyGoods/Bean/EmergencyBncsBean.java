package com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean;

import java.io.Serializable;

//避难场所: one record of yjpt_zygl_bncs_List
public class EmergencyBncsBean implements Serializable {
    String csName;
    String area;
    String maxNum;
    String address;
    String x;
    String y;
    String remark;

    public String getCsName() {
        return csName;
    }

    public String getArea() {
        return area;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getAddress() {
        return address;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getRemark() {
        return remark;
    }
}
