package com.beldaren.cmcccontacts.View;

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
        // Sets state 2 and makes the main view VISIBLE (0).
        holder.state = 2;
        holder.mainView.setVisibility(0);
    }

    final SlideHolder holder;
}
