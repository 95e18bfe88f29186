/*
 * Static holder for the app's open per-user contacts database and a ConversationHolder. init must
 * run before the other methods: it builds the holder, initialises Settings and opens a database
 * named after the UserName setting. For example, user "user1" gets "user1.db", and an empty
 * setting gives "default.db". setDatabase and getDatabase are synchronized, so a swap such as
 * SwitchDatabaseReceiver's is seen as a whole.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.beldaren.cmcccontacts.export.ContactsDatabaseHelper;
import com.beldaren.cmcccontacts.export.ConversationHolder;

import java.util.ArrayList;

public final class DbManager {
	
	private static ConversationHolder dbHelper;

	private static ContactsDatabaseHelper currentDatabase;


	
	private static SparseArray cache = new SparseArray();
	private static boolean enabled = true;
	private static String statusMessage = "";
	private static String errorMessage = "";

	public static void init(Context context) {
		dbHelper = new ConversationHolder(context);
		Settings.init(context);
		String str1 = Settings.getSetting("UserName");
		str1 = TextUtils.isEmpty(str1) ? "default.db" : str1 + ".db";
		ContactsDatabaseHelper contactsDatabaseHelper = new ContactsDatabaseHelper(
				context, str1);
		setDatabase(contactsDatabaseHelper);
	}


	/**
	 * Returns null until init has created dbHelper.
	 */
	public static ArrayList getAllItems() {
		ArrayList conversation_list = null;
		if (dbHelper != null)
			conversation_list = ConversationHolder.getConversations();
		return conversation_list;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static String getStatusMessage() {
		return statusMessage;
	}

	public static String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Opens the helper it installs but does not close the previous one, so callers must close that
	 * themselves first.
	 */
	public synchronized static void setDatabase(
			ContactsDatabaseHelper contactsDatabaseHelper) {
		currentDatabase = contactsDatabaseHelper;
		contactsDatabaseHelper.open();
	}

	public synchronized static ContactsDatabaseHelper getDatabase() {
		return currentDatabase;
	}
}
