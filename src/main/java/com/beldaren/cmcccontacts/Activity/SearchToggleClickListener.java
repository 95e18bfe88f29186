/*
 * Forwards a tap to the local-contacts fragment's toggleSearch, so the toggle state lives in the
 * fragment.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SearchToggleClickListener implements View.OnClickListener {	
	final LocalContactFragment fragment;
	
	SearchToggleClickListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
    	fragment.toggleSearch();
	}

}
