/*
 * Polls a condition while running the main looper, and fails once 20 seconds have passed without
 * it holding.
 */
package com.beldaren.cmcccontacts.Activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition that background threads bring about holds. */
public final class Waits {
    public static void until(Callable<Boolean> condition) {
        // The deadline is 20 seconds from the first call.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // idle runs every task that background threads have posted to the main looper, so
                // their results reach the views before the check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call())
                    return;
                // The deadline is checked only after a failed try, so a condition that already
                // holds never times out.
                if (System.currentTimeMillis() > end)
                    fail("timed out");
                // The 20 ms pause lets background threads make progress between polls.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail throws an AssertionError, which is not an Exception and passes through the
            // catch; only exceptions from the condition are wrapped here.
            throw new AssertionError(e);
        }
    }
}
