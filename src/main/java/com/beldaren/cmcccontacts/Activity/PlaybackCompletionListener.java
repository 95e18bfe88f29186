/*
 * Rewinds the MediaPlayer to its start when playback completes, so the next start() plays from the
 * beginning.
 */
package com.beldaren.cmcccontacts.Activity;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final LCSweepUI activity;

	PlaybackCompletionListener(LCSweepUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
