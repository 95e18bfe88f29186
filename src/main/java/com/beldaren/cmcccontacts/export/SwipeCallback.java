/*
 * Receives SwipeTouchListener's results: each finished gesture, and each drag step with the front
 * view's alpha as flag.
 */
package com.beldaren.cmcccontacts.export;

import android.view.View;

public abstract interface SwipeCallback {
	
	public abstract void onItemSwipe(final int postion, boolean flag, SwipeDirection direction);

	public abstract void onSwiping(final View view, float flag, SwipeDirection direction);
}
