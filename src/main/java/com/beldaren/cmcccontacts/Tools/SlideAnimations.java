/*
 * Process-wide singleton that loads the push-up-in and push-down-out animations from resources and
 * returns a new Animation object on each call.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldaren.cmcccontacts.R;

public final class SlideAnimations {	
	Context context;
	
	private static SlideAnimations instance = null;
	
	private SlideAnimations(final Context context) {
		this.context = context;
	}
	
	public static SlideAnimations getInstance(final Context context)	{
		// The context from the first call is kept for all later calls; contexts passed afterwards
		// are ignored.
		if (instance == null) instance = new SlideAnimations(context);
		return instance;
	}
	
	public final Animation getPushUpInAnimation() {
		return (AnimationUtils.loadAnimation(context, R.anim.push_up_in));
	}
	
	public final Animation getPushDownOutAnimation() {
		return (AnimationUtils.loadAnimation(context, R.anim.push_down_out));
	}	
}
