/*
 * Puts the contact backup page behind a login check. When the CheckLoginParams setting equals
 * "loginok", it starts LCBackupContactsActivity. Otherwise it shows a login-required toast and
 * opens the login dialog over LCMainUI.instance, sized by the fragment's screenWidth.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 备份/还原联系人的监听器
 */
final class MoreBackupListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreBackupListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		String checkLoginState=Settings.getSetting("CheckLoginParams");
		if (checkLoginState.equals("loginok")) {
			Intent i = new Intent(fragment.getActivity(),LCBackupContactsActivity.class);			// 新建意图，打开备份页面
			fragment.startActivity(i);
		}else
		{
			LCApplication.showToast("提醒：必须登录后才能使用此功能！");		// 提示用户需要登录
			// The dialog is attached to the main UI instance, not to the fragment's own activity.
			DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);	// 弹出登录对话框
		}
	}
}
