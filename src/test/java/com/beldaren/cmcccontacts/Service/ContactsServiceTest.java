package com.beldaren.cmcccontacts.Service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Backend;

/** The background service's timers, started with the service for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class ContactsServiceTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theQuarterHourTimerBindsTheUsersCirclesAsPushTags() {
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", "pass1234");
        Settings.commit();
        Robolectric.buildService(ContactsService.class).create().startCommand(0, 1);
        Waits.until(() -> {
            // a copy: the service's threads may still be broadcasting
            for (Intent sent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()))
                if (PushManager.ACTION_RECEIVE.equals(sent.getAction()) && "onSetTags".equals(sent.getStringExtra("method")))
                    return !sent.getStringArrayListExtra("tags").isEmpty();
            return false;
        });
    }
}
