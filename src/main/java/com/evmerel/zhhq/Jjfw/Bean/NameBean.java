package com.evmerel.zhhq.Jjfw.Bean;

import com.evmerel.zhhq.CommunicationMenu.UserInfoDetailBean;

import java.util.List;

//走访人员: appservice.asmx/userInfo_List_full's list
public class NameBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    //the user record of UserInfoDetailBean (realName, loginid)
    public static class ListBean extends UserInfoDetailBean {
    }
}
