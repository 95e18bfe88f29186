/*
 * Walks the app's start sequence with Robolectric. Depending on the IsFirstOpenAPP setting, the
 * welcome activity leads to the guide or lets Skip go straight to the main screen, and it also
 * starts ContactsService. Robolectric records started intents without launching them, so each
 * step's intent is read from the shadow and used to build the next activity or service by hand.
 * setUp clears the static UpdateReminderThread.running flag before each test.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Service.ContactsService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** The start chain: welcome, the guide on the first run, then the main screen; Skip on later runs; the
 * service the welcome starts, with the wall notice. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        UpdateReminderThread.running = false;
    }

    /**
     * Takes the next started activity intent off the shadow's queue and returns its class name, or
     * null if none was started. Taking consumes the intent, so a second call sees the following
     * one.
     */
    private static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideAndThenTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LCApplication);
        final LCWelcomeUI welcome = Robolectric.buildActivity(LCWelcomeUI.class).setup().get();
        assertEquals(View.GONE, welcome.skipButton.getVisibility());
        // On the first run the welcome starts the guide by itself after a delay, so the test polls
        // for the intent instead of reading it at once.
        Waits.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LCUserGuideUI.class.getName(), guide.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        LCUserGuideUI guideUi = Robolectric.buildActivity(LCUserGuideUI.class, guide).setup().get();
        View enter = guideUi.findViewById(R.id.guide_tips);
        assertEquals(View.GONE, enter.getVisibility());
        // Selecting page 3 makes the enter view visible; before that it is gone.
        guideUi.onPageSelected(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LCMainUI.class.getName(), started(guideUi));
        // Entering clears the first-open flag, so later runs show Skip. The default of true means
        // a missing setting counts as a first run.
        assertFalse(Settings.getBooleanSetting("IsFirstOpenAPP", true));

        LCMainUI main = Robolectric.buildActivity(LCMainUI.class).setup().get();
        // LCMainUI.instance is a static field that points at the created main activity.
        assertSame(main, LCMainUI.instance);
        TabHost.TabSpec more = shadowOf(main.tabHost).getSpecByTag("more");
        assertEquals(MoreFragmentActivity.class.getName(),
                shadowOf(more).getContentAsIntent().getComponent().getClassName());
    }

    @Test
    public void laterRunSkipsToTheMainScreen() throws InterruptedException {
        Settings.init(RuntimeEnvironment.getApplication());
        // False marks a later run, on which the welcome shows the skip button.
        Settings.setBooleanSetting("IsFirstOpenAPP", false);
        Settings.commit();
        LCWelcomeUI welcome = Robolectric.buildActivity(LCWelcomeUI.class).setup().get();
        assertEquals(View.VISIBLE, welcome.skipButton.getVisibility());
        welcome.skipButton.performClick();
        assertEquals(LCMainUI.class.getName(), started(welcome));
        assertTrue(welcome.isFinishing());
        // the three-second timer ends after the skip and starts nothing more
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        // LCMainUI is declared singleTask in the manifest, so starting it again reuses the one
        // existing task.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(LCMainUI.class));
    }

    @Test
    public void theServiceTheWelcomeStartsPostsTheWallNotice() {
        // The static running flag is cleared first, because the test expects the welcome to start
        // the service.
        ContactsService.serviceRunning = false;
        LCWelcomeUI welcome = Robolectric.buildActivity(LCWelcomeUI.class).setup().get();
        Intent start = shadowOf(welcome).getNextStartedService();
        assertEquals(ContactsService.class.getName(), start.getComponent().getClassName());
        // The started service is only recorded, so it is created from that intent so its
        // notification can be checked.
        Robolectric.buildService(ContactsService.class, start).create();
        NotificationManager notifications = (NotificationManager) welcome.getSystemService(Context.NOTIFICATION_SERVICE);
        Waits.until(() -> shadowOf(notifications).getNotification(111) != null);
        assertEquals("号簿服务器即将维护，维护期间暂停号簿更新", shadowOf(notifications).getNotification(111).tickerText.toString());
    }

    /**
     * Reads the launch mode from the package manager's ActivityInfo for the class and turns
     * NameNotFoundException into a test failure.
     */
    private static int launchMode(Class<?> activity) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), activity), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
