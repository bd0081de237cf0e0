/*
 * Holds one on-site inspection entry as fourteen String fields, set through a positional
 * constructor and read or replaced through a getter and setter per field. title_id is a plain
 * string, not a reference to another object, so nothing in this class links an entry to another
 * bean or checks that the id exists.
 */
package com.evmerel.zhhq.Environment.Bean;

import java.io.Serializable;

// 现场检查情况的详情实体类
public class XcjcqkDetailBean implements Serializable{
    /**
     * The constructor takes its arguments in this declaration order, from title_id to posttime. A
     * field added here must be inserted at the matching position in the constructor and in every
     * call to it.
     */
    String title_id,//书名
            bh,//标号
            companyName,//企业名称
            jcbm,//检查部门：如区环境监察大队
            ssqz,//所属区镇
            qydz,//企业地址
            xgxzmlwh,//相关行政命令文号
            jcsj,//检查时间
            jcjl,//检查结论
            sfsbahjscl,//是否设备安好及时处理
            bz,//备注
            loginid,//登录名
            departid,
            posttime;//创建时间

    /**
     * Every argument is stored as given. jcsj and posttime are both free text, so an unparsable
     * value, or a jcsj later than posttime, is accepted without complaint.
     */
    public XcjcqkDetailBean(String title_id, String bh, String companyName, String jcbm, String ssqz, String qydz, String xgxzmlwh, String jcsj, String jcjl, String sfsbahjscl, String bz, String loginid, String departid, String posttime) {
        this.title_id = title_id;
        this.bh = bh;
        this.companyName = companyName;
        this.jcbm = jcbm;
        this.ssqz = ssqz;
        this.qydz = qydz;
        this.xgxzmlwh = xgxzmlwh;
        this.jcsj = jcsj;
        this.jcjl = jcjl;
        this.sfsbahjscl = sfsbahjscl;
        this.bz = bz;
        this.loginid = loginid;
        this.departid = departid;
        this.posttime = posttime;
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJcbm() {
        return jcbm;
    }

    public void setJcbm(String jcbm) {
        this.jcbm = jcbm;
    }

    public String getSsqz() {
        return ssqz;
    }

    public void setSsqz(String ssqz) {
        this.ssqz = ssqz;
    }

    public String getQydz() {
        return qydz;
    }

    public void setQydz(String qydz) {
        this.qydz = qydz;
    }

    public String getXgxzmlwh() {
        return xgxzmlwh;
    }

    public void setXgxzmlwh(String xgxzmlwh) {
        this.xgxzmlwh = xgxzmlwh;
    }

    public String getJcsj() {
        return jcsj;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public String getJcjl() {
        return jcjl;
    }

    public void setJcjl(String jcjl) {
        this.jcjl = jcjl;
    }

    /**
     * Whatever text was stored is returned. No set of allowed answers is enforced, so code
     * comparing this value must agree on the exact strings used.
     */
    public String getSfsbahjscl() {
        return sfsbahjscl;
    }

    public void setSfsbahjscl(String sfsbahjscl) {
        this.sfsbahjscl = sfsbahjscl;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    /**
     * posttime can be replaced like any other field, so a setter call can change the creation time
     * after the bean was built.
     */
    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }
}
