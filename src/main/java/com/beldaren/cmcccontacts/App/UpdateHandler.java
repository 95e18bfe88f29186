/*
 * Shows the owner's progress dialog on message 1 and dismisses it on message 2, but only when the
 * owner has showProgress set. The isShowing checks make repeated messages harmless.
 */
package com.beldaren.cmcccontacts.App;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {

	final UpdateChecker owner;

	UpdateHandler(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(owner.showProgress) {
			switch(msg.what)
			{
			case 1:
				if(owner.progressDialog != null && !owner.progressDialog.isShowing()) 
					owner.progressDialog.show();
				break;
			case 2:
				if(owner.progressDialog != null && owner.progressDialog.isShowing()) 
					owner.progressDialog.dismiss();
				break;
			}
		}
	}
}
