package com.evmerel.zhhq.EmergencyManage.Bean;

import java.io.Serializable;

//应急响应: one record of yjgl_yjqd_List
public class EmergencyResponseBean implements Serializable {
    String bh;
    String classTitle;
    String description;
    String address;
    String fstime;
    String x;
    String y;

    public String getBh() {
        return bh;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getFstime() {
        return fstime;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
