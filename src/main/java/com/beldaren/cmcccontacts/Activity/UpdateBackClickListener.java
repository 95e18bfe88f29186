/*
 * Sends a simulated Back key, code 4 with a null event, to the activity hosting the update
 * fragment.
 */
package com.beldaren.cmcccontacts.Activity;

final class UpdateBackClickListener implements android.view.View.OnClickListener {

	final UpdateFragment fragment;

	UpdateBackClickListener(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final void onClick(android.view.View view) {
		fragment.getActivity().onKeyDown(4, null);
	}
}
