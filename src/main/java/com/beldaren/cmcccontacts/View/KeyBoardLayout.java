/*
 * Only real height changes after the first layout reach the listener, as the old height and the
 * new one. One listener is held at a time, and each setter call replaces it.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that reports its old and new height when the soft keyboard resizes it: smaller when
 * the keyboard opens, taller when it closes.
 */
public class KeyBoardLayout extends RelativeLayout {
	private OnPositionChangeListener positionListener;

	public KeyBoardLayout(Context context) {
		super(context);
	}

	public KeyBoardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPositionChangeListener(OnPositionChangeListener listener) {
		positionListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (old height 0) is no keyboard change.
		if (positionListener != null && oldh != 0 && oldh != h) {
			// A keyboard shrinking a 1200 px layout to 700 px gives onPositionChanged(1200, 700).
			positionListener.onPositionChanged(oldh, h);
		}
	}
}
