/*
 * Applies a row picked in the type popup. It sets resetRequested, records typeId and the button
 * label, and clears the keyword. It then searches the current cityCode with that type, using the
 * owner as callback, and closes the popup.
 */
package com.beldaren.find.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.find.util.AlternateShopApi;
import com.beldaren.find.model.TypeInfo;

final class TypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final YellowMainUI owner;

  TypeItemClickListener(YellowMainUI myYellowMainUI)
  {
    this.owner = myYellowMainUI;
  }

  public final void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    this.owner.resetRequested = true;
    // Row 0 stands for no type filter, so the other rows shift by one: row 3 reads typeList
    // element 2.
    if (position == 0)
    {
      this.owner.typeId = "";
      this.owner.typeButton.setText("\u5168\u90e8");
    }
    else
    {
      this.owner.typeId = ((TypeInfo)this.owner.typeList.get(position - 1)).getAddress();
      String text = ((TypeInfo)this.owner.typeList.get(position - 1)).getName();
      this.owner.typeButton.setText(text);
    }
    // Starts again from page 1, since the result replaces the list.
    this.owner.pageNumber = 1;
    this.owner.keyword = "";
    AlternateShopApi.searchShops(this.owner.pageNumber + "", this.owner.cityCode, "", this.owner.typeId, this.owner);
    this.owner.typePopup.dismiss();
  }
}
