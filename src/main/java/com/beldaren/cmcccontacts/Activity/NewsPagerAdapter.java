/*
 * Supplies the news view pager with one fragment per tab. Each fragment is built from a
 * KeyValuePair by NewsContentFragmentManager, and its title is the pair's value.
 */
package com.beldaren.cmcccontacts.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beldaren.cmcccontacts.Bean.KeyValuePair;

import java.util.ArrayList;

final class NewsPagerAdapter extends FragmentStatePagerAdapter {
	
	final LCInnerNewsUI newsUi;

	private ArrayList<KeyValuePair> tabs;

	public NewsPagerAdapter(LCInnerNewsUI activity, FragmentManager fm) {
		super(fm);
		newsUi = activity;
		tabs = new ArrayList<KeyValuePair>();
	}

	/**
	 * Stores the list reference as is. The pager only sees the new tabs after notifyDataSetChanged
	 * is called on this adapter.
	 */
	public final void setTabs(ArrayList<KeyValuePair> tabs) {
		this.tabs = tabs;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return tabs.get(position).value;
	}

	@Override
	public final int getCount() {
		return tabs.size();
	}

	@Override
	public final Fragment getItem(int position) {
		KeyValuePair item = tabs.get(position);
		return NewsContentFragmentManager.newInstance(item);
	}

	/**
	 * POSITION_NONE makes the pager treat every existing page as gone. After a data change, all
	 * fragments are rebuilt for the new tabs.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
