/*
 * Binds one call-log row at a time through CallLogDetailsCursorAdapter and reads back the duration
 * text and the state icon. The rows cover an incoming call, an unanswered outgoing call, and a
 * missed call with and without a ring time.
 */
package com.beldaren.cmcccontacts.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A number's call history: each row shows its direction, time and duration. */
@RunWith(RobolectricTestRunner.class)
public class CallLogDetailsCursorAdapterTest {

    /**
     * Builds a one-row cursor with the columns the adapter reads, dated now, with the type and
     * duration given as strings.
     */
    private View bind(String type, String duration) {
        Context context = RuntimeEnvironment.getApplication();
        CallLogDetailsCursorAdapter adapter = new CallLogDetailsCursorAdapter(context);
        MatrixCursor cursor = new MatrixCursor(new String[] {"date", "number", "type", "name", "numbertype", "duration"});
        cursor.addRow(new Object[] {String.valueOf(System.currentTimeMillis()), "13800000000", type, "", "", duration});
        // A new cursor sits before its first row, so without moveToFirst, bindView would read at
        // position -1.
        cursor.moveToFirst();
        // newView followed by bindView is the order CursorAdapter.getView uses.
        View row = adapter.newView(context, cursor, new FrameLayout(context));
        adapter.bindView(row, context, cursor);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        return shadowOf(((ImageView) row.findViewById(R.id.calllog_details_state_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowDirectionAndDuration() {
        // Types 1, 2 and 3 are the platform's incoming, outgoing and missed call types.
        View incoming = bind("1", "65");
        assertTrue(text(incoming, R.id.calllog_details_duration).startsWith(" 呼入"));
        assertEquals(R.drawable.ic_call_log_header_incoming_call_default, icon(incoming));

        View unanswered = bind("2", "0");
        assertEquals(" 未接通", text(unanswered, R.id.calllog_details_duration));
        assertEquals(R.drawable.ic_call_log_header_outgoing_call_default, icon(unanswered));

        // A missed call's duration of -1 means it rang once, while 4 is shown as a four-second
        // ring.
        View rangOnce = bind("3", "-1");
        assertEquals("仅响一次", text(rangOnce, R.id.calllog_details_duration));
        assertEquals("响铃4秒", text(bind("3", "4"), R.id.calllog_details_duration));
        assertEquals(R.drawable.ic_call_log_header_missed_call_default, icon(rangOnce));
    }
}
