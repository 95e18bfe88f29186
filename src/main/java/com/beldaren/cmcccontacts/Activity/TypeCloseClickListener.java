/*
 * Finishes the category screen when its close control is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class TypeCloseClickListener implements android.view.View.OnClickListener {
	final LCYellowPagesType owner;

	TypeCloseClickListener(LCYellowPagesType lcyellowpagestype) {
		owner = lcyellowpagestype;
	}

	@Override
	public final void onClick(View view) {
		
		owner.finish();
	}
}
