/*
 * Dispatches taps in the navigation fragment's popup menu by position: 0 opens the group-chat
 * picker, 1 opens group SMS sending, and 2 opens the conference-call picker. Positions 0 and 2
 * require the stored login flag to equal "loginok". If it does not, they show the login dialog and
 * return early, which leaves the popup open; every other path dismisses it at the end.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 菜单栏的点击事件监听
 */
final class MenuSelectListener implements android.widget.AdapterView.OnItemClickListener
{

	MenuSelectListener(NavFragment navfragment)
	{
		fragment = navfragment;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		switch (i) {
		// Uses the same extras as the group-chat button: up to 40 picks in one company, with the
		// result under request code 1.
		case 0:
			if (!Settings.getSetting("CheckLoginParams").equals("loginok"))
			{
				// 提醒 用户登录
				DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);
				return;
			}
			Intent intent1 = new Intent(fragment.hostActivity, ContactsSelectActivity.class);
			intent1.putExtra("title", "选择群聊人员");
			intent1.putExtra("maxSelectedNumber", 	40);
			intent1.putExtra("rootCandidates",
					new int[] { fragment.currentDepart.getHandle() });
			intent1.putExtra("mustBeInOneComapny", true);
			// 所选联系人的号码中至少要有一个长号码
			intent1.putExtra("mustHaveLongNumber", true);
			intent1.putExtra("select_mode", 1);
			fragment.startActivityForResult(intent1, 1);
			break;

		case 1:
			// This path has no login check and uses startActivity, so no result returns to the
			// fragment.
			Intent intent = new Intent(fragment.hostActivity, SmsGroupSendActivity.class);
			intent.putExtra("title", "短信群发");
			intent.putExtra("rootCandidates",
					new int[] { fragment.currentDepart.getHandle() });
			intent.setClass(fragment.getActivity(),
					SmsGroupSendActivity.class);
			fragment.startActivity(intent);
			break;
			
		case 2:
			if (!Settings.getSetting("CheckLoginParams").equals("loginok"))
			{
				// 提醒 用户登录
				DialogUtils.showLoginDialog(LCMainUI.instance, fragment.screenWidth);
				return;
			}
			// Unlike the conference button, this picker gets no mustHaveLongNumber extra; the
			// result still returns under request code 3.
			Intent intent2 = new Intent(fragment.hostActivity, ContactsSelectActivity.class);
			intent2.putExtra("title", "电话会议");
			intent2.putExtra("maxSelectedNumber", 	9);
			intent2.putExtra("rootCandidates",
					new int[] { fragment.currentDepart.getHandle() });
			intent2.putExtra("select_mode", 1);
			fragment.startActivityForResult(intent2, 3);
			break;
			

		default:
			break;
		}
		// Reached from every position, unmatched ones included, except the early login returns.
		fragment.menuPopup.dismiss();
	}

	final NavFragment fragment;
}
