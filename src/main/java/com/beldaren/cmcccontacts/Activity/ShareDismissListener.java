/*
 * Finishes LCOuterShareActivity as soon as the dialog it is attached to is dismissed, however the
 * dismissal happened.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.DialogInterface;

final class ShareDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    public final void onDismiss(DialogInterface dialoginterface)
    {
        activity.finish();
    }

    ShareDismissListener(LCOuterShareActivity lcoutershareactivity)
    {
        activity = lcoutershareactivity;
    }

    final LCOuterShareActivity activity;
}
