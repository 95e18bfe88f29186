/*
 * ViewPager adapter over a prebuilt list of page views, where each page's key object is the View
 * itself.
 */
package com.beldaren.cmcccontacts.View;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class EmotePagerAdapter extends PagerAdapter
{
  final EmoteInputView inputView;
  private ArrayList pages;

  public EmotePagerAdapter(EmoteInputView paramEmoteInputView, ArrayList paramArrayList)
  {
    this.inputView = paramEmoteInputView;
    this.pages = paramArrayList;
  }

  public final int getCount()
  {
    // A null list counts as no pages.
    if (this.pages == null)
      return 0;
    return this.pages.size();
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Identity comparison works because instantiateItem returns the same View it adds to the
    // pager.
    return paramView == paramObject;
  }

  /**
   * Removes the exact view that was added for this position. The list is left unchanged, so the
   * view can be added again later.
   */
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)this.pages.get(paramInt));
  }

  /**
   * Inserts the page view at child index 0 of the pager and returns it as the page key.
   */
  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView((View)this.pages.get(paramInt), 0);
    return this.pages.get(paramInt);
  }
}
