package com.beldaren.find.ui;

/**
 * Stops the list's refresh and load-more indicators when posted after a load-more.
 */
final class RetryMobileRunnable
  implements Runnable
{
  final MobileMainUI owner;

  RetryMobileRunnable(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void run()
  {
    MobileMainUI.stopListLoading(this.owner);
  }
}
