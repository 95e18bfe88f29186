/*
 * Click handler that opens the SMS page activity for the clicked message, passing its message id
 * under the extra mMsgId so that page knows which message to show.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.SmsPage;

final class MessageItemClickListener implements View.OnClickListener {
	final MessageListItem item;

	MessageItemClickListener(MessageListItem mli) {
		item = mli;
	}

	public void onClick(View v) {
		String addressinfo = " mMessageItem.mAddress = " + item.message.address;
		String msgIdinfo = " mMessageItem.mMsgId = " + item.message.msgId;
		Intent mmsPage = new Intent();
		mmsPage.putExtra("mMsgId", item.message.msgId);
		mmsPage.setClass(item.getContext(), SmsPage.class);
		item.getContext().startActivity(mmsPage);
	}
}
