/*
 * Returns the tapped SMS text to the screen that started LCRecSmsDetailsListUI, under "_selectSms"
 * with result code -1 (RESULT_OK), and then finishes. The "tag" extra it was started with is
 * echoed back with the text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DetailsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LCRecSmsDetailsListUI detailsUi;

  DetailsItemClickListener(LCRecSmsDetailsListUI paramLCRecSmsDetailsListUI)
  {
    this.detailsUi = paramLCRecSmsDetailsListUI;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // No header offset is applied here, so the position indexes items directly.
    String str1 = (String)this.detailsUi.items.get(paramInt);
    Intent localIntent = new Intent();
    if (this.detailsUi.getIntent().hasExtra("tag"))
    {
      localIntent.putExtra("tag", this.detailsUi.getIntent().getIntExtra("tag", -1));
      String str2 = new StringBuilder(String.valueOf(this.detailsUi.getIntent().getIntExtra("tag", -1))).append("666").toString();
    }
    localIntent.putExtra("_selectSms", str1);
    this.detailsUi.setResult(-1, localIntent);
    this.detailsUi.finish();
  }
}
