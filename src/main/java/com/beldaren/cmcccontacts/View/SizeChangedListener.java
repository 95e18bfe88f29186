/*
 * Callback with the old and new value of a changed view size.
 */
package com.beldaren.cmcccontacts.View;

/**
 * Told when a view's height changes, for example when the soft keyboard opens or closes.
 */
public interface SizeChangedListener {
	void onSizeChanged(int oldValue, int newValue);
}
