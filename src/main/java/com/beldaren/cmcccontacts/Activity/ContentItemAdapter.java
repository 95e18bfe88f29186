/*
 * Shows each MenuNode of a caller-supplied list as one text row for LCCompanyNewsActivity.
 * setItems only swaps the backing list and notifies no observers, so the caller must trigger a
 * redraw itself. Each row keeps a ContentViewHolder in its view tag, so reused rows skip the view
 * lookup.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.MenuNode;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

final class ContentItemAdapter extends BaseAdapter {
    final LCCompanyNewsActivity activity;

    private ArrayList items;

    ContentItemAdapter(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    public final void setItems(ArrayList arraylist) {
		items = arraylist;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		if (items == null) {
			return 0;
		} else {
			return (int) items.size();
		}

	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder;
		if (convertView == null) {
			// Inflation uses the static LCCompanyNewsActivity.instance as its context, not the
			// activity field.
			convertView = LayoutInflater.from(LCCompanyNewsActivity.instance).inflate(
					R.layout.public_content_item2, null);
			holder = new ContentViewHolder(activity);
			holder.textView = ((TextView) convertView.findViewById(R.id.item_text2));
			convertView.setTag(holder);

		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		// Every element must be a MenuNode, or this cast fails.
		MenuNode data = (MenuNode) items.get(position);

		
		holder.textView.setText(data.getLabel());
		return convertView;
	}
}
