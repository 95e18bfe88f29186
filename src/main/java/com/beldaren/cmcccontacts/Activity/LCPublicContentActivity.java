/*
 * Shows one public account's message thread and custom menu bar, and lets the user send text,
 * image and menu-triggered requests to that account. onCreate binds the views and reads the
 * account id, name, state, icon URL and last news id from the launching intent. It then starts
 * worker threads for a refresh, a news fetch and a menu load, each given this activity; the four
 * Handler fields are also built around this activity. setupMenu turns menuItems into a row of
 * weighted buttons, and showPopMenu opens a web page, sends a menu request, or drops down a popup
 * of submenu entries. sendMessage builds a SyncRecord and a JSON body in messageJson, updates the
 * list, and starts a worker thread for the rest. The bottom bar switches among the soft keyboard,
 * the emote panel and the more panel, and Back closes those panels before leaving.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Adapter.PublicAccountAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Bean.MenuNode;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.NewsPrefs;
import com.beldaren.cmcccontacts.Tools.ScreenMetrics;
import com.beldaren.cmcccontacts.View.ChatPullToRefreshListView;
import com.beldaren.cmcccontacts.View.EmoteInputView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LCPublicContentActivity extends LCChatBase implements TextWatcher, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener{
	public PublicMenuAdapter popupAdapter;
	/**
	 * Backing list for the content adapter when sendMessage has to build the list view itself
	 * because no messages were shown yet.
	 */
	LinkedList messages = new LinkedList();
	PublicAccountAdapter contentAdapter;
	protected EditText inputEditText;
	LinearLayout bottomContainer;
	ImageButton expandButton;
	ImageButton collapseButton;
	private TextView titleView;
	View popupContentView;
	View bottomLayout;
	PopupWindow popupWindow;
	ListView popupListView;
	private ImageView fileImageView;
	private Button sendButton2;
	Context appContext;
	private Button topLeftButton2;
	LinearLayout menuContainer;
	private NewsPrefs publicMessageManager;
	ChatPullToRefreshListView contentListView;
	private ImageLoader imageLoader;
	private EmoteInputView emoteInputView2;
	private ImageButton emoteToggleButton;
	private ImageButton moreToggleButton;
	private ImageView picImageView;
	private ImageView cameraImageView;
	private ImageView locationImageView;
	/**
	 * Top-level menu entries as MenuNode objects; setupMenu reads them by index, and showPopMenu
	 * reads them by the position it is given.
	 */
	List menuItems = new ArrayList<>();
	View.OnClickListener menuClickListener = new PublicContentClickListener(this);
	/**
	 * Last news id passed in through the intent under the key "lastnewString".
	 */
	String lastNewsId;
	String publicId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_public_content);
		appContext = this;
		
		// 获取屏幕密度
		ScreenMetrics.initMetrics(this);
		// 初始化图片下载类
		imageLoader = ImageLoader.getInstance();
		// The shared loader is given a default configuration each time this screen is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		//初始化数据库Helper类
		dbHelper = new android.a.a.PublicDatabaseHelper(appContext);
		
		//头像
		publicUserImage = (ImageView) this.findViewById(R.id.imageView_publicuser);
		publicUserImage.setOnClickListener(this);
		
		//顶部返回按钮
		this.topLeftButton2 = (Button) this.findViewById(R.id.sbrowser_act_top_left_btn);
		this.topLeftButton2.setOnClickListener(this);
		
		//底部栏布局
		bottomLayout = this.findViewById(R.id.linearLayout_buttom);
		
		//获取intent传递值
		Intent intent = getIntent();
		nickname = intent.getStringExtra("_nickname");
		publicId = intent.getStringExtra("_id");
		// Account id and state from the intent; publicId keys the database lookups, the saved news
		// values and every JSON body built in sendMessage.
		publicState = intent.getStringExtra("_state");

		//设置标题
		this.titleView = (TextView) this.findViewById(R.id.sbrowser_act_top_bar_title);
		titleView.setText(nickname);
		
		//菜单
		menuContainer = (LinearLayout) this.findViewById(R.id.menu_container);
		
		//头像的网络地址
		iconUrl = intent.getStringExtra("icon");
		
		//消息更新
		lastNewsId = intent.getStringExtra("lastnewString");
		
		// 底部栏根布局
		bottomContainer = (LinearLayout)findViewById(R.id.chat_bottom_container);
		
		// 底部栏展开按钮
		expandButton = (ImageButton)findViewById(R.id.change1);
		
		// 底部栏收缩按钮
		collapseButton = (ImageButton)findViewById(R.id.change2);
		// The collapse button and its divider stay hidden until setupMenu finds menu entries and
		// shows them.
		collapseButton.setVisibility(View.GONE);
		findViewById(R.id.fengexian).setVisibility(View.GONE);
	
		// 展开菜单
		expandButton.setOnClickListener(new HideMenuClickListener(this));

		// 收缩菜单
		collapseButton.setOnClickListener(new ShowMenuClickListener(this));
		
		
		// 显示/关闭表情图标
		emoteToggleButton = (ImageButton)findViewById(R.id.chat_textditor_ib_emote_or_keyboard);
		
		// 显示/关闭更多功能图标
		moreToggleButton = (ImageButton)findViewById(R.id.chat_textditor_ib_more_or_collapse);
		
		// 输入编辑文本
		inputEditText = (EditText)findViewById(R.id.chat_textditor_ib_emotion_edit_text);
		
		// 发送按钮
		sendButton2 = (Button)findViewById(R.id.chat_textditor_tv_send);
		
		// 表情输入栏视图
		emoteInputView2 = (EmoteInputView)findViewById(R.id.chat_eiv_inputview);
		
		// 更多功能视图
		moreLayout2 = (LinearLayout)findViewById(R.id.chat_layout_more);
		
		
		// 更多功能：图片
		picImageView = (ImageView)findViewById(R.id.chat_more_item_pic);
		// 更多功能：摄像
		cameraImageView = (ImageView)findViewById(R.id.chat_more_item_camera);
		// 更多功能：定位
		locationImageView = (ImageView)findViewById(R.id.chat_more_item_location);
		// 更多功能：文件
		fileImageView = (ImageView)findViewById(R.id.chat_more_item_file);
		
		
		picImageView.setOnClickListener(this);
		cameraImageView.setOnClickListener(this);
		locationImageView.setOnClickListener(this);
		fileImageView.setOnClickListener(this);
		moreToggleButton.setOnClickListener(this);
		emoteToggleButton.setOnClickListener(this);
		inputEditText.setOnTouchListener(this);
		inputEditText.addTextChangedListener(this);
		sendButton2.setOnClickListener(this);
		// Binds the emote panel to the text field, so picked emotes go into the same input that
		// sendMessage reads.
		emoteInputView2.setInputView(inputEditText);
		
		//发送公众号内容刷新请求
		requestRefresh();
		// publicMessageManager is created before the news and menu threads start, and sendMessage
		// case 10 depends on it.
		publicMessageManager = new NewsPrefs(this);
		
		
		new Thread(new FetchNewsRunnable(this)).start();
		
		new Thread(new PublicMenuLoader(this)).start();
	}

	// 根据菜单数据生成底部菜单栏
	static void setupMenu(LCPublicContentActivity activity) {
		// An empty menu list is reported through emptyHandler with what 2, and no bar is built;
		// otherwise the bottom menu layout replaces the input container.
		if (activity.menuItems != null && activity.menuItems.size() == 0) {
			activity.emptyHandler.sendEmptyMessage(2);
		} else {
			activity.collapseButton.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.fengexian).setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.bottomContainer.setVisibility(View.GONE);
			// Clearing first lets the bar be rebuilt without duplicating items.
			activity.menuContainer.removeAllViews();
			for (int i = 0; i < activity.menuItems.size(); i++) {
				// 菜单分隔线
				View divider = new View(activity);
				// A 1-pixel-wide divider, 45dp tall, goes before every item, including the first.
				divider.setLayoutParams(new LinearLayout.LayoutParams(1,
						DensityUtil.dip2px(activity, 45.0F)));
				divider.setBackgroundColor(activity.getResources().getColor(R.color.gray_text_return));
				activity.menuContainer.addView(divider);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// Equal weights with MATCH_PARENT split the bar width evenly; for example, three
				// items each take a third.
				itemParams.weight = 1.0F;
				RelativeLayout itemLayout = new RelativeLayout(activity);
				itemLayout.setLayoutParams(itemParams);
				itemLayout.setBackgroundResource(R.drawable.item_click_gray_bg);
				TextView nameView = new TextView(activity);
				RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				nameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				nameView.setGravity(Gravity.CENTER);
				nameView.setSingleLine(true);
				nameView.setTextColor(activity.getResources().getColor(R.color.black));
				String name = ((MenuNode) activity.menuItems.get(i)).getLabel();
				if (TextUtils.isEmpty(name)) {
					name = "";
				} else if (name.length() > 5) {
					name = name.substring(0, 5);
				}
				nameView.setText(name);
				// 含有子菜单的菜单项显示角标
				if (((MenuNode) activity.menuItems.get(i)).getIcon() == null) {
					RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity.appContext,
							10.0F), DensityUtil.dip2px(activity.appContext, 10.0F));
					markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					markParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					markParams.rightMargin = DensityUtil.dip2px(activity.appContext, 5.0F);
					markParams.bottomMargin = DensityUtil.dip2px(activity.appContext, 5.0F);
					ImageView markView = new ImageView(activity.appContext);
					markView.setImageResource(R.drawable.am3);
					itemLayout.addView(markView, markParams);
				}
				// Each item is tagged with its index in menuItems before the shared
				// menuClickListener is attached.
				itemLayout.setTag(Integer.valueOf(i));
				itemLayout.setOnClickListener(activity.menuClickListener);
				itemLayout.addView(nameView, nameParams);
				activity.menuContainer.addView(itemLayout);
			}
		}
	}

	public final void requestRefresh() {
		// Runs PublicResponseLoader on a new thread, so the UI thread never waits on it.
		new Thread(new PublicResponseLoader(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		//如果是点击头部返回按钮，直接退出公众号消息页
		case R.id.sbrowser_act_top_left_btn:
			finish();
			break;
			
		case R.id.chat_textditor_ib_emote_or_keyboard:
			toggleEmoteInput(true);
			break;
		case R.id.chat_textditor_ib_more_or_collapse:
			showKeyboard();
			break;
			
		//如果是点击底部发送按钮
		case R.id.chat_textditor_tv_send:
			// Empty text and text over 350 characters only show a toast; valid text is sent as a
			// type-0 message, then the field is cleared.
			String content = inputEditText.getText().toString();
			if(TextUtils.isEmpty(content)) {
				Toast.makeText(LCApplication.appContext, "请输入需要发送的消息内容！", Toast.LENGTH_SHORT).show();
			} else if (content.length() > 350) {
				Toast.makeText(LCApplication.appContext, "消息内容超过350个字的长度限制！", Toast.LENGTH_SHORT).show();
			} else {
				if(content.length() > 0) {
					sendMessage((byte) 0);
					inputEditText.setText("");
				}
			}
			break;
			
		// 图片
		case R.id.chat_more_item_pic:
			DensityUtil.choosePicture(this);
			showKeyboard();
			break;
			
			// 摄像
		case R.id.chat_more_item_camera:
			DensityUtil.takePicture(this);
			showKeyboard();
			break;
			
			// 位置
		case R.id.chat_more_item_location:
			Intent map = new Intent(this, LCMapLocationUI.class);
			map.putExtra("_title", "我的位置");
			map.putExtra("_handleTag", 8);
			// Opens the map screen for a result with request code 0x06, passing a title and a
			// handle tag of 8.
			startActivityForResult(map, 0x06);
			break;
			
			// 文件
		case R.id.chat_more_item_file:
			DensityUtil.chooseFile(this);
			break;
			
		case R.id.imageView_publicuser:
			
			String[] columns2 = {"title", "ico", "createdate",
					"status", "id_string",
	                "lastNewsId", "isNewMessage"};
			// Loads the account row by id_string. If several rows match, the last one fills
			// publicInfo; if none match, publicInfo keeps its earlier value.
			Cursor cursor3 = dbHelper.query("PublicInfo", columns2, "id_string=?", new String[]{publicId});
			while (cursor3.moveToNext()) {
				publicInfo 	= new ContactDetail();
				// id_string, ico and status are stored in the name, email and address fields of
				// ContactDetail before it is passed along as the "item" extra.
				publicInfo.setName(cursor3.getString(cursor3.getColumnIndex("id_string")));
				publicInfo.setEmail(cursor3.getString(cursor3.getColumnIndex("ico")));
				publicInfo.setAddress(cursor3.getString(cursor3.getColumnIndex("status")));
			}
			cursor3.close();
			Intent intent  = new Intent(appContext, LCPublicDetailedUI.class);
			intent.putExtra("id", publicId);
            intent.putExtra("state", "1");
			intent.putExtra("item", publicInfo);
			// The detail screen opens only when a network is available; otherwise a toast is
			// shown.
			if(NetworkUtil.isNetworkAvailable(appContext)){
				startActivity(intent);
			}
			else{
				LCApplication.showToast("数据获取失败，请检查网络！");
			}
			break;
		}
	}
	
	 
	public final View scrollToBottom() {
       // Returns whichever view was last set through setView or inflated by showPopMenu.
       return popupContentView;
     }

	
	private ImageView publicUserImage;
	
	// 数据库Helper
	android.a.a.PublicDatabaseHelper dbHelper;
	private ContactDetail publicInfo;
	
	private String publicState;
	 
	public void setView(View view) {
		popupContentView = view;
	}

	// 点击底部菜单项：直接打开链接，或弹出子菜单
	static void showPopMenu(LCPublicContentActivity activity, View view, int position) {
		// The popup layout is inflated on every tap, even for entries that end up opening a page
		// or sending a request.
		activity.popupContentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.group_list, null);
		activity.popupListView = (ListView) activity.popupContentView.findViewById(R.id.lvGroup);
		// An entry's icon string is its type. "view" with a non-empty tag opens that tag as a URL
		// in the web screen. Any other non-null type stores the tag as this account's news value,
		// then sends a type-10 request that reads the value back.
		String type = ((MenuNode) activity.menuItems.get(position)).getIcon();
		if (type != null) {
			String value = ((MenuNode) activity.menuItems.get(position)).getTag();
			String title = ((MenuNode) activity.menuItems.get(position)).getLabel();
			if (!value.equals("") && type.equals("view")) {
				Intent intent = new Intent(activity.appContext, LCPublicWebActivity.class);
				intent.putExtra("url", value);
				intent.putExtra("title", title);
				activity.startActivity(intent);
			} else {
				activity.sendPublicRequest(activity.publicId, value);
				activity.sendMessage((byte) 10);
			}
		} else {
			ArrayList subMenus = ((MenuNode) activity.menuItems.get(position)).getChildren();
			activity.popupAdapter = new PublicMenuAdapter(activity);
			activity.popupAdapter.setItems(subMenus);
			activity.popupListView.setAdapter(activity.popupAdapter);
			// The popup is as wide as the tapped item and as tall as the item height times the
			// number of submenus, plus 10px; 3 submenus under a 120px item give 370px.
			activity.popupWindow = new PopupWindow(activity.popupContentView, view.getWidth(), subMenus.size() * view.getHeight() + 10);
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.setOutsideTouchable(true);
			// Giving the popup a background drawable is what lets outside touches and Back dismiss
			// it.
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.popupWindow.showAsDropDown(view);
			activity.popupListView.setOnItemClickListener(new PublicMenuItemClickListener(activity, subMenus));
		}
	}

	static void showMessages(LCPublicContentActivity activity, LinkedList list) {
		activity.setupListView(list);
	}

	 private void setupListView(LinkedList list) {

	        this.contentListView = (ChatPullToRefreshListView) this.findViewById(R.id.public_content_listView);
	        
	        // A new adapter is made over the given list on every call, so each call replaces the
	        // whole list contents.
	        this.contentAdapter = new PublicAccountAdapter(this, list);

	        contentListView.setAdapter(contentAdapter);
	        
	        contentListView.setOnItemClickListener(new PublicContentItemClickListener(this));
	       
	      }
		 
		/**
		 * These LCChatBase hooks are overridden with empty bodies, and getMessageList returns
		 * null, so base-class calls to them do nothing here.
		 */
		@Override
		protected final LinkedList getMessageList() {
			return null;
		}
		
		@Override
		protected final void reloadMessages() {
			
		}
		
		@Override
		protected final void sendMessageWithContent(int msgId, String msgContent) {
			
		}

		@Override
		protected final void showDetails() {
			
		}

		@Override
		protected final void filterMessages(CharSequence filter) {
			
		}

		@Override
		protected final void refreshView() {
			
		}

		@Override
		public final void onSecondaryAction(MessageBase msgToSend) {
			
		}

	static void saveNewsValue(LCPublicContentActivity activity, String id, String lastnewstime) {
		activity.sendPublicRequest(id, lastnewstime);
	}

		  	//保存公众号的最新消息记录
	    private void sendPublicRequest(final String id, final String lastnewstime) {
	        // Despite its name, this only stores lastnewstime in NewsPrefs under the account id;
	        // sendMessage case 10 reads it back.
	        publicMessageManager.putNewsValue(id, lastnewstime);
	    }
		/**
		 * Each handler is created with this activity when the instance is constructed, before
		 * onCreate runs.
		 */
		Handler listHandler = new PublicContentHandler(this);
		Handler emptyHandler = new PublicContentViewHandler(this);
	    Handler responseHandler = new PublicMessageHandler(this);
	    Handler itemHandler = new PublicItemHandler(this);
		/**
		 * Request body built by the latest sendMessage call, kept in a field so it is in place
		 * before the worker thread is started.
		 */
		String messageJson;
		// 消息明细
	    private String messageText;
	    //消息图片的iconUrl
	    private String iconUrl;
	    private String nickname;
	    
	    //发送消息
		@Override
		protected final void sendMessage(byte type) {
			StringBuilder sb = new StringBuilder();
			SyncRecord msg = new SyncRecord();
			
			// Every outgoing record gets a fresh UUID and category 4, and its error-message field
			// is reused to carry the signed-in user name that later fills the "phone" key.
			msg.setMessageId(ChatTextUtils.generateUuid());
			msg.setCategory((byte) 4);
			msg.resetRetryCount();
			msg.setErrorMsg(Settings.getSetting("UserName"));
			msg.setUserTrueName(Settings.getSetting("UserTrueName"));
			msg.setContentType(type);
			msg.setStatus((byte) 1);
			msg.setTimestamp(new Date().getTime());
			msg.clearDraft();
			// sb starts with the escaped input text, and the branches below append to it, so image
			// and voice bodies follow the typed text.
			sb.append(ChatTextUtils.escapeJson(inputEditText.getText().toString()));
			messageText =  sb.toString();
			// Message text that is exactly "2" switches the send to the image branch, except for
			// text and news sends.
			if(type != 0 && type != 10 && messageText.equals("2")){
				type = 2;
			}
			
			
			switch (type) {
			case 1:
				//语音消息
				sb.append("{\"maxlength\":").append(Math.round(recordSeconds)).append(",\"address\":\"").append(recordFileName).append("\"}");
				msg.setRecordLength(Math.round(recordSeconds));
				msg.setExtra(recordDir);
				msg.setBackup(recordFileName);
				break;
			case 0:
				//文本消息内容
				messageJson = "{\"accountId\":"+publicId+",\"message\":\"" + sb.toString()
					+"\",\"phone\":\"" + msg.getErrorMsg() + "\"}";
				
				//界面显示的消息
				msg.setCursor(sb.toString());
				msg.setStatus((byte) 1);
				msg.setVoiceLength((int) recordSeconds);
				msg.setAccountName("1");
				msg.setTotal(2);
				
				//讲本地得消息记录存储更新到本地数据库
				ContentValues cv = new ContentValues();
				cv.put("json", messageJson);
				cv.put("client_server_type", "client");
				cv.put("publicid",publicId);
				// The hh pattern gives a 12-hour clock with no AM/PM marker, so the stored times
				// alone cannot tell morning from evening.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				cv.put("timestamp",sdf.format(new Date()));
				cv.put("text_type", "0");
				// The sent text is saved locally in public_self_response, marked "client" and
				// text_type "0", before the list is updated.
				dbHelper.insert("public_self_response", cv);
				
				//更新界面
				if(contentAdapter == null){
					// The list view is built lazily over the messages field when nothing has been
					// shown yet, so addMessage has an adapter.
					setupListView(messages);
				}
				contentAdapter.addMessage(msg);
				// An index far past the end makes the list scroll to its last row.
				contentListView.smoothScrollToPosition(99999999);
				
				messageText = sb.toString();
				// messageText is set again just before the worker starts; SendTextMsgParseRunnable
				// is given this activity.
				new Thread(new SendTextMsgParseRunnable(this)).start();
				
				
				break;
			case 2:
				//图片消息
				msg.setExtra(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append("/.LCContact/images/big/").toString());
				msg.setBackup(imagePath);
				sb.append("{\"url\":\"").append(imagePath).append("\"}");
				
				//文本消息内容
				messageJson = "{\"accountId\":"+publicId+",\"message\":\"" + sb.toString()
				+"\",\"phone\":\"" + msg.getErrorMsg() + "\"}";
					
				//界面显示的消息
				msg.setCursor(sb.toString());
				msg.setStatus((byte) 1);
				msg.setVoiceLength((int) recordSeconds);
				msg.setAccountName("2");
				msg.setTotal(2);
				
				
				contentAdapter.addMessage(msg);
				contentListView.smoothScrollToPosition(99999999);
				new Thread(new SendTextMsgRunnable(this)).start();
				
				break;
			case 10:
				StringBuilder newsJson = new StringBuilder("{\"accountId\":").append(publicId).append(",\"message\":\"");
				// A missing or empty stored value becomes "0", so a first request for an account
				// sends {"accountId":<id>,"message":"0","phone":"<user>"}.
				String news = publicMessageManager.getNewsValue(publicId);
				if(news == null || news.equals("")){
					news = "0";
				}
				String lastnewstime = news;
				newsJson.append(lastnewstime);
				newsJson.append("\",\"phone\":\"").append(msg.getErrorMsg()).append("\"}");
			
				messageJson = newsJson.toString();
				messageText = sb.toString();
				new Thread(new SendTextMsgResponseRunnable(this)).start();
				break;
			case 3:
				sb.append(location);
				break;
			}
			}
		
	private void toggleEmoteInput(boolean showKeyboard) {
		// If the emote panel is open, it closes; with showKeyboard true, focus then returns to the
		// text field with the soft keyboard. If it is closed, it opens, the more panel closes and
		// the soft keyboard is hidden.
		if(emoteInputView2.isShown()) {
			emoteInputView2.setVisibility(View.GONE);
			emoteToggleButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if(showKeyboard) {
				hideKeyboard();
			}
		} else {
			emoteInputView2.setVisibility(View.VISIBLE);
			emoteToggleButton.setBackgroundResource(R.drawable.aio_keyboard);
			moreToggleButton.setBackgroundResource(R.drawable.aio_fold);
			inputEditText.setVisibility(View.VISIBLE);
			moreLayout2.setVisibility(View.GONE);
			toggleMorePanel();
		}
	}
	
	private void toggleMorePanel() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus must return a view here, because its window token is used to hide the
		// soft keyboard.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideKeyboard() {
		if(emoteInputView2.isShown()) {
			emoteInputView2.setVisibility(View.GONE);
		}
		// Despite its name, this closes the emote panel, focuses the input and asks for the soft
		// keyboard to be shown.
		inputEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEditText, 0);
	}
	
	private void showKeyboard() {
		// Despite its name, this toggles the more panel: it closes an open panel, or opens it
		// while hiding the emote panel and the soft keyboard.
		if(moreLayout2.getVisibility() == View.VISIBLE) {
			moreToggleButton.setBackgroundResource(R.drawable.aio_fold);
			moreLayout2.setVisibility(View.GONE);
		} else {
			emoteToggleButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			moreToggleButton.setBackgroundResource(R.drawable.aio_collapse);
			inputEditText.setVisibility(View.VISIBLE);
			moreLayout2.setVisibility(View.VISIBLE);
			emoteInputView2.setVisibility(View.GONE);
			toggleMorePanel();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the more panel, then the emote panel, and consumes the event in
			// both cases. Only when neither is open does the activity finish, and the event then
			// still goes to the superclass.
			if(moreLayout2.getVisibility() == View.VISIBLE) {
				showKeyboard();
				return true;
			} else if(emoteInputView2.getVisibility() == View.VISIBLE) {
				toggleEmoteInput(false);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.chat_textditor_ib_emotion_edit_text) {
			emoteToggleButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			moreLayout2.setVisibility(View.GONE);
			moreToggleButton.setBackgroundResource(R.drawable.aio_fold);
			emoteInputView2.setVisibility(View.GONE);
			inputEditText.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
		// Returning false lets the EditText keep handling the touch itself, for example placing
		// the cursor, after the panels are reset.
		return false;
	}
	
	// 更多功能区域容器
	private LinearLayout moreLayout2;
	@Override
	protected void onDestroy() {
		//退出activity的时候，关闭数据库
		if(dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}
	
    private LinkedList subMenuItems = new LinkedList();
	  public void onItemClick(AdapterView adapter, View v, int position, long id) {
		 
		  // Each row maps to a SyncRecord at the same position in subMenuItems, whose version is
		  // opened as the URL and whose deviceId as the page title.
		  SyncRecord item = (SyncRecord) subMenuItems.get(position);
			String purl = item.getVersion();
			String ptitle = item.getDeviceId();
			Intent intent = new Intent(this,LCPublicWebActivity.class);
			intent.putExtra("url", purl);	
			intent.putExtra("title", ptitle);
			startActivity(intent);
		 
		}
}
