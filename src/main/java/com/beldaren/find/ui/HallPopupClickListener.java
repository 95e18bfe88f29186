package com.beldaren.find.ui;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;
import com.beldaren.find.model.HallInfo;

final class HallPopupClickListener
  implements PopupClickListener
{
  final YellowMapOverlayUI owner;

  HallPopupClickListener(YellowMapOverlayUI myYellowMapOverlayUI)
  {
    this.owner = myYellowMapOverlayUI;
  }

  /**
   * The popup index is used directly as a hallList position.
   */
  public final void onClickedPopup(int index)
  {
    this.owner.selectedHall = ((HallInfo)this.owner.hallList.get(index));
    Intent popupIntent = new Intent(this.owner, YellowDetaileUI.class);
    popupIntent.putExtra("hallId", this.owner.selectedHall.getPhone());
    popupIntent.putExtra("hallName", this.owner.selectedHall.getEmail());
    popupIntent.putExtra("hallAdress", this.owner.selectedHall.getId());
    popupIntent.putExtra("provinceId", this.owner.provinceId);
    popupIntent.putExtra("cityId", this.owner.cityId);
    popupIntent.putExtra("flag", this.owner.flag);
    this.owner.startActivity(popupIntent);
  }
}
