/*
 * Cancel action of the colleague select dialog: it closes browser.dialog and sends no share
 * request.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

// 取消事件
final class DismissClickListener implements View.OnClickListener
{
	DismissClickListener(BrowserMessageHandler handler)
	{
		this.handler = handler;
	}
	
	final BrowserMessageHandler	handler;
	
	@Override
	public final void onClick(View v)
	{
		handler.browser.dialog.dismiss();
	}
}
