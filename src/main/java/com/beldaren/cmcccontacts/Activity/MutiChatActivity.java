/*
 * Builds a multi-select contact picker for a group chat from the static department tree in
 * rootDepartment. onCreate walks the tree depth first and keeps each department that has people.
 * For each kept department it builds two parallel lists with the same phone filter: label maps in
 * childMaps, which hold selection state, and MutiChatItem rows wrapped in MutiChatGroup for the
 * adapter. resetSelections then rebuilds the per-label, per-department and expansion state keyed
 * by those departments, which onGroupClick reads, so it must run after groupDepartments is filled.
 * The title bar's right button is handed to MutiChatSendListener with this activity.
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

public class MutiChatActivity extends BaseThemeActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{
	private List groupItems; // 定义一组一级列表选项
	MutiChatExpandableAdapter adapter; // 定义一个列表适配器
	ExpandableListView listView; // 定义一个列表
	private ArrayList parentMaps=  new ArrayList();//父列表内容
	ArrayList<ArrayList<HashMap<String, String>>> childMaps=  new ArrayList<ArrayList<HashMap<String, String>>>();//子列表内容
	//记录组是否展开。
	private HashMap groupExpanded = new HashMap();  //true/false
	//所有人是否选中。
	HashMap<Object, Boolean> childChecked = new HashMap<Object, Boolean>();//child内容 true/false
	//一个部门已经选中的人数。
	HashMap<TDepartment, Integer> groupCheckedCount = new HashMap<TDepartment, Integer>();//部门 人数
	//所有选中的人。
	ArrayList<Integer> selectedItems = new ArrayList<Integer>();//child内容
	//准备取消部分选择后的处理
	HashMap pendingSelections = new HashMap();//部门 人数
	//短号或手机号缓存
	HashMap selectionCache = new HashMap();//child内容 号码
	//号码缓存
	StringBuffer selectionBuffer = new StringBuffer();
	//全不选中后的处理
	ArrayList pendingItems = new ArrayList();//child内容
	
	/**
	 * These fields are static, so the tree and the lists below are shared by every instance.
	 * onCreate reads rootDepartment and rebuilds groupDepartments from it on each creation.
	 */
	static TDepartment rootDepartment;
	/**
	 * Holds one list per group, with one Boolean per child label. resetSelections inserts into it
	 * at indexes 0..n-1 and never clears it first.
	 */
	static ArrayList<ArrayList<Boolean>> checkedStates = new ArrayList<ArrayList<Boolean>>();
	static ArrayList<TDepartment> groupDepartments  = new ArrayList<TDepartment>();
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_listview_layout);
		
		listView = (ExpandableListView) findViewById(R.id.myList);
		
		titleBar = new TitleBar(getWindow().getDecorView());
		titleBar.setTexts("", "请选择联系人", "圈子群聊");
		
		titleBar.rightClickListener = new MutiChatSendListener(this);
				
		parentMaps.clear();
		childMaps.clear();
		groupDepartments.clear();
		if(rootDepartment != null){
			// An explicit stack drives a depth-first walk and has room for 512 departments waiting
			// at once. When rootDepartment is null the walk is skipped and the list shows no
			// groups.
			TDepartment departs[] = new TDepartment[512];
	     	int len = 0;
	     	departs[len++] = rootDepartment;
	     	TSection s = new TSection();
	     	while(len > 0){
	     		TDepartment t = departs[--len];
	     		s = new TSection();
	     		s.name = t.name();
	     		// A department without people gets no group, but its sub-departments are still
	     		// pushed below.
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
	     					//Rule.
	     					if( !f.name().equals("电话") || f.value().startsWith("0")){
	    						continue;
	    					}
	     					//Rule. Only 11, 6 or 5 digit numbers.
	     					if (f.value().length() != 11 && f.value().length() != 6 && f.value().length() != 5){
	     						continue;
	     					}
	     					
	     					String func = f.attribute();
	     					// A number with no attribute, or with any attribute other than 手机/短号,
	     					// is listed at once. Only the first 手机/短号 number is kept in fix, and
	     					// later ones are dropped. Example: a 短号 field 123456 followed by an
	     					// attribute-less 13900000000 gives the rows P:13900000000 then
	     					// P:123456.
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
	     		// Sub-departments are pushed last-first so the first one is popped next. With
	     		// sub-departments A and B, B is pushed and then A, so A's whole subtree is visited
	     		// before B.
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
		// Headers come from groupDepartments in the same order as childMaps, so group index i
		// names the same department in both.
		for (int i=0; i<groupDepartments.size(); i++){
			MutiChatItem item = new MutiChatItem(this, R.drawable.icon_wx_pressed, ((TDepartment)groupDepartments.get(i)).name());
			alist.add(item);
		}
		
		/*
		  初始化一级部门中所有人。 //加载联系人
		 */
		ArrayList alist2 = new ArrayList();
		// This repeats the childMaps filter so each group's rows match its label maps one for one.
		// A change to either filter must be made in both.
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
					//Rule. Only 11, 6 or 5 digit numbers.
					if (f.value().length() != 11 && f.value().length() != 6 && f.value().length() != 5){
						continue;
					}
					
					String func = f.attribute();
					if(func == null || !(func.equals("手机") || func.equals("短号"))){ //normal call.
						
						String number = person.name() + ":" + f.value();
						MutiChatItem item = new MutiChatItem(this, R.drawable.icon_wx_normal, number);
						alist3.add(item);					
					
					}else if(fix.length() == 0){ //Put 手机/短号 to the last.
						fix = person.name() + ":" + f.value();
					}
				}
				if(fix.length() > 0){
					MutiChatItem item = new MutiChatItem(this, R.drawable.icon_wx_normal, fix);
					alist3.add(item);
				}				
			}
			
			alist2.add(alist3);
		}
		
		resetSelections();
		
		ArrayList group = new ArrayList();
		for (int i=0; i<alist.size(); i++)
		{
			MutiChatItem p_item = (MutiChatItem) alist.get(i);
			MutiChatGroup group_item = new MutiChatGroup (this, p_item, (List)alist2.get(i));			
			group.add(group_item);
		}
		
		for (int i=0; i<alist.size(); i++){
			MutiChatGroup group_item = (MutiChatGroup) group.get(i);
			groupItems.add(group_item);
		}
		
		adapter = new MutiChatExpandableAdapter(this, this, groupItems);
		
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
	
		
		// onGroupClick relies on groupExpanded, which resetSelections filled above, holding an
		// entry for every group.
		listView.setAdapter(adapter);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches the default handling. Back also clears the
		// selection state and closes the activity.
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

		
		// groupExpanded must already hold this department, since resetSelections sets it to false.
		// Returning false lets the list still expand or collapse the group, and the map follows
		// that by toggling.
		TDepartment person = (TDepartment)groupDepartments.get(groupPosition);
		//不是点击。而是“已展开”。
		boolean bOpen = !((Boolean)groupExpanded.get(person)).booleanValue();
		groupExpanded.put(person, bOpen);
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves the click unhandled here.
		return false;
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	TitleBar titleBar;
	
	/**
	 * Clears the number buffers and rebuilds selection, count and expansion state from childMaps
	 * and groupDepartments, so it must run after both are filled.
	 */
	public final void resetSelections(){
		// 清除之前已经选中的内容。
		selectionBuffer.delete(0, selectionBuffer.length());
		pendingSelections.clear();
		selectionCache.clear();
		for(int i = 0; i < childMaps.size(); i++){
			for(int j = 0; j < ((ArrayList)childMaps.get(i)).size(); j++){
				// childChecked is keyed by the label string, so two rows with the same name:number
				// label share one entry.
				childChecked.put(((Map)((ArrayList)childMaps.get(i)).get(j)).get("child"), false);
			}
		}
		
		// Using checkedStates to store all the checked items.
		for (int i = 0; i < childMaps.size(); i++){
			ArrayList alist = new ArrayList();
			for (int j = 0; j < ((ArrayList)childMaps.get(i)).size(); j++){
				alist.add(j, false);
			}
			
			// add(i, ...) inserts rather than replaces, so lists from earlier calls shift to
			// higher indexes and indexes 0..n-1 hold the newest.
			checkedStates.add(i, alist);
		}
		
		// 每个部门已选人数清零。
		for(int i = 0; i < groupDepartments.size(); i++){
			// Every kept department starts with a selected count of 0, and the next loop marks it
			// collapsed.
			groupCheckedCount.put((TDepartment)groupDepartments.get(i), 0);
		}
		// 记录部门展开状态/默认是未展开。
		for(int i = 0; i < groupDepartments.size(); i++){
			groupExpanded.put((TDepartment)groupDepartments.get(i), false);
		}
	}
}
