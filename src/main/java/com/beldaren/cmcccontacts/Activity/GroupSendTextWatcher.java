/*
 * Resets the send button's label to 发送 after any change to the watched text. The other two
 * TextWatcher callbacks are left empty, so only the final state after an edit triggers the reset.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupSendTextWatcher implements TextWatcher {

	final LCSuperSmsGroupSendUI activity;

	GroupSendTextWatcher(LCSuperSmsGroupSendUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.sendButton.setText("发送");
	}
}
