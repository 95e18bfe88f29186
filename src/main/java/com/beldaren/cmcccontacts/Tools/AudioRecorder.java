/*
 * Records microphone audio as AMR narrowband into one file. start creates and starts a
 * MediaRecorder, getAmplitude reads its peak level while it runs, and stop releases it. The
 * recorder field is the only state, and null means not recording.
 */
package com.beldaren.cmcccontacts.Tools;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音（AMR格式）到指定文件
 */
public final class AudioRecorder {
	private final String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		// Missing parent folders are created first so the output file can be opened; a path with
		// no parent skips this step.
		File dir = new File(path).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs the source, format, encoder and output file set in this order before
		// prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	public void stop() throws IOException {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop() fails when nothing was recorded yet, e.g. on a very short press.
				e.printStackTrace();
			} finally {
				// Release runs even when stop failed, and clearing the field turns a second stop
				// into a no-op.
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 上次调用以来的最大振幅，未录音时为0
	 */
	public double getAmplitude() {
		if (recorder != null) {
			return recorder.getMaxAmplitude();
		}
		return 0;
	}
}
