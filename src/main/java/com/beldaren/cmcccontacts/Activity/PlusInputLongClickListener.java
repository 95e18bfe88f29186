/*
 * A long press replaces whatever was typed in the dial input with a single plus sign; returning
 * true consumes the event.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 加号输入长按监听
 */
final class PlusInputLongClickListener implements View.OnLongClickListener {
    final LCDialUI activity;

    PlusInputLongClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.phoneEdit.setText("+");
        return true;
    }
}
