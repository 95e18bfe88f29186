/*
 * Close button listener that passes the owning browser screen to LCACTBrowserUI.closeBrowser.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BrowserCloseClickListener implements View.OnClickListener
{
	BrowserCloseClickListener(LCACTBrowserUI browser)
	{
		this.browser = browser;
	}
	
	final LCACTBrowserUI	browser;
	
	@Override
	public final void onClick(View v)
	{
		LCACTBrowserUI.closeBrowser(browser);
	}
}
