package com.evmerel.zhhq.CommunicationMenu;

//通讯录人员: one record of txl.asmx/sysUser
public class UserInfoDetailBean {
    String loginid;
    String realName;
    String phone;
    String zw;
    String depart;

    public String getLoginid() {
        return loginid;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getZw() {
        return zw;
    }

    public String getDepart() {
        return depart;
    }
}
