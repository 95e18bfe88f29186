/*
 * Click handler that closes the password-setting screen; that activity attaches it to its title
 * bar's left click.
 */
package com.beldaren.cmcccontacts.Locus;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    final SetPasswordActivity activity;

    FinishClickListener(SetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
