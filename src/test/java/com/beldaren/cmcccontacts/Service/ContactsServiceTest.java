/*
 * Checks ContactsService through Robolectric's ServiceController. Started with stored credentials,
 * its timer work must broadcast the push library's onSetTags call with a non-empty tag list. The
 * stop broadcast must cancel both timers, and destroy must unregister its ContactsActionReceiver.
 * Config names LCApplication so the service runs under the app's own Application class.
 */
package com.beldaren.cmcccontacts.Service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;

import java.util.TimerTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import server.Backend;

/** The background service's timers, started with the service for a logged-in user, stopped by the stop broadcast; its receiver, released at destroy. */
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
        // The credentials are committed before the service is created, so they are in Settings
        // when it reads them. startCommand(0, 1) runs onStartCommand with no flags and start id 1.
        Robolectric.buildService(ContactsService.class).create().startCommand(0, 1);
        Waits.until(() -> {
            // a copy: the service's threads may still be broadcasting
            for (Intent sent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()))
                if (PushManager.ACTION_RECEIVE.equals(sent.getAction()) && "onSetTags".equals(sent.getStringExtra("method")))
                    return !sent.getStringArrayListExtra("tags").isEmpty();
            return false;
        });
    }

    @Test
    public void theStopBroadcastCancelsTheTimersAndDestroyReleasesTheReceiver() {
        ServiceController<ContactsService> controller = Robolectric.buildService(ContactsService.class).create();
        ContactsService service = controller.get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.beldaren.legendcontact.action.stop_msg_timer"));
        // Idling the main looper delivers the stop broadcast to the service's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        TimerTask task = new TimerTask() {
            public void run() {
            }
        };
        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> service.contactsTimer.schedule(task, 60000));
        assertThrows(IllegalStateException.class, () -> service.reminderTimer.schedule(task, 60000));

        controller.destroy();
        // After destroy, none of the application's registered receivers is a
        // ContactsActionReceiver.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof ContactsActionReceiver));
    }
}
