/*
 * Reads one page of stored messages for the chat's phone number and source type from the database,
 * then posts the list as the obj of a uiHandler message whose what keeps its default of 0.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.MessageBase;

import java.util.LinkedList;

/**
 * 从数据库读取消息
 */
final class MessageLoadTask implements Runnable {

	public final void run() {
		final LinkedList<MessageBase> msgList = DbManager.getDatabase().getSettingsDao().queryPage(LCSingleChatUI.phoneNumber, ui.sourceType);
		Message message = ui.uiHandler.obtainMessage();
		message.obj = msgList;
		ui.uiHandler.sendMessage(message);
	}

	final LCSingleChatUI ui;

	private MessageLoadTask(LCSingleChatUI lcsinglechat) {
		ui = lcsinglechat;
	}

	MessageLoadTask(LCSingleChatUI lcsinglechat, byte byte0) {
		this(lcsinglechat);
	}
}
