/*
 * Click handler that closes the whole FriendMainUI activity, reached through the
 * PublishStatusReceiver passed to it.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final PublishStatusReceiver receiver;

	FinishClickListener(PublishStatusReceiver owner) {
		receiver = owner;
	}

	@Override
	public final void onClick(View view) {
		receiver.owner.finish();
	}
}
