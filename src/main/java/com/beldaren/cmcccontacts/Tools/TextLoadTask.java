/*
 * Background job that loads one row's text for TextLoader. It blocks on the loader's pauseLock
 * while loading is paused. Once woken, it looks the key up through LCApplication's prefs and posts
 * the result to the handler, but only if loading is forced or the row is still inside the visible
 * range.
 */
package com.beldaren.cmcccontacts.Tools;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;

final class TextLoadTask implements Runnable {

	final TextLoader owner;
	private final int position;
	private final String key;
	private final Handler handler;

	TextLoadTask(TextLoader owner, int position, String key, Handler handler) {
		this.owner = owner;
		this.position = position;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public final void run() {
		synchronized (owner.pauseLock) {
			if (!owner.resumed) {
				try {
					owner.pauseLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// The state is checked again after waking, because positions may have scrolled out of
		// range while the task waited.
		if (owner.resumed && owner.forceLoad || owner.resumed && position <= owner.maxPosition && position >= owner.minPosition) {
			Message message = new Message();
			message.obj = LCApplication.getPrefs().queryLocation(key);
			handler.sendMessage(message);
		}
	}
}
