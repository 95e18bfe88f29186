/*
 * Feeds the SMS recipient picker's expandable list, where groups are ContactGroup departments and
 * children are their ContactItem rows. Each getGroupView and getChildView call inflates or reuses
 * a row and fills its icon and text. It rebuilds the check state from SmsActivity's shared maps
 * and lists, then attaches a fresh GroupCheckClickListener or ChildCheckClickListener. Those
 * listeners change childChecked, departmentChildren, departmentCount and departmentSelected and
 * call notifyDataSetChanged, so the next draw shows the change. Group position i must line up with
 * entry i of SmsActivity.departmentList and of the activity's childData.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SmsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    private List groups;
    /**
     * Scratch value holding the department state last read in getGroupView.
     */
    int groupState;
    /**
     * Scratch flag reused while rebuilding childCheckStates in getChildView.
     */
    Boolean checked = false;
    final SmsActivity activity;

    public SmsExpandableAdapter(SmsActivity activity, Context context, List groups) {
        this.activity = activity;
        this.context = context;
        // Both inflaters come from the same system service, the one named by
        // Context.LAYOUT_INFLATER_SERVICE.
        childInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        groupInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.groups = groups;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((ContactGroup) groups.get(groupPosition)).getChild(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false to match, because positions
        // shift whenever the data changes.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((ContactGroup) groups.get(groupPosition)).getChildCount();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; checking happens only through the check button
        // listeners.
        return false;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View row, ViewGroup parent) {
        final RowHolder holder;
        // A new row is inflated and its views cached in a RowHolder tag only when no recycled row
        // is passed in; otherwise the cached views are reused.
        if (row == null) {
            row = childInflater.inflate(R.layout.sms_listview_child, null);
            holder = new RowHolder(this);
            row.setTag(holder);
            holder.icon = (ImageView) row.findViewById(R.id.contactIcon);
            holder.info = (TextView) row.findViewById(R.id.childInfoMess);
            holder.checkButton = (ImageButton) row.findViewById(R.id.checkImageButton);
        } else {
            holder = (RowHolder) row.getTag();
        }
        ContactItem child = (ContactItem) ((ContactGroup) groups.get(groupPosition)).getChild(childPosition);
        if (child != null) {
            // 设置收件人的联系人解码图标。
            Drawable drawable = (Drawable) context.getResources().getDrawable(child.getIconRes());
            holder.icon.setImageDrawable(drawable);
            // 设置收件人的显示文字。
            holder.info.setText(child.getText());
            // 重建每个联系人的选中状态：departmentChildren为空时全部未选中，否则取childChecked中的状态
            String childcontact = (String) ((Map) ((ArrayList) activity.childData.get(groupPosition)).get(childPosition)).get("child");
            if (activity.departmentChildren.isEmpty()) {
                for (int j = 0; j < activity.childData.size(); j++) {// 设置某group下的child内容
                    ArrayList childdata = new ArrayList();
                    for (int k = 0; k < ((ArrayList) activity.childData.get(j)).size(); k++) {
                        checked = false;
                        childdata.add(k, checked);
                    }
                    // Inserting at j, for j from 0 upward, places this call's lists at indexes 0
                    // to n-1 ahead of any older ones, so the read below at groupPosition sees the
                    // list just built.
                    SmsActivity.childCheckStates.add(j, childdata);
                }
            } else {
                // Each inner list is filled with the state of the contact being drawn, so the
                // value read back below equals childChecked for this row's contact.
                for (int j = 0; j < activity.childData.size(); j++) {// 设置某group下的child内容
                    ArrayList childdata = new ArrayList();
                    for (int k = 0; k < ((ArrayList) activity.childData.get(j)).size(); k++) {
                        checked = (Boolean) activity.childChecked.get(childcontact);
                        childdata.add(k, checked);
                    }
                    SmsActivity.childCheckStates.add(j, childdata);
                }
            }
            // 根据选中状态设置选框背景
            if ((Boolean) ((ArrayList) SmsActivity.childCheckStates.get(groupPosition)).get(childPosition) == true) {
                holder.checkButton.setBackgroundResource(R.drawable.btncheck_on);
            } else {
                holder.checkButton.setBackgroundResource(R.drawable.btncheck_off);
            }
        }

        // 为每个child中的选框设置点击监听
        ((ImageButton) row.findViewById(R.id.checkImageButton)).setOnClickListener(
                new ChildCheckClickListener(this, row, groupPosition, childPosition));
        // The check listener is replaced on every bind, so a recycled row always reports its
        // current group and child position.
        return row;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup parent) {
        RowHolder holder;
        if (row == null) {
            row = groupInflater.inflate(R.layout.sms_listview_parent, null);
            holder = new RowHolder(this);
            row.setTag(holder);
            holder.icon = (ImageView) row.findViewById(R.id.contactIcon);
            holder.info = (TextView) row.findViewById(R.id.childInfoMess);
            holder.checkButton = (ImageButton) row.findViewById(R.id.checkImageButton);
        } else {
            holder = (RowHolder) row.getTag();
        }
        ContactGroup group = (ContactGroup) groups.get(groupPosition);
        if (group != null) {
            // 设置组头像解码图标
            Drawable drawable = (Drawable) context.getResources().getDrawable(group.getHeader().getIconRes());
            holder.icon.setImageDrawable(drawable);
            // 设置组显示文字
            holder.info.setText(group.getHeader().getText());
            holder.checkButton.setVisibility(View.VISIBLE);
            // For each of the t departments, this group's state is inserted at index s, so
            // pendingList's first t entries all hold it. Example: with t 3 and state 1, a 1 is
            // inserted at 0, 1 and 2, and the read at groupPosition gives 1.
            int t = SmsActivity.departmentList.size();
            TDepartment department = (TDepartment) SmsActivity.departmentList.get(groupPosition);
            for (int s = 0; s < t; s++) {
                // Unboxing requires a departmentCount entry for every department shown.
                groupState = (int) activity.departmentCount.get(department);
                activity.pendingList.add(s, groupState);
            }
            // State 0 shows the empty box, 1 the half-checked box and 2 the full box; any other
            // value leaves the recycled row's previous background.
            switch ((int) activity.pendingList.get(groupPosition)) {
                case 0:
                    holder.checkButton.setBackgroundResource(R.drawable.btncheck_off);
                    break;
                case 1:
                    holder.checkButton.setBackgroundResource(R.drawable.btncheck_half);
                    break;
                case 2:
                    holder.checkButton.setBackgroundResource(R.drawable.btncheck_on);
                    break;
                default:
                    break;
            }
        }
        // 为每个group中的选框设置点击监听
        ((ImageButton) row.findViewById(R.id.checkImageButton)).setOnClickListener(
                new GroupCheckClickListener(this, row, groupPosition));
        return row;
    }
}
