/*
 * Shows the SMS conversation list on a tabbed screen. It queries conversations through
 * ConversationQueryHandler, binds the results with ConversationListAdapter, and uses showState to
 * switch between a tips panel and the list. Tapping a row opens the chat screen and passes it the
 * name, number, thread id and avatar bytes. Long-pressing a row opens an action menu; the menu's
 * listener objects call back into confirmDeleteConversation, sendCallBeforeEdit, copyToClipboard
 * and dismissDialog. The scroll position is captured in onPause and carried through
 * onSaveInstanceState, so it survives recreation.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Adapter.ContentChangeListener;
import com.beldaren.cmcccontacts.Adapter.ConversationListAdapter;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.ConversationListItem;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.View.SegmentedControlView;
import com.beldaren.cmcccontacts.contact.ContactEntry;
import com.beldaren.cmcccontacts.contact.ContactsBootstrap;
import com.beldaren.cmcccontacts.export.TabSwitchListener;

public class LCConversationUI extends ListActivity implements
		View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	// UI组件
	private SegmentedControlView segmentedControl;
	private ImageView addSmsButton;
	private ListView conversationList;
	private LinearLayout tipsContainer;
	private ImageView tipsImage;
	private TextView tipsText;
	private ProgressBar progressBar;

	// 对话框
	AlertDialog dialog;

	/**
	 * Set to true once onStart has run; no code in this class sets it back to false.
	 */
	boolean started;

	/**
	 * State codes read by showState. Codes 0 to 3 swap the tips panel and the list, and code 5
	 * hides the progress bar. The literal 4 in showState shows the progress bar, so progress
	 * visibility is independent of which panel is showing.
	 */
	private final int STATE_TIPS = 0;
	private final int STATE_LIST = 1;
	private final int STATE_ERROR = 2;
	private final int STATE_EMPTY = 3;
	private final int STATE_PROGRESS_HIDDEN = 5;

	/**
	 * While this is false, refreshConversations shows the tips panel before every query.
	 */
	boolean initialLoadDone = false;

	// 查询处理
	ConversationQueryHandler conversationQuery;

	// 适配器
	ConversationListAdapter conversationAdapter;

	/**
	 * Screen width in pixels, read once in onCreate and passed to every DialogUtils dialog
	 * builder.
	 */
	int screenWidth = 0;

	/**
	 * Pixel top of the first visible child, recorded in onPause together with lastListPosition.
	 */
	int lastListOffset;

	/**
	 * First visible list position saved across recreation; -1 means no position has been recorded.
	 */
	int lastListPosition = -1;

	// 构造函数
	public LCConversationUI() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_message_ui);

		// 屏幕属性
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// 绑定UI组件
		addSmsButton = (ImageView) findViewById(R.id.activity_message_top_add_sms);
		conversationList = getListView();
		tipsContainer = (LinearLayout) findViewById(R.id.activity_message_tips_container);
		tipsImage = (ImageView) findViewById(R.id.activity_message_tips_img);
		tipsText = (TextView) findViewById(R.id.activity_message_tips_text);
		progressBar = (ProgressBar) findViewById(R.id.activity_message_top_progress);

		// 绑定监听
		addSmsButton.setOnClickListener(this);
		conversationList.setOnItemClickListener(this);
		conversationList.setOnItemLongClickListener(this);

		// Restores the values written by onSaveInstanceState. The defaults -1 and 0 apply both
		// here and when a key is missing.
		if (savedInstanceState != null) {
			lastListPosition = savedInstanceState.getInt("last_list_pos", -1);
			lastListOffset = savedInstanceState.getInt("last_list_offset", 0);
		} else {
			lastListPosition = -1;
			lastListOffset = 0;
		}

		// 会话查询队列处理
		conversationQuery = new ConversationQueryHandler(this,
				getContentResolver());

		// 会话列表适配器数据添加
		conversationAdapter = new ConversationListAdapter(this, getListView());
		// The listener is a field initializer, so it is already non-null when onCreate runs.
		conversationAdapter.setContentChangeListener(conversationChangeListener);
		setListAdapter(conversationAdapter);
		// The adapter is also the recycler listener, so it is told when row views are moved to the
		// scrap heap for reuse.
		getListView().setRecyclerListener(conversationAdapter);

		// 会话列表数据刷新
		refreshConversations();

		// Bound after the first query starts. onResume relies on this view, and tab changes go to
		// the shared TabSwitchListener instance.
		segmentedControl = (SegmentedControlView) findViewById(R.id.radiogroup);
		segmentedControl.setOnCheckedChangeListener(TabSwitchListener
				.getInstance());
	}

	/**
	 * A new intent delivered to an existing instance re-runs the conversation query instead of
	 * rebuilding the screen.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		refreshConversations();
	}

	protected void onStart() {
		super.onStart();
		started = true;
	}

	// 显示状态提示
	void showState(int state) {
		switch (state) {
		case STATE_TIPS:
			tipsContainer.setVisibility(View.VISIBLE);
			conversationList.setVisibility(View.GONE);
			tipsText.setText(getResources().getString(R.string.sms_tips_txt));
			tipsImage.setImageResource(R.drawable.all_prompt_images_error);
			break;

		case STATE_LIST:
			tipsContainer.setVisibility(View.GONE);
			conversationList.setVisibility(View.VISIBLE);
			break;

		case STATE_ERROR:
			tipsContainer.setVisibility(View.VISIBLE);
			conversationList.setVisibility(View.GONE);
			tipsText.setText(getResources()
					.getString(R.string.sms_error_tips_txt));
			tipsImage.setImageResource(R.drawable.all_prompt_images_error);
			break;

		case STATE_EMPTY:
			tipsContainer.setVisibility(View.VISIBLE);
			conversationList.setVisibility(View.GONE);
			tipsText.setText(getResources()
					.getString(R.string.sms_empty_tips_txt));
			tipsImage.setImageResource(R.drawable.all_prompt_images_error);
			break;

		case STATE_PROGRESS_HIDDEN:
			progressBar.setVisibility(View.GONE);
			break;

		// Code 4 shows the top progress bar and code 5 hides it; neither touches the tips panel or
		// the list.
		case 4:
			progressBar.setVisibility(View.VISIBLE);
			break;
		}
	}

	// Activity类声明周期，在活动处于前景时被调用
	@Override
	protected void onResume() {
		// Selects segment 1 on every resume, before the superclass call.
		segmentedControl.selectSegment(1);
		super.onResume();
	}

	// 系统键盘按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled without calling the superclass implementation.
		return false;
	}

	// Activity类生命周期，Activity被暂停时，调用此方法保存当前活动的状态
	// 此方法除了用于保存Activity状态外还用于保存View组件的状态
	// 在此方法执行完毕后，活动对象就有可能被销毁,key-value形式信息返回
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putInt("last_list_pos", lastListPosition);
		outState.putInt("last_list_offset", lastListOffset);
	}

	// Activity类方法,暂停和停止状态
	// 在此方法执行完毕后，活动对象就有可能被销毁
	protected void onPause() {
		super.onPause();
		// Records the first visible row and its pixel top. When the list has no children,
		// getChildAt(0) is null and the offset becomes 0.
		lastListPosition = conversationList.getFirstVisiblePosition();
		View listTopView = conversationList.getChildAt(0);
		lastListOffset = listTopView == null ? 0 : listTopView.getTop();
	}

	// Activity类生命周期调用接口，在活动被销毁前调用此方法
	// 在活动生命周期内只会被调用一次,此方法只是在基类方面执行关闭数据库游的操作
	protected void onDestroy() {
		// Passing null detaches the adapter's cursor before the activity is torn down.
		conversationAdapter.changeCursor(null);
		super.onDestroy();
	}

	// 启动管理短信群发Activity事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_message_top_add_sms:
			Intent intent = new Intent();
			// Opens LCSuperSMSNewUI for a result with request code 4 and a selection limit of
			// 4000. The root candidates come from ContactGroups.collectHandles(true).
			intent.putExtra("title", "短信群发");
			intent.putExtra("maxSelectedNumber", 4000);
			intent.putExtra("rootCandidates",
					ContactGroups.collectHandles(true));
			intent.putExtra("select_mode", 1);
			intent.putExtra("type", 1);
			intent.setClass(this, LCSuperSMSNewUI.class);
			startActivityForResult(intent, 4);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	// 会话列表项监听，触发跳转至聊天窗口页面
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Rows are ConversationListItem views, and their session supplies the contact and the
		// thread id.
		ConversationListItem item = (ConversationListItem) view;
		ContactsBootstrap ct = item.getSession();
		RoundCornerImageView rcimg = (RoundCornerImageView) view
				.findViewById(R.id.conversation_photo);
		Drawable d = rcimg.getDrawable();
		byte[] avaterData = null;

		// Only rows that have a session open the chat. The photo drawable is cast to
		// BitmapDrawable and its bitmap is encoded to PNG bytes for the intent.
		if (ct != null) {
			avaterData = ImageHelper.toPngBytes(((BitmapDrawable) d)
					.getBitmap());
			ContactEntry contact = ct.contact;

			// 获取号码信息,发送到详细聊天页面
			String number = "";
			String name = "";
			if (contact != null) {
				number = contact.getPrimaryNumber();
				TextView nameText = (TextView) view
						.findViewById(R.id.conversation_name);
				name = nameText.getText().toString();
				// When the shown name equals the number, the contact has no saved name, so it is
				// sent as 陌生人.
				if (number.equals(name)) {
					name = "陌生人";
				}
			}
			// Keys read by LCComposeMessageUI: _username, _phone, _threadID and _avaterData.
			final Bundle data = new Bundle();
			data.putString("_username", name);
			data.putString("_phone", number);
			data.putLong("_threadID", ct.getThreadId());
			final String _tid = "_threadID = " + ct.getThreadId();
			data.putByteArray("_avaterData", avaterData);
			final Intent intent = new Intent(this, LCComposeMessageUI.class);
			intent.putExtras(data);
			startActivity(intent);
		}
	}

	// 查询数据，刷新会话列表
	final void refreshConversations() {
		try {
			if (!initialLoadDone) {
				showState(STATE_TIPS);
			}
			ContactsBootstrap.startConversationQuery(conversationQuery);
		} catch (final SQLiteException e) {
			// SQLite failures raised while starting the query go to
			// SqliteWrapper.checkSQLiteException instead of propagating.
			android.a.a.SqliteWrapper.checkSQLiteException(e);
		}
	}

	/**
	 * 会话数据变化回调
	 */
	private final ContentChangeListener conversationChangeListener = new ConversationChangeForwarder(this);

	// 会话列表项长按监听
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		ConversationListItem item = (ConversationListItem) view;
		ContactsBootstrap ct = item.getSession();
		ContactEntry contact = ct.contact;
		long threadId = ct.getThreadId();
		String title = contact.displayName;

		// A display name that equals the number after trimming marks an unsaved contact. That menu
		// gets the title 未知号码 and an extra 添加联系人 entry; both menus hand the thread id and contact
		// to their listener.
		if (title.trim().equals(contact.getPrimaryNumber())) {
			dialog = DialogUtils.createListDialog(this, "未知号码", new String[] {
					"删除",
					"呼叫" + contact.getPrimaryNumber(),
					"呼叫前编辑号码",
					"添加联系人",
					"复制号码"
			}, new ConversationContactMenuListener(this, threadId,
					contact), screenWidth);
		} else {
			dialog = DialogUtils.createListDialog(this, title, new String[] {
					"删除",
					"呼叫" + contact.getPrimaryNumber(),
					"呼叫前编辑号码",
					"复制号码"
			}, new ConversationMenuListener(this, threadId, contact),
					screenWidth);
		}

		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	// 显示删除会话的确认对话框
	void confirmDeleteConversation(DeleteConversationClickListener deleteListener) {
		// Closes the menu dialog first, because the single dialog field is then overwritten by the
		// confirmation dialog. deleteListener is prepared before use and handles 确定, and a
		// ConversationClickListener handles 取消.
		dismissDialog();
		deleteListener.prepare();
		dialog = DialogUtils.createConfirmDialog(this, "小提示", "取消", "确定",
				"您确定删除该联系人的所有会话吗？", deleteListener,
				new ConversationClickListener(this), screenWidth);
	}

	/**
	 * 呼叫前编辑号码
	 */
	protected final void sendCallBeforeEdit(String number) {
		Intent intent = new Intent();
		// Sends the number as a broadcast under the _phoneNum extra instead of starting an
		// activity directly.
		intent.setAction("com.beldaren.cmcccontacts.action.call_before_edit");
		intent.putExtra("_phoneNum", number);
		sendBroadcast(intent);
	}

	// 复制号码到剪切板
	void copyToClipboard(String number) {
		((ClipboardManager) getSystemService("clipboard")).setText(number);
		Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
	}

	final void dismissDialog() {
		// 关闭对话框
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
