/*
 * Runnable that, when run, hands its SlideHolder to SlideHolder.completeOpen.
 */
package com.beldaren.cmcccontacts.View;

final class SlideOpenTask
    implements Runnable
{

    SlideOpenTask(SlideHolder slideholder)
    {
        holder = slideholder;
    }

    @Override
    public final void run()
    {
        SlideHolder.completeOpen(holder);
    }

    final SlideHolder holder;
}
