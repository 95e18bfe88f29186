/*
 * Opens the detail screen for a tapped search result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.ContactIndex;

final class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final LCYellowPagesSearchUI owner;

	SearchItemClickListener(LCYellowPagesSearchUI lcyellowpagessearchui) {
		owner = lcyellowpagessearchui;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {

		Intent intent = new Intent();
		intent.setClass(owner, LCYellowPagesDetailed.class);
		// getTag holds the entry's id as the search loader set it. i indexes owner.results, the
		// same list the adapter was built from, so positions line up.
		intent.putExtra("id", ((ContactIndex) owner.results.get(i)).getTag());
		owner.startActivity(intent);
	}
}
