/*
 * Drives the friend-circle screens under Robolectric. Each test logs in through Settings, builds
 * an activity and waits for its lists to fill from the backend rule. It then clicks real views and
 * checks both the in-memory items and what a reload brings back. The feed tests share feed() and
 * row(). The publish tests take the service intent that FriendPublishedUI starts, run
 * FriendUploadService by hand, then open a new feed to find the post. Several tests read or reset
 * static state in FriendPublishedUI and FriendUtils directly, so the order of those steps matters.
 */
package com.beldaren.friend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.FriendPageDetail;
import com.beldaren.friend.util.FriendUploadService;


import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** The friend circle: a unit's posts, likes and comments, a post's page, a person's posts, the
 *  replies to one's own posts and publishing, all against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    /**
     * JUnit makes a new test instance for each test method, so a new Backend is built for every
     * test and applied as a rule around it.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Runs once for the class, before any test; System.loadLibrary throws UnsatisfiedLinkError if
     * NativeData is not on the library path.
     */
    @BeforeClass
    public static void loadLibrary() {
        System.loadLibrary("NativeData");
    }

    /**
     * Runs before each test: points the app context and the Settings and DbManager singletons at
     * the Robolectric application, has AppDataManager initialise again, then stores the account
     * the requests are made with; the refused-comment test shows a changed password makes them
     * fail.
     */
    @Before
    public void login() {
        LCApplication.appContext = RuntimeEnvironment.getApplication();
        Settings.init(RuntimeEnvironment.getApplication());
        DbManager.init(RuntimeEnvironment.getApplication());
        // The flag is cleared before waitForInit so initialisation is not taken as already done by
        // an earlier test in the same JVM.
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        // This name is what a new comment carries; the comment tests read it back from the posted
        // FriendInfo.
        Settings.setSetting("UserTrueName", "张三");
        Settings.commit();
    }

    /**
     * Builds and shows FriendMainUI and waits until the first unit's feed holds its three posts,
     * so callers can index posts 0 to 2 at once.
     */
    private static FriendMainUI feed() {
        FriendMainUI ui = Robolectric.buildActivity(FriendMainUI.class).setup().get();
        Waits.until(() -> ui.feeds.size() == 3);
        return ui;
    }

    /** The row of the feed's post at index (row 0 is the header). */
    private static View row(FriendMainUI ui, int index) {
        // Passing null as convertView makes the adapter inflate a fresh row each call, whose click
        // listeners act on the post at that index.
        return ui.adapter.getView(index + 1, null, ui.listView);
    }

    @Test
    public void theFeedOfTheFirstUnitLoadsNewestFirst() {
        FriendMainUI ui = feed();
        assertEquals("示例公司", ((TextView) ui.findViewById(R.id.main_top_bar_title)).getText().toString());
        // getName holds the post id, as the publishId extra below shows: post 6 ahead of post 3
        // means the newest comes first.
        assertEquals("6", ui.feeds.get(0).getName());
        assertEquals("3", ui.feeds.get(1).getName());
        // Post 3 arrives with two entries under getAdmins and two under getBlacklist, the two
        // lists the comment and like tests add to.
        assertEquals(2, ui.feeds.get(1).getAdmins().size());
        assertEquals(2, ui.feeds.get(1).getBlacklist().size());

        // the first post (under the pull header and the profile row) opens its page
        ui.listView.performItemClick(null, 2, 0);
        // getNextStartedActivity returns the intent passed to startActivity without launching
        // anything; its publishId is post 6's id from getName.
        Intent opened = shadowOf(ui).getNextStartedActivity();
        assertEquals(FriendDetailUI.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("publishId"));
    }

    @Test
    public void aLikeAndACommentReachTheServerAndTheFeed() {
        FriendMainUI ui = feed();
        // Clicking the like button on a fresh row of post 0 sends the like; the wait expects
        // exactly one entry in getBlacklist, the logged-in phone.
        row(ui, 0).findViewById(R.id.friend_circle_support).performClick();
        Waits.until(() -> ui.feeds.get(0).getBlacklist() != null && ui.feeds.get(0).getBlacklist().size() == 1);
        assertEquals("13800000001", ui.feeds.get(0).getBlacklist().get(0).getPhoneNumber());

        // The comment button shows the comment bar inside the feed, comment_relative, rather than
        // opening a new screen.
        row(ui, 0).findViewById(R.id.listview_main_item_button_comment).performClick();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.comment_relative).getVisibility());
        EditText edit = (EditText) ui.findViewById(R.id.friend_comment_content);
        edit.setText("几点？");
        shadowOf(ui).setCurrentFocus(edit); // the tap that brings up the keyboard
        ui.findViewById(R.id.comment_send).performClick();
        // Post 6 starts with no getAdmins list at all, so the first comment is what makes it
        // non-null.
        Waits.until(() -> ui.feeds.get(0).getAdmins() != null);
        FriendInfo comment = (FriendInfo) ui.feeds.get(0).getAdmins().get(0);
        // The FriendInfo holds the text under getUnitId and the commenter's name, taken from
        // UserTrueName, under getDepartment.
        assertEquals("几点？", comment.getUnitId());
        assertEquals("张三", comment.getDepartment());
        // kept under the commenter's phone, which the delete check compares
        assertEquals("13800000001", comment.getTrueName());

        // both are kept by the server: a refresh brings them back
        ui.onRefresh();
        // onRefresh reloads from the server and replaces the in-memory posts, so the wait needs
        // both the three posts and the comment list back.
        Waits.until(() -> ui.feeds.size() == 3 && ui.feeds.get(0).getAdmins() != null);
        assertEquals(1, ui.feeds.get(0).getBlacklist().size());
        assertEquals("几点？", ((FriendInfo) ui.feeds.get(0).getAdmins().get(0)).getUnitId());
    }

    @Test
    public void closingTheFeedKeepsThePostersAvatarNames() {
        // The controller is kept, which feed() does not return, so the activity can be destroyed
        // later in the test.
        org.robolectric.android.controller.ActivityController<FriendMainUI> controller =
                Robolectric.buildActivity(FriendMainUI.class).setup();
        FriendMainUI ui = controller.get();
        Waits.until(() -> ui.feeds.size() == 3);
        // Only rendering row 1 (post 3, posted by 13800000001) is needed; the row itself is not
        // used.
        row(ui, 1);
        controller.destroy();
        // Mode 0 is MODE_PRIVATE; after destroy the AppDatabase preferences must map the poster's
        // phone to the avatar file name 13800000001.png.
        assertEquals("13800000001.png", RuntimeEnvironment.getApplication()
                .getSharedPreferences("AppDatabase", 0).getString("13800000001", null));
    }

    @Test
    public void aCommentRefusedForTheLoginClosesTheFeed() {
        FriendMainUI ui = feed();
        // The password is changed after the feed has loaded, so only the comment request below
        // goes out with the wrong login.
        Settings.setSetting("Password", "changed");
        Settings.commit();
        row(ui, 0).findViewById(R.id.listview_main_item_button_comment).performClick();
        ((EditText) ui.findViewById(R.id.friend_comment_content)).setText("在吗");
        shadowOf(ui).setCurrentFocus(ui.commentEdit);
        ui.findViewById(R.id.comment_send).performClick();
        // The refusal arrives after the click, so isFinishing is polled; the refused comment must
        // not be added, leaving post 6 with no comment list.
        Waits.until(ui::isFinishing);
        assertNull(ui.feeds.get(0).getAdmins());
    }

    @Test
    public void aPostsPhotoOpensInTheViewer() {
        FriendMainUI ui = feed();
        // Row 1 is post 3, whose single photo is /upload/3_0.jpg; the click hands the viewer the
        // list of paths under imageurl.
        row(ui, 1).findViewById(R.id.friend_circle_middle_image).performClick();
        Intent opened = shadowOf(ui).getNextStartedActivity();
        assertEquals("/upload/3_0.jpg", opened.getStringArrayListExtra("imageurl").get(0));
        // The viewer is built from the captured intent; its pager holds one page for the one path.
        FriendViewImageUI viewer = Robolectric.buildActivity(FriendViewImageUI.class, opened).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void deletingOwnPostRemovesItHereAndOnTheServer() {
        FriendMainUI ui = feed();
        row(ui, 1).findViewById(R.id.friend_circle_delete).performClick();
        // the dialog's left button ("确定") deletes
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_negativeButton).performClick();
        // The post leaves the local list first; the refresh then shows the server removed it too,
        // leaving post 1 second after post 6.
        Waits.until(() -> ui.feeds.size() == 2);
        ui.onRefresh();
        Waits.until(() -> ui.feeds.size() == 2 && ui.feeds.get(1).getName().equals("1"));
    }

    @Test
    public void aPostsPageShowsItAndTakesAnAnswerToAComment() {
        // The page needs the viewer's phone, the post id and its unit; post 3 is the one that
        // already has two comments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailUI.class)
                .putExtra("phoneNumber", "13800000001").putExtra("publishId", "3").putExtra("unitId", "1");
        FriendDetailUI ui = Robolectric.buildActivity(FriendDetailUI.class, intent).setup().get();
        // The adapter has one entry, the whole post, and its comments sit in a nested ListView
        // inside that row.
        Waits.until(() -> ui.detailAdapter.getCount() == 1);
        View page = ui.detailAdapter.getView(0, null, ui.detailView);
        ListView comments = (ListView) page.findViewById(R.id.lv_item_listView);
        // Clicking comment 0 aims the answer at that comment, so the answer records the replied-to
        // name, 李四, under getAvatarUrl.
        comments.performItemClick(null, 0, 0);
        ui.commentInput.setText("下次一起");
        shadowOf(ui).setCurrentFocus(ui.commentInput);
        ui.findViewById(R.id.comment_send).performClick();
        // Two comments plus the answer make three, with the answer appended at index 2.
        Waits.until(() -> ((java.util.List) ((com.beldaren.friend.bean.FriendCircleExtra) ui.items.get(0)).getAdmins()).size() == 3);
        FriendInfo answer = (FriendInfo) ((com.beldaren.friend.bean.FriendCircleExtra) ui.items.get(0)).getAdmins().get(2);
        assertEquals("下次一起", answer.getUnitId());
        assertEquals("李四", answer.getAvatarUrl());
    }

    @Test
    public void aPersonsPageListsOnlyTheirPosts() {
        // 13800000002 has a single post in unit 1, post 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendPersonUI.class)
                .putExtra("phoneNumber", "13800000002").putExtra("unitId", "1");
        FriendPersonUI ui = Robolectric.buildActivity(FriendPersonUI.class, intent).setup().get();
        Waits.until(() -> ui.feedItems.size() == 1);
        assertEquals("1", ui.feedItems.get(0).getName());

        // a like given there joins the post's likes
        ui.adapter.getView(1, null, ui.listView).findViewById(R.id.friend_circle_support).performClick();
        // Post 1 already had one like, so the user's like is appended as the second entry, at
        // index 1.
        Waits.until(() -> ui.feedItems.get(0).getBlacklist().size() == 2);
        assertEquals("13800000001", ui.feedItems.get(0).getBlacklist().get(1).getPhoneNumber());
    }

    @Test
    public void theRepliesToOwnPostsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRelatedUI.class)
                .putExtra("phoneNumber", "13800000001").putExtra("unitId", "1");
        FriendRelatedUI ui = Robolectric.buildActivity(FriendRelatedUI.class, intent).setup().get();
        Waits.until(() -> ui.items.size() == 1);
        // Each item is a FriendPageDetail; getAddress gives the replier's name and getViewCount
        // the reply text.
        FriendPageDetail reply = (FriendPageDetail) ui.items.get(0);
        assertEquals("李四", reply.getAddress());
        assertEquals("真好看", reply.getViewCount());

        // answering the reply there adds the answer under it
        ListView comments = (ListView) ui.adapter.getView(0, null, (android.view.ViewGroup) ui.findViewById(R.id.ttalk_listview)).findViewById(R.id.lv_item_listView);
        comments.performItemClick(null, 0, 0);
        ui.commentEdit.setText("明天见");
        shadowOf(ui).setCurrentFocus(ui.commentEdit);
        ui.findViewById(R.id.comment_send).performClick();
        // The answer is added to the same reply object held in items, so the local reply can be
        // watched directly.
        Waits.until(() -> reply.getComments().size() == 3);
        FriendInfo answer = (FriendInfo) reply.getComments().get(2);
        assertEquals("明天见", answer.getUnitId());
        assertEquals("李四", answer.getAvatarUrl());

        // a pull on the list loads it again
        ui.onRefresh();
        // The refresh replaces the items, so the wait checks that a different object now stands at
        // index 0.
        Waits.until(() -> ui.items.size() == 1 && ui.items.get(0) != reply);
    }

    @Test
    public void aPublishedTextArrivesInTheFeed() throws Exception {
        FriendPublishedUI publish = Robolectric.buildActivity(FriendPublishedUI.class).setup().get();
        // The first selected unit arrives after setup returns, so the test waits for it before
        // sending.
        Waits.until(() -> publish.selectedUnitIds[0] != null);
        ((EditText) publish.findViewById(R.id.activity_publish_content)).setText("新年快乐");
        publish.findViewById(R.id.activity_publish_send).performClick();
        // Send only starts FriendUploadService; Robolectric records the intent and the test runs
        // the service by hand with create and startCommand, flags 0 and start id 1.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FriendUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(FriendUploadService.class, upload).create().startCommand(0, 1);
        // The outcome comes as a publishResult broadcast whose RESULT extra is 0 on success; -1 is
        // the default when the extra is missing, which fails the check.
        Waits.until(() -> {
            // a copy: the upload thread may still be broadcasting
            for (Intent sent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()))
                if ("com.beldaren.FriendCircle.publishResult".equals(sent.getAction()))
                    return sent.getIntExtra("RESULT", -1) == 0;
            return false;
        });
        FriendMainUI ui = Robolectric.buildActivity(FriendMainUI.class).setup().get();
        // A new feed now lists four posts, the new one first, with its text read through getEmail.
        Waits.until(() -> ui.feeds.size() == 4);
        assertEquals("新年快乐", ui.feeds.get(0).getEmail());
    }

    @Test
    public void backWhileWritingAsksBeforeTheDraftIsLost() {
        FriendPublishedUI publish = Robolectric.buildActivity(FriendPublishedUI.class).setup().get();
        ((EditText) publish.findViewById(R.id.activity_publish_content)).setText("新年快乐");
        // Back is sent as a down then an up event, the way a real key press arrives.
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With a non-empty draft a confirm dialog shows and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aSharedLinkGoesUpWithItsImage() throws Exception {
        java.io.File image = java.io.File.createTempFile("share", ".jpg");
        java.nio.file.Files.write(image.toPath(), new byte[] {1, 2, 3});
        android.os.Bundle share = new android.os.Bundle();
        share.putString("Content", "好文推荐");
        share.putString("Url", "http://news.example/a.html");
        share.putString("ImagePath", "file://" + image.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendPublishedUI.class).putExtra("share", share);
        org.robolectric.android.controller.ActivityController<FriendPublishedUI> controller =
                Robolectric.buildActivity(FriendPublishedUI.class, intent).setup();
        FriendPublishedUI publish = controller.get();
        Waits.until(() -> publish.selectedUnitIds[0] != null);
        publish.findViewById(R.id.activity_publish_send).performClick();
        controller.destroy(); // the screen closes once the upload is handed on
        // The service intent was recorded before destroy, so it can still be taken and run
        // afterwards.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FriendUploadService.class, upload).create().startCommand(0, 1);
        FriendMainUI ui = Robolectric.buildActivity(FriendMainUI.class).setup().get();
        Waits.until(() -> ui.feeds.size() == 4);
        // A shared link is stored as JSON in the post's getHeadline field, with the uploaded image
        // under /upload/share/.
        org.json.JSONObject special = new org.json.JSONObject(ui.feeds.get(0).getHeadline());
        assertEquals("http://news.example/a.html", special.getString("shareurl"));
        assertEquals("好文推荐", special.getString("sharecontent"));
        assertTrue(special.getString("shareImageUrl").startsWith("/upload/share/"));
    }

    @Test
    public void aSharedHttpsLinkIsShownToComment() {
        // No image this time: the https link and its text alone make the share layout show.
        android.os.Bundle share = new android.os.Bundle();
        share.putString("Content", "好文推荐");
        share.putString("Url", "https://news.example/a.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendPublishedUI.class).putExtra("share", share);
        FriendPublishedUI publish = Robolectric.buildActivity(FriendPublishedUI.class, intent).setup().get();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.activity_publish_sharelayout).getVisibility());
        assertEquals("好文推荐", ((TextView) publish.findViewById(R.id.activity_publish_sharecontent)).getText().toString());
    }

    @Test
    public void picturesPickedFromAnAlbumGoUpWithThePost() throws Exception {
        // An 8x8 JPEG is written so the file is a decodable picture, not just a path.
        java.io.File picture = java.io.File.createTempFile("IMG_1", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.android.controller.ActivityController<FriendPublishedUI> controller =
                Robolectric.buildActivity(FriendPublishedUI.class).setup();
        FriendPublishedUI publish = controller.get();
        Waits.until(() -> publish.selectedUnitIds[0] != null);

        // the album screen hands its pictures to the picker, which takes one
        com.beldaren.friend.bean.SelectableItem item = new com.beldaren.friend.bean.SelectableItem();
        item.thumbnail = picture.getPath();
        ArrayList<com.beldaren.friend.bean.SelectableItem> album = new ArrayList<com.beldaren.friend.bean.SelectableItem>();
        album.add(item);
        FriendSelectPhotoUI picker = Robolectric.buildActivity(FriendSelectPhotoUI.class,
                new Intent().putExtra("imagelist", album)).setup().get();
        // Clicking the image in grid cell 0 selects it; the bt button confirms the choice.
        picker.photoAdapter.getView(0, null, picker.gridView).findViewById(R.id.image).performClick();
        picker.findViewById(R.id.bt).performClick();

        // Cycling the publish screen from pause back to resume is what makes it take the chosen
        // picture into the static selectedImagePaths.
        controller.pause().stop().restart().start().resume();
        Waits.until(() -> FriendPublishedUI.selectedImagePaths.size() == 1);
        publish.findViewById(R.id.activity_publish_send).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FriendUploadService.class, upload).create().startCommand(0, 1);
        FriendMainUI ui = Robolectric.buildActivity(FriendMainUI.class).setup().get();
        Waits.until(() -> ui.feeds.size() == 4);
        // The post comes back from the server with one picture under getMembers.
        assertEquals(1, ui.feeds.get(0).getMembers().size());
    }

    /** The device's pictures: two in one folder, as the media store lists them. */
    public static final class Pictures extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            if (uri.getPath().contains("thumbnails")) {
                cursor.addRow(new Object[] {"91", "1", "/sdcard/DCIM/.thumbnails/1.jpg"});
            } else {
                cursor.addRow(new Object[] {"1", "b1", null, "/sdcard/DCIM/Camera/1.jpg", "1.jpg", "1", "100", "Camera"});
                cursor.addRow(new Object[] {"2", "b1", null, "/sdcard/DCIM/Camera/2.jpg", "2.jpg", "2", "100", "Camera"});
            }
            return cursor;
        }

        /**
         * The other provider operations return empty results; onCreate returning true marks the
         * provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theDevicesAlbumsListAndOneOpensInThePicker() {
        Robolectric.setupContentProvider(Pictures.class, "media");
        FriendPhotoAlbumUI albums = Robolectric.buildActivity(FriendPhotoAlbumUI.class).setup().get();
        // Both image rows carry the same b1 and Camera values and the album list holds one entry,
        // whose name is read through its cursor field.
        assertEquals(1, albums.bucketList.size());
        assertEquals("Camera", albums.bucketList.get(0).cursor);
        albums.gridView.performItemClick(null, 0, 0);
        Intent picker = shadowOf(albums).getNextStartedActivity();
        assertEquals(FriendSelectPhotoUI.class.getName(), picker.getComponent().getClassName());
        java.util.List<?> pictures = (java.util.List<?>) picker.getSerializableExtra("imagelist");
        assertEquals(2, pictures.size());
        // Image 1's item carries the path from the one row the thumbnail query returns as its url.
        assertEquals("/sdcard/DCIM/.thumbnails/1.jpg", ((com.beldaren.friend.bean.SelectableItem) pictures.get(0)).url);
    }

    @Test
    public void theTitlePopupSwitchesTheFeedToAnotherUnit() {
        FriendMainUI ui = feed();
        // Tapping the title opens the unit popup; list row 1 picks the second unit.
        ui.titleView.performClick();
        assertTrue(ui.centerPopup.isShowing());
        ((ListView) ui.centerPopup.getContentView().findViewById(R.id.popupwindow_center_list)).performItemClick(null, 1, 1);
        assertEquals("示例分公司", ui.titleView.getText().toString());
        // Choosing it renames the title at once, then reloads the feed for that unit, which has
        // one post, post 7.
        Waits.until(() -> ui.feeds.size() == 1);
        assertEquals("7", ui.feeds.get(0).getName());
    }

    @Test
    public void aPickedPhotoIsPreviewedAndDeleted() throws Exception {
        ArrayList<String> picked = new ArrayList<String>();
        for (String name : new String[] {"IMG_A", "IMG_B"}) {
            java.io.File picture = java.io.File.createTempFile(name, ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(picture.getPath());
        }
        // as the picker leaves them for the publish screen
        com.beldaren.friend.util.FriendUtils.uploadStatus = 0;
        com.beldaren.friend.util.FriendUtils.cachedItems.clear();
        // A copy of the list is handed over, so removals made by the app leave picked intact for
        // the final check.
        com.beldaren.friend.util.FriendUtils.pendingItems = new ArrayList<String>(picked);
        FriendPublishedUI publish = Robolectric.buildActivity(FriendPublishedUI.class).setup().get();
        // Setup turns the two pending paths into selectedImagePaths.
        Waits.until(() -> FriendPublishedUI.selectedImagePaths.size() == 2);

        ((android.widget.GridView) publish.findViewById(R.id.noScrollgridview)).performItemClick(null, 1, 1);
        Intent preview = shadowOf(publish).getNextStartedActivity();
        FriendBrowseImageUI browse = Robolectric.buildActivity(FriendBrowseImageUI.class, preview).setup().get();
        assertEquals(1, browse.viewPager.getCurrentItem());
        // Deleting drops the shown picture and leaves the first, whose stored path contains
        // kidIMG_A.
        browse.findViewById(R.id.photo_bt_del).performClick();
        assertEquals(1, FriendPublishedUI.selectedImagePaths.size());
        assertTrue(((String) FriendPublishedUI.selectedImagePaths.get(0)).contains("kidIMG_A"));

        // Back from the preview writes the choice back to FriendUtils: pendingItems keeps only
        // IMG_A's path and cachedItems holds one entry.
        browse.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(picked.subList(0, 1), com.beldaren.friend.util.FriendUtils.pendingItems);
        assertEquals(1, com.beldaren.friend.util.FriendUtils.cachedItems.size());
    }
}
