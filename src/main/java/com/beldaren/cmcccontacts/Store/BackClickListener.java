/*
 * Closes the local app store screen when its back button is clicked, by calling finish() on the
 * activity it was built with.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;

/**
 * 返回按钮监听
 */
final class BackClickListener implements View.OnClickListener
{
  final LCAppStoreLocalUI activity;

  BackClickListener(LCAppStoreLocalUI activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
