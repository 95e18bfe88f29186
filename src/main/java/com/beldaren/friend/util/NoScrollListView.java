/*
 * ListView measured like NoScrollGridView, so every item is laid out at its full height.
 */
package com.beldaren.friend.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	// Measure at the largest possible height so all items are shown without scrolling
	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// Only the height spec is replaced; the width spec passes through unchanged, so the width
		// still follows the parent.
		super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911,
				View.MeasureSpec.AT_MOST));
	}
}
