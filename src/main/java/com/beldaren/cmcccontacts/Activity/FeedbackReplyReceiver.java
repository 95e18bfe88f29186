/*
 * Listens for a feedback reply broadcast. When its "reply" extra equals "thanks", it rewrites the
 * fragment's title bar texts.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class FeedbackReplyReceiver extends BroadcastReceiver {

	final FeedbackFragment fragment;

	FeedbackReplyReceiver(FeedbackFragment feedbackfragment) {
		super();
		fragment = feedbackfragment;
	}

	public final void onReceive(Context context, Intent intent) {
		String s = null;
		Bundle bundle = intent.getExtras();
		// An intent without extras, or without a reply string, leaves the title bar untouched.
		if (bundle != null) {
			s = bundle.getString("reply");
		}
		if (s != null && s.equals("thanks")) {
			fragment.titleBar.setTexts("更多", "反馈完成,谢谢您的支持", "");
		}
	}
}
