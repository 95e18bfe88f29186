/*
 * An animation listener that calls SlideHolder.completeClose on its holder when the animation
 * ends; start and repeat do nothing.
 */
package com.beldaren.cmcccontacts.View;

import android.view.animation.Animation;

/**
 * Finishes the slide once its animation has ended.
 */
final class CloseAnimationListener implements Animation.AnimationListener {
    final SlideHolder holder;

    CloseAnimationListener(SlideHolder holder) {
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
        // onAnimationEnd runs after the last frame, so the close completes only when the animation
        // has finished.
        SlideHolder.completeClose(holder);
    }
}
