/*
 * Handler holding one voice row's views and playback details until its download reports.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.MessageBase;

/**
 * Follows the voice download of a public account message: 0 shows the loading view, 1 hides it
 * and plays the record, 2 hides it and tells of the failure.
 */
final class VoiceDownloadHandler extends Handler {
	final MessageItemHelper adapter;
	private final View loadingView;
	private final MessageBase message;
	private final View playingTag;
	private final TextView timeText;
	/**
	 * Voice length, passed unchanged to toggleVoice.
	 */
	private final int duration;
	private final String path;

	VoiceDownloadHandler(MessageItemHelper adapter, View loadingView, MessageBase message, View playingTag,
			TextView timeText, int duration, String path) {
		this.adapter = adapter;
		this.loadingView = loadingView;
		this.message = message;
		this.playingTag = playingTag;
		this.timeText = timeText;
		this.duration = duration;
		this.path = path;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case 1:
			loadingView.setVisibility(View.GONE);
			// Playback starts only after a successful download, through the static toggleVoice
			// with this row's tag, time text, length and path.
			MessageItemHelper.toggleVoice(message, playingTag, timeText, duration, path);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			// The toast uses the helper's context and says the voice file failed to download.
			Toast.makeText(adapter.context, "下载语音文件出错", Toast.LENGTH_SHORT).show();
			break;
		// Other codes change nothing.
		default:
			break;
		}
	}
}
