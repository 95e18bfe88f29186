/*
 * A read-only view over one ContactsBootstrap. Each getter reads the wrapped conversation's field
 * when it is called, so a later change to that object shows on the next bind.
 */
package com.beldaren.cmcccontacts.contact;

import com.beldaren.cmcccontacts.Tools.DateFormatter;

/**
 * What one row of the conversation list shows.
 */
public final class ConversationItemModel {

	private final ContactsBootstrap conversation;

	/**
	 * The object is held by reference and not checked, so a null conversation fails at the first
	 * getter.
	 */
	public ConversationItemModel(ContactsBootstrap conversation) {
		this.conversation = conversation;
	}

	public final ContactsBootstrap bootstrap() {
		return conversation;
	}

	public final String getAddress() {
		return conversation.address;
	}

	public final boolean hasError() {
		return conversation.hasError;
	}

	public final boolean hasAttachment() {
		return conversation.hasAttachment;
	}

	public final CharSequence getDateText() {
		// Worked out from conversation.date through DateFormatter on every call, never cached.
		return DateFormatter.formatRelativeTime(conversation.date);
	}

	public final int getSmsCount() {
		return conversation.messageCount;
	}

	public final String getLatestSms() {
		return conversation.snippet;
	}
}
