package com.beldaren.cmcccontacts.View;

import android.view.View;

final class PositiveClickListener
    implements android.view.View.OnClickListener
{

    /**
     * A click calls conferenceListener, if set, with a null view.
     */
    PositiveClickListener(ChooserPanelView chooserpanelview)
    {
        owner = chooserpanelview;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.conferenceListener != null)
            owner.conferenceListener.onClick(null);
    }

    final ChooserPanelView owner;
}
