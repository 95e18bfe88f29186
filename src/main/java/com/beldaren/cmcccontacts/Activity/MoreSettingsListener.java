/*
 * Shows a new SetFragment inside the fragment's pushableActivity via showFragment, so settings
 * open as a pushed fragment rather than as a new activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 设置的监听器
 */
final class MoreSettingsListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreSettingsListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
			fragment.pushableActivity.showFragment(new SetFragment());		// 打开设置页面
	}
}
