/*
 * Click listener that sends a tap to the group-send screen's onBackPressed, so that a back button
 * acts like the system Back key.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackClickListener6
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }

    BackClickListener6(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI)
    {
        activity = superSmsGroupSendNewUI;
    }

    final LCSuperSmsGroupSendNewUI activity;
}
