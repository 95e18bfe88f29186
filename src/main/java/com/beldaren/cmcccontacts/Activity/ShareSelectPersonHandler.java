/*
 * Handler of the select-person screen that refreshes the selection display on message 1 and
 * ignores every other code.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class ShareSelectPersonHandler extends Handler
{
	ShareSelectPersonHandler(LCACTShareSelectPersonUI personUi)
	{
		this.personUi = personUi;
	}
	
	final LCACTShareSelectPersonUI personUi;

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1)
			personUi.refreshSelected();
	}
}
