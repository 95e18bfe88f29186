/*
 * Serializable holder for one application entry: name, package, icon bitmap and icon URL, download
 * file name, description, download URL and an installed flag.
 */
package com.beldaren.cmcccontacts.Bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class AppBean implements Serializable {
	
	/*应用名称*/
	public String appName;
	
	/*包名*/
	public String packageName;
	
	/*程序图标*/
	public Bitmap icon;
	
	/*程序图标URL*/
	public String iconUrl;
	
	/*下载的文件名称*/
	public String downloadFileName;
	
	/*程序的语言描述*/
	public String comment;

	/*程序下载地址*/
	public String appUrl;
	
	/*是否已安装*/
	public boolean installed;

	/**
	 * The string lists every field except the icon bitmap.
	 */
	@Override
	public final String toString() {
		return "AppBean [appName=" + appName + ", packageName=" + packageName
				+ ", iconUrl=" + iconUrl + ", downloadFileName="
				+ downloadFileName + ", comment=" + comment + ", appurl="
				+ appUrl + ", isInstall=" + installed+"]";
	}

	
	
	
}
