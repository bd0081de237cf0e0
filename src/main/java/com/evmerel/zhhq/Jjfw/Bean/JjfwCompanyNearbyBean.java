/*
 * Holds a list of company records as plain strings, with no logic beyond storing and returning
 * values. The outer bean carries one List of ListBean, and each ListBean is a flat record of
 * String fields, each with one getter and one setter. Nothing parses, checks or links the fields,
 * so any value, empty string or null passes through unchanged. Neither class declares a
 * constructor, so each has the implicit no-argument one and is filled through setters after it is
 * created.
 */
package com.evmerel.zhhq.Jjfw.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in ListBean, so Java computes one from each class's
 * shape. Adding, removing or retyping a field changes it, and older serialized forms then fail to
 * read back with InvalidClassException.
 */
public class JjfwCompanyNearbyBean implements Serializable{


    /**
     * Stays null until setList is called, so a freshly built bean returns null from getList rather
     * than an empty list, and callers that iterate must check for that.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list object itself, so adding or removing ListBean entries through the
     * returned reference changes this bean's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here. Passing null puts the bean back in its initial state.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * As a static nested class, a ListBean carries no link to an enclosing JjfwCompanyNearbyBean
     * and can be created alone as new JjfwCompanyNearbyBean.ListBean(). It must stay Serializable:
     * writing the outer bean with Java serialization also writes each list element, and a
     * non-serializable element, or a List implementation that is not serializable, makes that
     * write throw NotSerializableException.
     */
    public static class ListBean implements Serializable{
        /**
         * Fields are declared in ASCII order of their names, upper case before lower case, which
         * puts ID first, and the accessor pairs below follow the same order. Every field is a
         * String, so no value here is parsed or range-checked, and any conversion happens in the
         * code that reads them.
         */
        private String ID;
        private String a;
        /**
         * appTime, openDate, posttime and regDate are plain Strings with no parsing, so sorting or
         * comparing them compares text character by character. For example, "9".compareTo("10") is
         * positive because '9' is greater than '1'.
         */
        private String appTime;
        private String bkys;
        private String cfqk;
        /**
         * comloginid, departid, loginid, companyName and ID share their names with the fields of
         * JjfwCompanyInfoBean. Nothing here builds one bean from the other, so copying values
         * between them is left to callers.
         */
        private String comloginid;
        private String companyE;
        private String companyName;
        /**
         * companyNums, dzbnums, gxnums and tynums are Strings too, so joining two of them with +
         * concatenates text: "3" + "4" gives "34". To do arithmetic they must be parsed first, for
         * example with Integer.parseInt, which throws NumberFormatException for null or
         * non-numeric text.
         */
        private String companyNums;
        private String companyTel;
        private String contactWay;
        private String countryRegion;
        private String cyrys;
        private String cytype;
        private String departid;
        private String drNum;
        /**
         * contactWay, dzbContactWay, ghContactWay and tzbContactWay are four independent fields.
         * None of them falls back to another when it is null.
         */
        private String dzbContactWay;
        private String dzbnums;
        private String dzbsj;
        private String enterpriseProfile;
        private String fax;
        /**
         * filesName and filesPath are separate strings set independently, and nothing ties one to
         * the other.
         */
        private String filesName;
        private String filesPath;
        private String gdzc;
        private String ghContactWay;
        private String ghzx;
        private String glry;
        private String gxnums;
        private String gyzcz;
        private String hydm;
        private String hytype;
        private String iftx;
        /**
         * Although named with an is prefix, isbzzd through iszzpp are Strings, not booleans. A
         * getter returns whatever text was stored, null included, so a caller that compares the
         * value must allow for null.
         */
        private String isbzzd;
        private String isgh;
        private String isgjgx;
        private String isgxjs;
        /**
         * isgxjs, isgxjs_remark and isgxjs_sj form a group by name only. Each is stored and set on
         * its own, so updating isgxjs leaves the other two as they were.
         */
        private String isgxjs_remark;
        private String isgxjs_sj;
        private String isjd;
        private String iskjgzz;
        /**
         * In the same way, iskjgzz_sj and iskx_sj sit beside iskjgzz and iskx by name only, and no
         * setter touches more than its own field.
         */
        private String iskjgzz_sj;
        private String iskx;
        private String iskx_sj;
        private String isrcxm;
        private String istzb;
        private String isxx;
        private String isyfjg;
        private String iszzpp;
        private String jzmj;
        private String kind;
        private String land;
        /**
         * legalRepresentative and legalRepresentativeTel, like qyfzr and qyfzrTel, are stored
         * apart, with no format check on any of them.
         */
        private String legalRepresentative;
        private String legalRepresentativeTel;
        private String license;
        private String loginid;
        private String lrze;
        private String lsze;
        private String mainProduct;
        private String mark;
        private String nsrsbh;
        private String openDate;
        private String organizationCode;
        private String periodOperation;
        /**
         * picsName and picsPath follow the same pattern as filesName and filesPath: two strings
         * with nothing connecting them.
         */
        private String picsName;
        private String picsPath;
        private String posttime;
        private String productionScale;
        private String qyfzr;
        private String qyfzrTel;
        private String qymode;
        private String regAddress;
        /**
         * regCapital and regCapital_unit are separate fields, as are totalInvestment and
         * totalInvestment_unit. Setting one never changes its partner, so code that shows or
         * combines them must read both.
         */
        private String regCapital;
        private String regCapital_unit;
        private String regDate;
        private String scopeBusiness;
        private String sfzy;
        private String sslx;
        private String ssqk;
        /**
         * status is a free String with no allowed set of values enforced here, so any text passed
         * to setStatus is kept.
         */
        private String status;
        private String syzqy;
        private String tbr;
        private String tbrfzr;
        private String totalInvestment;
        private String totalInvestment_unit;
        private String trueAddress;
        private String tynums;
        private String tyshxydm;
        private String tzbContactWay;
        private String tzbsj;
        private String webSite;
        private String wghqy;
        private String wghzrr;
        private String workshopArea;
        private String x;
        private String xzdm;
        private String y;
        private String yfry;
        private String ykfjsmj;
        /**
         * zczb, zcze, gdzc, syzqy, gyzcz, zyywsr, lsze and lrze share their names with the fields
         * of JjfwCzzltjBean, which also has a years field. ListBean has no years field, so it
         * holds a single value for each of these names.
         */
        private String zczb;
        private String zcze;
        private String zmj;
        private String zyywsr;

