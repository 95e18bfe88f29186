/*
 * Tapping a breadcrumb entry climbs back to that department. Names and stack entries above the
 * tapped one are popped together, and the candidate list is rebuilt only when something was
 * removed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class SuperSmsPathItemClickListener
        implements AdapterView.OnItemClickListener
{
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id)
    {
        int oldlen = activity.departPathNames.size();
        // Pop the path back to the clicked level
        for (int i = activity.departPathNames.size() - 1; i > position; i--)
        {
            activity.departStack.pop();
            activity.departPathNames.remove(i);
        }
        // Example: with 4 names and position 1, two entries are popped and 4 - 1 > 1 triggers a
        // refresh. Tapping the last entry pops nothing and skips the refresh.
        if (oldlen - position > 1)
        {
            activity.refreshCandidates();
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    SuperSmsPathItemClickListener(LCSuperSMSNewUI superSMSNewUI)
    {
        activity = superSMSNewUI;
    }

    final LCSuperSMSNewUI activity;
}
