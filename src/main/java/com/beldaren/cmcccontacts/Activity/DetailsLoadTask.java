/*
 * Loads the SMS texts of one category in the background for LCRecSmsDetailsListUI, keyed by its
 * categoryID field. On the main thread it then replaces the items list and binds a new
 * DetailsAdapter. When the load returns null it instead shows the empty tip and hides the list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

final class DetailsLoadTask extends AsyncTask<Object, Integer, Object>
{
  final LCRecSmsDetailsListUI detailsUi;

  private DetailsLoadTask(LCRecSmsDetailsListUI paramLCRecSmsDetailsListUI)
  {
    this.detailsUi = paramLCRecSmsDetailsListUI;
  }

  DetailsLoadTask(LCRecSmsDetailsListUI paramLCRecSmsDetailsListUI, byte paramByte)
  {
    this(paramLCRecSmsDetailsListUI);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // categoryID is read on the worker thread, so it must be set before execute is called.
    return LCApplication.getDataManager().loadSmsByCategory(this.detailsUi.categoryID);
  }

  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    // Emptying the old list first means a still-bound adapter shows no rows until the new one is
    // attached; an empty but non-null result still shows the list, not the tip.
    if (this.detailsUi.items != null)
      this.detailsUi.items.clear();
    this.detailsUi.items = localArrayList;
    if (localArrayList != null)
    {
      this.detailsUi.adapter = new DetailsAdapter(this.detailsUi, (byte)0);
      this.detailsUi.listView.setAdapter(this.detailsUi.adapter);
      this.detailsUi.tipsView.setVisibility(View.GONE);
      this.detailsUi.listView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.detailsUi.tipsView.setVisibility(View.VISIBLE);
      this.detailsUi.tipsView.showEmptyTip(new String[] { "没有任何数据" }).showEmptyIcon(new int[] { R.drawable.tips_empty });
      this.detailsUi.listView.setVisibility(View.GONE);
    }
    super.onPostExecute(localArrayList);
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
