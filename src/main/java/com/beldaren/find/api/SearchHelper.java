/*
 * Keeps only the Context passed in; with no methods, creating one has no other effect.
 */
package com.beldaren.find.api;

import android.content.Context;

/**
 * Search helper of the business-hall screen: the screen creates one with itself and calls nothing
 * else on it.
 */
public class SearchHelper {
	final Context context;

	public SearchHelper(Context context) {
		this.context = context;
	}
}
