/*
 * Delivers a ringing call from the conference number to CallStateOverlay and then polls with
 * Waits.until while the overlay loads the meeting from the Backend rule. Touch events then drive
 * the apply and hang-up buttons, and the test waits for each reply's toast. Settings must hold the
 * user name before the overlay is built, and the app is marked as not in the foreground.
 */
package com.beldaren.cmcccontacts.Service;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** A call from the conference line opens the conference window: its members' states, asking to speak, hanging up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LCApplication.class)
public class ConferenceCallTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theConferenceIsShownAndTheMemberAsksToSpeakAndHangsUp() {
        Settings.init(RuntimeEnvironment.getApplication());
        Settings.setSetting("UserName", "13800000001");
        Settings.commit();
        LCApplication.setForeground(false);
        CallStateOverlay overlay = new CallStateOverlay(RuntimeEnvironment.getApplication());
        overlay.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "012345678900");
        // The meeting and channel ids are filled in asynchronously, so the assertions below hold
        // only after channelId appears.
        Waits.until(() -> overlay.channelId != null);
        assertEquals("m1", overlay.meetingId);
        assertEquals("m1-2", overlay.channelId);
        assertEquals("通话中...", overlay.statusHolder.getText().toString());
        // The member list shows the two members from the meeting reply.
        assertEquals(2, overlay.meetingAdapter.getCount());

        // Only a press is dispatched, and the same event is reused for both buttons. Each wait
        // then depends on that button acting on ACTION_DOWN.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        overlay.applyButton.dispatchTouchEvent(down);
        Waits.until(() -> "您已申请成功，请稍后!".equals(ShadowToast.getTextOfLatestToast()));
        overlay.hangButton.dispatchTouchEvent(down);
        Waits.until(() -> "挂断成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The idle state is sent after the hang-up reply so the overlay sees the call end.
        overlay.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "012345678900");
    }
}
