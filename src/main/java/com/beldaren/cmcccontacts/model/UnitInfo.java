/*
 * Holds one unit that JsonParser.parseUnitResponse reads from an element of unitinfos. It carries
 * the unit's name fields and a departments list of ContactDetail objects built from that element's
 * departsinfos array. Because it is Serializable, it can pass through Java object streams, but
 * only if every element of departments is serializable too.
 */
package com.beldaren.cmcccontacts.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class UnitInfo implements Serializable {

	private String hbUnitId;
	private String hbUnitName;
	private String upName;
	private String tp2Name;
	private String tp3Name;
	private String tstel1Name;
	private String tstel2Name;
	private ArrayList departments;

	// get-set方法
	public final String getHbUnitId() {
		return this.hbUnitId;
	}

	public final void setHbUnitId(String paramString) {
		this.hbUnitId = paramString;
	}

	/**
	 * This second accessor reads the same hbUnitId field, so getUnitId and getHbUnitId always
	 * return the same value.
	 */
	public final String getUnitId() {
		return this.hbUnitId;
	}

	public final String getHbUnitName() {
		return this.hbUnitName;
	}

	public final void setHbUnitName(String paramString) {
		this.hbUnitName = paramString;
	}

	/**
	 * upName is stored but this class gives no getter for it.
	 */
	public final void setUpName(String paramString) {
		this.upName = paramString;
	}

	public final String getTp2Name() {
		return this.tp2Name;
	}

	public final void setTp2Name(String paramString) {
		this.tp2Name = paramString;
	}

	public final String getTp3Name() {
		return this.tp3Name;
	}

	public final void setTp3Name(String paramString) {
		this.tp3Name = paramString;
	}

	public final String getTstel1Name() {
		return this.tstel1Name;
	}

	public final void setTstel1Name(String paramString) {
		this.tstel1Name = paramString;
	}

	public final String getTstel2Name() {
		return this.tstel2Name;
	}

	public final void setTstel2Name(String paramString) {
		this.tstel2Name = paramString;
	}

	public final ArrayList getDepartments() {
		return this.departments;
	}

	public final void setDepartments(ArrayList paramArrayList) {
		this.departments = paramArrayList;
	}
}
