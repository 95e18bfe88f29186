/*
 * Applies the area picked on YellowMainUI's wheels. It closes the popup, reads cityCode and the
 * two names from the lists at the wheels' current positions, and updates both buttons. It then
 * clears the keyword and searches page 1 with empty keyword and type arguments.
 */
package com.beldaren.find.ui;

import android.view.View;

import com.beldaren.find.util.AlternateShopApi;
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.model.SummaryInfo;

final class WheelConfirmClickListener
  implements View.OnClickListener
{
  final YellowMainUI owner;

  WheelConfirmClickListener(YellowMainUI yellowMainUI)
  {
    this.owner = yellowMainUI;
  }

  public final void onClick(View view)
  {
    this.owner.provincePopup.dismiss();
    // Set before the request so the result replaces the list rather than going to setData.
    this.owner.resetRequested = true;
    int currentProvinceIndex = this.owner.provinceWheel.getCurrentItem();
    int currentCityIndex = this.owner.cityWheel.getCurrentItem();
    this.owner.cityCode = ((SummaryInfo)this.owner.cityList.get(currentCityIndex)).getTitle();
    this.owner.provinceName = ((ItemInfo)this.owner.provinceList.get(currentProvinceIndex)).getPhone();
    this.owner.cityName = ((SummaryInfo)this.owner.cityList.get(currentCityIndex)).getPhone();
    this.owner.provinceButton.setText(this.owner.provinceName);
    this.owner.cityButton.setText(this.owner.cityName);
    this.owner.pageNumber = 1;
    this.owner.keyword = "";
    AlternateShopApi.searchShops(this.owner.pageNumber + "", this.owner.cityCode, "", "", this.owner);
  }
}
