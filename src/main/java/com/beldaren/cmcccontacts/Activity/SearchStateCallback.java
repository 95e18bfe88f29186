/*
 * Handles the index callbacks for the contacts list. showIndex shows the label in an overlay and
 * scrolls the list to that label's section; hideIndex hides the overlay.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.CityIndexCallback;

final class SearchStateCallback implements CityIndexCallback {
	
	final LCLocalContactsActivity activity;
	
	SearchStateCallback(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void hideIndex() {
		activity.fastPositionView.setVisibility(View.GONE);
	}

	@Override
	public final void showIndex(String arg1) {
		activity.fastPositionView.setVisibility(View.VISIBLE);
		activity.fastPositionView.setText(arg1);
		// getSectionPosition maps the label to a list position, and setSelection jumps the list
		// there.
		activity.dataList.setSelection(activity.contactAdapter.getSectionPosition(arg1));
	}
}
