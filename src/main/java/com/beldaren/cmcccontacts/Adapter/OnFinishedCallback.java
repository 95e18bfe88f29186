/*
 * Single-method callback invoked when some piece of work has finished.
 */
package com.beldaren.cmcccontacts.Adapter;

public interface OnFinishedCallback {
	public void onFinished();
}
