/*
 * Pan detector that follows one pointer through multi-touch events. onTouchEvent tracks that
 * pointer's id and turns it into an index for the current event. The overridden getTouchX and
 * getTouchY then read coordinates at that index when PanGestureDetector asks for them.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.view.MotionEvent;

class MultiTouchPanDetector extends PanGestureDetector
{

    public MultiTouchPanDetector(Context context)
    {
        super(context);
        pointerId = -1;
        pointerIndex = 0;
    }

    @Override
    final float getTouchX(MotionEvent motionevent)
    {
        // If reading at pointerIndex throws, the coordinate falls back to the event's first
        // pointer.
        float f;
        try
        {
            f = motionevent.getX(pointerIndex);
        }
        catch(Exception exception)
        {
            return motionevent.getX();
        }
        return f;
    }

    @Override
    final float getTouchY(MotionEvent motionevent)
    {
        float f;
        try
        {
            f = motionevent.getY(pointerIndex);
        }
        catch(Exception exception)
        {
            return motionevent.getY();
        }
        return f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Masking with 0xff drops the pointer-index bits so secondary pointer actions match; 6 is
        // ACTION_POINTER_UP.
        switch(motionevent.getAction() & 0xff)
        {
        case 0:
            pointerId = motionevent.getPointerId(0);
            break;

        case 1:
        case 3:
            pointerId = -1;
            break;

        case 6:
            // the tracked pointer went up: continue with the other one
            int i = (motionevent.getAction() & 0xff00) >> 8;
            int j = motionevent.getPointerId(i);
            if(j == pointerId)
            {
                int k;
                if(i == 0)
                    k = 1;
                else
                    k = 0;
                pointerId = motionevent.getPointerId(k);
                // Resetting lastX and lastY to the new pointer keeps the next move delta from
                // jumping by the distance between the fingers.
                lastX = motionevent.getX(k);
                lastY = motionevent.getY(k);
            }
            break;
        }
        int l = pointerId;
        // With no tracked pointer, index lookups use pointer id 0.
        if(l == -1)
            l = 0;
        pointerIndex = motionevent.findPointerIndex(l);
        return super.onTouchEvent(motionevent);
    }

    private int pointerId;
    private int pointerIndex;
}
