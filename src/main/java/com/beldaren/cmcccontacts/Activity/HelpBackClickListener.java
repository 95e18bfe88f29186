/*
 * Forwards a click to the host activity as a Back key press, via onKeyDown with key code 4 and a
 * null event.
 */
package com.beldaren.cmcccontacts.Activity;

final class HelpBackClickListener implements android.view.View.OnClickListener {

	final HelpFragment fragment;

	HelpBackClickListener(HelpFragment helpfragment) {
		super();
		fragment = helpfragment;
	}

	public final void onClick(android.view.View view) {
		fragment.getActivity().onKeyDown(4, null);
	}
}
