/*
 * Keeps one object per SMS/MMS thread in ContactsState.threads, keyed by thread id and guarded by
 * synchronizing on that map. from() creates or refreshes an entry from a row of the conversations
 * query and, the first time only, resolves the first recipient's number through the
 * canonical-address provider and asks ContactCache for its contact; get() looks in the map first,
 * then queries that one thread. Static helpers start the list query and deletes on a caller's
 * AsyncQueryHandler, removing threads from the map before issuing the provider delete, and mark an
 * on-screen conversation read once its messages have loaded.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;

/**
 * One SMS/MMS conversation (thread) of the phone, with the contact of its number. Conversations
 * are kept in ContactsState, so the list and the message screen share one object per thread.
 */
public final class ContactsBootstrap {

	/**
	 * Appending a thread id to this gives that thread's messages, used by getUri and the deletes.
	 */
	static final Uri THREADS_URI = Uri.parse("content://mms-sms/conversations");
	private static final Uri LIST_URI = THREADS_URI.buildUpon()
			.appendQueryParameter("simple", "true").build();
	/**
	 * from() reads by position, so this order must stay: _id 0, date 1, message_count 2,
	 * recipient_ids 3, snippet 4, snippet_cs 5, error 6, has_attachment 7.
	 */
	private static final String[] COLUMNS = { "_id", "date", "message_count",
			"recipient_ids", "snippet", "snippet_cs", "error", "has_attachment" };

	// 会话列表查询、删除的token（见ConversationQueryHandler）
	private static final int LIST_TOKEN = 1701;
	/**
	 * One token for single and whole deletes, so the handler cannot tell them apart by token.
	 */
	private static final int DELETE_TOKEN = 1801;

	private final Context context;
	private final long threadId;

	/** 会话号码的联系人 */
	public ContactEntry contact;
	/** 会话的号码，及其联系人的加载监听 */
	public final Holder holder = new Holder();
	String address;
	long date;
	int messageCount;
	String snippet;
	boolean hasError;
	boolean hasAttachment;

	private boolean active;

	private ContactsBootstrap(Context context, long threadId) {
		// The application context, since the object lives in a static map longer than any screen.
		this.context = context.getApplicationContext();
		this.threadId = threadId;
	}

	/**
	 * Loads all conversations in the background, which also starts the contact lookups.
	 */
	public static void init(Context context) {
		new Thread(new CacheWarmupTask(context.getApplicationContext())).start();
	}

	/**
	 * Runs the provider queries, including one address lookup per new thread, on the calling
	 * thread.
	 */
	static void loadAll(Context context) {
		Cursor cursor = context.getContentResolver().query(LIST_URI, COLUMNS, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				from(context, cursor);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * The conversation of the thread; a thread the provider does not list yet gets an empty one.
	 */
	public static ContactsBootstrap get(Context context, long threadId) {
		// The lock covers only the lookup; the query below runs unlocked, and from() takes the
		// lock again, so racing callers still get the one mapped object.
		synchronized (ContactsState.threads) {
			ContactsBootstrap conversation = ContactsState.threads.get(threadId);
			if (conversation != null) {
				return conversation;
			}
		}
		Cursor cursor = context.getContentResolver().query(LIST_URI, COLUMNS, "_id=?",
				new String[] { String.valueOf(threadId) }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return from(context, cursor);
				}
			} finally {
				cursor.close();
			}
		}
		// This fallback is not put in the map, so a later get or from makes a different object.
		return new ContactsBootstrap(context, threadId);
	}

