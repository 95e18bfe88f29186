/*
 * Dismisses the selection activity's dialog on click only when it exists and is showing, so a
 * click after it has closed does nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class PopupCancelListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if(activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
    }

    PopupCancelListener(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity)
    {
        activity = lcpersonorcircleselectactivity;
    }

    final LCPersonOrCircleSelectActivity activity;
}
