/*
 * Animation that moves a SlideHolder's offset from a start value to an end value, writing the
 * truncated offset into the holder and asking it to redraw on each frame.
 */
package com.beldaren.cmcccontacts.View;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

final class SlideAnimation extends Animation
{

    public SlideAnimation(SlideHolder slideholder, float f, float f1)
    {
        super();
        holder = slideholder;
        startValue = f;
        endValue = f1;
        setInterpolator(new DecelerateInterpolator());
        // Duration is the distance divided by 0.6, in milliseconds: a distance of 300 takes 500
        // ms.
        setDuration((long)(Math.abs(f1 - f) / 0.6F));
    }

    @Override
    protected final void applyTransformation(float f, Transformation transformation)
    {
        super.applyTransformation(f, transformation);
        float offset = (endValue - startValue) * f + startValue;
        holder.currentOffset = (int)offset;
        holder.postInvalidate();
    }

    private float startValue;
    private float endValue;
    final SlideHolder holder;
}
