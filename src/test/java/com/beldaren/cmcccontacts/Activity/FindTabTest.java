/*
 * Robolectric tests for LCFindUI. The first test follows the activity list through a resume, a
 * login change and a row click, counting rows through the list adapter. The second test taps every
 * grid cell, checks which activity each cell starts, and then builds that activity from the same
 * intent. The tests share state only through Settings and the Backend rule. A login is written
 * into Settings and committed before the resume or tap that must see it.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Store.LCAppStoreAppsUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;

/** The find tab: its activities come from the backend, members see theirs, a row opens its page; its grid opens the functions. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    /**
     * A JUnit rule field, so it is set up before each test and torn down after it; the counts and
     * the URL asserted below depend on the data this rule provides.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Treats a null adapter as zero rows, so Waits.until can poll before the first asynchronous
     * load has created the adapter without throwing.
     */
    private static int shown(LCFindUI find) {
        return find.actAdapter == null ? 0 : find.actAdapter.getCount();
    }

    @Test
    public void activitiesLoadOnResumeAndReloadWhenTheLoginChanges() {
        // setup() runs create, start and resume, so the load tied to resume is already under way
        // when get() returns.
        ActivityController<LCFindUI> controller = Robolectric.buildActivity(LCFindUI.class).setup();
        LCFindUI find = controller.get();
        // Logged out, exactly one row is expected; the count rises only after the background load
        // fills the adapter.
        Waits.until(() -> shown(find) == 1);
        assertEquals(View.VISIBLE, find.actLayout.getVisibility());
        // The stored ACTUNREAD value is expected to equal the single row loaded.
        assertEquals(1, Settings.getIntSetting("ACTUNREAD", 0));

        // a login within the five minutes still reloads: the member's activity comes too
        Settings.setSetting("CheckLoginParams", "loginok");
        // These three settings together make the app see a logged-in member, and commit() must
        // come before pause/resume so the reload reads them.
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        // Pausing and resuming again drives the resume path a second time, which is where the
        // reload starts.
        controller.pause().resume();
        Waits.until(() -> shown(find) == 2);

        // Position 1 is the second row; both position and id are 1.
        find.actList.performItemClick(find.actList, 1, 1);
        // The row starts its page for a result, so the intent is taken from the for-result queue.
        Intent opened = shadowOf(find).getNextStartedActivityForResult().intent;
        assertEquals(LCACTBrowserUI.class.getName(), opened.getComponent().getClassName());
        // The page address travels in the _url extra.
        assertEquals("http://act.example/score.html", opened.getStringExtra("_url"));
    }

    @Test
    public void gridItemsOpenTheScreensTheirTitlesName() {
        // The set-up runs in a fixed order: library, application context, database, then data
        // manager. Clearing initialized makes waitForInit initialise again in this test's
        // environment instead of trusting a flag left by an earlier test.
        System.loadLibrary("NativeData");
        LCApplication.appContext = RuntimeEnvironment.getApplication();
        DbManager.init(RuntimeEnvironment.getApplication());
        AppDataManager.initialized = false;
        AppDataManager.waitForInit();
        LCFindUI find = Robolectric.buildActivity(LCFindUI.class).setup().get();
        GridView grid = (GridView) find.findViewById(R.id.activity_find_gvapps);
        // 14 cells, one for each entry of opens below.
        assertEquals(14, grid.getAdapter().getCount());

        // logged out, the conference asks for a login and opens nothing
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // A null next activity proves the tap launched nothing; the showing alert dialog is the
        // login request.
        assertNull(shadowOf(find).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        // opens[i] is the activity that cell i must start once logged in. Index 2, the cell that
        // asked for a login above, now opens LCMeetinghistoryrestoreUI. The null at index 8 marks
        // a cell that starts nothing.
        Class<?>[] opens = {SmsGroupSendActivity.class, LCCompanyAppUI.class, LCMeetinghistoryrestoreUI.class,
                LCMeetingNoticeUI.class, LCGroupListUI.class, LCSignInUI.class, LCInnerNewsUI.class, LCPublicUI.class,
                null, LCServiceManagerUI.class, LCVnetInvite.class, LCMasterInfoUI.class, LCAppStoreAppsUI.class,
                LCScoreMallActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // A fresh cell view from getView is passed as the clicked view, with position and id
            // both i.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent started = shadowOf(find).getNextStartedActivity();
            if (opens[i] == null) {
                // The item's toString is the failure message, so a failing assertion names the
                // cell.
                assertNull(grid.getAdapter().getItem(i).toString(), started);
                continue;
            }
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            // Each screen is built from the exact intent the grid sent, so the extras it carries
            // reach that screen. The screen must not be finishing after setup, meaning it accepted
            // that intent.
            Activity screen = Robolectric.buildActivity(opens[i].asSubclass(Activity.class), started).setup().get();
            assertFalse(grid.getAdapter().getItem(i).toString(), screen.isFinishing());
        }
    }
}
