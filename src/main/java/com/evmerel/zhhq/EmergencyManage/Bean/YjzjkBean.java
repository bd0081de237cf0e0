package com.evmerel.zhhq.EmergencyManage.Bean;

//应急专家库: one record of yjpt_team_yjzjk_List
public class YjzjkBean {
    String id;
    String xm;
    String zyzc;
    String lxfs;

    public String getId() {
        return id;
    }

    public String getXm() {
        return xm;
    }

    public String getZyzc() {
        return zyzc;
    }

    public String getLxfs() {
        return lxfs;
    }
}
