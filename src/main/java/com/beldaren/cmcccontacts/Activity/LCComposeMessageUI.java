/*
 * Shows one SMS conversation and sends replies to its number. onCreate wires the views, builds a
 * two-page "more" panel (a quick-reply list and a function grid), reads the name, phone, thread id
 * and avatar from the intent extras, resolves the conversation and attaches a ChatMessageAdapter
 * to the list. Messages are queried asynchronously through QueryHandler with token 9527 on every
 * onStart and refresh, and a delete uses token 9528 after recording pendingDeletePosition. Static
 * helpers receive the activity explicitly and change its fields from outside an instance method.
 * scrollToBottom keeps the newest message in view when the list or its last item changes size.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.ChatDataListener;
import com.beldaren.cmcccontacts.Adapter.ChatMessageAdapter;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.View.BottomListView;
import com.beldaren.cmcccontacts.View.CirclePageIndicator;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.contact.ContactsBootstrap;
import com.beldaren.cmcccontacts.contact.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LCComposeMessageUI extends BaseThemeActivity implements
		OnClickListener {

	private Button topLeftButton;
	private RoundCornerImageView avatarView;
	private TextView nameView;
	private TextView phoneView;
	BottomListView messageList;
	private ImageButton plusButton;
	EditText editor;
	private Button sendButton;
	FrameLayout moreLayout;
	private ViewPager morePager;
	private CirclePageIndicator moreIndicator;
	private String username;
	private String phone;
	private long threadId;
	/**
	 * Adapter position that scrollToBottom last scrolled to through its gentle branch. It starts
	 * at 0 and lets a repeat call with no size change skip scrolling.
	 */
	int lastScrolledPosition;
	private ContentResolver resolver;
	QueryHandler queryHandler;
	ContactsBootstrap conversation;
	ChatMessageAdapter messageAdapter;
	boolean dataChanged;
	AlertDialog dialog;

	/**
	 * Display width in pixels. It starts at 0 and is filled in from the window metrics during
	 * onCreate.
	 */
	private int screenWidth6 = 0;

	// position of the message whose deletion is pending, -1 if none
	int pendingDeletePosition = -1;

	static void markDataChanged(LCComposeMessageUI ui) {
		ui.dataChanged = true;
	}

	// the cursor the list showed at the last data change
	private Cursor shownCursor;

	// 重新加载消息：显示中的游标数据有变化时重新查询；一次加载换上的新游标已是最新，不再查询
	static void reloadMessages(LCComposeMessageUI ui) {
		Cursor cursor = ui.messageAdapter.getCursor();
		// Example: the first call sees cursor A while shownCursor is null, so it only records A. A
		// later call that still sees A requeries. A call that sees a new cursor B only records B.
		if (cursor != null && cursor == ui.shownCursor) {
			ui.loadMessages();
		}
		ui.shownCursor = cursor;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message_detail_ui);
		// STATE_HIDDEN keeps the keyboard closed when the screen opens, and ADJUST_RESIZE shrinks
		// the window when the keyboard shows, so the list's size listener receives the change.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.topLeftButton = ((Button) this
				.findViewById(R.id.message_details_top_left));
		this.avatarView = ((RoundCornerImageView) this
				.findViewById(R.id.message_details_top_avater));
		this.nameView = ((TextView) this
				.findViewById(R.id.message_details_top_name));
		this.phoneView = ((TextView) this
				.findViewById(R.id.message_details_top_phonenumber));
		this.messageList = ((BottomListView) this
				.findViewById(R.id.message_details_clv_list));
		this.plusButton = ((ImageButton) this
				.findViewById(R.id.message_details_textditor_ib_plus));
		this.editor = ((EditText) this
				.findViewById(R.id.message_details_textditor_eet_editer));
		this.sendButton = ((Button) this
				.findViewById(R.id.message_details_textditor_btn_send));
		this.morePager = ((ViewPager) this
				.findViewById(R.id.message_details_more_pager));
		this.moreIndicator = ((CirclePageIndicator) this
				.findViewById(R.id.message_details_more_indicator));
		this.moreLayout = ((FrameLayout) this
				.findViewById(R.id.message_details_layout_more));
		this.topLeftButton.setOnClickListener(this);
		this.plusButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.editor.setOnTouchListener(new TouchHideListener(this));
		this.messageList.setDivider(null);
		this.messageList.setClipToPadding(false);
		this.messageList.setSizeListener(new LayoutChangeListener(this));

		// Pages are added in pager order: index 0 holds the quick-reply list and index 1 holds the
		// function grid.
		ArrayList moreViews = new ArrayList(2);
		
		String[] quickReponse = getResources().getStringArray(R.array.compose_quick_response_txts);
        ListView listView = new ListView(this);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_text_return)));
        listView.setDividerHeight(1);
        listView.setAdapter(new StringArrayAdapter(this, quickReponse));
        // The click listener gets the same array as the adapter, so a clicked position maps
        // directly to its reply text.
        listView.setOnItemClickListener(new SuggestionClickListener(this, quickReponse));
        moreViews.add(listView);

		ArrayList<Map<String,Object>> functions = new ArrayList<Map<String,Object>>();
		// One function entry, holding its label under "name" and its drawable id under "icon".
		Map<String,Object> itemData = new HashMap<String, Object>();
		itemData.put("name", "推荐短信");
		itemData.put("icon", R.drawable.system);
		functions.add(itemData);
		
		GridView gridView = new GridView(this);
		gridView.setNumColumns(4);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView.setGravity(Gravity.CENTER);
        gridView.setColumnWidth(screenWidth6/4);
        gridView.setAdapter(new GridAdapter(this, functions));
        gridView.setOnTouchListener(new MoveTouchListener(this));
        moreViews.add(gridView);
        
        morePager.setAdapter(new ViewPagerAdapter(this, moreViews));
        this.moreIndicator.setViewPager(this.morePager);
        this.moreIndicator.setOnPageChangeListener(new PageChangeListener2(this));
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth6 = metrics.widthPixels;

		this.resolver = getContentResolver();
		this.queryHandler = new QueryHandler(this, this.resolver);
		// getExtras is dereferenced without a check, so the starting intent must carry extras.
		Bundle extras = getIntent().getExtras();
		this.username = extras.getString("_username");
		this.phone = extras.getString("_phone");
		this.threadId = extras.getLong("_threadID");
		String debugText = "LCMessageDetails--------------_threadID"
				+ this.threadId;
		byte[] avatarData = extras.getByteArray("_avaterData");
		this.avatarView.setImageBitmap(ImageHelper.decodeOrDefault(this,
				avatarData));

		if (ChatTextUtils.isBlank(this.username))
			this.nameView.setText("陌生人");
		else {
			this.nameView.setText(this.username);
		}

		this.phoneView.setText(this.phone);

		// A thread id saved by onSaveInstanceState takes precedence over the one in the intent. If
		// neither is above 0, conversation stays null and onStart loads nothing.
		if (savedInstanceState != null && savedInstanceState.getLong("thread_id") > 0L)
			this.conversation = ContactsBootstrap.get(this,
					savedInstanceState.getLong("thread_id"));
		else if (this.threadId > 0L)
			this.conversation = ContactsBootstrap.get(this, this.threadId);
		if (this.messageAdapter == null) {
			String highlight = getIntent().getStringExtra("highlight");
			Pattern highlightPattern = null;
			if (highlight != null)
				highlightPattern = Pattern.compile("\\b" + Pattern.quote(highlight), 2);
			this.messageAdapter = new ChatMessageAdapter(this,
					this.messageList, highlightPattern, this.phone);
			this.messageAdapter.setListener(this.adapterListener);
			this.messageAdapter.setHandler(this.handler);
			this.messageList.setAdapter(this.messageAdapter);
			this.messageList.setItemsCanFocus(false);
			this.messageList.setVisibility(View.VISIBLE);
			this.messageList.setOnItemClickListener(new MessageItemClickListener(this));
			this.messageList.setOnItemLongClickListener(new MessageLongClickListener(this));
		}
	}

	static void clearPendingDelete(LCComposeMessageUI ui) {
		ui.pendingDeletePosition = -1;
	}

	static void deleteMessage(LCComposeMessageUI ui, int position,
			ChatMessage item) {
		// The position is stored before the asynchronous delete starts and remains set until
		// clearPendingDelete resets it to -1.
		ui.pendingDeletePosition = position;
		// Token 9528 separates this delete from the 9527 message queries in the handler. The row
		// is chosen by its SMS _id.
		ui.queryHandler.startDelete(9528, null, Uri.parse("content://sms/"),
				"_id=?", new String[] { String.valueOf(item.id) });
	}

	static void copyToClipboard(LCComposeMessageUI ui, String text) {
		((ClipboardManager) ui.getSystemService(Context.CLIPBOARD_SERVICE))
				.setText(text);
		Toast.makeText(ui, "已复制到剪切板", Toast.LENGTH_SHORT).show();
	}

	/**
	 * conversation is dereferenced directly, so callers must only invoke this once a conversation
	 * exists. onStart checks this, but refreshMessages and reloadMessages do not.
	 */
	final void loadMessages() {
		Uri uri = conversation.getUri();
		if (uri != null) {
			// A query with the same token that is still waiting is cancelled, so overlapping loads
			// do not both deliver a cursor.
			this.queryHandler.cancelOperation(9527);
			try {
				this.queryHandler.startQuery(9527,
						null, uri,
						ChatMessageAdapter.COLUMNS, null, null, null);
			} catch (SQLiteException e) {
				android.a.a.SqliteWrapper.checkSQLiteException(e);
			}
		}
	}

	protected void onStart() {
		super.onStart();
		if (conversation != null) {
			conversation.setActive(true);
			loadMessages();
		}
	}

	/**
	 * The first parameter carries the request code and the second carries the result. Request 13
	 * returns a text in "_selectSms", which is appended to the end of the editor. super is reached
	 * only when the result is not cancelled and data is present.
	 */
	protected void onActivityResult(int resultCode, int resultAction,
			Intent data) {
		if ((resultAction != Activity.RESULT_CANCELED) && (data != null)) {
			if (resultCode == 13) {
				String selectedSms = data.getStringExtra("_selectSms");
				this.editor.append(selectedSms);
			}
			super.onActivityResult(resultCode, resultAction, data);
			return;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean consumed = false;
		// While the more panel is open, Back only closes it. The next Back press goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && moreLayout.getVisibility() == View.VISIBLE) {
			hideMorePanel();
			consumed = true;
		}
		return consumed || super.onKeyDown(keyCode, event);
	}
	
	void hideSoftInput() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The focused view's window token is used, so some view must hold focus when this runs.
		mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	static void showSoftInput(LCComposeMessageUI ui) {
		((InputMethodManager) ui.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(ui.editor, 0);
	}
	
	final void hideMorePanel() {
		plusButton.setBackgroundResource(R.drawable.aio_fold);
		moreLayout.setVisibility(View.GONE);
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "thread_id", the key onCreate checks first when it restores the
		// conversation.
		outState.putLong("thread_id", this.threadId);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public final void refreshMessages() {
		loadMessages();
	}

	// Keeps the newest message in view after the list or its last item changed height.
	static void scrollToBottom(LCComposeMessageUI ui, int heightDelta) {
		int lastVisible = ui.messageList.getLastVisiblePosition();
		int lastPosition = ui.messageAdapter.getCount() - 1;
		// Nothing is done when no row is laid out or the adapter is empty.
		if (lastVisible >= 0 && lastPosition >= 0) {
			View lastChild = ui.messageList.getChildAt(lastVisible
					- ui.messageList.getFirstVisiblePosition());
			int childBottom;
			int childHeight;
			if (lastChild != null) {
				childBottom = lastChild.getBottom();
				childHeight = lastChild.getHeight();
			} else {
				childHeight = 0;
				childBottom = 0;
			}
			int listHeight = ui.messageList.getHeight();
			boolean childTallerThanList = childHeight > listHeight;
			// Example: with heightDelta 0 and lastPosition equal to lastScrolledPosition this is
			// false, so the same scroll is not repeated. Otherwise, with listHeight 800,
			// paddingBottom 20, childBottom 700 and heightDelta 50, the check 750 <= 780 holds.
			boolean lastFits = (heightDelta != 0 || lastPosition != ui.lastScrolledPosition)
					&& childBottom + heightDelta <= listHeight
							- ui.messageList.getPaddingBottom();
			if (lastFits || (childTallerThanList && lastPosition == lastVisible)) {
				// A size change of more than 200 px jumps straight to the end instead of
				// smooth-scrolling.
				if (Math.abs(heightDelta) > 200) {
					if (childTallerThanList) {
						// A child taller than the list is placed with top listHeight -
						// childHeight, a negative offset that lines its bottom up with the list's
						// bottom.
						ui.messageList.setSelectionFromTop(lastPosition,
								listHeight - childHeight);
					} else {
						ui.messageList.setSelection(lastPosition);
					}
				} else if (lastPosition - lastVisible > 20) {
					ui.messageList.setSelection(lastPosition);
				} else {
					if (childTallerThanList) {
						ui.messageList.setSelectionFromTop(lastPosition,
								listHeight - childHeight);
					} else {
						ui.messageList.smoothScrollToPosition(lastPosition);
					}
					// Only this branch records the position, so the two jump branches above can
					// run again on the next call.
					ui.lastScrolledPosition = lastPosition;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_details_top_left:
			finish();
			break;
		case R.id.message_details_textditor_ib_plus:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				hideMorePanel();
			} else {
				plusButton.setBackgroundResource(R.drawable.aio_collapse);
				moreLayout.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
			break;
		case R.id.message_details_textditor_btn_send:
			String sendStr = this.editor.getText().toString();
			// Empty input is ignored. After sending, the editor is cleared and the keyboard
			// hidden.
			if (!TextUtils.isEmpty(sendStr)) {
				PhoneUtils.sendSmsMessage(this, this.phone, sendStr);
				this.editor.setText("");
				hideSoftInput();
			}
			break;
		}
	}

	/**
	 * Built from this during construction and handed to the adapter in onCreate.
	 */
	private final ChatDataListener adapterListener = new ComposeCallbackHandler(this);
	
	private final Handler handler = new UiMessageHandler2(this);

}
