/*
 * Does exactly what LoadMoreFinishRunnable does; the two differ only in which list action posts
 * them.
 */
package com.beldaren.find.ui;

/**
 * Posted 2 s after a refresh: stops the list's refresh and load-more indicators.
 */
final class RefreshFinishRunnable
  implements Runnable
{
  final MobileMainUI owner;

  RefreshFinishRunnable(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void run()
  {
    MobileMainUI.stopListLoading(this.owner);
  }
}
