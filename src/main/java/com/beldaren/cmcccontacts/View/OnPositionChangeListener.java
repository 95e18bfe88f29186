/*
 * Callback that receives an action code and an offset when a position changes.
 */
package com.beldaren.cmcccontacts.View;

public interface OnPositionChangeListener {
	public void onPositionChanged(int action, int offset);
}