        /**
         * Every getter below returns the stored reference as it is, and every setter overwrites it
         * with no copy, check or trim. Since Strings are immutable, handing them out exposes
         * nothing that could later change the bean.
         */
        public String getID() {
            return ID;
        }

        /**
         * setID replaces the value outright. ListBean defines no equals or hashCode, so two
         * records with the same ID are still distinct objects in sets and maps.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getAppTime() {
            return appTime;
        }

        public void setAppTime(String appTime) {
            this.appTime = appTime;
        }

        public String getBkys() {
            return bkys;
        }

        public void setBkys(String bkys) {
            this.bkys = bkys;
        }

        public String getCfqk() {
            return cfqk;
        }

        public void setCfqk(String cfqk) {
            this.cfqk = cfqk;
        }

        public String getComloginid() {
            return comloginid;
        }

        public void setComloginid(String comloginid) {
            this.comloginid = comloginid;
        }

        public String getCompanyE() {
            return companyE;
        }

        public void setCompanyE(String companyE) {
            this.companyE = companyE;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyNums() {
            return companyNums;
        }

        public void setCompanyNums(String companyNums) {
            this.companyNums = companyNums;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public String getContactWay() {
            return contactWay;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public String getCountryRegion() {
            return countryRegion;
        }

        public void setCountryRegion(String countryRegion) {
            this.countryRegion = countryRegion;
        }

        public String getCyrys() {
            return cyrys;
        }

        public void setCyrys(String cyrys) {
            this.cyrys = cyrys;
        }

        public String getCytype() {
            return cytype;
        }

        public void setCytype(String cytype) {
            this.cytype = cytype;
        }

        public String getDepartid() {
            return departid;
        }

        public void setDepartid(String departid) {
            this.departid = departid;
        }

        public String getDrNum() {
            return drNum;
        }

        public void setDrNum(String drNum) {
            this.drNum = drNum;
        }

        public String getDzbContactWay() {
            return dzbContactWay;
        }

        public void setDzbContactWay(String dzbContactWay) {
            this.dzbContactWay = dzbContactWay;
        }

        public String getDzbnums() {
            return dzbnums;
        }

        public void setDzbnums(String dzbnums) {
            this.dzbnums = dzbnums;
        }

        public String getDzbsj() {
            return dzbsj;
        }

        public void setDzbsj(String dzbsj) {
            this.dzbsj = dzbsj;
        }

        public String getEnterpriseProfile() {
            return enterpriseProfile;
        }

        public void setEnterpriseProfile(String enterpriseProfile) {
            this.enterpriseProfile = enterpriseProfile;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getFilesName() {
            return filesName;
        }

        public void setFilesName(String filesName) {
            this.filesName = filesName;
        }

        public String getFilesPath() {
            return filesPath;
        }

        public void setFilesPath(String filesPath) {
            this.filesPath = filesPath;
        }

        public String getGdzc() {
            return gdzc;
        }

        public void setGdzc(String gdzc) {
            this.gdzc = gdzc;
        }

        public String getGhContactWay() {
            return ghContactWay;
        }

        public void setGhContactWay(String ghContactWay) {
            this.ghContactWay = ghContactWay;
        }

        public String getGhzx() {
            return ghzx;
        }

        public void setGhzx(String ghzx) {
            this.ghzx = ghzx;
        }

        public String getGlry() {
            return glry;
        }

        public void setGlry(String glry) {
            this.glry = glry;
        }

        public String getGxnums() {
            return gxnums;
        }

        public void setGxnums(String gxnums) {
            this.gxnums = gxnums;
        }

        public String getGyzcz() {
            return gyzcz;
        }

        public void setGyzcz(String gyzcz) {
            this.gyzcz = gyzcz;
        }

        public String getHydm() {
            return hydm;
        }

        public void setHydm(String hydm) {
            this.hydm = hydm;
        }

        public String getHytype() {
            return hytype;
        }

        public void setHytype(String hytype) {
            this.hytype = hytype;
        }

        public String getIftx() {
            return iftx;
        }

        public void setIftx(String iftx) {
            this.iftx = iftx;
        }

        public String getIsbzzd() {
            return isbzzd;
        }

        public void setIsbzzd(String isbzzd) {
            this.isbzzd = isbzzd;
        }

        public String getIsgh() {
            return isgh;
        }

        public void setIsgh(String isgh) {
            this.isgh = isgh;
        }

        public String getIsgjgx() {
            return isgjgx;
        }

        public void setIsgjgx(String isgjgx) {
            this.isgjgx = isgjgx;
        }

        public String getIsgxjs() {
            return isgxjs;
        }

        public void setIsgxjs(String isgxjs) {
            this.isgxjs = isgxjs;
        }

        /**
         * Accessor names keep the field's underscore, giving getIsgxjs_remark rather than a
         * camel-case form. Code that finds accessors by name must use these exact spellings, and
         * the same holds for the other underscored fields.
         */
        public String getIsgxjs_remark() {
            return isgxjs_remark;
        }

