/*
 * Serves a fixed list of page views to a ViewPager in LCPublicUI. instantiateItem adds the view
 * for a position and returns that same view as the page key, so isViewFromObject can match by
 * identity, and destroyItem removes it again. The count follows the list's size.
 */
package com.beldaren.cmcccontacts.Activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PublicPagerAdapter extends PagerAdapter
{
  final LCPublicUI publicUi;
  private ArrayList<View> pageViews;

  public PublicPagerAdapter(LCPublicUI paramLCPublicUI, ArrayList<View> paramArrayList)
  {
    this.publicUi = paramLCPublicUI;
    this.pageViews = paramArrayList;
  }

  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)this.pageViews.get(paramInt));
  }

  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView((View)this.pageViews.get(paramInt), 0);
    return this.pageViews.get(paramInt);
  }

  public final int getCount()
  {
    return this.pageViews.size();
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
