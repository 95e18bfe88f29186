/*
 * Supplies the rows of the popup menu of LCContactsUI, inflating a new
 * contacts_rigth_popwindow_item view for each row. getCount reports two rows, so position 0 shows
 * group SMS ("短信群发") and position 1 shows V-net invite ("V网邀请"), each with its white icon. getItem
 * returns null, so callers identify a row only by its position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class PopupMenuAdapter extends BaseAdapter {
	final LCContactsUI contactsUi;

	PopupMenuAdapter(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = contactsUi.getLayoutInflater().inflate(
				R.layout.contacts_rigth_popwindow_item, null);
		TextView text = (TextView) v.findViewById(R.id.popup_center_text);
		ImageView icon = (ImageView) v.findViewById(R.id.popup_center_image);
		switch (position) {
		case 0:
			text.setText("短信群发");
			icon.setImageResource(R.drawable.white_sms);
			break;
		case 1:
			text.setText("V网邀请");
			icon.setImageResource(R.drawable.white_vnet);
			break;
		case 2:
			text.setText("电话会议");
			icon.setImageResource(R.drawable.white_phonemeeting);
			break;
		}
		return v;
	}
}
