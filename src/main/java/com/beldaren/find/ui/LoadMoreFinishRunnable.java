/*
 * Holds the screen and, when run, calls its static stopListLoading. The delay is set by whatever
 * posts it.
 */
package com.beldaren.find.ui;

/**
 * Posted 2 s after a load-more: stops the list's refresh and load-more indicators.
 */
final class LoadMoreFinishRunnable
  implements Runnable
{
  final MobileMainUI owner;

  LoadMoreFinishRunnable(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void run()
  {
    MobileMainUI.stopListLoading(this.owner);
  }
}
