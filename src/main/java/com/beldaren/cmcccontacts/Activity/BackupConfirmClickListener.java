/*
 * Starts the backup contacts screen from the receiver's mainUi activity when clicked. mainUi is
 * read at click time, not at construction, so it must be set by then.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class BackupConfirmClickListener implements View.OnClickListener {
	
	final UnreadReceiver receiver;
	
	BackupConfirmClickListener(UnreadReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(receiver.mainUi, LCBackupContactsActivity.class);
	    receiver.mainUi.startActivity(intent);
	}
}
