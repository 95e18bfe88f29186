package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * The local contacts' title: opens or closes the group menu.
 */
final class GroupMenuClickListener implements View.OnClickListener {
	final LocalContactFragment fragment;

	GroupMenuClickListener(LocalContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		LocalContactFragment.toggleGroupMenu(fragment);
	}
}
