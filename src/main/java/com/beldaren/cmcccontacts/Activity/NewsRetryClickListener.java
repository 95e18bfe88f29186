/*
 * Retry handler: sets the list's paging tag back to 1 and calls fetchNews with null instead of a
 * last-item id.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NewsRetryClickListener implements OnClickListener
{
  final NewsContentFragmentManager manager;

  NewsRetryClickListener(NewsContentFragmentManager paramNewsContentFragmentManager)
  {
    manager = paramNewsContentFragmentManager;
  }

  public final void onClick(View paramView)
  {
	  manager.newsList.setTag(Integer.valueOf(1));
	  manager.fetchNews(null);
  }
}
