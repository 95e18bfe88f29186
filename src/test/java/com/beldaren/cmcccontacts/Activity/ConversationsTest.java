package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SMS tab lists the phone's conversations, newest first; a tap opens the conversation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class ConversationsTest {

    /** The phone's message store (a device store): threads and their recipients' addresses. */
    public static class MessageStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/canonical-address/")) {
                MatrixCursor address = new MatrixCursor(new String[] {"_id", "address"});
                address.addRow(new Object[] {uri.getLastPathSegment(), "1380000000" + uri.getLastPathSegment()});
                return address;
            }
            MatrixCursor threads = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            threads.addRow(new Object[] {12, now, 3, "2", "明天见", 0, 0, 0});
            threads.addRow(new Object[] {11, now - 60000, 1, "1", "收到", 0, 0, 0});
            return threads;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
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
        Robolectric.setupContentProvider(MessageStore.class, "mms-sms");
        UpdateReminderThread.running = false;
        Robolectric.buildActivity(LCMainUI.class).setup();
    }

    @Test
    public void conversationsAreListedAndATapOpensOne() {
        LCConversationUI ui = Robolectric.buildActivity(LCConversationUI.class).setup().get();
        ListView list = ui.getListView();
        Waits.until(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(ui).getNextStartedActivity();
        assertEquals(LCComposeMessageUI.class.getName(), open.getComponent().getClassName());
        assertEquals(12L, open.getLongExtra("_threadID", 0));
        assertEquals("13800000002", open.getStringExtra("_phone"));
    }
}
