/*
 * Closes the contact picker with RESULT_CANCELED and no data, so the caller's onActivityResult
 * sees a cancel.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.view.View;

final class SuperSmsCancelListener
        implements View.OnClickListener
{
    SuperSmsCancelListener(LCSuperSMSNewUI activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    final LCSuperSMSNewUI activity;
}
