package com.beldaren.cmcccontacts.View;

import android.view.View;

final class PositiveClickListener
    implements android.view.View.OnClickListener
{

    /**
     * A click calls rightTwoClickListener, if set, with a null view.
     */
    PositiveClickListener(ChooserPanelView chooserpanelview)
    {
        owner = chooserpanelview;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.rightTwoClickListener != null)
            owner.rightTwoClickListener.onClick(null);
    }

    final ChooserPanelView owner;
}
