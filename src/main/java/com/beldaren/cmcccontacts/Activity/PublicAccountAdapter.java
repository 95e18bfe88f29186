/*
 * Fills one page of the public-account grid in LCPublicUI. Each adapter is bound to a page number
 * and always reports itemsPerPage cells. A cell's position is shifted by itemsPerPage times the
 * page to index the activity's shared items list, and cells past its end are hidden. Each new
 * adapter replaces the activity's shared ImageLoader, which getView uses to fetch icons, and
 * PublicIconLoadCallback sizes and sets images that arrive later.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.cmcccontacts.Tools.ScreenMetrics;
import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.HashMap;

final class PublicAccountAdapter extends BaseAdapter
{
  final LCPublicUI publicUi;
  /**
   * Zero-based index of the page this adapter shows.
   */
  private int page;

  public PublicAccountAdapter(LCPublicUI paramLCPublicUI, int paramInt)
  {
    this.publicUi = paramLCPublicUI;
    this.page = paramInt;
    paramLCPublicUI.helper = new ImageLoader();
  }

  public final int getCount()
  {
    // The count is fixed per page; a short last page is padded with invisible cells in getView
    // instead of reporting fewer.
    return LCPublicUI.itemsPerPage;
  }

  public final Object getItem(int paramInt)
  {
    // Position is page-relative here, as in getView: with itemsPerPage 8, position 3 on page 2 is
    // item 19.
    return this.publicUi.items.get(paramInt + LCPublicUI.itemsPerPage * this.page);
  }

  /**
   * paramInt indexes the whole items list, not the page, and the existing map is filled in place,
   * so anything else holding that map sees the new entries.
   */
  public final void replaceItem(HashMap paramHashMap, int paramInt)
  {
    ((HashMap)this.publicUi.items.get(paramInt)).clear();
    ((HashMap)this.publicUi.items.get(paramInt)).putAll(paramHashMap);
    notifyDataSetChanged();
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PublicViewHolder localPublicViewHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.publicUi).inflate(R.layout.publics_item, null);
      localPublicViewHolder = new PublicViewHolder(this);
      localPublicViewHolder.icon = ((RoundCornerImageView)paramView.findViewById(R.id.publics_item_icon));
      localPublicViewHolder.name = ((AutoMarqueeTextView)paramView.findViewById(R.id.public_item_name));
      localPublicViewHolder.newBadge = ((ImageView)paramView.findViewById(R.id.isHasNew_img));
      paramView.setTag(localPublicViewHolder);
    }
    else
    {
      localPublicViewHolder = (PublicViewHolder)paramView.getTag();
    }
    // With itemsPerPage 8 on page 1, cell 5 shows item 13; if only 12 accounts exist, it takes the
    // hidden branch below.
    int i = paramInt + LCPublicUI.itemsPerPage * this.page;
    if (i < this.publicUi.items.size())
    {
      HashMap localHashMap = (HashMap)this.publicUi.items.get(i);
      // The badge shows only when "isNewsMessage" reads exactly "true"; this key and "name" must
      // be present, since toString on a missing one throws.
      if ("true".equals(((HashMap)this.publicUi.items.get(i)).get("isNewsMessage").toString()))
        localPublicViewHolder.newBadge.setVisibility(View.VISIBLE);
      else
        localPublicViewHolder.newBadge.setVisibility(View.GONE);
      // The item's icon path is appended to a fixed server base. A non-null return is set at once
      // below; otherwise the placeholder shows until the callback, if called, supplies the image.
      Bitmap localBitmap = this.publicUi.helper.load(localPublicViewHolder.icon, "http://203.0.113.10:8181/pubaccount" + (String)localHashMap.get("icon"), new PublicIconLoadCallback(this));
      ViewGroup.LayoutParams localLayoutParams;
      // Three exact screen sizes get fixed icon sizes in pixels (65, 70 and 40), and any other
      // resolution keeps the size from the layout; PublicIconLoadCallback repeats the same table.
      if ((ScreenMetrics.heightPixels == 800) && (ScreenMetrics.widthPixels == 480))
      {
        localLayoutParams = localPublicViewHolder.icon.getLayoutParams();
        localLayoutParams.height = 65;
        localLayoutParams.width = 65;
        localPublicViewHolder.icon.setLayoutParams(localLayoutParams);
      }
      else if ((ScreenMetrics.heightPixels == 854) && (ScreenMetrics.widthPixels == 480))
      {
        localLayoutParams = localPublicViewHolder.icon.getLayoutParams();
        localLayoutParams.height = 70;
        localLayoutParams.width = 70;
        localPublicViewHolder.icon.setLayoutParams(localLayoutParams);
      }
      else if ((ScreenMetrics.heightPixels == 480) && (ScreenMetrics.widthPixels == 320))
      {
        localLayoutParams = localPublicViewHolder.icon.getLayoutParams();
        localLayoutParams.height = 40;
        localLayoutParams.width = 40;
        localPublicViewHolder.icon.setLayoutParams(localLayoutParams);
      }
      if (localBitmap != null)
        localPublicViewHolder.icon.setImageBitmap(localBitmap);
      else
        localPublicViewHolder.icon.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
      localPublicViewHolder.icon.setVisibility(View.VISIBLE);
      localPublicViewHolder.name.setVisibility(View.VISIBLE);
      localPublicViewHolder.name.setText(localHashMap.get("name").toString());
      // -16777216 is 0xFF000000, opaque black.
      localPublicViewHolder.name.setTextColor(-16777216);
      localPublicViewHolder.name.setSingleLine();
      localPublicViewHolder.name.setMarqueeRepeatLimit(4);
      localPublicViewHolder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
    else
    {
      // INVISIBLE (4), not GONE, so empty cells still take up space. A recycled view that was
      // hidden here is made visible again when it shows an item.
      localPublicViewHolder.icon.setVisibility(View.INVISIBLE);
      localPublicViewHolder.name.setVisibility(View.INVISIBLE);
    }
    return paramView;
  }
}
