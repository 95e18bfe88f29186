/*
 * Row view cache for PublicAccountAdapter2, created when a row is inflated and then stored as the
 * row's tag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

public final class PublicItemHolder {
    public TextView title;
    public ImageView statusIcon;
    public TextView subtitle;
    public RoundCornerImageView avatar;
}
