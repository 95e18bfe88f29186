/*
 * Shares a plain-text invitation through the system chooser, using a fixed subject and message
 * text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ShareClickListener3 implements View.OnClickListener {
	final MoreFragment fragment;
	
	ShareClickListener3(MoreFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享移动集团号簿");
		intent.putExtra(android.content.Intent.EXTRA_TEXT,
				"我才装了移动集团号簿，大家的号码都在里面了，还支持V网短号来电提醒，联系更方便，你也下个玩玩吧：\n http://www.groupdirectory.example/");
		// Wrapping the intent in createChooser shows the app picker on every tap, even when the
		// user has set a default share target.
		fragment.startActivity(Intent.createChooser(intent, "分享移动集团号簿"));
	}
}
