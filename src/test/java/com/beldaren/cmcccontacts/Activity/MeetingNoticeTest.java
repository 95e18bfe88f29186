/*
 * Exercises the meeting-notice screens under Robolectric with the Backend rule around each test.
 * LCMeetingNoticeUI loads the sender's notices, and LCMeetingNoticeDetailUI shows one notice's
 * recipients and their call states. LCMeetingNoticeSendUI picks recipients and sends a text notice
 * or a recorded voice notice, and LCMeetinghistoryrestoreUI's status window is hung up. The
 * NativeData library is loaded once for the class. Before each test the logged-in user's settings
 * are stored and LCApplication.appContext is set. Screens load in the background, so the tests
 * poll with Waits.until on lists, adapters, toasts and files instead of asserting right after
 * setup.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactDetail2;
import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Meeting notices against the stand-in: the sender's list, a notice's recipients and their call states, stopping it;
 * the host's multi-call panel hanging up. */
@RunWith(RobolectricTestRunner.class)
public class MeetingNoticeTest {
    @Rule
    public final Backend backend = new Backend();

    @BeforeClass
    public static void loadLibrary() {
        // This runs once for the class, before any test builds a screen.
        System.loadLibrary("NativeData");
    }

    @Before
    public void setUp() {
        // Settings is bound to the application before any setSetting call, and commit stores the
        // values the screens then read.
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("UserTrueName", "张三");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        LCApplication.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Each detail test expects the same two recipients: row 0 answered and row 1 still ringing.
     * The helper returns only after both rows are in the adapter.
     */
    private static LCMeetingNoticeDetailUI open(Intent intent) {
        LCMeetingNoticeDetailUI detail = Robolectric.buildActivity(LCMeetingNoticeDetailUI.class, intent).setup().get();
        Waits.until(() -> detail.adapter.getCount() == 2);
        return detail;
    }

    @Test
    public void theHostsHangUpEndsTheMultiCallAndClosesItsPanel() {
        LCMeetinghistoryrestoreUI calls = Robolectric.buildActivity(LCMeetinghistoryrestoreUI.class).setup().get();
        // The title is set on the activity before the static showStatusWindow is handed that
        // activity. The floating view counts as shown once it is attached to a window, and as
        // closed once it is detached.
        calls.selectedTitle = "m1";
        LCMeetinghistoryrestoreUI.showStatusWindow(calls);
        Waits.until(() -> LCMeetinghistoryrestoreUI.floatView.isAttachedToWindow());
        calls.hangUpButton.performClick();
        Waits.until(() -> !LCMeetinghistoryrestoreUI.floatView.isAttachedToWindow());
    }

    @Test
    public void theListOpensANoticeWithEachRecipientsCallState() {
        LCMeetingNoticeUI list = Robolectric.buildActivity(LCMeetingNoticeUI.class).setup().get();
        // The list arrives in the background, so the test waits until the notice list exists and
        // holds both notices.
        Waits.until(() -> list.noticeList != null && list.noticeList.size() == 2);
        // newest first; the voice notice carries its file and length
        ContactInfo voice = list.noticeList.get(0);
        // On a notice row the type, remark and progress fields carry the media type, the notice ID
        // "n2" and the length 4.
        assertEquals(1, voice.getType());
        assertEquals("n2", voice.getRemark());
        assertEquals(4, voice.getProgress());

        // row 2 under the list's header is the text notice
        list.noticeListView.performItemClick(null, 2, 0);
        // The started intent carries the notice ID "n1" and media type "2" of the text notice, as
        // strings.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("n1", intent.getStringExtra("noticeId"));
        assertEquals("2", intent.getStringExtra("mediaType"));

        LCMeetingNoticeDetailUI detail = open(intent);
        assertEquals("下午三点在三楼会议室开会", detail.statusContent.getText().toString());
        assertEquals("张三", detail.holderName.getText().toString());
        // Recipient rows reuse ContactDetail2's fields: company holds the person's name, remark
        // the phone number, and name the call state.
        ContactDetail2 answered = (ContactDetail2) detail.adapter.getItem(0);
        assertEquals("李四", answered.getCompany());
        assertEquals("13800000002", answered.getRemark());
        assertEquals("已接听", answered.getName());
    }

    @Test
    public void pullingTheListDownLoadsItAgain() {
        LCMeetingNoticeUI list = Robolectric.buildActivity(LCMeetingNoticeUI.class).setup().get();
        Waits.until(() -> list.noticeList != null && list.noticeList.size() == 2);
        // The first list object is kept so the wait can check identity. A refresh that only
        // reloaded the same object would never end the wait.
        java.util.List first = list.noticeList;
        list.onRefresh(); // what the list view calls on a pull
        Waits.until(() -> list.noticeList != first && list.noticeList.size() == 2);
    }

    @Test
    public void moreTappedAfterTheListFailedToLoadLeavesTheScreenOpen() {
        // Pointing HTTP at proxy port 1 makes the notice request fail, and the screen then shows
        // the failure toast. There is no assertion after the footer click: the test passes as long
        // as handling the click with no list loaded throws nothing.
        System.setProperty("http.proxyPort", "1"); // the notice server can't be reached
        LCMeetingNoticeUI list = Robolectric.buildActivity(LCMeetingNoticeUI.class).setup().get();
        Waits.until(() -> "获取会议通知失败".equals(ShadowToast.getTextOfLatestToast()));
        list.noticeListView.onClick(null); // the list's "查看更多" footer
    }

    @Test
    public void stoppingANoticeEndsTheCallsStillRinging() {
        // The detail screen is opened straight from the extras the list would send, skipping the
        // list.
        LCMeetingNoticeDetailUI detail = open(new Intent().putExtra("noticeId", "n1").putExtra("sid", "s1")
                .putExtra("mediaType", "2").putExtra("content", "下午三点在三楼会议室开会"));
        assertEquals("呼叫中", ((ContactDetail2) detail.adapter.getItem(1)).getName());

        // The stop button asks for confirmation in a dialog. Only after its button is clicked does
        // the ringing row turn to the stopped state, while row 0 keeps its answered state.
        detail.hangNotice.performClick();
        // the dialog's left button, labelled 确定, stops the notice
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_negativeButton).performClick();
        Waits.until(() -> "已终止".equals(((ContactDetail2) detail.adapter.getItem(1)).getName()));
        assertEquals("已接听", ((ContactDetail2) detail.adapter.getItem(0)).getName());
    }

