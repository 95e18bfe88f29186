/*
 * Toggles one contact's check box in the SMS recipient list and recomputes the state of its
 * department group. The contact name is found in SmsActivity's childData by group and child
 * position, its flag in childChecked is flipped, and it is added to or removed from
 * departmentChildren. Every contact in the group is then counted to set departmentCount to 0 for
 * none, 1 for some or 2 for all, with departmentSelected kept in step. Finally the list adapter is
 * notified so group and child boxes redraw from the shared maps.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageButton;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.Map;

final class ChildCheckClickListener implements View.OnClickListener {
    final SmsExpandableAdapter adapter;
    private final View row;
    private final int groupPosition;
    private final int childPosition;

    ChildCheckClickListener(SmsExpandableAdapter adapter, View row, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.row = row;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        ImageButton ckButton = (ImageButton) row.findViewById(R.id.checkImageButton); // 找到联系人对应的选框
        TDepartment department = (TDepartment) SmsActivity.departmentList.get(groupPosition);// 取出该联系人所在部门
        String childContact = (String) ((Map) ((ArrayList) adapter.activity.childData.get(groupPosition)).get(childPosition)).get("child");// 联系人
        Boolean checked;
        // Unboxing assumes every contact name already has an entry in childChecked; a missing key
        // would throw a NullPointerException here.
        checked = (Boolean) adapter.activity.childChecked.get(childContact);// 表示该child是否是选中状态
        if (!checked) {// 选中操作
            ckButton.setBackgroundResource(R.drawable.btncheck_on);
            // departmentChildren is used as a set, with the contact name as both key and value.
            adapter.activity.departmentChildren.put(childContact, childContact);
        } else {
            ckButton.setBackgroundResource(R.drawable.btncheck_off);
            adapter.activity.departmentChildren.remove(childContact);
            adapter.activity.departmentSelected.remove(department);// departmentSelected中删除该部门（在全部选中后，点击child取消选中，这个语句可以删除掉department）
        }
        int departCount2 = ((ArrayList) adapter.activity.childData.get(groupPosition)).size();// 获得该组的child数量
        checked = !checked;// child会进行点击，表示状态取反
        adapter.activity.childChecked.put(childContact, checked);// 子节点check状态变化

        // Example: in a department of 3 contacts where 2 are now checked, count2 is 2, which is
        // below 3, so the state becomes 1 and the department is dropped from departmentSelected.
        int count2 = 0;
        for (int m = 0; m < ((ArrayList) adapter.activity.childData.get(groupPosition))
                .size(); m++) {
            if ((Boolean) adapter.activity.childChecked.get(((Map) ((ArrayList) adapter.activity.childData
                    .get(groupPosition)).get(m)).get("child")) == true) {// 该部门中的m号联系人如果是选中状态,计数加1
                count2++;
            }
        }

        if (count2 == 0) {// 部门中联系人全部未被选中
            adapter.activity.departmentCount.put(department, 0);
            adapter.activity.departmentSelected.remove(department);// departmentSelected中删除该部门
        } else if (departCount2 == count2) {// 部门中联系人全部选中
            adapter.activity.departmentCount.put(department, 2);// groupPosition部门中联系人全部选中，group结点中checkbutton全选
            adapter.activity.departmentSelected.put(department, department);
        } else if (count2 < departCount2) {// 部门中部分联系人被选中
            adapter.activity.departmentCount.put(department, 1);// groupPosition部门中联系人部分选中，group结点中checkbutton1/2选中
            adapter.activity.departmentSelected.remove(department);
        }
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
