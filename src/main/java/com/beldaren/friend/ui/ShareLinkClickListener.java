/*
 * Opens the in-app browser LCBrowserUI on a shared link, passing the URL captured when the row was
 * built under the "_url" extra.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCBrowserUI;

final class ShareLinkClickListener implements View.OnClickListener {
	private final String url;
	final FriendCircleAdapter2 adapter;

	ShareLinkClickListener(FriendCircleAdapter2 f, String s) {
		adapter = f;
		url = s;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.owner.context,
				LCBrowserUI.class);
		intent.putExtra("_url", url);
		adapter.owner.context.startActivity(intent);
	}
}
