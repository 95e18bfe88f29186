/*
 * Reacts to a tapped calendar day: a day from a neighbouring month flips the calendar, and any
 * other tap selects that day.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.DayClickListener;

final class CalendarDayListener implements DayClickListener {

	CalendarDayListener(LCSignInUI lcsign) {
		ui = lcsign;
	}

	public final void onSelected(String s) {
		// The month is the text between the first and last dash, so a middle part of "03" gives 3.
		int i = Integer.parseInt(s
				.substring(s.indexOf("-") + 1, s.lastIndexOf("-")));
		// The 1 - 12 case covers the year wrap, for example shown month 1 and tapped month 12.
		if (ui.calendar.getMonth() - i == 1 || ui.calendar.getMonth() - i == 1 - 12)
			ui.calendar.previousMonth();
		else if (i - ui.calendar.getMonth() == 1 || i - ui.calendar.getMonth() == 1 - 12)
			ui.calendar.nextMonth();
		else {
			ui.calendar.clearSelection();
			ui.calendar.setDateBackground(s, R.drawable.calendar_date_click);
			ui.initialDate = s;
		}
	}

	final LCSignInUI ui;
}
