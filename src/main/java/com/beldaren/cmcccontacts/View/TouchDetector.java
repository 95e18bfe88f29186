/*
 * Base for gesture detectors that take touch events and report through the shared GestureCallback
 * listener.
 */
package com.beldaren.cmcccontacts.View;

import android.view.MotionEvent;

public abstract class TouchDetector
{

    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent motionevent);

    GestureCallback listener;
}
