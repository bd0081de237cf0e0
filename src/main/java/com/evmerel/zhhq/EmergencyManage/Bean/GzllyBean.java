package com.evmerel.zhhq.EmergencyManage.Bean;

//工作联络员: one record of yjpt_team_gzlly_List
public class GzllyBean {
    String id;
    String xm;
    String zw;
    String ssdepart;
    String lxfs;
    String note;

    public String getId() {
        return id;
    }

    public String getXm() {
        return xm;
    }

    public String getZw() {
        return zw;
    }

    public String getSsdepart() {
        return ssdepart;
    }

    public String getLxfs() {
        return lxfs;
    }

    public String getNote() {
        return note;
    }
}
