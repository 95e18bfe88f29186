/*
 * The dial screen: a dialpad that builds a phone number, a list area that switches between call
 * history and a contact search, a drop-down filter for the call history, swipe-to-call or
 * swipe-to-message on history rows, and optional key tones. Each edit of the number runs
 * onTextChanged, which filters the search adapter; the adapter then calls back onComplete, which
 * picks the panel state. The activity publishes itself in the static instance, which static
 * helpers and the listener classes use as their context. It also keeps the dialpad icons in static
 * TypedArrays, which it hands to LCMainUI.instance whenever the dialpad opens or closes. onResume
 * creates the search adapter and loads the icons, so searching and toggling the dialpad depend on
 * it having run.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Adapter.ActionCallback;
import com.beldaren.cmcccontacts.Adapter.CallLogAdapter;
import com.beldaren.cmcccontacts.Adapter.ContactAdapter;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.Tools.SlideAnimations;
import com.beldaren.cmcccontacts.View.SegmentedControlView;
import com.beldaren.cmcccontacts.export.SwipeCallback;
import com.beldaren.cmcccontacts.export.SwipeDirection;
import com.beldaren.cmcccontacts.export.SwipeTouchListener;
import com.beldaren.cmcccontacts.export.TabCheckListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 主拨号界面
public class LCDialUI extends BaseThemeActivity implements TextWatcher, View.OnClickListener,
		AbsListView.OnScrollListener, ActionCallback, SwipeCallback {
	/**
	 * Set in onCreate and used as the Context for the static sendSms and addNewContact and for the
	 * PhoneUtils calls in onClick and onItemSwipe.
	 */
	public static LCDialUI instance;
	LCApplication app;
	ArrayList callLogs;
	CallLogAdapter callLogAdapter;
	private ContactAdapter searchAdapter;
	AlertDialog dialog;
	PopupWindow popupWindow;

	LinearLayout keyboardLayout;
	EditText phoneEdit;
	private ImageView keyboard0, keyboard1, keyboard2, keyboard3, keyboard4,
			keyboard5, keyboard6, keyboard7, keyboard8, keyboard9,
			keyboardStar, keyboardHash, keyboardBack;
	private LinearLayout dialButton;
	private LinearLayout dialButton2;
	private TextView dialText;
	private TextView dialText2;
	private ListView callLogListView;
	private ListView searchListView;

	private LinearLayout emptyView;
	private TextView tipsText;
	private ImageView tagImage;
	private RelativeLayout topContainer;
	private LinearLayout searchEmptyTab;
	private RelativeLayout searchEmptyAddNew;
	private RelativeLayout searchEmptyAddExist;
	private RelativeLayout searchEmptySendMessage;
	private SwipeTouchListener swipeHelper;
	private SegmentedControlView segmentedControl;
	/**
	 * Maps a key number to a SoundPool sample id: 0 to 9 for the digits, 11 for star and 12 for
	 * pound, the same numbers onClick passes to playTone.
	 */
	private Map soundIds = new HashMap();
	private SoundPool soundPool = null;
	private AudioManager audioManager = null;
	private ImageView moreButton;

	// 拨号盘打开、关闭时的图标
	static TypedArray openIcons;
	/**
	 * Filled by loadDialpadIcons on every onResume; index 0 holds the drawable shown on the main
	 * tab while the dialpad is closed.
	 */
	private static TypedArray closeIcons;
	static int selectedIndex = -1;

	// 通话记录过滤菜单的几个项目
	private TextView menuAllNote;
	private TextView menuMissedNote;
	private TextView menuIncomingNote;
	private TextView menuOutgoingNote;

	// 列表区域的几种状态
	private final int STATE_EMPTY = 0;
	/**
	 * The values are 0, 1, 3 and 4, and setPanelState is the only code that reads them; there is
	 * no state 2.
	 */
	private final int STATE_LIST = 1;
	private final int STATE_NO_MATCH = 3;
	private final int STATE_SEARCH = 4;

	// 通话记录的过滤有关
	final static int TYPE_ALL_NOTIFICATIONS = 20;
	/**
	 * filterByType keeps a CallLogBean only when getType() equals the given value exactly, so
	 * these numbers must match what CallLogBean reports.
	 */
	final static int TYPE_MISSED = 3;
	final static int TYPE_INCOMMING = 1;
	final static int TYPE_OUTGOING = 2;
	private ArrayList filteredCallLogs;
	/**
	 * Records which filter menu item was chosen last; 20 matches none of the three type values and
	 * marks the unfiltered list.
	 */
	int filterType = TYPE_ALL_NOTIFICATIONS;

	LinearLayout filterOuterContainer = null;
	LinearLayout filterInnerContainer = null;

	private Animation fadeInAnim = null;
	Animation fadeOutAnim = null;
	private Animation pushDownInAnim = null;
	private Animation pushUpOutAnim = null;

	/**
	 * True from the moment toggleFilter starts the show animations until hideFilter starts the
	 * hide animation; toggleFilter and the back key decide by this flag alone, not by view
	 * visibility.
	 */
	private boolean filterShown = false;

	// 最近通话更新回调
	private BroadcastReceiver receiver = new DialCallReceiver(this);

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		// The layout must be set before any findViewById below, or every lookup would return null.
		super.setContentView(R.layout.activity_dial_ui);

		// 将控件和对应的 id 绑上
		keyboardLayout = (LinearLayout) findViewById(R.id.key_board_layout);
		phoneEdit = (EditText) findViewById(R.id.keyboard_phone_edit);
		keyboard0 = (ImageView) findViewById(R.id.keyboard_0);
		keyboard1 = (ImageView) findViewById(R.id.keyboard_1);
		keyboard2 = (ImageView) findViewById(R.id.keyboard_2);
		keyboard3 = (ImageView) findViewById(R.id.keyboard_3);
		keyboard4 = (ImageView) findViewById(R.id.keyboard_4);
		keyboard5 = (ImageView) findViewById(R.id.keyboard_5);
		keyboard6 = (ImageView) findViewById(R.id.keyboard_6);
		keyboard7 = (ImageView) findViewById(R.id.keyboard_7);
		keyboard8 = (ImageView) findViewById(R.id.keyboard_8);
		keyboard9 = (ImageView) findViewById(R.id.keyboard_9);
		keyboardHash = (ImageView) findViewById(R.id.keyboard_hash);
		keyboardStar = (ImageView) findViewById(R.id.keyboard_star);
		keyboardBack = (ImageView) findViewById(R.id.keyboard_back);
		dialButton = (LinearLayout) findViewById(R.id.keyboard_dial);
		dialButton2 = (LinearLayout) findViewById(R.id.keyboard_dial2);
		dialText = (TextView) findViewById(R.id.keyboard_dial_text);
		dialText2 = (TextView) findViewById(R.id.keyboard_dial_text2);

		callLogListView = (ListView) findViewById(R.id.activity_dial_log_listview);
		searchListView = (ListView) findViewById(R.id.activity_dial_search_listview);
		emptyView = (LinearLayout) findViewById(R.id.activity_dial_empty);
		tagImage = (ImageView) findViewById(R.id.activity_dial_tag);
		tipsText = (TextView) findViewById(R.id.activity_dial_tips);
		topContainer = (RelativeLayout) findViewById(R.id.activity_dial_top_container);
		searchEmptyTab = (LinearLayout) findViewById(R.id.search_empty_tab_id);
		searchEmptyAddNew = (RelativeLayout) findViewById(R.id.search_empty_match_add_new_contact);
		searchEmptyAddExist = (RelativeLayout) findViewById(R.id.search_empty_match_add_exist_contact);
		searchEmptySendMessage = (RelativeLayout) findViewById(R.id.search_empty_match_send_message);
		filterOuterContainer = (LinearLayout) findViewById(R.id.activity_dial_filter_outer_container);
		filterInnerContainer = (LinearLayout) findViewById(R.id.activity_dial_filter_inner_container);
		menuAllNote = (TextView) findViewById(R.id.dial_ui_top_menu_all_note);
		menuMissedNote = (TextView) findViewById(R.id.dial_ui_top_menu_missed_note);
		menuIncomingNote = (TextView) findViewById(R.id.dial_ui_top_menu_incoming_note);
		menuOutgoingNote = (TextView) findViewById(R.id.dial_ui_top_menu_outgoing_note);

		menuAllNote.setOnClickListener(this);
		menuMissedNote.setOnClickListener(this);
		menuIncomingNote.setOnClickListener(this);
		menuOutgoingNote.setOnClickListener(this);
		filterInnerContainer.setOnClickListener(this);
		filterOuterContainer.setOnClickListener(this);

		// 注册最近通话 listview 的 click，左右滑动 listener
		callLogListView.setOnItemClickListener(new DialItemClickListener(this));
		swipeHelper = new SwipeTouchListener(callLogListView, this);

		searchEmptyAddNew.setOnClickListener(this);
		searchEmptyAddExist.setOnClickListener(this);
		searchEmptySendMessage.setOnClickListener(this);

		// 添加键盘按键的 listener
		keyboard0.setOnClickListener(this);
		keyboard1.setOnClickListener(this);
		keyboard2.setOnClickListener(this);
		keyboard3.setOnClickListener(this);
		keyboard4.setOnClickListener(this);
		keyboard5.setOnClickListener(this);
		keyboard6.setOnClickListener(this);
		keyboard7.setOnClickListener(this);
		keyboard8.setOnClickListener(this);
		keyboard9.setOnClickListener(this);
		keyboardStar.setOnClickListener(this);
		keyboardHash.setOnClickListener(this);
		keyboardBack.setOnClickListener(this);
		dialButton.setOnClickListener(this);
		dialButton2.setOnClickListener(this);

		// Long-pressing backspace and 0 is handled by separate listener classes; the short press
		// of those same keys is still handled in onClick.
		keyboardBack.setOnLongClickListener(new ClearInputLongClickListener(this));
		keyboard0.setOnLongClickListener(new PlusInputLongClickListener(this));
		searchListView.setOnScrollListener(this);
		callLogListView.setOnScrollListener(this);
		searchListView.setOnItemClickListener(new DialListItemClickListener(this));
		callLogListView.setOnItemLongClickListener(new CallLogLongClickListener(this));
		searchListView.setOnItemLongClickListener(new ContactLongClickListener(this));
		searchListView.setTextFilterEnabled(true);
		// The dialpad starts hidden; it is opened through toggleKeyboard or
		// showKeyboardWithNumber.
		keyboardLayout.setVisibility(View.GONE);
		moreButton = (ImageView) findViewById(R.id.activity_contact_topmore);
		moreButton.setOnClickListener(new DialToggleClickListener(this));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		instance = this;
		// A pool of up to 12 simultaneous streams on the system stream, enough for one sample per
		// key; it is released in onDestroy.
		soundPool = new SoundPool(12, AudioManager.STREAM_SYSTEM, 0);

		dialButton.setVisibility(View.VISIBLE);
		dialButton2.setVisibility(View.GONE);
		dialText.setText("立即拨号");

		app = (LCApplication) getApplication();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldaren.legendcontact.action.update_calllog");
		filter.addAction("com.beldaren.cmcccontacts.action.call_before_edit");
		// The receiver listens for the two custom actions above and is unregistered in onDestroy,
		// so each onCreate registers it exactly once.
		registerReceiver(receiver, filter);
		fadeInAnim = AnimationUtils.loadAnimation(app, R.anim.fade_in);
		fadeOutAnim = AnimationUtils.loadAnimation(app, R.anim.fade_out);
		pushDownInAnim = AnimationUtils.loadAnimation(app, R.anim.push_down_in);
		pushUpOutAnim = AnimationUtils.loadAnimation(app, R.anim.push_up_out);
		segmentedControl = (SegmentedControlView) findViewById(R.id.radiogroup);
		segmentedControl.setOnCheckedChangeListener(TabCheckListener.getInstance());
		findViewById(R.id.radio_calllog).setOnClickListener(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle b) {
		// Removing the watcher before super restores the saved view state keeps the restored
		// EditText text from starting a search; onResume adds the watcher back.
		phoneEdit.removeTextChangedListener(this);
		super.onRestoreInstanceState(b);
	}

	void showCallLogList() {
		setPanelState(STATE_LIST);
	}

	/**
	 * Sets all four list-area views for each state, so a state never depends on the previous one;
	 * the empty view is GONE in list and search states but only INVISIBLE in no-match. A value
	 * matching no case changes nothing.
	 */
	final void setPanelState(int state) {
		switch (state) {
		case STATE_EMPTY:
			emptyView.setVisibility(View.VISIBLE);
			callLogListView.setVisibility(View.INVISIBLE);
			searchListView.setVisibility(View.INVISIBLE);
			searchEmptyTab.setVisibility(View.INVISIBLE);
			break;
		case STATE_LIST:
			emptyView.setVisibility(View.GONE);
			searchEmptyTab.setVisibility(View.INVISIBLE);
			callLogListView.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.INVISIBLE);
			break;
		case STATE_SEARCH:
			emptyView.setVisibility(View.GONE);
			callLogListView.setVisibility(View.INVISIBLE);
			searchListView.setVisibility(View.VISIBLE);
			searchEmptyTab.setVisibility(View.INVISIBLE);
			break;
		case STATE_NO_MATCH:
			emptyView.setVisibility(View.INVISIBLE);
			callLogListView.setVisibility(View.INVISIBLE);
			searchListView.setVisibility(View.INVISIBLE);
			searchEmptyTab.setVisibility(View.VISIBLE);
			break;
		}
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// 复制号码到剪切板
	void copyToClipboard(String number) {
		((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(number);
		Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
	}

	// 打开拨号盘并填入号码
	void showKeyboardWithNumber(String number) {
		// The view is shown without the slide animation that toggleKeyboard uses, and the tab icon
		// changes only if the dialpad was hidden; setText then fires onTextChanged, which starts a
		// search for the number.
		if (keyboardLayout.getVisibility() != View.VISIBLE) {
			keyboardLayout.setVisibility(View.VISIBLE);
			LCMainUI.instance.setTabItemDrawable(openIcons.getDrawable(0));
		}
		phoneEdit.setText(number);
	}

	// 确认删除该联系人的所有通话记录
	void confirmDeleteCallLogs(int position, String name) {
		// Any dialog already shown is closed first, because the dialog field holds a single dialog
		// and would otherwise lose its reference to the earlier one.
		dismissDialog();
		dialog = DialogUtils.createConfirmDialog(this, "小提示", "取消", "确定",
				"您确定删除" + name + "的所有通话记录吗？",
				new DeleteCallLogClickListener2(this, name, position), new DialClickListener(this), screenWidth);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The search adapter is created only once per activity and registers this activity as its
		// ActionCallback, which is how onComplete gets called.
		if (searchAdapter == null) {
			searchAdapter = new ContactAdapter(this);
			searchListView.setAdapter(searchAdapter);
			searchAdapter.setChangeListener(this);
		}
		// A null group list shows the empty panel; otherwise the call-log adapter is built only on
		// the first resume that finds data, so later resumes keep the current, possibly filtered,
		// list.
		if (app.getGroupList() == null) {
			setPanelState(STATE_EMPTY);
		} else {
			if (callLogAdapter == null) {
				showCallLogs(app.getGroupList());
			}
		}
		// Samples are loaded only when this setting is true and only once, while the map is empty;
		// playTone reads the same setting before looking up an id.
		if (Settings.getBooleanSetting("IsCloseKeyPressSound", false)) {
			if (soundIds.size() == 0) {
				soundIds.put(0, soundPool.load(this, R.raw.dtmf_0, 1));
				soundIds.put(1, soundPool.load(this, R.raw.dtmf_1, 1));
				soundIds.put(2, soundPool.load(this, R.raw.dtmf_2, 1));
				soundIds.put(3, soundPool.load(this, R.raw.dtmf_3, 1));
				soundIds.put(4, soundPool.load(this, R.raw.dtmf_4, 1));
				soundIds.put(5, soundPool.load(this, R.raw.dtmf_5, 1));
				soundIds.put(6, soundPool.load(this, R.raw.dtmf_6, 1));
				soundIds.put(7, soundPool.load(this, R.raw.dtmf_7, 1));
				soundIds.put(8, soundPool.load(this, R.raw.dtmf_8, 1));
				soundIds.put(9, soundPool.load(this, R.raw.dtmf_9, 1));
				soundIds.put(11, soundPool.load(this, R.raw.dtmf_star, 1));
				soundIds.put(12, soundPool.load(this, R.raw.dtmf_pound, 1));
			}
		}
		loadDialpadIcons();
		// Added here and removed in onPause (and in onRestoreInstanceState), so the watcher is
		// registered once per resume and is never registered twice.
		phoneEdit.addTextChangedListener(this);
		segmentedControl.selectSegment(3);
		segmentedControl.check(R.id.radio_calllog);
	}

	/**
	 * Each attribute array holds one entry, read through the current theme, so the icons follow
	 * the active theme; callers always read index 0.
	 */
	private void loadDialpadIcons() {
		int[] openAttr = new int[] {
			R.attr.icon_dialpad_open
		};
		int[] closeAttr = new int[] {
			R.attr.icon_dialpad_close
		};
		openIcons = obtainStyledAttributes(openAttr);
		closeIcons = obtainStyledAttributes(closeAttr);
	}

	@Override
	protected void onPause() {
		phoneEdit.removeTextChangedListener(this);
		super.onPause();
	}

	/**
	 * A new adapter is built on every call, and the list switches to STATE_LIST even when a search
	 * result panel was showing.
	 */
	final void showCallLogs(ArrayList logs) {
		callLogAdapter = new CallLogAdapter(this, logs, new CallLogItemClickListener2(this), callLogListView);
		callLogListView.setAdapter(callLogAdapter);
		setPanelState(STATE_LIST);
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_empty_match_add_new_contact:
			String number = phoneEdit.getText().toString();
			PhoneUtils.insertContact(instance, number);
			break;
		case R.id.search_empty_match_add_exist_contact:
			number = phoneEdit.getText().toString();
			PhoneUtils.insertOrEditContact(instance, number);
			break;
		case R.id.search_empty_match_send_message:
			number = phoneEdit.getText().toString();
			PhoneUtils.openSmsComposer(instance, number);
			break;
		// Backspace drops the last character: "138" becomes "13"; with empty text nothing changes.
		case R.id.keyboard_back:
			String text = phoneEdit.getText().toString();
			if (text.length() > 0) {
				phoneEdit.setText(text.substring(0, text.length() - 1));
			}
			break;
		// Each digit key plays its tone and appends the view's tag, so the character that gets
		// typed comes from the layout tag, not from the case label.
		case R.id.keyboard_1:
			playTone(1);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_2:
			playTone(2);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_3:
			playTone(3);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_4:
			playTone(4);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_5:
			playTone(5);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_6:
			playTone(6);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_7:
			playTone(7);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_8:
			playTone(8);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_9:
			playTone(9);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_star:
			playTone(11);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_0:
			playTone(0);
			appendDigit(v.getTag().toString());
			break;
		case R.id.keyboard_hash:
			playTone(12);
			appendDigit(v.getTag().toString());
			break;
		// Both dial buttons act the same: they call only when the text is not blank, then clear
		// it, which fires onTextChanged and brings the call-log list back.
		case R.id.keyboard_dial:
			if (!ChatTextUtils.isBlank(phoneEdit.getText().toString())) {
				PhoneUtils.call(this, phoneEdit.getText().toString());
				phoneEdit.setText("");
			}
			break;
		case R.id.keyboard_dial2:
			if (!ChatTextUtils.isBlank(phoneEdit.getText().toString())) {
				PhoneUtils.call(this, phoneEdit.getText().toString());
				phoneEdit.setText("");
			}
			break;
		case R.id.radio_calllog:
			toggleFilter();
			break;
		case R.id.activity_dial_filter_outer_container:
			hideFilter();
			break;
		// The full group list is shown again and filterType is reset; toggleFilter then closes the
		// menu because filterShown is true while the menu is open.
		case R.id.dial_ui_top_menu_all_note:
			showCallLogs(app.getGroupList());
			filterType = TYPE_ALL_NOTIFICATIONS;
			toggleFilter();
			break;
		// filterByType closes the menu itself, and filterType is updated after the list is
		// rebuilt.
		case R.id.dial_ui_top_menu_missed_note:
			filterByType(TYPE_MISSED);
			filterType = TYPE_MISSED;
			break;
		case R.id.dial_ui_top_menu_incoming_note:
			filterByType(TYPE_INCOMMING);
			filterType = TYPE_INCOMMING;
			break;
		case R.id.dial_ui_top_menu_outgoing_note:
			filterByType(TYPE_OUTGOING);
			filterType = TYPE_OUTGOING;
			break;
		}
	}

	/**
	 * Only the push-up animation is started here, and no container visibility is set in this
	 * method; the fade-out listener is attached but the fade-out animation is not started in this
	 * method.
	 */
	private void hideFilter() {
		fadeOutAnim.setAnimationListener(new FilterFadeOutListener(this));
		pushUpOutAnim.setAnimationListener(new DialAnimationListener(this));
		filterInnerContainer.startAnimation(pushUpOutAnim);
		filterShown = false;
	}

	/**
	 * Opening makes both containers visible before starting the animations, because an animation
	 * on a GONE view is not drawn.
	 */
	private void toggleFilter() {
		if (filterShown) {
			hideFilter();
		} else {
			filterOuterContainer.setVisibility(View.VISIBLE);
			filterInnerContainer.setVisibility(View.VISIBLE);
			filterOuterContainer.startAnimation(fadeInAnim);
			filterInnerContainer.startAnimation(pushDownInAnim);
			filterShown = true;
		}
	}

	static void sendSms(String number) {
		PhoneUtils.openSmsComposer(instance, number);
	}

	static void addNewContact(String number) {
		PhoneUtils.insertContact(instance, number);
	}

	/**
	 * Keeps entries of callLogs whose type equals the argument, in their original order. If
	 * callLogs is null or empty, or no adapter exists yet, the shown list stays as it is, but the
	 * menu is still toggled.
	 */
	void filterByType(int type) {
		ArrayList result = null;
		if (callLogs != null && callLogs.size() > 0) {
			result = new ArrayList();
			for (int i = 0; i < callLogs.size(); ++i) {
				CallLogBean bean = (CallLogBean) callLogs.get(i);
				if (bean.getType() == type) {
					result.add(bean);
				}
			}
		}
		// An empty result still replaces the list: with three entries of types 1, 3, 1 and type 2
		// requested, result is an empty list and an empty list is shown.
		if (callLogAdapter != null && result != null) {
			filteredCallLogs = result;
			showCallLogs(filteredCallLogs);
		}
		toggleFilter();
	}

	private void appendDigit(String digit) {
		String text = phoneEdit.getText().toString();
		// Replacing the whole text fires onTextChanged once with the full new number.
		phoneEdit.setText(text + digit);
	}
    /**
     * A search runs only when the trimmed text is non-empty and department data is loaded;
     * otherwise the call-log list is shown again. Only the two lists are switched here; the final
     * panel state is set in onComplete after filtering.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
		final TDepartment infos = AppDataManager.topDepart;
		if (null != infos && !"".equals(s.toString().trim())) {
			searchAdapter.setDepartment(infos);
			callLogListView.setVisibility(View.INVISIBLE);
			searchListView.setVisibility(View.VISIBLE);
			searchAdapter.getSearchFilter().filter(s);
		} else {
			searchListView.setVisibility(View.INVISIBLE);
			callLogListView.setVisibility(View.VISIBLE);
		}
		// The selection is extended to the end of the text after each change.
		phoneEdit.extendSelection(phoneEdit.getText().length());
	}

	/**
	 * The tone plays at half the current music-stream level: with music volume 10 out of a maximum
	 * of 15, 10/15 is about 0.667, and halved that gives about 0.333 for both channels.
	 */
	private void playTone(int i) {
		if (Settings.getBooleanSetting("IsCloseKeyPressSound", false)) {
			int id = (Integer) soundIds.get(i);
			float streamVolumeMax = (float) audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ streamVolumeMax;
			streamVolume = streamVolume * 0.5f;
			int streamID = soundPool.play(id, streamVolume, streamVolume, 0, 0,
					1.0f);
			soundPool.setVolume(streamID, streamVolume, streamVolume);
		}
	}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
	public void afterTextChanged(Editable s) {}

	/**
	 * Each branch sets visibility before starting the slide animation and updates the main tab
	 * icon; the open icon is reloaded if index 0 yields no drawable.
	 */
	public final void toggleKeyboard() {
		if (keyboardLayout.getVisibility() == View.VISIBLE) {
			keyboardLayout.setVisibility(View.GONE);
			keyboardLayout.startAnimation(SlideAnimations.getInstance(this).getPushDownOutAnimation());
			LCMainUI.instance.setTabItemDrawable(closeIcons.getDrawable(0));
		} else {
			keyboardLayout.setVisibility(View.VISIBLE);
			keyboardLayout.startAnimation(SlideAnimations.getInstance(this).getPushUpInAnimation());
			if (null == openIcons.getDrawable(0)) {
				loadDialpadIcons();
			}
			LCMainUI.instance.setTabItemDrawable(openIcons.getDrawable(0));
		}
	}

    public void onScroll(AbsListView absListView, int i, int i1, int i2) {}

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Swiping is blocked only while the finger drags the list: the value is false during a
		// touch scroll and true in every other scroll state.
		final boolean enabled = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
		if (swipeHelper != null) {
			swipeHelper.setSwipeEnabled(enabled);
			// Dragging the list also closes an open dialpad, in the same way as the closing branch
			// of toggleKeyboard.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (keyboardLayout.getVisibility() == View.VISIBLE) {
					keyboardLayout.setVisibility(View.GONE);
					keyboardLayout.startAnimation(SlideAnimations.getInstance(this).getPushDownOutAnimation());
					LCMainUI.instance.setTabItemDrawable(closeIcons.getDrawable(0));
				}
			}
		}
	}

	@Override
	public final void onComplete() {
		if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
			// A search that found nothing shows the no-match panel, which offers to add a contact
			// or send a message to the typed number.
			if (searchListView != null && searchAdapter.getCount() == 0) {
				setPanelState(STATE_NO_MATCH);
			} else {
				setPanelState(STATE_SEARCH);
			}
		}
	}

	/**
	 * For the back key super is never called: the method returns true only when it closed an open
	 * filter menu, and false otherwise.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回键时，先隐藏过滤器
			if (filterShown) {
				hideFilter();
				rt = true;
			}
		} else {
			rt = super.onKeyDown(keyCode, event);
		}
		return rt;
	}

	/**
	 * Called while a row is being dragged: a left swipe shows the message background and label, a
	 * right swipe the call ones.
	 */
	@Override
	public final void onSwiping(View swipingView, float progress,
			SwipeDirection direction) {
		View view = swipingView.findViewById(R.id.swipe_bg);
		ImageView tagImage = (ImageView) swipingView
				.findViewById(R.id.swipe_tag);
		TextView tagText = (TextView) swipingView.findViewById(R.id.swipe_txt);
		switch (direction) {
		case LEFT:
			view.setBackgroundResource(R.drawable.contact_scroll_sms_bg);
			tagImage.setImageResource(R.drawable.ic_tab_conversation_unselected);
			tagText.setText("短信");
			break;
		case RIGHT:
			view.setBackgroundResource(R.drawable.contact_scroll_bg);
			tagImage.setImageResource(R.drawable.ic_menu_call);
			tagText.setText("电话");
			break;
		}
		// The background fades as the swipe advances: at progress 0.25 alpha is 0.75, so setAlpha
		// gets (int)(0.75*255) = 191.
		final float alpha = 1.0f - progress;
		view.getBackground().setAlpha((int) (alpha * 255));
	}

	@Override
	public final void onItemSwipe(int position, boolean swiped,
			SwipeDirection direction) {
		// Only a finished swipe acts, and only on the call-log list: left opens the message
		// composer and right places a call. When the search list is visible, the item is fetched
		// but no action follows.
		if (swiped) {
			if (callLogListView.getVisibility() == View.VISIBLE) {
				Object item = callLogAdapter.getItem(position);
				if (item == null)
					return;
				String number = ((CallLogBean) item).getNumber();
				switch (direction) {
				case LEFT:
					PhoneUtils.openSmsComposer(instance, number);
					break;
				case RIGHT:
					PhoneUtils.call(this, number);
					break;
				}
			} else if (searchListView.getVisibility() == View.VISIBLE) {
				Object item = searchAdapter.getItem(position);
				if (item == null)
					return;
			}
		}
	}

	// 显示右上角的更多菜单
	void showMoreMenu(View anchor) {
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_for_center, null);
		contentView.setBackgroundResource(R.drawable.right_popover_background);
		ListView menuList = (ListView) contentView.findViewById(R.id.popupwindow_center_list);
		menuList.setAdapter(new PopupMenuAdapter2(this));
		menuList.setOnItemClickListener(new DialPopupItemListener(this));
		// The width is 140 dp converted to pixels; the height wraps the menu items.
		popupWindow = new PopupWindow(contentView, DensityUtil.dip2px(this, 140.0f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A non-null background drawable, together with focusable and outside-touchable, lets the
		// popup close when touched outside or on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchor);
			popupWindow.update();
		}
	}
}
