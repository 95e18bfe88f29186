/*
 * Adapts the activity's pathNames list to one row per name and reads the list on every call. Rows
 * are styled by position: the last entry gets the newdepart_bg2 background with white text, the
 * one before it newdepart_bg1, and every earlier one newdepart_bg0.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class DepartPathAdapter2
  extends BaseAdapter
{
  final ContactsSelectActivity activity;
  /**
   * Text colours of the most recently inflated row, used to undo the white applied to the last
   * row.
   */
  private ColorStateList defaultTextColors;

  private DepartPathAdapter2(ContactsSelectActivity paramContactsSelectActivity)
  {
    this.activity = paramContactsSelectActivity;
  }

  /**
   * The byte argument is ignored and only opens the private constructor to the package.
   */
  DepartPathAdapter2(ContactsSelectActivity paramContactsSelectActivity, byte paramByte)
  {
    this(paramContactsSelectActivity);
  }

  public final int getCount()
  {
    return this.activity.pathNames.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.activity.pathNames.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ContentViewHolder2 localContentViewHolder2;
    // A holder is created and stored in the view's tag only for new views; recycled views take
    // theirs back from the tag.
    if (paramView == null)
    {
      localContentViewHolder2 = new ContentViewHolder2(this);
      paramView = this.activity.getLayoutInflater().inflate(R.layout.departpath_item, null);
      localContentViewHolder2.textView = ((TextView)paramView.findViewById(R.id.departpath_item_btdepart));
      this.defaultTextColors = localContentViewHolder2.textView.getTextColors();
      paramView.setTag(localContentViewHolder2);
    }
    else
    {
      localContentViewHolder2 = (ContentViewHolder2)paramView.getTag();
    }
    // Reset first because a recycled view may have been the last row and may still carry white
    // text.
    localContentViewHolder2.textView.setTextColor(this.defaultTextColors);
    // Example: with three names, positions 0, 1 and 2 get bg0, bg1 and bg2. With one name,
    // position 0 equals size minus one and gets bg2.
    if (paramInt == -2 + this.activity.pathNames.size())
    {
      paramView.findViewById(R.id.departpath_item_rl).setBackgroundResource(R.drawable.newdepart_bg1);
    }
    else if (paramInt == -1 + this.activity.pathNames.size())
    {
      paramView.findViewById(R.id.departpath_item_rl).setBackgroundResource(R.drawable.newdepart_bg2);
      localContentViewHolder2.textView.setTextColor(this.activity.getResources().getColorStateList(R.color.white));
    }
    else
    {
      paramView.findViewById(R.id.departpath_item_rl).setBackgroundResource(R.drawable.newdepart_bg0);
    }
    localContentViewHolder2.textView.setText((CharSequence)this.activity.pathNames.get(paramInt));
    return paramView;
  }
}
