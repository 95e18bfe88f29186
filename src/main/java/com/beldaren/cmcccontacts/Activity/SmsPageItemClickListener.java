/*
 * Opens a tapped media item according to the kind stored in its path field. "audio" is played in
 * place, and "image" opens ImageSee with the item's id.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;

import com.beldaren.cmcccontacts.Adapter.MediaItem;

final class SmsPageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SmsPage page;

	SmsPageItemClickListener(SmsPage smspage) {
		super();
		page = smspage;
	}

	public final void onItemClick(android.widget.AdapterView adapterview,
			android.view.View view, int i, long l) {
		if ("audio".equals(((MediaItem) page.items.get(i)).getPath())) {
			page.playAudio(((MediaItem) page.items.get(i)).getId());
		} else if ("image".equals(((MediaItem) page.items.get(i)).getPath())) {
			Intent intent = new Intent();
			intent.putExtra("id", ((MediaItem) page.items.get(i)).getId());
			intent.setClass(page, ImageSee.class);
			page.startActivity(intent);
		}
	}
}