    @Test
    public void aVoiceNoticeIsFetchedWhenFirstPlayed() {
        LCMeetingNoticeUI list = Robolectric.buildActivity(LCMeetingNoticeUI.class).setup().get();
        Waits.until(() -> list.noticeList != null && list.noticeList.size() == 2);
        // The cached recording is deleted first, so playing must fetch it again. The row is built
        // straight from the adapter, and the wait ends when the saved file reaches 23 bytes.
        File voice = new File(Environment.getExternalStorageDirectory(), ".LCContact/Record/n2");
        voice.delete();
        View row = list.noticeAdapter.getView(0, null, list.noticeListView);
        row.findViewById(R.id.meeting_notice_voice_relayout).performClick();
        Waits.until(() -> voice.length() == 23);
    }

    @Test
    public void aTextNoticeGoesToTheRecipientsPickedFromTheAddressBook() {
        // Resetting initialized and waiting makes AppDataManager load the address book again from
        // the freshly initialised database. getCachedPerson depends on that load.
        DbManager.init(RuntimeEnvironment.getApplication());
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        // The sender screen gets every group handle as root candidates and select mode 1. Adding a
        // receiver goes through ContactsSelectActivity, whose result names one person by handle.
        Intent intent = new Intent().putExtra("rootCandidates", ContactGroups.collectHandles(false)).putExtra("select_mode", 1);
        LCMeetingNoticeSendUI send = Robolectric.buildActivity(LCMeetingNoticeSendUI.class, intent).setup().get();
        send.findViewById(R.id.meeting_add_receiver).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(ContactsSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(send).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("selectedItems",
                new int[] {AppDataManager.getCachedPerson("13700000004").getHandle()}));

        send.findViewById(R.id.meeting_radio_text).performClick();
        send.inputText.setText("明早九点开会");
        send.findViewById(R.id.meeting_group_send).performClick();
        // After the success toast, a fresh list holds three notices with the new one first. Its
        // text is in getPhotoPath and the recipient's name in getPhone.
        Waits.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        LCMeetingNoticeUI list = Robolectric.buildActivity(LCMeetingNoticeUI.class).setup().get();
        Waits.until(() -> list.noticeList != null && list.noticeList.size() == 3);
        assertEquals("明早九点开会", list.noticeList.get(0).getPhotoPath());
        assertEquals("张飞", list.noticeList.get(0).getPhone());
    }

    @Test
    public void aVoiceNoticeIsRecordedAndSent() throws Exception {
        DbManager.init(RuntimeEnvironment.getApplication());
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        Intent intent = new Intent().putExtra("rootCandidates", ContactGroups.collectHandles(false)).putExtra("select_mode", 1);
        LCMeetingNoticeSendUI send = Robolectric.buildActivity(LCMeetingNoticeSendUI.class, intent).setup().get();
        send.findViewById(R.id.meeting_add_receiver).performClick();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent()
                .putExtra("selectedItems", new int[] {AppDataManager.getCachedPerson("13700000004").getHandle()}));

        send.findViewById(R.id.meeting_radio_voice).performClick();
        View press = send.findViewById(R.id.meeting_voice_press);
        // Holding the press view records for as long as the touch lasts. The test waits until
        // recordDuration passes 3 before lifting, and the recorded bubble then shows with a width
        // of 300.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Waits.until(() -> send.recordDuration > 3);
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View recorded = send.findViewById(R.id.chat_receive_item_audio_container);
        assertEquals(View.VISIBLE, recorded.getVisibility());
        assertEquals(300, recorded.getLayoutParams().width);
        // the microphone's recording, which Robolectric's recorder does not write
        java.nio.file.Files.write(new File(send.recordDir).toPath(), new byte[] {'#', '!', 'A', 'M', 'R'});

        // The notice is listed as type 1, voice, with 3 as its progress value.
        send.findViewById(R.id.meeting_group_send).performClick();
        Waits.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        LCMeetingNoticeUI list = Robolectric.buildActivity(LCMeetingNoticeUI.class).setup().get();
        Waits.until(() -> list.noticeList != null && list.noticeList.size() == 3);
        assertEquals(1, list.noticeList.get(0).getType());
        assertEquals(3, list.noticeList.get(0).getProgress());
    }

    @Test
    public void anUploadThatTheServerRefusesAnswersError() throws Exception {
        // An empty temp file is posted under its own name. The call reports the refusal as the
        // string "ERROR" rather than throwing.
        File voice = File.createTempFile("voice", ".amr");
        assertEquals("ERROR", MeetingApi.uploadMultipart("http://meeting.example/upload",
                new HashMap<String, String>(), Collections.singletonMap(voice.getName(), voice)));
    }
}
