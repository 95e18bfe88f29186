/*
 * Handler that shows the view and starts its background animation on message 0, and hides it and
 * stops the animation on message 1. Other codes are ignored.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LoadingAnimHandler extends Handler {
    final MessageItemHelper owner;
    private final View animView;

    LoadingAnimHandler(MessageItemHelper msgHelper, View view) {
        this.owner = msgHelper;
        this.animView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        // The cast runs before the switch, so the view's background must be an AnimationDrawable
        // for every message, even ignored ones.
        AnimationDrawable anim = ( AnimationDrawable) animView.getBackground();
        switch (message.what) {
            case 0:
                animView.setVisibility(View.VISIBLE);
                anim.start();
                return;
            case 1:
                animView.setVisibility(View.GONE);
                anim.stop();
                return;
            default:
                return;
        }
    }
}
