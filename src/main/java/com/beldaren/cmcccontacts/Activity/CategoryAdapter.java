/*
 * Binds the category list of LCRecSmsCategoryUI to rows of rec_sms_category_item. It reads the
 * activity's categories field on every call, so the count and content follow whatever list that
 * field holds at the time. Each item is a HashMap whose "title" value is shown. A
 * CategoryViewHolder kept in the row's tag caches the text view, so recycled rows skip
 * findViewById.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import java.util.HashMap;

final class CategoryAdapter extends BaseAdapter
{
  final LCRecSmsCategoryUI categoryUi;

  private CategoryAdapter(LCRecSmsCategoryUI paramLCRecSmsCategoryUI)
  {
    this.categoryUi = paramLCRecSmsCategoryUI;
  }

  CategoryAdapter(LCRecSmsCategoryUI paramLCRecSmsCategoryUI, byte paramByte)
  {
    this(paramLCRecSmsCategoryUI);
  }

  public final int getCount()
  {
    return this.categoryUi.categories.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.categoryUi.categories.get(paramInt);
  }

  /**
   * The position doubles as the id, so ids change whenever the list is reloaded or reordered.
   */
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CategoryViewHolder localCategoryViewHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.categoryUi).inflate(R.layout.rec_sms_category_item, null);
      localCategoryViewHolder = new CategoryViewHolder(this);
      localCategoryViewHolder.nameText = ((TextView)paramView.findViewById(R.id.rec_sms_category_item_name));
      paramView.setTag(localCategoryViewHolder);
    }
    else
    {
      localCategoryViewHolder = (CategoryViewHolder)paramView.getTag();
    }
    HashMap localHashMap = (HashMap)this.categoryUi.categories.get(paramInt);
    // Every category map must carry a "title" entry, since toString on a missing one throws.
    localCategoryViewHolder.nameText.setText(localHashMap.get("title").toString());
    return paramView;
  }
}
