/*
 * A mutable, serializable record of twenty-four String fields. The constructor fills them in one
 * step, and getters and setters then read or change them one at a time. No method interprets the
 * values. Fields such as needcheck, state, end and progress, and the URL-named fields, are all
 * plain text, so any boolean, numeric or link meaning must be parsed by the caller. Similarly
 * named pairs, checkGuid and checkguidid, and slipviewurl and slipviewur11, are distinct fields
 * that can hold different values.
 */
package com.evmerel.zhhq.Gbgl.Bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape, and
 * changing the fields breaks deserializing older instances. The fields are package-private and can
 * be set directly by classes in this package without going through the setters.
 */
public class WfqdgwDetailBean implements Serializable {

	String  id;
	String name;
	String checkGuid;
	String end;
	String slipDesc;
	String stepcode;
	String sliptype;
	String checkuser;
	String slipno;
	/**
	 * _parentId keeps its leading underscore in the field, the constructor parameter and the
	 * accessors get_parentId and set_parentId. Anything that maps properties from accessor names
	 * sees the property under that exact name, so renaming one piece and not the others splits the
	 * mapping.
	 */
	String _parentId;
	String titile;
	String progress;
	String state;
	String guidid;
	String nownodename;
	String slipviewurl;
	String sliptempurl;
	/**
	 * slipviewur11 ends in two digit ones, unlike slipviewurl. The two have separate accessors,
	 * getSlipviewur11 and getSlipviewurl, and confusing them compiles and silently reads or writes
	 * the other field.
	 */
	String slipviewur11;
	String username;
	String checkdate;
	String mess1;
	String iconCls;
	String needcheck;
	String checkguidid;

	/**
	 * The twenty-four parameters are all Strings in the same order as the fields. A shifted or
	 * swapped argument, for example checkuser and slipno exchanged, compiles and is stored in the
	 * wrong field, and nothing in the class detects it. There is no shorter constructor, so fields
	 * with no value must be passed explicitly as null.
	 */
	public WfqdgwDetailBean(String id, String name, String checkGuid, String end, String slipDesc, String stepcode, String sliptype, String checkuser, String slipno, String _parentId, String titile, String progress, String state, String guidid, String nownodename, String slipviewurl, String sliptempurl, String slipviewur11, String username, String checkdate, String mess1, String iconCls, String needcheck, String checkguidid) {
		this.id = id;
		this.name = name;
		this.checkGuid = checkGuid;
		this.end = end;
		this.slipDesc = slipDesc;
		this.stepcode = stepcode;
		this.sliptype = sliptype;
		this.checkuser = checkuser;
		this.slipno = slipno;
		this._parentId = _parentId;
		this.titile = titile;
		this.progress = progress;
		this.state = state;
		this.guidid = guidid;
		this.nownodename = nownodename;
		this.slipviewurl = slipviewurl;
		this.sliptempurl = sliptempurl;
		this.slipviewur11 = slipviewur11;
		this.username = username;
		this.checkdate = checkdate;
		this.mess1 = mess1;
		this.iconCls = iconCls;
		this.needcheck = needcheck;
		this.checkguidid = checkguidid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCheckGuid() {
		return checkGuid;
	}

	public void setCheckGuid(String checkGuid) {
		this.checkGuid = checkGuid;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getSlipDesc() {
		return slipDesc;
	}

	public void setSlipDesc(String slipDesc) {
		this.slipDesc = slipDesc;
	}

	public String getStepcode() {
		return stepcode;
	}

	public void setStepcode(String stepcode) {
		this.stepcode = stepcode;
	}

	public String getSliptype() {
		return sliptype;
	}

	public void setSliptype(String sliptype) {
		this.sliptype = sliptype;
	}

	public String getCheckuser() {
		return checkuser;
	}

	public void setCheckuser(String checkuser) {
		this.checkuser = checkuser;
	}

	public String getSlipno() {
		return slipno;
	}

	public void setSlipno(String slipno) {
		this.slipno = slipno;
	}

	/**
	 * The accessor names keep the underscore from the field, so the property is exposed as
	 * _parentId rather than parentId.
	 */
	public String get_parentId() {
		return _parentId;
	}

	public void set_parentId(String _parentId) {
		this._parentId = _parentId;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGuidid() {
		return guidid;
	}

	public void setGuidid(String guidid) {
		this.guidid = guidid;
	}

	public String getNownodename() {
		return nownodename;
	}

	public void setNownodename(String nownodename) {
		this.nownodename = nownodename;
	}

	public String getSlipviewurl() {
		return slipviewurl;
	}

	public void setSlipviewurl(String slipviewurl) {
		this.slipviewurl = slipviewurl;
	}

	public String getSliptempurl() {
		return sliptempurl;
	}

	public void setSliptempurl(String sliptempurl) {
		this.sliptempurl = sliptempurl;
	}

	public String getSlipviewur11() {
		return slipviewur11;
	}

	public void setSlipviewur11(String slipviewur11) {
		this.slipviewur11 = slipviewur11;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}

	public String getMess1() {
		return mess1;
	}

	public void setMess1(String mess1) {
		this.mess1 = mess1;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getNeedcheck() {
		return needcheck;
	}

	public void setNeedcheck(String needcheck) {
		this.needcheck = needcheck;
	}

	public String getCheckguidid() {
		return checkguidid;
	}

	public void setCheckguidid(String checkguidid) {
		this.checkguidid = checkguidid;
	}
}
