/*
 * Opens one of two installer download addresses in a browser view, chosen by the static
 * Settings.initialized flag. The first address is used when the flag is false and the second when
 * it is true; both branches start an ACTION_VIEW intent from the fragment.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;

/**
 * 下载客户端安装包的监听器
 */
final class MoreDownloadApkListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreDownloadApkListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	

	public void onClick(View v) {
		if(!Settings.initialized){//根据标志选择要下载的安装包
			Uri uri = Uri.parse("http://www.downloads.example/CmccContactsDoubleCard.apk");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			 fragment.startActivity(intent);	
		}else{
			Uri uri = Uri.parse("http://www.downloads.example/CmccContacts.apk");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			 fragment.startActivity(intent);	
		}
		
	}
}
