/*
 * Holds the three views of one contact row plus the item last bound to it, which
 * ContactListAdapter2 compares against when deciding whether to reset the row's icons.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

public final class ContactViewHolder2
{

    public ContactViewHolder2(ContactListAdapter2 contactlistadapter2)
    {
        adapter = contactlistadapter2;
    }

    public RoundCornerImageView photo;
    public TextView name;
    public ImageView arrow;
    public Object tag;
    final ContactListAdapter2 adapter;
}
