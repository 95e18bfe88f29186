/*
 * Runs the chat screens inside the Backend rule, with message storage through DbManager. setUp
 * logs in as the first user. A test acting as another user switches UserName and Password in
 * Settings and commits before the next server call. Messages are either sent through a screen and
 * then pulled with GroupService.fetchMessages or the service, or seeded straight into the database
 * with store. Asynchronous results are awaited with Waits.until before asserting.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Data.TAddBook;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.WebApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Chat against the stand-in: sending a text to a colleague, the message tab's session list opening a chat, a
 * received picture, a circle's removal notice. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // Credentials of the first user, committed before any screen or service reads them.
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.setSetting("UserTrueName", "张三");
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
        LCApplication.appContext = RuntimeEnvironment.getApplication();
        DbManager.init(RuntimeEnvironment.getApplication());
    }

    private static LCSingleChatUI chatWith(String phone, String name) {
        MessageUiItem item = new MessageUiItem();
        item.setName(name);
        item.setPhoneNum(phone);
        item.setGroupId(-1);
        Intent intent = new Intent().putExtra("messageItem", item);
        LCSingleChatUI chat = Robolectric.buildActivity(LCSingleChatUI.class, intent).setup().get();
        // Returns once the loading view is no longer visible.
        Waits.until(() -> chat.loadingView.getVisibility() != android.view.View.VISIBLE);
        return chat;
    }

    @Test
    public void aSentTextIsStoredDeliveredAndMarkedSent() {
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        chat.inputEdit.setText("下午开会");
        chat.findViewById(R.id.chat_textditor_tv_send).performClick();

        LinkedList<MessageBase> shown = chat.messageAdapter.getMessages();
        assertEquals(1, shown.size());
        MessageBase sent = shown.getLast();
        // An outgoing text is expected with sms type 3; its delivery is then awaited as state 0.
        assertEquals(3, sent.getSmsType());
        assertEquals("13800000002", ((ShortMessage) sent).getTargetNumber());
        Waits.until(() -> sent.getState() == 0);
        // After delivery, the peer's first stored page holds exactly this message.
        assertEquals(1, DbManager.getDatabase().getSettingsDao().queryPage("13800000002", 0).size());

        // the colleague's next pull brings it
        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        ArrayList inbox = GroupService.fetchMessages();
        assertEquals(1, inbox.size());
        assertEquals("13800000001", ((MessageBase) inbox.get(0)).getSenderId());
    }

    @Test
    public void theSessionListOpensTheChatOfATappedSession() {
        ShortMessage stored = new ShortMessage();
        stored.setMsgId("m1");
        stored.setSmsType(2);
        stored.setMediaType(0);
        stored.setSenderId("13800000002");
        stored.setTargetNumber("13800000002");
        // The content is JSON; the session list shows its content field.
        stored.setContent("{\"content\":\"早上好\"}");
        stored.setTime(System.currentTimeMillis());
        DbManager.getDatabase().saveShortMessage(stored);

        LCCommunicationUI tab = Robolectric.buildActivity(LCCommunicationUI.class).setup().get();
        ListView list = tab.refreshListView;
        Waits.until(() -> tab.sessionList.size() == 1);
        MessageUiItem session = tab.sessionList.get(0);
        assertEquals("早上好", session.getContent());

        // The first session's position comes after the list's header views.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(LCSingleChatUI.class.getName(), open.getComponent().getClassName());
        // The intent carries the tapped session's item, and the chat opened with it shows the one
        // stored message.
        assertEquals("13800000002", ((MessageUiItem) open.getSerializableExtra("messageItem")).getPhoneNum());
        LCSingleChatUI chat = Robolectric.buildActivity(LCSingleChatUI.class, open).setup().get();
        Waits.until(() -> chat.messageAdapter.getCount() == 1);
    }

    @Test
    public void aGroupSessionOpensItsChatAndTheGroupsPage() {
        // a message of a circle not stored yet: the session list fetches its info from the server
        GroupMessage stored = new GroupMessage();
        stored.setMsgId("g1");
        stored.setGroupId(7);
        stored.setSmsType(2);
        stored.setSenderId("13800000002");
        stored.setSenderName("李四");
        stored.setContent("{\"content\":\"开会了\"}");
        stored.setTime(System.currentTimeMillis());
        DbManager.getDatabase().saveGroupMessage(stored);

        LCCommunicationUI tab = Robolectric.buildActivity(LCCommunicationUI.class).setup().get();
        Waits.until(() -> tab.sessionList.size() == 1);
        tab.refreshListView.performItemClick(null, tab.refreshListView.getHeaderViewsCount(), 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(LCGroupChatUI.class.getName(), open.getComponent().getClassName());
        LCGroupChatUI chat = Robolectric.buildActivity(LCGroupChatUI.class, open).setup().get();
        // The top details button opens the circle's edit page. The group name asserted next was
        // never set by the test, so it comes from the fetched circle info.
        chat.findViewById(R.id.chat_top_details).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(LCGroupEditUI.class.getName(), page.getComponent().getClassName());
        assertEquals("办公室群", ((MessageRecord) page.getSerializableExtra("group")).getBody());
        LCGroupEditUI details = Robolectric.buildActivity(LCGroupEditUI.class, page).setup().get();
        // The edit page shows a default avatar resource for the circle.
        assertEquals(R.drawable.group_default_avater_3,
                shadowOf(((ImageView) details.findViewById(R.id.head_portrait)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Seeds one received text from peer into the database. Its id doubles as its content, so the
     * contents of a page can be checked by id.
     */
    private static void store(String id, String peer, long time) {
        ShortMessage m = new ShortMessage();
        m.setMsgId(id);
        m.setSmsType(2);
        m.setMediaType(0);
        m.setSenderId(peer);
        m.setTargetNumber(peer);
        m.setContent("{\"content\":\"" + id + "\"}");
        m.setTime(time);
        DbManager.getDatabase().saveShortMessage(m);
    }

    @Test
    public void pullingDownLoadsTheOlderPageAboveTheShownOne() {
        // Twenty messages at times 1e6 to 2e7 ms, with m0 the oldest and m19 the newest.
        for (int i = 0; i < 20; i++)
            store("m" + i, "13800000002", 1000000L * (i + 1));
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        // The first page holds the 15 newest, so the oldest shown is m5, since 20 - 15 = 5.
        Waits.until(() -> chat.messageAdapter.getCount() == 15);
        assertEquals("m5", chat.messageAdapter.getMessages().getFirst().getMsgId());

        chat.pullDownView.onTopReached();
        // the header shows for a moment before the page is read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The older page of five goes above the shown one: m0 to m19 in order, twenty rows.
        Waits.until(() -> chat.messageAdapter.getCount() == 20);
        assertEquals("m0", chat.messageAdapter.getMessages().getFirst().getMsgId());
        assertEquals("m19", chat.messageAdapter.getMessages().getLast().getMsgId());
    }

    @Test
    public void aGroupMessageReachesTheOtherMembers() {
        MessageRecord group = new MessageRecord();
        group.setId(7);
        group.setBody("办公室群");
        LCGroupChatUI chat = Robolectric.buildActivity(LCGroupChatUI.class, new Intent().putExtra("group", group)).setup().get();
        chat.inputEdit.setText("开会了");
        chat.findViewById(R.id.chat_textditor_tv_send).performClick();
        MessageBase sent = chat.messageAdapter.getMessages().getLast();
        Waits.until(() -> sent.getState() == 0);

        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        // The other member's fetch returns the circle message with its group id 7.
        ArrayList inbox = GroupService.fetchMessages();
        assertEquals(1, inbox.size());
        assertEquals(7, ((GroupMessage) inbox.get(0)).getGroupId());
    }

    @Test
    public void aPlayedVoiceMessageIsStillPlayedWhenTheChatIsOpenedAgain() {
        ShortMessage voice = new ShortMessage();
        voice.setMsgId("v1");
        voice.setSmsType(2);
        voice.setMediaType(1);
        voice.setState((byte) 6);
        voice.setSenderId("13800000002");
        voice.setTargetNumber("13800000002");
        voice.setContent("{\"maxlength\":3,\"guid\":\"v1.amr\"}");
        voice.setTime(System.currentTimeMillis());
        DbManager.getDatabase().saveShortMessage(voice);

        // unplayed, it shows its marker until its bubble is tapped
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        // getView builds the row directly, so no layout pass is needed to inspect it.
        android.view.View row = chat.messageAdapter.getView(0, null, chat.messageList);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.chat_receive_item_audio_play_state).getVisibility());
        // A new screen reads the message from the database again, so the check after reopening
        // shows whether this tap's effect was stored.
        row.findViewById(R.id.chat_receive_item_audio_container).performClick();

        LCSingleChatUI again = chatWith("13800000002", "李四");
        row = again.messageAdapter.getView(0, null, again.messageList);
        // The marker is now hidden: the tap's change survived in the stored message.
        assertEquals(android.view.View.INVISIBLE, row.findViewById(R.id.chat_receive_item_audio_play_state).getVisibility());
    }

    @Test
    public void aLongPressDeletesTheSession() {
        store("m1", "13800000002", System.currentTimeMillis());
        LCCommunicationUI tab = Robolectric.buildActivity(LCCommunicationUI.class).setup().get();
        Waits.until(() -> tab.sessionList.size() == 1);
        ListView list = tab.refreshListView;
        // The long-click listener is called directly at the first session's position after the
        // headers.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_content_layout);
        options.performItemClick(null, 0, 0);
        Waits.until(() -> tab.sessionList.isEmpty());
        // Deleting the session also removes its messages from storage.
        assertEquals(0, DbManager.getDatabase().getSettingsDao().queryPage("13800000002", 0).size());
    }

    @Test
    public void anEmptyOrOverlongTextIsNotSent() {
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        chat.findViewById(R.id.chat_textditor_tv_send).performClick();
        // A send with empty input only shows this toast.
        assertEquals("请输入需要发送的消息内容！", ShadowToast.getTextOfLatestToast());

        StringBuilder text = new StringBuilder();
        // 351 characters, one past the 350 limit that the toast names.
        for (int i = 0; i < 351; i++)
            text.append('字');
        chat.inputEdit.setText(text);
        chat.findViewById(R.id.chat_textditor_tv_send).performClick();
        assertEquals("消息内容超过350个字的长度限制！", ShadowToast.getTextOfLatestToast());
        // Neither rejected send reached the list or the database.
        assertEquals(0, chat.messageAdapter.getCount());
        assertEquals(0, DbManager.getDatabase().getSettingsDao().queryPage("13800000002", 0).size());
    }

    @Test
    public void aRecentContactPickedToForwardToIsConfirmedFirst() {
        com.beldaren.cmcccontacts.App.AppDataManager.waitForInit(); // the demo book, where 张飞 is
        store("m1", "13700000004", System.currentTimeMillis());
        LCPersonOrCircleSelectActivity picker = Robolectric.buildActivity(LCPersonOrCircleSelectActivity.class,
                new Intent().putExtra("tips", true)).setup().get();
        // The stored message makes its sender the picker's only recent entry.
        Waits.until(() -> picker.adapter.getCount() == 1);
        picker.onItemClick(null, null, 0, 0);
        picker.dialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        // Confirming returns selectTab 0 and closes the picker.
        assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("selectTab", -1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aSharedPictureIsUploadedAndSentAsItsFile() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8 by 8 PNG, so decoding and upload work on actual bitmap bytes; its width is
            // checked again in the viewer.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MessageUiItem item = new MessageUiItem();
        item.setName("李四");
        item.setPhoneNum("13800000002");
        // With mediaType 2 and sharedContent, the chat sends the file as soon as it opens, without
        // typing.
        Intent intent = new Intent().putExtra("messageItem", item).putExtra("mediaType", 2)
                .putExtra("sharedContent", picture.getPath());
        LCSingleChatUI chat = Robolectric.buildActivity(LCSingleChatUI.class, intent).setup().get();
        // Waits for the single message to reach state 0.
        Waits.until(() -> chat.messageAdapter.getCount() == 1 && chat.messageAdapter.getMessages().getLast().getState() == 0);
        assertEquals(2, chat.messageAdapter.getMessages().getLast().getMediaType());

        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        ShortMessage received = (ShortMessage) GroupService.fetchMessages().get(0);
        assertEquals(2, received.getMediaType());
        // The server's file info lists the upload under chatfiles/ by the received file name.
        assertEquals("chatfiles/" + received.getFileName(), GroupService.fetchFileInfo(received.getFileName()).getFirst());

        // its viewer downloads the big picture and shows it
        LCPhotoViewerUI viewer = Robolectric.buildActivity(LCPhotoViewerUI.class,
                new Intent().putExtra("img_name", received.getFileName())).setup().get();
        Waits.until(() -> viewer.photoBitmap != null && viewer.loadingView.getVisibility() == android.view.View.GONE);
        // Width 8 shows that the viewer decoded the uploaded picture.
        assertEquals(8, viewer.photoBitmap.getWidth());
    }

    @Test
    public void aPictureChosenThroughPlusIsSent() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        // '+' hides the keyboard of the focused input, as a device has it
        shadowOf(chat).setCurrentFocus(chat.inputEdit);
        chat.findViewById(R.id.chat_textditor_ib_more_or_collapse).performClick();
        assertEquals(android.view.View.VISIBLE, chat.findViewById(R.id.chat_layout_more).getVisibility());
        chat.findViewById(R.id.chat_more_item_pic).performClick();
        // The pic item starts a chooser; its result carries the picture's file uri back to the
        // chat.
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Waits.until(() -> chat.messageAdapter.getCount() == 1 && chat.messageAdapter.getMessages().getLast().getState() == 0);
        assertEquals(2, chat.messageAdapter.getMessages().getLast().getMediaType());
    }

    @Test
    public void anAtInACircleChatMentionsTheMemberPicked() throws Exception {
        System.loadLibrary("NativeData");
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        // the company's book as a login leaves it
        File xml = new File(RuntimeEnvironment.getApplication().getCacheDir(), "company.xml");
        // One department with one employee whose phone is the second user's, in the XML form that
        // TAddBook reads.
        java.nio.file.Files.write(xml.toPath(), "<号簿><部门><名称>示例公司</名称><员工><名称>李四</名称><电话>13800000002</电话></员工></部门></号簿>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        TAddBook book = new TAddBook();
        assertTrue(book.loadFromXmlFile(xml.getPath()));
        // Added under the top department and indexed with fillTelMaps, so this person can be found
        // by phone.
        AppDataManager.topDepart.addSubDepart(book.TopDepart());
        AppDataManager.fillTelMaps();
        MessageRecord group = new MessageRecord();
        group.setId(7);
        group.setBody("办公室群");
        LCGroupChatUI chat = Robolectric.buildActivity(LCGroupChatUI.class, new Intent().putExtra("group", group)).setup().get();

        chat.inputEdit.setText("@");
        // Typing @ alone opens the member picker for circle 7.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(7, pick.getLongExtra("groupid", 0));
        LCGroupMemberSelectActivity select = Robolectric.buildActivity(LCGroupMemberSelectActivity.class, pick).setup().get();
        // The circle's one listed member.
        Waits.until(() -> select.memberAdapter.getCount() == 1);
        ((ListView) select.findViewById(R.id.activity_group_members_list)).performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        // The picker's result is handed back to the chat as the activity result for the pick
        // intent.
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The picked name is inserted after the @, followed by a space.
        assertEquals("@李四 ", chat.inputEdit.getText().toString());
    }

    /** The member's service pulls its messages, as a push "m" has it do. */
    private static void pullMessages() {
        // A created service that receives the timer broadcast pulls messages for the committed
        // user.
        ContactsService service = Robolectric.buildService(ContactsService.class).create().get();
        service.sendBroadcast(new Intent("com.beldaren.legendcontact.action.start_msg_timer"));
    }

    @Test
    public void aReceivedPictureIsShownInTheChatAndInTheViewer() throws Exception {
        // 李四 sends 张三 a picture
        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MessageUiItem item = new MessageUiItem();
        item.setName("张三");
        item.setPhoneNum("13800000001");
        LCSingleChatUI sender = Robolectric.buildActivity(LCSingleChatUI.class, new Intent().putExtra("messageItem", item)
                .putExtra("mediaType", 2).putExtra("sharedContent", picture.getPath())).setup().get();
        // The picture has gone out once its message reaches state 0.
        Waits.until(() -> sender.messageAdapter.getCount() == 1 && sender.messageAdapter.getMessages().getLast().getState() == 0);
        // the receiver is another phone: none of the sender's copies
        deleteAll(new File(Environment.getExternalStorageDirectory(), ".LCContact"));

        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        // Back as the first user, the service pulls the picture.
        pullMessages();
        // under the seeded text from 李四
        Waits.until(() -> DbManager.getDatabase().getSettingsDao().queryPage("13800000002", 0).size() == 2);
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        // the loading picture, then the downloaded one
        Waits.until(() -> chat.messageAdapter.getCount() == 2 && shownPicture(chat) != null
                && shownPicture(chat).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shownPicture(chat).getDrawable()).getBitmap().getWidth() == 6);
        // Width 6, the sent picture's, tells the downloaded bitmap apart from the loading image
        // shown first.
        ImageView thumbnail = shownPicture(chat);

        thumbnail.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        LCChatPhotoUI viewer = Robolectric.buildActivity(LCChatPhotoUI.class, open).setup().get();
        // The viewer's first cached page holds the same 6 px picture.
        ImageView page = (ImageView) viewer.viewCache.get(0);
        assertEquals(6, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
    }

    /** The received picture's view shown in the chat's list. */
    private static ImageView shownPicture(LCSingleChatUI chat) {
        // Scans only the rows currently laid out. It returns null until the picture row is shown,
        // so callers call it again on every check.
        for (int i = 0; i < chat.messageList.getChildCount(); i++) {
            View image = chat.messageList.getChildAt(i).findViewById(R.id.chat_receive_item_iv_msgimage);
            if (image != null && image.isShown())
                return (ImageView) image;
        }
        return null;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or a missing path, so the recursion stops there; the
        // result of delete is not checked.
        if (children != null)
            for (File child : children)
                deleteAll(child);
        file.delete();
    }

    @Test
    public void aRemovedMembersCircleChatIsClosedByTheNotice() {
        // Runs the address-book update and waits for it to end, so that the second user can be
        // found by phone below.
        AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
        Waits.until(() -> !AppDataManager.updating);
        MessageRecord group = new MessageRecord();
        group.setId(7);
        group.setBody("办公室群");
        // the member has the circle's chat open
        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        LCGroupChatUI chat = Robolectric.buildActivity(LCGroupChatUI.class, new Intent().putExtra("group", group)).setup().get();
        // The state view is visible at first for the member.
        assertEquals(View.VISIBLE, chat.groupStateView.getVisibility());

        // its creator removes the member
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        ArrayList removed = new ArrayList();
        removed.add(AppDataManager.findPersonByPhone("13800000002"));
        // The creator's kick request succeeds.
        assertEquals("success", WebApi.updateGroupMembers(group, removed, "kickfromgroup").getTitle());

        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        pullMessages();
        // The pulled removal notice hides the state view.
        Waits.until(() -> chat.groupStateView.getVisibility() == View.GONE);
    }

    @Test
    public void theEmotePanelOpensFromVoiceModeAndItsDeleteKeyTakesAStrayBracket() {
        LCSingleChatUI chat = chatWith("13800000002", "李四");
        // voice mode hides the input, so the window holds no focus when the emote button is tapped
        chat.findViewById(R.id.chat_textditor_tv_voice_or_keyboard).performClick();
        chat.findViewById(R.id.chat_textditor_ib_emote_or_keyboard).performClick();
        com.beldaren.cmcccontacts.View.EmoteInputView panel = chat.findViewById(R.id.chat_eiv_inputview);
        assertEquals(View.VISIBLE, panel.getVisibility());

        chat.inputEdit.setText("a]");
        chat.inputEdit.setSelection(2);
        // Item 20 acts as the panel's delete key. With the cursor after a lone ']', it removes
        // just that character.
        panel.onItemClick(null, null, 20, 20);
        assertEquals("a", chat.inputEdit.getText().toString());
        // a whole tag just before the cursor goes at once, also inside the text
        chat.inputEdit.setText("[微笑]b");
        // Cursor 4 sits right after the four-character tag, so one delete removes the whole tag
        // and leaves b.
        chat.inputEdit.setSelection(4);
        panel.onItemClick(null, null, 20, 20);
        assertEquals("b", chat.inputEdit.getText().toString());
    }
}
