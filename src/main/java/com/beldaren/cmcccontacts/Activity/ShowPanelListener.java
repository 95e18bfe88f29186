/*
 * On click, hides the bottom menu layout and shows the input container, the reverse of
 * HidePanelListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 显示输入面板
 */
final class ShowPanelListener implements View.OnClickListener {
	ShowPanelListener(LCCompanyNewsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.bottomLayout.setVisibility(View.GONE);
		owner.bottomContainer.setVisibility(View.VISIBLE);
	}

	final LCCompanyNewsActivity owner;
}
