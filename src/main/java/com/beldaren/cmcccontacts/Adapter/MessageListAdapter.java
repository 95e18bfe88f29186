/*
 * Adapter over its own copy of MessageUiItem rows: setItems swaps the copy and notifies, and
 * getView binds one row per call.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Session list of the message tab: name, latest message (with its sender in a group), time and
 * unread count of each chat.
 */
public final class MessageListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Private copy, so changes to a caller's list show only after the next setItems.
	 */
	private final List<MessageUiItem> items = new ArrayList<MessageUiItem>();

	public MessageListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces all rows and redraws; a null list throws in addAll after the old rows are already
	 * cleared.
	 */
	public final void setItems(List<MessageUiItem> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they change when rows move.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; views are looked up on every bind, with no
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
		}
		MessageUiItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.message_list_item_name)).setText(item.getName());
		String content = item.getContent();
		// Only type 4 items with a non-empty label get the prefix, e.g. label Sales and content hi
		// show as Sales: hi.
		if (item.getType() == 4 && !TextUtils.isEmpty(item.getLabel())) {
			content = item.getLabel() + ": " + content;
		}
		((TextView) convertView.findViewById(R.id.message_list_item_content)).setText(content);
		((TextView) convertView.findViewById(R.id.message_list_item_time))
				.setText(DateFormatter.formatRelativeTime(item.getDateTime()));
		TextView unread = (TextView) convertView.findViewById(R.id.message_list_item_unread);
		// Hidden for zero or less; the text is still set, so a recycled row never shows an old
		// count once it is visible again.
		unread.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
		unread.setText(String.valueOf(item.getUnreadCount()));
		return convertView;
	}
}
