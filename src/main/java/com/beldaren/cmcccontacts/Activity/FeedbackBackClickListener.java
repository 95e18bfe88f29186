/*
 * Simulates a Back key press on the host activity by calling onKeyDown with key code 4
 * (KEYCODE_BACK) and no event.
 */
package com.beldaren.cmcccontacts.Activity;

final class FeedbackBackClickListener implements
		android.view.View.OnClickListener {

	final FeedbackFragment fragment;

	FeedbackBackClickListener(FeedbackFragment feedbackfragment) {
		super();
		fragment = feedbackfragment;
	}

	public final void onClick(android.view.View view) {
		fragment.getActivity().onKeyDown(4, null);
	}
}