	/**
	 * The conversation of the cursor's row (COLUMNS of the list query), updated from the row.
	 */
	public static ContactsBootstrap from(Context context, Cursor cursor) {
		long threadId = cursor.getLong(0);
		synchronized (ContactsState.threads) {
			ContactsBootstrap conversation = ContactsState.threads.get(threadId);
			if (conversation == null) {
				conversation = new ContactsBootstrap(context, threadId);
				ContactsState.threads.put(threadId, conversation);
			}
			conversation.date = cursor.getLong(1);
			conversation.messageCount = cursor.getInt(2);
			String text = cursor.getString(4);
			int charset = cursor.getInt(5);
			// snippet_cs 0 means plain text; otherwise StringBytes.toBytes gives the bytes that
			// AddressDecoder decodes with that charset.
			conversation.snippet = text == null || charset == 0 ? text
					: new AddressDecoder(charset, StringBytes.toBytes(text)).getString();
			conversation.hasError = cursor.getInt(6) != 0;
			conversation.hasAttachment = cursor.getInt(7) != 0;
			// The address and contact are set once per object; later rows refresh only the counts,
			// date and snippet.
			if (conversation.address == null) {
				conversation.address = conversation.findAddress(cursor.getString(3));
				conversation.holder.number = conversation.address;
				conversation.contact = ContactCache.getInstance().getContact(conversation.context,
						conversation.address);
			}
			return conversation;
		}
	}

	/**
	 * Inner class, so setListener reaches the conversation's contact; with no contact it does
	 * nothing.
	 */
	public final class Holder {
		public String number;

		public void setListener(ContactLoadListener listener) {
			if (contact != null) {
				contact.setListener(listener);
			}
		}
	}

	// 会话的第一个收件人的号码
	private String findAddress(String recipientIds) {
		String address = "";
		if (recipientIds == null || recipientIds.trim().length() == 0) {
			return address;
		}
		// recipient_ids is space-separated and only the first is used, e.g. "12 15" gives 12; a
		// blank value returns the empty string.
		String first = recipientIds.trim().split(" ")[0];
		Cursor cursor = context.getContentResolver().query(
				Uri.parse("content://mms-sms/canonical-address/" + first), null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					address = cursor.getString(cursor.getColumnIndex("address"));
				}
			} finally {
				cursor.close();
			}
		}
		return address;
	}

	public final long getThreadId() {
		return threadId;
	}

	/**
	 * The messages of this conversation, SMS and MMS together.
	 */
	public final Uri getUri() {
		return ContentUris.withAppendedId(THREADS_URI, threadId);
	}

	/**
	 * Set while the conversation is on screen.
	 */
	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * When the messages of a conversation on screen have loaded, its unread messages are marked
	 * read.
	 */
	public final void setLoading(boolean loading) {
		// Acts only when loading has finished and the conversation is on screen.
		if (loading || !active) {
			return;
		}
		BackgroundExecutor.execute(new Runnable() {
			public void run() {
				ContentValues values = new ContentValues();
				values.put("read", 1);
				// Every read=0 message of the thread becomes read, off the calling thread.
				context.getContentResolver().update(getUri(), values, "read=0", null);
			}
		});
	}

	public static void startConversationQuery(AsyncQueryHandler handler) {
		// Cancelling first drops an earlier list query that has not started, so an older result
		// does not follow a newer one.
		handler.cancelOperation(LIST_TOKEN);
		handler.startQuery(LIST_TOKEN, null, LIST_URI, COLUMNS, null, null, "date DESC");
	}

	/**
	 * Starts the contacts service, which syncs the contacts and call log, unless it runs.
	 */
	public static void startSyncService(Context context) {
		// The static flag is set before starting, so repeated calls start the service only once
		// while it is set.
		if (!ContactsService.serviceRunning) {
			ContactsService.serviceRunning = true;
			context.startService(new Intent(null, null, context, ContactsService.class));
		}
	}

	public static void showDeleteError(Context context) {
		Toast.makeText(context, "删除会话失败，请重试！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Deletes the conversation's messages, unless the delete was cancelled first.
	 */
	public static void deleteConversation(AsyncQueryHandler handler, boolean cancelled, long threadId) {
		if (cancelled) {
			return;
		}
		synchronized (ContactsState.threads) {
			// Dropped from the map before the provider delete is issued.
			ContactsState.threads.remove(threadId);
		}
		handler.startDelete(DELETE_TOKEN, null, ContentUris.withAppendedId(THREADS_URI, threadId), null, null);
	}

	public static void deleteAllConversations(AsyncQueryHandler handler, boolean cancelled) {
		if (cancelled) {
			return;
		}
		synchronized (ContactsState.threads) {
			ContactsState.threads.clear();
		}
		handler.startDelete(DELETE_TOKEN, null, THREADS_URI, null, null);
	}
}
