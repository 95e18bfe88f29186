/*
 * Click handler that closes the popup of the YellowPageTypeExpandTabView it was built with,
 * whichever view was clicked.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class ExpandTabClickListener
    implements android.view.View.OnClickListener
{

    ExpandTabClickListener(YellowPageTypeExpandTabView yellowpagetypeexpandtabview)
    {
        view = yellowpagetypeexpandtabview;
    }

    @Override
    public final void onClick(View view1)
    {
        this.view.closePopup();
    }

    final YellowPageTypeExpandTabView view;
}
