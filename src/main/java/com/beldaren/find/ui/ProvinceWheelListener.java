/*
 * Keeps the city wheel in step with the province wheel: each change loads the child areas of the
 * province at the new index and hands them to the city wheel's adapter.
 */
package com.beldaren.find.ui;

import com.beldaren.find.adapter.ItemTextAdapter;
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.view.WheelChangeListener;

final class ProvinceWheelListener
  implements WheelChangeListener
{
  final MobileMainUI owner;

  ProvinceWheelListener(MobileMainUI myMobileMainUI)
  {
    this.owner = myMobileMainUI;
  }

  public final void onWheelChanged(int index)
  {
    this.owner.cities = MobileMainUI.areaDataManager.getChildAreas(((ItemInfo)this.owner.provinces.get(index)).getAddress());
    ((ItemTextAdapter)this.owner.cityWheel.getViewAdapter()).setItems(this.owner.cities);
  }
}
