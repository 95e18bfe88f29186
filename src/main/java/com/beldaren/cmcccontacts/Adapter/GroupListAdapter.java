/*
 * Lists groups by each Result2's message text and gives the row at the selected position a
 * different background. setSelectedPosition moves the highlight and redraws; setGroups only swaps
 * the list.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.Result2;
import com.beldaren.cmcccontacts.R;

import java.util.List;

public final class GroupListAdapter extends BaseAdapter {
	@Override
	public final int getCount() {
		// A null list counts as empty, so getView is not asked for rows until groups are set.
		if (this.groups == null) {
			return 0;
		}
		return this.groups.size();
	}

	@Override
	public final Object getItem(int position) {
		if (this.groups == null) {
			return null;
		}
		return this.groups.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		GroupItemViewHolder itemHolder;
		if (contentView == null) {
			itemHolder = new GroupItemViewHolder(this);

			contentView = inflater.inflate(R.layout.group_list_item, null);

			itemHolder.titleText = ((TextView) contentView
					.findViewById(R.id.group_list_itemtext));

			contentView.setTag(itemHolder);
		} else {
			itemHolder = (GroupItemViewHolder) contentView.getTag();
		}

		Result2 result = (Result2) this.groups.get(position);

		itemHolder.titleText.setText(result.getMessage());

		// Every row sets its background explicitly so a recycled view does not keep another row's
		// highlight.
		if (position == selectedPosition) {
			contentView.setBackgroundResource(R.drawable.menu_item_bg_sel);// 设置背景图
		} else {
			contentView.setBackgroundResource(R.drawable.menu_item_bg_sel_off);
		}
		return contentView;
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	private List groups;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Static, so the selection is shared by all instances and survives recreating the adapter. It
	 * starts at 0, which highlights the first row.
	 */
	private static int selectedPosition = 0;

	/**
	 * Does not notify observers; call notifyDataSetChanged or setSelectedPosition afterward to
	 * redraw.
	 */
	public final void setGroups(List objects) {
		this.groups = objects;
	}

	public GroupListAdapter(Context c, List objects) {
		this.groups = objects;
		this.context = c;
		this.inflater = LayoutInflater.from(this.context);
	}
}
