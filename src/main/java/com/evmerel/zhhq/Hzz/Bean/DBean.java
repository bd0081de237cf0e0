package com.evmerel.zhhq.Hzz.Bean;

import com.evmerel.zhhq.Gwnz.bean.PubilcJsonBean;

/**
 * 接口返回的{"d":"..."},与PubilcJsonBean同为一物
 */
public class DBean extends PubilcJsonBean {
}
