/*
 * Toggles one contact's checkbox in the group-SMS expandable list, then recomputes its group's
 * three-way state. It flips the Boolean in the activity's childChecked map under the child's
 * "child" key and adds or removes that key in pendingSelections. It then counts the checked
 * children to set groupCheckedCount to 0, 1 or 2, keeping selectionCache in step. Finally it
 * refreshes the activity's adapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageButton;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

/**
 * 群发短信选择可扩展列表子状态的监听器
 */
final class MutiChatChildCheckListener implements View.OnClickListener {

	final MutiChatExpandableAdapter adapter; 
	
	/**
	 * Row view whose check button is restyled at once, before the list refresh redraws it.
	 */
	private final View view;
	private final int groupPosition;
	private final int childPosition;

	/** 构造函数，初始化 */
	MutiChatChildCheckListener(MutiChatExpandableAdapter adapter, View view, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.view = view;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View v) {
		ImageButton check_bt = (ImageButton) view.findViewById(R.id.checkImageButton);					// 取得勾选按钮
		// The department is looked up by the same group index as childMaps, so both lists must
		// share the same group order.
		final TDepartment department = MutiChatActivity.groupDepartments.get(groupPosition);									// 取得组数据
		
		/** 取得当前子项的child值，并将其选中状态取反 */
		String child_tem=(String)(adapter.activity.childMaps.get(groupPosition).get(childPosition).get("child"));	// 取得子项的child值
		// The key must already be in childChecked, because the stored Boolean is unboxed here.
		boolean checkedTemp = adapter.activity.childChecked.get(child_tem);													// 返回选中状态	
		if (checkedTemp==false) {
			/** 选中效果 */
            check_bt.setBackgroundResource(R.drawable.btncheck_on);
			adapter.activity.pendingSelections.put(child_tem, child_tem);
		}
		else {
			check_bt.setBackgroundResource(R.drawable.btncheck_off);
			adapter.activity.pendingSelections.remove(child_tem);
            // Unchecking any child also drops the department from selectionCache, since the group
            // can no longer be fully checked.
            adapter.activity.selectionCache.remove(department);
		}
		/** 将取反后的状态更新到缓冲区标志子项目中 */
		adapter.activity.childChecked.put(child_tem, !checkedTemp);
		
		/** 当取反后则判断，如果该父条目下所有条目都为勾选状态，则同时设置父条目的选择状态 */
		int group_size=adapter.activity.childMaps.get(groupPosition).size();
		int childSize=0;
		for(int b=0; b<adapter.activity.childMaps.get(groupPosition).size(); b++){
			if(adapter.activity.childChecked.get(adapter.activity.childMaps.get(groupPosition).get(b).get("child")))
				++childSize;
		}

		// Example: in a group of 3 children, 2 checked gives childSize 2 < 3, so state 1 (partial)
		// and no cache entry. 3 checked gives state 2 and caches the department. 0 checked gives
		// state 0.
		if(childSize==0){
			adapter.activity.groupCheckedCount.put(department, 0);						// 如果选中的条目为没有，则设置组的状态为没有
			adapter.activity.selectionCache.remove(department);
		}else if(group_size==childSize){
			adapter.activity.groupCheckedCount.put(department, 2);
            adapter.activity.selectionCache.put(department, department);
		}else if(childSize<group_size){
			adapter.activity.groupCheckedCount.put(department, 1);					// 如果是部分选择，则设置组的状态为部分选择。
            adapter.activity.selectionCache.remove(department);
		}

		// The refresh makes getGroupView redraw the group's check image from the new
		// groupCheckedCount value.
		adapter.activity.adapter.notifyDataSetChanged();															// 条目发生变化后，通知刷新
	}
}
