package com.beldaren.find.ui;

/**
 * Stops the list's refresh and load-more indicators when posted.
 */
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
    MobileMainUI.stopListLoading(this.owner);
  }
}
