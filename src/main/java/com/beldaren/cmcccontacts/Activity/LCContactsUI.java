/*
 * Runs the main contacts screen. It builds one mixed list for a single adapter: either a browse
 * layout (banner, recent-contact grid, frequent contacts, entry rows, unit header and departments)
 * or, while a search keyword is set, the matching persons. It also hosts fragments in a back
 * stack, turns results from picker screens into an SMS intent or a group-chat screen, and starts
 * an ad fetch from onResume at most once an hour. The needsRefresh flag links clearBackStack to
 * onResume, and onCreate must build the header views and read screenWidth before the first
 * buildItems.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.TextItem;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.EnableHorizonScrollListView;
import com.beldaren.cmcccontacts.View.LoopView;
import com.beldaren.cmcccontacts.View.PagerAndIndicatorView;
import com.beldaren.cmcccontacts.View.SearchInputView;
import com.beldaren.cmcccontacts.View.SegmentedControlView;
import com.beldaren.cmcccontacts.export.TabCheckListener;
import com.beldaren.friend.util.NoScrollListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Of the three listener interfaces, only TextWatcher does work: onTextChanged drives the search.
 * The page-change callbacks are empty, and onClick handles no view ids because clicks are wired
 * through separate listener objects in onCreate.
 */
public class LCContactsUI extends FragmentActivity implements
		ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy; onActivityResult uses it as the Context for the
	 * intents it starts, so it is non-null only while this activity exists.
	 */
	public static LCContactsUI instance = null;
	/**
	 * Shared timestamp format used by onResume both to parse and to store the last ad-fetch time,
	 * so stored values must keep this 14-digit layout.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.CHINA);
	private SegmentedControlView segmentControl;
	private PagerAndIndicatorView pagerView;
	private SearchInputView searchView;
	private Button orderButton;
	private Button tipButton;
	private EnableHorizonScrollListView contactsList;
	private TDepartment department;
	private LCApplication app;
	String searchKeyword;
	private ArrayList items;
	final String tag = LCContactsUI.class.getSimpleName();
	private Bitmap headBitmap = null;
	private ContactListAdapter listAdapter = null;
	LoopView loopView;

	// 加载两个头视图
	View commonHeadView = null;
	View localHeadView = null;
	private AlertDialog dialog = null;
	private View topContactsView;
	GridView topContactsGrid;
	PopupWindow popupWindow;
	public FragmentManager fragmentManager;
	public Fragment currentFragment;
	private ImageView moreButton;

	// 按钮数据
	private String menuTitles[] = { "短信群发", "集团应用", "电话会议", "电话通知", "圈子群聊",
			"签到有礼", "集团新闻", "公众账号", "4G理财", "集团管理", "V网邀请", "信息维护", "应用商店",
			"积分商城" };
	/**
	 * Parallel to menuTitles and menuIcons: all three arrays have 14 entries, and the same index
	 * describes one menu item, so adding or removing an item means editing every array in step.
	 */
	private Boolean menuEnabled[] = { true, true, true, false, true, false,
			true, true, false, true, true, true, true, true };
	private int menuIcons[] = { R.drawable.group_message,
			R.drawable.icon_cmcc, R.drawable.services, R.drawable.emoji_137,
			R.drawable.group_chat, R.drawable.qiandao, R.drawable.inner_news,
			R.drawable.contacts_public_account_large, R.drawable.icon_4g,
			R.drawable.inner_manage, R.drawable.vnet, R.drawable.icon_selfm,
			R.drawable.icon_cmcc, R.drawable.icon_scoreshop };
	/**
	 * Identical to menuIcons except at index 8, which uses a second image for the same entry.
	 */
	private int menuIconsAlt[] = { R.drawable.group_message,
			R.drawable.icon_cmcc, R.drawable.services, R.drawable.emoji_137,
			R.drawable.group_chat, R.drawable.qiandao, R.drawable.inner_news,
			R.drawable.contacts_public_account_large, R.drawable.icon_4g2,
			R.drawable.inner_manage, R.drawable.vnet, R.drawable.icon_selfm,
			R.drawable.icon_cmcc, R.drawable.icon_scoreshop };
	private int selectedIndex = 0;
	int screenWidth = 0;

	private boolean pendingRefresh = false;
	List pendingList = new ArrayList();
	boolean needsRefresh = false;
	boolean pendingFlag = false;
	boolean loggedIn = false;// 是否已登录

	String adsUrl = "http://ads.example:41322/ClientManager/AdsController/getads.do";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_contact_ui);

		fragmentManager = getSupportFragmentManager();

		// Published before any view work so that code reaching the activity through this static
		// reference sees it from the start of creation.
		instance = this;
		app = (LCApplication) getApplication();

		searchView = (SearchInputView) this
				.findViewById(R.id.activity_contact_inputview);
		contactsList = (EnableHorizonScrollListView) this
				.findViewById(R.id.activity_contact_all);

		pagerView = new PagerAndIndicatorView(this);

		orderButton = (Button) findViewById(R.id.activity_contact_order);

		orderButton.setText("排序");

		// Looks up the same view that orderButton already holds; the listener receives the
		// activity so it can act on its state.
		findViewById(R.id.activity_contact_order).setOnClickListener(new OrderClickListener(this));

		// 本手机联系人
		localHeadView = getLayoutInflater().inflate(
				R.layout.contacts_headview_item, null);
		localHeadView.setClickable(true);
		TextView firstLetter = (TextView) localHeadView
				.findViewById(R.id.message_group_send_item_alpha);
		ImageView picture = (ImageView) localHeadView
				.findViewById(R.id.message_group_send_item_photo);
		TextView title = (TextView) localHeadView
				.findViewById(R.id.message_group_send_item_txt);
		TextView subTitle = (TextView) localHeadView
				.findViewById(R.id.message_group_send_listitem_Signature_txt);
		headBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.contacts_local_contact);
		picture.setImageBitmap(ImageHelper.toSquareRoundedBitmap(headBitmap));
		// Only the local-contacts row shows its section label; the frequent-contacts row below
		// leaves this label untouched.
		firstLetter.setVisibility(View.VISIBLE);
		firstLetter.setText("联系人");
		title.setText("本机联系人");
		subTitle.setText("本手机系统通讯录中存储的联系人");
		// The rounded copy is what the ImageView keeps, so the decoded source reference is dropped
		// right after conversion.
		headBitmap = null;
		localHeadView.setOnClickListener(new ShowLocalContactsListener(this));

		// 常用联系人
		commonHeadView = getLayoutInflater().inflate(
				R.layout.contacts_headview_item, null);
		picture = (ImageView) commonHeadView
				.findViewById(R.id.message_group_send_item_photo);
		title = (TextView) commonHeadView
				.findViewById(R.id.message_group_send_item_txt);
		subTitle = (TextView) commonHeadView
				.findViewById(R.id.message_group_send_listitem_Signature_txt);
		headBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_recent_troop_assistant);
		picture.setImageBitmap(ImageHelper.toSquareRoundedBitmap(headBitmap));
		title.setText("常用联系人");
		subTitle.setText("常用特殊联系人分组");
		headBitmap = null;
		commonHeadView.setOnClickListener(new ShowNavListener(this));

		contactsList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		searchView.setTextWatcher(this);

		tipButton = (Button) findViewById(R.id.activity_contact_tip);
		tipButton.setOnClickListener(new OpenLoginListener(this));

		// 初始化SegmentedControlView
		segmentControl = (SegmentedControlView) this.findViewById(R.id.radiogroup);
		segmentControl.setOnCheckedChangeListener(TabCheckListener.getInstance());

		moreButton = (ImageView) findViewById(R.id.activity_contact_topmore);
		moreButton.setOnClickListener(new LCContactsClickListener(this));

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		// Read before buildItems runs, because buildItems sizes the recent-contacts grid columns
		// as a quarter of this width.
		screenWidth = localDisplayMetrics.widthPixels;

		// 初始化联系人
		AppDataManager.waitForInit();
		// The list is filled only after AppDataManager.waitForInit returns, since buildItems reads
		// departments from AppDataManager; the adapter is built over this same list, so later
		// rebuilds only need notifyDataSetChanged.
		items = new ArrayList();
		listAdapter = new ContactListAdapter(this, this, items);
		buildItems();
		contactsList.setAdapter(listAdapter);

		// BroadcastReceiver
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldaren.cmcccontacts.action.get_adinfo_ok");
		filter.addAction("com.beldaren.legendcontact.action.update_calllog");
		// Registered after the first build, so the receiver's handling of ad-info and call-log
		// broadcasts can act on a populated list.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			// Keeps only the low 16 bits of the request code, so 65540 matches flag 4 in the same
			// way that 4 does.
			int flag = requestCode % 65536;
			if (flag == 4) {
				int[] numbers = data.getIntArrayExtra("selectedItems");
				ArrayList persons = new ArrayList();
				for (int index = 0; index < numbers.length; ++index)
					persons.add(new TPerson(numbers[index]));
				String strlist = "";
				String phoneSplits = ",";
				String phoneSplits1 = ";";

				String manufacturer = Build.MANUFACTURER;
				// The first three letters of the maker name, upper-cased, select the recipient
				// separator; a maker name shorter than three characters is used whole.
				manufacturer = manufacturer.substring(0, Math.min(3, manufacturer.length())).toUpperCase();
				// A selected maker prefix or a "miui" marker in the HTTP agent property switches
				// the recipient separator from comma to semicolon.
				boolean isMiUI = System.getProperties()
						.getProperty("http.agent").toLowerCase().indexOf("miui") > 0 ? true
						: false;

				if (manufacturer.equals("HTC") || manufacturer.equals("HUA")
						|| manufacturer.equals("XIA") || isMiUI)
					phoneSplits = phoneSplits1;

				// Every number is followed by the separator. For example, two picked persons with
				// numbers a and b give "smsto:a,b," or, with the semicolon, "smsto:a;b;".
				for (TPerson person : (ArrayList<TPerson>) persons) {
					strlist += person.getPhoneNumberLongFirst() + phoneSplits;
				}
				Uri uri = Uri.parse("smsto:" + strlist);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", "");
				startActivity(it);
			}

			// Flag 1 is the first half of a two-step flow: the picked item ids go to the group
			// editor with handle_flag 15, and its result returns here under request code 2.
			if (flag == 1) {
				Intent chooseGroupIntent = new Intent(instance,
						LCGroupEditUI.class);
				chooseGroupIntent.putExtra("handle_flag", 15);
				chooseGroupIntent.putExtra("selectedItems",
						data.getIntArrayExtra("selectedItems"));
				this.startActivityForResult(chooseGroupIntent, 2);
			}
			// Second half of that flow: the editor's result carries the created group, and the
			// chat screen opens only when a record came back.
			if (flag == 2) {
				MessageRecord record = (MessageRecord) data
						.getSerializableExtra("newCreateGroup");
				if (record != null) // 显示群聊界面
				{
					Intent intent = new Intent(instance, LCGroupChatUI.class);
					intent.putExtra("group", record);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Pops every stacked fragment first so the rebuilt list is the visible content.
	 */
	final void refresh() {
		clearBackStack();
		buildItems();
	}

	/**
	 * 构建视图项
	 */
	final void buildItems() {
		// The list holds mixed types (the banner view, section views, TextItem headers,
		// TDepartment objects and search matches), and ContactListAdapter has to render each of
		// them.
		items.clear();

		loopView = new LoopView(this);// 动画循环控件

		// With no keyword the list is built in this order: banner, recent grid, frequent contacts,
		// the local and frequent contacts' entries, the header for this unit, the user's own and parent departments when their groups are
		// visible, the root unit, and then the other units.
		if (TextUtils.isEmpty(searchKeyword)) {
			items.add(loopView);

			if (app.getGroupList() != null && app.getGroupList().size() > 0) {
				if (topContactsView == null)
					topContactsView = getLayoutInflater().inflate(
							R.layout.contacts_topcontacts, null);
				// The section view and its grid adapter are created once and reused on later
				// rebuilds; those only refresh the adapter data and the column count.
				View sectionView = topContactsView;
				int groups = app.getGroupList().size();

				// 最近联系人
				if (topContactsAdapter == null) {
					// The column count is capped at 16, and each column gets a quarter of the
					// screen so four fit per screen. For example, with screenWidth 1080 and 6
					// groups the grid is 1620 px wide with 270 px columns, while 20 groups are
					// capped to 16 columns, 4320 px wide.
					topContactsGrid = (GridView) sectionView
							.findViewById(R.id.contacts_topcontacts_gv);
					if (groups > 15)
						groups = 16;
					topContactsGrid.setNumColumns(groups);
					topContactsGrid.setSelector(new ColorDrawable(
							Color.TRANSPARENT));
					topContactsGrid.setBackgroundColor(Color.TRANSPARENT);
					topContactsGrid.setCacheColorHint(Color.TRANSPARENT);
					DisplayMetrics localDisplayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							localDisplayMetrics);

					float f = localDisplayMetrics.density;
					// 每屏显示四列
					int gridviewWidth = groups * (screenWidth / 4);
					int gridItemWidth = screenWidth / 4;

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					topContactsGrid.setLayoutParams(params);
					topContactsGrid.setColumnWidth(gridItemWidth);

					topContactsAdapter = new RecentContactsAdapter(this,
							(byte) 0);
					topContactsAdapter.setCallLogs(app.getGroupList());
					topContactsGrid.setAdapter(topContactsAdapter);
				} else {
					topContactsAdapter.setCallLogs(app.getGroupList());
					if (groups > 15)
						groups = 16;
					topContactsGrid.setNumColumns(groups);
				}
				items.add(sectionView);
			}

			// The department field is reassigned on each browse rebuild, and the frequent section
			// is added only when it has persons or sub-departments.
			department = AppDataManager.getFrequentDepartOrLoad();
			List items4Depart = department.getPersonsAndDeparts();
			if (items4Depart != null && items4Depart.size() > 0) {
				// This local list refers to the same object as the field, so rows added through it
				// go into the adapter's list.
				List items = this.items;

				View sectionView = getLayoutInflater().inflate(
						R.layout.contacts_toprequent, null);
				NoScrollListView list = (NoScrollListView) sectionView
						.findViewById(R.id.contacts_lvtoprequent);
				View headerView = sectionView
						.findViewById(R.id.message_group_send_item_alpha);
				DepartmentListAdapter2 adapter = new DepartmentListAdapter2(
						this, items4Depart);
				list.setAdapter(adapter);
				items.add(sectionView);
			}

			// 本机联系人, 常用联系人
			items.add(localHeadView);
			items.add(commonHeadView);

			// 本单位
			TDepartment root = AppDataManager.getUserRootChild();
			String text = root.name();
			items.add(new TextItem(text));

			TDepartment userLocation = AppDataManager.getUserLocationDepart();
			// Both the user's own department and its parent are added only when the matching
			// ContactGroups entry is enabled.
			if (ContactGroups.findGroup(ContactGroups.ownDeptKey).enabled)
				items.add(userLocation);
			if (ContactGroups.findGroup(ContactGroups.otherDeptKey).enabled)
				items.add(userLocation.Parent());
			items.add(root);// 本单位

			// The sort button stays hidden unless at least one other unit is listed; the loop
			// skips local departments and the root unit, and the "其他单位" header is added once,
			// before the first remaining unit.
			int size = AppDataManager.topDepart.subDepartsSize();
			orderButton.setVisibility(View.GONE);

			// 其他单位
			boolean hasOtherDeptHeader = false;
			for (int i = 0; i < size; i++) {
				TDepartment depart = AppDataManager.topDepart.SubDeparts(i);
				if (depart.IsLocal())
					continue;// 本单位,跳过
				if (depart.Equals(root.getHandle()))
					continue;// 本单位,跳过
				if (!hasOtherDeptHeader) {
					this.items.add(new TextItem("其他单位"));
					orderButton.setVisibility(View.VISIBLE);
					hasOtherDeptHeader = true;
				}
				this.items.add(depart);
			}
		} else {
			// In search mode the list holds only persons matched from the top department down, at
			// most 400 of them.
			items.addAll(AppDataManager.topDepart.getMatchedPersonsRecursively(
					searchKeyword, false, 400));
		}

		// 检查是否已登陆
		String LoginState = Settings.getSetting("CheckLoginParams");
		// The login tip button is hidden only when the stored login check reads "loginok".
		if (LoginState.equals("loginok"))
			tipButton.setVisibility(View.GONE);
		else {
			tipButton.setVisibility(View.VISIBLE);
		}

		// The adapter is notified once, after the whole list has been rebuilt, in both browse and
		// search mode.
		listAdapter.notifyDataSetChanged();
	}

	RecentContactsAdapter topContactsAdapter;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 判断是否需要加载广告
		boolean lastLoginState = Settings.getBooleanSetting(
				"LastGetADLoginState", false);

		// A change in login state since the last fetch resets the stored time to a fixed early
		// timestamp, which makes the elapsed time reach the hour threshold below and forces a new
		// fetch.
		loggedIn = Settings.getSetting("CheckLoginParams").equals("loginok");
		Date date = new Date();
		String lastGetDate = Settings.getSetting("LastGetADDate");// 上次查询日期
		if (ChatTextUtils.isBlank(lastGetDate)) {
			lastGetDate = "20110404121212";
		}

		if (loggedIn != lastLoginState)// 如果登录状态切换,则重取广告
			lastGetDate = "20110404121212"; // 2011年4月4日
		Date lastDate;
		try {
			lastDate = dateFormat.parse(lastGetDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}

		// Milliseconds divided by 60000 gives whole minutes. For example, 45 minutes since the
		// last fetch gives 45, which skips the fetch, while 90 triggers it. A parse failure
		// returns early and skips the refresh check and the tab selection below.
		long dateDiffer = (date.getTime() - lastDate.getTime())
				/ (1000 * 60 * 1);

		String tip = "当前广告间隔" + dateDiffer + "分钟";

		if (dateDiffer >= 60)// 大于一小时触发请求
		{
			// The login state and the current time are stored and committed before the task
			// starts, so another resume within the hour does not start a second fetch.
			Settings.setBooleanSetting("LastGetADLoginState", loggedIn);
			final Date currentDate = new Date();
			// 先更新查询日期,一小时内不再请求
			String curDateStr = dateFormat.format(currentDate);
			Settings.setSetting("LastGetADDate", curDateStr);
			Settings.commit();
			AdsLoadTask task = new AdsLoadTask(this, (byte) 0);
			task.execute(new String[0]);
		}

		// 检查是否需要刷新
		if (needsRefresh) {
			// Set by clearBackStack when popping threw an exception; the flag is cleared before
			// the retry, so a failing retry sets it again for the next resume.
			needsRefresh = false;
			clearBackStack();
		}

		// Each resume selects the first segment and checks the contacts tab.
		segmentControl.selectSegment(0);
		segmentControl.check(R.id.radio_contacts);
	}

	// 广告信息与通话记录广播
	private BroadcastReceiver receiver = new AdInfoReceiver(this);
	Handler handler = new RefreshHandler(this);

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	/**
	 * 搜索联系人
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 获取搜索结果
		if (items.size() == 0 && s.toString().contains(searchKeyword)) {
			String tip = "预测不会有结果的搜索" + s.toString();
		} else {
			// Reached unless the list is already empty and the new text still contains the
			// previous keyword, in which case the rebuild is skipped. The browse list always holds
			// the banner, so an empty list can only follow a search. Keywords are stored
			// lower-cased.
			searchKeyword = s.toString().toLowerCase();
			buildItems();
		}
	}

	/**
	 * Pops synchronously until the stack is empty. If a pop throws, the loop stops, needsRefresh
	 * is set and currentFragment keeps its value, so onResume can retry.
	 */
	private void clearBackStack() {
		int count;
		while ((count = fragmentManager
				.getBackStackEntryCount()) > 0) {
			try {
				fragmentManager.popBackStackImmediate();
			} catch (Exception e) {
				needsRefresh = true;
				return;
			}
		}
		currentFragment = null;
	}

	/**
	 * Shows the specified fragment by replacing the one currently displayed.
	 *
	 * @param fragment the fragment to display
	 */
	public final void showFragment(final Fragment fragment) {
		// Each shown fragment becomes a back-stack entry named from the count before it is added,
		// for example "tag0" for the first. The commit allows state loss, so it also goes through
		// after the activity state has been saved.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.simple_fragment, fragment);
		currentFragment = fragment;
		transaction.addToBackStack("tag" + fragmentManager.getBackStackEntryCount());
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Pops the fragment currently displayed.
	 */
	public final void popFragment() {
		// Does nothing when no fragment is stacked; otherwise the pop is queued rather than run
		// immediately.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * Number of fragments in stack.
	 *
	 * @return back stack count
	 */
	public final int getBackStackCount() {
		return fragmentManager.getBackStackEntryCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops one stacked fragment. Otherwise, while a keyword is set, the search box is
		// cleared, which goes through onTextChanged and rebuilds the browse list. In the remaining
		// case it returns false and leaves the key to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		} else if (!TextUtils.isEmpty(searchKeyword)) {
			searchView.searchEditText.setText("");
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 在指定视图下方显示更多菜单
	 */
	static void showMoreMenu(LCContactsUI ui, View anchor) {
		// A new popup is built on each call and stored in ui.popupWindow. It is 140 dp wide,
		// focusable and outside-touchable with a background drawable, so a touch outside it
		// dismisses it.
		View contentView = ui.getLayoutInflater().inflate(
				R.layout.popupwindow_for_center, null);
		contentView.setBackgroundResource(R.drawable.right_popover_background);
		ListView menuList = (ListView) contentView
				.findViewById(R.id.popupwindow_center_list);
		menuList.setAdapter(new PopupMenuAdapter(ui));
		menuList.setOnItemClickListener(new ActionMenuClickListener(ui));
		ui.popupWindow = new PopupWindow(contentView,
				DensityUtil.dip2px(ui, 140.0F),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ui.popupWindow.setFocusable(true);
		ui.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ui.popupWindow.setOutsideTouchable(true);
		if (ui.popupWindow != null && !ui.popupWindow.isShowing()) {
			ui.popupWindow.showAsDropDown(anchor);
			ui.popupWindow.update();
		}
	}
}
