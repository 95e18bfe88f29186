/*
 * A Runnable whose run passes the held Context to ContactsBootstrap.loadAll, so that call can be
 * handed to another thread.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.Context;

/**
 * 此 Runnable 允许在后台线程中执行初始加载
 */
final class CacheWarmupTask implements Runnable{
	
	/**上下文*/
	private final Context context;
	
	CacheWarmupTask(Context context){
		this.context = context;
	}
	
	public final void run(){
		ContactsBootstrap.loadAll(context);
	}

}
