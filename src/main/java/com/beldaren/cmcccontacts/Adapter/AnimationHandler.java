/*
 * Drives a view's frame animation from messages posted to this handler: what 0 shows the view and
 * starts its AnimationDrawable background, and what 1 hides it and stops the animation.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 消息列表的动画处理器
 */
final class AnimationHandler
    extends Handler { 
	
    final MessageAdapter adapter;
    private final View animView;

    AnimationHandler(MessageAdapter messageadapter, View view) {

        adapter = messageadapter; 
        animView = view;
    }

    public final void handleMessage(Message message) {
    	// The background must be an AnimationDrawable or the cast throws; other what values are
    	// ignored.
    	AnimationDrawable animationdrawable = (AnimationDrawable) animView.getBackground();
        switch (message.what) {
        case 0:
        	animView.setVisibility(View.VISIBLE);
        	animationdrawable.start();
        	break;
        case 1:
        	animView.setVisibility(View.GONE);
        	animationdrawable.stop();
        	break;
        }
    }
}
