/*
 * Updates the month title and the signed-day marks whenever the sign-in calendar moves to another
 * year and month.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.View.DateChangeListener;

import java.util.Calendar;

final class CalendarMonthListener implements DateChangeListener {

	CalendarMonthListener(LCSignInUI lcsign) {
		ui = lcsign;
	}

	public final void onPositionChanged(int i, int j) {
		ui.monthView.setText((new StringBuilder(String.valueOf(i))).append("年")
				.append(j).append("月").toString());
		// sign_days holds only day numbers, so marks are drawn just when j equals the current
		// month; otherwise they are cleared.
		ui.alreadySignedDayView.setText("00");
		// 如果不是当前月
		if (j != 1 + Calendar.getInstance().get(Calendar.MONTH))
			LCSignInUI.clearSignDays(ui);
		else
			LCSignInUI.markSignedDays(ui, Settings.getSetting("sign_days"));
	}

	final LCSignInUI ui;
}
