/*
 * Drives a one-at-a-time SMS send loop on the handler's thread. SendTaskRunnable posts 0 after
 * filling pendingQueue. Each 1 moves one recipient into sentList and sends it. The send-status
 * broadcast posts 2, which marks that recipient sent, saves the list and posts the next 1.
 * sentList never holds more than the one recipient awaiting its result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.SendRecipient;

import java.util.ArrayList;
import java.util.List;

final class SendProgressHandler extends Handler {
	final SmsSendProgressController owner;
	/**
	 * Only case 1 checks paused, so a send already in flight still completes through case 2. The 1
	 * that case 2 then posts is dropped until code 4 arrives.
	 */
	private boolean paused = false;

	SendProgressHandler(SmsSendProgressController controller) {
		owner = controller;
	}

	// 0: queue filled, 1: send next, 2: last message sent, 3: pause, 4: resume
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			int total = msg.arg1;
			int pendingNum = msg.arg2;
			// Example: 10 recipients with 4 pending give sentNum 6, a bar at 4 of 10, and the text
			// 60%. total must be non-zero.
			int sentNum = total - pendingNum;
			owner.progressBar.setMax(msg.arg1);
			owner.progressBar.setProgress(total - sentNum);
			owner.progressText.setText((sentNum * 100) / total + "%");
			Message msg1 = new Message();
			msg1.what = 1;
			owner.handler.sendMessage(msg1);
			break;
		case 1:
			if (!paused) {
				// A recipient is taken only when none is awaiting its status broadcast. A 1 that
				// arrives in the meantime only refreshes the progress below.
				if(owner.pendingQueue.size() > 0 && owner.sentList.size() <= 0){
					SendRecipient sendRcp = (SendRecipient) owner.pendingQueue
							.poll();
					owner.sentList.add(sendRcp);
					if (((SendRecipient) owner.sentList.get(0)).getStatus()
							.equals("false")) {
						LCSuperSmsListUI.sendSms(owner.activity,
								(SendRecipient) owner.sentList.get(0),
								owner.activity.smsBody, owner.handler);  
					}	
				}else if(owner.sentList.size() <= 0){
					// The label names the first two recipients, or the only one.
					owner.activity.pendingText = ((SendRecipient) owner.recipients.get(0)).getName()+(owner.recipients.size() > 1 ? ","+((SendRecipient) owner.recipients.get(1)).getName()+"等" : "");
					// Reaching this branch means the queue is empty and nothing is in flight, so
					// the batch is done and the saved send list is replaced with an empty one.
					List content = new ArrayList();
					LCSuperSmsListUI.saveSendList(owner.activity, content);
					if(owner.activity.loadFinishedPersons() != null && owner.activity.loadFinishedPersons().size() > 0 ){
						List<String> addList = owner.activity.loadFinishedPersons();
						addList.add(owner.activity.pendingText);
						LCSuperSmsListUI.saveFinishedPersons(owner.activity, addList);
					}else{
						List<String> addList = new ArrayList<String>();
						addList.add(owner.activity.pendingText);
						LCSuperSmsListUI.saveFinishedPersons(owner.activity, addList);
					}
					owner.progressText.setText(((SendRecipient) owner.recipients.get(0)).getName()+(owner.recipients.size() > 1 ? ","+((SendRecipient) owner.recipients.get(1)).getName()+"等" : "") + "\t"+
							((owner.recipients.size() - owner.pendingQueue.size()) * 100)	/ owner.recipients.size() + "%");
					owner.progressBar.setMax(owner.recipients.size());			
					owner.progressBar.setProgress(owner.recipients.size()- owner.pendingQueue.size());
					// This 1 goes to the activity's sentHandler, not to this handler, so the send
					// loop posts nothing further.
					Message msg2 = new Message();
					msg2.what = 1;
					owner.activity.sentHandler.sendMessage(msg2);
				}
				// Runs after both branches. For example, recipients A to E with 2 still queued
				// show A,B等, a tab and 60%, with the bar at 3 of 5.
				owner.progressText.setText(((SendRecipient) owner.recipients.get(0)).getName()+(owner.recipients.size() > 1 ? ","+((SendRecipient) owner.recipients.get(1)).getName()+"等" : "") + "\t"+
						((owner.recipients.size() - owner.pendingQueue.size()) * 100)	/ owner.recipients.size() + "%");
				owner.progressBar.setMax(owner.recipients.size());			
				owner.progressBar.setProgress(owner.recipients.size()- owner.pendingQueue.size());
			}
			break;
		case 2:
			// Marks every recipient with the confirmed number as done, sent or failed, and saves the
			// list, so a restart skips them.
			if (owner.sentList.size() > 0) {
				for (int i = 0; i < owner.recipients.size(); i++) {
					if (((SendRecipient) owner.recipients.get(i))
							.getNumber().equals(
									((SendRecipient) owner.sentList.get(0))
											.getNumber())) {
						((SendRecipient) owner.recipients.get(i))
								.setStatus("true");
					}
				}
				LCSuperSmsListUI.saveSendList(owner.activity, owner.recipients);
				owner.sentList.remove(0);
			}
			Message msg2 = new Message();
			msg2.what = 1;
			owner.handler.sendMessage(msg2);
			break;
		case 3:
			paused = true;
			break;
		case 4:
			paused = false;
			// Resume posts a 1 because each 1 received while paused was dropped, not deferred.
			Message msg3 = new Message();
			msg3.what = 1;
			owner.handler.sendMessage(msg3);
			break;
		}

	}
}
