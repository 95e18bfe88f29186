package com.beldaren.find.ui;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

final class HallPopupClickListener
  implements PopupClickListener
{
  final YellowMapOverlayUI owner;

  HallPopupClickListener(YellowMapOverlayUI myYellowMapOverlayUI)
  {
    this.owner = myYellowMapOverlayUI;
  }

  /**
   * Opens the hall whose marker was tapped (onTap set it); the index is the part of the popup.
   */
  public final void onClickedPopup(int index)
  {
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
