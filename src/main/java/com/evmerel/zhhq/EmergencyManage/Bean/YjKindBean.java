package com.evmerel.zhhq.EmergencyManage.Bean;

import com.evmerel.zhhq.Safety.Bean.DictBean;

//应急响应类型: one record of the GET yjgl_yjqd_list (a dictionary entry: dictName, dictValue1, id)
public class YjKindBean extends DictBean {

    public YjKindBean(String dictName, String dictValue1, String dictValue2, String id) {
        super(dictName, dictValue1, dictValue2, id);
    }
}
