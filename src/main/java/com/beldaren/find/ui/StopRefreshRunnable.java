/*
 * Ends the hall list's refresh and load-more states; onRefresh posts it two seconds after starting
 * its search.
 */
package com.beldaren.find.ui;

final class StopRefreshRunnable
  implements Runnable
{
  final YellowMainUI owner;

  StopRefreshRunnable(YellowMainUI myYellowMainUI)
  {
    this.owner = myYellowMainUI;
  }

  public final void run()
  {
    this.owner.hallListView.stopRefresh();
    this.owner.hallListView.stopLoadMore();
  }
}
