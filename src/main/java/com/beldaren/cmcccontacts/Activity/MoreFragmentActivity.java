/*
 * Hosts MoreFragment in a PushableFragmentActivity; initViews shows a new MoreFragment only when
 * the back stack is empty, so a second copy is not pushed when entries already exist.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;

import com.beldaren.cmcccontacts.R;

public class MoreFragmentActivity extends PushableFragmentActivity{
	@Override
	protected void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fragment);
	}
	
	
	@Override
	final void initViews() {
		if(this.fragmentManager.getBackStackEntryCount() == 0){
			this.showFragment(new MoreFragment());
		}
	}
	
}
