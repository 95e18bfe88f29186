/*
 * Feeds a ViewPager from a list whose elements are themselves Views. instantiateItem adds an
 * element to the pager and returns it as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the element again. The cached count has to be kept in step with the list
 * through setImages, followed by notifyDataSetChanged.
 */
package com.beldaren.friend.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class BrowseImagePagerAdapter extends PagerAdapter {
    final FriendBrowseImageUI owner;
    private ArrayList<?> images;
    private int count;

    public BrowseImagePagerAdapter(FriendBrowseImageUI owner,
                                   ArrayList<?> images) {
        this.owner = owner;
        this.images = images;
        // A null list gives zero pages.
        this.count = images == null ? 0 : images.size();
    }

    public final void setImages(ArrayList<?> images) {
        this.images = images;
        // This does not notify the pager, so callers refresh it afterwards.
        this.count = images == null ? 0 : images.size();
    }

    @Override
    public final int getCount() {
        return count;
    }

    /**
     * Positions wrap modulo count. For example, count 3 and position 4 use element 1.
     */
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) images.get(position
                % count));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        // Any exception from addView is caught and ignored, and the same element is still returned
        // as the page key.
        try {
            ((ViewPager) container).addView((View) images.get(position
                    % count), 0);
        } catch (Exception e) {
        }
        return images.get(position % count);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on each data change.
        return POSITION_NONE;
    }
}
