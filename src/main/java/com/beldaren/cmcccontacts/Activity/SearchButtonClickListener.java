/*
 * Starts a search with the text currently in the input field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SearchButtonClickListener implements android.view.View.OnClickListener {
	final LCYellowPagesSearchUI owner;

	SearchButtonClickListener(LCYellowPagesSearchUI lcyellowpagessearchui) {
		owner = lcyellowpagessearchui;
	}

	@Override
	public final void onClick(View view) {

		// searchStr is the value the search loader posts as keywords, so it is set before
		// loadResults is called.
		owner.searchStr = owner.searchInput.getText().toString();
		owner.loadResults();
	}
}
