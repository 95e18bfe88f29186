/*
 * Feeds an expandable list from the activity's masterInfo: each unit is a group and each entry of
 * its departments list is a child. Every getter reads masterInfo.getUnits() again on each call
 * instead of caching, so rows reflect whatever response LCMasterInfoList holds at bind time. Rows
 * are inflated once and then recycled through view holders stored in the view tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.ContactDetail;
import com.beldaren.cmcccontacts.model.UnitInfo;

import java.util.List;

final class MasterInfoListAdapter extends BaseExpandableListAdapter {
    final LCMasterInfoList activity;

    MasterInfoListAdapter(LCMasterInfoList list) {
        super();
        activity = list;
    }

    @Override
    public final Object getChild(int i, int i1) {
        // i is the unit (group) index and i1 the index into that unit's departments; the list view
        // only asks for positions below the counts returned here.
        List<ContactDetail> list = ((UnitInfo) activity.masterInfo.getUnits().get(i)).getDepartments();
        return list.get(i1);
    }

    @Override
    public final long getChildId(int i, int i1) {
        // A child id is just its position inside the group, so the same ids repeat across groups.
        return i1;
    }

    @Override
    public final View getChildView(int i, int i1, boolean z1, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        // A null view means no recycled row, so a new row is inflated and its holder attached with
        // setTag; otherwise the tag already holds the holder from an earlier inflate.
        if (view == null) {
            holder = new ChildViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.activity_masterinfo_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.activity_mil_item_depart_myname);
            holder.postView = (TextView) view.findViewById(R.id.activity_mil_item_depart_post);
            holder.pathView = (TextView) view.findViewById(R.id.activity_mil_item_depart_path);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // The mapping follows the code, not the view names: postView shows the mobile phone,
        // pathView the organization and nameView the work phone.
        holder.postView.setText(((ContactDetail) ((UnitInfo) activity.masterInfo.getUnits().get(i)).getDepartments().get(i1)).getMobilePhone());
        holder.pathView.setText(((ContactDetail) ((UnitInfo) activity.masterInfo.getUnits().get(i)).getDepartments().get(i1)).getOrganization());
        holder.nameView.setText(((ContactDetail) ((UnitInfo) activity.masterInfo.getUnits().get(i)).getDepartments().get(i1)).getWorkPhone());
        return view;
    }

    @Override
    public final int getChildrenCount(int i) {
        return ((UnitInfo) activity.masterInfo.getUnits().get(i)).getDepartments().size();
    }

    @Override
    public final Object getGroup(int i) {
        return activity.masterInfo.getUnits().get(i);
    }

    @Override
    public final int getGroupCount() {
        // The group count is the number of units, so an empty units list shows an empty list.
        return activity.masterInfo.getUnits().size();
    }

    @Override
    public final long getGroupId(int i) {
        return i;
    }

    @Override
    public final View getGroupView(int i, boolean z1, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            holder = new GroupViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.activity_masterinfo_list_group, null);
            holder.nameView = (TextView) view.findViewById(R.id.mil_group_name);
            holder.countView = (TextView) view.findViewById(R.id.mil_group_count);
            holder.indicatorView = (ImageView) view.findViewById(R.id.mil_group_indicator);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.nameView.setText(((UnitInfo) activity.masterInfo.getUnits().get(i)).getHbUnitName());
        // The count label is the department count as text; for example, a unit with 3 departments
        // shows "3".
        holder.countView.setText((new StringBuilder(String.valueOf(((UnitInfo) activity.masterInfo.getUnits().get(i)).getDepartments().size()))).toString());
        // z1 is the expanded flag from the list view. The indicator is set on every bind because a
        // recycled row still shows its previous image.
        if (z1)
            holder.indicatorView.setImageResource(R.drawable.indicator_expanded);
        else
            holder.indicatorView.setImageResource(R.drawable.indicator_unexpanded);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        // false tells the list view that ids may not map to the same item after the data changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int i, int i1) {
        // Every department row is selectable, so taps on it reach the list's child click handling.
        return true;
    }
}
