/*
 * Opens a shared link from a person-feed post in LCBrowserUI, passing the URL under the "_url"
 * extra so the browser screen can load it.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCBrowserUI;

final class OpenUrlClickListener implements View.OnClickListener {
	final FriendPersonAdapter owner;

	private final String url;

	OpenUrlClickListener(FriendPersonAdapter owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(owner.owner.context, LCBrowserUI.class);
		i.putExtra("_url", url);
		owner.owner.context.startActivity(i);
	}
}
