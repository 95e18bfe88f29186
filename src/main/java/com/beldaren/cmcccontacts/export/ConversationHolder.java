/*
 * Returns the conversation list by reading it through the settings DAO of the shared database. The
 * constructor only stores the context in a static field, and getConversations needs no instance.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;

import com.beldaren.cmcccontacts.App.DbManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会话列表
 * */
public final class ConversationHolder implements Serializable {
	private static Context context;

	public ConversationHolder(Context cxt) {
		context = cxt;
	}

	public static ArrayList getConversations() {
		return DbManager.getDatabase().getSettingsDao().getConversations();
	}

}
