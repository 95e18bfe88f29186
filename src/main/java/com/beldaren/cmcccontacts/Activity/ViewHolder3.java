/*
 * Holds the four child views of one yellow-pages item row, so getView can refill a recycled row
 * without new findViewById lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ViewHolder3 {
	final YellowPagesAdapter2 adapter;
    public RoundCornerImageView photo;
    public TextView name;
    public TextView number;
    public TextView address;
    ViewHolder3(YellowPagesAdapter2 yellowPagesAdapter) {
	    super();
        adapter = yellowPagesAdapter;;
    }
	
}
