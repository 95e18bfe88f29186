/*
 * Forwards a tap to the local-contacts fragment's clearSearch and holds no state of its own.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	final LocalContactFragment fragment;
	
	ClearSearchClickListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.clearSearch();
	}
}
