/*
 * Builds a multi-select contact picker for a phone conference from the static department tree in
 * rootDepartment, keeping only 11-digit numbers. onCreate walks the tree depth first and keeps
 * each department that has people. With one phone filter it derives both the label maps in
 * childMaps and the ContactItem2 rows wrapped in DepartmentGroup for DepartmentExpandableAdapter.
 * resetSelections then rebuilds the selection, count and expansion state keyed by those
 * departments, which onGroupClick reads. The title bar's right button goes to
 * MeetingCallClickListener with this activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Data.TSection;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutiPhoneActivity extends BaseThemeActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{
	private List groupItems; // 定义一组一级列表选项
	DepartmentExpandableAdapter adapter; // 定义一个列表适配器
	ExpandableListView listView; // 定义一个列表
	private ArrayList parentMaps=  new ArrayList();//父列表内容
	ArrayList childMaps=  new ArrayList();//子列表内容
	//记录组是否展开。
	private HashMap groupExpanded = new HashMap();  //true/false
	//所有人是否选中。
	HashMap childChecked = new HashMap();//child内容 true/false
	//一个部门已经选中的人数。
	HashMap groupCheckedCount = new HashMap();//部门 人数
	//所有选中的人。
	ArrayList selectedItems = new ArrayList();//child内容
	//准备取消部分选择后的处理
	HashMap pendingSelections = new HashMap();//部门 人数
	//短号或手机号缓存
	HashMap selectionCache = new HashMap();//child内容 号码
	//号码缓存
	StringBuffer selectionBuffer = new StringBuffer();
	//全不选中后的处理
	ArrayList pendingItems = new ArrayList();//child内容
	
	/**
	 * These fields are static and shared by every instance. groupDepartments is cleared and
	 * refilled from rootDepartment in onCreate.
	 */
	static TDepartment rootDepartment;
	/**
	 * Holds one list of Booleans per group. resetSelections inserts into it at the front indexes
	 * and never clears it.
	 */
	static ArrayList checkedStates = new ArrayList();
	static ArrayList groupDepartments  = new ArrayList();
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_listview_layout);
		
		listView = (ExpandableListView) findViewById(R.id.myList);
		
		titleBar = new TitleBar(getWindow().getDecorView());
		titleBar.setTexts("", "请选择联系人", "电话会议");
		
		titleBar.rightClickListener = new MeetingCallClickListener(this);
				
		parentMaps.clear();
		childMaps.clear();
		groupDepartments.clear();
		if(rootDepartment != null){
			// The stack-based depth-first walk has room for 512 departments waiting at once. A
			// null rootDepartment leaves the list with no groups.
			TDepartment departs[] = new TDepartment[512];
	     	int len = 0;
	     	departs[len++] = rootDepartment;
	     	TSection s = new TSection();
	     	while(len > 0){
	     		TDepartment t = departs[--len];
	     		s = new TSection();
	     		s.name = t.name();
	     		// Departments with no people are not shown, though their sub-departments are still
	     		// visited.
	     		if(t.personsSize() > 0){
	     			// Remember the departments.
	     			groupDepartments.add(t);
	     			
	     			HashMap parentMap = new HashMap();
	     			parentMap.put("parent", s.name);
	     			parentMaps.add(parentMap);
	     			ArrayList list = new ArrayList();  
	     			for (int j = 0; j < t.personsSize(); j++){
	     				TPerson person = t.Persons(j);
	     				String fix = "";
	     				for (int m = 0; m < person.fieldsSize(); m++){
	     					TField f = person.Fields(m);
	     					
	     					// Skips non-电话 fields and values starting with 0. An empty value
	     					// is dropped by the length rule below.
	     					if( !f.name().equals("电话") || f.value().startsWith("0")){
	    						continue;
	    					}
	     					// Only 11-digit values are kept, so 5- and 6-digit numbers never
	     					// appear here.
	     					if(f.value().length() != 11){
	     						continue;
	     					}
	     					
	     					String func = f.attribute();
	     					// Numbers without a 手机/短号 attribute are listed at once. The first
	     					// 手机/短号 number is held in fix and placed after them, and any later
	     					// ones are dropped. Example: 手机 13800000000 then attribute-less
	     					// 13900000000 gives P:13900000000 then P:13800000000.
	     					if(func == null || !(func.equals("手机") || func.equals("短号"))){
	     						HashMap childMap = new HashMap();
			     				childMap.put("child", person.name() + ":" + f.value());
			     				list.add(childMap);
	     					}else if(fix.length() == 0){ //Put 手机/短号 to the last.
	     						fix = person.name() + ":" + f.value();
	     					}
	     				}
	     				if(fix.length() > 0){
	     					HashMap childMap = new HashMap();
		     				childMap.put("child", fix);
		     				list.add(childMap);	     				
	     				}
	     			}
		     		childMaps.add(list);
	     		}
	     		// Children are pushed in reverse so the first sub-department is popped next. This
	     		// gives pre-order: a department, then each sub-department's subtree in order.
	     		for(int i = 0;i < t.subDepartsSize(); i++){
	     			departs[len++] = t.SubDeparts(t.subDepartsSize() - 1 - i);
	     		}
	     	}
		}
		
		groupItems = new ArrayList();  //这就是一级表
		
		/*
		 * 设置子列表需要清空。
		 */
        resetSelections();
		
		/*
		   初始化所有部门。
		 */
		ArrayList alist = new ArrayList();
		// Headers follow groupDepartments order, which is also the order of childMaps.
		for (int i=0; i<groupDepartments.size(); i++){
			
			ContactItem2 item = new ContactItem2(this, R.drawable.skin_1_depart, ((TDepartment)groupDepartments.get(i)).name());
			alist.add(item);
		}
		
		/*
		  初始化一级部门中所有人。 //加载联系人
		 */
		ArrayList alist2 = new ArrayList();
		// This must use the same rules as the childMaps loop so the rows and label maps of group i
		// stay aligned.
		for (int i = 0; i < groupDepartments.size(); i++){
			
			ArrayList alist3 = new ArrayList();
			TDepartment tsection = (TDepartment)groupDepartments.get(i);
				
			for (int j = 0; j < tsection.personsSize(); j++){
				TPerson person = tsection.Persons(j);
				String fix = "";
				for (int m = 0; m < person.fieldsSize(); m++){
					TField f = person.Fields(m);
					//Rule.
					if( !f.name().equals("电话") || f.value().startsWith("0")){
						continue;
					}
					//Rule. Only 11 digit numbers.
					if(f.value().length() != 11){ 
						continue;
					}
					
					String func = f.attribute();
					if(func == null || !(func.equals("手机") || func.equals("短号"))){ //normal call.
						
						String number = person.name() + ":" + f.value();
						ContactItem2 item = new ContactItem2(this, R.drawable.contact_list_icon, number);
						alist3.add(item);					
					
					}else if(fix.length() == 0){ //Put 手机/短号 to the last.
						fix = person.name() + ":" + f.value();
					}
				}
				if(fix.length() > 0){
					// The 手机/短号 row gets its own icon, unlike the other rows.
					ContactItem2 item = new ContactItem2(this, R.drawable.contact_person, fix);
					alist3.add(item);
				}				
			}
			
			alist2.add(alist3);
		}
		
		resetSelections();
		
		ArrayList group = new ArrayList();
		for (int i=0; i<alist.size(); i++)
		{
			ContactItem2 p_item = (ContactItem2) alist.get(i);
			DepartmentGroup group_item = new DepartmentGroup (this, p_item, (List)alist2.get(i));			
			group.add(group_item);
		}
		
		for (int i=0; i<alist.size(); i++){
			DepartmentGroup group_item = (DepartmentGroup) group.get(i);
			groupItems.add(group_item);
		}
		
		adapter = new DepartmentExpandableAdapter(this, this, groupItems);
		
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
	
		
		// The adapter is set after resetSelections has filled groupExpanded, which onGroupClick
		// reads.
		listView.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true and is consumed. Only back resets the selections and finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){//BACK
			// 清除之前已经选中的内容。
			resetSelections();
			finish();
		}
		return true;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// The department must already have an entry from resetSelections. The stored flag is
		// flipped, and returning false keeps the list's own expand and collapse.
		TDepartment person = (TDepartment)groupDepartments.get(groupPosition);
		//不是点击。而是“已展开”。
		boolean bOpen = !((Boolean)groupExpanded.get(person)).booleanValue();
		groupExpanded.put(person, bOpen);
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The click is not consumed here.
		return false;
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	TitleBar titleBar;
	
	/**
	 * Must run after childMaps and groupDepartments are built, since it keys its state by their
	 * contents.
	 */
	public final void resetSelections(){
		// 清除之前已经选中的内容。
		selectionBuffer.delete(0, selectionBuffer.length());
		pendingSelections.clear();
		selectionCache.clear();
		for(int i = 0; i < childMaps.size(); i++){
			for(int j = 0; j < ((ArrayList)childMaps.get(i)).size(); j++){
				// Keys are the name:number labels, so duplicate labels collapse into one entry.
				childChecked.put(((Map)((ArrayList)childMaps.get(i)).get(j)).get("child"), false);
			}
		}
		
		// Using checkedStates to store all the checked items.
		for (int i = 0; i < childMaps.size(); i++){
			ArrayList alist = new ArrayList();
			for (int j = 0; j < ((ArrayList)childMaps.get(i)).size(); j++){
				alist.add(j, false);
			}
			
			// Inserting at i pushes lists left by earlier calls to later indexes.
			checkedStates.add(i, alist);
		}
		
		// 每个部门已选人数清零。
		for(int i = 0; i < groupDepartments.size(); i++){
			// Each kept department is reset to 0 selected and then marked collapsed.
			groupCheckedCount.put((TDepartment)groupDepartments.get(i), 0);
		}
		// 记录部门展开状态/默认是未展开。
		for(int i = 0; i < groupDepartments.size(); i++){
			groupExpanded.put((TDepartment)groupDepartments.get(i), false);
		}
	}
}
