/*
 * Opens an HTML help page bundled in the app's assets folder through DensityUtil.showWebPage,
 * using the fragment's activity as the context.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

/**
 * 打开小米手机免打扰的帮助页面的监听器
 */
final class MoreXiaomiHelpListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreXiaomiHelpListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		DensityUtil.showWebPage(fragment.getActivity(), "file:///android_asset/xiaomi.html", "", -1);		// 打开小米手机免打扰的帮助页面

	}
}
