/*
 * Animation callbacks that hide the dial filter area. When the animation starts, the outer
 * container also runs the fade-out animation; when it ends, both containers are set to GONE so
 * they take no layout space.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.animation.Animation;

final class DialAnimationListener implements Animation.AnimationListener {
    final LCDialUI activity;

    /**
     * 动画监听
     * */
    DialAnimationListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.filterOuterContainer.startAnimation(activity.fadeOutAnim);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.filterOuterContainer.setVisibility(View.GONE);
        activity.filterInnerContainer.setVisibility(View.GONE);
    }
}
