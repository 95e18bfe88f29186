/*
 * Closes the owner's wheel popup on click without applying the wheel selection or starting a
 * search.
 */
package com.beldaren.find.ui;

import android.view.View;

final class DismissProvincePopupClickListener
  implements View.OnClickListener
{
  final MobileMainUI owner;

  DismissProvincePopupClickListener(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void onClick(View view)
  {
    this.owner.wheelPopup.dismiss();
  }
}
