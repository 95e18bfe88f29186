/*
 * Resets the shared VoicePlayer when playback reaches its end. The timer text shows the total
 * length again, the animation stops, and a hide broadcast carrying the item position under "poi"
 * is sent.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Intent;
import android.media.MediaPlayer;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer owner;
	PlaybackCompletionListener(VoicePlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.owner.player.stop();
		this.owner.playing = false;
		VoicePlayer.elapsedSeconds = 0;
		this.owner.timeView.setText(VoicePlayer.totalSeconds + "″");
		this.owner.animation.stop();
		Intent intent = new Intent("com.beldaren.cmcccontacts.action.hide_voice_flag_panel");
		intent.putExtra("poi", this.owner.position);
		LCApplication.appContext.sendBroadcast(intent);
		// Setting the resource installs a fresh drawable, which play reads again before animating.
		this.owner.playView.setBackgroundResource(R.anim.audio_playing_anim);
	}
}
