/*
 * GroupTagLongClickListener posts this to scroll the activity's childScroll to its bottom after
 * the last group changes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ScrollView;

final class ScrollFirstPanelRunnable
        implements Runnable
{
    public final void run()
    {
        parent.activity.childScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    ScrollFirstPanelRunnable(
            GroupTagLongClickListener parent)
    {
        this.parent = parent;
    }

    final GroupTagLongClickListener parent;
}
