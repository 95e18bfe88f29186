/*
 * Shows group members as rows with an avatar and an online status label. setItems copies the given
 * list into a list the adapter owns and redraws. getView recycles rows through
 * GroupMemberViewHolder, resets the avatar to a placeholder, and asks AvatarLoader to load the
 * member's avatar by default phone number. It then picks a text color and left icon from
 * onlineStatus.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.ArrayList;

final class GroupMemberAdapter extends BaseAdapter {
	final LCGroupChatUI groupChatUI;

	/**
	 * items starts empty, so the list shows no rows until setItems is called.
	 */
	public GroupMemberAdapter(LCGroupChatUI lCGroupChatUI, Context context1) {
		groupChatUI = lCGroupChatUI;
		items = new ArrayList();
		context = context1;
		inflater = LayoutInflater.from(context);
	}

	public final void setItems(ArrayList arraylist) {
		// The contents are copied, so later changes to the caller's list do not reach the adapter
		// until setItems runs again. A null argument throws at addAll.
		items.clear();
		items.addAll(arraylist);
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		// The position doubles as the id, so an id follows the row slot, not the member, when the
		// list changes.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		GroupMemberViewHolder viewhoder;
		// A new row inflates the layout and keeps its views in a holder on the tag. A recycled row
		// reuses that holder, so findViewById runs only once per row view.
		if (view == null) {
			viewhoder = new GroupMemberViewHolder(this);
			view = inflater.inflate(R.layout.person_online_status_item, null);
			viewhoder.avatarView = ((RoundCornerImageView) view
					.findViewById(R.id.person_online_status_avatar));
			viewhoder.statusText = ((TextView) view
					.findViewById(R.id.person_online_status_text));
			view.setTag(viewhoder);
		} else {
			viewhoder = (GroupMemberViewHolder) view.getTag();
		}
		// The placeholder is set first, so a recycled row shows it, not the previous member's
		// avatar, until the new one is set.
		viewhoder.avatarView
				.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
		TPerson tperson = (TPerson) items.get(i);
		AvatarLoader.setAvatar(tperson.getDefaultPhoneNumber(),
				tperson.headIcon, viewhoder.avatarView, true);
		Drawable drawable;
		// Statuses 0, 1 and 2 each get a color and an icon. Any other status keeps the text color
		// the row view had before and clears the icon.
		switch (tperson.onlineStatus) {
		case 0:
			viewhoder.statusText.setTextColor(context.getResources().getColor(
					R.color.status_qme_color));
			drawable = context.getResources().getDrawable(R.drawable.status_qme);
			break;

		case 1:
			viewhoder.statusText.setTextColor(context.getResources().getColor(
					R.color.status_leave_color));
			drawable = context.getResources().getDrawable(R.drawable.status_leave);
			break;

		case 2:
			viewhoder.statusText.setTextColor(context.getResources().getColor(
					R.color.status_shiled_color));
			drawable = context.getResources().getDrawable(R.drawable.status_shield);
			break;

		default:
			drawable = null;
			break;
		}
		viewhoder.statusText.setText(tperson.name());
		// setCompoundDrawables needs bounds, so they are set to the drawable's minimum size.
		// Passing null removes the icon.
		if (drawable != null)
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		viewhoder.statusText.setCompoundDrawables(drawable, null, null, null);
		return view;
	}

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;
}
