/*
 * Runs the conversation screens against two content providers defined here, registered under the
 * mms-sms and mms authorities, which serve fixed threads, recipient addresses, one MMS and a PNG
 * part. setUp writes the PNG to the cache folder, mounts storage, registers both providers and
 * builds the main screen, so every test starts with LCMainUI.instance available. The first test
 * goes from the dial tab's SMS segment through the thread list into a conversation and its MMS
 * page. The second long-presses a thread and follows the menu's third entry.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The SMS tab lists the phone's conversations, newest first; a tap opens the conversation, whose MMS opens its page; a long press offers to edit the number before calling. */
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
            // A path of exactly two segments under conversations, one thread's messages, is
            // answered with a single MMS row; the caller's projection must have exactly 21
            // columns, since MatrixCursor.addRow throws IllegalArgumentException when the counts
            // differ.
            if (uri.getPathSegments().size() == 2 && uri.getPathSegments().get(0).equals("conversations")) {
                // conversation 12: one received MMS (9) with a subject, in ChatMessageAdapter.COLUMNS
                MatrixCursor messages = new MatrixCursor(projection);
                // The date here is in seconds (currentTimeMillis / 1000), unlike the thread rows
                // below, which carry milliseconds.
                messages.addRow(new Object[] {"mms", 9, 12, null, null, System.currentTimeMillis() / 1000, 1, 0, 0, 0, 0,
                        "Weekly", 106, 0, 1, 132, 1, 0, 0, 0, 0});
                return messages;
            }
            // A recipient id becomes a number by appending it to 1380000000: id 2 gives
            // 13800000002, the _phone the first test expects for thread 12.
            if (uri.getPath().startsWith("/canonical-address/")) {
                MatrixCursor address = new MatrixCursor(new String[] {"_id", "address"});
                address.addRow(new Object[] {uri.getLastPathSegment(), "1380000000" + uri.getLastPathSegment()});
                return address;
            }
            // Every other query gets the same two threads, whatever its selection or sort order;
            // the row order is the list order, so position 0 is always thread 12.
            MatrixCursor threads = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            // Thread 12 is dated now and thread 11 one minute (60000 ms) earlier; the fourth value
            // is the recipient id resolved through canonical-address above.
            threads.addRow(new Object[] {12, now, 3, "2", "明天见", 0, 0, 0});
            threads.addRow(new Object[] {11, now - 60000, 1, "1", "收到", 0, 0, 0});
            return threads;
        }

        /**
         * Writes are accepted and ignored: nothing is deleted, inserted or updated, so every query
         * keeps returning the same rows.
         */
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

    /**
     * Static because Robolectric creates MmsStore from its class; setUp assigns the file and
     * openFile reads it, so setUp must run before any part is opened.
     */
    static File picture;

    /** The phone's MMS store: message 9 from 13800000002, whose part 21 is a picture. */
    public static class MmsStore extends MessageStore {
        /**
         * Inherits onCreate and the ignored writes. The path decides the answer: no segments gives
         * message 9 itself, a last segment of addr gives its sender with charset 106, and anything
         * else gives part 21.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            MatrixCursor rows;
            if (path.isEmpty()) {
                rows = new MatrixCursor(new String[] {"_id", "date", "sub"});
                rows.addRow(new Object[] {9, System.currentTimeMillis() / 1000, "Weekly"});
            } else if (path.get(path.size() - 1).equals("addr")) {
                rows = new MatrixCursor(new String[] {"address", "charset"});
                rows.addRow(new Object[] {"13800000002", 106});
            } else {
                rows = new MatrixCursor(new String[] {"_id", "mid", "seq", "ct", "name", "chset", "cd", "fn", "cid", "cl",
                        "ctt_s", "ctt_t", "_data", "text"});
                // Only part 21 exists, an image/png named a.png; _data and text are null, so its
                // bytes can only come through openFile.
                rows.addRow(new Object[] {21, 9, 0, "image/png", "a.png", null, null, null, "<a>", "a.png", null, null, null, null});
            }
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri and mode are ignored: every part opens the same PNG, read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Before
    public void setUp() throws Exception {
        // An 8 by 8 ARGB bitmap saved as PNG gives a small non-empty file; PNG is lossless, so the
        // quality of 100 has no effect.
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mms.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the device's storage is mounted when the app starts, which makes its folders there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.createAppDirectories();
        // Both providers are registered before the main screen is built, so any query made while
        // it starts already reaches them.
        Robolectric.setupContentProvider(MmsStore.class, "mms");
        Robolectric.setupContentProvider(MessageStore.class, "mms-sms");
        UpdateReminderThread.running = false;
        // openFromTheDialTab reads LCMainUI.instance, so the main screen is built here before
        // every test.
        Robolectric.buildActivity(LCMainUI.class).setup();
    }

    /** The SMS tab, reached as a user does: the 短信 segment of the dial tab. */
    private static LCConversationUI openFromTheDialTab() {
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        dial.findViewById(R.id.radio_sms).performClick();
        TabHost tabs = LCMainUI.instance.getTabHost();
        // Clicking the segment is expected to switch the main screen's tab host to the tab tagged
        // 9.
        assertEquals("9", tabs.getCurrentTabTag());
        // The conversation screen is started with the tab's own content intent, so it gets the
        // same extras it would get inside the tab.
        Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        return (LCConversationUI) Robolectric.buildActivity(LCConversationUI.class, tab).setup().get();
    }

    @Test
    public void conversationsAreListedAndATapOpensOne() {
        LCConversationUI ui = openFromTheDialTab();
        ListView list = ui.getListView();
        // Two rows are expected, one for each thread MessageStore returns.
        Waits.until(() -> list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is thread 12, the newest; its recipient id 2 resolves to 13800000002.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(ui).getNextStartedActivity();
        assertEquals(LCComposeMessageUI.class.getName(), open.getComponent().getClassName());
        assertEquals(12L, open.getLongExtra("_threadID", 0));
        assertEquals("13800000002", open.getStringExtra("_phone"));

        // the conversation's MMS shows its picture, which opens the MMS, whose picture is saved
        LCComposeMessageUI conversation = Robolectric.buildActivity(LCComposeMessageUI.class, open).setup().get();
        // The single expected message is the MMS row served for conversations/12.
        Waits.until(() -> conversation.messageAdapter.getCount() == 1);
        View mms = conversation.messageAdapter.getView(0, null, conversation.messageList).findViewById(R.id.message_layout_show_mms);
        assertEquals(View.VISIBLE, mms.getVisibility());
        mms.performClick();
        Intent page = shadowOf(conversation).getNextStartedActivity();
        // The page is asked for message 9, the _id MmsStore returns for that MMS.
        assertEquals(9, page.getLongExtra("mMsgId", 0));
        Robolectric.buildActivity(SmsPage.class, page).setup();
        // A non-empty file at this path shows that the page read part 21 through openFile and
        // wrote it to the external storage that setUp mounted.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "image/image91.png").length() > 0);
    }

    @Test
    public void editBeforeCallingShowsTheDialTab() {
        // Built without an intent, unlike the first test, since only the long-press menu and the
        // tab switch are checked.
        LCConversationUI ui = Robolectric.buildActivity(LCConversationUI.class).setup().get();
        ListView list = ui.getListView();
        Waits.until(() -> list.getAdapter().getCount() == 2);

        // the long press is taken, so letting go does not also open the conversation under the menu
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0));
        ListView menu = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_dialog_content_layout);
        // The third entry of the long-press menu must be the one labelled 呼叫前编辑号码.
        assertEquals("呼叫前编辑号码", menu.getAdapter().getItem(2));
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        // Idling the main looper runs the work posted by the click, after which the main screen is
        // expected on the tab tagged 102.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("102", LCMainUI.instance.getTabHost().getCurrentTabTag());
    }
}
