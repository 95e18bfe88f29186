/*
 * Click listener that only calls dismissDialog on the dial activity, whichever view was clicked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * dial 的点击事件
 */
final class DialClickListener implements View.OnClickListener {
    final LCDialUI activity;

    DialClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissDialog();
    }
}
