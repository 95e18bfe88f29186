/*
 * Enables the submit button only when no request is running and the input length fits the current
 * phase: 11 characters for a phone number before a code is sent, 4 for the code after.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordInputWatcher implements TextWatcher {

	final LCGetUserPasswordUI passwordUI;

	PasswordInputWatcher(LCGetUserPasswordUI lCGetUserPasswordUI) {
		passwordUI = lCGetUserPasswordUI;
	}

	public final void afterTextChanged(Editable editable) {

		if (!LCGetUserPasswordUI.codeSent) {
			// For example, typing the 11th digit enables submit, and typing a 12th disables it
			// again.
			if (editable.length() == 11 && !passwordUI.requesting) {
				passwordUI.submitButton.setEnabled(true);
			}
			else {
				passwordUI.submitButton.setEnabled(false);
			}

		} else {
			if (editable.length() == 4 && !passwordUI.requesting) {
				passwordUI.submitButton.setEnabled(true);
			}
			else {
				passwordUI.submitButton.setEnabled(false);
			}

		}
	}

	/**
	 * Only the final text matters, so this callback and onTextChanged do nothing.
	 */
	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}
}
