/*
 * Disables the clicked view so it cannot start a second check, then runs UpdateThreadRunnable on a
 * new background thread.
 */
package com.beldaren.cmcccontacts.Activity;

final class UpdateThreadClickListener implements
		android.view.View.OnClickListener {

	final UpdateFragment fragment;

	UpdateThreadClickListener(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final void onClick(android.view.View view) {
		view.setEnabled(false);
		view.setClickable(false);
		(new Thread(new UpdateThreadRunnable(this))).start();
	}
}
