/*
 * A click on the share-select screen acts like the system back key by calling onBackPressed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackClickListener3 implements View.OnClickListener {
	private final LCACTShareSelectPersonUI activity;

	BackClickListener3(LCACTShareSelectPersonUI activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		this.activity.onBackPressed();
	}
}
