/*
 * Lets the user pick people from a department tree, either one person whose selection is returned
 * at once (select mode 0) or many people toggled into a chip list (mode 1). The intent extras set
 * limits, labels and the root department ids. pathStack records the drill-down: root ids, then
 * department nodes, with a saved search keyword slipped in when the user leaves a search by
 * opening a department. refreshList rebuilds currentItems from the stack top and the keyword, and
 * keeps the breadcrumb grid in step with pathNames. refreshSelected redraws the chips from
 * selectedPersons after each change.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LCACTShareSelectPersonUI extends BaseThemeActivity implements TextWatcher, AdapterView.OnItemClickListener {
	String title = "标题栏";
	String okText = "确定";
	int maxCandidateNumber = 500;
	int maxSelectedNumber = 4000;
	int minSelectedNumber = 1;
	boolean mustBeInOneCompany = false;
	boolean mustHaveLongNumber = false;
	ArrayList items = new ArrayList();
	ArrayList currentItems = new ArrayList();
	ArrayList selectedPersons = new ArrayList();
	/**
	 * Holds int[] root ids at the bottom, then TDepartment nodes and String keywords saved before
	 * entering a department, so the back button can restore both the level and the search.
	 */
	Stack pathStack = new Stack();
	PersonListAdapter personAdapter = new PersonListAdapter(this);
	String searchKeyword = "";
	/**
	 * 0 means a tap on a person returns that person as the result, and the bottom bar is hidden. 1
	 * means taps toggle membership in selectedPersons.
	 */
	int selectMode = 1;
	private TextView titleView = null;
	private ListView personList = null;
	EditText searchInput;
	Button okButton;
	ScrollView scrollView;
	FlowLayout selectedFlow;
	Bundle extras;
	LayoutInflater inflater;
	AlertDialog forwardDialog;
	AlertDialog confirmDialog;
	AlertDialog tipDialog;
	private boolean showTips = false;
	NoNumberProgressDialog progressDialog = null;
	int candidateType = 0;
	String shareUrl = "http://www.contacts.example:41322/ClientManager/ShareController/shareworkmate.do";
	private GridView departPathGrid;
	private PathAdapter pathAdapter;
	/**
	 * One breadcrumb label per department level, kept in step with the department entries of
	 * pathStack. The first entry names the root.
	 */
	List pathNames = new ArrayList();
	public boolean isSharing = false;
	Handler postHandler = new ShareSelectPersonMessageHandler(this);
	private RelativeLayout bottomContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_actshareselectperson);
		inflater = LayoutInflater.from(this);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		progressDialog = new NoNumberProgressDialog(this, screenWidth);
		candidateType = getIntent().getIntExtra("type", 0);

		SearchInputView searchInputView = (SearchInputView) findViewById(R.id.search_input_view);
		searchInput = (EditText) searchInputView
				.findViewById(R.id.common_search_keyword);
		searchInputView.setTextWatcher(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		personList = (ListView) findViewById(R.id.list);
		personList.setOnItemClickListener(this);

		findViewById(R.id.tv_back).setOnClickListener(
				new BackClickListener3(this));
		findViewById(R.id.tv_cancel).setOnClickListener(
				new CancelResultListener(this));

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new ShareClickListener2(this));
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		selectedFlow = (FlowLayout) findViewById(R.id.flowLayout);
		bottomContainer=(RelativeLayout)findViewById(R.id.activity_contact_bottom_container);
		readExtras();
	}

	/**
	 * Dismisses the forward confirmation before the activity stops.
	 */
	protected void onStop() {
		if (forwardDialog != null && forwardDialog.isShowing()) {
			forwardDialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * Expects extras with a non-empty rootCandidates array and a select_mode. It must run after
	 * bottomContainer and personList are found, because it changes their visibility and adapter.
	 */
	private void readExtras() {
		Intent i = this.getIntent();
		extras = i.getExtras();

		if (extras.containsKey("maxSelectedNumber")) {
			maxSelectedNumber = extras.getInt("maxSelectedNumber");
		}

		if (extras.containsKey("minSelectedNumber")) {
			minSelectedNumber = extras.getInt("minSelectedNumber");
		}

		if (extras.containsKey("maxCandidateNumer")) {
			maxCandidateNumber = extras.getInt("maxCandidateNumer");
		}

		if (extras.containsKey("okText")) {
			okText = extras.getString("okText");
		}

		if (extras.containsKey("mustBeInOneComapny")) {
			mustBeInOneCompany = extras.getBoolean("mustBeInOneComapny");
		}
		if (extras.containsKey("mustHaveLongNumber")) {
			mustHaveLongNumber = extras.getBoolean("mustHaveLongNumber");
		}
		if (extras.containsKey("tips")) {
			showTips = extras.getBoolean("tips");
		}

		int[] rootCandidates = extras.getIntArray("rootCandidates");
		pathStack.push(rootCandidates);
		title = extras.getString("title");

		if (extras.containsKey("selectedItems")) {
			selectedPersons.clear();

			// Each preselected id becomes a new TPerson, so isSelected later finds it by equals
			// rather than by identity.
			int[] personids = extras.getIntArray("selectedItems");
			for (int j = 0; j < personids.length; j++) {
				TPerson p = new TPerson(personids[j]);
				selectedPersons.add(p);
			}
		}
		selectMode = extras.getInt("select_mode");
		if (selectMode == 0) {
			bottomContainer.setVisibility(View.GONE);
		} else if (selectMode == 1) {
			bottomContainer.setVisibility(View.VISIBLE);
		}
		// With several roots the breadcrumb starts with a generic label. With one root it uses
		// that department's name.
		if (rootCandidates.length>1) {
			pathNames.add("全部单位");
		}else {
			pathNames.add(new TDepartment(rootCandidates[0]).name());
		}
		departPathScroll = (HorizontalScrollView) findViewById(R.id.depart_path_sv);
		
		refreshList();

		titleView.setText(title);

		personList.setAdapter(personAdapter);
		personAdapter.notifyDataSetChanged();
		refreshSelected();
	}
	HorizontalScrollView departPathScroll;
	/**
	 * Rebuilds currentItems from the top of pathStack. A String on top is first written back into
	 * the search box, under suppressTextChange so that no nested refresh runs, and then popped.
	 */
	final void refreshList() {
		currentItems.clear();
		if (pathStack.size() == 0) {
			return;
		}

		Object curNode = pathStack.peek();

		if (curNode instanceof String) {
			searchKeyword = curNode.toString();
			suppressTextChange = true;
			searchInput.setText(searchKeyword);
			suppressTextChange = false;
			// 把string元素弹出
			pathStack.pop();

			curNode = pathStack.peek();
		}
		if (curNode instanceof int[]) {
			int[] rootCandidates = (int[]) curNode;
			// A single root id is treated like an opened department, so its subdepartments and
			// persons are listed directly.
			if (rootCandidates.length == 1) {
				curNode = new TDepartment(rootCandidates[0]);
			}
			if (rootCandidates.length > 1) {
				for (int i : rootCandidates) {
					TDepartment root = new TDepartment(i);
					if (TextUtils.isEmpty(searchKeyword)) {
						currentItems.add(root);
					} else {

						// The limit shrinks as results accumulate, which caps the total across
						// roots. With a cap of 500, if the first root yields 120 matches the next
						// may add at most 380.
						ArrayList searchresult = root
								.getMatchedPersonsRecursively(searchKeyword,
										false, maxCandidateNumber
												- currentItems.size());
						currentItems.addAll(searchresult);
					}
				}
			}
		}
		if (curNode instanceof TDepartment) {
			TDepartment d = (TDepartment) curNode;
			if (TextUtils.isEmpty(searchKeyword)) {
				for (int j = 0; j < d.subDepartsSize(); j++) {
					TDepartment st = d.SubDeparts(j);
					currentItems.add(st);
				}

				for (int j = 0; j < d.personsSize(); j++) {
					TPerson p = d.Persons(j);
					currentItems.add(p);
				}
			} else {
				ArrayList searchresult = d.getMatchedPersonsRecursively(
						searchKeyword, false, maxCandidateNumber);
				currentItems.addAll(searchresult);
			}
		}

		if (departPathGrid == null) {
			departPathGrid = (GridView) findViewById(R.id.depart_path_gv);
			departPathGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			departPathGrid.setBackgroundColor(Color.TRANSPARENT);
			departPathGrid.setCacheColorHint(0);
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth3 = dm.widthPixels;
			pathAdapter = new PathAdapter(this) ;
			departPathGrid.setAdapter(pathAdapter);
			departPathGrid.setOnItemClickListener(new PathItemClickListener(this));
		}
		// Each breadcrumb gets a third of the screen width. On a 1080 px screen with 4 levels the
		// grid is 1440 px wide with 4 columns, wider than the screen, so it sits in the horizontal
		// scroller.
		int width = (int) ((screenWidth3/3.0f) * pathNames.size());
		departPathGrid.setNumColumns(pathNames.size());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		departPathGrid.setLayoutParams(params);
		
		pathAdapter.notifyDataSetChanged();
		// The scroll is posted so that it runs after the new width is laid out, leaving the newest
		// level visible at the right.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				departPathScroll
						.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
	}

	float screenWidth3;
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Set around programmatic setText calls so that onTextChanged does not treat them as user
	 * typing.
	 */
	boolean suppressTextChange = false;
	Handler handler = new ShareSelectPersonHandler(this);

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!suppressTextChange) {
			String str = s.toString();

			// If the new text only extends a keyword that already matched nothing, the search is
			// skipped. For example, "ab" gave 0 results, so "abc" is not searched.
			if (str.contains(searchKeyword) && currentItems.size() == 0) {
				return;
			}
			searchKeyword = str;
			refreshList();
			personAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		if (id < -1) {
			return;
		}

		TPerson selected = (TPerson) currentItems.get(position);

		// Opening a department during a search saves the keyword on the stack below the
		// department, and it clears the box silently. Going back pops the department, and
		// refreshList then restores the keyword.
		if (selected instanceof TDepartment) {
			if (!TextUtils.isEmpty(searchKeyword)) {
				pathStack.push(searchKeyword);
				searchKeyword = "";
				suppressTextChange = true;
				searchInput.setText("");
				suppressTextChange = false;
			}
			 pathNames.add(selected.name());
			pathStack.push(selected);

			refreshList();
		} else {
			if (selectMode == 1) {
				if (this.isSelected(selected)) {
					this.selectedPersons.remove(selected);
				} else {
					this.trySelect(selected);
				}
				this.refreshSelected();
			} else if (selectMode == 0) {
				// The long number is checked against the logged-in user name, so picking oneself
				// is refused.
				String number = selected.getPhoneNumberLongFirst();
				if (TextUtils.isEmpty(number)) {
					Toast.makeText(LCACTShareSelectPersonUI.this,
							"没有号码的人员不能聊天", Toast.LENGTH_LONG).show();
				} else if (number.equalsIgnoreCase(Settings
						.getSetting("UserName"))) {
					Toast.makeText(LCACTShareSelectPersonUI.this, "你不能发消息给自己", Toast.LENGTH_LONG).show();
				} else {
					if (showTips) {
						showSelectdialog2(selected);
					} else {
						Intent intent = new Intent();
						intent.putExtra("select_person", selected);
						intent.putExtra("selectTab", 0);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		}
		personAdapter.notifyDataSetChanged();
	}

	final boolean isSelected(TPerson person) {
		for (TPerson e : (ArrayList<TPerson>) selectedPersons) {
			if (e.equals(person)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false only when the limit is already reached. A person without a number, or without
	 * an 11-digit number when mustHaveLongNumber is set, is silently not added, yet true is still
	 * returned.
	 */
	final boolean trySelect(final TPerson person) {
		if (!isSelected(person)) {
			String max = "maxSelectedNumber = " + maxSelectedNumber;
			String sel = "selectedItems.size() = " + selectedPersons.size();
			if (maxSelectedNumber <= selectedPersons.size()) {
				return false;
			} else {
				String number = person.getPhoneNumberLongFirst();
				// only persons with a number (an 11-digit one if required) are added
				if (!TextUtils.isEmpty(number)
						&& (!mustHaveLongNumber || number.length() == 11)) {
					selectedPersons.add(person);
				}
			}

		}
		return true;
	}

	/**
	 * Reconciles the chip views with selectedPersons. Chips whose person is no longer selected are
	 * removed, and chips are added for selected persons that have none.
	 */
	final void refreshSelected() {
		int childCount = selectedFlow.getChildCount();
		ArrayList toAdd = new ArrayList();
		toAdd.addAll(this.selectedPersons);
		for (int i = 0; i < childCount; i++) {
			View v = selectedFlow.getChildAt(i);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				boolean canKeep = false;
				if (tv.getTag() instanceof TPerson) {
					TPerson person = (TPerson) tv.getTag();
					// Removing the chip's person from toAdd, by equals, keeps an existing chip
					// from being duplicated.
					toAdd.remove(person);
					canKeep = this.isSelected(person);
				}

				if (!canKeep) {
					// The index and count step back after removal because later children shift
					// down by one.
					selectedFlow.removeViewAt(i);
					childCount--;
					i--;
				}
			}
		}

		for (Object obj : toAdd) {
			TPerson person = (TPerson) obj;
			TextView tv = (TextView) inflater.inflate(
					R.layout.selected_contact, null);
			tv.setTag(person);
			tv.setText(person.name());
			tv.setTextColor(Color.WHITE);
			selectedFlow.addView(tv);
			tv.setOnLongClickListener(new PersonLongClickListener(this));
		}

		// For example, with okText as the label and 3 people selected, the button reads label(3).
		this.okButton.setText(okText + "(" + selectedPersons.size() + ")");
		progressDialog.dismiss();
	}

	void showSelectdialog2(final TPerson selected) {
		forwardDialog = DialogUtils
				.createConfirmDialog(
						this,
						"提示",
						"取消",
						"确定",
						("确定将消息转发给" + selected.name() + "吗？"),
						new SelectPersonClickListener(this, selected),
						new DismissIfShowingListener(this), screenWidth);

	}

	/**
	 * Back works in three stages. It first clears the search text, which refreshes through
	 * onTextChanged. Then it climbs one department level. Only at the root does it cancel and
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		if (!TextUtils.isEmpty(searchKeyword)) {
			searchInput.setText("");
		} else if (pathStack.size() > 1) {
			Object curNode = pathStack.pop();
			// If the popped node is a saved keyword, the node beneath it is popped as well.
			if (curNode instanceof String) {
				pathStack.pop();
			}
			pathNames.remove(pathNames.size() -1);
			refreshList();
			personAdapter.notifyDataSetChanged();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
