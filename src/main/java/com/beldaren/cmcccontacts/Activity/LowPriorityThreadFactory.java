/*
 * Creates plain threads for submitted tasks at priority 4, one below Thread.NORM_PRIORITY, so
 * background work yields to normal threads.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.concurrent.ThreadFactory;

/**
 * 低优先级线程工厂
 * 
 */
final class LowPriorityThreadFactory implements ThreadFactory {
	LowPriorityThreadFactory(LCCompanyNewsActivity instance) {
		owner = instance;
	}

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(4);//低于普通优先级
		return thread;
	}
	final LCCompanyNewsActivity owner;
}
