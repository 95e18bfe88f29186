/*
 * Opens the new group-SMS screen from the navigation fragment with up to 4000 selections rooted at
 * the current department, and waits for its result under request code 4. Unlike the call and chat
 * buttons, it does no login check.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 群发信息的监听
 */

final class SmsGroupNewClickListener implements android.view.View.OnClickListener {

	SmsGroupNewClickListener(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onClick(View view) {

		Intent intent = new Intent();
		intent.putExtra("title", "短信群发");
		intent.putExtra("maxSelectedNumber", 4000);
		intent.putExtra("rootCandidates",
				new int[] { fragment.currentDepart.getHandle() });
		intent.putExtra("select_mode", 1);
		intent.setClass(fragment.getActivity(), LCSuperSMSNewUI.class);
		fragment.startActivityForResult(intent, 4);
		}

	final NavFragment fragment;
}
