/*
 * Click listener on a picture message that starts LCPhotoViewerUI from the helper's context.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCPhotoViewerUI;
import com.beldaren.cmcccontacts.Bean.MessageBase;

/**
 * Opens the photo viewer for the picture of a public account message.
 */
final class ImageClickListener implements View.OnClickListener {
	final MessageItemHelper adapter;
	private final MessageBase message;

	ImageClickListener(MessageItemHelper adapter, MessageBase message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, LCPhotoViewerUI.class);
		// Only the file name travels, under img_name, so the viewer must locate the picture by
		// that name alone.
		intent.putExtra("img_name", message.getFileName());
		adapter.context.startActivity(intent);
	}
}
