/*
 * Calls the owner's onLoadMoreData when run; its body is the same as RefreshMobileRunnable's.
 */
package com.beldaren.find.ui;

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
    this.owner.onLoadMoreData();
  }
}
