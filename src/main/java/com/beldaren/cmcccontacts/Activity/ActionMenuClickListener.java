/*
 * Handles taps on the action menu shown in a popup over LCContactsUI, closing the popup first and
 * then choosing a screen by row position. Row 0 opens LCSuperSMSNewUI for a result with request
 * code 4. Rows 1 and 2 first read the CheckLoginParams setting, then either show the login dialog
 * or open LCVnetInvite or LCMeetinghistoryrestoreUI.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class ActionMenuClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final LCContactsUI activity;

    ActionMenuClickListener(LCContactsUI lccontactsui) {

        activity = lccontactsui;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The popup is dismissed before the switch, so it also closes for a position that has no
		// case, where no screen starts.
		activity.popupWindow.dismiss();
		switch (position) {
		case 0:
		{

			intent.putExtra("title", "短信群发");
			intent.putExtra("maxSelectedNumber", 4000);// 短信最多能选4000个联系人

			intent.putExtra("rootCandidates", ContactGroups.collectHandles(true));

			intent.putExtra("select_mode", 1);
			intent.putExtra("type", 0);
			intent.setClass(activity, LCSuperSMSNewUI.class);
			activity.startActivityForResult(intent, 4);

		}
			break;
		case 1:
			
			String loginStatus =  com.beldaren.cmcccontacts.App.Settings.getSetting("CheckLoginParams");
			// Any value other than exactly loginok sends the user to the login dialog instead of
			// the invite screen.
			if (!loginStatus.equals("loginok")) {
				DialogUtils.showLoginDialog(activity, activity.screenWidth);
			} else {
				// A new Intent with an explicit target replaces the one built above, which carries
				// no extras on this path.
				intent = new Intent(activity.getApplicationContext(), LCVnetInvite.class);
				activity.startActivity(intent);
			}
			break;
		case 2: {
			String loginStatus2 =  com.beldaren.cmcccontacts.App.Settings.getSetting("CheckLoginParams");
			if (!loginStatus2.equals("loginok")) {
				DialogUtils.showLoginDialog(activity, activity.screenWidth);
			} else {
				intent.setClass(activity, LCMeetinghistoryrestoreUI.class);
				activity.startActivity(intent);
			}
			break;
		}
		}
	}
}
