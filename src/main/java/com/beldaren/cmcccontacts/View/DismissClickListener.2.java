package com.beldaren.cmcccontacts.View;

import android.view.View;

/**
 * Any click closes the owning popup; the clicked view is ignored.
 */
final class DismissClickListener
    implements android.view.View.OnClickListener
{

    DismissClickListener(ServiceManagerPopwindow service_manager_popwindow)
    {
        this.popwindow = service_manager_popwindow;
    }

    @Override
    public final void onClick(View view)
    {
        popwindow.dismiss();
    }

    final ServiceManagerPopwindow popwindow;
}
