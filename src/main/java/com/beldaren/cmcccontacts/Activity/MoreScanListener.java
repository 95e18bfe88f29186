/*
 * Starts the LCSweepUI scan page from the fragment's pushableActivity, without any login check or
 * extras.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 扫一扫的监听器
 */
final class MoreScanListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreScanListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		Intent mainIntent = new Intent(fragment.pushableActivity,LCSweepUI.class);		// 新建意图，打开扫一扫页面
		 fragment. startActivity(mainIntent);
	}
}
