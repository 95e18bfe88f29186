/*
 * Builds the conversation list on a worker thread and sends it to owner.uiHandler as message 14,
 * inside an acquire/release of owner.loadLock. Stored conversations come first, each tagged with
 * its phone number and marked selected when the database reports it as top. The built session list
 * and the group sessions follow. Each stored conversation's unread count is added to the static
 * LCCommunicationUI.unreadTotal.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.export.MessageConverter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 消息列表数据加载处理
 */
final class ContactListLoader implements Runnable {
	ContactListLoader(
			LCCommunicationUI instance) {
		owner = instance;
	}

	@Override
	public final void run() {
		try {
			owner.loadLock.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = owner.uiHandler.obtainMessage();
		LinkedList<MessageUiItem> uiMessageList = new LinkedList<MessageUiItem>();
		
		ArrayList<ShortMessage> messages = DbManager.getAllItems();
		for (int index = 0, size = messages.size(); index < size; index++) {
			LCCommunicationUI.unreadTotal += messages.get(index)
					.getUnreadCount();
			
			MessageUiItem message = MessageConverter.toChatMessage(messages
					.get(index));
			message.setTag(message.getPhoneNum());
			
			message.setSelected(DbManager.getDatabase().isTop(message.getPhoneNum()));
			
			uiMessageList.add(message);
		}
		uiMessageList.addAll(LCCommunicationUI.buildSessionList());
		uiMessageList.addAll(LCCommunicationUI.loadGroupSessions());
		msg.what = 14;
		msg.obj = uiMessageList;
		owner.uiHandler.sendMessage(msg);
		owner.loadLock.release();
	}
	final LCCommunicationUI owner;
}
