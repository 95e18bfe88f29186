/*
 * ListView that measures itself to the full height of its content instead of a fixed or scrolling
 * height.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollGridView extends ListView{

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NoScrollGridView(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets the list report its whole content height; the shift
		// by 2 keeps the size clear of the two top bits MeasureSpec uses for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
