/*
 * Calls the owner's onLoadMoreData when run, so the load can be posted as a Runnable.
 */
package com.beldaren.find.ui;

final class RefreshMobileRunnable
  implements Runnable
{
  final MobileMainUI owner;

  RefreshMobileRunnable(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void run()
  {
    this.owner.onLoadMoreData();
  }
}
