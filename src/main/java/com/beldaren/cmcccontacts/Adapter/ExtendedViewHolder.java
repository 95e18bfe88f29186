/*
 * Caches the views of one list row so they are looked up once and reused; the byte constructor
 * just delegates to the private one.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExtendedViewHolder {
    public TextView title;
    public ImageView icon;
    public LinearLayout layout;
    public FrameLayout frame;
    public TextView subtitle;

    private ExtendedViewHolder() {
    }

    ExtendedViewHolder(byte ignored) {
        this();
    }
}
