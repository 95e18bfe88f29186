/*
 * An abstract chat screen that binds the chat layout, switches the input bar between text, emote,
 * voice and "more" panels, records voice clips while a button is held, copies picked or captured
 * images into big and small JPEG files, and forwards a chosen message to another chat. Subclasses
 * supply the actual sending, filtering and detail view through the abstract methods. Sending reads
 * shared fields that earlier steps set: imagePath for images, recordFileName and recordDir for
 * voice, and latitude, longitude and location for places. onCreate must run first because it
 * creates the views, the executor and the adapter, and onDestroy undoes the executor, the static
 * current reference and the receiver registration.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Adapter.MessageActionCallback;
import com.beldaren.cmcccontacts.Adapter.MessageAdapter;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.AudioRecorder;
import com.beldaren.cmcccontacts.Tools.AudioRouter;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.CanChangeCheck;
import com.beldaren.cmcccontacts.View.CanSwitchCheck;
import com.beldaren.cmcccontacts.View.EmoteInputView;
import com.beldaren.cmcccontacts.View.OnFinishListener;
import com.beldaren.cmcccontacts.View.PPSmsPullDownView;
import com.beldaren.cmcccontacts.View.SlideHolder;
import com.beldaren.cmcccontacts.export.SendCallback;
import com.beldaren.cmcccontacts.export.VoicePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own text watcher, click and touch listener, adapter callback and send callback. Each
 * interface is served by the overrides below, so one instance handles every input and list event.
 */
