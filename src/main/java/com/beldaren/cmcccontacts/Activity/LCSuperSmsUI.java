/*
 * Lets the user pick contacts from a department tree, either building a multi-selection shown as
 * chips (mode 1) or returning one person at once (mode 0). Navigation state lives in navStack: the
 * root id array sits at the bottom, a TDepartment is pushed for each department opened, and a
 * search keyword is pushed beneath a department opened from search results so that going back
 * restores it. rebuildItems reads the stack top and searchText to refill visibleItems, and the
 * adapter is notified after each rebuild. The text watcher, row clicks and back key change the
 * stack or searchText and then rebuild. selectedPersons is the selection, and refreshSelectedChips
 * brings the chips and the OK button count into line with it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.FlowLayout;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;
import java.util.Stack;

public class LCSuperSmsUI extends BaseThemeActivity implements TextWatcher,AdapterView.OnItemClickListener
{

    String title = "标题栏";
    String okText = "确定";
	/**
	 * Limit on search matches gathered by rebuildItems; the extra maxCandidateNumer overrides it.
	 */
	int maxCandidates = 500;
	/**
	 * trySelect refuses new people once the selection reaches this size.
	 */
	int maxSelected = 4000;
	int minSelected = 1;
	boolean mustBeInOneCompany = false; 
	/**
	 * When true, trySelect rejects people whose preferred number is not exactly 11 characters
	 * long.
	 */
	boolean mustHaveLongNumber = false;
	
	ArrayList candidates = new ArrayList();
	/**
	 * Rows currently listed, mixing TDepartment and TPerson objects; a list position indexes
	 * straight into this list in onItemClick.
	 */
	ArrayList visibleItems = new ArrayList();
	
	ArrayList selectedPersons=new ArrayList();
	/**
	 * Holds int[] (root ids), TDepartment (opened department) and String (saved keyword) entries;
	 * only the top, plus a String just under it, is ever inspected.
	 */
	Stack navStack = new Stack();
	ContactListAdapter3 adapter = new ContactListAdapter3(this);
	
	Bundle extras;
	/**
	 * Empty means browse mode; non-empty makes rebuildItems list recursive matches instead of
	 * direct children.
	 */
	String searchText = "";
	EditText searchKeyword;
	Button okButton;
	ScrollView scrollContainer;
	FlowLayout selectedFlow;
	LayoutInflater inflater;
	
	/**
	 * Any other value leaves the bottom bar as the layout defines it, and tapping a person then
	 * only refreshes the list.
	 */
	int selectMode = 1;//选择模式，0为转发，1为选择联系人
	private RelativeLayout bottomContainer;
	private TextView titleView = null;
    private ListView listView = null;
    
    AlertDialog pendingDialog;//弹出框
    AlertDialog confirmDialog;//弹出框
    /**
     * Set around programmatic setText calls so onTextChanged ignores the change instead of
     * triggering a second rebuild.
     */
    boolean suppressTextWatch = false;
    /**
     * In forward mode, true asks for confirmation before returning the chosen person.
     */
    private boolean showTips = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_selector);
		 inflater = LayoutInflater.from(this);
        SearchInputView searchInputView = (SearchInputView) findViewById(R.id.search_input_view);
        searchKeyword = (EditText) searchInputView.findViewById(R.id.common_search_keyword);
        
        searchInputView.setTextWatcher(this);
        titleView = (TextView)findViewById(R.id.tv_title);
        listView = (ListView)findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        
        View backBtn = findViewById(R.id.tv_back);
        backBtn.setOnClickListener(new SmsSuperBackListener(this));
        
        View cancelBtn = findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new SmsCancelListener(this));
        
        okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new SmsConfirmListener(this));
	
        scrollContainer = (ScrollView)findViewById(R.id.scrollView);
        selectedFlow = (FlowLayout)findViewById(R.id.flowLayout);
        bottomContainer = (RelativeLayout)findViewById(R.id.activity_contact_bottom_container);
        
        
        //取回参数
        extras = this.getIntent().getExtras();
       
      //如果有选择联系人最多选择人数参数
	    if(extras.containsKey("maxSelectedNumber")){
	    	// Each optional extra below replaces its field default only when the key is present;
	    	// the intent must carry extras at all.
	    	maxSelected = extras.getInt("maxSelectedNumber");
	    }
	    if(extras.containsKey("minSelectedNumber")){
	    	minSelected = extras.getInt("minSelectedNumber");
	    }
	    if(extras.containsKey("maxCandidateNumer")){
	    	maxCandidates = extras.getInt("maxCandidateNumer");
	    }
	    if(extras.containsKey("okText")){
	    	okText = extras.getString("okText");
	    }
	    if(extras.containsKey("mustBeInOneComapny")){
	    	mustBeInOneCompany = extras.getBoolean("mustBeInOneComapny");
	    }
	    if(extras.containsKey("mustHaveLongNumber")){
	    	mustHaveLongNumber = extras.getBoolean("mustHaveLongNumber");
	    }
	    if(extras.containsKey("tips")){
	    	showTips = extras.getBoolean("tips");
	    }
	    // The root ids become the stack bottom; if the key is absent, null is pushed and
	    // rebuildItems matches no type, leaving the list empty.
	    int[] roots = extras.getIntArray("rootCandidates");//传递过来的id的列表
	    navStack.push(roots);//压入堆栈中
	    
		// Bundle.getString returns null when the key is missing, replacing the default title.
		title = extras.getString("title");//把传递过来的标题拿过来
		
		
		//如果有已选
	    if(extras.containsKey("selectedItems")){
			//首先清空数组
			selectedPersons.clear();
			//转换为INT数组
			int [] persons =extras.getIntArray("selectedItems");
			// Preselected ids are wrapped in new TPerson objects; since isSelected uses equals,
			// they match list rows only as far as TPerson.equals allows.
			for(int i = 0 ;i<persons.length;i++)
			{
				//丢入预选数组选择
				TPerson  tp = new TPerson(persons[i]);
				selectedPersons.add(tp);
			}
		}
	    
	    // getInt yields 0 when the key is missing, so forward mode is the default.
	    selectMode = extras.getInt("select_mode");//在转发或选择联系人时使用
	    if(selectMode == 0){
	    	
	    	bottomContainer.setVisibility(View.GONE);
	    }else if(selectMode == 1){
	    	
	    	bottomContainer.setVisibility(View.VISIBLE);
	    }
	    
	    
		// The list is filled before the adapter is attached; the chip refresh afterwards draws
		// chips for preselected people and sets the button label.
		rebuildItems();
	  
		titleView.setText(title);
		
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		refreshSelectedChips();
	}
	@Override
	protected void onStop() {
		if ((pendingDialog != null) && (pendingDialog.isShowing())) {
			pendingDialog.dismiss();
		}
	     
		super.onStop();
	}
	
	
	   
	/**
     * 列表填充内容，层次跳转的实现点
     * 层次跳转要根据关键字是否为空进行判断
     */
    private void rebuildItems()
    {
    	//清除队列
    	visibleItems.clear();
    	//如果堆栈为空则返回
 		if (navStack.size() == 0) return;
 		//拿到堆栈中的Object实现对像转型
 		Object current = navStack.peek();
 		
 		//如果是String类型
 		if (current instanceof String) {
 			// A String on top is the keyword saved before opening a department; after going back,
 			// e.g. stack [roots, "kw"], the keyword is restored to the box and popped, and the
 			// root array beneath is listed with it.
 			searchText = current.toString();
 			suppressTextWatch = true;
 			//文本设置当前的String
 			searchKeyword.setText(searchText);
 			suppressTextWatch = false;
 			//去除堆栈顶部的String
 			navStack.pop();
 			current = navStack.peek();
 		}
 		//如果是以id组成的数组
 		if ((current instanceof int[])) {
 			//数组转换为id数组
 			int[] ids = (int[])(int[])current;
 			//如果这个id数组只有一个元素，实例为TDepartment
 			if (ids.length == 1) {
 				// A single root id is treated as that department and handled by the department
 				// branch below.
 				current = new TDepartment(ids[0]);
 			}
 			// With several roots, each is listed as a department row, or, when searching, its
 			// matches are added with a limit that shrinks by what is already gathered: with 500
 			// allowed and 120 from the first root, the second may add at most 380.
 			if (ids.length > 1) {
 				//循环遍历id
 				for (int id : ids) {
 					TDepartment dept = new TDepartment(id);
 					//没有检索关键字时直接列出部门
 					if (TextUtils.isEmpty(searchText)) {
 						visibleItems.add(dept);
 					}
 					else {
 						//有检索关键字时加入部门内匹配的人员
 						ArrayList pendingItems = dept.getMatchedPersonsRecursively(searchText, false, maxCandidates - visibleItems.size());
 						//匹配结果全部加入可见列表
 						visibleItems.addAll(pendingItems);
 					}
 					
 				}
 			}
 		}
 			
 		// Browsing lists subdepartments first, then the department's own people; searching lists
 		// recursive matches up to maxCandidates.
 		if (((current instanceof TDepartment))) {
 			TDepartment root = (TDepartment)current;
 			if (TextUtils.isEmpty(searchText)) {
 				//先添加次级部门
 				for (int i = 0; i < root.subDepartsSize(); i++) {
 					//在可见列表中加入
 					visibleItems.add(root.SubDeparts(i));
 				}
 				//以及人员列表
 				for (int i = 0; i < root.personsSize(); i++) {
 					visibleItems.add(root.Persons(i));
 				}
 			}
 			else
 			{
 				ArrayList pendingItems = root.getMatchedPersonsRecursively(searchText, false, maxCandidates);
 				visibleItems.addAll(pendingItems);
 			}
 		}
    }
   
    
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	//处理text改变事件（用户输入了检索关键字）
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!suppressTextWatch) {
			String keyword = s.toString();
		// A rebuild is skipped only when the list is empty and the new text still contains the old
		// keyword: if "ab" found nothing, typing "abc" changes nothing and searchText stays "ab",
		// while deleting back to "a" rebuilds.
		if( (!keyword.contains(searchText))||(visibleItems.size()!=0)){
		 searchText = keyword;
		rebuildItems();
		adapter.notifyDataSetChanged();
	    }
			
		}
		
	}

	public void afterTextChanged(Editable s) {
		

	
	}

	 /**
     * 从可用列表里面选择人员，也就是列表单击事件，不包括从已选里面击拿掉，那个是长按
     */
	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
	
		// Row ids below -1 are ignored before visibleItems is indexed.
		if(id<-1)
		{
		  return;
		}
	
		// The row object is read by position from visibleItems, so the list and the adapter must
		// stay in step.
		TPerson clickPerson = (TPerson)visibleItems.get(pos);
		//选中的是组织架构，不是人
		if ((clickPerson instanceof TDepartment))
		{
			// The keyword is pushed beneath the department so back can restore it, then the box is
			// cleared with the watcher muted so the department is browsed rather than searched.
			if (!TextUtils.isEmpty(searchText)) {
				navStack.push(searchText);
				searchText = "";
				suppressTextWatch = true;
				searchKeyword.setText("");
				suppressTextWatch = false;
			}
			navStack.push(clickPerson);
			rebuildItems();
		}
		else {
			//选择联系人
			if(selectMode==1){
			//需要把选中的显示在预览框内
			
			if(isSelected(clickPerson))
			{//如果已选中
				// Tapping an already selected person deselects them.
				selectedPersons.remove(clickPerson);
			}
			else
			{
				trySelect(clickPerson);
			}
			//刷新选择控件容器
			refreshSelectedChips();
			
			}else if(selectMode==0){
				
				//转发给选中的人员
				String personPhone = clickPerson.getPhoneNumberLongFirst();
				
				if(TextUtils.isEmpty(personPhone)){
					Toast.makeText(this, "没有号码的人员不能聊天", Toast.LENGTH_LONG).show();
				}else if(personPhone.equalsIgnoreCase(Settings.getSetting("UserName"))){
					
					Toast.makeText(this, "你不能发消息给自己", Toast.LENGTH_LONG).show();
					
				}else if(showTips){
					// The chosen person goes to the confirm listener; the cancel listener receives
					// only this activity.
					pendingDialog = DialogUtils.createConfirmDialog(this, "提示", "取消", "确定",
							"确定将消息转发给"+clickPerson.name()+"吗？", new SmsPickPersonListener(this,clickPerson), new DismissPopupListener(this),screenWidth);

				}else{
					//不需要提示
					// 数据交由Activity中的onActivityResult方法处理
					Intent data = new Intent();
					// The caller receives the person under select_person with selectTab fixed at
					// 0.
					data.putExtra("select_person", clickPerson);
					int tab = 0;
					data.putExtra("selectTab", tab);
					setResult(RESULT_OK, data);
					this.finish();
				}
			}
			
		}
		// Runs after every branch, so department navigation and selection changes both redraw the
		// list.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 是否被选中
	 */
	final boolean isSelected(TPerson person)
	{ //遍历选中列表，查看此人是否在列表中
		// Linear scan using equals; cost grows with the selection size.
		boolean selected=false;
		for (TPerson item : (ArrayList<TPerson>) selectedPersons) {
			if(item.equals(person))
			{
				return true;
			}
		}
		
		return selected;
	}
	

	
	final boolean trySelect(TPerson person)
	{
		// Already selected people are accepted without change.
		if (isSelected(person)) return true;
		
		// With maxSelected 4000 and 4000 chosen, the toast shows and nothing is added.
		if(maxSelected <= selectedPersons.size())
		{
			String errText = "最多可以选择"+maxSelected+"个对象进行" + title;
			Toast.makeText(this, errText, Toast.LENGTH_LONG).show();
			return false;
		}
		
		//判断是否有电话号码
		String phone = person.getPhoneNumberLongFirst();
		// Only the last branch adds the person; a missing number or a failed 11-digit check only
		// shows a toast.
		if(TextUtils.isEmpty(phone)){
			Toast.makeText(this, "没有号码的人员不能选择", Toast.LENGTH_LONG).show();
		}else if( mustHaveLongNumber &&  (phone.length()!=11 )){
			Toast.makeText(this, "不是11位手机号的联系人不能选择", Toast.LENGTH_LONG).show();
		}else{
			//加入被选控件容器
			selectedPersons.add(person);
			refreshSelectedChips();
		}
		
		
		return true;
	}
	
	
	final void refreshSelectedChips()
	{
		// Reconciles chips with selectedPersons: each chip's person is struck from a copy of the
		// selection, chips whose tag is not a selected person are removed, and people left in the
		// copy get new chips.
		int currentChips = selectedFlow.getChildCount();
		//处理现有的，去除其中没用的
		ArrayList<TPerson> selectedCopy = new ArrayList<TPerson>();
		selectedCopy.addAll(selectedPersons);
		for(int i = 0; i < currentChips; i++)
		{
			//取出chip
			View v = selectedFlow.getChildAt(i);
			// Children that are not TextViews are left in place.
			if (!(v instanceof TextView)) continue;
			TextView chip = (TextView)v;
			//判断chip是否被选中，如果不是则去除
			if(!(chip.getTag() instanceof TPerson))//非人
			{
				// Removing shifts later children left, so the index and count step back to revisit
				// the same slot.
				selectedFlow.removeViewAt(i);
				currentChips--;
				i--;
				continue;
			}
			TPerson person = (TPerson)chip.getTag();
			//存在于待添加列表中的剔除
			selectedCopy.remove(person);
			//存在但未被选中的剔除
			if(!isSelected(person))
			{
				selectedFlow.removeViewAt(i);
				currentChips--;
				i--;
				continue;
			}

		}
		//增加新的
		for(TPerson member : selectedCopy)
		{
			TextView newChip = (TextView)inflater.inflate(R.layout.selected_contact, null);
			newChip.setTag(member);
			newChip.setText(member.name());
			newChip.setTextColor(0xFFFFFFFF);
			selectedFlow.addView(newChip);
			// A long press on a chip is handled by SmsLongClickRemoveListener.
			newChip.setOnLongClickListener(new SmsLongClickRemoveListener(this));
		}
		//选中人数
		okButton.setText(okText+"("+selectedPersons.size()+")");
	}
	
	/**
     * 返回操作接口
     */
    public void onBackPressed() {
       // Clearing the box fires onTextChanged unmuted; the empty text does not contain the old
       // keyword, so the list rebuilds in browse mode.
       if (!TextUtils.isEmpty(searchText)) {
    	   searchKeyword.setText("");//清空搜索关键字
       }
    	else if (navStack.size() > 1) {
    	   // Pops the current department; a String popped instead is the keyword entry, so the
    	   // next entry goes too.
    	   Object top = navStack.pop();
    	   if ((top instanceof String))
    	   {
    		   top = navStack.pop();
    	   }
    	   rebuildItems();
    	   adapter.notifyDataSetChanged();
       }
       else
       {
    	   // At the root with no keyword, back cancels the picker.
    	   setResult(RESULT_CANCELED);
    	   finish();
       }
       
    }
  
  
}
