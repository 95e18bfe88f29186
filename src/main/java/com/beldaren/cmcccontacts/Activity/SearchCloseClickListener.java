/*
 * Finishes the search activity when its close control is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SearchCloseClickListener implements android.view.View.OnClickListener {
	final LCYellowPagesSearchUI owner;

	SearchCloseClickListener(LCYellowPagesSearchUI lcyellowpagessearchui) {
		owner = lcyellowpagessearchui;
	}

	@Override
	public final void onClick(View view) {

		owner.finish();
	}
}