        public void setIsgxjs_remark(String isgxjs_remark) {
            this.isgxjs_remark = isgxjs_remark;
        }

        public String getIsgxjs_sj() {
            return isgxjs_sj;
        }

        public void setIsgxjs_sj(String isgxjs_sj) {
            this.isgxjs_sj = isgxjs_sj;
        }

        public String getIsjd() {
            return isjd;
        }

        public void setIsjd(String isjd) {
            this.isjd = isjd;
        }

        public String getIskjgzz() {
            return iskjgzz;
        }

        public void setIskjgzz(String iskjgzz) {
            this.iskjgzz = iskjgzz;
        }

        public String getIskjgzz_sj() {
            return iskjgzz_sj;
        }

        public void setIskjgzz_sj(String iskjgzz_sj) {
            this.iskjgzz_sj = iskjgzz_sj;
        }

        public String getIskx() {
            return iskx;
        }

        public void setIskx(String iskx) {
            this.iskx = iskx;
        }

        public String getIskx_sj() {
            return iskx_sj;
        }

        public void setIskx_sj(String iskx_sj) {
            this.iskx_sj = iskx_sj;
        }

        public String getIsrcxm() {
            return isrcxm;
        }

        public void setIsrcxm(String isrcxm) {
            this.isrcxm = isrcxm;
        }

