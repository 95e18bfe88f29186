/*
 * Shows the SMS texts of LCRecSmsDetailsListUI's items list, one string per rec_sms_details_item
 * row. It reads the field on every call, so a reload shows up once a new adapter is set.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class DetailsAdapter extends BaseAdapter
{
  final LCRecSmsDetailsListUI detailsUi;

  private DetailsAdapter(LCRecSmsDetailsListUI paramLCRecSmsDetailsListUI)
  {
    this.detailsUi = paramLCRecSmsDetailsListUI;
  }

  DetailsAdapter(LCRecSmsDetailsListUI paramLCRecSmsDetailsListUI, byte paramByte)
  {
    this(paramLCRecSmsDetailsListUI);
  }

  public final int getCount()
  {
    return this.detailsUi.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.detailsUi.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled row is reused as it is, but no holder is kept, so the text view is looked up on
    // every bind; each item must be a CharSequence.
    if (paramView == null)
      paramView = LayoutInflater.from(this.detailsUi).inflate(R.layout.rec_sms_details_item, null);
    ((TextView)paramView.findViewById(R.id.rec_sms_details_item_txt)).setText((CharSequence)this.detailsUi.items.get(paramInt));
    return paramView;
  }
}
