/*
 * Adds pinch scaling on top of MultiTouchPanDetector: every event goes first to a platform
 * ScaleGestureDetector, whose callbacks reach the GestureCallback through ScaleListenerAdapter,
 * and then to the inherited pan handling. isScaling reports whether a pinch is in progress.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureController extends MultiTouchPanDetector
{

    public ScaleGestureController(Context context)
    {
        super(context);
        scaleListener = new ScaleListenerAdapter(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public final boolean isScaling()
    {
        return scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        scaleDetector.onTouchEvent(motionevent);
        return super.onTouchEvent(motionevent);
    }

    private final android.view.ScaleGestureDetector.OnScaleGestureListener scaleListener;
    private final ScaleGestureDetector scaleDetector;
}
