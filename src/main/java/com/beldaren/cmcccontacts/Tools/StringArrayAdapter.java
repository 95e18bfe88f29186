/*
 * Backs the plain text-list dialog, showing one string per row from the given array.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class StringArrayAdapter extends BaseAdapter {
	private final Context context;
	private final String[] items;

	StringArrayAdapter(Context context2, String[] items2) {
		context = context2;
		items = items2;
	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup parent) {
		View currentView=convertView;
		TextView textView;
		if(currentView==null){
			currentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_item, null);
			textView=(TextView) currentView
				.findViewById(R.id.alert_dialog_listview_item);
		}else{
			textView=(TextView) convertView;
		}
		textView.setText(items[position]);
		// Returns the TextView found inside the inflated row, not the root. A later convertView is
		// therefore that TextView, which makes the cast in the recycle branch hold.
		return textView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public int getCount() {
		// The count equals the array length, so an empty array gives an empty list.
		return items.length;
	}
}
