/*
 * Hides the dial screen's outer filter container once its fade-out animation ends. The container
 * stays visible while it fades and takes no layout space afterwards.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 过滤菜单外层淡出的动画监听
 * */
final class FilterFadeOutListener implements Animation.AnimationListener {
    final LCDialUI activity;

    FilterFadeOutListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.filterOuterContainer.setVisibility(View.GONE);
    }
}
