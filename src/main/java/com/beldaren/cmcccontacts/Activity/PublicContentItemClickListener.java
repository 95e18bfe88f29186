/*
 * Handles item clicks in LCPublicContentActivity's list with an empty onItemClick, so tapping an
 * item runs no code here.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class PublicContentItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LCPublicContentActivity activity;

  PublicContentItemClickListener(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }
}
