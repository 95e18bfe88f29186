/*
 * Plays one recorded voice file at a time through a shared instance and keeps its play button and
 * timer text in step. Callers chain setPath, setTotalSeconds, setPosition and bind, then call
 * play, which toggles. If not playing, it starts a MediaPlayer, a ProgressTask thread feeding
 * PlayerHandler and a PlaybackCompletionListener; if playing, it stops. elapsedSeconds and
 * totalSeconds are static and shared with those helpers. bind must come before play and stop,
 * which use its views.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class VoicePlayer {
	private static VoicePlayer instance;
	private String tag = "";
	boolean playing = false;
	private String path;
	MediaPlayer player;
	View playView;
	TextView timeView;
	AnimationDrawable animation;
	private final int MSG_PROGRESS = 0x1;
	private final int MSG_ERROR = 0x2;
	int position = -1;
	static int elapsedSeconds;
	static int totalSeconds;
	/**
	 * Created with the instance and bound to the looper of the thread that first calls
	 * getInstance; because it updates views, that must be the UI thread.
	 */
	Handler handler = new PlayerHandler(this);
	

	public final VoicePlayer setPosition(int position) {
		this.position = position;
		return this;
	}

	public static VoicePlayer getInstance() {
		if (instance == null) {
			instance = new VoicePlayer();
		}
		return instance;
	}
	
	public final VoicePlayer setTotalSeconds(int seconds) {
		totalSeconds = seconds;
		return this;
	}
	
	public final VoicePlayer setPath(String path) {
		this.path = path;
		return this;
	}
	
	public final VoicePlayer bind(View btnPlay, TextView timeView) {
		playView = btnPlay;
		this.timeView = timeView;
		animation = (AnimationDrawable) btnPlay.getBackground();
		return this;
	}

	public final VoicePlayer setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public final String getTag() {
		return this.tag;
	}

	public final boolean isPlaying() {
		return this.playing;
	}
	
	public final void play() {
		if (!this.playing) {
			if (this.player != null) {
				this.player.release();
			}
			this.player = new MediaPlayer();
			try {
				File file = new File(this.path);
				FileInputStream fis = new FileInputStream(file);
				this.player.setDataSource(fis.getFD());
				player.prepare();
				player.start();
				// The progress thread starts only after start, so its isPlaying loop sees playback
				// running.
				new Thread(new ProgressTask(this)).start();
				playing = true;
				// Re-read because stop and completion replace the background with a new drawable.
				animation = (AnimationDrawable) playView.getBackground();
				animation.start();
				Intent intent = new Intent("com.beldaren.cmcccontacts.action.show_voice_flag_panel");
				LCApplication.appContext.sendBroadcast(intent);
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
				fis.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			stop();
		}
	}
	
	public final void stop() {
		playing = false;
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		animation.stop();
		playView.setBackgroundResource(R.anim.audio_playing_anim);
		elapsedSeconds = 0;
		timeView.setText(totalSeconds + "″");
		Intent intent = new Intent("com.beldaren.cmcccontacts.action.hide_voice_flag_panel");
		LCApplication.appContext.sendBroadcast(intent);
	}
	
	/**
	 * Also clears the path and the timer view, so setPath and bind are needed again before the
	 * next play.
	 */
	public final void release() {
		if (player != null) {
			stop();
			player.release();
		}
		animation = null;
		timeView = null;
		path = "";
		tag = "";
		playing = false;
		player = null;
		elapsedSeconds = 0;
		totalSeconds = 0;
		
	}
}
