/*
 * Tracks the selected row in the static LCNavActivity.selectedIndex, and, when a call log adapter
 * exists, passes it both the previous and the new position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class NavSelectionListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.callLogAdapter != null)
            activity.callLogAdapter.setSelectedPosition(LCNavActivity.selectedIndex, i);
        LCNavActivity.selectedIndex = i;
    }

    NavSelectionListener(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    final LCNavActivity activity;
}
