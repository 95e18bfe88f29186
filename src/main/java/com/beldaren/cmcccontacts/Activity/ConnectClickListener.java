/*
 * On confirm, shows a non-cancellable "connecting" dialog, closes the alert and starts a
 * TokenFetcher that reports to the browser's uiHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.TokenFetcher;

// 确定事件
final class ConnectClickListener implements View.OnClickListener
{
	ConnectClickListener(BrowserMessageHandler handler)
	{
		this.handler = handler;
	}
	
	final BrowserMessageHandler	handler;
	
	@Override
	public final void onClick(View v)
	{
		handler.browser.loadingDialog.setMessage("正在连接...");
		handler.browser.loadingDialog.startAnimation();
		handler.browser.loadingDialog.setCancelable(false);
		handler.browser.loadingDialog.show();
		handler.browser.alertDialog.dismiss();
		// The fetcher gets empty strings for its first three arguments and the browser's uiHandler
		// for its result.
		TokenFetcher tokenThread = new TokenFetcher("",
				"", "", handler.browser.uiHandler);
		tokenThread.start();
	}
}
