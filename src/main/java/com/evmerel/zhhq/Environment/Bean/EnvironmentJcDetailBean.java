/*
 * Holds one record as fifty-seven String fields that are kept together and passed around as a
 * single Serializable object. An instance is filled by one of three constructors, which take the
 * same leading parameters in field-declaration order and differ only in how many trailing fields
 * they accept. After that, values are read and replaced through plain getter and setter pairs that
 * do no parsing, checking or conversion. Fields that a shorter constructor skips keep the Java
 * default of null until their setter runs, so callers must be ready for null from those getters.
 */
package com.evmerel.zhhq.Environment.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written by the earlier shape
 * then fail to deserialize. The class overrides neither equals, hashCode nor toString, so two
 * instances with identical field values are still unequal and hash by identity. Nothing is
 * synchronized, so an instance shared across threads while setters run needs locking supplied by
 * the caller.
 */
public class EnvironmentJcDetailBean implements Serializable {
    /**
     * The fields have no access modifier, so any class in com.evmerel.zhhq.Environment.Bean can read
     * or write them directly, bypassing the setters. There is no no-argument constructor, so
     * outside deserialization an instance can only come from one of the three constructors below.
     */
    String bh, companyid, companyLoginid, loginid, realName, departid, wh, checkPeople, xtPeople, farendaibiao, checkdate;
    /**
     * Every field is a String, including those whose names suggest dates or phone numbers. The
     * class never parses them, so any format rule lives wherever the values are produced or
     * consumed.
     */
    String checkkind, hbzy, hbzyPhone, trueAddress, level, content, zgdate, zgremarks, checkCompany, companyfk, fkDate;
    /**
     * These fields sit between positions 23 and 34 in the constructors' parameter lists. Because
     * all the neighbouring parameters are Strings, an argument passed one slot off still compiles
     * and silently lands in the wrong field.
     */
    String filesName, filesPath, poster, depart, iszg, ifzg, ifsp, spyj, spld, checkobj, spdate, yzstring;
    /**
     * The tail of this line decides what the shorter constructors leave out. The constructor that
     * stops at hjbhztzrlsqk never assigns the eight fields from sj through jcdate. The constructor
     * that stops at cwqk_wf never assigns jcdate.
     */
    String posttime, drNum, source, ishdc, x, y,hpzxqk, cwqk, fq, wf, wrfzssqk, wfdfcsjsqk, wfdfqk, wfzyczqk, hjbhztzrlsqk, sj, zw, fqclss, dsr, jcr, cwqk_fq, cwqk_wf, jcdate;

