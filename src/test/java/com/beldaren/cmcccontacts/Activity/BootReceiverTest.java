/*
 * Drives BootReceiver directly with a boot intent. Through Robolectric's shadow it checks whether
 * ContactsService was started, once with AutoRun off and once with it on.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Service.BootReceiver;
import com.beldaren.cmcccontacts.Service.ContactsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service starts at boot when AutoRun is on, and not when it is off. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before each test so the receiver sees the service as not running.
        ContactsService.serviceRunning = false;
    }

    @Test
    public void theServiceStartsAtBootOnlyWithAutoRun() {
        Settings.setBooleanSetting("AutoRun", false);
        // Committed before the broadcast so that the receiver reads the new value.
        Settings.commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // No started service is queued here, so the later getNextStartedService can only see the
        // one the second broadcast starts.
        assertNull(shadowOf(app).getNextStartedService());

        Settings.setBooleanSetting("AutoRun", true);
        Settings.commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ContactsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
