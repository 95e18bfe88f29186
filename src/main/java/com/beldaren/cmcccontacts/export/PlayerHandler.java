/*
 * Applies ProgressTask's messages to the UI on the looper of the thread that created this handler.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;

final class PlayerHandler extends Handler {
	final VoicePlayer owner;
	PlayerHandler(VoicePlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Updates are skipped once playback stops, so a late message cannot overwrite the
			// total length that stop shows.
			if (owner.playing) {
				owner.timeView.setText(VoicePlayer.elapsedSeconds + "″");
			}
			break;
		case 2:
			Toast.makeText(LCApplication.appContext, "播放语音时出现错误，请重试！", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
