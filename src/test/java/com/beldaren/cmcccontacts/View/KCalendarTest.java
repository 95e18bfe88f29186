/*
 * Builds a KCalendar on the application context, with listeners that record the last month change
 * and the last clicked day. The tests then drive it through month turns, the 6-by-7 day grid,
 * marked days and clicks. The grid is read in two ways: through the calendar's child rows, each a
 * ViewGroup of TextView cells, and through its calendarDays array of date strings. Each test sets
 * the year and month first, because the grid's contents follow from them.
 */
package com.beldaren.cmcccontacts.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in calendar: turning months, the grid of days, marked days and a day's click. */
@RunWith(RobolectricTestRunner.class)
public class KCalendarTest {
    private KCalendar calendar;
    /**
     * Holds the last year and month the listener reported, as a two-element array; it stays null
     * until a change is reported.
     */
    private int[] changed;
    private String selected;

    @Before
    public void create() {
        calendar = new KCalendar(RuntimeEnvironment.getApplication());
        calendar.setOnMonthChangeListener(new DateChangeListener() {
            public void onPositionChanged(int year, int month) {
                changed = new int[] { year, month };
            }
        });
        calendar.setOnDayClickListener(new DayClickListener() {
            public void onSelected(String day) {
                selected = day;
            }
        });
    }

    /**
     * Rows are the calendar's direct children and columns are the cells within a row; row 0 is the
     * week that contains the 1st.
     */
    private TextView cell(int row, int column) {
        return (TextView) ((ViewGroup) calendar.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void monthsTurnAcrossTheYearAndTheListenerIsTold() {
        calendar.setYearMonth(2023, 12);
        calendar.nextMonth();
        assertEquals(2024, calendar.getYear());
        assertEquals(1, calendar.getMonth());
        // The listener gets the month after the year rollover, so December plus one is reported as
        // January of the next year.
        assertEquals("[2024, 1]", Arrays.toString(changed));

        calendar.previousMonth();
        calendar.previousMonth();
        // Two steps back from January 2024 pass through December 2023 to November; only the last
        // report is kept in changed.
        assertEquals("[2023, 11]", Arrays.toString(changed));
    }

    @Test
    public void theGridStartsOnTheSundayBeforeTheFirstAndShowsMarkedDays() {
        calendar.setYearMonth(2024, 3); // 1 March 2024 is a Friday
        // The first cell is the Sunday before the 1st. 1 March 2024 falls in column 5, so column 0
        // is five days earlier, 25 February.
        assertEquals("2024-02-25", calendar.calendarDays[0][0]);
        assertEquals("2024-03-01", calendar.calendarDays[0][5]);

        calendar.setMarkedDays(Arrays.asList("2024-03-05", "2024-03-06"));
        calendar.markDate("2024-03-07");
        // Row 1 starts on Sunday 3 March, so column 2 is the 5th, column 4 the 7th and column 5
        // the unmarked 8th. Dates set through setMarkedDays and through markDate are both shown in
        // the mark colour.
        assertEquals(KCalendar.MARK_COLOR, cell(1, 2).getCurrentTextColor()); // the 5th
        assertEquals(KCalendar.MARK_COLOR, cell(1, 4).getCurrentTextColor()); // the 7th
        assertNotEquals(KCalendar.MARK_COLOR, cell(1, 5).getCurrentTextColor());

        // Marks belong to their date: in April the 5th of March is not marked any more.
        calendar.nextMonth();
        // All 42 cells of April's grid are checked, including the days shown from the neighbouring
        // months.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                assertNotEquals(KCalendar.MARK_COLOR, cell(row, column).getCurrentTextColor());
            }
        }
    }

    @Test
    public void aClickedDayReportsItsDate() {
        calendar.setYearMonth(2024, 3);
        // Row 2 starts on Sunday 10 March, so column 3 is Wednesday the 13th; the click listener
        // receives the date in yyyy-MM-dd form.
        cell(2, 3).performClick();
        assertEquals("2024-03-13", selected);
    }
}