    /**
     * Full constructor taking all fifty-seven values in exactly the order the fields are declared,
     * and assigning each one to its same-named field. It stores the references as given, so null
     * or empty arguments pass straight through to the getters. For example, passing null as the
     * eleventh argument makes getCheckdate() return null. This is the only constructor that sets
     * jcdate, so code that needs that field must use it or call setJcdate afterwards.
     */
    public EnvironmentJcDetailBean(String bh, String companyid, String companyLoginid, String loginid, String realName, String departid, String wh, String checkPeople, String xtPeople, String farendaibiao, String checkdate, String checkkind, String hbzy, String hbzyPhone, String trueAddress, String level, String content, String zgdate, String zgremarks, String checkCompany, String companyfk, String fkDate, String filesName, String filesPath, String poster, String depart, String iszg, String ifzg, String ifsp, String spyj, String spld, String checkobj, String spdate, String yzstring, String posttime, String drNum, String source, String ishdc, String x, String y, String hpzxqk, String cwqk, String fq, String wf, String wrfzssqk, String wfdfcsjsqk, String wfdfqk, String wfzyczqk, String hjbhztzrlsqk, String sj, String zw, String fqclss, String dsr, String jcr, String cwqk_fq, String cwqk_wf, String jcdate) {
        this.bh = bh;
        this.companyid = companyid;
        this.companyLoginid = companyLoginid;
        this.loginid = loginid;
        this.realName = realName;
        this.departid = departid;
        this.wh = wh;
        this.checkPeople = checkPeople;
        this.xtPeople = xtPeople;
        this.farendaibiao = farendaibiao;
        this.checkdate = checkdate;
        this.checkkind = checkkind;
        this.hbzy = hbzy;
        this.hbzyPhone = hbzyPhone;
        this.trueAddress = trueAddress;
        this.level = level;
        this.content = content;
        this.zgdate = zgdate;
        this.zgremarks = zgremarks;
        this.checkCompany = checkCompany;
        this.companyfk = companyfk;
        this.fkDate = fkDate;
        this.filesName = filesName;
        this.filesPath = filesPath;
        this.poster = poster;
        this.depart = depart;
        this.iszg = iszg;
        this.ifzg = ifzg;
        this.ifsp = ifsp;
        this.spyj = spyj;
        this.spld = spld;
        this.checkobj = checkobj;
        this.spdate = spdate;
        this.yzstring = yzstring;
        this.posttime = posttime;
        this.drNum = drNum;
        this.source = source;
        this.ishdc = ishdc;
        this.x = x;
        this.y = y;
        this.hpzxqk = hpzxqk;
        this.cwqk = cwqk;
        this.fq = fq;
        this.wf = wf;
        this.wrfzssqk = wrfzssqk;
        this.wfdfcsjsqk = wfdfcsjsqk;
        this.wfdfqk = wfdfqk;
        this.wfzyczqk = wfzyczqk;
        this.hjbhztzrlsqk = hjbhztzrlsqk;
        this.sj = sj;
        this.zw = zw;
        this.fqclss = fqclss;
        this.dsr = dsr;
        this.jcr = jcr;
        this.cwqk_fq = cwqk_fq;
        this.cwqk_wf = cwqk_wf;
        // This assignment is what separates this constructor from the fifty-six-parameter one
        // below. Without it, getJcdate() would return null here too.
        this.jcdate = jcdate;
    }

    /**
     * Fifty-six-parameter constructor whose arguments match the first fifty-six of the full
     * constructor, one for one. It ends at cwqk_wf, so jcdate keeps its default null. A call with
     * fifty-six Strings resolves here rather than to the full constructor purely by argument
     * count. Dropping or adding one argument at a call site therefore switches overloads, or fails
     * to compile, without any other warning.
     */
    public EnvironmentJcDetailBean(String bh, String companyid, String companyLoginid, String loginid, String realName, String departid, String wh, String checkPeople, String xtPeople, String farendaibiao, String checkdate, String checkkind, String hbzy, String hbzyPhone, String trueAddress, String level, String content, String zgdate, String zgremarks, String checkCompany, String companyfk, String fkDate, String filesName, String filesPath, String poster, String depart, String iszg, String ifzg, String ifsp, String spyj, String spld, String checkobj, String spdate, String yzstring, String posttime, String drNum, String source, String ishdc, String x, String y,
                                      String hpzxqk, String cwqk, String fq, String wf, String wrfzssqk, String wfdfcsjsqk, String wfdfqk, String wfzyczqk, String hjbhztzrlsqk, String sj, String zw, String fqclss, String dsr, String jcr, String cwqk_fq, String cwqk_wf) {
        this.bh = bh;
        this.companyid = companyid;
        this.companyLoginid = companyLoginid;
        this.loginid = loginid;
        this.realName = realName;
        this.departid = departid;
        this.wh = wh;
        this.checkPeople = checkPeople;
        this.xtPeople = xtPeople;
        this.farendaibiao = farendaibiao;
        this.checkdate = checkdate;
        this.checkkind = checkkind;
        this.hbzy = hbzy;
        this.hbzyPhone = hbzyPhone;
        this.trueAddress = trueAddress;
        this.level = level;
        this.content = content;
        this.zgdate = zgdate;
        this.zgremarks = zgremarks;
        this.checkCompany = checkCompany;
        this.companyfk = companyfk;
        this.fkDate = fkDate;
        this.filesName = filesName;
        this.filesPath = filesPath;
        this.poster = poster;
        this.depart = depart;
        this.iszg = iszg;
        this.ifzg = ifzg;
        this.ifsp = ifsp;
        this.spyj = spyj;
        this.spld = spld;
        this.checkobj = checkobj;
        this.spdate = spdate;
        this.yzstring = yzstring;
        this.posttime = posttime;
        this.drNum = drNum;
        this.source = source;
        this.ishdc = ishdc;
        this.x = x;
        this.y = y;
        this.hpzxqk = hpzxqk;
        this.cwqk = cwqk;
        this.fq = fq;
        this.wf = wf;
        this.wrfzssqk = wrfzssqk;
        this.wfdfcsjsqk = wfdfcsjsqk;
        this.wfdfqk = wfdfqk;
        this.wfzyczqk = wfzyczqk;
        this.hjbhztzrlsqk = hjbhztzrlsqk;
        this.sj = sj;
        this.zw = zw;
        this.fqclss = fqclss;
        this.dsr = dsr;
        this.jcr = jcr;
        this.cwqk_fq = cwqk_fq;
        // jcdate is not touched, so an object built here returns null from getJcdate() until
        // setJcdate is called.
        this.cwqk_wf = cwqk_wf;
    }

