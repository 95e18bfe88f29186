/*
 * Submits tasks to one shared fixed thread pool of four threads per available processor, whose
 * threads PriorityThreadFactory creates at below-normal priority.
 */
package com.beldaren.cmcccontacts.Tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程执行器
 */
public final class BackgroundExecutor {
	private static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime()
																				  .availableProcessors() * 4, new PriorityThreadFactory());

	/**
	 * @Description: 同步方法 提交任务到后台线程池执行
	 */
	public static synchronized void execute(Runnable runnable) {
		executor.submit(runnable);

	}

}
