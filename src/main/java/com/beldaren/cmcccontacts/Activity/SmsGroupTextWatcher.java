/*
 * Watches the group message editor. After every edit it resets the send button's label to a fixed
 * text, and it ignores the other two callbacks.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;

final class SmsGroupTextWatcher implements android.text.TextWatcher {

	final SmsGroupSendActivity activity;

	SmsGroupTextWatcher(SmsGroupSendActivity smsgroupsendactivity) {
		super();
		activity = smsgroupsendactivity;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void afterTextChanged(Editable editable) {
		activity.sendButton.setText("发送");
	}
}
