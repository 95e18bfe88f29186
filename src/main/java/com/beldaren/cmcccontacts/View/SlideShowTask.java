/*
 * Runnable that sets the SlideHolder's state to 2 and makes its main view visible again.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class SlideShowTask
    implements Runnable
{

    SlideShowTask(SlideHolder slideholder)
    {
        holder = slideholder;
    }

    @Override
    public final void run()
    {
        holder.state = 2;
        holder.mainView.setVisibility(View.VISIBLE);
    }

    final SlideHolder holder;
}
