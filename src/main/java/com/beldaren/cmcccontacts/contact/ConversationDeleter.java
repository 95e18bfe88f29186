/*
 * Two static helpers with no shared state: delete runs the caller's task on the calling thread,
 * and extractUrls copies link targets out of spans.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.Context;
import android.text.style.URLSpan;

import java.util.ArrayList;

/**
 * Helpers for the message screens: deleting a conversation and listing the links of a message.
 */
public final class ConversationDeleter {

	/**
	 * Runs the delete task of the conversation. No read reports are sent for its unread MMS.
	 */
	public static void delete(Context context, long threadId, Runnable task) {
		task.run();
	}

	/**
	 * The list keeps the spans' order and any duplicates. An empty array gives an empty list, and
	 * a null array throws NullPointerException in the loop.
	 */
	public static ArrayList<String> extractUrls(URLSpan[] spans) {
		ArrayList<String> urls = new ArrayList<String>();
		for (URLSpan span : spans) {
			urls.add(span.getURL());
		}
		return urls;
	}
}