        public String getIstzb() {
            return istzb;
        }

        public void setIstzb(String istzb) {
            this.istzb = istzb;
        }

        public String getIsxx() {
            return isxx;
        }

        public void setIsxx(String isxx) {
            this.isxx = isxx;
        }

        public String getIsyfjg() {
            return isyfjg;
        }

        public void setIsyfjg(String isyfjg) {
            this.isyfjg = isyfjg;
        }

        public String getIszzpp() {
            return iszzpp;
        }

        public void setIszzpp(String iszzpp) {
            this.iszzpp = iszzpp;
        }

        public String getJzmj() {
            return jzmj;
        }

        public void setJzmj(String jzmj) {
            this.jzmj = jzmj;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getLand() {
            return land;
        }

        public void setLand(String land) {
            this.land = land;
        }

        public String getLegalRepresentative() {
            return legalRepresentative;
        }

        public void setLegalRepresentative(String legalRepresentative) {
            this.legalRepresentative = legalRepresentative;
        }

        public String getLegalRepresentativeTel() {
            return legalRepresentativeTel;
        }

        public void setLegalRepresentativeTel(String legalRepresentativeTel) {
            this.legalRepresentativeTel = legalRepresentativeTel;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getLoginid() {
            return loginid;
        }

        public void setLoginid(String loginid) {
            this.loginid = loginid;
        }

        public String getLrze() {
            return lrze;
        }

        public void setLrze(String lrze) {
            this.lrze = lrze;
        }

        public String getLsze() {
            return lsze;
        }

        public void setLsze(String lsze) {
            this.lsze = lsze;
        }

        public String getMainProduct() {
            return mainProduct;
        }

        public void setMainProduct(String mainProduct) {
            this.mainProduct = mainProduct;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getNsrsbh() {
            return nsrsbh;
        }

        public void setNsrsbh(String nsrsbh) {
            this.nsrsbh = nsrsbh;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public String getPeriodOperation() {
            return periodOperation;
        }

        public void setPeriodOperation(String periodOperation) {
            this.periodOperation = periodOperation;
        }

        public String getPicsName() {
            return picsName;
        }

        public void setPicsName(String picsName) {
            this.picsName = picsName;
        }

        public String getPicsPath() {
            return picsPath;
        }

        public void setPicsPath(String picsPath) {
            this.picsPath = picsPath;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getProductionScale() {
            return productionScale;
        }

        public void setProductionScale(String productionScale) {
            this.productionScale = productionScale;
        }

        public String getQyfzr() {
            return qyfzr;
        }

        public void setQyfzr(String qyfzr) {
            this.qyfzr = qyfzr;
        }

        public String getQyfzrTel() {
            return qyfzrTel;
        }

        public void setQyfzrTel(String qyfzrTel) {
            this.qyfzrTel = qyfzrTel;
        }

        public String getQymode() {
            return qymode;
        }

        public void setQymode(String qymode) {
            this.qymode = qymode;
        }

        public String getRegAddress() {
            return regAddress;
        }

        public void setRegAddress(String regAddress) {
            this.regAddress = regAddress;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public void setRegCapital(String regCapital) {
            this.regCapital = regCapital;
        }

        public String getRegCapital_unit() {
            return regCapital_unit;
        }

        public void setRegCapital_unit(String regCapital_unit) {
            this.regCapital_unit = regCapital_unit;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getScopeBusiness() {
            return scopeBusiness;
        }

        public void setScopeBusiness(String scopeBusiness) {
            this.scopeBusiness = scopeBusiness;
        }

        public String getSfzy() {
            return sfzy;
        }

        public void setSfzy(String sfzy) {
            this.sfzy = sfzy;
        }

        public String getSslx() {
            return sslx;
        }

        public void setSslx(String sslx) {
            this.sslx = sslx;
        }

        public String getSsqk() {
            return ssqk;
        }

        public void setSsqk(String ssqk) {
            this.ssqk = ssqk;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSyzqy() {
            return syzqy;
        }

        public void setSyzqy(String syzqy) {
            this.syzqy = syzqy;
        }

        public String getTbr() {
            return tbr;
        }

        public void setTbr(String tbr) {
            this.tbr = tbr;
        }

        public String getTbrfzr() {
            return tbrfzr;
        }

        public void setTbrfzr(String tbrfzr) {
            this.tbrfzr = tbrfzr;
        }

        public String getTotalInvestment() {
            return totalInvestment;
        }

        public void setTotalInvestment(String totalInvestment) {
            this.totalInvestment = totalInvestment;
        }

        public String getTotalInvestment_unit() {
            return totalInvestment_unit;
        }

        public void setTotalInvestment_unit(String totalInvestment_unit) {
            this.totalInvestment_unit = totalInvestment_unit;
        }

        public String getTrueAddress() {
            return trueAddress;
        }

        public void setTrueAddress(String trueAddress) {
            this.trueAddress = trueAddress;
        }

        public String getTynums() {
            return tynums;
        }

        public void setTynums(String tynums) {
            this.tynums = tynums;
        }

        public String getTyshxydm() {
            return tyshxydm;
        }

        public void setTyshxydm(String tyshxydm) {
            this.tyshxydm = tyshxydm;
        }

        public String getTzbContactWay() {
            return tzbContactWay;
        }

        public void setTzbContactWay(String tzbContactWay) {
            this.tzbContactWay = tzbContactWay;
        }

        public String getTzbsj() {
            return tzbsj;
        }

        public void setTzbsj(String tzbsj) {
            this.tzbsj = tzbsj;
        }

        public String getWebSite() {
            return webSite;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        public String getWghqy() {
            return wghqy;
        }

        public void setWghqy(String wghqy) {
            this.wghqy = wghqy;
        }

        public String getWghzrr() {
            return wghzrr;
        }

        public void setWghzrr(String wghzrr) {
            this.wghzrr = wghzrr;
        }

        public String getWorkshopArea() {
            return workshopArea;
        }

        public void setWorkshopArea(String workshopArea) {
            this.workshopArea = workshopArea;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getXzdm() {
            return xzdm;
        }

        public void setXzdm(String xzdm) {
            this.xzdm = xzdm;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getYfry() {
            return yfry;
        }

        public void setYfry(String yfry) {
            this.yfry = yfry;
        }

        public String getYkfjsmj() {
            return ykfjsmj;
        }

        public void setYkfjsmj(String ykfjsmj) {
            this.ykfjsmj = ykfjsmj;
        }

        public String getZczb() {
            return zczb;
        }

        public void setZczb(String zczb) {
            this.zczb = zczb;
        }

        public String getZcze() {
            return zcze;
        }

        public void setZcze(String zcze) {
            this.zcze = zcze;
        }

        public String getZmj() {
            return zmj;
        }

        public void setZmj(String zmj) {
            this.zmj = zmj;
        }

        /**
         * Like every getter here, this one returns null on a partly filled ListBean, as happens
         * when an instance is built with the no-argument constructor and this setter is never
         * called.
         */
        public String getZyywsr() {
            return zyywsr;
        }

        public void setZyywsr(String zyywsr) {
            this.zyywsr = zyywsr;
        }
    }
}
