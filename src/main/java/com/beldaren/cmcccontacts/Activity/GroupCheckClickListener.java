/*
 * Toggles a whole department in the SMS recipient list when its group check box is clicked. It
 * collects the group's contact names from SmsActivity's childData, then reads the department's
 * departmentCount. From 0 or 1 it checks every contact and sets the state to 2; from 2 it unchecks
 * every contact and sets it to 0. childChecked, departmentChildren and departmentSelected are
 * updated to match, and the list adapter is then notified so every row redraws.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageButton;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.Map;

final class GroupCheckClickListener implements View.OnClickListener {
    final SmsExpandableAdapter adapter;
    private final View row;
    private final int groupPosition;

    GroupCheckClickListener(SmsExpandableAdapter adapter, View row, int groupPosition) {
        this.adapter = adapter;
        this.row = row;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        ImageButton ckButton = (ImageButton) row.findViewById(R.id.checkImageButton); // 找到组间checkButton
        TDepartment department = (TDepartment) SmsActivity.departmentList.get(groupPosition);// 取出该组部门
        ArrayList<String> childTemp = new ArrayList<String>();// 新建ArrayList对象childTemp，存放该组下联系人
        for (int k = 0; k < ((ArrayList) adapter.activity.childData.get(groupPosition)).size(); k++) {// 循环遍历该组下联系人
            childTemp.add((String) ((Map) ((ArrayList) adapter.activity.childData.get(groupPosition)).get(k)).get("child"));// 取得该组下的联系人
        }
        // The cast unboxes the stored Integer, so every department needs a departmentCount entry
        // before a click. A half-checked group, state 1, becomes fully checked rather than
        // cleared.
        switch ((int) adapter.activity.departmentCount.get(department)) {// 该组选择情况0：未选择；1：部分选择；2：全部选择
            case 0:
            case 1:
                ckButton.setBackgroundResource(R.drawable.btncheck_on);// groupButton对应的选框设为选中状态
                adapter.activity.departmentSelected.put(department, department);// 在departmentSelected加入该group的信息
                for (int j = 0; j < childTemp.size(); j++) {// 该group中所有child的checkedbutton设置为选中状态
                    adapter.activity.departmentChildren.put(childTemp.get(j), childTemp.get(j));// 将所有child加入对departmentChildren中
                    adapter.activity.childChecked.put(childTemp.get(j), true);// 表示该child为选中状态
                }
                adapter.activity.departmentCount.put(department, 2);// 表示该组全部选择
                break;
            case 2:
                ckButton.setBackgroundResource(R.drawable.btncheck_off);
                adapter.activity.departmentSelected.remove(department);// departmentSelected中删除该部门
                for (int j = 0; j < childTemp.size(); j++) {// 该group中所有child的checkedbutton设置为未选中状态
                    adapter.activity.departmentChildren.remove(childTemp.get(j));// 删除departmentChildren中联系人信息
                    adapter.activity.childChecked.put(childTemp.get(j), false);// 表示该child为未选中状态
                }
                adapter.activity.departmentCount.put(department, 0);// 表示该组全部未选择
                break;
            // Any other stored value changes nothing except the refresh below.
            default:
                break;
        }
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
