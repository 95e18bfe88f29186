/*
 * ring stores the login state, password and hang-up SMS flag, delivers a ringing call to
 * CallStateOverlay and returns the overlay's MessageHandler, which queues message 0 for the
 * delayed send. sendAfterTheCall advances the main looper's clock ten seconds to fire that
 * message. It then waits until no PhoneRegisterThread is alive, so retryCount and any requeued
 * message can be read afterwards.
 */
package com.beldaren.cmcccontacts.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Hang-up SMS: ten seconds after a call rings, the caller is sent the user's card through the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class HangUpSmsTest {
    @Rule
    public final Backend backend = new Backend();

    private static MessageHandler ring(boolean loggedIn, String password) {
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.setSetting("Password", password);
        // "loginok" marks a completed login, and an empty value leaves the user logged out.
        Settings.setSetting("CheckLoginParams", loggedIn ? "loginok" : "");
        Settings.setBooleanSetting("HandupSMS", true);
        Settings.commit();
        CallStateOverlay overlay = new CallStateOverlay(RuntimeEnvironment.getApplication());
        overlay.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "13900000009");
        // The cast relies on the overlay's messageHandler field holding a MessageHandler.
        return (MessageHandler) overlay.messageHandler;
    }

    /** Lets the ten seconds pass and waits for the upload thread to finish. */
    private static void sendAfterTheCall(MessageHandler handler) {
        // The send must already be queued before the clock moves, or idleFor would have nothing to
        // fire.
        assertTrue(handler.hasMessages(0));
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        // The upload runs on its own thread, and scanning every live thread for that type is the
        // only completion signal the test has.
        Waits.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PhoneRegisterThread));
    }

    @Test
    public void theCallerIsSentTheCard() {
        MessageHandler handler = ring(true, "pass1234");
        sendAfterTheCall(handler);
        // A successful send leaves retryCount at 0 and queues nothing further.
        assertEquals(0, handler.retryCount);
        assertFalse(handler.hasMessages(0));
    }

    @Test
    public void aRefusedSendIsTriedAgainLaterAndNothingIsSentWhenLoggedOut() {
        MessageHandler handler = ring(true, "wrong");
        sendAfterTheCall(handler);
        // With the wrong password the backend refuses the send, so retryCount becomes 1 and
        // message 0 is queued again.
        assertEquals(1, handler.retryCount);
        assertTrue(handler.hasMessages(0));

        // With CheckLoginParams empty, nothing is queued when the call rings.
        assertFalse(ring(false, "pass1234").hasMessages(0));
    }
}
