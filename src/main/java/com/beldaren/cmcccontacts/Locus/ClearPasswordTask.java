/*
 * Timer task that runs on the Timer's own thread, resets the gesture view's selected points and
 * then requests a redraw through postInvalidate.
 */
package com.beldaren.cmcccontacts.Locus;

import java.util.TimerTask;

final class ClearPasswordTask extends TimerTask
{
    final LocusPassWordView view;

    ClearPasswordTask(LocusPassWordView view)
    {

        super();
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.resetPoints();
        //请求重绘
        view.postInvalidate();
    }
}
