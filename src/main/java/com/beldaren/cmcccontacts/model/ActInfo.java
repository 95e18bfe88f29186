/*
 * Read state goes one way only: markRead sets it, and nothing here clears it.
 */
package com.beldaren.cmcccontacts.model;

/**
 * An activity entry of the activity list, with its read mark (ContactInfo is one).
 */
public interface ActInfo {
	String getId();

	boolean isRead();

	void markRead();
}
