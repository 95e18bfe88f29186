package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * Passes a click on to the group menu toggle.
 */
final class SearchToggleClickListener implements View.OnClickListener {	
	final LocalContactFragment fragment;
	
	SearchToggleClickListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
    	LocalContactFragment.toggleGroupMenu(fragment);
	}

}
