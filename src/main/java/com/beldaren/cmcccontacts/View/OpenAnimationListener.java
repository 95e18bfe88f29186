/*
 * Passes only the animation's end to SlideHolder.completeOpen, with the holder given at creation;
 * start and repeat events are ignored.
 */
package com.beldaren.cmcccontacts.View;

import android.view.animation.Animation;

/**
 * Finishes the slide once its animation has ended.
 */
final class OpenAnimationListener implements Animation.AnimationListener {
    final SlideHolder holder;

    OpenAnimationListener(SlideHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SlideHolder.completeOpen(holder);
    }
}
