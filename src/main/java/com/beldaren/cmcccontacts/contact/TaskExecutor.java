/*
 * An instance wrapper that passes each task unchanged to the static BackgroundExecutor, so callers
 * can hold an executor object.
 */
package com.beldaren.cmcccontacts.contact;

import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;

/**
 * Runs the contact cache's lookups off the calling thread, on the app's background pool.
 */
final class TaskExecutor {
	void execute(Runnable task) {
		BackgroundExecutor.execute(task);
	}
}
