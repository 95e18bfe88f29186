/*
 * Adapts the browser's list of AccountInfo entries for the colleague select list. Each row shows
 * the account name, a second line and a selection icon. The row's tag holds the same selection
 * flag, so ShareItemClickListener can toggle it without a lookup.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.model.AccountInfo;

import java.util.List;

final class ShareChoiceAdapter extends BaseAdapter
{
	public ShareChoiceAdapter(LCACTBrowserUI browser1, List items1)
	{
		super();
		browser = browser1;
		items = items1;
	}
	
	final LCACTBrowserUI browser;
	
	/**
	 * Must hold AccountInfo objects; addItems appends to it in place, so it must be a mutable
	 * list.
	 */
	List items;
	
	public final void addItems(List items1)
	{
		this.items.addAll(items1);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call, so the icon and tag always reflect the item's
		// current visible flag.
		View view = browser.getLayoutInflater().inflate(
				R.layout.firstsharechoice_item, null);
		AccountInfo reminder = (AccountInfo) items.get(position);
		
		TextView name = (TextView) view.findViewById(R.id.choice_tvname);
		TextView time = (TextView) view.findViewById(R.id.choice_tvdepart);
		ImageView content = (ImageView) view
				.findViewById(R.id.choice_seletced);
		name.setText(reminder.getAccountName());
		
		// Shows groupId when it has text and falls back to syncKey otherwise.
		if (!ChatTextUtils.isBlank(reminder.getGroupId()))
			time.setText(reminder.getGroupId());
		else
			time.setText(reminder.getSyncKey());
		if (reminder.isVisible()) {
			content.setImageResource(R.drawable.more_share_selected_selected);
		} else {
			content.setImageResource(R.drawable.more_share_selected_normal);
		}
		
		// ShareItemClickListener reads this tag back as a Boolean, so it must stay a Boolean.
		view.setTag(reminder.isVisible() ? true : false);
		return view;
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public final int getCount()
	{
		return items.size();
	}
}
