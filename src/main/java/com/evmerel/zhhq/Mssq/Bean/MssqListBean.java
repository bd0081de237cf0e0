/*
 * Serializable record of one item with thirty-nine String fields. It is filled either field by
 * field, through the no-argument constructor and the setters, or all at once through the full
 * constructor, and it is read back through matching getters. Nothing is parsed or validated:
 * identifiers, numbers, times and the x and y values are all kept as text, so each caller must
 * convert them and cope with null or empty strings. No method reads one field to compute another,
 * so related fields such as depart and departid agree only if the caller sets them together.
 */
package com.evmerel.zhhq.Mssq.Bean;

import java.io.Serializable;

public class MssqListBean implements Serializable {

    /**
     * Fields have package access, so code in the same package can read or assign them directly and
     * skip the setters.
     */
    String ID;//ID 编号
    String loginid;
    String realName;
    /**
     * depart and departid are independent strings; changing one through its setter leaves the
     * other as it was.
     */
    String depart;//所属部门
    String departid;
    String bh;
    String num1;
    String num2;
    /**
     * type, kind and titlekind are three separate fields, and no set of allowed values is checked
     * for any of them.
     */
    String type;
    /**
     * tbsy, tbsy1 and tbsy2 are stored side by side, with nothing tying their contents together.
     */
    String tbsy;
    String tbsy1;
    String tbsy2;
    String kind;//事项类型
    String area;//所属区域
    String djjy;
    String clsxjy;
    String dsr;//提交人
    /**
     * dsrPhone is free text; no format or length check is applied.
     */
    String dsrPhone;//电话
    String titlekind;
    String title;//事项标题
    String info;
    String dj;
    String clsx;//处理时限
    String fgldspyj;
    String inputkind;
    String ifcj;
    /**
     * cjtime, qfsj and posttime are plain strings with no enforced date format, so sorting or
     * comparing them depends on the format the producer used.
     */
    String cjtime;
    String ys;
    /**
     * ifcj and ifcq are strings, not booleans, so any flag value the producer sends is kept
     * exactly as given.
     */
    String ifcq;
    String cjnr;
    String qfsj;
    /**
     * fgld and fgldID come from separate arguments and are not kept in step, like depart and
     * departid.
     */
    String fgld;
    String fgldID;
    String posttime;

    String address;//坐标地址
    /**
     * x and y are text, not numbers; a caller that needs arithmetic must parse them and handle a
     * null or empty value.
     */
    String x;
    String y;
    String sendContent;
    String source_type;

    /**
     * Leaves every field null, so each value must then be set through its setter.
     */
    public MssqListBean() {
    }

    /**
     * Takes all thirty-nine values in the same order as the field declarations. Every parameter is
     * a String, so passing two of them in swapped positions still compiles and silently stores
     * each value in the wrong field. Callers must keep this exact order, for example address, then
     * x, then y, then sendContent, and finally source_type.
     */
    public MssqListBean(String ID, String loginid, String realName, String depart, String departid, String bh, String num1, String num2, String type, String tbsy, String tbsy1, String tbsy2, String kind, String area, String djjy, String clsxjy, String dsr, String dsrPhone, String titlekind, String title, String info, String dj, String clsx, String fgldspyj, String inputkind, String ifcj, String cjtime, String ys, String ifcq, String cjnr, String qfsj, String fgld, String fgldID, String posttime, String address, String x, String y, String sendContent, String source_type) {
        this.ID = ID;
        this.loginid = loginid;
        this.realName = realName;
        this.depart = depart;
        this.departid = departid;
        this.bh = bh;
        this.num1 = num1;
        this.num2 = num2;
        this.type = type;
        this.tbsy = tbsy;
        this.tbsy1 = tbsy1;
        this.tbsy2 = tbsy2;
        this.kind = kind;
        this.area = area;
        this.djjy = djjy;
        this.clsxjy = clsxjy;
        this.dsr = dsr;
        this.dsrPhone = dsrPhone;
        this.titlekind = titlekind;
        this.title = title;
        this.info = info;
        this.dj = dj;
        this.clsx = clsx;
        this.fgldspyj = fgldspyj;
        this.inputkind = inputkind;
        this.ifcj = ifcj;
        this.cjtime = cjtime;
        this.ys = ys;
        this.ifcq = ifcq;
        this.cjnr = cjnr;
        this.qfsj = qfsj;
        this.fgld = fgld;
        this.fgldID = fgldID;
        this.posttime = posttime;
        this.address = address;
        this.x = x;
        this.y = y;
        this.sendContent = sendContent;
        this.source_type = source_type;
    }

    /**
     * Under JavaBeans naming, getID and setID map to a property named ID, not id, because the name
     * after get starts with two capitals.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTbsy() {
        return tbsy;
    }

    public void setTbsy(String tbsy) {
        this.tbsy = tbsy;
    }

    public String getTbsy1() {
        return tbsy1;
    }

    public void setTbsy1(String tbsy1) {
        this.tbsy1 = tbsy1;
    }

    public String getTbsy2() {
        return tbsy2;
    }

    public void setTbsy2(String tbsy2) {
        this.tbsy2 = tbsy2;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDjjy() {
        return djjy;
    }

    public void setDjjy(String djjy) {
        this.djjy = djjy;
    }

    public String getClsxjy() {
        return clsxjy;
    }

    public void setClsxjy(String clsxjy) {
        this.clsxjy = clsxjy;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getDsrPhone() {
        return dsrPhone;
    }

    public void setDsrPhone(String dsrPhone) {
        this.dsrPhone = dsrPhone;
    }

    public String getTitlekind() {
        return titlekind;
    }

    public void setTitlekind(String titlekind) {
        this.titlekind = titlekind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getClsx() {
        return clsx;
    }

    public void setClsx(String clsx) {
        this.clsx = clsx;
    }

    public String getFgldspyj() {
        return fgldspyj;
    }

    public void setFgldspyj(String fgldspyj) {
        this.fgldspyj = fgldspyj;
    }

    public String getInputkind() {
        return inputkind;
    }

    public void setInputkind(String inputkind) {
        this.inputkind = inputkind;
    }

    public String getIfcj() {
        return ifcj;
    }

    public void setIfcj(String ifcj) {
        this.ifcj = ifcj;
    }

    public String getCjtime() {
        return cjtime;
    }

    public void setCjtime(String cjtime) {
        this.cjtime = cjtime;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getIfcq() {
        return ifcq;
    }

    public void setIfcq(String ifcq) {
        this.ifcq = ifcq;
    }

    public String getCjnr() {
        return cjnr;
    }

    public void setCjnr(String cjnr) {
        this.cjnr = cjnr;
    }

    public String getQfsj() {
        return qfsj;
    }

    public void setQfsj(String qfsj) {
        this.qfsj = qfsj;
    }

    public String getFgld() {
        return fgld;
    }

    public void setFgld(String fgld) {
        this.fgld = fgld;
    }

    public String getFgldID() {
        return fgldID;
    }

    public void setFgldID(String fgldID) {
        this.fgldID = fgldID;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    /**
     * The accessor keeps the underscore from the field name, so name-based tools see the property
     * as source_type.
     */
    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }
}
