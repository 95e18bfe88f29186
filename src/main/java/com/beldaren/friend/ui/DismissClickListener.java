/*
 * Click handler that closes the owner screen's confirm dialog, reached through the
 * PublishStatusReceiver that built it.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener{
	final PublishStatusReceiver receiver;

	DismissClickListener(PublishStatusReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public final void onClick(View view) {
		receiver.owner.confirmDialog.dismiss();
	}
}
