/*
 * The static map stays null until init runs, so init must come before any read or fill.
 */
package com.beldaren.cmcccontacts.contact;

import java.util.HashMap;

/**
 * The conversations loaded so far, by thread id. Shared by the list, the message screen and the
 * start-up load, which lock it while they read or fill it.
 */
public final class ContactsState {

	static HashMap<Long, ContactsBootstrap> threads;

	/**
	 * Each call swaps in a new empty map, so every conversation loaded before it is dropped.
	 */
	public static void init() {
		threads = new HashMap<Long, ContactsBootstrap>();
	}
}
