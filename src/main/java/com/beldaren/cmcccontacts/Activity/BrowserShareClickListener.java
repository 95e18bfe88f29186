package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * The activity browser's 分享 button: recommends the page to colleagues (LCACTBrowserUI.loadUninstalledContacts).
 */
final class BrowserShareClickListener implements View.OnClickListener {
	BrowserShareClickListener(LCACTBrowserUI browser) {
		this.browser = browser;
	}

	final LCACTBrowserUI browser;

	@Override
	public final void onClick(View v) {
		LCACTBrowserUI.loadUninstalledContacts(browser);
	}
}
