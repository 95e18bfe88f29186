/*
 * Starts LCMasterInfoUI with the fragment's pushableActivity as the intent context; no extras are
 * passed and no login check is made.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开LCMasterInfoUI页面的监听器
 */
final class MoreMasterInfoListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreMasterInfoListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		Intent mainIntent = new Intent(fragment.pushableActivity,LCMasterInfoUI.class);		// 新建意图，打开信息页面
		 fragment. startActivity(mainIntent);
	}
}
