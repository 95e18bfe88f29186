/*
 * Caches the views of one row with a RelativeLayout container; the byte constructor only
 * delegates.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RelativeViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public RelativeLayout container;

    private RelativeViewHolder() {
    }

    RelativeViewHolder(byte ignored) {
        this();
    }
}
