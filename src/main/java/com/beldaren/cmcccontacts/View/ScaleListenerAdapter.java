/*
 * Bridges the platform scale detector to the owner's GestureCallback: each scale step forwards the
 * factor and focus point, and onScaleBegin accepts every pinch.
 */
package com.beldaren.cmcccontacts.View;

import android.view.ScaleGestureDetector;

final class ScaleListenerAdapter
    implements android.view.ScaleGestureDetector.OnScaleGestureListener
{

    ScaleListenerAdapter(ScaleGestureController scalegesturecontroller)
    {
        owner = scalegesturecontroller;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scalegesturedetector)
    {
        // owner.listener must be set before any pinch, since it is called here without a null
        // check.
        owner.listener.onScale(scalegesturedetector.getScaleFactor(), scalegesturedetector.getFocusX(), scalegesturedetector.getFocusY());
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scalegesturedetector)
    {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scalegesturedetector)
    {
    }

    final ScaleGestureController owner;
}
