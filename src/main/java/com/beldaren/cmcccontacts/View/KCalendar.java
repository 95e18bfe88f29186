/*
 * Builds a 6 by 7 grid of TextViews once in the constructor, then refills their text, colours and
 * backgrounds in refresh whenever the month, the marked days or the backgrounds change.
 * calendarDays keeps the date string behind each cell. Marks and backgrounds are matched by exact
 * yyyy-MM-dd strings, so callers must use that format with two-digit month and day. It starts on
 * the current month.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month as six rows of seven days, Sunday first, with the days of the months around it filling
 * the first and last rows. Days are "yyyy-MM-dd" strings: marked days are shown in the mark
 * colour, and a day may be given a background. A click on a day goes to DayClickListener, a
 * month change to DateChangeListener with the year and the month (1 to 12).
 */
public class KCalendar extends LinearLayout {
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;
	static final int MARK_COLOR = 0xFFC74B46;

	/**
	 * The date string of each cell, row by row, rewritten on every refresh.
	 */
	final String[][] calendarDays = new String[ROWS][COLUMNS];
	DayClickListener dayClickListener;
	private DateChangeListener monthChangeListener;
	/**
	 * Locale.US keeps the digits ASCII whatever the device language, so the strings stay
	 * comparable with the ones callers pass.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	/**
	 * Raw List of date strings; contains compares with equals and scans the whole list.
	 */
	private final List markedDays = new ArrayList();
	private final Map dayBackgrounds = new HashMap();
	private int year;
	private int month;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// One listener instance serves all 42 cells.
		CalendarDayClickListener clickListener = new CalendarDayClickListener(this);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowView = new LinearLayout(context);
			for (int column = 0; column < COLUMNS; column++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setOnClickListener(clickListener);
				// Width 0 with weight 1 splits the row equally among the seven cells; rows share
				// the height the same way.
				rowView.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
			}
			addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
		}
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added to keep month in the range 1 to 12.
		month = today.get(Calendar.MONTH) + 1;
		refresh();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public Date getToday() {
		return new Date();
	}

	/**
	 * There is no range check: month must be 1 to 12, because refresh subtracts 1 and compares the
	 * result with Calendar.MONTH.
	 */
	public void setYearMonth(int year, int month) {
		this.year = year;
		this.month = month;
		refresh();
		// The listener is told after the grid is refilled, so it sees the new month's cells.
		if (monthChangeListener != null) {
			monthChangeListener.onPositionChanged(year, month);
		}
	}

	public void previousMonth() {
		// January steps back to December of year - 1.
		if (month == 1) {
			setYearMonth(year - 1, 12);
		} else {
			setYearMonth(year, month - 1);
		}
	}

	public void nextMonth() {
		// December steps forward to January of year + 1.
		if (month == 12) {
			setYearMonth(year + 1, 1);
		} else {
			setYearMonth(year, month + 1);
		}
	}

	public void setOnDayClickListener(DayClickListener listener) {
		dayClickListener = listener;
	}

	public void setOnMonthChangeListener(DateChangeListener listener) {
		monthChangeListener = listener;
	}

	public void setMarkedDays(List days) {
		markedDays.clear();
		// Replaces the whole list rather than adding to it.
		markedDays.addAll(days);
		refresh();
	}

	public void markDate(String day) {
		// Skips duplicates but refreshes either way.
		if (!markedDays.contains(day)) {
			markedDays.add(day);
		}
		refresh();
	}

	public void setDateBackground(String day, int resId) {
		// One background per day; a second call for the same day replaces the first.
		dayBackgrounds.put(day, Integer.valueOf(resId));
		refresh();
	}

	/**
	 * Shows the focused day on the given background.
	 */
	public void setFocusedDate(String day, int resId) {
		setDateBackground(day, resId);
	}

	public void clearSelection() {
		// Removes every background, not only one day's; marked days stay.
		dayBackgrounds.clear();
		refresh();
	}

	/**
	 * Fills the grid for the shown month again, with its marks and backgrounds.
	 */
	public void refresh() {
		Calendar day = Calendar.getInstance();
		// clear resets every field, including the time, so no part of the current moment leaks
		// into the first day.
		day.clear();
		// Month is 0-based here; if the 1st is a Wednesday (DAY_OF_WEEK 4), the next step moves
		// back 1 - 4 = -3 days, to the Sunday.
		day.set(year, month - 1, 1);
		// Back to the Sunday on or before the 1st.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		// Six rows always cover the month: at most 6 leading days plus 31 days is 37, which is
		// fewer than 42.
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowView = (LinearLayout) getChildAt(row);
			for (int column = 0; column < COLUMNS; column++) {
				String date = format.format(day.getTime());
				calendarDays[row][column] = date;
				TextView cell = (TextView) rowView.getChildAt(column);
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				// Days of the months around the shown one are grey unless they are marked.
				boolean inMonth = day.get(Calendar.MONTH) == month - 1;
				// The mark wins over the in-month colour, so marked days in the months around also
				// show the mark colour.
				if (markedDays.contains(date)) {
					cell.setTextColor(MARK_COLOR);
				} else {
					cell.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
				}
				Integer background = (Integer) dayBackgrounds.get(date);
				// Resource 0 removes the background, so a cell that now shows another date loses
				// its old background.
				cell.setBackgroundResource(background == null ? 0 : background.intValue());
				// Calendar itself carries the day across month and year ends.
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}
}
