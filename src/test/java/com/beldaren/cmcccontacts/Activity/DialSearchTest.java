/*
 * Searches the directory from the dial keypad. setUp initialises settings, the database and app
 * data, then builds the main screen. Each test presses digit keys one by one and waits for either
 * the result list or the no-match panel. A match is tapped to start a tel: intent and clear the
 * field; no match leads to an insert-contact intent carrying the typed digits.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Typing on the keypad searches the company directory; a result is called with a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class DialSearchTest {
    @BeforeClass
    public static void loadLibrary() {
        // Loaded once for the whole class, before any setUp runs.
        System.loadLibrary("NativeData");
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The context is stored before Settings and DbManager are initialised with it.
        LCApplication.appContext = context;
        Settings.init(context);
        DbManager.init(context);
        // The flag is cleared so that waitForInit does not rely on a value left set by an earlier
        // test.
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        UpdateReminderThread.running = false;
        Robolectric.buildActivity(LCMainUI.class).setup();
    }

    private static void type(LCDialUI dial, String digits) {
        // Cleared first, so the typed digits replace any earlier number instead of extending it.
        dial.phoneEdit.setText("");
        for (char c : digits.toCharArray())
            dial.findViewById(keyId(c)).performClick();
    }

    private static int keyId(char c) {
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        // Digits map to keys by their offset from '0': '7' is 55 - 48 = 7, giving keyboard_7. Any
        // other character indexes outside 0..9 and throws ArrayIndexOutOfBoundsException.
        return keys[c - '0'];
    }

    @Test
    public void aMatchIsListedAndCalledWithATap() {
        final LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        final ListView results = (ListView) dial.findViewById(R.id.activity_dial_search_listview);
        type(dial, "13700000004");
        // The list must be visible and non-empty before its first item is read.
        Waits.until(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() > 0);
        TPerson person = (TPerson) results.getAdapter().getItem(0);
        assertEquals("13700000004", person.getDefaultPhoneNumber());

        View row = results.getAdapter().getView(0, null, results);
        results.performItemClick(row, 0, 0);
        Intent call = shadowOf(dial).getNextStartedActivity();
        // Tapping a result dials its default number and then empties the field.
        assertEquals("tel:13700000004", call.getDataString());
        assertEquals("", dial.phoneEdit.getText().toString());
    }

    @Test
    public void noMatchOffersToAddTheNumber() {
        final LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        final View noMatch = dial.findViewById(R.id.search_empty_tab_id);
        // 99990 is expected to match no one in the directory.
        type(dial, "99990");
        Waits.until(() -> noMatch.getVisibility() == View.VISIBLE);
        dial.findViewById(R.id.search_empty_match_add_new_contact).performClick();
        Intent add = shadowOf(dial).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("99990", add.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
    }
}
