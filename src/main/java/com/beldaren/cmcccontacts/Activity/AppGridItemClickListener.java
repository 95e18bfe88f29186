/*
 * Maps a tapped grid position to a screen class and a login requirement through two arrays indexed
 * the same way, then starts that screen from LCFindUI. Both arrays must stay aligned with the
 * grid's title order. A null screen entry makes the tap do nothing, before any login check.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Store.LCAppStoreAppsUI;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * Opens the screen a function of the find tab's grid names, as the app's other entries to that
 * screen do; 4G理财 has no screen and does nothing.
 */
final class AppGridItemClickListener implements AdapterView.OnItemClickListener {
	// By position in LCFindUI.itemTitles.
	private static final Class<?>[] screens = { SmsGroupSendActivity.class, LCCompanyAppUI.class,
			LCMeetinghistoryrestoreUI.class, LCMeetingNoticeUI.class, LCGroupListUI.class, LCSignInUI.class,
			LCInnerNewsUI.class, LCPublicUI.class, null, LCServiceManagerUI.class, LCVnetInvite.class,
			LCMasterInfoUI.class, LCAppStoreAppsUI.class, LCScoreMallActivity.class };
	// The functions whose other entries ask for a login first.
	private static final boolean[] loginNeeded = { false, false, true, false, false, false, true, false,
			false, true, true, true, false, false };
	final LCFindUI activity;

	AppGridItemClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (screens[i] == null)
			return;
		// For example, position 2 needs a login. A logged-out user gets the login dialog, sized to
		// the screen width, and no screen opens.
		if (loginNeeded[i] && !LCApplication.isLoggedIn()) {
			DialogUtils.showLoginDialog(activity, activity.getResources().getDisplayMetrics().widthPixels);
			return;
		}
		Intent intent = new Intent(activity, screens[i]);
		// Only the first two functions take extras. The group SMS screen gets a title and the
		// handles that ContactGroups.collectHandles(true) returns. The company-app screen gets a
		// _fromWhere value and a title.
		if (i == 0) {
			intent.putExtra("title", "短信群发");
			intent.putExtra("rootCandidates", ContactGroups.collectHandles(true));
		} else if (i == 1) {
			intent.putExtra("_fromWhere", 131);
			intent.putExtra("_titleName", "集团应用");
		}
		activity.startActivity(intent);
	}
}
