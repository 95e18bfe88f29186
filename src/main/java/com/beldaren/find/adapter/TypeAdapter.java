/*
 * Lists TypeInfo entries under a leading "全部" row, so getCount is the list size plus one and
 * getView shifts each position down by one. Every row is inflated fresh, and its name, path and
 * divider views are held in a TypeHolder. The header row and the last entry each get a coloured
 * divider 2 pixels high.
 */
package com.beldaren.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.find.model.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class TypeAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	List items = new ArrayList();

	public TypeAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size() + 1;
	}

	@Override
	public final Object getItem(int position) {
		return (TypeInfo) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids start at 1, one above the adapter position.
		return position + 1;
	}

	/**
	 * Copies the given entries into a new list, so later changes to the caller's list don't reach
	 * this adapter.
	 */
	public final void setItems(List items) {
		this.items = null;
		this.items = new ArrayList();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 becomes -1 for the header; with 3 entries, positions 1 to 3 map to entries 0
		// to 2.
		position -= 1;
		TypeHolder holder = new TypeHolder(this);
		View rowView = inflater.inflate(R.layout.activity_yellow_type, null);
		holder.nameView = (TextView) rowView.findViewById(R.id.choose_item_name);
		holder.pathView = (TextView) rowView.findViewById(R.id.choose_item_path);
		holder.dividerView = rowView.findViewById(R.id.view_divider_height);
		try {
			if(position==-1){
				holder.nameView.setText("全部");
				holder.dividerView.setBackgroundColor(Color.parseColor("#FC5610"));
				// This cast needs the divider's layout params to be LinearLayout params; if they
				// aren't, the exception is caught and printed.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dividerView
						.getLayoutParams();// 取分隔线当前的布局参数
				params.height = 2;// 分隔线的高设成2
				holder.dividerView.setLayoutParams(params);
			}else{
				TypeInfo info = (TypeInfo) items.get(position);
				holder.nameView.setText(info.getName());
				holder.pathView.setText(info.getAddress());
			}
			// With an empty list, size minus 1 is -1 too, so the header also takes this branch and
			// ends up with the grey divider.
			if(position==items.size()-1){
				holder.dividerView.setBackgroundColor(Color.parseColor("#dcdcdc"));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dividerView
						.getLayoutParams();// 取分隔线当前的布局参数
				params.height = 2;// 分隔线的高设成2
				holder.dividerView.setLayoutParams(params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowView;
	}

}
