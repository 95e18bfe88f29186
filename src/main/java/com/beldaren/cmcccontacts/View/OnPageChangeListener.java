/*
 * A single callback carrying the index of the page now shown.
 */
package com.beldaren.cmcccontacts.View;

/**
 * Told by ScrollLayout when another page has been scrolled to.
 */
public interface OnPageChangeListener {
	void onPageSelected(int index);
}
