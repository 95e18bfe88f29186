package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The SMS tab lists the phone's conversations, newest first; a tap opens the conversation, a long press offers to edit the number before calling. */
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

    /** The SMS tab, reached as a user does: the 短信 segment of the dial tab. */
    private static LCConversationUI openFromTheDialTab() {
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        dial.findViewById(R.id.radio_sms).performClick();
        TabHost tabs = LCMainUI.instance.getTabHost();
        assertEquals("9", tabs.getCurrentTabTag());
        Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        return (LCConversationUI) Robolectric.buildActivity(LCConversationUI.class, tab).setup().get();
    }

    @Test
    public void conversationsAreListedAndATapOpensOne() {
        LCConversationUI ui = openFromTheDialTab();
        ListView list = ui.getListView();
        Waits.until(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(ui).getNextStartedActivity();
        assertEquals(LCComposeMessageUI.class.getName(), open.getComponent().getClassName());
        assertEquals(12L, open.getLongExtra("_threadID", 0));
        assertEquals("13800000002", open.getStringExtra("_phone"));
    }

    @Test
    public void editBeforeCallingShowsTheDialTab() {
        LCConversationUI ui = Robolectric.buildActivity(LCConversationUI.class).setup().get();
        ListView list = ui.getListView();
        Waits.until(() -> list.getAdapter().getCount() == 2);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ListView menu = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_dialog_content_layout);
        assertEquals("呼叫前编辑号码", menu.getAdapter().getItem(2));
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("102", LCMainUI.instance.getTabHost().getCurrentTabTag());
    }
}
