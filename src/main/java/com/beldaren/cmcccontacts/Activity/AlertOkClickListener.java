/*
 * Closes the browser's alert dialog when its confirm button is pressed, reaching the browser
 * through the handler that built the dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

// 确定
final class AlertOkClickListener implements View.OnClickListener
{
	
	AlertOkClickListener(BrowserMessageHandler handler)
	{
		this.handler = handler;
	}
	
	final BrowserMessageHandler	handler;
	
	@Override
	public final void onClick(View v)
	{
		handler.browser.alertDialog.dismiss();
	}
}
