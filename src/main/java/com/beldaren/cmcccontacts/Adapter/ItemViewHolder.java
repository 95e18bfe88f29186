/*
 * Caches the avatar, icon and text views of one ContactAdapter row, so a recycled row is rebound
 * without searching its views again.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

/**
 * 项布局保存类 
 */
final class ItemViewHolder
{
    final ContactAdapter adapter;
    /**
     * 头像 
     */
    public RoundCornerImageView avatar;

    public ImageView icon;
    /**
     * 标题 
     */
    public TextView title;

    public TextView subtitle;

    public TextView status;

    public TextView detail;

    private ItemViewHolder(ContactAdapter contactAdapter)
    {
        this.adapter = contactAdapter;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    ItemViewHolder(ContactAdapter contactAdapter, byte marker)
    {
        this(contactAdapter);
    }

}
