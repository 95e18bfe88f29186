/*
 * Share button of the select dialog: it closes the dialog and sends message 1 to the browser's
 * uiHandler, which starts the share request.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

// 分享
final class ShareConfirmClickListener implements View.OnClickListener
{
	
	ShareConfirmClickListener(BrowserMessageHandler handler)
	{
		this.handler = handler;
	}
	
	final BrowserMessageHandler	handler;
	
	@Override
	public final void onClick(View v)
	{
		handler.browser.dialog.dismiss();
		handler.browser.uiHandler.sendEmptyMessage(1);
	}
}
