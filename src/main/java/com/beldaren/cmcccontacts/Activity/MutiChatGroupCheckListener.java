/*
 * Handles a click on a group's check button, selecting or clearing every child at once. It
 * collects the group's "child" keys from childMaps, then switches on the department's
 * groupCheckedCount. States 0 and 1 mark all children checked, add them to pendingSelections,
 * cache the department and set state 2. State 2 does the reverse and sets state 0. The button is
 * restyled at once, then the activity's adapter is refreshed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageButton;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

/**
 * 群发短信选择组状态的监听器
 */
final class MutiChatGroupCheckListener implements View.OnClickListener {

	final MutiChatExpandableAdapter adapter;

	private final View view;
	/**
	 * Group index, used for both groupDepartments and childMaps, so the two lists must share the
	 * same group order.
	 */
	private final int position;

	/** 构造函数，初始化 */
	MutiChatGroupCheckListener(MutiChatExpandableAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	/** 组点击监听 */
	public void onClick(View v) {
		ImageButton check_bt = (ImageButton) view.findViewById(R.id.checkImageButton);	// 获取选择按钮
		final TDepartment department = MutiChatActivity.groupDepartments.get(position);					// 获取被挑选的项目
		
		/** 取得该组所有子项的child值，存入temp_group_providers集合；如果不是全选，则设置该组的所有数据为全选，否则全部取消。 */
		ArrayList<String> temp_group_providers=new ArrayList<String>();		// 存放该组子项的集合
		for(int a=0;a<adapter.activity.childMaps.get(position).size();a++){
			temp_group_providers.add(adapter.activity.childMaps.get(position).get(a).get("child"));
		}
	
		// A partial group (state 1) becomes fully selected rather than cleared; only a full group
		// (state 2) is cleared. Any other value matches no case and leaves state unchanged apart
		// from the refresh.
		switch (adapter.activity.groupCheckedCount.get(department)) {		// 根据组的勾选状态处理
			case 0:
			case 1: 														// 对未选或部分选中的状态进行处理
                check_bt.setBackgroundResource(R.drawable.btncheck_on);		// 设置被选择按钮的样式
                adapter.activity.selectionCache.put(department, department);
				for(int b=0; b<temp_group_providers.size();b++){
				// Key and value are both the child string; MutiChatSendListener later reads the
				// values to extract the phone numbers.
				adapter.activity.pendingSelections.put(temp_group_providers.get(b), temp_group_providers.get(b));
				adapter.activity.childChecked.put(temp_group_providers.get(b), true);	// 将temp_group_providers中的数据加入到Map中以便于快速寻找和存取
				}
                adapter.activity.groupCheckedCount.put(department, 2);		// 设置该组为全选状态
				break;
			case 2:															// 表示该分组项目下所有条目被选中的状态
				check_bt.setBackgroundResource(R.drawable.btncheck_off);
				adapter.activity.selectionCache.remove(department);
				for(int b=0; b<temp_group_providers.size();b++){
				adapter.activity.pendingSelections.remove(temp_group_providers.get(b));
				adapter.activity.childChecked.put(temp_group_providers.get(b), false);	// 反向，全部设置为不选的状态
				}
                adapter.activity.groupCheckedCount.put(department, 0);		// 没有任何选择项目的状态
                break;
		}
		adapter.activity.adapter.notifyDataSetChanged();	// 每次点击都会刷新
	}
}
