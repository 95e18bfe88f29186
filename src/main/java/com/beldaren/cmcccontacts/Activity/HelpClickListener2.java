/*
 * On a tap, shows a newly created HelpFragment through the more fragment's pushableActivity,
 * making a fresh instance each time.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class HelpClickListener2 implements View.OnClickListener {
	final MoreFragment fragment;
	
	HelpClickListener2(MoreFragment moreFragment) {
		super();
		
		fragment = moreFragment;
	}

	@Override
    public final void onClick(View v) {
    	fragment.pushableActivity.showFragment(new HelpFragment());
    }
}
