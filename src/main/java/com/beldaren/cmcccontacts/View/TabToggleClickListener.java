/*
 * Handles a click on one of YellowPageTypeExpandTabView's toggle buttons. It unchecks the
 * previously active toggle if a different one was clicked, makes the clicked one current, reads
 * its tag as the selected index, and then toggles the popup.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;
import android.widget.ToggleButton;

final class TabToggleClickListener
    implements android.view.View.OnClickListener
{

    TabToggleClickListener(YellowPageTypeExpandTabView yellowpagetypeexpandtabview)
    {
        view = yellowpagetypeexpandtabview;
    }

    @Override
    public final void onClick(View view1)
    {
        ToggleButton togglebutton = (ToggleButton)view1;
        if(view.expandToggle != null && view.expandToggle != togglebutton)
            view.expandToggle.setChecked(false);
        view.expandToggle = togglebutton;
        // Every toggle must carry an Integer tag, or this cast fails.
        view.selectedIndex = ((Integer)view.expandToggle.getTag()).intValue();
        YellowPageTypeExpandTabView.togglePopup(view);
        if(view.selectListener != null && togglebutton.isChecked())
        {
            AreaSelectCallback callback = view.selectListener;
            int index = view.selectedIndex;
        }
    }

    final YellowPageTypeExpandTabView view;
}
