/*
 * Opens the LCAppStoreAppsUI screen from the local apps activity it was built with, the same
 * screen the grid's add cell opens.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;

final class OpenAppsClickListener implements View.OnClickListener
{
  final LCAppStoreLocalUI activity;

  OpenAppsClickListener(LCAppStoreLocalUI activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, LCAppStoreAppsUI.class);
    this.activity.startActivity(intent);
  }
}
