/*
 * Starts the LCLoginC login screen from the fragment's pushableActivity, with no login-state check
 * beforehand.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 手机客户端登录的监听器
 */
final class MoreLoginListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreLoginListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		Intent mainIntent = new Intent(fragment.pushableActivity,LCLoginC.class);		// 新建意图，打开手机客户端登录页面
		 fragment. startActivity(mainIntent);
	}
}
