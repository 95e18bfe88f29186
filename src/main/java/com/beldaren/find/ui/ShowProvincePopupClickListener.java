/*
 * Shows the owner's wheel popup anchored below cityButton unless the popup is missing or already
 * visible, so a repeated tap while it shows does nothing.
 */
package com.beldaren.find.ui;

import android.view.View;

final class ShowProvincePopupClickListener
  implements View.OnClickListener
{
  final MobileMainUI owner;

  ShowProvincePopupClickListener(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void onClick(View view)
  {
    if ((this.owner.wheelPopup != null) && (!this.owner.wheelPopup.isShowing()))
    {
      this.owner.wheelPopup.showAsDropDown(this.owner.cityButton);
      this.owner.wheelPopup.update();
    }
  }
}
