/*
 * Cancel button listener that only dismisses the browser's alert dialog, without starting any
 * request.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

// 取消
final class CancelClickListener implements View.OnClickListener
{
	CancelClickListener(BrowserMessageHandler handler)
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
