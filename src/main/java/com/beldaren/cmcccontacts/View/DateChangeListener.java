package com.beldaren.cmcccontacts.View;

/** Interface for date change action. */
public interface DateChangeListener {
	void onPositionChanged(int t, int position);
}
