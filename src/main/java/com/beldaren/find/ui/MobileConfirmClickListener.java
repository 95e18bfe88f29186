/*
 * Applies the area chosen on the owner's two wheels. It closes the popup, copies the chosen area
 * code and names into the owner's fields and buttons, and sets pageNumber back to 1. It then asks
 * ShopApi for nearby shops in that area, with the owner as callback.
 */
package com.beldaren.find.ui;

import android.view.View;

import com.beldaren.find.util.ShopApi;
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.model.SummaryInfo;

final class MobileConfirmClickListener
  implements View.OnClickListener
{
  final MobileMainUI owner;

  MobileConfirmClickListener(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void onClick(View view)
  {
    this.owner.wheelPopup.dismiss();
    MobileMainUI.setSearching(this.owner);
    int currentProvinceIndex = this.owner.provinceWheel.getCurrentItem();
    int currentCityIndex = this.owner.cityWheel.getCurrentItem();
    // The city index reads cities as it currently stands; ProvinceWheelListener reloads that list
    // on each province change, which keeps it in step with the city wheel.
    this.owner.areaId = ((SummaryInfo)this.owner.cities.get(currentCityIndex)).getTitle();
    this.owner.currentProvince = ((ItemInfo)this.owner.provinces.get(currentProvinceIndex)).getPhone();
    this.owner.currentCity = ((SummaryInfo)this.owner.cities.get(currentCityIndex)).getPhone();
    this.owner.provinceButton.setText(this.owner.currentProvince);
    this.owner.cityButton.setText(this.owner.currentCity);
    this.owner.pageNumber = 1;
    ShopApi.searchNearbyShops(this.owner.pageNumber + "", this.owner.areaId, "", "", "", "", this.owner);
  }
}
