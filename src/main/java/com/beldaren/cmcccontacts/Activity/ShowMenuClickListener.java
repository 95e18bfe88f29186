/*
 * On click, hides bottomLayout and shows bottomContainer, which undoes HideMenuClickListener;
 * collapseButton is left as it is.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ShowMenuClickListener
  implements View.OnClickListener
{
  final LCPublicContentActivity activity;

  ShowMenuClickListener(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.bottomLayout.setVisibility(View.GONE);
    this.activity.bottomContainer.setVisibility(View.VISIBLE);
  }
}
