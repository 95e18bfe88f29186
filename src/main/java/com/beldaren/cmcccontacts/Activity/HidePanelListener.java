/*
 * On click, shows the bottom menu layout and hides the input container, the reverse of
 * ShowPanelListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 公众号菜单事件处理
 */
final class HidePanelListener implements View.OnClickListener {
	HidePanelListener(LCCompanyNewsActivity instance) {
		owner = instance;
	}

	@Override
	public final void onClick(View v) {
		owner.bottomLayout.setVisibility(View.VISIBLE);
		owner.bottomContainer.setVisibility(View.GONE);
	}

	final LCCompanyNewsActivity owner;
}
