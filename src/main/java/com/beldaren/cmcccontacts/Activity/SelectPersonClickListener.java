/*
 * Returns one chosen person to the calling screen. It puts the person in the result intent under
 * "select_person", sets "selectTab" to 0, sets RESULT_OK and finishes. Because TPerson is put into
 * an intent extra, it has to be Serializable or Parcelable.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

final class SelectPersonClickListener implements View.OnClickListener {
	final LCACTShareSelectPersonUI activity;

	private final TPerson person;

	SelectPersonClickListener(LCACTShareSelectPersonUI activity, TPerson person) {
		this.activity = activity;
		this.person = person;
	}

    @Override
    public final void onClick(View arg0) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("select_person", this.person);

		returnIntent.putExtra("selectTab", 0);

		// 通过返回参数返回人员
		this.activity.setResult(Activity.RESULT_OK, returnIntent);
		// 关掉本窗口
		this.activity.finish();
	}
}
