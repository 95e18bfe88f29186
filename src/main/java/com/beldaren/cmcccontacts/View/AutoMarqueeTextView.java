/*
 * A TextView that always reports itself focused, so a marquee ellipsize set on it keeps scrolling
 * without the view holding real input focus.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoMarqueeTextView extends TextView{

	public AutoMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AutoMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
