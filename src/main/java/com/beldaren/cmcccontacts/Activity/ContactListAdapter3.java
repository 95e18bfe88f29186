/*
 * Feeds the activity's visibleItems into a ListView, binding each TPerson or TDepartment to a
 * recycled contact row. A row shows the name, a pinyin match or a matched phone number for the
 * current searchText, a member count for departments, and a background that marks it selected or
 * not. Every bind attaches a fresh ContactItemClickListener3 to the add button. The dialog field
 * holds the warning that WarningDismissListener2 later closes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Data.TPinYin;
import com.beldaren.cmcccontacts.R;

final class ContactListAdapter3 extends BaseAdapter {

	final LCSuperSmsUI activity;
	AlertDialog dialog;

	ContactListAdapter3(LCSuperSmsUI activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.visibleItems.size();
	}

	@Override
	public final Object getItem(int pos) {
		return activity.visibleItems.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(final int pos, View convertView, ViewGroup group) {
		ContactItemViewHolder2 holder;
		// A row is inflated only when no recycled view is given; its holder is stored as the
		// view's tag so the else branch can fetch it back.
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.contact_select_list_item, null);
			holder = new ContactItemViewHolder2(this, (byte)0);
			holder.avatar = ((ImageView) convertView.findViewById(R.id.head));
			holder.nameView = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.infoView = ((TextView) convertView.findViewById(R.id.tv_info));
			holder.pinyinView = ((TextView) convertView
					.findViewById(R.id.tv_phone_or_pinyin));
			holder.addButton = ((ImageView) convertView.findViewById(R.id.add));
			convertView.setTag(holder);
		} else {
			holder = (ContactItemViewHolder2) convertView.getTag();
		}

		final TPerson p = (TPerson) activity.visibleItems.get(pos);
		String name = p.name();
		holder.nameView.setText(name);
		CharSequence matched = TPinYin.getMatchSpanString(name,
				activity.searchText, false);

		// When matched is null, a department shows an empty second line, while a person falls back
		// to its phone number matched against searchText.
		if ((p instanceof TDepartment)) {
			TDepartment d = (TDepartment) p;
			holder.infoView.setText("[" + d.getAllPersonsCount() + "人]");
			holder.avatar.setImageResource(R.drawable.contact_list_icon);
			if (matched == null)
				holder.pinyinView.setText("");
			else
				holder.pinyinView.setText(matched);

		} else {
			holder.avatar.setImageResource(R.drawable.contact_person);
			holder.infoView.setText("");
			if (matched == null)
				holder.pinyinView.setText(p
						.getMatchedPhoneNumber(activity.searchText));
			else
				holder.pinyinView.setText(matched);
		}

		// Both branches set the background and the button visibility because a recycled row keeps
		// the previous item's state. A selected row hides its add button.
		if (activity.isSelected(p)) {
			convertView.setBackgroundResource(R.color.background_tab_pressed);
			holder.addButton.setVisibility(View.INVISIBLE);
		} else {
			convertView.setBackgroundResource(R.color.app_bg);
			holder.addButton.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on each bind so it captures this row's person and position,
		// not those of the item the recycled view showed before.
		holder.addButton.setOnClickListener(new ContactItemClickListener3(this,
				p, convertView, pos));
		return convertView;
	}
}
