/*
 * Callback interface with one method called when an operation finishes.
 */
package com.beldaren.cmcccontacts.View;

public interface OnFinishListener {

	void onFinish();
}
