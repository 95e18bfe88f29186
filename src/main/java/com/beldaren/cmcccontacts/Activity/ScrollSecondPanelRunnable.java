/*
 * GroupTagLongClickListener posts this together with ScrollFirstPanelRunnable to scroll the
 * activity's mainScroll to its bottom after the last group changes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ScrollView;

final class ScrollSecondPanelRunnable
        implements Runnable
{
    public final void run()
    {
        parent.activity.mainScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    ScrollSecondPanelRunnable(
            GroupTagLongClickListener parent)
    {
        this.parent = parent;
    }

    final GroupTagLongClickListener parent;
}
