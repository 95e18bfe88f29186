/*
 * Fills and opens the type popup. Saved type JSON is parsed at once through the owner's onResult;
 * otherwise a type-list request is sent with the owner as callback. The popup opens below
 * typeButton unless it is already showing, which can happen before a fetched list arrives.
 */
package com.beldaren.find.ui;

import android.view.View;

import com.beldaren.find.util.AlternateShopApi;

final class TypeButtonClickListener
  implements View.OnClickListener
{
  final YellowMainUI owner;

  TypeButtonClickListener(YellowMainUI myYellowMainUI)
  {
    this.owner = myYellowMainUI;
  }

  public final void onClick(View view)
  {
    if (this.owner.cachedTypeCode != null)
    {
      String typeList = this.owner.cachedTypeCode;
      this.owner.onResult(typeList);
    }
    else
    {
      this.owner.typeCode = "124566985";
      AlternateShopApi.getShopTypes(this.owner.typeCode, this.owner);
    }
    if ((this.owner.typePopup != null) && (!this.owner.typePopup.isShowing()))
    {
      this.owner.typePopup.showAsDropDown(this.owner.typeButton);
      this.owner.typePopup.update();
    }
  }
}
