package com.evmerel.zhhq.Hzz.Bean;

import com.evmerel.zhhq.Gwnz.bean.ChildBuMenBean;

/**
 * 分管领导(workFlow.asmx/getdepart返回的人员realName、loginid),与ChildBuMenBean.ListBean同为一物
 */
public class HdFgldDetailInfoBean extends ChildBuMenBean.ListBean {
}
