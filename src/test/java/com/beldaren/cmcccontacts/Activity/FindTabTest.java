package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Backend;

/** The find tab: its activities come from the backend, members see theirs, a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    @Rule
    public final Backend backend = new Backend();

    private static int shown(LCFindUI find) {
        return find.actAdapter == null ? 0 : find.actAdapter.getCount();
    }

    @Test
    public void activitiesLoadOnResumeAndReloadWhenTheLoginChanges() {
        ActivityController<LCFindUI> controller = Robolectric.buildActivity(LCFindUI.class).setup();
        LCFindUI find = controller.get();
        Waits.until(() -> shown(find) == 1);
        assertEquals(View.VISIBLE, find.actLayout.getVisibility());
        assertEquals(1, Settings.getIntSetting("ACTUNREAD", 0));

        // a login within the five minutes still reloads: the member's activity comes too
        Settings.setSetting("CheckLoginParams", "loginok");
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        controller.pause().resume();
        Waits.until(() -> shown(find) == 2);

        find.actList.performItemClick(find.actList, 1, 1);
        Intent opened = shadowOf(find).getNextStartedActivityForResult().intent;
        assertEquals(LCACTBrowserUI.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://act.example/score.html", opened.getStringExtra("_url"));
    }
}
