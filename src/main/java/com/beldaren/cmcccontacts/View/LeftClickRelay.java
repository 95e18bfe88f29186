/*
 * Click listener installed on the title bar's left button. It forwards each click to whatever
 * TitleBar.leftClickListener currently holds.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class LeftClickRelay
  implements View.OnClickListener
{
  final TitleBar titleBar;

  LeftClickRelay(TitleBar paramTitleBar)
  {
    this.titleBar = paramTitleBar;
  }

  public final void onClick(View paramView)
  {
    // Skips the call when the field still holds this relay, which would otherwise call itself. The
    // forwarded view is null.
    if ((this.titleBar.leftClickListener != null) && (this.titleBar.leftClickListener != this))
      this.titleBar.leftClickListener.onClick(null);
  }
}
