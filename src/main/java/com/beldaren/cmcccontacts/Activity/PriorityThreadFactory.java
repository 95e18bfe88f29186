/*
 * Creates plain threads one step below normal priority for work started from the chat screen.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory{
    final LCChatBase base;

    PriorityThreadFactory(LCChatBase base) {
        this.base=base;
    }

    @Override
    public Thread newThread(Runnable r) {
    	Thread thread=new Thread(r);

		// NORM_PRIORITY is 5, so every thread made here runs at priority 4.
		thread.setPriority(Thread.NORM_PRIORITY-1);
    	return thread;
    }

}