    /**
     * Forty-nine-parameter constructor covering the same leading fields as the other two, ending
     * at hjbhztzrlsqk. The remaining eight fields are sj, zw, fqclss, dsr, jcr, cwqk_fq, cwqk_wf
     * and jcdate. All eight stay null, so their getters return null for objects made this way.
     */
    public EnvironmentJcDetailBean(String bh, String companyid, String companyLoginid, String loginid, String realName, String departid, String wh, String checkPeople, String xtPeople, String farendaibiao, String checkdate, String checkkind, String hbzy, String hbzyPhone, String trueAddress, String level, String content, String zgdate, String zgremarks, String checkCompany, String companyfk, String fkDate, String filesName, String filesPath, String poster, String depart, String iszg, String ifzg, String ifsp, String spyj, String spld, String checkobj, String spdate, String yzstring, String posttime, String drNum, String source, String ishdc, String x, String y,
                                      String hpzxqk, String cwqk, String fq, String wf, String wrfzssqk, String wfdfcsjsqk, String wfdfqk, String wfzyczqk, String hjbhztzrlsqk) {
        this.bh = bh;
        this.companyid = companyid;
        this.companyLoginid = companyLoginid;
        this.loginid = loginid;
        this.realName = realName;
        this.departid = departid;
        this.wh = wh;
        this.checkPeople = checkPeople;
        this.xtPeople = xtPeople;
        this.farendaibiao = farendaibiao;
        this.checkdate = checkdate;
        this.checkkind = checkkind;
        this.hbzy = hbzy;
        this.hbzyPhone = hbzyPhone;
        this.trueAddress = trueAddress;
        this.level = level;
        this.content = content;
        this.zgdate = zgdate;
        this.zgremarks = zgremarks;
        this.checkCompany = checkCompany;
        this.companyfk = companyfk;
        this.fkDate = fkDate;
        this.filesName = filesName;
        this.filesPath = filesPath;
        this.poster = poster;
        this.depart = depart;
        this.iszg = iszg;
        this.ifzg = ifzg;
        this.ifsp = ifsp;
        this.spyj = spyj;
        this.spld = spld;
        this.checkobj = checkobj;
        this.spdate = spdate;
        this.yzstring = yzstring;
        this.posttime = posttime;
        this.drNum = drNum;
        this.source = source;
        this.ishdc = ishdc;
        this.x = x;
        this.y = y;
        this.hpzxqk = hpzxqk;
        this.cwqk = cwqk;
        this.fq = fq;
        this.wf = wf;
        this.wrfzssqk = wrfzssqk;
        this.wfdfcsjsqk = wfdfcsjsqk;
        this.wfdfqk = wfdfqk;
        this.wfzyczqk = wfzyczqk;
        // Last assignment here; the eight fields after hjbhztzrlsqk are left at null. Code reading
        // them must either null-check or set them first through their setters.
        this.hjbhztzrlsqk = hjbhztzrlsqk;
    }

