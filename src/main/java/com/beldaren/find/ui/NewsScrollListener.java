/*
 * Forwards scroll events to the pull-to-refresh list and starts loading the next page when
 * scrolling stops with the footer as the last visible row.
 */
package com.beldaren.find.ui;

import android.view.View;
import android.widget.AbsListView;

final class NewsScrollListener implements AbsListView.OnScrollListener
{
	final NewsFragmentManager manager;

	NewsScrollListener(NewsFragmentManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		manager.listView.onScrollStateChanged(view, scrollState);
        // With no rows there is nothing to extend, so no load-more starts.
        if(manager.adapter.getCount() == 0)
        {
        	return ;
        }
        boolean scrollEnd = false;
        try
        {
        	// The footer counts as reached only when its position equals the last visible one; any
        	// exception means not reached.
        	if(view.getPositionForView(manager.footerView) == view.getLastVisiblePosition())
            { 
        		 scrollEnd = true;
            }
        }
        catch(Exception ex)
        {
        	scrollEnd = false;
        }
        // Only tag 1 starts a request. The tag moves to 2 at once, so further scroll stops issue
        // no duplicate request until the callback resets it.
        manager.startPage = (Integer)manager.listView.getTag();
        if(scrollEnd && manager.startPage == 1)
        {
        	manager.listView.setTag(2);
        	manager.footerProgress.setVisibility(View.VISIBLE);
        	manager.footerTips.setText("正在加载数据");
        	NewsFragmentManager.requestPage(manager, manager.pageNumber);
        }
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		manager.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

}
