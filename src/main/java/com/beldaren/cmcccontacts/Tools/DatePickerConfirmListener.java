/*
 * On confirm, reports the picked date as year-month-day text with a 1-based month and no zero
 * padding, so month index 2 and day 5 end in "-3-5". It then closes DialogUtils.currentDialog.
 */
package com.beldaren.cmcccontacts.Tools;

import android.view.View;
import android.widget.DatePicker;

final class DatePickerConfirmListener implements View.OnClickListener {

	private final StringCallback listener;
	private final DatePicker picker;

	DatePickerConfirmListener(StringCallback listener,DatePicker datePicker) {
		this.listener=listener;
		this.picker=datePicker;
	}

	@Override
	public void onClick(View v) {
		listener.onPathChosen(new StringBuilder().append(picker.getYear()).append("-")
								.append((picker.getMonth()+1)).append("-")
					.append(picker.getDayOfMonth()).toString());
		DialogUtils.currentDialog.dismiss();
	}
}
