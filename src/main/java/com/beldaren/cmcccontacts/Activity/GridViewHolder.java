/*
 * Caches the text and icon views of one grid cell so GridAdapter can rebind a reused cell without
 * finding its views again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    final GridAdapter adapter;

    GridViewHolder(GridAdapter gridadaper) {

        adapter = gridadaper;
    }

    public TextView textView;

    public ImageView iconView;
}
