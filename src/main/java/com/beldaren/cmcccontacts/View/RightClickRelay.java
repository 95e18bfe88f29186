/*
 * Click listener installed on the title bar's right button. It forwards each click to whatever
 * TitleBar.rightClickListener currently holds.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class RightClickRelay
  implements View.OnClickListener
{
  final TitleBar titleBar;

  RightClickRelay(TitleBar paramTitleBar)
  {
    this.titleBar = paramTitleBar;
  }

  public final void onClick(View paramView)
  {
    // Skips the call when the field still holds this relay, which would otherwise call itself. The
    // forwarded view is null.
    if ((this.titleBar.rightClickListener != null) && (this.titleBar.rightClickListener != this))
      this.titleBar.rightClickListener.onClick(null);
  }
}
