/*
 * Closes the detail activity when its close control is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DetailCloseClickListener implements View.OnClickListener {
	final LCYellowPagesDetailed owner;

	DetailCloseClickListener(LCYellowPagesDetailed lcyellowpagesdetailed) {
		owner = lcyellowpagesdetailed;
	}

	@Override
	public final void onClick(View view) {

		owner.finish();
	}
}
