/*
 * Runnable that, when run, hands its SlideHolder to SlideHolder.completeClose.
 */
package com.beldaren.cmcccontacts.View;

final class SlideCloseTask
    implements Runnable
{

    SlideCloseTask(SlideHolder slideholder)
    {
        holder = slideholder;
    }

    @Override
    public final void run()
    {
        SlideHolder.completeClose(holder);
    }

    final SlideHolder holder;
}
