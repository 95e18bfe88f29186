/*
 * Robolectric tests for group SMS sending. setUp loads the native library, initialises settings,
 * database and data manager, and builds the main screen before each test. picker() drives the
 * dialer's more menu to obtain the picker intent, then adds the chosen colleagues as handles
 * before building the picker. The tests tap the send control and read the smsto: intent that is
 * started. Colleagues are found by phone number through AppDataManager.getCachedPerson, so the
 * data manager must be initialised first.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Group SMS from the dialer's "more" menu: the chosen colleagues go to the SMS app as one smsto: list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class GroupSmsTest {
    @BeforeClass
    public static void loadLibrary() {
        // Loaded once per class, before any set-up touches the database or data manager.
        System.loadLibrary("NativeData");
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        LCApplication.appContext = context;
        Settings.init(context);
        DbManager.init(context);
        // Clearing initialized makes waitForInit initialise again rather than reuse an earlier
        // test's flag.
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        UpdateReminderThread.running = false;
        // The main screen is built before any dialer or picker; its controller is not kept.
        Robolectric.buildActivity(LCMainUI.class).setup();
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    /** The picker as the dialer's menu opens it, with the given colleagues already chosen. */
    private static LCSuperSMSNewUI picker(String... phones) {
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        dial.findViewById(R.id.activity_contact_topmore).performClick();
        ListView menu = (ListView) dial.popupWindow.getContentView().findViewById(R.id.popupwindow_center_list);
        // Menu position 0 is the entry that opens the picker for group SMS.
        menu.performItemClick(null, 0, 0);
        Intent intent = shadowOf(dial).getNextStartedActivityForResult().intent;
        // The same start is also recorded in the plain started-activity queue; popping it here
        // keeps later getNextStartedActivity calls from returning this picker intent.
        shadowOf(dial).getNextStartedActivity();
        assertEquals(LCSuperSMSNewUI.class.getName(), intent.getComponent().getClassName());
        // The type extra must be 0; -1 is only the default when it is missing.
        assertEquals(0, intent.getIntExtra("type", -1));
        int[] handles = new int[phones.length];
        for (int i = 0; i < phones.length; i++)
            handles[i] = AppDataManager.getCachedPerson(phones[i]).getHandle();
        // The handles are put in before the picker is built, so it starts with those colleagues
        // already chosen.
        intent.putExtra("selectedItems", handles);
        return Robolectric.buildActivity(LCSuperSMSNewUI.class, intent).setup().get();
    }

    @Test
    public void theChosenColleaguesGoToTheSmsApp() {
        LCSuperSMSNewUI ui = picker("13700000004", "13700000005");
        ui.findViewById(R.id.btn_ok).performClick();
        Intent sms = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Every number is followed by a comma, so two numbers give a trailing comma, e.g.
        // "smsto:13700000004,13700000005,".
        assertEquals("smsto:13700000004,13700000005,", sms.getDataString());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void nothingIsSentWithoutAChoice() {
        // No phones gives an empty handles array, so nothing is chosen.
        LCSuperSMSNewUI ui = picker();
        ui.findViewById(R.id.btn_ok).performClick();
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    public void theGroupSendScreenSendsItsTextToTheAddedRecipients() {
        Intent start = new Intent();
        start.putExtra("rootCandidates", ContactGroups.collectHandles(true));
        start.putExtra("message", "下午三点开会");
        SmsGroupSendActivity ui = Robolectric.buildActivity(SmsGroupSendActivity.class, start).setup().get();
        ui.findViewById(R.id.iphone_header_right_button).performClick();
        Intent pick = shadowOf(ui).getNextStartedActivityForResult().intent;
        assertEquals(ContactsSelectActivity.class.getName(), pick.getComponent().getClassName());
        Intent chosen = new Intent();
        chosen.putExtra("selectedItems", new int[] {AppDataManager.getCachedPerson("13700000004").getHandle()});
        // Delivers RESULT_OK to the group-send screen as if the picker had returned with one
        // colleague chosen.
        shadowOf(ui).receiveResult(pick, android.app.Activity.RESULT_OK, chosen);

        ui.findViewById(R.id.sms_group_send).performClick();
        Intent sms = shadowOf(ui).getNextStartedActivity();
        assertEquals("smsto:13700000004,", sms.getDataString());
        // The message extra given at start reaches the SMS app as sms_body.
        assertEquals("下午三点开会", sms.getStringExtra("sms_body"));
    }
}
