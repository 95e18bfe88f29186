/*
 * Backs the local app grid with a list of AppInfo plus one trailing add cell. getCount reports one
 * more than the data, and getView draws the add icon at the position equal to the data size. The
 * click listeners compare against getDataSize to tell that cell apart from a real app.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 本地gridAdapter
 */
final class LocalAppsAdapter extends BaseAdapter {
	final LCAppStoreLocalUI activity;
	private List items = new ArrayList();
	private LayoutInflater inflater;

	public LocalAppsAdapter(LCAppStoreLocalUI activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * 替换items，列表为空时不变
	 * @param list
	 */
	final public void replaceItems(List list) {
		if (list == null || list.size() <= 0)
			return;
		// Because empty input returns early, this method never clears the grid once it holds apps.
		this.items.clear();
		this.items.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * 获取items Size
	 * @return
	 */
	final public int getDataSize() {
		return this.items.size();
	}
	/**
	 * 条目数，多出的一格是添加图标
	 */
	@Override
	public int getCount() {
		// With 3 apps the grid has 4 cells: positions 0 to 2 are apps and position 3 is the add
		// icon.
		return this.items.size() + 1;
	}
	/**
	 * 获取items的某个元素
	 */
	@Override
	public Object getItem(int position) {
		// Valid only below getDataSize(); the add cell's position has no item, and items.get would
		// throw IndexOutOfBoundsException there.
		return this.items.get(position);
	}
	/**
	 * 获取条目id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 填充布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalAppViewHolder holder = new LocalAppViewHolder(this);
		View itemView = this.inflater.inflate(R.layout.appstore_local_item, null);
		holder.icon = ((ImageView) itemView.findViewById(R.id.activity_appstorelocal_imappicon));
		holder.nameView = ((TextView) itemView.findViewById(R.id.activity_appstorelocal_tvappname));
		if (this.items.size() == position) {
			// The add cell hides its label but keeps its space, since INVISIBLE still takes layout
			// room.
			holder.icon.setImageResource(R.drawable.icon_addpic_unfocused);
			holder.nameView.setVisibility(View.INVISIBLE);
		} else {
			holder.nameView.setText(((AppInfo) this.items
					.get(position)).getTitle());
			// A real app's icon is set as the background drawable, while the add cell uses an
			// image resource instead.
			holder.icon.setBackgroundDrawable(((AppInfo) this.items
					.get(position)).getIcon());
		}
		return itemView;
	}
}
