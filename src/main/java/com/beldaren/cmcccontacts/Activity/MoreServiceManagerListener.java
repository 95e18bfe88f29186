/*
 * Opens LCServiceManagerUI only when the CheckLoginParams setting equals "loginok". Otherwise it
 * goes straight to the login dialog on LCMainUI.instance, sized by screenWidth, without the toast
 * that the backup and friend listeners show first.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 业务管理的监听器
 */
final class MoreServiceManagerListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreServiceManagerListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		String checkLoginState=Settings.getSetting("CheckLoginParams");
		if (checkLoginState.equals("loginok")) {
			Intent mainIntent = new Intent(fragment.pushableActivity,LCServiceManagerUI.class);		// 新建意图，打开业务管理页面
			 fragment. startActivity(mainIntent);
		}else
		{
			DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);						// 弹出登录对话框
		}
	}
}
