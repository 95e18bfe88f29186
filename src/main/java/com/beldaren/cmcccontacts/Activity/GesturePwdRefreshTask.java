/*
 * Runnable that resets the lock pattern view of the create-gesture screen each time it runs.
 */
package com.beldaren.cmcccontacts.Activity;

/**
 * 手势密码刷新执行task
 * */
final class GesturePwdRefreshTask implements Runnable {
    final LCCreateGesturePwdUI activity;

    GesturePwdRefreshTask(LCCreateGesturePwdUI gesturePwdUI) {
        activity = gesturePwdUI;
    }

    @Override
    public final void run() {
        activity.lockPatternView.reset();
    }
}
