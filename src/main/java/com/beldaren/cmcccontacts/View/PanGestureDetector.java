/*
 * Turns raw touch events into drag and fling reports for the GestureCallback listener inherited
 * from TouchDetector. A down starts velocity tracking and records the start point, moves become
 * drags once past the touch slop, and an up after dragging reports a fling if fast enough.
 * Subclasses change where coordinates come from by overriding getTouchX and getTouchY.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class PanGestureDetector extends TouchDetector
{

    public PanGestureDetector(Context context)
    {
        velocityTracker = null;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getTouchX(MotionEvent motionevent)
    {
        return motionevent.getX();
    }

    float getTouchY(MotionEvent motionevent)
    {
        return motionevent.getY();
    }

    @Override
    public boolean isScaling()
    {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Compares the whole action value, so only plain down (0), move (2), up (1) and cancel (3)
        // match.
        switch(motionevent.getAction())
        {
        case 0:
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(motionevent);
            lastX = getTouchX(motionevent);
            lastY = getTouchY(motionevent);
            dragging = false;
            break;

        case 2:
            float f = getTouchX(motionevent);
            float f1 = getTouchY(motionevent);
            float f2 = f - lastX;
            float f3 = f1 - lastY;
            // dragging starts once the pointer has moved past the touch slop
            if(!dragging)
                if(FloatMath.sqrt(f2 * f2 + f3 * f3) >= touchSlop)
                    dragging = true;
            if(dragging)
            {
                listener.onDrag(f2, f3);
                // lastX and lastY move only while dragging, so the slop is measured from the down
                // point: with slop 8, a move to (3, 4) is distance 5 and starts nothing, while a
                // move to (6, 8) is 10 and reports a drag of (6, 8).
                lastX = f;
                lastY = f1;
                if(velocityTracker != null)
                    velocityTracker.addMovement(motionevent);
            }
            break;

        case 1:
            if(dragging && velocityTracker != null)
            {
                lastX = getTouchX(motionevent);
                lastY = getTouchY(motionevent);
                velocityTracker.addMovement(motionevent);
                // Units of 1000 give pixels per second; the faster axis is compared with the
                // minimum, and both velocities are passed negated.
                velocityTracker.computeCurrentVelocity(1000);
                float f4 = velocityTracker.getXVelocity();
                float f5 = velocityTracker.getYVelocity();
                float f6 = Math.max(Math.abs(f4), Math.abs(f5));
                if(f6 >= minFlingVelocity)
                    listener.onFling(lastX, lastY, -f4, -f5);
            }
            // fall through

        case 3:
            if(velocityTracker != null)
            {
                // Recycling on both up and cancel returns the tracker to the platform; the null
                // check covers an up or cancel with no prior down.
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        return true;
    }

    private boolean dragging;
    float lastX;
    float lastY;
    final float minFlingVelocity;
    final float touchSlop;
    private VelocityTracker velocityTracker;
}
