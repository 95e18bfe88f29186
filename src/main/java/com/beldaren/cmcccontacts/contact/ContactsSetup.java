/*
 * Start-up hook: init ignores its Context and only forces ContactCache's single instance into
 * being, discarding the reference it gets back.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.Context;

/**
 * Makes the contact cache on the main thread at start-up, before any background lookup can ask
 * for it: ContactCache.getInstance() may only be called first from one thread.
 */
public final class ContactsSetup {

	public static void init(Context context) {
		ContactCache.getInstance();
	}
}
