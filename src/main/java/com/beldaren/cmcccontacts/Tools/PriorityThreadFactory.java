/*
 * Creates plain threads one step below normal priority for BackgroundExecutor's pool.
 */
package com.beldaren.cmcccontacts.Tools;

import java.util.concurrent.ThreadFactory;

/**
 * 修改线程优先级线程工厂
 */
final class PriorityThreadFactory implements ThreadFactory {

	@Override
	public final Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		t.setPriority(Thread.NORM_PRIORITY - 1);
		return t;
	}

}
