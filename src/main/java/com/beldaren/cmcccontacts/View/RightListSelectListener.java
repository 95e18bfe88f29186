/*
 * When a row of YellowPageTypeViewRight's list is chosen and the owner has a listener, stores that
 * row's label as the owner's selection and passes the same label on; without a listener, nothing
 * changes.
 */
package com.beldaren.cmcccontacts.View;

import com.beldaren.cmcccontacts.Adapter.ChoiceSelectionListener;

final class RightListSelectListener
    implements ChoiceSelectionListener
{

    RightListSelectListener(YellowPageTypeViewRight yellowpagetypeviewright)
    {
        owner = yellowpagetypeviewright;
    }

    @Override
    public final void onSelected(int i)
    {
        if(owner.listener != null)
        {
            owner.selected = owner.labels[i];
            VideoCallActionCallback callback = owner.listener;
            String[] values = owner.values;
            callback.onSelected(owner.labels[i]);
        }
    }

    final YellowPageTypeViewRight owner;
}
