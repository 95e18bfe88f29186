/*
 * Shows the activity's backup records, one history_contacts_item row per ModelInfo. Each row has
 * the model text, the backup time formatted by the activity's dialog helper, and the contact
 * count. Rows are recycled through a HistoryViewHolder kept in the view tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.ModelInfo;

import java.util.List;

final class HistoryContactsAdapter extends BaseAdapter {

	public HistoryContactsAdapter(LCHistoryContactsActivity activity,Context context, List contacts) {
		owner = activity;
		inflater = LayoutInflater.from(context);
		records = contacts;
	}

	LayoutInflater inflater;
	List records;
	final LCHistoryContactsActivity owner;

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryViewHolder holder = null;
		// All three texts are set on every bind, so a recycled row never keeps the previous
		// record's values.
		ModelInfo mi = (ModelInfo) records.get(position);
		if (convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.history_contacts_item, null);
			holder.countView = (TextView) convertView.findViewById(R.id.activity_history_item_contactsnum);
			holder.modelView = (TextView) convertView.findViewById(R.id.activity_history_item_model);
			holder.timeView = (TextView) convertView.findViewById(R.id.activity_history_item_time);
			convertView.setTag(holder);
		} else
			holder = (HistoryViewHolder) convertView.getTag();

		holder.modelView.setText(mi.getModels());
		holder.timeView.setText(owner.dialogHelper.formatBackupTime(mi.getTime()));
		// A count of "40" is shown as "40联系人".
		holder.countView.setText(mi.getPcounts() + "联系人");
		
		return convertView;
	}

}
