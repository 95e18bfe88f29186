/*
 * A click listener whose onClick does nothing, so any tap on a view that carries it has no effect.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final LocalContactFragment fragment;
	
	EmptyClickListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
    	
    }
}
