/*
 * Opens LCRecSmsDetailsListUI for the tapped category and passes its id and title. It forwards the
 * caller's "tag" extra so the details screen can hand it back in its result, and request code 13
 * marks that result for the category activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class CategoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LCRecSmsCategoryUI categoryUi;

  CategoryItemClickListener(LCRecSmsCategoryUI paramLCRecSmsCategoryUI)
  {
    this.categoryUi = paramLCRecSmsCategoryUI;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // position 0 is the list header
    int i;
    // The header shifts adapter positions by one: list position 3 maps to adapter item 2, and a
    // tap on the header gives -1 and is ignored.
    if (paramInt > 0)
      i = paramInt - 1;
    else
      i = -1;
    if (i != -1)
    {
      HashMap localHashMap = (HashMap)this.categoryUi.adapter.getItem(i);
      Intent localIntent = new Intent(this.categoryUi, LCRecSmsDetailsListUI.class);
      if (this.categoryUi.getIntent().hasExtra("tag"))
      {
        String str2 = new StringBuilder(String.valueOf(this.categoryUi.getIntent().getIntExtra("tag", -1))).toString();
        localIntent.putExtra("tag", this.categoryUi.getIntent().getIntExtra("tag", -1));
      }
      Bundle localBundle = new Bundle();
      // "category_id" must parse as an integer, otherwise Integer.valueOf throws and no screen is
      // opened.
      localBundle.putInt("_categoryID", Integer.valueOf(localHashMap.get("category_id").toString()).intValue());
      localBundle.putString("_title", localHashMap.get("title").toString());
      localIntent.putExtras(localBundle);
      this.categoryUi.startActivityForResult(localIntent, 13);
    }
  }
}
