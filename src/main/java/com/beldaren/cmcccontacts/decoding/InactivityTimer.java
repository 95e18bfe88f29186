/*
 * One scheduler thread holds at most one pending finish task. onActivity cancels it and schedules
 * a new one; shutdown cancels it and stops the thread, so none can be scheduled after.
 */
package com.beldaren.cmcccontacts.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without a scan: onActivity() restarts the count, shutdown() stops it.
 */
public final class InactivityTimer {
    /**
     * 5 * 60 = 300 seconds.
     */
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Activity activity;
    private ScheduledFuture<?> future;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public final void onActivity() {
        cancel();
        // After shutdown, schedule would throw RejectedExecutionException, so this check makes a
        // late onActivity do nothing.
        if (!executor.isShutdown())
            future = executor.schedule(new Runnable() {
                public void run() {
                    // Runs on the scheduler thread, not the UI thread.
                    activity.finish();
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public final void shutdown() {
        cancel();
        executor.shutdown();
    }

    private void cancel() {
        if (future != null) {
            // true interrupts the task if it is already running.
            future.cancel(true);
            future = null;
        }
    }
}
