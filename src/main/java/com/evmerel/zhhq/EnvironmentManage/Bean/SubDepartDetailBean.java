package com.evmerel.zhhq.EnvironmentManage.Bean;

import java.io.Serializable;

//单位: one entry of pubservice.asmx/getdepart_cl; type 0 = a unit, 1 = a person (loginid then holds the phone number)
public class SubDepartDetailBean implements Serializable {
    String loginid;
    String departName;
    int type;

    public SubDepartDetailBean(String loginid, String departName, int type) {
        this.loginid = loginid;
        this.departName = departName;
        this.type = type;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getDepartName() {
        return departName;
    }

    public int getType() {
        return type;
    }
}
