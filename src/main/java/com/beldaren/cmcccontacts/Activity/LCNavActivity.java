/*
 * Browses the department tree as a list, with keyword search over the current department and a
 * call-log list beside it. onCreate picks the starting department, builds the popup menu and fills
 * displayItems through refreshDisplayList. That same list object is handed to listAdapter, so
 * every later refresh only clears it, refills it and notifies the adapter. Tapping a department
 * makes it current and refreshes the list, while tapping a person opens PersonInfoActivity.
 * onResume rebuilds the call-log adapter every time the activity comes back, and both departments
 * are saved as paths so they can be restored after recreation.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.CallLogAdapter;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class LCNavActivity extends ListActivity {
	/**
	 * Set to the most recently created activity in onCreate.
	 */
	public static LCNavActivity instance;

	public LCNavActivity() {
		super();
	}

	static int selectedIndex = -1;

	public TDepartment currentDepart;
	public TDepartment tabDepart;
	/**
	 * Built in a field initializer with this activity, before onCreate runs.
	 */
	ContactListAdapter2 listAdapter = new ContactListAdapter2(this);
	ArrayList displayItems = new ArrayList();

	/**
	 * Static so code holding only the activity can switch search mode on; it neither shows the
	 * keyboard nor refreshes the list.
	 */
	static void enableSearchMode(LCNavActivity activity) {
		activity.searchMode = true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Both departments are stored by path; onCreate looks them up again only when no frequent
		// department is available.
		savedInstanceState.putString("depart", currentDepart.toPath());
		savedInstanceState.putString("tabDepart", tabDepart.toPath());
		String departInfo = "depart=" + currentDepart.toPath();

		String tabDepartInfo = "tabDepart=" + tabDepart.toPath();

	}

	boolean searchMode = false;
	InputMethodManager inputMethodManager = null;

	// 搜索相关------------------------------
	String searchKeyword = null;// 当前用户输入的搜索关键词

	Handler uiHandler = new NavHandler(this);

	// 搜索相关结束------------------

	// 移动菜单 --------------------------------------
	PopupWindow menuPopup;
	LCNavActivity activity;

	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private int menuX = 0;
	/**
	 * Parallel to menuLabels: each icon is paired with the label at the same index.
	 */
	private int[] menuIcons = new int[] {
			R.drawable.compose_voicesbutton_background,
			R.drawable.card_icon_invitefriend,
			R.drawable.card_icon_addtogroup };
	private String[] menuLabels = new String[] { "电话会议", "新建群聊", "短信群发" };

	// 移动菜单——结束 --------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nav);

		instance = this;
		currentDepart = AppDataManager.getFrequentDepartOrLoad();
		// tabDepart starts equal to currentDepart and is not changed when the user opens a
		// sub-department.
		tabDepart = currentDepart;
		// 屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		if (savedInstanceState != null) {
			// The saved paths are only a fallback, used when the data manager returned no
			// department.
			if (currentDepart == null) {
				currentDepart = (TDepartment) AppDataManager
						.getPersonByPath(savedInstanceState
								.getString("depart"));
			}
			if (tabDepart == null) {
				tabDepart = (TDepartment) AppDataManager
						.getPersonByPath(savedInstanceState
								.getString("tabDepart"));
			}
		}

		activity = this;
		menuPopup = DialogUtils.createPopupWindow(this, menuIcons, menuLabels,
				new NavItemClickListener(this));
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The x offset that puts the popup's right edge at the screen's right edge; for example, a
		// 1080px screen and a 400px popup give 680.
		menuX = displayMetrics.widthPixels - menuPopup.getWidth();
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Filled before the adapter is attached, so the first draw already has items.
		refreshDisplayList();

		searchMode = false;
		// The adapter shares displayItems by reference, so every refreshDisplayList changes what
		// it shows.
		listAdapter.items = displayItems;
		setListAdapter(listAdapter);
		spliterHeaderView = findViewById(R.id.spliter_header_android);
		navHeader = findViewById(R.id.nav_header);
		headerTitleView = (TextView) findViewById(R.id.android_header_title);

		callLogListView = (ListView) findViewById(R.id.activity_dial_log_listview);

		contentLayout = (LinearLayout) findViewById(R.id.spliter_content);
		searchInputView = (SearchInputView) findViewById(R.id.fragment_inputview);
		searchInputView.hideKeyboard();

		searchInputView.setTextWatcher(new SearchTextWatcher(this));
		activity = this;
		app = (LCApplication) getApplication();
		callLogListView
				.setOnItemClickListener(new NavSelectionListener(this));

		findViewById(R.id.activity_nav_back).setOnClickListener(
				new CloseClickListener2(this));
	}

	SearchInputView searchInputView;

	View spliterHeaderView;
	private View navHeader;
	private ListView callLogListView;
	private LinearLayout contentLayout;
	private LCApplication app;
	private TextView headerTitleView;
	int screenWidth = 0;
	CallLogAdapter callLogAdapter;

	@Override
	public void onResume() {
		super.onResume();

		{

			String parentName = null;
			if (currentDepart != null) {
				TDepartment parent = currentDepart.Parent();
				if (parent != null) {
					parentName = parent.name();
				}
			}
		}

		{
			if (AppDataManager.frequentDepart != null) {
				currentDepart.getHandle();
				AppDataManager.frequentDepart.getHandle();
			}
		}

		if (currentDepart != null) {
			String departName = currentDepart.name();
		}

		boolean active = LCApplication.appActive;
		if (app.getGroupList() != null) {

			// Cleared first, so a new adapter is built and set on every resume while a group list
			// exists.
			callLogAdapter = null;
			if (callLogAdapter == null) {
				for (Iterator iterator = app.getGroupList().iterator(); iterator
						.hasNext();) {
					CallLogBean callLogBean = (CallLogBean) iterator.next();

					String countText = callLogBean.getCount() + "------------";

				}
				// Sorts the application's own list in place, so its elements must be mutually
				// Comparable, and every other user of getGroupList sees the new order.
				Collections.sort(app.getGroupList());
				for (Iterator iterator = app.getGroupList().iterator(); iterator
						.hasNext();) {
					CallLogBean callLogBean = (CallLogBean) iterator.next();

					String countText = callLogBean.getCount() + "------------";

				}
				ArrayList lengArrayList = app.getGroupList();
				callLogAdapter = new CallLogAdapter(this,
						lengArrayList,
						new CallLogClickListener2(this),callLogListView);
				callLogListView.setAdapter(callLogAdapter);

				callLogListView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		{

			Object obj = this.displayItems.get(position);
			// These are exact class checks: an item whose runtime class is a subclass of TPerson
			// or TDepartment matches neither branch.
			if (obj.getClass() == TPerson.class) {

				Intent intent = new Intent();

				// The person is passed on as a path string, not as the object.
				intent.putExtra("person", ((TPerson) obj).toPath());
				intent.setClass(activity, PersonInfoActivity.class);
				activity.startActivity(intent);

			}
			if (obj.getClass() == TDepartment.class) {
				this.currentDepart = (TDepartment) obj;
				// Opening a department keeps the current search keyword, so the new department
				// shows only its matches.
				refreshDisplayList();
			}

		}

	}

	final void toggleSearchMode() {
		if (searchMode == false) {

			searchMode = true;
			searchInputView.showKeyboard();
		} else {

			searchMode = false;
			searchInputView.hideKeyboard();
			// Leaving search rebuilds the list, but the keyword itself is kept.
			refreshDisplayList();
		}
	}

	final void refreshDisplayList() {

		this.displayItems.clear();
		// An empty keyword counts as no search.
		if (searchKeyword != null && searchKeyword.length() == 0) {
			searchKeyword = null;
		}
		// With no current department the list stays empty and the adapter is not notified.
		if (this.currentDepart != null) {
			if (searchKeyword == null) {
				this.displayItems.addAll(currentDepart.getPersonsAndDeparts());
			} else {

				searchKeyword.toLowerCase().toCharArray();
				Date t0 = new Date();
				// The lowercased keyword is matched recursively starting from the current
				// department, and the results take the place of the usual persons and departments.
				ArrayList found = currentDepart.getMatchedPersonsRecursively(
						searchKeyword.toLowerCase(), false, 500);
				Date t1 = new Date();

				String costInfo = "搜索[" + searchKeyword + "]耗时:"
						+ (t1.getTime() - t0.getTime()) + "ms";
				this.displayItems.addAll(found);
			}

			listAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public String toString() {
		// Describes the activity by its tab department when one is set.
		if (this.tabDepart != null) {
			return tabDepart.toString();
		}
		return super.toString();
	}


}
