/*
 * Robolectric tests that drive the contacts app's screens end to end: each test builds activities
 * with intents or settings, performs clicks or calls listeners directly, and checks the intents
 * they start, the toasts they show, the settings they store or the server-side state. Every test
 * starts from setUp, which points the application, settings and database at the Robolectric
 * application and re-runs the data initialisation. Tests that need an account first write
 * credentials with login, and several then run the update thread and wait for it before opening
 * screens that list the account's persons. Work that finishes off the main thread is awaited with
 * Waits.until, and posted UI work is flushed with ShadowLooper.idleMainLooper.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.export.GroupService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.Backend;

/** 号簿：浏览与搜索、人员详情与名片二维码、部门信息、本机联系人、圈子、扫码、生日与头像、选人与广告。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class ContactsTest {
    /**
     * One Backend rule per test instance; JUnit applies it around every test method, so each test
     * gets its own.
     */
    @Rule
    public final Backend backend = new Backend();

    @BeforeClass
    public static void loadLibrary() {
        // loadLibrary throws UnsatisfiedLinkError if the library is not on the library path, which
        // fails the whole class before any test runs.
        System.loadLibrary("NativeData");
    }

    @Before
    public void setUp() {
        // The same application context is handed to LCApplication, Settings and DbManager, so all
        // three read and write the same Robolectric application state.
        Context context = RuntimeEnvironment.getApplication();
        LCApplication.appContext = context;
        Settings.init(context);
        DbManager.init(context);
        // The flag is cleared before waiting so that waitForInit sees the data as not yet
        // initialised for this test, instead of reusing what an earlier test left.
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
    }

    /**
     * Returns the intent a share actually carries: if the next started activity is a chooser, the
     * wrapped EXTRA_INTENT is returned, otherwise the started intent itself.
     */
    private static Intent lastStarted(android.app.Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next start; if nothing was started it returns null and getAction below throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(chooser.getAction())
                ? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
    }

    @Test
    public void personDetailsShowTheCardAndShareIt() throws Exception {
        // Reads the cached person from the data loaded in setUp, before any account is logged in.
        TPerson person = AppDataManager.getCachedPerson("13700000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        intent.putExtra("person", person.toPath());
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();

        assertEquals("张飞", ((TextView) activity.findViewById(R.id.pname)).getText().toString());

        // the card's QR code holds a MECARD with the person's name and numbers
        Bitmap qr = activity.createQrCodeBitmap();
        // Reading the bitmap back into ARGB ints: one int per pixel, with a stride equal to the
        // width so rows are packed end to end.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pixels go through luminance conversion and binarisation before QRCodeReader decodes
        // them; decode throws if no code is found, which fails the test through the throws clause.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.startsWith("MECARD:N:张飞;ORG:"));
        assertTrue(text, text.contains("TEL:13700000004;"));

        // the text share sends the same card as plain text
        activity.sendClickListener.onClick(null);
        Intent share = lastStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("姓名:张飞\n"));

        // a person of the account's book: the share names the phone by its kind, the email row offers a mail
        login("13800000001", "pass1234");
        // After login the update thread reloads the account's book, and the test waits until
        // AppDataManager.updating is false before reading persons from it.
        AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
        Waits.until(() -> !AppDataManager.updating);
        // The same intent is reused; putExtra replaces the earlier person path.
        intent.putExtra("person", AppDataManager.getCachedPerson("13800000004").toPath());
        PersonInfoActivity zhao = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        zhao.sendClickListener.onClick(null);
        String card = lastStarted(zhao).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(card, card.contains("\n手机:13800000004\n邮箱:zhao@example.com\n"));
        // Row group 2, value 0 is the email value in this person's layout, as the later mailto
        // assertion confirms.
        TextView email = zhao.valueViews[2][0];
        // A raw down-then-up touch pair at (1,1) is dispatched instead of performClick, so the
        // row's own touch handling opens the sheet.
        email.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        email.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The sheet is reached from the latest dialog by climbing two parents from a popup_text
        // view, so its children are the sheet's rows.
        android.view.ViewGroup sheet = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .getWindow().getDecorView().findViewById(R.id.popup_text).getParent().getParent();
        // Child 1 is the second row of the sheet, expected to be the send-mail action.
        TextView mail = (TextView) sheet.getChildAt(1).findViewById(R.id.popup_text);
        assertEquals("发送邮件", mail.getText().toString());
        mail.performClick();
        Intent sent = shadowOf(zhao).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:zhao@example.com", sent.getDataString());
    }

    /**
     * Writes the credentials and the login marker the app checks, then commits them so the screens
     * opened afterwards read them through Settings.
     */
    private static void login(String phone, String password) {
        Settings.setSetting("UserName", phone);
        Settings.setSetting("Password", password);
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.commit();
    }

    @Test
    public void departmentFieldsOfferCallAndSms() {
        // A field labelled 总机 is added to the user's own department before the screen is built, so
        // it shows as an extra row.
        TDepartment depart = AppDataManager.getUserLocationDepart();
        depart.addField(new TField("电话", "02812345678", "总机"));
        DepartInfoActivity.currentDepartment = depart;
        DepartInfoActivity activity = Robolectric.buildActivity(DepartInfoActivity.class).setup().get();

        // Row 0 shows the department's head count as a plain number string, computed from
        // getPersons().size().
        assertEquals(String.valueOf(depart.getPersons().size()), activity.valueViews[0][0].getText().toString());
        // The field's label is shown with a trailing colon, so 总机 appears as 总机:.
        assertEquals("总机:", activity.nameViews[1][0].getText().toString());

        // a pressed row hands its value to the row actions
        activity.unusedTitle = "02812345678";
        // clickListener2 starts the SMS intent and clickListener3 the call intent, each built from
        // that value.
        activity.clickListener2.onClick(null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:02812345678", sms.getDataString());
        activity.clickListener3.onClick(null);
        assertEquals("tel:02812345678", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void localContactsListThePhoneBook() {
        // A phone book with one person is built in memory and installed with replaceDepart, under
        // the same name the app uses for it.
        TDepartment local = new TDepartment();
        local.setName("本机联系人");
        TPerson person = new TPerson();
        person.setName("小明");
        person.addField(new TField("电话", "13900000000", null));
        local.addPerson(person);
        AppDataManager.replaceDepart(local);

        LCLocalContactsActivity activity = Robolectric.buildActivity(LCLocalContactsActivity.class).setup().get();
        // Posted work runs before the adapter is read; without idling the list could still be
        // empty.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.activity_contact_datalist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小明", ((TPerson) list.getAdapter().getItem(0)).name());
    }

    @Test
    public void theGroupPickedInTheDirectorysPhoneBookIsShownAgainAfterAnUpdate() {
        // The phone book starts empty, so the screen first shows no contacts.
        TDepartment empty = new TDepartment();
        empty.setName("本机联系人");
        AppDataManager.replaceDepart(empty);
        // The main screen is set up first, as in the directory test below, before the directory
        // activity is built.
        Robolectric.buildActivity(LCMainUI.class).setup();
        LCContactsUI activity = Robolectric.buildActivity(LCContactsUI.class).setup().get();
        // Pressing the phone-book head replaces the directory's fragment; idling lets the fragment
        // transaction complete before currentFragment is read.
        activity.localHeadView.performClick();
        ShadowLooper.idleMainLooper();
        LocalContactFragment fragment = (LocalContactFragment) activity.currentFragment;
        // the title opens the group menu, the + the menu of 新增联系人 and 短信群发
        fragment.getView().findViewById(R.id.activity_contact_title).performClick();
        assertTrue(fragment.groupMenuPopup.isShowing());
        ((ListView) fragment.groupMenuPopup.getContentView().findViewById(R.id.activity_contact_menulist))
                .performItemClick(null, 0, 0);
        fragment.getView().findViewById(R.id.activity_contact_top_add_contact).performClick();
        assertTrue(fragment.moreMenuPopup.isShowing());

        // The book is then replaced with one person and the update broadcast is sent, after a
        // group was picked from the menu, so the check covers a refresh while a group is selected.
        TDepartment local = new TDepartment();
        local.setName("本机联系人");
        TPerson person = new TPerson();
        person.setName("小明");
        local.addPerson(person);
        AppDataManager.replaceDepart(local);
        activity.sendBroadcast(new Intent("com.beldaren.legendcontact.action.update_contact"));
        ShadowLooper.idleMainLooper();
        assertEquals("小明", ((TPerson) fragment.contactList.getAdapter().getItem(0)).name());
    }

    @Test
    public void localContactsAddAContactSendGroupSmsAndBackThemUp() {
        // Logged in so the phone-book screen's menus and backup act for an account.
        login("13800000001", "pass1234");
        Robolectric.buildActivity(LCMainUI.class).setup();
        LCContactsUI contacts = Robolectric.buildActivity(LCContactsUI.class).setup().get();
        // the directory lists the entry to the phone's own contacts
        android.widget.ListAdapter rows = ((ListView) contacts.findViewById(R.id.activity_contact_all)).getAdapter();
        android.view.View entry = null;
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) == contacts.localHeadView)
                entry = rows.getView(i, null, null);
        entry.performClick();
        ShadowLooper.idleMainLooper();
        LocalContactFragment local = (LocalContactFragment) contacts.currentFragment;

        // the add button's menu opens the phone's new contact screen
        local.getView().findViewById(R.id.activity_contact_top_add_contact).performClick();
        ((ListView) local.moreMenuPopup.getContentView().findViewById(R.id.popupwindow_right_list)).performItemClick(null, 0, 0);
        // Menu position 0 starts the system insert-contact screen.
        assertEquals(Intent.ACTION_INSERT, shadowOf(contacts).getNextStartedActivity().getAction());
        // and 短信群发, before any contact was opened
        local.getView().findViewById(R.id.activity_contact_top_add_contact).performClick();
        ((ListView) local.moreMenuPopup.getContentView().findViewById(R.id.popupwindow_right_list)).performItemClick(null, 1, 1);
        // Menu position 1 opens SmsGroupSendActivity, checked here before any contact was opened.
        assertEquals(SmsGroupSendActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());

        local.backupButton.performClick();
        // The backup button starts LCBackupContactsActivity from the hosting activity.
        assertEquals(LCBackupContactsActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void directoryListsOwnUnitAndSearches() {
        // the directory is a tab of the main screen, which its segment switch talks to
        Robolectric.buildActivity(LCMainUI.class).setup();
        // The directory is built after the main screen and the looper is idled so its list adapter
        // is filled.
        LCContactsUI activity = Robolectric.buildActivity(LCContactsUI.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Only rows whose items are TDepartment are collected; other rows of the adapter are
        // skipped.
        android.widget.ListAdapter list = ((ListView) activity.findViewById(R.id.activity_contact_all)).getAdapter();
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItem(i) instanceof TDepartment) names.add(((TDepartment) list.getItem(i)).name());
        assertTrue(names.toString(), names.contains("功能演示单位"));
        assertTrue(names.toString(), names.contains("项目部"));

        // a department opens its own list, whose persons open their details
        ListView listView = (ListView) activity.findViewById(R.id.activity_contact_all);
        // Scans for the first department row with the wanted name; if none exists the scan runs
        // past the end and getItem throws.
        int row = 0;
        while (!(list.getItem(row) instanceof TDepartment) || !((TDepartment) list.getItem(row)).name().equals("项目部"))
            row++;
        // The row's view is built from the adapter and clicked; idling lets the new NavFragment
        // replace the current one.
        list.getView(row, null, listView).performClick();
        ShadowLooper.idleMainLooper();
        NavFragment nav = (NavFragment) activity.currentFragment;
        assertEquals("项目部", nav.currentDepart.name());
        // The first item of the department's list is taken as a person, and clicking position 0
        // must start the details screen with that person's path.
        TPerson first = (TPerson) nav.items.get(0);
        nav.onListItemClick(nav.getListView(), null, 0, 0);
        assertEquals(first.toPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("person"));

        // a keyword replaces the sections with the matching persons
        activity.onTextChanged("zhangf", 0, 0, 6);
        assertEquals("张飞", ((TPerson) list.getItem(0)).name());
    }

    @Test
    public void scannedCardsOpenTheCardScreen() {
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        // The scanner activity is built with the ringer already silent.
        LCSweepUI activity = Robolectric.buildActivity(LCSweepUI.class).setup().get();
        // handleDecode is given a QR result with no raw bytes or points; a MECARD with two TEL
        // entries must start LCSweepVCardUI with type MECARD.
        activity.handleDecode(new com.google.zxing.Result("MECARD:N:张飞;TEL:13700000004;TEL:13700000005;;",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(LCSweepVCardUI.class.getName(), card.getComponent().getClassName());
        assertEquals("MECARD", card.getStringExtra("type"));
        // Both numbers land in one JSON array under TEL, in the order they appear in the card.
        assertTrue(card.getStringExtra("jsonStr"), card.getStringExtra("jsonStr").contains("\"TEL\":[\"13700000004\",\"13700000005\"]"));

        // The started intent is used as is to build the card screen, which prints each field as
        // name, colon, space, value.
        LCSweepVCardUI shown = Robolectric.buildActivity(LCSweepVCardUI.class, card).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.sweep_vcard_content)).getText().toString().contains("N: 张飞\n"));

        // a card with an empty field still opens, without that field
        LCSweepUI again = Robolectric.buildActivity(LCSweepUI.class).setup().get();
        // The empty ORG value must not stop the card from opening; the check covers the TEL array
        // only.
        again.handleDecode(new com.google.zxing.Result("MECARD:N:关羽;ORG:;TEL:13700000006;;",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        Intent second = shadowOf(again).getNextStartedActivity();
        assertTrue(second.getStringExtra("jsonStr"), second.getStringExtra("jsonStr").contains("\"TEL\":[\"13700000006\"]"));
    }
    @Test
    public void circlesComeFromTheServer() {
        login("13800000001", "pass1234");
        // a circle kept on the device that the server no longer lists is removed from it
        MessageRecord gone = new MessageRecord();
        // A record with id 99 is written straight into the group table before the list opens, so
        // the list's sync with the server has something stale to remove.
        gone.setId(99);
        gone.setBody("旧圈子");
        gone.setName("-2");
        DbManager.getDatabase().getGroupDao().saveGroupInfo(gone);
        final LCGroupListUI activity = Robolectric.buildActivity(LCGroupListUI.class).setup().get();
        // First waits for the stale id to be deleted, then for the adapter to be set and
        // non-empty, since both happen after the server replies.
        Waits.until(() -> !DbManager.getDatabase().getGroupDao().groupExists(99));
        Waits.until(() -> activity.groupListView.getAdapter() != null && activity.groupListView.getAdapter().getCount() > 0);
        assertEquals("办公室群", ((MessageRecord) activity.groupListView.getAdapter().getItem(0)).getBody());
    }

    @Test
    public void aNewCircleIsCreatedOnTheServer() {
        // The update runs first so the two chosen persons' handles can be read from the cached
        // data.
        login("13800000001", "pass1234");
        AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
        Waits.until(() -> !AppDataManager.updating);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LCGroupEditUI.class);
        // handle_flag 15 opens the editor for creation; 16, used later, opens an existing circle.
        intent.putExtra("handle_flag", 15);
        intent.putExtra("selectedItems", new int[] {AppDataManager.getCachedPerson("13800000003").getHandle(),
                AppDataManager.getCachedPerson("13800000004").getHandle()});
        final LCGroupEditUI activity = Robolectric.buildActivity(LCGroupEditUI.class, intent).setup().get();
        activity.groupNameInput.setText("项目组");
        // With a name but no introduction, confirming only shows the toast and sends nothing.
        activity.findViewById(R.id.create_group_confirm).performClick();
        assertEquals("圈子介绍不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.groupIntroInput.setText("项目部的圈子");
        activity.findViewById(R.id.create_group_confirm).performClick();
        // After the introduction is filled, confirming creates the circle, and the activity
        // finishes once the server replies.
        Waits.until(() -> activity.isFinishing());
        // The created circle comes back to the caller as a serialized MessageRecord under
        // newCreateGroup.
        MessageRecord created = (MessageRecord) shadowOf(activity).getResultIntent().getSerializableExtra("newCreateGroup");
        // the server numbers it after its circles, and it is kept on the device too
        assertEquals(8, created.getId());
        // Exactly one circle is stored locally afterwards, the one just created.
        java.util.List<?> saved = DbManager.getDatabase().getGroupDao().queryGroupInfo(true, true);
        assertEquals(1, saved.size());
        assertEquals("项目组", ((MessageRecord) saved.get(0)).getBody());

        // its editor shows the creator and the two chosen, as the server has them
        intent = new Intent().putExtra("handle_flag", 16).putExtra("group", created);
        LCGroupEditUI edit = Robolectric.buildActivity(LCGroupEditUI.class, intent).setup().get();
        // Three members: the creator plus the two chosen handles; the wait checks the creator and
        // one chosen member by phone.
        Waits.until(() -> edit.members.size() == 3 && member(edit, "13800000001") != null && member(edit, "13800000003") != null);
    }

    /**
     * Linear search of the editor's members by default phone number; returns null when none
     * matches, which the waits above use to keep waiting.
     */
    private static TPerson member(LCGroupEditUI edit, String phone) {
        for (Object person : edit.members)
            if (((TPerson) person).getDefaultPhoneNumber().equals(phone))
                return (TPerson) person;
        return null;
    }

    @Test
    public void circleIsEditedQuitAndDissolvedOnTheServer() {
        login("13800000001", "pass1234");
        // the members are persons of the account's companies, loaded as at login
        AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
        Waits.until(() -> !AppDataManager.updating);
        final LCGroupListUI groups = Robolectric.buildActivity(LCGroupListUI.class).setup().get();
        Waits.until(() -> groups.groupListView.getAdapter() != null && groups.groupListView.getAdapter().getCount() > 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LCGroupEditUI.class);
        intent.putExtra("handle_flag", 16);
        // The first circle listed for the account is opened for editing with handle_flag 16.
        intent.putExtra("group", (MessageRecord) groups.groupListView.getAdapter().getItem(0));

        // its creator may dissolve it, not quit; he changes the introduction and removes a member
        final LCGroupEditUI edit = Robolectric.buildActivity(LCGroupEditUI.class, intent).setup().get();
        // Members load from the server after setup, so the test waits until the member to remove
        // is listed.
        Waits.until(() -> member(edit, "13800000004") != null);
        assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.create_group_delete).getVisibility());
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.create_group_quit).getVisibility());
        android.widget.GridView grid = (android.widget.GridView) edit.findViewById(R.id.group_edit_members);
        // a removal cancelled with 取消 is not kept for the next save
        edit.findViewById(R.id.iphone_header_right_button).performClick();
        // Position members.size() is the tile after the last member; its avatar is clicked before
        // the member's delete control is used.
        grid.getAdapter().getView(edit.members.size(), null, grid).findViewById(R.id.group_edit_member_list_item_avatar).performClick();
        grid.getAdapter().getView(edit.members.indexOf(member(edit, "13800000004")), null, grid)
                .findViewById(R.id.group_edit_member_list_item_del).performClick();
        edit.findViewById(R.id.iphone_header_right_button).performClick();
        assertTrue(member(edit, "13800000004") != null && edit.removePersons.isEmpty());
        edit.findViewById(R.id.iphone_header_right_button).performClick();
        edit.groupIntroInput.setText("新的介绍");
        grid.getAdapter().getView(edit.members.size(), null, grid).findViewById(R.id.group_edit_member_list_item_avatar).performClick();
        grid.getAdapter().getView(edit.members.indexOf(member(edit, "13800000004")), null, grid)
                .findViewById(R.id.group_edit_member_list_item_del).performClick();
        // One save sends both changes, and the test waits until both the member removal toast and
        // the basic-info toast have appeared.
        edit.findViewById(R.id.create_group_save).performClick();
        Waits.until(() -> org.robolectric.shadows.ShadowToast.showedToast("删除圈子成员成功")
                && org.robolectric.shadows.ShadowToast.showedToast("修改圈子基本信息成功"));

        // a member sees the circle without the kicked one, and quits it
        Settings.setSetting("UserName", "13800000002");
        Settings.setSetting("Password", "5678");
        Settings.commit();
        final LCGroupEditUI other = Robolectric.buildActivity(LCGroupEditUI.class, intent).setup().get();
        // The member's view of the circle has two members: three before, minus the removed one.
        Waits.until(() -> member(other, "13800000002") != null && other.members.size() == 2);
        other.findViewById(R.id.create_group_quit).performClick();
        // Quitting goes through the confirmation dialog; only its positive button sends the
        // request.
        other.dialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        Waits.until(other::isFinishing);
        assertEquals("退出圈子成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // its creator dissolves it
        login("13800000001", "pass1234");
        final LCGroupEditUI owner = Robolectric.buildActivity(LCGroupEditUI.class, intent).setup().get();
        owner.findViewById(R.id.create_group_delete).performClick();
        owner.dialog.findViewById(R.id.alert_dialog_positiveButton).performClick();
        Waits.until(owner::isFinishing);
        assertEquals("删除圈子成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Dissolving leaves the server with no circles for the account.
        assertEquals(0, GroupService.fetchGroups().size());
    }

    @Test
    public void birthdayChangeIsSavedOnTheServer() {
        login("13800000001", "pass1234");
        final LCMasterInfoUI activity = Robolectric.buildActivity(LCMasterInfoUI.class).setup().get();
        // The date string is passed as chosen, without zero padding, and must be stored and shown
        // in that same form.
        activity.onPathChosen("1990-10-2");
        Waits.until(() -> "1990-10-2".equals(Settings.getSetting("UserBirthday")));
        assertEquals("1990-10-2", activity.birthdayView.getText().toString());

        // a refused login keeps the old birthday and shows the server's message
        Settings.setSetting("Password", "wrong");
        Settings.commit();
        activity.onPathChosen("2000-1-1");
        Waits.until(() -> "用户名或密码无效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("1990-10-2", Settings.getSetting("UserBirthday"));
        assertEquals("1990-10-2", activity.birthdayView.getText().toString());
    }

    @Test
    public void aCroppedAlbumPictureBecomesTheHeadOnTheServer() throws Exception {
        login("13800000001", "pass1234");
        // A 6x6 PNG in the cache directory plays the album picture; its width is checked after
        // cropping and its size against the file that comes back.
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(album)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the crop tool writes where the profile asks, a fixed path on the device's storage
        File crop = new File("/sdcard/.LCContact/Cache/crop_cache.jpg");
        // Records whether /sdcard existed before the test, so cleanup removes it only if the
        // test's mkdirs created it.
        boolean hadStorage = new File("/sdcard").exists();
        try {
            final LCMasterInfoUI activity = Robolectric.buildActivity(LCMasterInfoUI.class).setup().get();
            activity.findViewById(R.id.master_head_rl).performClick();
            ((ListView) activity.headDialog.findViewById(R.id.alert_dialog_content_layout)).performItemClick(null, 0, 0);
            Intent pick = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(album)));
            Intent cropping = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.android.camera.action.CROP", cropping.getAction());
            // The crop tool's output is produced by copying the album file to the crop path before
            // the crop result is delivered.
            crop.getParentFile().mkdirs();
            java.nio.file.Files.copy(album.toPath(), crop.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(activity).receiveResult(cropping, android.app.Activity.RESULT_OK, new Intent());
            // The head name setting becomes the account's number plus .jpg once the upload
            // completes, so the test waits for it.
            Waits.until(() -> "13800000001.jpg".equals(Settings.getSetting("MasterHeadName")));
            assertEquals(6, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) activity.findViewById(R.id.master_info_headicon)).getDrawable()).getBitmap().getWidth());

            // the profile's next load brings the new head from the server
            File head = new File("/data/data/com.beldaren.cmcccontacts/master/13800000001.jpg");
            // The local head file is removed before reloading, so its reappearance proves it was
            // fetched again.
            head.delete();
            activity.findViewById(R.id.iphone_header_right_button).performClick();
            Waits.until(head::exists);
            // Equal length with the album file shows the server returned the same bytes that were
            // uploaded.
            assertEquals(album.length(), head.length());
        } finally {
            // Files are deleted before their directories, and directories innermost first, since
            // File.delete fails on a non-empty directory.
            crop.delete();
            new File("/.LCContact/Avatars/13800000001.jpg").delete();
            for (File dir : new File[] {crop.getParentFile(), crop.getParentFile().getParentFile(), new File("/.LCContact/Avatars"), new File("/.LCContact")})
                dir.delete();
            if (!hadStorage)
                new File("/sdcard").delete();
        }
    }

    @Test
    public void ownEntryIsEditedOnTheServer() {
        login("13800000001", "pass1234");
        final LCMasterInfoUI ui = Robolectric.buildActivity(LCMasterInfoUI.class).setup().get();
        ui.findViewById(R.id.master_bt_self_maintenance).performClick();
        // The self-maintenance screen starts only after the server reply, so the test waits for a
        // started intent without consuming it.
        Waits.until(() -> shadowOf(ui).peekNextStartedActivity() != null);
        // the account stands in two companies: the list shows both, and its entry in the second opens for editing
        LCMasterInfoList list = Robolectric.buildActivity(LCMasterInfoList.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        assertEquals(2, list.masterInfo.getUnits().size());
        // Position 3 is the account's entry in the second company, whose department path and post
        // appear in the edit screen.
        list.listView.performItemClick(null, 3, 0);
        LCSelfMaintenance edit = Robolectric.buildActivity(LCSelfMaintenance.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("/示例分公司/项目部", edit.departInfoOldView.getText().toString());
        assertEquals("顾问", edit.postEdit.getText().toString());

        // The short number typed here is read back as the entry's home phone after a fresh load.
        edit.shortPhoneEdit.setText("61234");
        edit.sendButton.performClick();
        Waits.until(edit::isFinishing);
        ui.findViewById(R.id.master_bt_self_maintenance).performClick();
        Waits.until(() -> shadowOf(ui).peekNextStartedActivity() != null);
        com.beldaren.cmcccontacts.model.UnitResponse again = (com.beldaren.cmcccontacts.model.UnitResponse)
                shadowOf(ui).getNextStartedActivity().getSerializableExtra("masterinfo");
        // Units index 1 is the second company and department index 0 the edited entry.
        assertEquals("61234", ((com.beldaren.cmcccontacts.model.ContactDetail) ((com.beldaren.cmcccontacts.model.UnitInfo)
                again.getUnits().get(1)).getDepartments().get(0)).getHomePhone());
    }

    /**
     * Returns the position of the first item whose name matches; items must be named objects, and
     * a miss throws an AssertionError naming the missing entry and the list size.
     */
    private static int indexOf(java.util.List<?> items, String name) {
        for (int i = 0; i < items.size(); i++)
            if (((com.beldaren.cmcccontacts.Data.TNamedObject) items.get(i)).name().equals(name))
                return i;
        throw new AssertionError(name + " not in " + items.size() + " items");
    }

    @Test
    public void pickerReturnsTheChosenPerson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsSelectActivity.class);
        intent.putExtra("title", "V网邀请");
        // With at most one person selectable, picking a person ends the picker at once.
        intent.putExtra("maxSelectedNumber", 1);
        intent.putExtra("rootCandidates", new int[] {AppDataManager.getUserRootChild().getHandle()});
        intent.putExtra("select_mode", 0);
        ContactsSelectActivity activity = Robolectric.buildActivity(ContactsSelectActivity.class, intent).setup().get();

        // shownItems changes after each click, so each position is looked up right before its
        // click: two departments open in turn, then the person is picked.
        activity.onItemClick(null, null, indexOf(activity.shownItems, "西南分公司"), 0);
        activity.onItemClick(null, null, indexOf(activity.shownItems, "项目部"), 0);
        activity.onItemClick(null, null, indexOf(activity.shownItems, "张飞"), 0);
        assertTrue(activity.isFinishing());
        assertEquals("张飞", ((TPerson) shadowOf(activity).getResultIntent().getSerializableExtra("select_person")).name());
    }

    @Test
    public void bannerShowsTheAdsOfTheAccount() {
        login("13800000001", "pass1234");
        Robolectric.buildActivity(LCMainUI.class).setup();
        final LCContactsUI activity = Robolectric.buildActivity(LCContactsUI.class).setup().get();
        // The ads load after the server replies; the banner is ready once pendingList holds two
        // entries.
        Waits.until(() -> activity.pendingList != null && activity.pendingList.size() == 2);
        // the banner is rebuilt from the stored ads, the staff one included
        assertEquals("http://news.example/a2.html", Settings.getSetting("ADURL1"));
        assertEquals("员工福利", Settings.getSetting("ADTITLE1"));
    }

    @Test
    public void vnetInviteChecksTheNumberAndTextsTheCommand() {
        // The invite screen is built with the application marked active.
        LCApplication.appActive = true;
        LCVnetInvite activity = Robolectric.buildActivity(LCVnetInvite.class).setup().get();
        ((TextView) activity.findViewById(R.id.activity_vnet_etcompany)).setText("123");
        ((TextView) activity.findViewById(R.id.activity_vnet_etphone)).setText("1380000000");
        // A 10-digit phone number is rejected with a toast, and no confirmation dialog is created.
        activity.findViewById(R.id.activity_vnet_btsend).performClick();
        assertEquals("请输入11位手机号！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.confirmDialog);

        TextView phone = (TextView) activity.findViewById(R.id.activity_vnet_etphone);
        phone.setText("13800000009");
        ((TextView) activity.findViewById(R.id.activity_vnet_etshortphone)).setText("612345");
        // the command is texted at once, and the keyboard of the focused input closes
        shadowOf(activity).setCurrentFocus(phone);
        // The phone input is given focus before sending, so the keyboard-closing step has a
        // focused view.
        activity.findViewById(R.id.activity_vnet_btsend).performClick();
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086065", sent.getDestinationAddress());
        // The message joins company, phone and short number with #: 123, 13800000009 and 612345
        // give 123#13800000009#612345.
        assertEquals("123#13800000009#612345", sent.getText());
        assertEquals("指令已发送！请等待系统回复！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After sending, the phone input is cleared.
        assertEquals("", phone.getText().toString());
    }
}
