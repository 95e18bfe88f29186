/*
 * Click listener that opens the dial activity's more menu, passing the clicked view on to
 * showMoreMenu.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 拨号界面按钮的点击事件
 * */
final class DialToggleClickListener implements View.OnClickListener {
    final LCDialUI activity;

    /**
     * 拨号事件
     * */
    DialToggleClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onClick(View view) {
        activity.showMoreMenu(view);
    }
}
