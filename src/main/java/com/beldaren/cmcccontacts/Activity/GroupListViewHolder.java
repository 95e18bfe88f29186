/*
 * Caches the four views of one group list row so GroupListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class  GroupListViewHolder
{
	GroupListViewHolder(GroupListAdapter adapter)
	{
		super();
        this.owner = adapter;

	}
	final GroupListAdapter owner;
	
	public TextView alphaView;
    public RoundCornerImageView photoView;
    public TextView nameView;
    public TextView extraView;
    
}
