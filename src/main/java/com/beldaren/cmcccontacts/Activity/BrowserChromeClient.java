/*
 * Hides the browser's loading indicator once WebView reports that the page has fully loaded, then
 * falls through to the default progress handling.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient
{
	BrowserChromeClient(LCACTBrowserUI browser)
	{
		this.browser = browser;
	}

	final LCACTBrowserUI browser;	
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		// Progress reaches 100 only at completion; lower values leave the indicator as it is.
		if (newProgress >= 100)
		{
			browser.loadingView.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
