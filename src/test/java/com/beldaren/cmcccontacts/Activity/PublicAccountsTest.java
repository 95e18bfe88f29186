/*
 * Drives the public-account screens through Robolectric activities and checks both what they show
 * and the rows kept in the local PublicInfo table. Each test builds its activities and starts work
 * by setup or a click. It then polls with Waits.until until the screen shows the result, because
 * the data arrives after setup returns. setUp stores a user name in Settings and sets
 * LCApplication.appContext before any activity is built. followedRows reads the database directly,
 * so a follow shown on screen can be checked against storage.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.a.a.PublicDatabaseHelper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.R;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Public accounts against the stand-in: the followed grid with its news badges, following from the detail page, talking to an account. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // Settings is initialised before it is written, and commit follows the write so the user
        // name is stored before any activity reads it.
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.commit();
        LCApplication.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Counts the PublicInfo rows whose id_string equals id: 1 after a follow and 0 after an
     * unfollow, as the tests expect. It opens and closes its own helper and cursor on each call,
     * so it can run between UI steps without keeping the database open.
     */
    private static int followedRows(String id) {
        PublicDatabaseHelper db = new PublicDatabaseHelper(RuntimeEnvironment.getApplication());
        Cursor c = db.query("PublicInfo", new String[] {"title"}, "id_string=?", new String[] {id});
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    @Test
    public void theGridShowsTheFollowedAccountsAndMarksThoseWithNewerNews() {
        LCPublicUI ui = Robolectric.buildActivity(LCPublicUI.class).setup().get();
        // Waits on the isNewsMessage flag as well as the size, because the flag can be filled in
        // after the list is. Checking the size alone could read the item too early.
        Waits.until(() -> ui.items != null && ui.items.size() == 1
                && "true".equals(((HashMap) ui.items.get(0)).get("isNewsMessage")));
        HashMap account = (HashMap) ui.items.get(0);
        assertEquals("集团新闻", account.get("name"));
        assertEquals("2", account.get("lastNewsId"));
        assertEquals(1, followedRows("101"));
    }

    @Test
    public void followingAndUnfollowingFromTheDetailPage() {
        // The fields carry account data: name holds the account id, phone the name the page shows
        // (the wait below checks it), address the follow state and email the icon path.
        ContactDetail item = new ContactDetail();
        item.setName("102");
        item.setPhone("食堂菜单");
        item.setAddress("0");
        item.setEmail("/images/pub102.png");
        item.setTitle("1");
        // State "0" opens the page as not followed, so the first click below is a follow.
        Intent intent = new Intent().putExtra("id", "102").putExtra("state", "0").putExtra("item", item);
        LCPublicDetailedUI detail = Robolectric.buildActivity(LCPublicDetailedUI.class, intent).setup().get();
        Waits.until(() -> "食堂菜单".equals(detail.nameView.getText().toString()));

        // The first click follows: the button text changes and a PublicInfo row for 102 appears.
        detail.followButton.performClick();
        Waits.until(() -> "取消关注".equals(detail.followButton.getText().toString()));
        assertEquals(1, followedRows("102"));

        // Unfollowing opens a confirmation dialog, so the test clicks its positive button before
        // waiting for the button text and checking that the row is gone.
        detail.followButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positiveButton).performClick();
        Waits.until(() -> "关注".equals(detail.followButton.getText().toString()));
        assertEquals(0, followedRows("102"));
    }

    /**
     * Iterates a copy of content.messages so the loop does not walk the list while other code
     * changes it. Each element is cast to SyncRecord, and the first match returns true.
     */
    private static boolean has(LCPublicContentActivity content, java.util.function.Predicate<SyncRecord> test) {
        for (Object o : new java.util.ArrayList<Object>(content.messages))
            if (test.test((SyncRecord) o))
                return true;
        return false;
    }

    @Test
    public void aMessageToAnAccountShowsItsReply() {
        Intent intent = new Intent().putExtra("_id", "101").putExtra("_nickname", "集团新闻").putExtra("_state", "1")
                .putExtra("lastnewString", "0").putExtra("icon", "/images/pub101.png");
        LCPublicContentActivity content = Robolectric.buildActivity(LCPublicContentActivity.class, intent).setup().get();
        // the menu bar comes from the account's buttons, the list from its news
        Waits.until(() -> content.menuItems.size() == 2 && has(content, r -> "新办公楼启用".equals(r.getDeviceId())));

        // The SyncRecord getters are read by what they hold in these tests: getDeviceId holds a
        // news title, getCursor the text sent and getToken the reply.
        content.inputEditText.setText("contact");
        content.findViewById(R.id.chat_textditor_tv_send).performClick();
        // The sent text is checked without waiting, because it is in the list as soon as the click
        // returns. Only the reply needs the wait below.
        assertTrue(has(content, r -> "contact".equals(r.getCursor())));
        Waits.until(() -> has(content, r -> "请拨打02700000000".equals(r.getToken())));
    }

    /**
     * getGlobalVisibleRect returns true only if some part of the view is visible after clipping by
     * its parents.
     */
    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text, or null
     * if there is none. It is used to find a news row inside the list.
     */
    private static TextView shownText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void anAccountOpenedFromTheGridShowsItsHistoryMenuAndInput() {
        LCPublicUI ui = Robolectric.buildActivity(LCPublicUI.class).setup().get();
        Waits.until(() -> ui.items != null && ui.items.size() == 1 && ui.gridPager.getChildCount() == 1);
        ((GridView) ui.gridPager.getChildAt(0)).performItemClick(null, 0, 0);
        LCPublicContentActivity content = Robolectric.buildActivity(LCPublicContentActivity.class,
                shadowOf(ui).getNextStartedActivity()).setup().get();
        assertEquals("集团新闻", ((TextView) content.findViewById(R.id.sbrowser_act_top_bar_title)).getText().toString());
        // the account's news in the list, its menu bar below
        Waits.until(() -> content.menuItems.size() == 2
                && shownText(content.findViewById(R.id.public_content_listView), "三月起在新楼办公") != null);
        assertTrue(onScreen(shownText(content.findViewById(R.id.public_content_listView), "三月起在新楼办公")));
        assertTrue(onScreen(content.findViewById(R.id.menu_container)));
        // each of the two buttons after its divider
        assertEquals(2 * 2, ((ViewGroup) content.findViewById(R.id.menu_container)).getChildCount());

        // the menu bar's switch brings the input
        content.findViewById(R.id.change2).performClick();
        // Runs the main-looper work posted by the switch, so the input views have been shown
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onScreen(content.inputEditText));
        assertTrue(onScreen(content.findViewById(R.id.chat_textditor_tv_send)));
    }

    @Test
    public void theCategoriesListTheirAccounts() {
        AddPublicUI add = Robolectric.buildActivity(AddPublicUI.class).setup().get();
        // the first category is shown once the categories are in
        Waits.until(() -> add.publicAdapter != null && add.publicAdapter.getCount() == 2);
        assertEquals("集团新闻", ((ContactDetail) add.publicAdapter.getItem(0)).getPhone());
        assertEquals("1", ((ContactDetail) add.publicAdapter.getItem(0)).getAddress());

        // Picking the second category (position 1) reloads the adapter with that category's single
        // account and sets typeId to "2".
        add.firstListView.performItemClick(null, 1, 1);
        Waits.until(() -> add.publicAdapter.getCount() == 1);
        assertEquals("食堂菜单", ((ContactDetail) add.publicAdapter.getItem(0)).getPhone());
        assertEquals("2", add.typeId);
    }

    // searches 菜单 and waits for its one account
    private static SelectPublicUI searchForTheMenuAccount() {
        SelectPublicUI search = Robolectric.buildActivity(SelectPublicUI.class).setup().get();
        ((EditText) search.findViewById(R.id.public_edt)).setText("菜单");
        search.findViewById(R.id.iphone_header_right_button).performClick();
        Waits.until(() -> search.adapter != null && search.adapter.getCount() == 1);
        return search;
    }

    @Test
    public void aSearchFindsAccountsByNameAndOpensOne() {
        SelectPublicUI search = searchForTheMenuAccount();

        search.resultList.performItemClick(null, 0, 0);
        // The detail page is opened for a result, with the account id and state "0" (not followed)
        // as extras.
        Intent detail = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("102", detail.getStringExtra("id"));
        assertEquals("0", detail.getStringExtra("state"));
    }

    @Test
    public void aFollowFromTheSearchThatFailsOfflineLeavesTheAccountUnfollowed() {
        SelectPublicUI search = searchForTheMenuAccount();
        ContactDetail account = (ContactDetail) search.adapter.getItem(0);
        assertEquals("0", account.getAddress());

        // With no active network the follow request cannot go through. The test waits for the
        // dialog shown for the request to close, then checks that address is still "0".
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search.adapter.getView(0, null, search.resultList).findViewById(R.id.img_state).performClick();
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", account.getAddress());
    }
}
