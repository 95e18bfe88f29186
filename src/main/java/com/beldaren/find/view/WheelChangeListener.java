/*
 * WheelView calls it with the adapter position of the new middle item, and only when that differs
 * from the last one.
 */
package com.beldaren.find.view;

/**
 * Told when another item has come to rest in the middle of a WheelView.
 */
public interface WheelChangeListener {
	void onWheelChanged(int position);
}
