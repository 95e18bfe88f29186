/*
 * Holds the one image view of an emote grid cell, cached on the cell's tag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;

final class EmoteViewHolder
{
    ImageView image;
    final EmoteGridAdapter adapter;

    EmoteViewHolder(EmoteGridAdapter gridAdapter)
    {
        adapter = gridAdapter;
    }
}
