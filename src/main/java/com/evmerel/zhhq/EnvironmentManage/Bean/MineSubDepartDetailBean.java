package com.evmerel.zhhq.EnvironmentManage.Bean;

import com.evmerel.zhhq.Gwnz.bean.ZdyFzBean;

//自定义分组: one entry of txl.asmx/txlGroupList (groupName, bh), the same record as ZdyFzBean.ListBean
public class MineSubDepartDetailBean extends ZdyFzBean.ListBean {
}
