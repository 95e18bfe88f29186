/*
 * Shows text from a background lookup in a TextView on the handler's thread and caches it. A
 * non-empty message.obj is displayed and stored in TextLoader.textCache under cacheKey, under that
 * map's lock. Null or empty text clears the view and caches nothing, so the next load retries.
 */
package com.beldaren.cmcccontacts.Tools;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

final class CachingTextHandler extends Handler {
		
		final TextLoader owner;
		private final TextView textView;
		private final String cacheKey;

		CachingTextHandler(TextLoader owner, TextView textView, String cacheKey) {
			this.owner = owner;
			this.textView = textView;
			this.cacheKey = cacheKey;
		}

		@Override
		public final void handleMessage(Message message) {
			Object text = message.obj;
			if (message.obj != null && !TextUtils.isEmpty(text.toString())) {
				textView.setText(message.obj.toString());
				synchronized (TextLoader.textCache) {
					TextLoader.textCache.put(cacheKey, text.toString());
				}
			} else {
				textView.setText("");
			}
	}

}