public abstract class LCChatBase extends BaseThemeActivity implements TextWatcher, View.OnClickListener,
		View.OnTouchListener, MessageActionCallback, SendCallback {

	// 静态变量
	public static LCChatBase current = null;

	/**
	 * Taken from loadingView's background in onCreate, so the layout must give that view an
	 * AnimationDrawable background or the cast fails.
	 */
	protected AnimationDrawable loadingAnimation;

	// UI 变量
	private ImageView topLeftButton;
	protected TextView nicknameText;
	protected SlideHolder slideHolder;

	// header部件

	protected ImageView topDetailsButton;

	/**
	 * Configured in onCreate with the three pull-down listeners declared below, and clicks on it
	 * are routed to onClick.
	 */
	protected PPSmsPullDownView pullDownView;

	// content
	protected ListView messageList;
	protected ListView onlineList;

	// input
	private ImageButton emoteToggle;
	private ImageButton moreToggle;
	protected EditText inputEdit;
	private Button voiceButton;
	private Button sendButton;
	private ImageView voiceOrKeyboardToggle;
	private EmoteInputView emoteInputView;
	private LinearLayout moreLayout;
	// more items
	private ImageView moreItemPic;
	private ImageView moreItemCamera;
	private ImageView moreItemLocation;
	private ImageView moreItemFile;
	//录音

	protected float recordSeconds;
	/**
	 * Set back to 0 as soon as the recorder stops on release. The length check in onTouch uses
	 * recordSeconds, not this field.
	 */
	protected double recordDuration;
	// status bar
	LinearLayout speakerStatusLayout;
	private ImageView speakerVoiceFlag;

	/**
	 * In onTouch, 0 means idle, 1 means recording after a press, and 2 means stopped after the
	 * release. A clip of two seconds or less drops it back to 0.
	 */
	protected int recordState = 0;
	// data

	protected MessageUiItem messageItem;
	protected Bundle extras;
	// 地理位置
	protected double latitude = 0;
	protected double longitude = 0;
	protected String location = "未知";

	protected ImageView onlineIndicator;
	protected View loadingView;

	// 消息列表

	protected MessageAdapter messageAdapter;

	/**
	 * After a successful saveImageFile this holds only the generated file name, such as 32 hex
	 * characters plus ".jpg", and not a directory. The same name is used under both images/big/
	 * and images/small/.
	 */
	protected String imagePath = "";
	protected int sourceType = 0;
	protected int lastPosition = 0;
	boolean pendingSend = false;
	/**
	 * Filled from the default display at the end of onCreate. They hold the same width as
	 * screenWidth4 plus the height.
	 */
	protected int displayWidth = 0;
	protected int displayHeight = 0;
	// 增加消息列表的header
	View messageHeaderView;
	boolean headerAdded;
	// 录音
	protected String recordDir;
	RelativeLayout recordLayout;
	protected String recordFileName;
	TextView recordTimeText;
	ImageView recordingVolume;
	ImageView recordingLight1;
	ImageView recordingLight2;
	ImageView recordingLight3;
	Animation recordAnimation;
	AudioRecorder recorder;

	/**
	 * Set in onCreate to 65dp converted to pixels, truncated by the int cast. At a density of 2.0
	 * that gives 130 px, and smallPadding (4.5dp) gives 9 px.
	 */
	protected int avatarSize;
	protected int smallPadding;
	/**
	 * A single-thread executor, so tasks run one at a time in the order they are submitted. It is
	 * handed to MessageAdapter and shut down in onDestroy.
	 */
	protected ExecutorService executor;

	// 动画
	Animation blinkAnimation;
	Animation fadeAnimation;
	// 状态
	private CallMethod speakerMode = CallMethod.VOICE;
	/**
	 * TEXT while the edit field is shown and VOICE while the hold-to-talk button replaces it. It
	 * is set by the voice/keyboard toggle, by opening the emote panel and by touching the edit
	 * field.
	 */
	private NoticeType inputMode = NoticeType.TEXT;
	// 滚动
	boolean autoScroll = true;
	int unreadCount = 0;

	/**
	 * Holds the display width in pixels from onCreate and is passed to the MessageAdapter
	 * constructor.
	 */
	protected int screenWidth4 = 0;
	// 记录消息信息
	private MessageBase pendingMessage = null;
	/**
	 * True only when the launch extras contain the "mediaType" key.
	 */
	boolean hasMediaType = false;
	// 语音标识面板
	private BroadcastReceiver voiceFlagReceiver = new VoiceFlagReceiver(this);

	/**
	 * onTouch posts what values 0, 1 and 2 to this handler at 0, 1000 and 2000 ms when recording
	 * starts. requestRefresh posts what value 3.
	 */
	Handler voiceHandler = new VoiceAnimationHandler(this);

	Handler recordHandler = new RecordTimerHandler(this);

	// 内部消息收发机制
	protected Handler uiHandler = new UiHandler(this);

	/**
	 * Each of these helpers receives this activity and is attached to pullDownView in onCreate.
	 */
	private CanSwitchCheck pullDownRefreshListener = new PullDownRefreshListener(this);
	private OnFinishListener pullDownLoadListener = new PullDownLoadListener(this);
	// 滚动监听器
	private AbsListView.OnScrollListener chatScrollListener = new ChatScrollListener(this);
	private CanChangeCheck pullDownStateListener = new PullDownStateListener(this);

	/**
	 * A static entry point that takes the instance as an argument, so helper classes can switch
	 * off automatic scrolling.
	 */
	static void disableAutoScroll(LCChatBase base) {
		base.autoScroll = false;
	}

	// 点击条目中的语音容器以播放语音
	static void playVoiceItem(View itemView, MessageBase message) {
		// Only messages with sms type 2 or 4 are searched for the receive-side audio container.
		// Any other type, or a row without that view, does nothing. performClick runs whatever
		// click handler the container has.
		if (itemView != null) {
			RelativeLayout audioContainer = null;
			switch (message.getSmsType()) {
			case 2:
			case 4:
				audioContainer = (RelativeLayout) itemView.findViewById(R.id.chat_receive_item_audio_container);
				break;
			default:
				break;
			}
			if (audioContainer != null) {
				audioContainer.performClick();
			}
		}
	}

	// 查找指定位置之后的下一条语音消息，没有则返回-1
	static int findNextVoiceMessage(LCChatBase base, int position) {
		// Scans forward from position + 1 and returns the index of the first message with sms type
		// 2 or 4 and media type 1. For example, with 6 messages and position 3, a match at index 5
		// returns 5. Position 5 never enters the loop and returns -1.
		int count = base.messageAdapter.getCount();
		if (position < count) {
			for (int index = position + 1; index < count; index++) {
				MessageBase message = (MessageBase) base.messageAdapter.getMessages().get(index);
				if ((message.getSmsType() == 2 || message.getSmsType() == 4) && message.getMediaType() == 1) {
					return index;
				}
			}
		}
		return -1;
	}

	/**
	 * A static wrapper so code outside the instance can trigger the same handler message as
	 * requestRefresh.
	 */
	static void sendRefresh(LCChatBase base) {
		base.requestRefresh();
	}

	/**
	 * Posts what value 3 to voiceHandler. onTouch also calls this when the voice button is
	 * released.
	 */
	private void requestRefresh() {
		voiceHandler.sendEmptyMessage(3);

	}

	/**
	 * Lookups come before listener wiring, and the header is added before setAdapter. On older
	 * Android versions addHeaderView throws if an adapter is already set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_chat_ui);
		topLeftButton = (ImageView) findViewById(R.id.chat_top_left);
		nicknameText = (TextView) findViewById(R.id.chat_top_nickname);
		topDetailsButton = (ImageView) findViewById(R.id.chat_top_details);
		messageList = (ListView) findViewById(R.id.chat_clv_list);
		emoteToggle = (ImageButton) findViewById(R.id.chat_textditor_ib_emote_or_keyboard);
		moreToggle = (ImageButton) findViewById(R.id.chat_textditor_ib_more_or_collapse);
		inputEdit = (EditText) findViewById(R.id.chat_textditor_ib_emotion_edit_text);
		voiceButton = (Button) findViewById(R.id.chat_textditor_ib_voice);
		sendButton = (Button) findViewById(R.id.chat_textditor_tv_send);
		voiceOrKeyboardToggle = (ImageView) findViewById(R.id.chat_textditor_tv_voice_or_keyboard);
		emoteInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
		moreLayout = (LinearLayout) findViewById(R.id.chat_layout_more);

		moreItemPic = (ImageView) findViewById(R.id.chat_more_item_pic);
		moreItemCamera = (ImageView) findViewById(R.id.chat_more_item_camera);
		moreItemLocation = (ImageView) findViewById(R.id.chat_more_item_location);
		moreItemFile = (ImageView) findViewById(R.id.chat_more_item_file);
		onlineIndicator = (ImageView) findViewById(R.id.chat_top_show_online);
		recordLayout = (RelativeLayout) findViewById(R.id.chat_record_layout);
		recordTimeText = (TextView) findViewById(R.id.voice_record_time);
		recordingVolume = (ImageView) findViewById(R.id.voice_recording_volume);
		recordingLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
		recordingLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
		recordingLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
		loadingView = findViewById(R.id.chat_top_loading);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		speakerStatusLayout = (LinearLayout) findViewById(R.id.chat_speaker_status_ll);
		speakerVoiceFlag = (ImageView) findViewById(R.id.chat_speaker_voice_flag);
		onlineList = (ListView) findViewById(R.id.chat_ui_online_list);
		slideHolder = (SlideHolder) findViewById(R.id.chat_slideholder);
		pullDownView = (PPSmsPullDownView) findViewById(R.id.chat_spd_pulldown);
		messageHeaderView = getLayoutInflater().inflate(R.layout.message_list_header, null);

		messageList.addHeaderView(messageHeaderView);
		messageList.setOnScrollListener(chatScrollListener);
		// With TRANSCRIPT_MODE_NORMAL the list scrolls to new rows only when it is already showing
		// the bottom, so a user reading older messages is not pulled down.
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
		// 保持屏幕常亮
		messageList.setKeepScreenOn(true);
		// 滚动到底端
		messageList.post(new ScrollToBottomTask(this));
		// init runs before the indicator, scrolling and listener setters.
		pullDownView.init();
		pullDownView.setIndicatorVisible(true);
		pullDownView.enableAutoScroll();
		pullDownView.setOnFinishListener(pullDownLoadListener);
		pullDownView.setCanChangeCheck(pullDownStateListener);
		pullDownView.setCanSwitchCheck(pullDownRefreshListener);
		pullDownView.setOnClickListener(this);
		speakerStatusLayout.setOnClickListener(this);
		moreItemPic.setOnClickListener(this);
		moreItemCamera.setOnClickListener(this);
		moreItemLocation.setOnClickListener(this);
		moreItemFile.setOnClickListener(this);
		onlineIndicator.setOnClickListener(this);
		voiceOrKeyboardToggle.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		// The voice button takes both click and touch listeners. onTouch returns false, so the
		// normal click handling still runs after each press.
		voiceButton.setOnTouchListener(this);
		moreToggle.setOnClickListener(this);
		emoteToggle.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);
		topDetailsButton.setOnClickListener(this);
		// Touches on the edit field reset the panels in onTouch before the field handles the touch
		// itself.
		inputEdit.setOnTouchListener(this);
		inputEdit.addTextChangedListener(this);
		messageList.setTag(Integer.valueOf(2));
		emoteInputView.setInputView(inputEdit);
		// 线程池
		executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(this));

		// The display width is read here for screenWidth4, and the adapter constructed below needs
		// it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth4 = dm.widthPixels;
		// 静态变量
		current = this;
		extras = getIntent().getExtras();
		// extras is dereferenced here, so the launching intent must carry extras with a serialized
		// MessageUiItem under "messageItem".
		messageItem = (MessageUiItem) extras.getSerializable("messageItem");
		// applyDimension with COMPLEX_UNIT_DIP multiplies the value by the display density. The
		// int cast then drops the fraction.
		smallPadding = (int) android.util.TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources()
				.getDisplayMetrics());

		avatarSize = (int) android.util.TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.0f, getResources()
				.getDisplayMetrics());

		// The receiver listens for two custom actions to show or hide the voice flag panel. The
		// registration here is balanced by unregisterReceiver in onDestroy.
		IntentFilter voiceFlagFilter = new IntentFilter();
		voiceFlagFilter.addAction("com.beldaren.cmcccontacts.action.show_voice_flag_panel");
		voiceFlagFilter.addAction("com.beldaren.cmcccontacts.action.hide_voice_flag_panel");
		registerReceiver(voiceFlagReceiver, voiceFlagFilter);
		// 初始化消息
		messageAdapter = new MessageAdapter(this, executor, screenWidth4);
		// Registers this activity as the adapter's listener before the adapter is attached to the
		// list.
		messageAdapter.setListener(this);
		messageList.setAdapter(messageAdapter);
		if (extras != null && extras.containsKey("mediaType"))
			hasMediaType = true;
		// Metrics are read a second time here. displayWidth ends up equal to screenWidth4.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.displayWidth = displayMetrics.widthPixels;
		this.displayHeight = displayMetrics.heightPixels;
	}

	// 发送外部传入的内容，type为2时content是图片路径
	static void handleSharedContent(LCChatBase base, int type, String content) {
		// Type 0 sends the content as given. Type 2 treats the content as an image path, copies it
		// with saveImageFile, then sends the generated file name kept in imagePath. A failed copy
		// only shows a toast, and any other type is ignored.
		switch (type) {
		case 0:
			base.sendMessageWithContent(type, content);
			break;
		case 2:
			if (base.saveImageFile(content)) {
				base.sendMessageWithContent(type, base.imagePath);
				break;
			}
			Toast.makeText(base, "外部分享进来的图片不正确", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * shutdown lets queued adapter tasks finish but accepts no new ones. Clearing current stops
	 * static users from reaching a destroyed activity, and unregistering matches the register call
	 * in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		executor.shutdown();
		current = null;
		unregisterReceiver(voiceFlagReceiver);
	}

	@Override
	public final void onError(MessageBase message, int messageType) {
		if (message != null) {
			switch (messageType) {
			case 0:
				messageAdapter.updateStatus(message, (byte) 0);
				break;
			case 1:
				messageAdapter.updateStatus(message, (byte) 1);
				break;
			}
		}
	}

	// 删除消息
	protected final void removeMessageByKey(String key) {
		// Keys match case-insensitively, and only the first match is removed. The break is
		// required because continuing a for-each over a LinkedList after a removal throws
		// ConcurrentModificationException.
		for (MessageBase messageBase : (LinkedList<MessageBase>) messageAdapter.getMessages()) {
			if (messageBase.getMsgId().equalsIgnoreCase(key)) {
				messageAdapter.removeMessage(messageBase);
				break;
			}
		}
	}

	/**
	 * Dispatches on the view id. Each case below belongs to one control registered in onCreate.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.chat_top_left:
			finish();
			break;
		case R.id.chat_top_details:
			showDetails();
			break;
		case R.id.chat_top_show_online: {
			// The online-list panel toggles between open and closed. The back key also closes it
			// in onKeyDown.
			if (slideHolder.isOpened())
				slideHolder.close();
			else
				slideHolder.open();
		}
			break;
		case R.id.chat_speaker_status_ll: {
			// Each tap swaps between speakerphone and earpiece and shows a toast naming the new
			// mode.
			switch (speakerMode) {
			case VOICE: {
				speakerVoiceFlag.setImageResource(R.drawable.aio_speaker_phone_nor);
				speakerMode = CallMethod.PHONE;
				AudioRouter.disableSpeakerphone();
				Toast.makeText(this, "切换到听筒模式", Toast.LENGTH_SHORT).show();
			}
				break;
			case PHONE: {
				speakerVoiceFlag.setImageResource(R.drawable.aio_speaker_phone_over);
				speakerMode = CallMethod.VOICE;
				AudioRouter.enableSpeakerphone();
				Toast.makeText(this, "切换到扬声器模式", Toast.LENGTH_SHORT).show();
			}
				break;
			}
		}
			break;

		case R.id.chat_textditor_ib_emote_or_keyboard:
			// The list scrolls to the end before a panel opens, so the newest messages stay
			// visible above it.
			scrollToBottom();
			toggleEmoteInput(true);
			break;

		case R.id.chat_textditor_ib_more_or_collapse:
			scrollToBottom();
			toggleMorePanel();
			break;
		case R.id.chat_textditor_tv_send://发送文本消息
		{
			// Empty input and input over 350 characters are refused with a toast. Exactly 350
			// characters is sent and 351 is refused. sendMessage runs before the field is cleared,
			// so inputEdit still holds the text during that call. Clearing the field then fires
			// onTextChanged, which swaps the send button back to the voice toggle.
			String messageString = inputEdit.getText().toString();
			if (TextUtils.isEmpty(messageString)) {
				Toast.makeText(LCApplication.appContext, "请输入需要发送的消息内容！", Toast.LENGTH_SHORT).show();
			} else if (messageString.length() > 350) {// 判断消息内容最多输入350个字
				Toast.makeText(LCApplication.appContext, "消息内容超过350个字的长度限制！", Toast.LENGTH_SHORT).show();
			} else {
				if (messageString.length() > 0) {
					sendMessage((byte) 0);
				}
				inputEdit.setText("");
			}
		}
			break;
		case R.id.chat_textditor_tv_voice_or_keyboard:
			// Switching to voice hides the edit field and every panel and shows the hold-to-talk
			// button. Switching back only restores the edit field.
			if (inputMode == NoticeType.TEXT) {
				this.emoteToggle.setBackgroundResource(R.drawable.emo_tabitem_sel);
				this.moreLayout.setVisibility(View.GONE);
				this.moreToggle.setBackgroundResource(R.drawable.aio_fold);
				this.emoteInputView.setVisibility(View.GONE);
				this.inputEdit.setVisibility(View.GONE);
				voiceButton.setVisibility(View.VISIBLE);
				voiceOrKeyboardToggle.setImageResource(R.drawable.aio_keyboard);
				inputMode = NoticeType.VOICE;
			} else if (inputMode == NoticeType.VOICE) {
				this.inputEdit.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.GONE);
				voiceOrKeyboardToggle.setImageResource(R.drawable.aio_voice);
				inputMode = NoticeType.TEXT;
			}
			break;
		case R.id.chat_more_item_pic:
			// The gallery and camera items also close the more panel, because it is visible when
			// they are tapped. The location and file items leave it open.
			DensityUtil.openGallery(this);
			toggleMorePanel();
			break;
		case R.id.chat_more_item_camera:
			DensityUtil.openCamera(this);
			toggleMorePanel();
			break;
		case R.id.chat_more_item_location:
			// Request code 6 is matched in onActivityResult, which reads _latitude, _longitude and
			// _location from the result.
			Intent locationIntent = new Intent(this, LCMapLocationUI.class);
			locationIntent.putExtra("_title", "我的位置");
			locationIntent.putExtra("_handleTag", 8);
			startActivityForResult(locationIntent, 6);
			break;
		case R.id.chat_more_item_file:
			DensityUtil.openFileChooser(this);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		} else {
			if (requestCode == 5) {
				// The bitmap returned by the first loadRotatedBitmap call is discarded.
				// saveImageFile then reads the same temp path on its own.
				String imagePath = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images"
						+ "/camera_temp";
				ImageHelper.loadRotatedBitmap(imagePath, 1280 * 1024, true);
				boolean result = saveImageFile(imagePath);
				if (result) {
					sendMessage((byte) 2);
				} else {
					Toast.makeText(this, "选择图片失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			if (data != null) {
				if (requestCode == 4) {
					Uri imageUri = data.getData();
					// The content Uri from the gallery is resolved to a file path before it is
					// copied.
					String imagePath = FileUtils.getPathFromUri(imageUri, this);
					boolean result = saveImageFile(imagePath);
					if (result) {
						sendMessage((byte) 2);
					} else {
						Toast.makeText(this, "选择图片失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}
				if (requestCode == 6) {
					// Coordinates default to 0 when the extras are missing. Only an empty or
					// missing location string blocks the send.
					latitude = data.getDoubleExtra("_latitude", 0);
					longitude = data.getDoubleExtra("_longitude", 0);
					location = data.getStringExtra("_location");
					if (TextUtils.isEmpty(location)) {
						Toast.makeText(this, "获取的地理位置非法，请重新选择位置", Toast.LENGTH_SHORT).show();
					} else {
						sendMessage((byte) 3);
					}
				}
				if (requestCode == 23) {
					// Tab 0 forwards to a single chat and tab 1 to a group chat. The message kept
					// by onPrimaryAction is converted when its type does not match the target: a
					// GroupMessage is copied field by field into a ShortMessage, and the reverse
					// for groups. finish follows even when pendingMessage is neither type and
					// nothing is started.
					int tag = data.getIntExtra("selectTab", -1);
					switch (tag) {
					case 0:// 联系人
					{
						TPerson extra = (TPerson) data.getSerializableExtra("select_person");
						if (extra != null) {
							if (this.pendingMessage instanceof GroupMessage) {
								Intent singleIntent = new Intent(this, LCSingleChatUI.class);
								singleIntent.putExtra("person", extra);
								GroupMessage message = (GroupMessage) this.pendingMessage;
								ShortMessage shortMessage = new ShortMessage();
								shortMessage.setMsgId(message.getMsgId());
								shortMessage.setFileName(message.getFileName());
								shortMessage.setMediaType(message.getMediaType());
								shortMessage.setState(message.getState());
								shortMessage.setSenderName(message.getSenderName());
								shortMessage.setContent(message.getContent());
								shortMessage.setSmsType(message.getSmsType());
								shortMessage.setSenderId(message.getSenderId());
								singleIntent.putExtra("message", shortMessage);
								startActivity(singleIntent);
							} else if (this.pendingMessage instanceof ShortMessage) {
								Intent singleIntent = new Intent(this, LCSingleChatUI.class);
								singleIntent.putExtra("person", extra);
								singleIntent.putExtra("message", this.pendingMessage);
								startActivity(singleIntent);
							}
							finish();
						}
					}
						break;
					case 1:// 群组
					{
						MessageRecord messageRecord = (MessageRecord) data.getSerializableExtra("selectGroup");
						if (messageRecord != null) {
							if (this.pendingMessage instanceof GroupMessage) {
								Intent groupIntent = new Intent(this, LCGroupChatUI.class);
								groupIntent.putExtra("group", messageRecord);
								groupIntent.putExtra("message", this.pendingMessage);
								startActivity(groupIntent);
							} else if (this.pendingMessage instanceof ShortMessage) {
								Intent groupIntent = new Intent(this, LCGroupChatUI.class);
								groupIntent.putExtra("group", messageRecord);
								ShortMessage message = (ShortMessage) this.pendingMessage;
								GroupMessage groupMessage = new GroupMessage();
								groupMessage.setMsgId(message.getMsgId());
								groupMessage.setFileName(message.getFileName());
								groupMessage.setMediaType(message.getMediaType());
								groupMessage.setState(message.getState());
								groupMessage.setSenderName(message.getSenderName());
								groupMessage.setContent(message.getContent());
								groupMessage.setSmsType(message.getSmsType());
								groupMessage.setSenderId(message.getSenderId());
								groupIntent.putExtra("message", groupMessage);
								startActivity(groupIntent);
							}
							finish();
						}
					}
						break;
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	/**
	 * Requests a position far beyond any expected item count so that the scroll heads for the last
	 * row.
	 */
	private void scrollToBottom() {
		messageList.smoothScrollToPosition(99999999);
	}

	/**
	 * Returns false at once if the file does not exist. Otherwise it writes a large and a small
	 * JPEG at quality 70 under one random name, deletes both files if either compress call fails,
	 * and returns true only when both writes succeed. The parameter shadows the field, so
	 * this.imagePath receives the generated name, even on a later failure.
	 */
	private boolean saveImageFile(String imagePath) {
		boolean result = false;
		File file = new File(imagePath);
		if (!file.exists()) {
			return result;
		}
		if (!TextUtils.isEmpty(imagePath)) {
			// 大图处理
			Bitmap bigBitmap = ImageHelper.loadRotatedBitmap(imagePath, 1280 * 1024, false);
			if (bigBitmap != null) {
				try {
					// 生成对应文件
					String fileNameString = UUID.randomUUID().toString().replace("-", "") + ".jpg";
					this.imagePath = fileNameString;
					String bigDirString = Environment.getExternalStorageDirectory().getPath() + "/.LCContact"
							+ "/images/big/";
					String smallDirString = Environment.getExternalStorageDirectory().getPath() + "/.LCContact"
							+ "/images/small/";
					// 检测文件夹
					File bigDir = new File(bigDirString);
					if (!bigDir.exists()) {
						bigDir.mkdirs();
					}
					// 小图文件夹
					File smallDir = new File(smallDirString);
					if (!smallDir.exists()) {
						smallDir.mkdirs();
					}
					// 保存大图
					File bigFile = new File(bigDirString + fileNameString);
					File smallFile = new File(smallDirString + fileNameString);
					if (!bigFile.exists())
						bigFile.createNewFile();
					if (!smallFile.exists())
						smallFile.createNewFile();
					FileOutputStream out = new FileOutputStream(bigFile);
					FileOutputStream smallOut = new FileOutputStream(smallFile);
					boolean write = bigBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
					out.close();
					// 小图处理120*1000
					Bitmap smallBitmap = ImageHelper.loadRotatedBitmap(imagePath, 120000, false);
					boolean smallWrite = smallBitmap.compress(Bitmap.CompressFormat.JPEG, 70, smallOut);
					smallOut.close();
					// Both bitmaps are recycled once written, which frees their pixel memory
					// before the result is decided.
					if (bigBitmap != null && (bigBitmap.getWidth() != 0 || bigBitmap.getHeight() != 0)
							&& !bigBitmap.isRecycled())
						bigBitmap.recycle();
					if (smallBitmap != null && (smallBitmap.getWidth() != 0 || smallBitmap.getHeight() != 0)
							&& !smallBitmap.isRecycled())
						smallBitmap.recycle();
					// 说明写入成功
					if (write && smallWrite)
						result = true;
					else
						result = false;
					// Both files are removed on failure, so a half-written image pair never stays
					// behind.
					if (result == false) {
						bigFile.delete();
						smallFile.delete();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					result = false;
				}
			} else
				result = false;
		} else
			result = false;

		return result;
	}

	/**
	 * Opening the emote panel forces text mode, closes the more panel, hides the soft keyboard and
	 * locks the slide panel. Closing it restores the slide panel. When fromEmote is true the
	 * keyboard comes back. The back key passes false, so it only closes the panel.
	 */
	private void toggleEmoteInput(boolean fromEmote) {
		if (emoteInputView.isShown()) {
			this.emoteInputView.setVisibility(View.GONE);
			this.emoteToggle.setBackgroundResource(R.drawable.emo_tabitem_sel);
			// 显示键盘
			if (fromEmote) {
				showKeyboard();
			}
			// 滑动panel激活
			slideHolder.setEnabled(true);

		} else {
			this.emoteInputView.setVisibility(View.VISIBLE);
			this.emoteToggle.setBackgroundResource(R.drawable.aio_keyboard);
			this.moreToggle.setBackgroundResource(R.drawable.aio_fold);
			this.inputEdit.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			voiceOrKeyboardToggle.setImageResource(R.drawable.aio_voice);

			// 更多关闭
			this.moreLayout.setVisibility(View.GONE);
			inputMode = NoticeType.TEXT;
			// 隐藏输入法
			hideKeyboard();
			// 禁用滑动panel
			slideHolder.setEnabled(false);
		}
	}

	/**
	 * Mirrors toggleEmoteInput for the more panel: opening it forces text mode, hides the emote
	 * panel and keyboard, and locks the slide panel. Closing it unlocks the slide panel.
	 */
	private void toggleMorePanel() {
		if (this.moreLayout.getVisibility() == View.VISIBLE) {
			this.moreToggle.setBackgroundResource(R.drawable.aio_fold);
			this.moreLayout.setVisibility(View.GONE);
			// 激活panel
			slideHolder.setEnabled(true);
		} else {
			this.emoteToggle.setBackgroundResource(R.drawable.emo_tabitem_sel);
			this.moreToggle.setBackgroundResource(R.drawable.aio_collapse);
			this.inputEdit.setVisibility(View.VISIBLE);
			voiceOrKeyboardToggle.setImageResource(R.drawable.aio_voice);
			voiceButton.setVisibility(View.GONE);
			// 显示更多
			this.moreLayout.setVisibility(View.VISIBLE);
			// 隐藏表情
			this.emoteInputView.setVisibility(View.GONE);

			// 禁用滑动panel
			slideHolder.setEnabled(false);

			// 隐藏输入法
			hideKeyboard();

		}

	}

	/**
	 * The window token comes from inputEdit, so the keyboard attached to that field's window is
	 * the one dismissed.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEdit
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Focus is requested first because the input method only shows for a focused view. The emote
	 * panel is hidden so the two never overlap.
	 */
	private void showKeyboard() {
		if (this.emoteInputView.isShown()) {
			this.emoteInputView.setVisibility(View.GONE);
		}
		this.inputEdit.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.inputEdit, 0);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * An empty field shows the voice/keyboard toggle and a non-empty one shows the send button.
	 * filterMessages is called on every change, including the clear after a send.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			this.voiceOrKeyboardToggle.setVisibility(View.VISIBLE);
			this.sendButton.setVisibility(View.GONE);

		} else {
			this.voiceOrKeyboardToggle.setVisibility(View.GONE);
			this.sendButton.setVisibility(View.VISIBLE);
		}
		filterMessages(s);
	}

	/**
	 * Voice playback is released and the audio mode reset before the activity leaves the
	 * foreground.
	 */
	@Override
	protected void onPause() {
		VoicePlayer.getInstance().release();
		AudioRouter.resetAudioMode();
		super.onPause();
	}

	/**
	 * The back key closes the open layers in a fixed order: slide panel, then more panel, then
	 * emote panel. It consumes the key for the first one found and otherwise falls through to the
	 * default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slideHolder.isOpened()) {
				slideHolder.close();
				return true;
			} else if (this.moreLayout.getVisibility() == View.VISIBLE) {
				toggleMorePanel();
				return true;
			} else if (this.emoteInputView.getVisibility() == View.VISIBLE) {
				toggleEmoteInput(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.chat_textditor_ib_emotion_edit_text) {
			this.emoteToggle.setBackgroundResource(R.drawable.emo_tabitem_sel);
			this.moreLayout.setVisibility(View.GONE);
			this.moreToggle.setBackgroundResource(R.drawable.aio_fold);
			this.emoteInputView.setVisibility(View.GONE);
			this.inputEdit.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			voiceOrKeyboardToggle.setImageResource(R.drawable.aio_voice);
			inputMode = NoticeType.TEXT;
			showKeyboard();
		}
		if (v.getId() == R.id.chat_textditor_ib_voice) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				voiceButton.setText("松开结束");
				recordLayout.setVisibility(View.VISIBLE);
				// The recordState check stops a second press from starting another recorder while
				// one is running. A failed recorder start is only logged, and the timer thread
				// still starts.
				if (recordState != 1) {
					voiceHandler.sendEmptyMessageDelayed(0, 0);
					voiceHandler.sendEmptyMessageDelayed(1, 1000);
					voiceHandler.sendEmptyMessageDelayed(2, 2000);
					recordState = 1;
					// 录音对象
					recordFileName = UUID.randomUUID().toString().replace("-", "") + ".amr";
					recordDir = Environment.getExternalStorageDirectory() + "/.LCContact/Record/";
					recorder = new AudioRecorder(recordDir + recordFileName);
					try {
						recorder.start();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					RecordThread recordThread = new RecordThread(this);
					recordThread.start();
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				voiceButton.setText("按住说话");
				// Only a press that actually started recording is stopped here. A clip of
				// recordSeconds 2.0 or less is dropped with a toast and the record overlay is
				// reset. For example, 2.5 seconds is sent through sendMessage((byte) 1).
				if (recordState == 1) {
					requestRefresh();
					recordState = 2;
					try {
						recorder.stop();
						recordDuration = 0;
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					if (recordSeconds <= 2) {
						Toast.makeText(this, "录音时间过短", Toast.LENGTH_SHORT).show();
						recordState = 0;
						recordSeconds = 0;
						recordTimeText.setText("0″");
						// Setting the volume indicator's height to 0 clears the level left from
						// the dropped clip.
						ViewGroup.LayoutParams layoutParams = recordingVolume.getLayoutParams();
						layoutParams.height = 0;
						recordingVolume.setLayoutParams(layoutParams);
						recordLayout.setVisibility(View.GONE);
					} else {
						this.recordLayout.setVisibility(View.GONE);
						sendMessage((byte) 1);
					}
				}
			}
				break;
			}
		}

		return false;
	}

	@Override
	public final void onPrimaryAction(MessageBase message) {
		// 记录发送的消息
		pendingMessage = message;
		Intent selectIntent = new Intent(this, LCPersonOrCircleSelectActivity.class);
		selectIntent.putExtra("tips", true);
		startActivityForResult(selectIntent, 23);
	}

	protected abstract LinkedList getMessageList();

	/**
	 * Callers in this class pass 0 for text, 1 for a voice clip, 2 for a saved image and 3 for a
	 * location.
	 */
	protected abstract void sendMessage(byte partType);

	/**
	 * handleSharedContent calls this with type 0 and the raw text, or type 2 and the generated
	 * image file name.
	 */
	protected abstract void sendMessageWithContent(int messageType, String bodyString);

	/**
	 * Called from onTextChanged with the current input on every edit.
	 */
	protected abstract void filterMessages(CharSequence source);

	protected abstract void reloadMessages();

	/**
	 * Called when the top details button is tapped.
	 */
	protected abstract void showDetails();

	protected abstract void refreshView();
}
