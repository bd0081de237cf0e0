package com.evmerel.zhhq.EnvironmentManage.Bean;

import com.evmerel.zhhq.Mssq.Bean.MssqListBean;

//环境整治事项: the same item record as MssqListBean plus the unit that handles it (zbdw, its name)
public class EnvironmentManageListBean extends MssqListBean {
    String zbdw;

    //Gson fills the fields
    EnvironmentManageListBean() {
        super(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public String getZbdw() {
        return zbdw;
    }
}
