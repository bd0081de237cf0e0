/*
 * Holds one inspection detail record as sixty String fields, each with one getter and one setter,
 * filled by a positional constructor. No method computes, validates or converts anything, so every
 * value comes back exactly as it was passed in, null included. Every field is a String and the
 * class is Serializable, so a whole instance can be written out and read back with standard Java
 * serialization. equals and hashCode are inherited from Object, so two instances holding identical
 * text are still different keys in a set or map.
 */
package com.evmerel.zhhq.Environment.Bean;

import java.io.Serializable;

// 检查详情实体类
public class JcDetailBean implements Serializable{
    /**
     * These fields have no access modifier, so other classes in this package can read and assign
     * them directly without going through the setters. Their declaration order is the order the
     * constructor takes its arguments in. No serialVersionUID is declared, so the JVM derives one
     * from the class shape. Adding, removing or retyping a field therefore makes earlier
     * serialized instances fail to deserialize.
     */
    String
            id,bh,loginid,realName,depart,departid,companyLoginid,companyName,frdb,address,tel,
            ifhp,ifstsys,ifpwxkz,pwxkz,ifjlpwf,jlpwf,ifdjxm,ifwgxmqlml,ifgbjg,ifhbzd,iffsclss,
            ifezfsjk,ifgyfsjrszgw,gyfslysl,gyfsifjgxy,ifshwsjrszgw,shwslysl,shwsifjgxy,ifwsezp,
            ifyjqq,scqyfsdl,ifgl,ifgylj,ifdy10zd,glrl,ifgyfq,gyfqifyzzpf,iffqclss,iffqzxjk,fqpfkbzp,
            ywfcs,wfbe,wfzyht,wfbzp,wfcc,hfs1,hfs2,hjyjye,yjyebe,remark,bchecker,checker,checkDate,source,posttime,a,x,y,clfs;

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments. For
     * example, passing companyName where companyLoginid belongs still compiles and stores each
     * text in the other field. Callers must pass all sixty values, and whatever placeholder they
     * pick for unknown ones, null or empty, is stored unchanged.
     */
    public JcDetailBean(String id, String bh, String loginid, String realName, String depart, String departid, String companyLoginid, String companyName, String frdb, String address, String tel, String ifhp, String ifstsys, String ifpwxkz, String pwxkz, String ifjlpwf, String jlpwf, String ifdjxm, String ifwgxmqlml, String ifgbjg, String ifhbzd, String iffsclss, String ifezfsjk, String ifgyfsjrszgw, String gyfslysl, String gyfsifjgxy, String ifshwsjrszgw, String shwslysl, String shwsifjgxy, String ifwsezp, String ifyjqq, String scqyfsdl, String ifgl, String ifgylj, String ifdy10zd, String glrl, String ifgyfq, String gyfqifyzzpf, String iffqclss, String iffqzxjk, String fqpfkbzp, String ywfcs, String wfbe, String wfzyht, String wfbzp, String wfcc, String hfs1, String hfs2, String hjyjye, String yjyebe, String remark, String bchecker, String checker, String checkDate, String source, String posttime, String a,String x,String y,String clfs) {
        // Each assignment copies the reference into the field of the same name with no null check,
        // trimming or format test, so readers must handle null and blank values themselves.
        this.id = id;
        this.bh = bh;
        this.loginid = loginid;
        this.realName = realName;
        this.depart = depart;
        this.departid = departid;
        this.companyLoginid = companyLoginid;
        this.companyName = companyName;
        this.frdb = frdb;
        this.address = address;
        this.tel = tel;
        // Many of these parameters start with if, and some are followed by a companion, as pwxkz
        // follows ifpwxkz and jlpwf follows ifjlpwf. Each pair is stored as two independent
        // fields, so nothing here clears or checks the companion when the if value changes.
        this.ifhp = ifhp;
        this.ifstsys = ifstsys;
        this.ifpwxkz = ifpwxkz;
        this.pwxkz = pwxkz;
        this.ifjlpwf = ifjlpwf;
        this.jlpwf = jlpwf;
        this.ifdjxm = ifdjxm;
        this.ifwgxmqlml = ifwgxmqlml;
        this.ifgbjg = ifgbjg;
        this.ifhbzd = ifhbzd;
        this.iffsclss = iffsclss;
        this.ifezfsjk = ifezfsjk;
        this.ifgyfsjrszgw = ifgyfsjrszgw;
        this.gyfslysl = gyfslysl;
        this.gyfsifjgxy = gyfsifjgxy;
        this.ifshwsjrszgw = ifshwsjrszgw;
        this.shwslysl = shwslysl;
        this.shwsifjgxy = shwsifjgxy;
        this.ifwsezp = ifwsezp;
        this.ifyjqq = ifyjqq;
        this.scqyfsdl = scqyfsdl;
        this.ifgl = ifgl;
        this.ifgylj = ifgylj;
        this.ifdy10zd = ifdy10zd;
        this.glrl = glrl;
        this.ifgyfq = ifgyfq;
        this.gyfqifyzzpf = gyfqifyzzpf;
        this.iffqclss = iffqclss;
        this.iffqzxjk = iffqzxjk;
        this.fqpfkbzp = fqpfkbzp;
        this.ywfcs = ywfcs;
        this.wfbe = wfbe;
        this.wfzyht = wfzyht;
        this.wfbzp = wfbzp;
        this.wfcc = wfcc;
        this.hfs1 = hfs1;
        this.hfs2 = hfs2;
        this.hjyjye = hjyjye;
        this.yjyebe = yjyebe;
        this.remark = remark;
        this.bchecker = bchecker;
        this.checker = checker;
        // checkDate and posttime are kept as text rather than date types, so no format is
        // enforced. Sorting them with String.compareTo follows character order, which matches time
        // order only when every value uses the same fixed-width layout.
        this.checkDate = checkDate;
        this.source = source;
        this.posttime = posttime;
        // The last four arguments are a, x, y and clfs, in that order. Their accessors sit apart
        // from the others in the class body, but the constructor fills them like every other
        // field.
        this.a = a;
        this.x = x;
        this.y = y;
        this.clfs = clfs;
    }

