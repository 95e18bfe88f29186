/*
 * Scrolls LCSuperSMSNewUI's departPathScroll all the way right, which brings the end of the
 * department breadcrumb into view.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.HorizontalScrollView;

final class ScrollRightRunnable
        implements Runnable
{
    public final void run()
    {

        activity.departPathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

    }

    ScrollRightRunnable(LCSuperSMSNewUI superSMSNewUI)
    {
        activity = superSMSNewUI;
    }

    final LCSuperSMSNewUI activity;
}
