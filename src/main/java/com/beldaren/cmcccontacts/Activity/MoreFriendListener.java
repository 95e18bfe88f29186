/*
 * Opens the friends screen FriendMainUI only when the CheckLoginParams setting equals "loginok".
 * Otherwise it shows a login-required toast and opens the login dialog on LCMainUI.instance, sized
 * by the fragment's screenWidth. The intent uses the fragment's pushableActivity as its context.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.friend.ui.FriendMainUI;

/**
 * 好友的监听器
 */
final class MoreFriendListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreFriendListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		String checkLoginState=Settings.getSetting("CheckLoginParams");
		if (checkLoginState.equals("loginok")) {
			Intent mainIntent = new Intent(fragment.pushableActivity,FriendMainUI.class);		// 新建意图，打开好友页面
			 fragment. startActivity(mainIntent);
		}else
		{
			LCApplication.showToast("提醒：必须登录后才能使用此功能！");
			DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);						// 弹出登录对话框
		}
	}
}
