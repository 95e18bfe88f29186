/*
 * Calls the loaded page's JavaScript setUrl function with the browser's original URL after
 * normalizeUrl; onPageFinished posts it for fromSource 19 pages.
 */
package com.beldaren.cmcccontacts.Activity;

final class PageUrlRunnable implements Runnable
{
	PageUrlRunnable(BrowserWebViewClient browserWebViewClient) {
		this.clientHandler = browserWebViewClient;
	}
	final BrowserWebViewClient clientHandler;

	@Override
	public final void run()
	{
		clientHandler.browser.webView.loadUrl("javascript:setUrl('"
				+ LCACTBrowserUI.normalizeUrl(clientHandler.browser.originalUrl) + "')");
	}
}
