/*
 * Holds one row of the update list: a company's id, its name, and local and server version texts
 * that start as fixed placeholder strings.
 */
package com.beldaren.cmcccontacts.Activity;

final class UpdateItemInfo {

	public String companyId;
	public String companyName;
	public String localVersion;
	public String serverVersion;
	final UpdateFragment fragment;

	UpdateItemInfo(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
		localVersion = "无";
		serverVersion = "未获取";
	}
}
