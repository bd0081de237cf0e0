/*
 * A mutable, serializable record of eleven String fields. The one constructor sets them together,
 * and getters and setters then access them one at a time with no checking or conversion. Values
 * such as sptime, posttime, inputdate2 and spStatus are kept as the given text, so comparing or
 * ordering them depends entirely on the format the caller used.
 */
package com.evmerel.zhhq.Gbgl.Bean;

import java.io.Serializable;

/**
 * There is no default constructor, so every field must be supplied up front, even as null. With no
 * explicit serialVersionUID, changing the field set alters the computed serial version, and
 * instances serialized before the change can no longer be read.
 */
public class SprSpBean implements Serializable {

	String bh;
	String sprid;
	String sprName;
	String sprtel;
	String spyj;
	String spStatus;
	String ifcurrent;
	String sptime;
	String posttime;
	String inputdate2;
	String applicationid;

	/**
	 * The eleven parameters are all Strings in field order. Because the types match, a misplaced
	 * argument, such as posttime passed where sptime belongs, is stored without any error.
	 */
	public SprSpBean(String bh, String sprid, String sprName, String sprtel, String spyj, String spStatus, String ifcurrent, String sptime, String posttime, String inputdate2, String applicationid) {
		this.bh = bh;
		this.sprid = sprid;
		this.sprName = sprName;
		this.sprtel = sprtel;
		this.spyj = spyj;
		this.spStatus = spStatus;
		this.ifcurrent = ifcurrent;
		this.sptime = sptime;
		this.posttime = posttime;
		this.inputdate2 = inputdate2;
		this.applicationid = applicationid;
	}

	public String getBh() {
		return bh;
	}

	public void setBh(String bh) {
		this.bh = bh;
	}

	public String getSprid() {
		return sprid;
	}

	public void setSprid(String sprid) {
		this.sprid = sprid;
	}

	public String getSprName() {
		return sprName;
	}

	public void setSprName(String sprName) {
		this.sprName = sprName;
	}

	public String getSprtel() {
		return sprtel;
	}

	public void setSprtel(String sprtel) {
		this.sprtel = sprtel;
	}

	public String getSpyj() {
		return spyj;
	}

	public void setSpyj(String spyj) {
		this.spyj = spyj;
	}

	public String getSpStatus() {
		return spStatus;
	}

	public void setSpStatus(String spStatus) {
		this.spStatus = spStatus;
	}

	public String getIfcurrent() {
		return ifcurrent;
	}

	public void setIfcurrent(String ifcurrent) {
		this.ifcurrent = ifcurrent;
	}

	public String getSptime() {
		return sptime;
	}

	public void setSptime(String sptime) {
		this.sptime = sptime;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public String getInputdate2() {
		return inputdate2;
	}

	public void setInputdate2(String inputdate2) {
		this.inputdate2 = inputdate2;
	}

	public String getApplicationid() {
		return applicationid;
	}

	public void setApplicationid(String applicationid) {
		this.applicationid = applicationid;
	}
}
