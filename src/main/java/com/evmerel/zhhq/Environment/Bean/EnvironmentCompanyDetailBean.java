package com.evmerel.zhhq.Environment.Bean;

import java.io.Serializable;

// 环保企业详细信息实体类 (hb_companyInfo_List 的一行)
public class EnvironmentCompanyDetailBean implements Serializable {
    String companyName,//企业名称
            gszch,//工商注册号
            zzjgdm,//组织机构代码
            hylx,//行业类型
            tyshxydm,//统一社会信用代码
            frdb,//法人代表
            address,//企业地址
            frdbPhone,//法人代表手机号
            qyfzr,//企业负责人
            hbzy,//环保专员
            qyfzrPhone,//企业负责人手机号
            hbzyPhone,//环保专员手机号
            tel,//公司电话
            scgy,//生产工艺
            x,//经度
            y;//纬度

    public String getCompanyName() {
        return companyName;
    }

    public String getGszch() {
        return gszch;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public String getHylx() {
        return hylx;
    }

    public String getTyshxydm() {
        return tyshxydm;
    }

    public String getFrdb() {
        return frdb;
    }

    public String getAddress() {
        return address;
    }

    public String getFrdbPhone() {
        return frdbPhone;
    }

    public String getQyfzr() {
        return qyfzr;
    }

    public String getHbzy() {
        return hbzy;
    }

    public String getQyfzrPhone() {
        return qyfzrPhone;
    }

    public String getHbzyPhone() {
        return hbzyPhone;
    }

    public String getTel() {
        return tel;
    }

    public String getScgy() {
        return scgy;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
