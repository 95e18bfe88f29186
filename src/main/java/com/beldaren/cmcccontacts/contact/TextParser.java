/*
 * A process-wide singleton. init stores the Context and must run before getInstance, which returns
 * null until then. parse hands each text, with that Context, to ChatTextUtils.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.Context;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

/**
 * Turns the emoji keywords of a message body, such as "[微笑]", into images.
 */
public final class TextParser {

	private static TextParser instance;

	private final Context context;

	private TextParser(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// A second init replaces the instance, but holders of the old one keep its Context.
		instance = new TextParser(context);
	}

	public static TextParser getInstance() {
		return instance;
	}

	public final CharSequence parse(String text) {
		return ChatTextUtils.buildEmojiText(context, text);
	}
}
