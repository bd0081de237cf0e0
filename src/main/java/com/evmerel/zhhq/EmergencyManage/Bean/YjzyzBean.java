package com.evmerel.zhhq.EmergencyManage.Bean;

//应急志愿者: one record of yjpt_team_yjzyz_List
public class YjzyzBean {
    String id;
    String xm;
    String lxfs;
    String note;

    public String getId() {
        return id;
    }

    public String getXm() {
        return xm;
    }

    public String getLxfs() {
        return lxfs;
    }

    public String getNote() {
        return note;
    }
}
