/*
 * Caches one menu row's TextView for PublicMenuAdapter's recycled rows.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class PublicMenuViewHolder{
	TextView textView;
	final LCPublicContentActivity activity;
	
	PublicMenuViewHolder(LCPublicContentActivity activity)
	{
		this.activity = activity;
	}
}