    /**
     * Every getter in this class returns the stored reference unchanged. None of them substitutes
     * a default or converts the value, so null and empty strings reach the caller exactly as they
     * were stored.
     */
    public String getBh() {
        return bh;
    }

    /**
     * Every setter in this class overwrites its field with whatever it is given, including null or
     * an empty string, and returns nothing. Because the fields are package-visible, code in this
     * package can also bypass the setters entirely.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyLoginid() {
        return companyLoginid;
    }

    public void setCompanyLoginid(String companyLoginid) {
        this.companyLoginid = companyLoginid;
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

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    /**
     * Returns wh exactly as it was stored, with no transformation.
     */
    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }

    public String getCheckPeople() {
        return checkPeople;
    }

    public void setCheckPeople(String checkPeople) {
        this.checkPeople = checkPeople;
    }

    public String getXtPeople() {
        return xtPeople;
    }

    public void setXtPeople(String xtPeople) {
        this.xtPeople = xtPeople;
    }

    public String getFarendaibiao() {
        return farendaibiao;
    }

    public void setFarendaibiao(String farendaibiao) {
        this.farendaibiao = farendaibiao;
    }

    /**
     * checkdate is kept as a String, so no date ordering or validity check happens here. Comparing
     * two of these values compares text, not dates.
     */
    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getCheckkind() {
        return checkkind;
    }

    public void setCheckkind(String checkkind) {
        this.checkkind = checkkind;
    }

    public String getHbzy() {
        return hbzy;
    }

    public void setHbzy(String hbzy) {
        this.hbzy = hbzy;
    }

    public String getHbzyPhone() {
        return hbzyPhone;
    }

    public void setHbzyPhone(String hbzyPhone) {
        this.hbzyPhone = hbzyPhone;
    }

    public String getTrueAddress() {
        return trueAddress;
    }

    public void setTrueAddress(String trueAddress) {
        this.trueAddress = trueAddress;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * zgdate is likewise stored as text. Its setter accepts any string, including one that does
     * not look like a date.
     */
    public String getZgdate() {
        return zgdate;
    }

    public void setZgdate(String zgdate) {
        this.zgdate = zgdate;
    }

    public String getCheckCompany() {
        return checkCompany;
    }

    public void setCheckCompany(String checkCompany) {
        this.checkCompany = checkCompany;
    }

    public String getCompanyfk() {
        return companyfk;
    }

    public void setCompanyfk(String companyfk) {
        this.companyfk = companyfk;
    }

    /**
     * fkDate follows the same rule as the other date-named fields: stored and returned as the
     * String supplied.
     */
    public String getFkDate() {
        return fkDate;
    }

    public void setFkDate(String fkDate) {
        this.fkDate = fkDate;
    }

    public String getFilesName() {
        return filesName;
    }

    public void setFilesName(String filesName) {
        this.filesName = filesName;
    }

    /**
     * filesPath is held as a plain String. Nothing here checks that it names an existing file or
     * resolves it against a base directory.
     */
    public String getFilesPath() {
        return filesPath;
    }

    public void setFilesPath(String filesPath) {
        this.filesPath = filesPath;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getIszg() {
        return iszg;
    }

    public void setIszg(String iszg) {
        this.iszg = iszg;
    }

    public String getIfzg() {
        return ifzg;
    }

    public void setIfzg(String ifzg) {
        this.ifzg = ifzg;
    }

    public String getIfsp() {
        return ifsp;
    }

    public void setIfsp(String ifsp) {
        this.ifsp = ifsp;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public String getSpld() {
        return spld;
    }

    public void setSpld(String spld) {
        this.spld = spld;
    }

    public String getCheckobj() {
        return checkobj;
    }

    public void setCheckobj(String checkobj) {
        this.checkobj = checkobj;
    }

    public String getSpdate() {
        return spdate;
    }

    public void setSpdate(String spdate) {
        this.spdate = spdate;
    }

    public String getYzstring() {
        return yzstring;
    }

    public void setYzstring(String yzstring) {
        this.yzstring = yzstring;
    }

    /**
     * posttime is stored as a String, like the other time-named fields, with no conversion on
     * read.
     */
    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getDrNum() {
        return drNum;
    }

    public void setDrNum(String drNum) {
        this.drNum = drNum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIshdc() {
        return ishdc;
    }

    public void setIshdc(String ishdc) {
        this.ishdc = ishdc;
    }

    /**
     * x and y are stored and returned as Strings. Any numeric use of them requires parsing by the
     * caller, and that parsing can fail if the text is empty or null.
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
     * The accessors for zgremarks appear here, after x and y, although the field is declared
     * earlier. Method order in the file has no effect on the field order the constructors expect.
     */
    public String getZgremarks() {
        return zgremarks;
    }

    public void setZgremarks(String zgremarks) {
        this.zgremarks = zgremarks;
    }

    /**
     * The accessors from here through hjbhztzrlsqk belong to fields that all three constructors
     * assign. They can still return null if null was passed in.
     */
    public String getHpzxqk() {
        return hpzxqk;
    }

    public void setHpzxqk(String hpzxqk) {
        this.hpzxqk = hpzxqk;
    }

    public String getCwqk() {
        return cwqk;
    }

    public void setCwqk(String cwqk) {
        this.cwqk = cwqk;
    }

    public String getFq() {
        return fq;
    }

    public void setFq(String fq) {
        this.fq = fq;
    }

    public String getWf() {
        return wf;
    }

    public void setWf(String wf) {
        this.wf = wf;
    }

    public String getWrfzssqk() {
        return wrfzssqk;
    }

    public void setWrfzssqk(String wrfzssqk) {
        this.wrfzssqk = wrfzssqk;
    }

    public String getWfdfcsjsqk() {
        return wfdfcsjsqk;
    }

    public void setWfdfcsjsqk(String wfdfcsjsqk) {
        this.wfdfcsjsqk = wfdfcsjsqk;
    }

    public String getWfdfqk() {
        return wfdfqk;
    }

    public void setWfdfqk(String wfdfqk) {
        this.wfdfqk = wfdfqk;
    }

    public String getWfzyczqk() {
        return wfzyczqk;
    }

    public void setWfzyczqk(String wfzyczqk) {
        this.wfzyczqk = wfzyczqk;
    }

    public String getHjbhztzrlsqk() {
        return hjbhztzrlsqk;
    }

    public void setHjbhztzrlsqk(String hjbhztzrlsqk) {
        this.hjbhztzrlsqk = hjbhztzrlsqk;
    }

    /**
     * From here down, the accessors cover fields that the forty-nine-parameter constructor leaves
     * null. Calling one of these getters on such an object returns null unless the matching setter
     * ran first.
     */
    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getFqclss() {
        return fqclss;
    }

    public void setFqclss(String fqclss) {
        this.fqclss = fqclss;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getJcr() {
        return jcr;
    }

    public void setJcr(String jcr) {
        this.jcr = jcr;
    }

    /**
     * The underscore is kept in the accessor name. JavaBeans-style introspection therefore derives
     * the property name cwqk_fq from getCwqk_fq, and anything mapping properties by name has to
     * use that spelling.
     */
    public String getCwqk_fq() {
        return cwqk_fq;
    }

    public void setCwqk_fq(String cwqk_fq) {
        this.cwqk_fq = cwqk_fq;
    }

    /**
     * Same underscore naming as cwqk_fq; the derived property name is cwqk_wf. Objects built by
     * the forty-nine-parameter constructor return null here.
     */
    public String getCwqk_wf() {
        return cwqk_wf;
    }

    public void setCwqk_wf(String cwqk_wf) {
        this.cwqk_wf = cwqk_wf;
    }

    /**
     * Only the full constructor or setJcdate gives jcdate a value; both shorter constructors leave
     * it null.
     */
    public String getJcdate() {
        return jcdate;
    }

    /**
     * Like every other setter here, it replaces the value unconditionally. Calling it on an object
     * from a shorter constructor is the way to fill the field those constructors skip.
     */
    public void setJcdate(String jcdate) {
        this.jcdate = jcdate;
    }
}
