/*
 * Loads the SMS categories off the main thread and swaps them into LCRecSmsCategoryUI.
 * onPreExecute shows the loading tip and hides the list, then doInBackground asks the data manager
 * for the categories. Back on the main thread, onPostExecute replaces the activity's categories
 * list and builds a fresh CategoryAdapter around it, or shows the empty tip when nothing came
 * back.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

final class CategoryLoadTask extends AsyncTask<Object, Integer, Object>
{
  final LCRecSmsCategoryUI categoryUi;

  private CategoryLoadTask(LCRecSmsCategoryUI paramLCRecSmsCategoryUI)
  {
    this.categoryUi = paramLCRecSmsCategoryUI;
  }

  CategoryLoadTask(LCRecSmsCategoryUI paramLCRecSmsCategoryUI, byte paramByte)
  {
    this(paramLCRecSmsCategoryUI);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return LCApplication.getDataManager().loadCategories();
  }

  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    // The old list is emptied before the field is replaced, so an adapter still bound to it
    // reports zero rows until the new adapter is set.
    if (this.categoryUi.categories != null)
      this.categoryUi.categories.clear();
    this.categoryUi.categories = localArrayList;
    // Only null counts as no data; an empty list still shows an empty ListView rather than the
    // tip.
    if (localArrayList != null)
    {
      this.categoryUi.adapter = new CategoryAdapter(this.categoryUi, (byte)0);
      this.categoryUi.listView.setAdapter(this.categoryUi.adapter);
      this.categoryUi.tipsView.setVisibility(View.GONE);
      this.categoryUi.listView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.categoryUi.tipsView.setVisibility(View.VISIBLE);
      this.categoryUi.tipsView.showEmptyTip(new String[] { "没有任何数据" }).showEmptyIcon(new int[] { R.drawable.tips_empty });
      this.categoryUi.listView.setVisibility(View.GONE);
    }
    super.onPostExecute(localArrayList);
  }

  protected final void onPreExecute()
  {
    this.categoryUi.tipsView.setVisibility(View.VISIBLE);
    this.categoryUi.listView.setVisibility(View.GONE);
    this.categoryUi.tipsView.showLoadingIcon(new int[] { R.drawable.tips_loading }).showLoadingTip(new String[0]);
    super.onPreExecute();
  }
}
