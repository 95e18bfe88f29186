/*
 * Keeps navigation inside the browser's WebView and updates the screen around each load. A URL
 * ending in a fixed seven-character marker closes the browser instead of loading. Pages shown with
 * fromSource 19 also get a warning-page check and a JavaScript call that passes in the original
 * URL.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient
{
	BrowserWebViewClient(LCACTBrowserUI browser)
	{
		this.browser = browser;
	}
	
	final LCACTBrowserUI	browser;

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		browser.url = url;
		boolean overrideState;
		// The last seven characters are compared with the close marker; on a match the browser
		// closes and returning true consumes the load.
		String str = browser.url.substring(browser.url.length() - 7, browser.url.length());
		String currentUrl = browser.url;
		if (str.equals("yact001"))
		{
			LCACTBrowserUI.closeBrowser(browser);
			overrideState = true;
		}
		else
		{
			// Other URLs load in the same view, and the loading indicator stays visible until
			// BrowserChromeClient hides it at full progress.
			view.loadUrl(browser.url);
			browser.loadingView.setVisibility(View.VISIBLE);
			overrideState = super.shouldOverrideUrlLoading(view, url);
		}
		return overrideState;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		String title = view.getTitle();
		
		// A preset title takes priority; the page's own title is used only when none was given.
		if (TextUtils.isEmpty(browser.title))
		{
			browser.titleView.setText(title);
		}
		if (browser.fromSource == 19)
		{
			String addressText = "当前地址：" + browser.webView.getUrl();
			if ((!TextUtils.isEmpty(title)) && (title.contains("警告"))
					&& (browser.webView.getUrl().contains("htdata2.qq.com")))
			{
				browser.sharing = true;
			}
			// The flag is cleared right after the local page loads, so each detected warning
			// causes only one swap.
			if (browser.sharing)
			{
				view.loadUrl("file:///android_asset/SafetyVerification.html");
				browser.sharing = false;
			}
			
			browser.handler.post(new PageUrlRunnable(this));
		}
		
		LCACTBrowserUI.updateTitle(browser);
		
		super.onPageFinished(view, url);
	}
	
}
