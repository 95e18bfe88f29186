/*
 * Builds one category page per NameValue item, titling each tab with the item's value and creating
 * its fragment through FragmentClassification.newInstance.
 */
package com.beldaren.cmcccontacts.Store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beldaren.friend.bean.NameValue;

import java.util.ArrayList;
import java.util.List;

final class AppsPagerAdapter extends FragmentStatePagerAdapter {
	final LCAppStoreAppsUI activity;
	   /**
	    * Starts empty, so getCount is zero until setItems supplies the categories.
	    */
	   private List items = new ArrayList();
	public AppsPagerAdapter(LCAppStoreAppsUI activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	public final void setItems(List items){
		this.items = items;
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
		return ((NameValue)this.items.get(position)).getValue();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return FragmentClassification.newInstance((NameValue)items.get(position));
	}
	
	@Override
	public final int getItemPosition(Object object){
		// Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
		// so a list passed to setItems replaces the old fragments.
		return POSITION_NONE;
	}

}
