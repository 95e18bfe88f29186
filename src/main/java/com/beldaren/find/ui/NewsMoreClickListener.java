/*
 * Retries loading by hand: it sets the list's load state to 1 and requests the page at
 * manager.pageNumber.
 */
package com.beldaren.find.ui;

import android.view.View;

final class NewsMoreClickListener implements View.OnClickListener 
{
	final NewsFragmentManager manager;

	NewsMoreClickListener(NewsFragmentManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v) 
	{
		
		manager.listView.setTag(1);
		NewsFragmentManager.requestPage(manager, manager.pageNumber);
	}

}
