/*
 * Starts a background GroupListTask to bind circle push tags, and lets at most one task run at a
 * time through a running flag that GroupListHandler clears.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.os.Handler;

import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;

public final class PushTagBinder {
	boolean running = false;
	Context context = null;
	/**
	 * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * creates this object.
	 */
	Handler handler = new GroupListHandler(this);

	public PushTagBinder(Context context) {
		this.context = context;
	}

	/**
	 * 开启线程绑定TAG
	 */
	public final void bindTagsAsync() {
		// While a task is running, further calls do nothing.
		if (!this.running) {
			this.running = true;
			BackgroundExecutor.execute(new GroupListTask(this));
		}
	}

	/**
	 * 立即把圈子的 TAG 送到推送服务：取得最新的圈子列表后绑定
	 */
	public final void flush() {
		bindTagsAsync();
	}

}
