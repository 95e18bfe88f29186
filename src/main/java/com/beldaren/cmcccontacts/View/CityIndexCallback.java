/*
 * Receives the touched index letter and the end of the touch.
 */
package com.beldaren.cmcccontacts.View;

/**
 * Told by QuickLocateListView which index letter is touched, and when the touch ends.
 */
public interface CityIndexCallback {
	void showIndex(String letter);

	void hideIndex();
}
