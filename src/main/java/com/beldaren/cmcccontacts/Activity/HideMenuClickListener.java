/*
 * On click, shows bottomLayout and hides bottomContainer, which is the reverse of
 * ShowMenuClickListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class HideMenuClickListener
  implements View.OnClickListener
{
  final LCPublicContentActivity activity;

  HideMenuClickListener(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.bottomLayout.setVisibility(View.VISIBLE);
    this.activity.bottomContainer.setVisibility(View.GONE);
  }
}
