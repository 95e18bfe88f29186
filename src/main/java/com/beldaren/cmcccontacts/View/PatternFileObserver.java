/*
 * Watches a directory and, whenever an event names gesture.key, sets PatternEncoder's shared flag
 * to whether that key file is non-empty.
 */
package com.beldaren.cmcccontacts.View;

import android.os.FileObserver;

final class PatternFileObserver extends FileObserver {
	public PatternFileObserver(String path) {
		// 观察创建、删除、移入与写入完成事件
		super(path, 904);
	}

	@Override
	public final void onEvent(int event, String path) {
		if ("gesture.key".equals(path)) {
			PatternEncoder.keyExists.set(PatternEncoder.keyFile.length() > 0L);
		}
	}
}
