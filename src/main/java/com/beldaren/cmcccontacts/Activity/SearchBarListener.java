/*
 * Drives the index overlay of the local-contacts list. Showing an index puts its label in
 * fastPositionView and scrolls the list to that section; hiding it removes the overlay.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.CityIndexCallback;

final class SearchBarListener implements CityIndexCallback {
	final LocalContactFragment fragment;
	
	SearchBarListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void hideIndex() {		
		fragment.fastPositionView.setVisibility(View.GONE);
	}

	@Override
	public final void showIndex(String cityName) {
		fragment.fastPositionView.setVisibility(View.VISIBLE);
        fragment.fastPositionView.setText(cityName);
        // The list position comes from the contact adapter's section lookup for the same label
        // that is shown.
        fragment.contactList.setSelection(fragment.contactAdapter.getSectionPosition(cityName));
	}

}
