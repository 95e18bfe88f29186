/*
 * Opens the in-app LCBrowserUI on a shared post's link, passed as the _url extra, when the share
 * block is tapped. No network check is made.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCBrowserUI;

final class LinkClickListener implements View.OnClickListener {

	final FriendCircleAdapter adapter;
	private final String sharelinkcontent;

	LinkClickListener(FriendCircleAdapter adapter, String sharelinkcontent) {
		this.adapter = adapter;
		this.sharelinkcontent = sharelinkcontent;
	}

	@Override
	public final void onClick(View v) {
		Intent shareIntent = new Intent(adapter.mainUi.context, LCBrowserUI.class);
		shareIntent.putExtra("_url", sharelinkcontent);
		adapter.mainUi.context.startActivity(shareIntent);
	}
}
