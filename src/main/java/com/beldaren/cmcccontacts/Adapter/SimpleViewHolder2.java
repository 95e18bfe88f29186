/*
 * Caches a row's two text views and icon; the byte constructor only delegates to the private one.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SimpleViewHolder2 {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;

    private SimpleViewHolder2() {
    }

    SimpleViewHolder2(byte ignored) {
        this();
    }
}
