/*
 * Dismisses the activity's tipDialog, the department confirm dialog opened by
 * ContactItemAddClickListener, when the user declines to select the whole department.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DialogCancelListener
        implements View.OnClickListener
{

    public final void onClick(View v)
    {
        parent.adapter.activity.tipDialog.dismiss();
    }

    DialogCancelListener(
            ContactItemAddClickListener parent)
    {
        this.parent = parent;
    }

    final ContactItemAddClickListener parent;
}
