/*
 * Shows the local contacts list in a fragment with two drop-down popups anchored under the header:
 * a group menu listing the app's contact groups and a two-item menu. onCreateView builds both
 * popups, computes their horizontal offsets from the screen width, and wires each view to listener
 * classes that take this fragment. It also registers a receiver for contact and group update
 * broadcasts and binds the local contacts department's people when that department exists. Picking
 * a group leads to selectGroup, which rebinds the list through bindPersons. The receiver is
 * unregistered in onDestroy, so onCreateView must have run first.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.ContactListAdapter;
import com.beldaren.cmcccontacts.Adapter.GroupListAdapter;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.Result2;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.View.QuickLocateListView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;

public class LocalContactFragment extends Fragment {
	private TextView titleView;
	private Button returnButton;
	private ImageView addContactView;
	ListView contactList;
	Button backupButton;
   private  ListView menuList;
   private Button createGroupButton;

	PopupWindow groupMenuPopup;
	PopupWindow moreMenuPopup;
	View splitterHeader;
	
	private QuickLocateListView quickLocateBar;
	TextView fastPositionView;
	ContactListAdapter contactAdapter;
	GroupListAdapter groupAdapter;
	LCApplication app;
	private SearchInputView searchView;
	RoundCornerImageView avatarView;
	Intent pendingIntent = new Intent();
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Horizontal offsets passed to showAsDropDown, computed in onCreateView from the display width
	 * and each popup's width.
	 */
	int moreMenuOffsetX = 0;
	int groupMenuOffsetX = 0;
	
	@Override
	public void onStart(){
		super.onStart();
		// A new watcher is set on every start; searchView is assigned in onCreateView, which runs
		// before onStart.
		searchView.setTextWatcher(new SearchTextWatcher3(this));
	}
	
	private static LocalContactFragment instance = null;

	@Override
	public void onDestroy(){
		instance = null;
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
		
	}
	
	
	private BroadcastReceiver updateReceiver = new LocalContactReceiver(this);
	
	
	/**
	 * Creates the adapter once, from the first list passed in. Every call then points its persons
	 * field at the given list and sets the adapter on contactList again, so the rows are rebuilt
	 * from the new data. Both contactList and app must already be assigned, which onCreateView
	 * does before its own call here.
	 */
	private void bindPersons(ArrayList ori){
		if(this.contactAdapter == null){
			this.contactAdapter = new ContactListAdapter(app,ori,contactList);
		}
		contactAdapter.persons = ori;
		this.contactList.setAdapter(this.contactAdapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState){
		
		View view = inflater.inflate(R.layout.fragment_local_contact, null);
		this.splitterHeader = view.findViewById(R.id.spliter_header);
		
		LayoutInflater li = LayoutInflater.from(getActivity());
        View menuView = li.inflate(R.layout.activity_contact_group_ui, null);
        menuList = (ListView) menuView.findViewById(R.id.activity_contact_menulist);
        createGroupButton = (Button)menuView.findViewById(R.id.activity_contact_create_group);
        
        menuList.setOnItemClickListener(new LocalContactItemClickListener(this));
        createGroupButton.setOnClickListener(new EmptyClickListener(this));
 
        // Fixed at 150 x 200 dp, converted to pixels for this device; being focusable, having a
        // background drawable and allowing outside touches let a tap outside dismiss it.
        groupMenuPopup = new PopupWindow(menuView, DensityUtil.dip2px(this.getActivity(), 150), DensityUtil.dip2px(this.getActivity(), 200));  
		groupMenuPopup.setFocusable(true);  
		groupMenuPopup.setBackgroundDrawable(new BitmapDrawable());  
		groupMenuPopup.setOutsideTouchable(true);  
		groupMenuPopup.setAnimationStyle(R.style.menu_show_style);   
		
		int icons[] = new int[2];
		icons[0] = R.drawable.card_icon_attention;
		icons[1] = R.drawable.card_icon_addtogroup;
		
		String textArray[] = new String[2];
		textArray[0] = "新增联系人";
		textArray[1] = "短信群发";
		
		moreMenuPopup = DialogUtils.createPopupWindow(getActivity(), icons, textArray,new LocalContactMenuItemClickListener(this));
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		
		// Right-aligns the menu under the header: on a 1080 px wide screen with a 300 px wide
		// popup the offset is 1080 - 300 = 780.
		this.moreMenuOffsetX = this.displayMetrics.widthPixels - moreMenuPopup.getWidth();
		// Centers the group menu: (1080 - 450) / 2 = 315 for a 450 px popup on a 1080 px screen.
		this.groupMenuOffsetX = (this.displayMetrics.widthPixels - groupMenuPopup.getWidth())/2;
		
		titleView = (TextView)view.findViewById(R.id.activity_contact_title);
		addContactView = (ImageView)view.findViewById(R.id.activity_contact_top_add_contact);
	      
			// Color 0 is fully transparent, so pressed rows show no selector highlight.
			menuList.setSelector(new ColorDrawable(0));
		returnButton = (Button)view.findViewById(R.id.activity_contact_top_left_return);
		
		returnButton.setOnClickListener(new BackKeyClickListener(this));
		addContactView.setOnClickListener(new ClearSearchClickListener(this));
		titleView.setOnClickListener(new SearchToggleClickListener(this));
		contactList = (ListView)view.findViewById(R.id.activity_contact_datalist);
		

		quickLocateBar = (QuickLocateListView)view.findViewById(R.id.activity_contact_right_bar);
		fastPositionView = (TextView)view.findViewById(R.id.activity_contact_fast_position);
		quickLocateBar.setLocateListener(new SearchBarListener(this));
		
		this.searchView = (SearchInputView)view.findViewById(R.id.activity_local_contact_inputview);		
		contactList.setOnItemClickListener(new LocalContactOpenListener(this));
		backupButton = (Button)view.findViewById(R.id.activity_contact_backup);
		backupButton.setOnClickListener(new BackupClickListener2(this));
		app = (LCApplication)getActivity().getApplication();
		
		IntentFilter filters = new IntentFilter();
		filters.addAction("com.beldaren.legendcontact.action.update_contact");
		filters.addAction("com.beldaren.legendcontact.action.update_group");
		
		getActivity().registerReceiver(updateReceiver, filters);
		
		TDepartment depart = AppDataManager.getLocalContactsDepart();
		if(depart != null){
			bindPersons(depart.getPersons());
		}
		
		// selectGroup indexes this same list by position, so the group adapter's rows and the list
		// indexes stay aligned.
		final ArrayList works = app.getContactList();
		this.groupAdapter = new GroupListAdapter(this.app, works);
		this.menuList.setAdapter(this.groupAdapter);
		
		return view;
	}
	
	// Shows the menu below the header, or hides it if it is already showing.
	static void toggleMoreMenu(LocalContactFragment fragment){
		if(fragment.moreMenuPopup != null){
			if(!fragment.moreMenuPopup.isShowing()){
				fragment.moreMenuPopup.showAsDropDown(fragment.splitterHeader, fragment.moreMenuOffsetX, 0);
			}
			else{
				fragment.moreMenuPopup.dismiss();
			}
		}
	}
	
	// Shows the group menu centered below the header, or hides it if it is already showing.
	static void toggleGroupMenu(LocalContactFragment fragment){
		if(fragment.groupMenuPopup != null){
			if(!fragment.groupMenuPopup.isShowing()){
				fragment.groupMenuPopup.showAsDropDown(fragment.splitterHeader, fragment.groupMenuOffsetX, 0);
			}
			else{
				fragment.groupMenuPopup.dismiss();
			}
		}
	}


	// Called by the + icon's listener (ClearSearchClickListener): shows or hides the more menu.
	final void clearSearch(){
		toggleMoreMenu(this);
	}

	// Called by the title's listener (SearchToggleClickListener): shows or hides the group menu.
	final void toggleSearch(){
		toggleGroupMenu(this);
	}

	/**
	 * Position -1 means no selection and is ignored. Position 0 shows every person of the local
	 * contacts department. Any other position is read as a Result2 from app.getContactList(), and
	 * its members are loaded through PhoneUtils. The list is rebound only when a non-null list
	 * comes back, so a missing department or a null group result leaves the current rows in place.
	 */
	public final void selectGroup(final int index){
		if(index == -1) return;
		ArrayList persons = null;
		if(index == 0){
			if(AppDataManager.getLocalContactsDepart() == null) return;
			persons = AppDataManager.getLocalContactsDepart().getPersons();
		}
		else{
			final Result2 group = (Result2)app.getContactList().get(index);
			persons = PhoneUtils.getContactsInGroup(this.app, group);
		}
		
		if(persons != null){
			bindPersons(persons);
		}
	}
	

	int groupID = 0;
	// position of the group picked in the group menu, picked again after an update
	int unreadCount = 0;


	/**
	 * Dismisses only while showing, so repeated calls do nothing.
	 */
	protected final void dismissGroupMenu(){
		if(groupMenuPopup != null && groupMenuPopup.isShowing()){
			groupMenuPopup.dismiss();
		}
	}
}
