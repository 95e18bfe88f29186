/*
 * Drives the dialer screen LCDialUI under Robolectric, with LCApplication as the application and
 * the Backend rule around every test. Each test builds its own LCDialUI and works it through views
 * and started intents. Keypad clicks edit phoneEdit, and the dial key starts a tel: activity. Call
 * logs stored with setGroupList reach the list only after the update_calllog broadcast is sent and
 * the main looper is idled. The list's scroll listener decides when place lookups run, and the top
 * menu leads into LCMeetinghistoryrestoreUI for a conference call, which needs logged-in settings
 * and a finished AppDataManager update first.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Data.TMeeting;
import com.beldaren.cmcccontacts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.Backend;

/** The dialer tab: the keypad, dialling, the call log with its filters, and a conference call from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class DialTest {
    /**
     * JUnit runs the Backend rule around each test method, so the server requests the screens make
     * are answered for the length of that test.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The dial tab lives in the main screen, as in the app. */
    @Before
    public void startTheMainScreen() {
        // The flag is static, so an earlier test may have changed it; clearing it before setup
        // means every test sets up the main screen with it false.
        UpdateReminderThread.running = false;
        // The controller is dropped at once. Only what setting up LCMainUI leaves in shared state
        // carries into the test, which then builds its own LCDialUI.
        Robolectric.buildActivity(LCMainUI.class).setup();
    }

    /**
     * Each entry has an empty name and the current time as its date, so entries differ only by
     * number and type. The filter test counts them by type.
     */
    private static CallLogBean log(String number, int type) {
        CallLogBean bean = new CallLogBean();
        bean.setNumber(number);
        bean.setName("");
        bean.setType(type);
        bean.setDate(System.currentTimeMillis());
        return bean;
    }

    @Test
    public void keypadTypesTheNumberAndDialsIt() {
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        // Keys 1, 3, 8 and * append their characters in click order, giving "138*". One click on
        // back then drops the last character, leaving "138".
        for (int key : new int[] {R.id.keyboard_1, R.id.keyboard_3, R.id.keyboard_8, R.id.keyboard_star})
            dial.findViewById(key).performClick();
        assertEquals("138*", dial.phoneEdit.getText().toString());
        dial.findViewById(R.id.keyboard_back).performClick();
        assertEquals("138", dial.phoneEdit.getText().toString());

        // Dialling starts an activity whose data is "tel:" plus the typed text, so "138" gives
        // "tel:138". The field is emptied afterwards.
        dial.findViewById(R.id.keyboard_dial).performClick();
        Intent call = shadowOf(dial).getNextStartedActivity();
        assertEquals("tel:138", call.getDataString());
        assertEquals("", dial.phoneEdit.getText().toString());

        // long presses: 0 gives "+", back clears the whole number
        dial.findViewById(R.id.keyboard_0).performLongClick();
        assertEquals("+", dial.phoneEdit.getText().toString());
        dial.findViewById(R.id.keyboard_back).performLongClick();
        assertEquals("", dial.phoneEdit.getText().toString());
    }

    @Test
    public void callLogUpdateShowsTheLogAndTheFilterKeepsOneType() {
        LCApplication app = (LCApplication) RuntimeEnvironment.getApplication();
        // With no list stored, the adapter is still null right after setup. This shows the list
        // fills only from an update broadcast, not from setup.
        app.setGroupList(null);
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        ListView list = (ListView) dial.findViewById(R.id.activity_dial_log_listview);
        assertEquals(null, list.getAdapter());

        ArrayList logs = new ArrayList();
        logs.add(log("13800000001", LCDialUI.TYPE_INCOMMING));
        logs.add(log("13800000002", LCDialUI.TYPE_MISSED));
        logs.add(log("13800000003", LCDialUI.TYPE_OUTGOING));
        logs.add(log("13800000004", LCDialUI.TYPE_MISSED));
        app.setGroupList(logs);
        // The broadcast makes the screen read the application's list, and idling the main looper
        // delivers it. Only then is the adapter set, holding all four entries.
        dial.sendBroadcast(new Intent("com.beldaren.legendcontact.action.update_calllog"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.getAdapter());
        assertEquals(4, list.getAdapter().getCount());

        // the checked call-log segment opens the filter menu
        View menu = dial.findViewById(R.id.activity_dial_filter_outer_container);
        // The filter menu starts hidden. A click on the already checked call-log segment shows it,
        // rather than switching segments.
        assertEquals(View.GONE, menu.getVisibility());
        dial.findViewById(R.id.radio_calllog).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The missed filter keeps the entries of type TYPE_MISSED: numbers ending 0002 and 0004,
        // so 2 of the 4 rows.
        dial.findViewById(R.id.dial_ui_top_menu_missed_note).performClick();
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++)
            assertEquals(LCDialUI.TYPE_MISSED, ((CallLogBean) list.getAdapter().getItem(i)).getType());

        // a later update keeps the chosen filter
        logs.add(log("13800000005", LCDialUI.TYPE_OUTGOING));
        dial.sendBroadcast(new Intent("com.beldaren.legendcontact.action.update_calllog"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        // Reopening the menu and choosing the all filter lifts the filter, showing all 5 entries.
        dial.findViewById(R.id.radio_calllog).performClick();
        dial.findViewById(R.id.dial_ui_top_menu_all_note).performClick();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void rowsBoundWhileTheLogScrollsShowTheirPlaceOnceItStops() throws Exception {
        LCApplication app = (LCApplication) RuntimeEnvironment.getApplication();
        // The application object is shared by the test's screens, so any list left in it is
        // cleared before this screen opens.
        app.setGroupList(null);
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        ListView list = (ListView) dial.findViewById(R.id.activity_dial_log_listview);
        ArrayList logs = new ArrayList();
        // 16 identical rows followed by four distinct numbers make 20 rows. Index 19 is the last
        // of them, so the distinct numbers sit at the end of the list.
        for (int i = 0; i < 16; i++)
            logs.add(log("13800000001", LCDialUI.TYPE_OUTGOING));
        for (String number : new String[] {"13900000002", "13800210003", "13502000004", "13707550005"})
            logs.add(log(number, LCDialUI.TYPE_OUTGOING));
        app.setGroupList(logs);
        dial.sendBroadcast(new Intent("com.beldaren.legendcontact.action.update_calllog"));
        shadowOf(Looper.getMainLooper()).idle();

        // a finger on the list pauses the place lookups of the last four rows that it brings into view
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // The touch-scroll state is set before the jump, so rows bound during it hold back their
        // lookups. Only the later switch to idle lets them run.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // Real time passes between the jump and the stop; Waits.until then polls until every
        // visible row's address text is non-empty.
        Thread.sleep(300);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Waits.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (((TextView) list.getChildAt(i).findViewById(R.id.call_log_address)).length() == 0)
                    return false;
            return true;
        });
        // The second-to-last visible row is among those bound while scrolling, and after the stop
        // it shows the expected place text.
        assertEquals("广东 广州", ((TextView) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.call_log_address)).getText().toString());
    }

    @Test
    public void theMenuCreatesAConferenceAndShowsItsMembersCalled() {
        // These are the logged-in user's settings. The update thread started next loads the
        // address book that findPersonByPhone later searches, so the test waits for updating to
        // drop before opening the screen.
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.setSetting("UserTrueName", "张三");
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
        Waits.until(() -> !AppDataManager.updating);
        LCDialUI dial = Robolectric.buildActivity(LCDialUI.class).setup().get();
        // The more button opens a popup list. Clicking its item at position 2 starts the
        // conference screen, which is then built from that very intent.
        dial.findViewById(R.id.activity_contact_topmore).performClick();
        ((ListView) dial.popupWindow.getContentView().findViewById(R.id.popupwindow_center_list)).performItemClick(null, 2, 2);
        LCMeetinghistoryrestoreUI ui = Robolectric.buildActivity(LCMeetinghistoryrestoreUI.class,
                shadowOf(dial).getNextStartedActivity()).setup().get();
        // historyAdapter is static and filled in the background. Its count is taken first, so a
        // new meeting shows up as exactly one more row.
        Waits.until(() -> LCMeetinghistoryrestoreUI.historyAdapter != null);
        int before = LCMeetinghistoryrestoreUI.historyAdapter.getCount();

        // Picking members goes through ContactsSelectActivity. Its result carries selectedItems,
        // the handles of the chosen people; here that is the one handle found for 13800000002.
        ui.selectPersonView.performClick();
        Intent pick = shadowOf(ui).getNextStartedActivity();
        assertEquals(ContactsSelectActivity.class.getName(), pick.getComponent().getClassName());
        int lisi = AppDataManager.findPersonByPhone("13800000002").getHandle();
        shadowOf(ui).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("selectedItems", new int[] {lisi}));
        // The new meeting is listed first, at index 0, with meeting detail 1 and the ID "100".
        Waits.until(() -> LCMeetinghistoryrestoreUI.historyAdapter.getCount() == before + 1);
        TMeeting created = LCMeetinghistoryrestoreUI.historyAdapter.getMeeting(0);
        assertEquals(1, created.getMeetingDetail());
        assertEquals("100", created.getMeetingID());

        // the status window shows the host and the member being dialled
        Waits.until(() -> ui.holderView != null && ui.holderView.getText().toString().equals("主持人：张三"));
        assertEquals("拨号中...", ui.statusHolderView.getText().toString());
        Waits.until(() -> ui.statusAdapter.getCount() == 1);

        // called again from the history, a member no longer in the book is left out
        created.addPeresonToSelected("王老五", "13900000099");
        ui.historyListView.performItemClick(null, 0, 0);
        int[] members = shadowOf(ui).getNextStartedActivityForResult().intent.getIntArrayExtra("selectedItems");
        assertEquals(1, members.length);
        assertEquals(lisi, members[0]);
    }
}
