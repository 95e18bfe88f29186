/*
 * Opens the conference-call contact picker from the navigation fragment, but only when the stored
 * login flag equals "loginok"; otherwise it shows the login dialog and stops. The picker allows at
 * most 9 picks, must include a long number and is rooted at the current department. Its result
 * returns to the fragment under request code 3.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 电话会议的监听代码
 */

final class ConferenceClickListener implements android.view.View.OnClickListener {

	ConferenceClickListener(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onClick(View view) {
		if (!Settings.getSetting("CheckLoginParams").equals("loginok"))
		{
			// 提醒使用者登录后才能使用相关功能
			DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);
			return;
		}
		Intent intent = new Intent(fragment.hostActivity, ContactsSelectActivity.class);
		intent.putExtra("title", "电话会议");
		intent.putExtra("maxSelectedNumber", 9);
		// 所选联系人的号码中至少要有一个长号码
		intent.putExtra("mustHaveLongNumber", true);
		// A one-element array, so the picker starts from the current department only.
		intent.putExtra("rootCandidates",
				new int[] { fragment.currentDepart.getHandle() });
		String tag = (new StringBuilder()).append("当前部门").append(
				fragment.currentDepart.getHandle()).toString();
		intent.putExtra("select_mode", 1);
		fragment.startActivityForResult(intent, 3);
	}

	final NavFragment fragment;
}
