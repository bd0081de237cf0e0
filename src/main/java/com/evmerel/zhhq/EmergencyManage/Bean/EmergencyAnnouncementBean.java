package com.evmerel.zhhq.EmergencyManage.Bean;

import java.io.Serializable;

//宣传公告: one record of yjpt_work_wjfg_List
public class EmergencyAnnouncementBean implements Serializable {
    String bh;
    String title;
    String posperson;
    String info;

    public String getBh() {
        return bh;
    }

    public String getTitle() {
        return title;
    }

    public String getPosperson() {
        return posperson;
    }

    public String getInfo() {
        return info;
    }
}
