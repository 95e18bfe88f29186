/*
 * Caches the views of one public-info row, icon to divider; the byte constructor only calls the
 * private one.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PublicInfoViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView summary;
    public TextView date;
    public TextView badge;
    public View divider;

    private PublicInfoViewHolder() {
    }

    PublicInfoViewHolder(byte ignored) {
        this();
    }
}
