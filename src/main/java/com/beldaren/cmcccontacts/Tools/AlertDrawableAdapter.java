/*
 * Backs the icon-list dialog. Each row shows an icon and a caption taken from two parallel arrays
 * at the same index. Each row's views are cached in a holder stored in the row's tag, so recycled
 * rows skip the view lookups.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class AlertDrawableAdapter extends BaseAdapter{
	private final Context context;
	private final int[] iconIds;
	private final String[] titles;

	AlertDrawableAdapter(Context context2,int[] iconids,String[] titles2){
		context=context2;
		iconIds=iconids;
		titles=titles2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlertDrawableViewHolder viewHolder;
		// A null convertView means there is no row to recycle. Inflate one, find its icon and text
		// views once, and keep them in the tag for later calls.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.alert_drawable_dialog_list_item, null);
			viewHolder=new AlertDrawableViewHolder(this);
			viewHolder.icon=(RoundCornerImageView)convertView.findViewById(R.id.alert_drawable_avatar_icon);
			viewHolder.text=(TextView)convertView.findViewById(R.id.alert_drawable_intro_txt);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(AlertDrawableViewHolder)convertView.getTag();
		}
		viewHolder.icon.setImageResource(iconIds[position]);
		viewHolder.text.setText(titles[position]);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the icon resource id, boxed as an Integer, rather than the caption.
		return iconIds[position];
	}

	@Override
	public int getCount() {
		// The row count comes from iconIds alone, so titles must be at least as long.
		return iconIds.length;
	}
}
