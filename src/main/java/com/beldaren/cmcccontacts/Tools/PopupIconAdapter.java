/*
 * Backs the popup menu list, pairing an icon id and a title by index for each row.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class PopupIconAdapter extends BaseAdapter{
	private final Context context;
	private final int[] iconIds;
	private final String[] titles;
	PopupIconAdapter(Context context2,int[] ids,String[] titles2){
		context=context2;
		iconIds=ids;
		titles=titles2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so no row is ever reused.
		View view=LayoutInflater.from(context).inflate(R.layout.popupwindow_right_item, null);
		ImageView icon=(ImageView) view.findViewById(R.id.popup_right_ico);
		TextView text=(TextView) view.findViewById(R.id.popup_right_text);
		icon.setImageResource(iconIds[position]);
		text.setText(titles[position]);
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the title, whereas the icon-list adapter returns the icon id.
		return titles[position];
	}

	@Override
	public int getCount() {
		// The count follows titles, so iconIds must hold at least as many entries.
		return titles.length;
	}
}
