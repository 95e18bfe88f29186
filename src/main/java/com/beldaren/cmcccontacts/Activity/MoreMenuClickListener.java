package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * The local contacts' + button: opens or closes the more menu (新增联系人, 短信群发).
 */
final class MoreMenuClickListener implements View.OnClickListener {
	final LocalContactFragment fragment;

	MoreMenuClickListener(LocalContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		LocalContactFragment.toggleMoreMenu(fragment);
	}
}
