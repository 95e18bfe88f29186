/*
 * Click listener for a voice row; it holds the row's views and the message until the click.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.MessageBase;

/**
 * Click on a voice message of a public account: plays the record, downloading it first when it is
 * not on the card yet.
 */
final class DensityUtils implements View.OnClickListener {
	final MessageItemHelper adapter;
	private final String path;
	private final MessageBase message;
	private final View playingTag;
	private final TextView timeText;
	private final View loadingView;

	DensityUtils(MessageItemHelper adapter, String path, MessageBase message, View playingTag, TextView timeText,
			View loadingView) {
		this.adapter = adapter;
		this.path = path;
		this.message = message;
		this.playingTag = playingTag;
		this.timeText = timeText;
		this.loadingView = loadingView;
	}

	@Override
	public final void onClick(View view) {
		// Every click builds a fresh handler from createVoiceHandler with this row's views, the
		// message's voice length and the path, then hands it, the path and the file name to
		// downloadVoiceIfMissing.
		MessageItemHelper.downloadVoiceIfMissing(adapter, path, MessageItemHelper.createVoiceHandler(adapter, message,
				playingTag, timeText, message.getVoiceLength(), path, loadingView), message.getFileName());
	}
}
