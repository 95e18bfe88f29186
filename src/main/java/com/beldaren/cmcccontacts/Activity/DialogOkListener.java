/*
 * Dismisses the adapter's confirmDialog, which is the warning ContactItemAddClickListener shows
 * when a department is tapped in single-select mode.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DialogOkListener
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        parent.adapter.confirmDialog.dismiss();
    }

    DialogOkListener(
            ContactItemAddClickListener parent)
    {
        this.parent = parent;
    }

    final ContactItemAddClickListener parent;
}