    /**
     * Each getter returns the stored reference itself. String is immutable, so a caller cannot
     * alter the bean through the returned value, and a field that received null comes back as null
     * rather than a default.
     */
    public String getId() {
        return id;
    }

    public String getBh() {
        return bh;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getRealName() {
        return realName;
    }

    public String getDepart() {
        return depart;
    }

    public String getDepartid() {
        return departid;
    }

    public String getCompanyLoginid() {
        return companyLoginid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFrdb() {
        return frdb;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getIfhp() {
        return ifhp;
    }

    public String getIfstsys() {
        return ifstsys;
    }

    public String getIfpwxkz() {
        return ifpwxkz;
    }

    public String getPwxkz() {
        return pwxkz;
    }

    public String getIfjlpwf() {
        return ifjlpwf;
    }

    public String getJlpwf() {
        return jlpwf;
    }

    public String getIfdjxm() {
        return ifdjxm;
    }

    public String getIfwgxmqlml() {
        return ifwgxmqlml;
    }

    public String getIfgbjg() {
        return ifgbjg;
    }

    public String getIfhbzd() {
        return ifhbzd;
    }

    public String getIffsclss() {
        return iffsclss;
    }

    public String getIfezfsjk() {
        return ifezfsjk;
    }

    public String getIfgyfsjrszgw() {
        return ifgyfsjrszgw;
    }

    public String getGyfslysl() {
        return gyfslysl;
    }

    public String getGyfsifjgxy() {
        return gyfsifjgxy;
    }

    public String getIfshwsjrszgw() {
        return ifshwsjrszgw;
    }

    public String getShwslysl() {
        return shwslysl;
    }

    public String getShwsifjgxy() {
        return shwsifjgxy;
    }

    public String getIfwsezp() {
        return ifwsezp;
    }

    public String getIfyjqq() {
        return ifyjqq;
    }

    public String getScqyfsdl() {
        return scqyfsdl;
    }

    public String getIfgl() {
        return ifgl;
    }

    public String getIfgylj() {
        return ifgylj;
    }

    public String getIfdy10zd() {
        return ifdy10zd;
    }

    public String getGlrl() {
        return glrl;
    }

    public String getIfgyfq() {
        return ifgyfq;
    }

    public String getGyfqifyzzpf() {
        return gyfqifyzzpf;
    }

    public String getIffqclss() {
        return iffqclss;
    }

    public String getIffqzxjk() {
        return iffqzxjk;
    }

    public String getFqpfkbzp() {
        return fqpfkbzp;
    }

    public String getYwfcs() {
        return ywfcs;
    }

    public String getWfbe() {
        return wfbe;
    }

    public String getWfzyht() {
        return wfzyht;
    }

    public String getWfbzp() {
        return wfbzp;
    }

    public String getWfcc() {
        return wfcc;
    }

    public String getHfs1() {
        return hfs1;
    }

    public String getHfs2() {
        return hfs2;
    }

    public String getHjyjye() {
        return hjyjye;
    }

    public String getYjyebe() {
        return yjyebe;
    }

    public String getRemark() {
        return remark;
    }

    public String getBchecker() {
        return bchecker;
    }

    public String getChecker() {
        return checker;
    }

    /**
     * The text is returned exactly as stored, so parsing it into a date, and handling a value that
     * does not parse, is left to the caller.
     */
    public String getCheckDate() {
        return checkDate;
    }

    public String getSource() {
        return source;
    }

    public String getPosttime() {
        return posttime;
    }

    /**
     * getA sits with the getters while setA sits with the setters, whereas x, y and clfs keep each
     * getter beside its setter at the end of the class.
     */
    public String getA() {
        return a;
    }

    /**
     * Each setter overwrites one field and returns nothing. It fires no listener and touches no
     * other field, so anything that already copied the old value keeps it until it calls the
     * getter again.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fields are neither volatile nor guarded by a lock. A value set on one thread is only
     * guaranteed visible on another after some synchronization between them, such as handing the
     * bean over through a synchronized queue.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public void setCompanyLoginid(String companyLoginid) {
        this.companyLoginid = companyLoginid;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFrdb(String frdb) {
        this.frdb = frdb;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setIfhp(String ifhp) {
        this.ifhp = ifhp;
    }

    public void setIfstsys(String ifstsys) {
        this.ifstsys = ifstsys;
    }

    public void setIfpwxkz(String ifpwxkz) {
        this.ifpwxkz = ifpwxkz;
    }

    public void setPwxkz(String pwxkz) {
        this.pwxkz = pwxkz;
    }

    public void setIfjlpwf(String ifjlpwf) {
        this.ifjlpwf = ifjlpwf;
    }

    public void setJlpwf(String jlpwf) {
        this.jlpwf = jlpwf;
    }

    public void setIfdjxm(String ifdjxm) {
        this.ifdjxm = ifdjxm;
    }

    public void setIfwgxmqlml(String ifwgxmqlml) {
        this.ifwgxmqlml = ifwgxmqlml;
    }

    public void setIfgbjg(String ifgbjg) {
        this.ifgbjg = ifgbjg;
    }

    public void setIfhbzd(String ifhbzd) {
        this.ifhbzd = ifhbzd;
    }

    public void setIffsclss(String iffsclss) {
        this.iffsclss = iffsclss;
    }

    public void setIfezfsjk(String ifezfsjk) {
        this.ifezfsjk = ifezfsjk;
    }

    public void setIfgyfsjrszgw(String ifgyfsjrszgw) {
        this.ifgyfsjrszgw = ifgyfsjrszgw;
    }

    public void setGyfslysl(String gyfslysl) {
        this.gyfslysl = gyfslysl;
    }

    public void setGyfsifjgxy(String gyfsifjgxy) {
        this.gyfsifjgxy = gyfsifjgxy;
    }

    public void setIfshwsjrszgw(String ifshwsjrszgw) {
        this.ifshwsjrszgw = ifshwsjrszgw;
    }

    public void setShwslysl(String shwslysl) {
        this.shwslysl = shwslysl;
    }

    public void setShwsifjgxy(String shwsifjgxy) {
        this.shwsifjgxy = shwsifjgxy;
    }

    public void setIfwsezp(String ifwsezp) {
        this.ifwsezp = ifwsezp;
    }

    public void setIfyjqq(String ifyjqq) {
        this.ifyjqq = ifyjqq;
    }

    public void setScqyfsdl(String scqyfsdl) {
        this.scqyfsdl = scqyfsdl;
    }

    public void setIfgl(String ifgl) {
        this.ifgl = ifgl;
    }

    public void setIfgylj(String ifgylj) {
        this.ifgylj = ifgylj;
    }

    public void setIfdy10zd(String ifdy10zd) {
        this.ifdy10zd = ifdy10zd;
    }

    public void setGlrl(String glrl) {
        this.glrl = glrl;
    }

    public void setIfgyfq(String ifgyfq) {
        this.ifgyfq = ifgyfq;
    }

    public void setGyfqifyzzpf(String gyfqifyzzpf) {
        this.gyfqifyzzpf = gyfqifyzzpf;
    }

    public void setIffqclss(String iffqclss) {
        this.iffqclss = iffqclss;
    }

    public void setIffqzxjk(String iffqzxjk) {
        this.iffqzxjk = iffqzxjk;
    }

    public void setFqpfkbzp(String fqpfkbzp) {
        this.fqpfkbzp = fqpfkbzp;
    }

    public void setYwfcs(String ywfcs) {
        this.ywfcs = ywfcs;
    }

    public void setWfbe(String wfbe) {
        this.wfbe = wfbe;
    }

    public void setWfzyht(String wfzyht) {
        this.wfzyht = wfzyht;
    }

    public void setWfbzp(String wfbzp) {
        this.wfbzp = wfbzp;
    }

    public void setWfcc(String wfcc) {
        this.wfcc = wfcc;
    }

    public void setHfs1(String hfs1) {
        this.hfs1 = hfs1;
    }

    public void setHfs2(String hfs2) {
        this.hfs2 = hfs2;
    }

    public void setHjyjye(String hjyjye) {
        this.hjyjye = hjyjye;
    }

    public void setYjyebe(String yjyebe) {
        this.yjyebe = yjyebe;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBchecker(String bchecker) {
        this.bchecker = bchecker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    /**
     * Any string is accepted here, including null or text that is not a date, because nothing
     * checks the format.
     */
    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public void setA(String a) {
        this.a = a;
    }

    /**
     * The x, y and clfs accessors come after all the other setters, but they behave exactly like
     * the earlier ones.
     */
    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    /**
     * clfs is the last field and the last constructor argument, so a field added after it means
     * one more parameter appended at the end of the constructor.
     */
    public String getClfs() {
        return clfs;
    }

    public void setClfs(String clfs) {
        this.clfs = clfs;
    }
}
