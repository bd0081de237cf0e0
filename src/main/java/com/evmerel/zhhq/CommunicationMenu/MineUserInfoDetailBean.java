package com.evmerel.zhhq.CommunicationMenu;

//自定义分组成员: one record of txl.asmx/txlList
public class MineUserInfoDetailBean {
    String userLoginid;
    String name;
    String phone;
    String job;
    String departMent;

    public String getUserLoginid() {
        return userLoginid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getJob() {
        return job;
    }

    public String getDepartMent() {
        return departMent;
    }
}
