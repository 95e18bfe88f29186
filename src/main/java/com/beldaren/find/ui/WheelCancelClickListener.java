/*
 * Closes the owner's area wheel popup on click, leaving the current area, buttons and shop list
 * unchanged.
 */
package com.beldaren.find.ui;

import android.view.View;

final class WheelCancelClickListener
  implements View.OnClickListener
{
  final YellowMainUI owner;

  WheelCancelClickListener(YellowMainUI myYellowMainUI)
  {
    this.owner = myYellowMainUI;
  }

  public final void onClick(View view)
  {
    this.owner.provincePopup.dismiss();
  }
}
