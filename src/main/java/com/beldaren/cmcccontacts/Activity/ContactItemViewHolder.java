/*
 * Caches the views of one contact_select_list_item row so that ContactSelectAdapter2.getView can
 * refill a recycled row without calling findViewById again. The byte constructor argument is
 * ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactItemViewHolder
{

    private ContactItemViewHolder(ContactSelectAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    ContactItemViewHolder(
            ContactSelectAdapter2 adapter, byte byte0)
    {
        this(adapter);
    }

    final ContactSelectAdapter2 adapter;
    public ImageView avatar;
    public TextView nameView;
    public TextView pinyinView;
    public TextView infoView;
    public ImageView addButton;
}
