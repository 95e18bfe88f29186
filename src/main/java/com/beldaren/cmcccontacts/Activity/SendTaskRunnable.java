/*
 * Runs on the background thread started by SmsSendProgressController. It queues each entry whose
 * status is "false", then posts code 0 to the handler. arg1 is the full list size and arg2 the
 * number queued; for example, 10 entries with 6 unsent give arg1 10 and arg2 6.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.SendRecipient;

import java.util.List;

final class SendTaskRunnable implements Runnable {

	private final List recipients;

	final SmsSendProgressController owner;

	SendTaskRunnable(SmsSendProgressController controller, List paramList) {
		owner = controller;
		recipients = paramList;
	}

	@Override
	public final void run() {
		// queue every recipient that has not been sent to yet
		for(SendRecipient recipient : (List<SendRecipient>)recipients){
			String number = recipient.getNumber();
			String status = recipient.getStatus();
			if(((SendRecipient) recipient).getStatus().equals("false")){
				owner.pendingQueue.offer(recipient);
			}
		}
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = recipients.size();
		msg.arg2 = (owner.pendingQueue.size());
		owner.handler.sendMessage(msg);
	}
}
