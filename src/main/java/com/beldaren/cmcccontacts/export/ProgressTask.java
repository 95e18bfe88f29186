/*
 * Runs on its own thread. While the player is playing, it keeps converting the player position to
 * whole seconds (2500 ms gives 2) and posts message 1. With no player, it releases and posts
 * message 2.
 */
package com.beldaren.cmcccontacts.export;

final class ProgressTask implements Runnable {
	final VoicePlayer owner;
	ProgressTask(VoicePlayer owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		VoicePlayer.elapsedSeconds = 0;
		if (this.owner.player != null) {
			while (this.owner.player != null && this.owner.player.isPlaying()) {  
				VoicePlayer.elapsedSeconds = this.owner.player.getCurrentPosition() / 1000;
				owner.handler.sendEmptyMessage(1);
			}  
		} else {
			owner.release();
			owner.handler.sendEmptyMessage(2);
		}
	}
}
