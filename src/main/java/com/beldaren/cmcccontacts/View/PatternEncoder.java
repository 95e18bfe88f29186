/*
 * The first constructor call sets keyFile, sets keyExists from that file's length and starts a
 * PatternFileObserver on the folder; later calls change nothing. encode needs no instance and is
 * also what LockPatternView uses to save its state.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Turns a drawn pattern into the string that is saved and compared, and keeps keyExists in step
 * with the gesture key file in the app's files folder.
 */
public class PatternEncoder {
	static File keyFile;
	static final AtomicBoolean keyExists = new AtomicBoolean(false);
	// Held here: a FileObserver that is collected stops watching.
	private static FileObserver observer;

	public PatternEncoder(Context context) {
		if (keyFile == null) {
			String folder = context.getFilesDir().getAbsolutePath();
			keyFile = new File(folder, "gesture.key");
			// A missing file has length 0, so it counts as no key, and so does an empty one.
			keyExists.set(keyFile.length() > 0L);
			observer = new PatternFileObserver(folder);
			observer.startWatching();
		}
	}

	/**
	 * One digit per cell in drawing order, the grid numbered row by row from 0: down the left
	 * column and along the bottom row gives "03678".
	 */
	public static String encode(List pattern) {
		// Null and empty lists both give the empty string.
		if (pattern == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(pattern.size());
		for (int i = 0; i < pattern.size(); i++) {
			PatternCell cell = (PatternCell) pattern.get(i);
			// Cell (1, 2) becomes '0' + 5, the character '5'.
			result.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
		}
		return result.toString();
	}
}
