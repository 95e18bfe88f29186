/*
 * Opens the owner's wheel popup below provinceButton, then calls update on it. It does nothing
 * when the popup is missing or already visible.
 */
package com.beldaren.find.ui;

import android.view.View;

final class ShowCityPopupClickListener
  implements View.OnClickListener
{
  final MobileMainUI owner;

  ShowCityPopupClickListener(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void onClick(View view)
  {
    if ((this.owner.wheelPopup != null) && (!this.owner.wheelPopup.isShowing()))
    {
      this.owner.wheelPopup.showAsDropDown(this.owner.provinceButton);
      this.owner.wheelPopup.update();
    }
  }
}
