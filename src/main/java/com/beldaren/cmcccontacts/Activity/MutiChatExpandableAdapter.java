/*
 * Supplies the group-SMS expandable list. Groups are MutiChatGroup objects whose header and
 * MutiChatItem children give each row's label and icon resource id (getCode). All selection state
 * lives in the owning MutiChatActivity: groupCheckedCount, childChecked, pendingSelections,
 * childMaps and its static lists. The adapter reads that state when drawing rows, and the check
 * listeners it attaches change it before calling notifyDataSetChanged. Group rows show off, half
 * or on from state 0, 1 or 2; child rows show on or off.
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

/**
 * 群发短信可扩展列表的适配器
 */
final class MutiChatExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Owning activity that holds all selection state; this adapter and the listeners it creates
	 * read and write it.
	 */
	final  MutiChatActivity activity;
	private Context context;
	/**
	 * Raw list whose elements are cast to MutiChatGroup by every accessor.
	 */
	private List groups;
	private LayoutInflater childInflater;
	private LayoutInflater groupInflater;

	/**
	 * Scratch value reused while rebuilding checkedStates in getChildView; it does not keep any
	 * single row's state.
	 */
	Boolean childChecked = false;	// 子项是否被选中
	/**
	 * Scratch copy of a group state, written into selectedItems during getGroupView.
	 */
	int checkState;					// 选中状态
	
	/** 构造函数，初始化 */
	public MutiChatExpandableAdapter(MutiChatActivity activity, Context context, List groups) {
		this.activity = activity;
		
		this.context = context;	// 上下文
		/** 初始化布局填充器 */
		childInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		groupInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		/** 初始化组列表 */
		this.groups = groups;
	}
	
	/** 取得子项内容 */
	public Object getChild(int groupPosition, int childPosition) {
		return ((MutiChatGroup) groups.get(groupPosition)).getChild(childPosition);
	}

	/** 获取子项的id */
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;	// id为相对于组的位置
	}

	/** 返回组中包括的子项的个数 */
	public int getChildrenCount(int groupPosition) {
		return ((MutiChatGroup) groups.get(groupPosition)).childCount();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);// 取得标题内容
	}

	/** 获取父项数目 */
	public int getGroupCount() {
		return groups.size();
	}

	/** 取得组id */
	public long getGroupId(int groupPosition) {
		return groupPosition;	// 组id为组位置
	}

	/** 取得组View */
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		MutiChatViewHolder holder;
		
        // Rows are recycled. A view is inflated, and its holder stored as the tag, only when
        // convertView is null; otherwise the stored holder is reused. Every field set below must
        // therefore be set on each call.
        if (convertView == null) {                
            convertView = groupInflater.inflate(R.layout.sms_listview_parent, null);            
        	holder = new MutiChatViewHolder(this);
        	
        	/** 填充列表内容 */
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.contactIcon);
            holder.info = (TextView) convertView.findViewById(R.id.childInfoMess);
            holder.checkButton = (ImageButton)convertView.findViewById(R.id.checkImageButton);
            
        }
        else {
        	holder = (MutiChatViewHolder) convertView.getTag();
        }
        
        final MutiChatGroup mutiGroup = (MutiChatGroup) groups.get(groupPosition);	// 获取组
        if (mutiGroup != null) {
        	String title = mutiGroup.getHeader().getLabel();	// 描写标题信息
			// The header's getCode value is used directly as a drawable resource id.
			Drawable drawable = context.getResources().getDrawable(mutiGroup.getHeader().getCode());	// 获取组列表项目信息
			holder.icon.setImageDrawable(drawable);
			holder.info.setText(title);
			
			holder.checkButton.setVisibility(View.VISIBLE);	// 显示勾选符号
			
			int group_size = MutiChatActivity.groupDepartments.size();					// 取得组大小
			final TDepartment department = MutiChatActivity.groupDepartments.get(groupPosition);	// 取得组数据
			// Existing entries are replaced and missing ones appended, so selectedItems stays at
			// group_size; every entry uses this group's state.
			for (int i = 0; i < group_size; i++) {				// 循环处理组数据
				// groupCheckedCount must already hold an entry for this department, because the
				// value is unboxed into an int.
				checkState = activity.groupCheckedCount.get(department);	
				if (i < activity.selectedItems.size()) {
					activity.selectedItems.set(i,checkState);
				} else {
					activity.selectedItems.add(i,checkState);
				}
			}

			// Only this group's index is read, so it shows the state just written. Example: state
			// 1, after two of three children were checked, draws the half-checked image.
			switch (activity.selectedItems.get(groupPosition)) {	// 根据选中的结果更改样式
				case 0:
					holder.checkButton.setBackgroundResource(R.drawable.btncheck_off);	// 为空
					break;
				case 1:
					holder.checkButton.setBackgroundResource(R.drawable.btncheck_half);	// 半勾选
					break;
				case 2:
					holder.checkButton.setBackgroundResource(R.drawable.btncheck_on);	// 全勾选
				default:
					break;
			}
		}
     
        /** 为勾选按钮设置监听器 */
        ImageButton imageButton = (ImageButton)convertView.findViewById(R.id.checkImageButton);	
	    // A new listener is made on each bind, so it captures the current position and the
	    // recycled row view.
	    imageButton.setOnClickListener(new  MutiChatGroupCheckListener(this, convertView, groupPosition));
        return convertView;	// 返回当前View
	}

	/** 指定位置的子组是否可以选定 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so row clicks do nothing and only the check button
		// listeners change state.
		return false;	// 返回false，不能选定
	}

	/** 取得子View */
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		MutiChatViewHolder holder;
		
        if (convertView == null) {                
            convertView = childInflater.inflate(R.layout.sms_listview_child, null);            
        	holder = new MutiChatViewHolder(this);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.contactIcon);
            holder.info = (TextView) convertView.findViewById(R.id.childInfoMess);
            holder.checkButton = (ImageButton)convertView.findViewById(R.id.checkImageButton);
        } 
        else {
            holder = (MutiChatViewHolder) convertView.getTag();
        }
        
        // The label and icon come from the group's MutiChatItem, while check state is keyed by the
        // "child" string in childMaps at the same indices. The two structures must therefore stay
        // aligned.
        final MutiChatItem mutiChat = ((MutiChatGroup) groups.get(groupPosition)).getChild(childPosition);	// 取得组中当前子项
        if (mutiChat != null) {
			Drawable drawable = context.getResources().getDrawable(mutiChat.getCode());	// 获取列表图片
			holder.icon.setImageDrawable(drawable);
			holder.info.setText(mutiChat.getLabel());
 
			String child_tem=(String)(activity.childMaps.get(groupPosition).get(childPosition).get("child"));	// 获取当前子项的child值
		
			// With no pending selections, each group's list in checkedStates is rebuilt as all
			// false. Otherwise every entry is filled from childChecked for this row's child_tem
			// key.
			if(activity.pendingSelections.isEmpty())	{
				/** 初始化子项的状态，全不选中 */
				for(int a=0; a <activity.childMaps.size(); a++)
				{
				ArrayList<Boolean> temp_childChecked = new ArrayList<Boolean>();	// 该组子项的状态列表
				for(int c=0; c <activity.childMaps.get(a).size(); c++)
				{
				childChecked=false;
				temp_childChecked.add(c, childChecked);	// 没有已选的数据，则都设置为不选项				
				}
				// The list at index a is replaced, or appended when index a does not exist yet.
				if (a < MutiChatActivity.checkedStates.size()) {
					MutiChatActivity.checkedStates.set(a,temp_childChecked);
				} else {
					MutiChatActivity.checkedStates.add(a,temp_childChecked);
				}
				}
			}
			else	{
				for(int a=0; a <activity.childMaps.size(); a++){
				ArrayList<Boolean> temp_childChecked = new ArrayList<Boolean>();	// 该组子项的状态列表
				for(int c=0; c <activity.childMaps.get(a).size(); c++){
				childChecked=activity.childChecked.get(child_tem);				
				temp_childChecked.add(c, childChecked);			
				}
				if (a < MutiChatActivity.checkedStates.size()) {
					MutiChatActivity.checkedStates.set(a,temp_childChecked);
				} else {
					MutiChatActivity.checkedStates.add(a,temp_childChecked);
				}
				}
			}
			
			// Reads the list stored at this group index during this pass.
			if(MutiChatActivity.checkedStates.get(groupPosition).get(childPosition)==true){
				holder.checkButton.setBackgroundResource(R.drawable.btncheck_on);
			}else{
				holder.checkButton.setBackgroundResource(R.drawable.btncheck_off);
			}
		}
        
        /** 子项的check设置 */
        ImageButton imageButton = (ImageButton)convertView.findViewById(R.id.checkImageButton);	// 取得子项的勾选按钮
	    // The listener receives the recycled row view so it can restyle the check button directly.
	    imageButton.setOnClickListener(new MutiChatChildCheckListener(this, convertView, groupPosition, childPosition));
        return convertView;
	}

	/** 组和子项的ID是否稳定 */
	public boolean hasStableIds() {
		return false;	// 返回false，ID不稳定
	}
}
