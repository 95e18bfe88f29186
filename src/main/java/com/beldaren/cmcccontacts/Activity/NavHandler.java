/*
 * Handles message 1 by switching LCNavActivity into search mode, resetting the search input and
 * toggling the search display; messages with any other code are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class NavHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            LCNavActivity.enableSearchMode(activity);
            activity.searchInputView.reset();
            activity.toggleSearchMode();
            return;
        }
    }

    NavHandler(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    final LCNavActivity activity;
}
