/*
 * Opens a share card's link: a tap starts LCBrowserUI from the detail screen's context, passing
 * the URL captured when the row was built under the "_url" extra.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCBrowserUI;

final class OpenBrowserClickListener implements View.OnClickListener{
	private final String shareurl;
	final DetailListAdapter owner;
	
	OpenBrowserClickListener(DetailListAdapter p_owner, String p_shareurl){
		owner = p_owner;
		shareurl = p_shareurl;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.owner.context, LCBrowserUI.class);
		intent.putExtra("_url", shareurl);
		owner.owner.context.startActivity(intent);
	}

}
