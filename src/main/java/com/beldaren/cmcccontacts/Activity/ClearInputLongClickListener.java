/*
 * A long press on the clear key empties the dial input at once; returning true consumes the event.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ClearInputLongClickListener implements View.OnLongClickListener {
    final LCDialUI activity;

    /**
     * 清除输入框长按事件
     * */
    ClearInputLongClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.phoneEdit.setText("");
        return true;
    }
}
