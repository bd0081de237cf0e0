package com.evmerel.zhhq.EnvironmentManage.Bean;

import com.evmerel.zhhq.Safety.Bean.DictBean;

//单位大类: one entry of pubservice.asmx/getDictList (dictName, dictValue1, dictValue2, id), the same record as DictBean
public class MainDepartDetailBean extends DictBean {

    public MainDepartDetailBean(String dictName, String dictValue1, String dictValue2, String id) {
        super(dictName, dictValue1, dictValue2, id);
    }
}
