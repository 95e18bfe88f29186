/*
 * Shows a long toast on a new thread that prepares its own Looper, using the context CrashHandler
 * received in init.
 */
package com.beldaren.cmcccontacts.App;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	final CrashHandler handler;

	CrashToastThread(CrashHandler paramCrashHandler) {
		this.handler = paramCrashHandler;
	}

	public final void run() {
		// A Toast needs a Looper on the calling thread, and loop() then keeps this thread alive so
		// the toast can be shown.
		Looper.prepare();
		Toast.makeText(this.handler.context, "很抱歉,程序出现异常,请重新运行。", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
