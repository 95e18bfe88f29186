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
		// Ends the refresh and load-more indicators after the delay posted by onLoadMore.
		ui.hallListView.onRefreshComplete();
		ui.hallListView.stopLoadMore();
	}
	
}
