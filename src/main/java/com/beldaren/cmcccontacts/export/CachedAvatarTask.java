/*
 * Background job that resolves a number to its bundled icon after waiting out a pause, caching the
 * icon under the number and reporting what 0 with the bitmap, or what 1 on a miss.
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Tools.AvatarCache;

final class CachedAvatarTask implements Runnable {
	final AvatarLoader owner;
	private final Handler handler;
	private final String number;

	CachedAvatarTask(AvatarLoader avatarLoader, Handler handler, String number) {
		this.owner = avatarLoader;
		this.handler = handler;
		this.number = number;
	}

	@Override
	public final void run() {
		Message message = null;
		synchronized (this.owner.lock) {
			// Waits once while paused; the flag is checked under the lock so a resume cannot slip
			// in between the check and the wait.
			if (!owner.resumed) {
				try {
					this.owner.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Work proceeds only if resumed is true after the wait; otherwise nothing is sent.
		if (owner.resumed && owner.started || owner.resumed) {
			Bitmap bitmap = null;
			message = handler.obtainMessage(0);
			Bitmap numberIcon = AvatarLoader.getNumberIcon(number);
			bitmap = numberIcon;
			if (bitmap != null) {
				AvatarCache.put(number, bitmap);
				message.obj = bitmap;
				handler.sendMessage(message);
			}
			else {
				handler.sendEmptyMessage(1);
			} 
		}
	}
}
