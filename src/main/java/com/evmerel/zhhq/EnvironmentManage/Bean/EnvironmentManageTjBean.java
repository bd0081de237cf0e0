package com.evmerel.zhhq.EnvironmentManage.Bean;

//单位办结数: one entry of hjbgt.asmx/zbdwclsxph (departName, sl as integer text)
public class EnvironmentManageTjBean {
    String departName;
    String sl;

    public String getDepartName() {
        return departName;
    }

    public String getSl() {
        return sl;
    }
}
