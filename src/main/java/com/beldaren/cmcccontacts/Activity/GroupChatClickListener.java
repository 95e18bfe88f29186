/*
 * Opens the contact picker for a new group chat, but only when the stored login flag equals
 * "loginok"; otherwise it shows the login dialog and returns. The picker allows up to 40 picks
 * rooted at the current department, keeps them within one company and needs at least one long
 * number. The result returns to the fragment under request code 1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 创建群聊的点击事件
 */

final class GroupChatClickListener implements android.view.View.OnClickListener {

	GroupChatClickListener(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onClick(View view) {
		if (!Settings.getSetting("CheckLoginParams").equals("loginok"))
		{
			 // 提醒使用者登录相关服务后，才使用相关功能
			DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);
			return;
		}
		Intent intent1 = new Intent(fragment.hostActivity, ContactsSelectActivity.class);
		intent1.putExtra("title", "选择群聊人员");
		intent1.putExtra("maxSelectedNumber",	40);
		intent1.putExtra("rootCandidates",
				new int[] { fragment.currentDepart.getHandle() });
		String output = (new StringBuilder()).append("当前部门").append(fragment.currentDepart.getHandle()).toString();
		intent1.putExtra("mustBeInOneComapny", true);
		// 所选联系人的号码中至少要有一个长号码
		intent1.putExtra("mustHaveLongNumber", true);
		intent1.putExtra("select_mode", 1);
		// Started from the fragment, so the result arrives in the fragment's onActivityResult with
		// request code 1.
		fragment.startActivityForResult(intent1, 1);
	}

	final NavFragment fragment;
}
