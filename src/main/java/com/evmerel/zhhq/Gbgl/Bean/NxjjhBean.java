/*
 * A mutable, serializable record of sixteen String fields. Its single constructor sets all of them
 * at once, and getters and setters afterwards read or replace them one at a time. Nothing is
 * parsed or checked, so values such as Days, Start, Expiry or yyear keep whatever text the caller
 * supplied, including null or an empty string.
 */
package com.evmerel.zhhq.Gbgl.Bean;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so an instance can only be built by supplying all sixteen
 * values. Code that creates objects through a default constructor cannot instantiate this class.
 * With no explicit serialVersionUID, changing the fields changes the computed serial version.
 */
public class NxjjhBean implements Serializable {

	String ID;
	String bh;
	String loginid;
	String realName;
	String departid;
	String departName;
	String sprid;
	String worknx;
	/**
	 * Days and ActualDays are independent strings. The class does not relate them, so nothing
	 * keeps ActualDays at or below Days or requires either to be numeric.
	 */
	String Days ;
	String ActualDays;
	String Start;
	String Expiry;
	String posttime;
	String yyear;
	String ifsp;
	String sptime;


	/**
	 * All sixteen parameters are Strings in the same order as the fields. A swapped pair, such as
	 * start and expiry, compiles and is stored swapped, and no later accessor detects it.
	 */
	public NxjjhBean(String ID, String bh, String loginid, String realName, String departid, String departName, String sprid, String worknx, String days, String actualDays, String start, String expiry, String posttime, String yyear, String ifsp, String sptime) {
		this.ID = ID;
		this.bh = bh;
		this.loginid = loginid;
		this.realName = realName;
		this.departid = departid;
		this.departName = departName;
		this.sprid = sprid;
		this.worknx = worknx;
		Days = days;
		ActualDays = actualDays;
		Start = start;
		Expiry = expiry;
		this.posttime = posttime;
		this.yyear = yyear;
		this.ifsp = ifsp;
		this.sptime = sptime;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getBh() {
		return bh;
	}

	public void setBh(String bh) {
		this.bh = bh;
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

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getSprid() {
		return sprid;
	}

	public void setSprid(String sprid) {
		this.sprid = sprid;
	}

	public String getWorknx() {
		return worknx;
	}

	public void setWorknx(String worknx) {
		this.worknx = worknx;
	}

	public String getDays() {
		return Days;
	}

	public void setDays(String days) {
		Days = days;
	}

	public String getActualDays() {
		return ActualDays;
	}

	public void setActualDays(String actualDays) {
		ActualDays = actualDays;
	}

	public String getStart() {
		return Start;
	}

	public void setStart(String start) {
		Start = start;
	}

	public String getExpiry() {
		return Expiry;
	}

	public void setExpiry(String expiry) {
		Expiry = expiry;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getYyear() {
		return yyear;
	}

	public void setYyear(String yyear) {
		this.yyear = yyear;
	}

	public String getIfsp() {
		return ifsp;
	}

	public void setIfsp(String ifsp) {
		this.ifsp = ifsp;
	}

	public String getSptime() {
		return sptime;
	}

	public void setSptime(String sptime) {
		this.sptime = sptime;
	}
}
