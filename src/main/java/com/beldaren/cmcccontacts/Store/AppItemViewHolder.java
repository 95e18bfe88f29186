/*
 * Holds the action button, name, size and icon views of one category list row, together with the
 * adapter it belongs to.
 */
package com.beldaren.cmcccontacts.Store;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemViewHolder {
    Button actionButton;
    
    TextView nameView;
    
    TextView sizeView;
    
    ImageView iconView;

    final ClassificationAdapter adapter;

    AppItemViewHolder(ClassificationAdapter adapter) {
        this.adapter = adapter;
    }
}
