package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.beldaren.cmcccontacts.StyleableIds;

/**
 * Per-child flow settings plus the position that FlowLayout computes in onMeasure.
 */
public class FlowLayout$LayoutParams extends android.view.ViewGroup.LayoutParams{

	/**
	 * -1 marks a spacing as not set, so the layout's default applies. An explicit -1px spacing
	 * also reads as not set.
	 */
	private static int unsetValue;
	int x;
	int y;
	
	int hSpace;
	int vSpace;
	
	boolean newLine;

	public FlowLayout$LayoutParams() {
		// -2 is WRAP_CONTENT for both width and height.
		super(-2, -2);
		hSpace = unsetValue;
		vSpace = unsetValue;
		newLine = false;
	}
	
	public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		hSpace = unsetValue;
		vSpace = unsetValue;
		newLine = false;
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.FLOW_LAYOUT_PARAMS);

		try {
			// Indices must match StyleableIds.FLOW_LAYOUT_PARAMS: 0 newLine, 1 hSpace, 2 vSpace.
			hSpace = array.getDimensionPixelSize(1, unsetValue);
			vSpace = array.getDimensionPixelSize(2, unsetValue);
			newLine = array.getBoolean(0, false);
		} finally {
			array.recycle();
		}

	}

	/**
	 * Only width and height are copied. Spacing and newLine fall back to unset.
	 */
	public FlowLayout$LayoutParams(android.view.ViewGroup.LayoutParams source) {
		super(source);
		hSpace = unsetValue;
		vSpace = unsetValue;
		newLine = false;
	}
	
	public final boolean hasHSpace() {
		return hSpace != unsetValue;
	}

	public final boolean hasVSpace() {
		return vSpace != unsetValue;
	}
	
	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	static {
		unsetValue = -1;
	}
}
