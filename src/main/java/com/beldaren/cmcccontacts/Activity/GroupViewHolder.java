/*
 * Holds the name, count and expand-indicator views of one unit header row, so getGroupView can
 * rebind a recycled row without lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    public TextView nameView;
    public ImageView indicatorView;
    public TextView countView;

    final MasterInfoListAdapter adapter;

    GroupViewHolder(MasterInfoListAdapter adapter) {
        this.adapter = adapter;
    }

}
