/*
 * Caches the avatar, name and alpha views of one member row; MemberSelectAdapter looks up
 * alphaView but never sets its text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class MemberSelectViewHolder
{
	MemberSelectViewHolder(MemberSelectAdapter adapter)
    {
        super();
        owner = adapter;
    }

    
	final MemberSelectAdapter owner;
	public TextView alphaView;
    public RoundCornerImageView photoView;
    public TextView nameView;
}
