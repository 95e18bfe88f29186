/*
 * Opens LCCallLogDetails for one number against CallLogStore, a provider serving the call-log
 * authority from a static list of rows. Its query filters by the one column named before '=' in
 * the selection and returns matches newest first; its delete removes the matching rows. setUp
 * seeds four calls, three of them for the first number. The tests then check the list, deleting a
 * single call, clearing all calls, and a number with no calls.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One number's call history: its calls listed newest first, one deleted from its menu, or all cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class CallLogDetailsTest {

    /** The phone's call log (a device store): rows of _id, number, date, type, duration. */
    public static class CallLogStore extends ContentProvider {
        /**
         * Static so the test can seed and inspect the rows the provider instance serves. Each row
         * holds _id, number, date, type and duration, in that order.
         */
        static final List<Object[]> rows = new ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private static boolean matches(Object[] row, String selection, String[] args) {
            // Only the text before '=' matters. An _ID selection compares row[0] with args[0]; any
            // other column, e.g. "number = ?", compares row[1]. String.valueOf lets an int id of 4
            // match "4".
            String column = selection.split("=")[0].trim();
            return String.valueOf(column.equals(CallLog.Calls._ID) ? row[0] : row[1]).equals(args[0]);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> columns = Arrays.asList(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                    CallLog.Calls.TYPE, CallLog.Calls.DURATION);
            // Rows are added oldest first, so walking from the end gives newest first: for the
            // first number that is ids 4, 3 and 1.
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (!matches(rows.get(i), selection, args))
                    continue;
                Object[] out = new Object[projection.length];
                for (int c = 0; c < projection.length; c++)
                    out[c] = columns.contains(projection[c]) ? rows.get(i)[columns.indexOf(projection[c])] : "";
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // Returns how many rows matched, e.g. 1 for a single call's id.
            rows.removeIf(row -> matches(row, selection, args));
            return before - rows.size();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        CallLogStore.rows.clear();
        long now = System.currentTimeMillis();
        // Dates step 1000 ms apart and end at now, so the order by date follows the ids.
        CallLogStore.rows.add(new Object[] {1, "13800000001", now - 3000, 1, 30});
        CallLogStore.rows.add(new Object[] {2, "13800000002", now - 2000, 2, 10});
        CallLogStore.rows.add(new Object[] {3, "13800000001", now - 1000, 3, 0});
        CallLogStore.rows.add(new Object[] {4, "13800000001", now, 2, 65});
        // Registered after seeding, under CallLog.AUTHORITY, so the activity's call-log queries
        // reach this store.
        Robolectric.setupContentProvider(CallLogStore.class, CallLog.AUTHORITY);
    }

    private static LCCallLogDetails open(String number) {
        CallLogBean bean = new CallLogBean();
        bean.setNumber(number);
        bean.setName("");
        Intent intent = new Intent();
        intent.putExtra("_data", (java.io.Serializable) bean);
        return Robolectric.buildActivity(LCCallLogDetails.class, intent).setup().get();
    }

    /**
     * Waits until the list has rows or the screen is finishing, so the test with no calls can use
     * it too.
     */
    private static ListView calls(LCCallLogDetails details) {
        ListView list = (ListView) details.findViewById(R.id.activity_calllog_details_items);
        Waits.until(() -> list.getAdapter().getCount() > 0 || details.isFinishing());
        return list;
    }

    @Test
    public void oneCallIsDeletedFromItsMenuAndClearingRemovesTheNumber() {
        LCCallLogDetails details = open("13800000001");
        ListView list = calls(details);
        // Three of the four seeded calls belong to this number.
        assertEquals(3, list.getAdapter().getCount());

        // the newest call's menu: 删除该条记录
        list.performItemClick(null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ListView) menu.getWindow().findViewById(R.id.alert_dialog_content_layout)).performItemClick(null, 0, 0);
        // The list drops to two, and the store drops from four rows to three.
        Waits.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(3, CallLogStore.rows.size());

        details.findViewById(R.id.activity_alllog_details_top_delete).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_dialog_positiveButton).performClick();
        // Clearing removes all of the number's remaining calls and closes the screen, leaving only
        // the other number's call.
        assertTrue(details.isFinishing());
        assertEquals(1, CallLogStore.rows.size());
        assertEquals("13800000002", CallLogStore.rows.get(0)[1]);
    }

    @Test
    public void aNumberWithNoCallsLeftClosesTheScreen() {
        // No seeded call has this number, so the screen finishes instead of showing an empty list.
        LCCallLogDetails details = open("13900000000");
        calls(details);
        assertTrue(details.isFinishing());
    }
}
