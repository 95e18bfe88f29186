/*
 * Robolectric tests for the gesture lock and the text-password lock. draw() turns cell numbers
 * into touch events on a LockPatternView laid out at 300 px. lockedMain() turns on UsePassword,
 * builds the main screen and returns the unlock intent it started for a result. Timed behaviour,
 * such as the wait between tries and the 30 s lock, is driven by advancing the main looper's clock
 * instead of waiting in real time.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.View.LockPatternView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock: a gesture password is set, the main screen asks for it, five wrong ones lock for 30 s. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    @Before
    public void setUp() {
        UpdateReminderThread.running = false;
        Settings.init(RuntimeEnvironment.getApplication());
    }

    // Draws through the cells (numbered row by row from 0) on a 300px grid.
    private static void draw(LockPatternView view, int... cells) {
        // Measuring and laying out at 300×300 gives each of the 3×3 cells 100 px; without a layout
        // the view has zero size and touches would miss every cell.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        for (int i = 0; i < cells.length; i++) {
            // The first cell starts the gesture with ACTION_DOWN, and the remaining cells are
            // reached with ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            // Touches land on the centre of cell c: x = 50 + (c % 3) * 100, y = 50 + (c / 3) *
            // 100. For example, cell 5 gives (250, 150) and cell 8 gives (250, 250).
            view.onTouchEvent(MotionEvent.obtain(now, now, action, 50 + cells[i] % 3 * 100, 50 + cells[i] / 3 * 100, 0));
        }
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static Intent lockedMain() {
        // UsePassword is committed before the main screen is built so that it starts the unlock
        // screen.
        Settings.setBooleanSetting("UsePassword", true);
        Settings.commit();
        LCMainUI main = Robolectric.buildActivity(LCMainUI.class).setup().get();
        // The unlock screen is started for a result, so a test can later feed a result back to the
        // main screen.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aGesturePasswordIsSetAndThenUnlocksTheMainScreen() {
        LCCreateGesturePwdUI create = Robolectric.buildActivity(LCCreateGesturePwdUI.class).setup().get();
        draw(create.lockPatternView, 0, 1, 2, 5, 8);
        // The pattern is drawn twice, once to enter it and once to confirm it. The looper is
        // advanced 1 s in between so that anything the first draw posted has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(create.lockPatternView, 0, 1, 2, 5, 8);
        // The stored pattern is the drawn cells written one after another: 0, 1, 2, 5, 8 become
        // "01258".
        assertEquals("01258", Settings.getSetting("ProtectParams"));

        Intent unlock = lockedMain();
        assertEquals(LCUnlockUI.class.getName(), unlock.getComponent().getClassName());
        LCUnlockUI ui = Robolectric.buildActivity(LCUnlockUI.class, unlock).setup().get();
        draw(ui.patternView, 0, 1, 2, 5, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void fiveWrongPatternsLockTheScreenForThirtySeconds() {
        // The pattern is stored directly instead of being drawn.
        Settings.setSetting("ProtectParams", "01258");
        Settings.commit();
        LCUnlockUI ui = Robolectric.buildActivity(LCUnlockUI.class, lockedMain()).setup().get();
        for (int i = 0; i < 5; i++) {
            assertFalse(ui.locked);
            // The path 0, 3, 6, 7 differs from 01258, so every try is wrong. Each try is followed
            // by 2.1 s of looper time so posted steps finish before the next draw.
            draw(ui.patternView, 0, 3, 6, 7);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        }
        assertTrue(ui.locked);
        assertFalse(ui.patternView.isEnabled());
        // 5 s into the lock the tip shows the countdown text; 5 + 26 = 31 s in all, just past the
        // 30 s lock, after which the view is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ui.tipText.getText().toString().startsWith("请在"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertFalse(ui.locked);
        assertTrue(ui.patternView.isEnabled());
        draw(ui.patternView, 0, 1, 2, 5, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
    }

    @Test
    public void aTextPasswordUnlocksAndCancellingClosesTheMainScreen() {
        // The textpass type selects the text unlock screen and NumberParams holds its password;
        // lockedMain() commits both.
        Settings.setSetting("PassTypeParams", "textpass");
        Settings.setSetting("NumberParams", "12345");
        Intent unlock = lockedMain();
        assertEquals(LCTUnlockUI.class.getName(), unlock.getComponent().getClassName());
        LCTUnlockUI ui = Robolectric.buildActivity(LCTUnlockUI.class, unlock).setup().get();
        ui.keyInput.setText("54321");
        ui.findViewById(com.beldaren.cmcccontacts.R.id.tunlock_ok).performClick();
        assertFalse(ui.isFinishing());
        // One wrong entry keeps the screen open, and the tip text reports 4 tries left.
        assertEquals("密码错误，您还可以再试4次", ui.tipText.getText().toString());
        ui.keyInput.setText("12345");
        ui.findViewById(com.beldaren.cmcccontacts.R.id.tunlock_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());

        // The main screen lockedMain() built, reached through the static instance because
        // lockedMain() does not return it.
        LCMainUI main = LCMainUI.instance;
        // Cancelling the unlock screen's result makes the main screen finish.
        shadowOf(main).receiveResult(unlock, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }
}
