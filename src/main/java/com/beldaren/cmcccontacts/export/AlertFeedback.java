/*
 * Plays a preloaded notification sound and a short vibration through one shared, lazily built
 * instance. The constructor loads the raw sound into a SoundPool and stores its pool id in a map,
 * which playSound reads later. The constructor also fetches the vibrator service once for vibrate.
 * The context passed to the first getInstance call is kept for the life of the instance.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.beldaren.cmcccontacts.R;

import java.util.HashMap;

public final class AlertFeedback {
	private Context context;
	private SoundPool soundPool;
	private HashMap soundIds;
	private Vibrator vibrator;
	private static AlertFeedback instance = null;
	private static final int SOUND_COMING_MESSAGE = 1;

	public static AlertFeedback getInstance(Context cxt) {
		if (instance == null) {
			instance = new AlertFeedback(cxt);
		}
		return instance;
	}

	private AlertFeedback(Context cxt) {
		this.context = cxt;
		// At most 4 streams at once; stream type 3 is STREAM_MUSIC, the same stream whose volume
		// playSound reads.
		soundPool = new SoundPool(4, 3, 100);
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(SOUND_COMING_MESSAGE, soundPool.load(this.context,
				R.raw.office, 1));
		vibrator = (Vibrator) this.context
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public final void playSound() {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float audioMaxVolumn = 0;
		float volumnCurrent = 0;
		float volumnRatio = 0;
		audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Plays at the user's current music volume, e.g. level 6 of a maximum 15 gives 0.4 on both
		// channels.
		volumnRatio = volumnCurrent / audioMaxVolumn;
		// Priority 1, loop 0 so the sound plays once, rate 1 for normal speed.
		soundPool.play(((Integer) soundIds.get(SOUND_COMING_MESSAGE))
				.intValue(), volumnRatio, volumnRatio, 1, 0, 1);
	}

	public final void vibrate() {
		// Waits 100 ms, vibrates 10 ms, pauses 10 ms, then vibrates 100 ms; repeat index -1 plays
		// the pattern once.
		long pattern[] = { 100, 10, 10, 100 };
		vibrator.vibrate(pattern, -1);
	}
}
