package com.evmerel.zhhq.EmergencyManage.Bean;

//应急救援队: one record of yjpt_team_yjjyd_List
public class YjjydBean {
    String id;
    String jydName;
    String jydlb;
    String lxr;
    String phone;
    String address;

    public String getId() {
        return id;
    }

    public String getJydName() {
        return jydName;
    }

    public String getJydlb() {
        return jydlb;
    }

    public String getLxr() {
        return lxr;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
