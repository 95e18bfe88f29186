/*
 * Feeds a two-level expandable list in which each ContactGroup is a group row showing its subtitle
 * and each member map is a child row. Row views are inflated once and then reused through holder
 * objects kept in the view tag. setGroups swaps the data in place, so the caller must then call
 * notifyDataSetChanged before the list redraws; ManagerListCallback does this after a successful
 * load.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Bean.ContactGroup;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通讯录联系人树适配器
 */
final class ManagerListAdapter extends BaseExpandableListAdapter {

	public final Object getChild(int i, int j) {
		return getChildData(i, j);
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	public final long getChildId(int i, int j) {
		return j;
	}

	public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		ChildViewHolder2 vhc;
		if (view == null) {
			vhc = new ChildViewHolder2(this);
			view = owner.getLayoutInflater().inflate(R.layout.service_manager_list_item, null);
			vhc.avatarView = (RoundCornerImageView) view.findViewById(R.id.manager_list_item_avatar);
			vhc.nameView = (TextView) view.findViewById(R.id.manager_list_item_name);
			vhc.phoneView = (TextView) view.findViewById(R.id.manager_list_item_phonenumber);
			vhc.positionView = (TextView) view.findViewById(R.id.manager_list_item_position);
			view.setTag(vhc);
		} else {
			vhc = (ChildViewHolder2) view.getTag();
		}

		// Children are read as maps from the group's members list, so each member must be a
		// HashMap.
		HashMap childData = (HashMap) ((ContactGroup) groups.get(i)).members.get(j);
		String avatarUrl = (String) childData.get("kpic");// 头像
		// A remote avatar is requested only when the member has a kpic path and the network is up.
		// The path is appended to the fixed server prefix, and the same placeholder drawable fills
		// all three image slots of the display options.
		if (avatarUrl != null && NetworkUtil.isNetworkAvailable(owner))
			owner.imageLoader
					.displayImage("http://www.server.example:21321" + avatarUrl, vhc.avatarView, ImageHelper.buildDisplayOptions(
							R.drawable.ic_contact_list_picture_boy_rect, R.drawable.ic_contact_list_picture_boy_rect,
							R.drawable.ic_contact_list_picture_boy_rect, false, false));
		else
			vhc.avatarView.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
		vhc.nameView.setText((CharSequence) childData.get("kname"));
		vhc.phoneView.setText((CharSequence) childData.get("kphone"));
		vhc.positionView.setText((CharSequence) childData.get("ktitle"));
		return view;
	}

	public final int getChildrenCount(int i) {
		return ((ContactGroup) groups.get(i)).members.size();
	}

	public final Object getGroup(int i) {
		return ((ContactGroup) groups.get(i)).subtitle;
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int i) {
		return i;
	}

	public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		GroupViewHolder2 vhg;
		if (view == null) {
			view = owner.getLayoutInflater().inflate(R.layout.service_manager_list_group, null);
			vhg = new GroupViewHolder2(this);
			vhg.nameView = (TextView) view.findViewById(R.id.group_name);
			vhg.indicatorView = (ImageView) view.findViewById(R.id.group_indicator);
			view.setTag(vhg);
		} else {
			vhg = (GroupViewHolder2) view.getTag();
		}
		vhg.nameView.setText(((ContactGroup) groups.get(i)).subtitle);
		// flag is the expanded state passed in by the list. The indicator is set on every bind
		// because rows are recycled.
		if (flag) {
			vhg.indicatorView.setImageResource(R.drawable.indicator_expanded);
		} else {
			vhg.indicatorView.setImageResource(R.drawable.indicator_unexpanded);
		}
		return view;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(int i, int j) {
		return true;
	}

	public final void setGroups(ArrayList arraylist) {
		// Clearing first makes repeated loads replace the groups rather than append to them; the
		// passed list object itself is not kept.
		groups.clear();
		groups.addAll(arraylist);
	}

	public final HashMap getChildData(int i, int j) {
		return (HashMap) ((ContactGroup) groups.get(i)).members.get(j);
	}

	private ArrayList groups;
	final LCServiceManagerUI owner;

	private ManagerListAdapter(LCServiceManagerUI lcservicemanagerui) {
		owner = lcservicemanagerui;
		groups = new ArrayList();
	}

	ManagerListAdapter(LCServiceManagerUI lcservicemanagerui, byte byte0) {
		this(lcservicemanagerui);
	}
}
