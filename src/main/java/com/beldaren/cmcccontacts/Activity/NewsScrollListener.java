/*
 * Scroll listener that forwards events to the pull-to-refresh news list. It starts loading the
 * next page when the footer is the last visible row and the list's tag is 1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.view.View;

final class NewsScrollListener implements OnScrollListener
{
  final NewsContentFragmentManager manager;

  NewsScrollListener(NewsContentFragmentManager paramNewsContentFragmentManager)
  {
    manager = paramNewsContentFragmentManager;
  }

  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
	  manager.newsList.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
	  manager.newsList.onScrollStateChanged(paramAbsListView, paramInt);
	  
	  // Nothing is paged while the adapter is empty.
	  if (manager.newsAdapter.getCount() == 0)
      {
        return;
      }
	  boolean isLastItemShown = false;
	  try{
		  // If the footer is not attached, getPositionForView may fail; the exception leaves
		  // isLastItemShown false.
		  isLastItemShown = paramAbsListView.getPositionForView(manager.footerView) == paramAbsListView.getLastVisiblePosition() ? true : false;
	  }catch(Exception ex){
		  
	  }
	  manager.page = ((Integer)manager.newsList.getTag()).intValue();
	  if (isLastItemShown && manager.page == 1)
	      {
	    	  	// The tag is set to 2 before fetching, so further scroll events do not start a
	    	  	// second load.
	    	  	manager.newsList.setTag(Integer.valueOf(2));
	    	  	manager.footerProgress.setVisibility(View.VISIBLE);
	    	  	manager.footerTips.setText("正在加载数据");
	    
	    	  	// The id of the last loaded news item is passed to fetchNews.
	    	  	manager.fetchNews(manager.newsAdapter.getNews(manager.newsAdapter.getCount() - 1).id);
	      }
  }
}
