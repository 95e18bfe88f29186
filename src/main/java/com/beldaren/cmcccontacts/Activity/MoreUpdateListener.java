/*
 * Pushes a new UpdateFragment into the pushableActivity when the CheckLoginParams setting equals
 * "loginok". Any other value opens the login dialog on LCMainUI.instance instead, with no toast
 * shown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 在线更新通讯录的监听器
 */
final class MoreUpdateListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreUpdateListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		String checkLoginState=Settings.getSetting("CheckLoginParams");
		if (checkLoginState.equals("loginok")) {	// 如果登录状态正常
			fragment.pushableActivity.showFragment(new UpdateFragment()); // 打开更新通讯录页面
		}
		else
		{
			DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);	// 弹出登录对话框
		}
	}
}
