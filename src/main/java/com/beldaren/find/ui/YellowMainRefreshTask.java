/*
 * Runnable that calls refreshHalls on the main screen each time it runs.
 */
package com.beldaren.find.ui;

//数据刷新任务
final class YellowMainRefreshTask implements Runnable
{
	
	final YellowMainUI ui;
	
	YellowMainRefreshTask(YellowMainUI ui)
	{
		this.ui = ui;
	}
	
	@Override
	public final void run() 
	{
		ui.refreshHalls();
	}
	
}
