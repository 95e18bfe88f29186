/*
 * Holds the three text views of one department row, so getChildView can rebind a recycled row
 * without repeated findViewById lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class ChildViewHolder {
    public TextView nameView;
    public TextView postView;
    public TextView pathView;

    final MasterInfoListAdapter adapter;

    ChildViewHolder(MasterInfoListAdapter adapter) {
        this.adapter = adapter;
    }
    
}
