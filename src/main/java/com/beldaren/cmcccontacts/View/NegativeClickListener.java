package com.beldaren.cmcccontacts.View;

import android.view.View;

final class NegativeClickListener
    implements android.view.View.OnClickListener
{

    /**
     * A click calls groupChatListener, if set, with a null view.
     */
    NegativeClickListener(ChooserPanelView chooserpanelview)
    {
        owner = chooserpanelview;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.groupChatListener != null)
            owner.groupChatListener.onClick(null);
    }

    final ChooserPanelView owner;
}
