/*
 * Runnable that sets the SlideHolder's state to 0 and hides its main view with GONE, so the view
 * takes no layout space.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class SlideHideTask
    implements Runnable
{

    SlideHideTask(SlideHolder slideholder)
    {
        holder = slideholder;
    }

    @Override
    public final void run()
    {
        holder.state = 0;
        holder.mainView.setVisibility(View.GONE);
    }

    final SlideHolder holder;
}
