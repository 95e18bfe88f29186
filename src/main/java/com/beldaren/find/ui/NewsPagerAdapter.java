/*
 * Supplies one news fragment per channel to a view pager and uses each DetailInfo's getAddress
 * value as the tab title. setTabs swaps in a new channel list. Because getItemPosition returns
 * POSITION_NONE, a later notifyDataSetChanged makes the pager rebuild every page instead of
 * keeping stale fragments.
 */
package com.beldaren.find.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beldaren.find.model.DetailInfo;

import java.util.ArrayList;
import java.util.List;

final class NewsPagerAdapter extends FragmentStatePagerAdapter{
	
	final NewsUI ui;
	
	private List pages = new ArrayList();
	
	public NewsPagerAdapter(NewsUI ui, FragmentManager paramFragmentManager)
	{
		super(paramFragmentManager);
		this.ui = ui;
	}
	
	public final void setTabs(List list)
	{
		this.pages = list;
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
		return ((DetailInfo)pages.get(position)).getAddress();
	}

	@Override
	public final int getCount() 
	{
		return pages.size();
	}

	@Override
	public final Fragment getItem(int position)
	{
		return NewsFragmentManager.newInstance((DetailInfo)pages.get(position));
	}

	@Override
	public final int getItemPosition(Object object) 
	{
		return POSITION_NONE;
	}

}
