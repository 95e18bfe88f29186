/*
 * Finishes the navigation activity when the view this listener is attached to is clicked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CloseClickListener2
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        activity.finish();
    }

    CloseClickListener2(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    final LCNavActivity activity;
}
