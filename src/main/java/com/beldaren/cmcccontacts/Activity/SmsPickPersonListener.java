/*
 * Returns the tapped person to the caller: the TPerson goes in select_person with selectTab 0, the
 * result code is -1 (Activity.RESULT_OK), and the activity finishes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

final class SmsPickPersonListener implements View.OnClickListener {

	final LCSuperSmsUI activity;
	private final TPerson person;

	SmsPickPersonListener(LCSuperSmsUI activity, TPerson paramTPerson) {
		this.activity = activity;
		person = paramTPerson;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("select_person", person);
		intent.putExtra("selectTab", 0);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
