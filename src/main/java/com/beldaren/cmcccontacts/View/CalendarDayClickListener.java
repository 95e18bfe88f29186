/*
 * Maps a clicked day cell to its column within its parent row and that row's position within the
 * grid, then passes calendarDays[row][column] to the calendar's dayClickListener when one is set.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;
import android.view.ViewGroup;

final class CalendarDayClickListener implements View.OnClickListener {
	final KCalendar calendar;

	CalendarDayClickListener(KCalendar calendar) {
		super();
		this.calendar = calendar;
	}

	@Override
	public final void onClick(View v) {
		ViewGroup row = (ViewGroup) v.getParent();
		int i = 0;

		for (; i < row.getChildCount(); i++) {
			if (v.equals(row.getChildAt(i)))
				break;
		}
		// A cell or row that is not found falls back to index 0.
		if (i >= row.getChildCount())
			i = 0;

		ViewGroup table = (ViewGroup) row.getParent();

		int j = 0;
		for (; j < table.getChildCount(); j++)
			if (row.equals(table.getChildAt(j)))
				break;
		if (j >= table.getChildCount())
			j = 0;

		if (calendar.dayClickListener != null)
			calendar.dayClickListener.onSelected(calendar.calendarDays[j][i]);
	}
}
