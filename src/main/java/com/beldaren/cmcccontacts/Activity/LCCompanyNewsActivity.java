/*
 * Shows a chat-style page for one news account and builds its bottom menu. The launching intent
 * must carry a serialized MessageUiItem, whose phone number serves as the account id for the news
 * request, the read marker and the menu fetch. The constructor wires handler and listener objects
 * that keep a reference back to this activity and reach its state through package-private fields
 * and the static bridges showMenu, showPopup and requestNews. newsList holds the MenuNode entries
 * the menu is drawn from. The input bar switches between the soft keyboard, an emote panel and a
 * "more" panel whose picks come back through onActivityResult.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Adapter.MessageActionCallback;
import com.beldaren.cmcccontacts.Adapter.MessageItemHelper;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Bean.MenuNode;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AudioRouter;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.CanChangeCheck;
import com.beldaren.cmcccontacts.View.CanSwitchCheck;
import com.beldaren.cmcccontacts.View.EmoteInputView;
import com.beldaren.cmcccontacts.View.OnFinishListener;
import com.beldaren.cmcccontacts.View.PPSmsPullDownView;
import com.beldaren.cmcccontacts.export.SendCallback;
import com.beldaren.cmcccontacts.export.VoicePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LCCompanyNewsActivity extends BaseThemeActivity implements TextWatcher, OnClickListener, OnTouchListener, MessageActionCallback, SendCallback {

	/**
	 * Set in onCreate and cleared in onDestroy. showMenu reads it instead of its activity
	 * parameter for the sub-menu mark image, so it assumes the same activity is still alive.
	 */
	public static LCCompanyNewsActivity instance;
	private ImageView picButton, cameraButton, locationButton, fileButton;
	private LinearLayout moreLayout;
	private HttpUtils httpUtils;
	/**
	 * Base news URL without paging parameters; loadNews appends them per call.
	 */
	private String requestUrl;
	/**
	 * Handle of the latest request only; each loadNews call overwrites it.
	 */
	private HttpHandler httpHandler;

	/**
	 * The field initializers, including refreshHandler, run before this body, so every helper
	 * already exists when onCreate wires the views. pageSize is sent only on requests that carry a
	 * rid.
	 */
	public LCCompanyNewsActivity() {
		pageSize = 5;
		newsList = new ArrayList();
		emptyHandler = new NewsHandler(this);
		itemClickListener = new TagClickListener(this);
		sendHandler = new ItemMessageHandler(this);
		pullListener = new BottomReachedChecker(this);
		pullCallback = new FirstItemLoader(this);
		scrollListener = new ScrollListener(this);
		refreshListener = new TopReachedChecker(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_company_news_ui);

		backButton = (ImageView) findViewById(R.id.chat_top_left);
		nicknameView = (TextView) findViewById(R.id.chat_top_nickname);
		messageList = (ListView) findViewById(R.id.chat_clv_list);

		emoteButton = (ImageButton) findViewById(R.id.chat_textditor_ib_emote_or_keyboard);
		moreButton = (ImageButton) findViewById(R.id.chat_textditor_ib_more_or_collapse);
		inputEdit = (EditText) findViewById(R.id.chat_textditor_ib_emotion_edit_text);
		sendButton = (Button) findViewById(R.id.chat_textditor_tv_send);

		emoteInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
		moreLayout = (LinearLayout) findViewById(R.id.chat_layout_more);
		picButton = (ImageView) findViewById(R.id.chat_more_item_pic);
		cameraButton = (ImageView) findViewById(R.id.chat_more_item_camera);
		locationButton = (ImageView) findViewById(R.id.chat_more_item_location);
		fileButton = (ImageView) findViewById(R.id.chat_more_item_file);

		loadingView = findViewById(R.id.chat_top_loading);
		// The layout must give this view an AnimationDrawable background, or the cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();

		pullDownView = (PPSmsPullDownView) findViewById(R.id.chat_spd_pulldown);
		headerView = getLayoutInflater().inflate(R.layout.message_list_header, null);

		// The header is added before setAdapter below, which older Android versions require. It
		// shifts adapter positions by one in list callbacks.
		messageList.addHeaderView(headerView);
		messageList.setOnScrollListener(scrollListener);
		// NORMAL transcript mode auto-scrolls on data changes only when the last row is already
		// visible.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		messageList.setKeepScreenOn(true);
		// Posted so the scroll runs after the first layout pass, when the list has a size.
		messageList.post(new ScrollToBottomTask2(this));

		pullDownView.initHeader();
		pullDownView.setRefreshEnabled(true);
		pullDownView.initFooter();
		// pullCallback runs when a pull finishes; refreshListener and pullListener decide whether
		// the top and bottom gestures may start.
		pullDownView.setOnFinishListener(pullCallback);
		pullDownView.setCanChangeCheck(refreshListener);
		pullDownView.setCanSwitchCheck(pullListener);
		pullDownView.setOnClickListener(this);

		picButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		fileButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		emoteButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		inputEdit.setOnTouchListener(this);
		inputEdit.addTextChangedListener(this);
		messageList.setTag(Integer.valueOf(2));
		emoteInputView.setInputView(inputEdit);

		this.bottomLayout = this.findViewById(R.id.linearLayout_buttom);
		this.menuContainer = (LinearLayout) this.findViewById(R.id.menu_container);
		this.bottomContainer = (LinearLayout) this.findViewById(R.id.chat_bottom_container);
		this.switchEmoteButton = (ImageButton) this.findViewById(R.id.change1);
		this.switchMoreButton = (ImageButton) this.findViewById(R.id.change2);
		// The menu switch button and its divider stay hidden until showMenu finds menu entries.
		this.switchMoreButton.setVisibility(View.GONE);
		this.findViewById(R.id.fengexian).setVisibility(View.GONE);

		switchEmoteButton.setOnClickListener(new ShowPanelListener(this));
		switchMoreButton.setOnClickListener(new HidePanelListener(this));

		// A single worker thread, so tasks the adapter submits run one at a time in submission
		// order. It is shut down in onDestroy.
		executor = Executors.newSingleThreadExecutor(new LowPriorityThreadFactory(this));
		DisplayMetrics d = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽度
		// Holds the full screen width in pixels, which the adapter uses for its item layout.
		screenWidth5 = d.widthPixels;
		instance = this;
		messageAdapter = new MessageItemHelper(this, executor, screenWidth5);
		this.messageList.setAdapter(this.messageAdapter);

		// 加载第一页数据
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, messageItem stays null and the getPhoneNum call when the URL is built
		// throws. The activity depends on the "messageItem" extra.
		if (bundle != null) {
			// 公众号实体对象
			messageItem = (MessageUiItem) bundle.getSerializable("messageItem");
			nicknameView.setText(messageItem.getName());
		}

		httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);// 设置当前请求的缓存时间
		requestUrl = "http://news.example:21321/JthbNewsInterface/PhoneNewsController/news.do?phone=" + Settings.getSetting("UserName") + "&password=" + Settings.getSetting("Password") + "&action=newslist&cid=" + messageItem.getPhoneNum();

		// The first load passes no rid, so the plain list URL is requested.
		loadNews(null);

		// 设置新消息条数为0
		DbManager.getDatabase().markNewsRead(messageItem.getPhoneNum());

		// Kept in package-private fields so the helper objects built with this activity can read
		// them.
		userName = Settings.getSetting("UserName");
		password = Settings.getSetting("Password");
		userTrueName = Settings.getSetting("UserTrueName");
		newsCid = messageItem.getPhoneNum();
		// 获取底部菜单配置
		new Thread(new MenuLoader(this)).start();

	}

	// 根据菜单配置生成底部菜单，没有菜单时交给 refreshHandler 处理
	static void showMenu(LCCompanyNewsActivity activity) {
		// An empty list hands off to refreshHandler with what=2 and builds nothing. Any other list
		// replaces the text input bar with a row of menu buttons. This must run on the UI thread
		// because it edits views.
		if (activity.newsList != null && activity.newsList.size() == 0) {
			activity.refreshHandler.sendEmptyMessage(2);
		} else {
			// Menu mode shows the switch button and divider, shows the bottom layout and hides the
			// input container.
			activity.switchMoreButton.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.fengexian).setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.bottomContainer.setVisibility(View.GONE);
			// Cleared first so repeated calls rebuild the row instead of appending duplicates.
			activity.menuContainer.removeAllViews();
			for (int i = 0; i < activity.newsList.size(); i++) {
				// Each item is preceded by a 1px-wide divider that is 45dp tall, so N items
				// produce N dividers, including one before the first item.
				View divider = new View(activity);
				divider.setLayoutParams(new LinearLayout.LayoutParams(1, DensityUtil.dip2px(activity, 45.0F)));
				divider.setBackgroundColor(activity.getResources().getColor(R.color.gray_text_return));
				activity.menuContainer.addView(divider);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Equal weights split the width evenly. With three entries, each button gets a
				// third of the space left after the dividers.
				itemParams.weight = 1.0F;
				RelativeLayout itemLayout = new RelativeLayout(activity);
				itemLayout.setLayoutParams(itemParams);
				itemLayout.setBackgroundResource(R.drawable.item_click_gray_bg);
				TextView nameView = new TextView(activity);
				RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				nameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				nameView.setGravity(Gravity.CENTER);
				nameView.setSingleLine(true);
				nameView.setTextColor(activity.getResources().getColor(R.color.black));
				String name = ((MenuNode) activity.newsList.get(i)).getLabel();
				// Labels are capped at five characters: "ABCDEFG" shows as "ABCDE", and null or
				// empty shows as "".
				if (TextUtils.isEmpty(name)) {
					name = "";
				} else if (name.length() > 5) {
					name = name.substring(0, 5);
				}
				nameView.setText(name);
				// A null icon marks a node that opens children (see showPopup), so a 10dp mark
				// with 5dp margins is pinned to its bottom-right corner.
				if (((MenuNode) activity.newsList.get(i)).getIcon() == null) {
					// 含子菜单时在右下角显示标记
					RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(instance, 10.0F), DensityUtil.dip2px(instance, 10.0F));
					markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					markParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					markParams.rightMargin = DensityUtil.dip2px(instance, 5.0F);
					markParams.bottomMargin = DensityUtil.dip2px(instance, 5.0F);
					ImageView markView = new ImageView(instance);
					markView.setImageResource(R.drawable.am3);
					itemLayout.addView(markView, markParams);
				}
				// The tag carries the menu index i. This is the only thing that tells the one
				// shared itemClickListener which entry was pressed.
				itemLayout.setTag(Integer.valueOf(i));
				itemLayout.setOnClickListener(activity.itemClickListener);
				// Added after the mark, so the label is drawn above it.
				itemLayout.addView(nameView, nameParams);
				activity.menuContainer.addView(itemLayout);
			}
		}
	}

	// 点击底部菜单：有类型时打开网页或发送，否则弹出子菜单列表
	static void showPopup(LCCompanyNewsActivity activity, View view, int index) {
		activity.popupView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.group_list, null);
		activity.popupListView = (ListView) activity.popupView.findViewById(R.id.lvGroup);
		// The node's icon value acts as its action type, and its tag holds either a URL or a key
		// to send.
		String type = ((MenuNode) activity.newsList.get(index)).getIcon();
		if (type != null) {
			String url = ((MenuNode) activity.newsList.get(index)).getTag();
			String title = ((MenuNode) activity.newsList.get(index)).getLabel();
			// Only type "view" with a non-empty URL opens the web page. Every other typed node
			// sends its tag value through sendText as a menu key.
			if (!url.equals("") && type.equals("view")) {
				Intent intent = new Intent(instance, LCPublicWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				activity.startActivity(intent);
			} else {
				activity.sendText(url);
			}
		} else {
			// A node without a type lists its children in a dropdown anchored to the pressed
			// button.
			ArrayList list = ((MenuNode) activity.newsList.get(index)).getChildren();
			activity.groupAdapter = new ContentItemAdapter(activity);
			activity.groupAdapter.setItems(list);
			activity.popupListView.setAdapter(activity.groupAdapter);
			// The popup is as wide as the button and one button height per child plus 10px. For
			// example, 3 children under a 45px button give 3*45+10 = 145px.
			activity.popupWindow = new PopupWindow(activity.popupView, view.getWidth(), list.size() * view.getHeight() + 10);
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.setOutsideTouchable(true);
			// A background drawable is set so that outside touches and the back key dismiss the
			// window on older Android versions.
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.popupWindow.showAsDropDown(view);
			activity.popupListView.setOnItemClickListener(new NewsItemClickListener(activity, list));
		}
	}

	/**
	 * A null menuKey means typed text: a local copy is built and posted to sendHandler for
	 * display. In both cases AutoReplyTask then starts with the key and the current input text.
	 * The caller clears the field only after this returns.
	 */
	protected final void sendText(String menuKey) {
		MessageBase message = new MessageBase();
		// The text is escaped by ChatTextUtils before JSONObject serializes it.
		String content = "" + ChatTextUtils.escapeJson(inputEdit.getText().toString());
		if (menuKey == null) {
			try {
				message.setReaded((byte) 1);
				message.setMsgId(ChatTextUtils.generateUuid());
				message.setSmsType(3);
				message.setSenderId(userName);
				message.setSenderName(userTrueName);
				JSONObject object = new JSONObject();
				object.put("content", content);
				object.put("longitude", 26);
				object.put("latitude", 26);
				object.put("addName", "小十字");
				message.setContent(object.toString());
				message.setTime(new Date().getTime());
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", message);
				Message msg = new Message();
				msg.setData(bundle);
				// The MessageBase travels in the message's Bundle under the key "item".
				sendHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		new Thread(new AutoReplyTask(this, menuKey, content)).start();
	}

	/**
	 * Static bridge that lets the helper classes trigger a page load through the private loadNews.
	 */
	static void requestNews(LCCompanyNewsActivity activity, String rid) {
		activity.loadNews(rid);
	}

	private final int pageSize;

	/**
	 * Filled from the location picker result in onActivityResult; they stay 0 until then.
	 */
	protected double latitude = 0;
	protected double longitude = 0;

	protected MessageUiItem messageItem;

	protected EditText inputEdit;
	protected MessageItemHelper messageAdapter;
	protected TextView nicknameView;
	protected ListView messageList;
	private ImageButton emoteButton;
	private ImageButton moreButton;
	private Button sendButton;

	private EmoteInputView emoteInputView;

	private ImageView backButton;
	protected AnimationDrawable loadingAnimation;

	protected View loadingView;
	protected PPSmsPullDownView pullDownView;
	protected int pageIndex = 0, pageCount = 0;

	boolean hasMore = false;
	int selectedIndex = 0;
	protected int screenWidth5 = 0;

	protected ExecutorService executor;
	View headerView;

	View popupView;
	View bottomLayout;
	PopupWindow popupWindow; // 悬浮窗，用来存放子菜单列表
	ListView popupListView;
	LinearLayout menuContainer;
	LinearLayout bottomContainer;
	private ImageButton switchEmoteButton;
	ImageButton switchMoreButton;

	public final View getPopupView() {
		return popupView;
	}

	public void setView(View view) {
		popupView = view;
	}

	/**
	 * shutdown lets queued executor tasks finish but accepts no new ones. instance is cleared so
	 * static users stop seeing this activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		executor.shutdown();
		instance = null;
	}

	private void scrollToBottom() {
		// The position is far beyond any realistic item count, so the list scrolls toward its last
		// row.
		messageList.smoothScrollToPosition(99999999);
	}

	boolean moreVisible;

	String userName;
	String password;
	String userTrueName;
	String newsCid;

	/**
	 * Hides the emote panel if it is shown, optionally bringing the keyboard back. Otherwise it
	 * shows the panel and closes the "more" panel and keyboard, so at most one input surface is
	 * open. The back key passes false so closing the panel does not pop the keyboard.
	 */
	private void toggleEmote(boolean isShowKeyboard) {
		if (emoteInputView.isShown()) {
			emoteInputView.setVisibility(View.GONE);
			emoteButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (isShowKeyboard) {
				showKeyboard();
			}
		} else {
			emoteInputView.setVisibility(View.VISIBLE);
			emoteButton.setBackgroundResource(R.drawable.aio_keyboard);
			moreButton.setBackgroundResource(R.drawable.aio_fold);
			inputEdit.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.GONE);
			hideKeyboard();
		}
	}

	/**
	 * The counterpart of toggleEmote: opening "more" closes the emote panel and keyboard and
	 * resets the emote icon.
	 */
	private void toggleMore() {
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreButton.setBackgroundResource(R.drawable.aio_fold);
			moreLayout.setVisibility(View.GONE);
		} else {
			emoteButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			moreButton.setBackgroundResource(R.drawable.aio_collapse);
			inputEdit.setVisibility(View.VISIBLE);
			moreLayout.setVisibility(View.VISIBLE);
			emoteInputView.setVisibility(View.GONE);
			hideKeyboard();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_top_left:
			finish();
			break;
		case R.id.chat_textditor_ib_emote_or_keyboard:// 显示表情图标
			scrollToBottom();
			toggleEmote(true);
			break;
		case R.id.chat_textditor_ib_more_or_collapse:// 显示更多图标
			scrollToBottom();
			toggleMore();
			break;
		case R.id.chat_textditor_tv_send:// 点击发送按钮
			// Empty input shows a toast. Over 350 characters shows a toast and keeps the text so
			// it can be trimmed: 351 characters are rejected, 350 are sent. Anything else is sent
			// and the field is cleared.
			String textString = inputEdit.getText().toString();
			if (TextUtils.isEmpty(textString)) {// 如果输入内容为空，不能发送
				Toast.makeText(LCApplication.appContext, "请输入需要发送的消息内容！", Toast.LENGTH_SHORT).show();
				return;
			}
			int textLength = textString.length();
			if (textLength > 350) {// 如果输入内容超过350字，提示
				Toast.makeText(LCApplication.appContext, "消息内容超过350个字的长度限制！", Toast.LENGTH_SHORT).show();
				return;
			} else if (textLength > 0) {
				sendText(null);
			}
			inputEdit.setText("");
			break;
		case R.id.chat_more_item_pic:// 图片
			// Both picks close the "more" panel right away. Their results arrive in
			// onActivityResult.
			DensityUtil.pickImage(this);
			toggleMore();
			break;
		case R.id.chat_more_item_camera:// 拍照
			DensityUtil.takePhoto(this);
			toggleMore();
			break;
		case R.id.chat_more_item_location:// 定位
			Intent intent2 = new Intent(this, LCMapLocationUI.class);
			intent2.putExtra("_title", "我的位置");
			intent2.putExtra("_handleTag", 8);
			// Request code 6 is the one onActivityResult reads back as a location.
			startActivityForResult(intent2, 6);
			break;
		case R.id.chat_more_item_file:// 文件
			DensityUtil.pickFile(this);
			break;
		}
	}

	/**
	 * A resultCode of 0 is RESULT_CANCELED, so cancelled pickers are ignored. Code 5 reads the
	 * fixed camera temp file and needs no Intent, code 4 needs the returned URI, and code 6 reads
	 * the coordinates. super is called only when data is non-null.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != 0) {
			if (requestCode == 5) {

				String str = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/camera_temp";
				ImageHelper.loadBitmap(str, 1310720, true);
				if (!saveImage(str)) {
					Toast.makeText(this, "选择图片失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
			if (data != null) {
				if (requestCode == 4) {
					if (!saveImage(FileUtils.getPathFromUri(data.getData(), this))) {
						Toast.makeText(this, "选择图片失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} else if (requestCode == 6) {
					this.latitude = data.getDoubleExtra("_latitude", 0);
					this.longitude = data.getDoubleExtra("_longitude", 0);
					this.location = data.getStringExtra("_location");
					// An empty location only shows a toast. The coordinates above are stored
					// anyway.
					if (TextUtils.isEmpty(location)) {
						Toast.makeText(this, "获取的地理位置非法，请重新选择位置", Toast.LENGTH_SHORT).show();
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	protected String location = "未知";
	protected String imageName = "";

	/**
	 * Returns false if the file is missing or cannot be decoded. Otherwise it writes two JPEGs at
	 * quality 70 under the same random name, one in big/ and one in small/. The small copy is
	 * decoded again from the source with the smaller size argument.
	 */
	private boolean saveImage(String imagePath) {
		boolean saveResult = false;
		File file = new File(imagePath);
		if (!file.exists()) {
			return saveResult;
		}
		if (TextUtils.isEmpty(imagePath)) {
			return saveResult;
		}
		Bitmap bitmap = ImageHelper.loadBitmap(imagePath, 1310720, false);

		if (bitmap != null) {
			try {
				// A UUID without hyphens gives 32 hex characters plus ".jpg". The field is set
				// before the writes succeed.
				imageName = UUID.randomUUID().toString().replace("-", "") + ".jpg";
				String bigfilePath = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/big/";
				String smallfilePath = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/small/";

				File bigFile = new File(bigfilePath);
				if (!bigFile.exists()) {
					bigFile.mkdirs();
				}

				File smallFile = new File(smallfilePath);
				if (!smallFile.exists()) {
					smallFile.mkdirs();
				}

				bigFile = new File(bigfilePath + imageName);
				smallFile = new File(smallfilePath + imageName);
				if (!bigFile.exists()) {
					bigFile.createNewFile();
				}
				if (!smallFile.exists()) {
					smallFile.createNewFile();
				}
				FileOutputStream bigFos = new FileOutputStream(bigFile);
				FileOutputStream smallFos = new FileOutputStream(smallFile);
				boolean bigResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bigFos);
				Bitmap smallBitmap = ImageHelper.loadBitmap(imagePath, 120000, false);
				boolean smallResult = smallBitmap.compress(Bitmap.CompressFormat.JPEG, 70, smallFos);
				// Both bitmaps are recycled after compressing to free their pixel memory right
				// away.
				if ((bitmap != null) && ((bitmap.getWidth() != 0) || (bitmap.getHeight() != 0))) {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				if ((smallBitmap != null) && ((smallBitmap.getWidth() != 0) || (smallBitmap.getHeight() != 0))) {
					if (!smallBitmap.isRecycled()) {
						smallBitmap.recycle();
					}
				}
				saveResult = (bigResult && smallResult);
				// If either write fails, both files are deleted so no half pair is left behind.
				if (!saveResult) {
					bigFile.delete();
					smallFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				saveResult = false;
			}
		} else {

			return false;
		}
		return saveResult;
	};

	/**
	 * Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly is left alone.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(inputEdit.getWindowToken(), 2);
	}

	/**
	 * The emote panel is hidden and the field focused first, because the input method shows only
	 * for the focused view.
	 */
	private void showKeyboard() {
		if (emoteInputView.isShown()) {
			emoteInputView.setVisibility(View.GONE);
		}
		inputEdit.requestFocus();
		((InputMethodManager) getSystemService("input_method")).showSoftInput(inputEdit, 0);
	}

	/**
	 * The TextWatcher callbacks are registered on inputEdit but do nothing.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}

	/**
	 * Voice playback is stopped and the audio mode reset before the page leaves the foreground.
	 */
	protected void onPause() {
		VoicePlayer.getInstance().stop();
		AudioRouter.resetAudioMode();
		super.onPause();
	}

	/**
	 * Back closes the "more" panel first, then the emote panel, consuming the key each time. Only
	 * when neither is open does the default handling run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (moreLayout.getVisibility() == View.VISIBLE) {
				toggleMore();
				return true;
			} else if (emoteInputView.getVisibility() == View.VISIBLE) {
				toggleEmote(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returning false lets the EditText still process the touch for focus and cursor placement.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.chat_textditor_ib_emotion_edit_text) {
			emoteButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			moreLayout.setVisibility(View.GONE);
			moreButton.setBackgroundResource(R.drawable.aio_fold);
			emoteInputView.setVisibility(View.GONE);
			inputEdit.setVisibility(View.VISIBLE);
			showKeyboard();
		}
		return false;
	}

	@Override
	public final void onPrimaryAction(MessageBase item) {
	}

	/**
	 * Codes 0 and 1 are passed on as the item's state byte. Other codes and a null message are
	 * ignored.
	 */
	@Override
	public final void onError(MessageBase message, int errorCode) {
		if (message == null) {
			return;
		}
		switch (errorCode) {
		case 0:
			messageAdapter.updateState(message, (byte) 0);
			break;
		case 1:
			messageAdapter.updateState(message, (byte) 1);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onSecondaryAction(MessageBase item) {
	}

	protected Handler emptyHandler;

	/**
	 * A null or empty rid requests the base list. Otherwise paging is added: rid "42" yields
	 * "...&pageSize=5&rid=42". hasRid tells the callback which kind of response it is handling.
	 */
	@SuppressWarnings("unchecked")
	private void loadNews(String rid) {
		boolean hasRid = false;
		String url = requestUrl;
		if (!TextUtils.isEmpty(rid)) {
			hasRid = true;
			url += "&pageSize=" + pageSize + "&rid=" + rid;
		}
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, new NewsRequestCallback(this, hasRid));
	}

	/**
	 * Despite its name, this holds MenuNode entries. The raw type is cast at each use.
	 */
	List newsList;// 底部菜单列表
	Handler refreshHandler = new UiMessageHandler(this);
	public ContentItemAdapter groupAdapter;

	OnClickListener itemClickListener;

	/**
	 * Receives the locally built copies of sent messages from sendText.
	 */
	Handler sendHandler;

	/**
	 * Despite their names, this BottomReachedChecker and the TopReachedChecker below are the pull
	 * view's switch and change checks.
	 */
	private CanSwitchCheck pullListener;

	private OnFinishListener pullCallback;

	private android.widget.AbsListView.OnScrollListener scrollListener;

	private CanChangeCheck refreshListener;
}
