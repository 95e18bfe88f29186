/*
 * Caches a row's title and icon views; the byte constructor only delegates to the private one.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {
    public TextView title;
    public ImageView icon;

    private IconViewHolder() {
    }

    IconViewHolder(byte ignored) {
        this();
    }
}
