/*
 * Shows a feed of colleagues' posts for one of the user's units and lets the user comment on them.
 * On start it loads the user's units, either from the cached "COMPANY" string when offline or
 * through loadUnits. The activity is its own ResultListener, so every request result comes back to
 * onResult, which branches on the result type. A ListResult fills the unit list and then asks for
 * the feed. A FriendCircleInfo replaces or extends the feed, an ApiResponse adds a just-posted
 * comment to the selected post, and an ErrorInfo reports a failure. The fields userId, lastItemId,
 * pageMode, selectedIndex, commentId and publishId carry state between those steps.
 */
package com.beldaren.friend.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
import com.beldaren.friend.circle.ImagePreviewAdapter;
import com.beldaren.friend.bean.ApiResponse;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendCircleInfo;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.friend.bean.NameValue;
import com.beldaren.friend.bean.PageInfoHolder;
import com.beldaren.friend.util.EmoticonView;
import com.beldaren.friend.util.FriendHttpClient;
import com.beldaren.friend.util.FriendJsonParser;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.ImageLoader;
import com.beldaren.friend.util.ResultListener;
import com.beldaren.friend.util.Urls;
import com.beldaren.friend.view.OnListActionListener;
import com.beldaren.friend.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implementing both listener interfaces routes the request callbacks and the list's
 * pull-to-refresh and load-more callbacks back into this activity.
 */
public class FriendMainUI extends FriendBaseUI implements View.OnClickListener,
		ResultListener, OnListActionListener {

	XListView listView;
	FriendCircleAdapter adapter;

	com.beldaren.cmcccontacts.Tools.ImageLoader tools;

	CommentAdapter likeAdapter;
	FriendSupportAdapter praiseAdapter;

	static View placeholderView;
	static AnimationDrawable loadingAnimation;

	private Button returnButton;

	private Button publishButton;

	EditText commentEdit;
	private Button emoticonButton;
	private EmoticonView emoticonView;
	private RelativeLayout commentLayout;
	private Button sendButton;

	private Handler handler;
	TextView tipView;

	LayoutInflater inflater;

	/**
	 * userId is sent as "uid" in every request, and publishId is sent as "pid" when commenting;
	 * loadComments does nothing while userId is still null.
	 */
	public String unitName, userId, unitCode, nextPageToken, userName,
			userTrueName, pageStamp, cacheKey, commentId, password,
			publishId;
	TextView titleView;
	PopupWindow centerPopup;
	ImagePreviewAdapter commentAdapter;

	static FriendCircleInfo lastResponse;

	HttpUtils httpUtils;

	/**
	 * The three publish actions and the connectivity action are all delivered to the single
	 * receiver that onCreate registers.
	 */
	static String PUBLISH_RESULT_ACTION = "com.beldaren.FriendCircle.publishResult";
	static String PUBLISH_START_ACTION = "com.beldaren.FriendCircle.publishStart";
	static String PUBLISH_ERROR_ACTION = "com.beldaren.FriendCircle.publishError";

	FriendMainUI self = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_circle_index);
		tools = new com.beldaren.cmcccontacts.Tools.ImageLoader();
		cache = new ImageLoader(this);
		userTrueName = Settings.getSetting("UserTrueName");
		userName = Settings.getSetting("UserName");
		password = Settings.getSetting("Password");
		httpUtils = new HttpUtils();
		// A zero expiry keeps this HttpUtils instance from reusing cached responses.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		returnButton = (Button) findViewById(R.id.friend_return);
		publishButton = (Button) findViewById(R.id.friend_publish);
		commentEdit = (EditText) findViewById(R.id.friend_comment_content);
		emoticonButton = (Button) findViewById(R.id.comment_emoticon);
		sendButton = (Button) findViewById(R.id.comment_send);
		returnButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		emoticonView = (EmoticonView) findViewById(R.id.ttalk_emoticonview);
		emoticonView.setEditText(commentEdit);

		commentLayout = (RelativeLayout) findViewById(R.id.comment_relative);

		tipView = (TextView) findViewById(R.id.ttalk_tip_text);
		handler = new Handler();
		inflater = LayoutInflater.from(context);
		listView = (XListView) findViewById(R.id.ttalk_listview);
		adapter = new FriendCircleAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setListActionListener(this);
		listView.enablePullLoad();
		listView.setOnItemClickListener(new FriendItemClickListener(this));

		// Offline, the cached unit list is parsed and passed to onResult as though the server had
		// returned it, so both paths share the same unit-handling code.
		if (!FriendUtils.isNetworkAvailable(context)) {
			String userInfo = cache.loadString("COMPANY");
			if (userInfo == null || userInfo.equals("")) {
				Toast.makeText(this, "本地暂无数据!", Toast.LENGTH_LONG).show();
			} else {
				// 解析本地数据
				ListResult jsonData = FriendJsonParser.parseUnits(userInfo);
				if (jsonData != null) {
					onResult(jsonData);
				}
			}
		} else {
			loadUnits();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PUBLISH_RESULT_ACTION);
		intentFilter.addAction(PUBLISH_START_ACTION);
		intentFilter.addAction(PUBLISH_ERROR_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver stays registered for the activity's whole life and is unregistered in
		// onDestroy.
		registerReceiver(connectionReceiver, intentFilter);

	}

	/**
	 * Works as the paging cursor: it is the name of the last feed item, sent as publishId, and
	 * null requests the first page.
	 */
	public String lastItemId = null;

	public String draftText = "";

	/**
	 * Builds a GetFriendPublishComment request as JSON and DES-encrypts it into the params query
	 * value. The encrypted text has each '+' turned into %2b so the server does not decode it as a
	 * space, and spaces are removed.
	 */
	void loadComments(String lastId) {
		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
			return;
		}
		if (userId == null) {
			return;
		}
		requestManager = new FriendHttpClient(this);
		String url = Urls.downloadUrl;
		String encryptionParams;
		try {
			JSONObject jo = new JSONObject();
			jo.put("action", "GetFriendPublishComment");
			jo.put("phone", Settings.getSetting("UserName"));
			jo.put("password", Settings.getSetting("Password"));
			jo.put("uid", userId);
			jo.put("id", "");
			jo.put("pageIndex", "8");
			jo.put("publishId", lastId);
			encryptionParams = DesCrypto.encrypt(jo.toString()).replaceAll("\\+",
					"%2b").replaceAll(" ", "");
			url = url + "?params=" + encryptionParams;
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestManager.requestFriendList(url, this);
		// The dialog that loadUnits opened is reused here, with a new message; it is dismissed
		// when the FriendCircleInfo or ErrorInfo result arrives.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage("正在获取同事动态信息");
		}

	}

	@Override
	protected void onStart() {
		LCApplication.lockScreen = false;
		super.onStart();
	}

	Map extraMap = new HashMap();
	Map cacheMap = new HashMap();
	List cachedList = new ArrayList();

	BroadcastReceiver connectionReceiver = new PublishStatusReceiver(this);

	List unitList;
	ImageLoader cache;

	/**
	 * With pageMode 0 and a null cursor, the result replaces the whole feed instead of appending
	 * to it.
	 */
	@Override
	public final void onRefresh() {
		pageMode = 0;
		lastItemId = null;
		loadComments(lastItemId);
		handler.postDelayed(new ReloadRunnable(this), 2000L);
	}

	// ends the list's refresh and load-more states
	void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public final void onLoadMore() {
		// With pageMode 1, the page fetched after lastItemId is appended to feeds.
		pageMode = 1;
		loadComments(lastItemId);
		handler.postDelayed(new RetryRunnable(this), 2000L);

	}

	/**
	 * 0 means the next feed result replaces feeds, and 1 means it is appended.
	 */
	private int pageMode = 0;
	ArrayList<FriendCircleExtra> feeds = new ArrayList<FriendCircleExtra>();

	@Override
	public final void onResult(Object result) {
		if (result instanceof FriendCircleInfo) {
			if (progressDialog != null) {
				progressDialog.stopAnimation();
				progressDialog.dismiss();
			}

			lastResponse = (FriendCircleInfo) result;
			// The status code travels in getDate(): "0" means success, and any other value goes to
			// handleLttCode together with getType(). A "3" also closes the screen.
			if (lastResponse.getDate().equals("0")) {
				userId = lastResponse.getContent();
				nextPageToken = lastResponse.getAuthor();

				// A null reply list is treated as "no more pages", and the current feed is left
				// unchanged.
				pendingList = lastResponse.getReplies();
				if (pendingList == null) {
					Toast.makeText(this, "已经是最后一页啦", Toast.LENGTH_SHORT).show();
				} else {
					if (pageMode == 0) {
						feeds.clear();
					}
					feeds.addAll(pendingList);
					// For example, after a first page of 10 items, lastItemId becomes the name of
					// item 10, and the next load-more sends that name as publishId.
					if (!feeds.isEmpty()) {
						lastItemId = ((FriendCircleExtra) feeds.get(feeds.size() - 1))
								.getName();
					}
					adapter.setItems(feeds);
					adapter.notifyDataSetChanged();

					listView.setVisibility(View.VISIBLE);
				}
			}

			else {
				AppDataManager.handleLttCode(lastResponse.getDate() + ":"
						+ lastResponse.getType());
				if (lastResponse.getDate().equals("3")) {
					finish();
				}
				tipView.setText("暂无任何同事动态");
			}
		}

		// Handles the reply to a comment sent from onClick. The new comment is appended locally to
		// the selected post's comment list instead of reloading the feed.
		if (result instanceof ApiResponse) {
			commentLayout.setVisibility(View.GONE);
			ApiResponse jsonData = (ApiResponse) result;
			Toast.makeText(context, jsonData.getMessage(),
					Toast.LENGTH_SHORT).show();
			if (jsonData.getCode().equals("0")) {
				// selectedIndex must still point at the post the comment was written for; its
				// admins list holds that post's comments.
				List admins = ((FriendCircleExtra) feeds
						.get(selectedIndex)).getAdmins();
				String newCommentId = jsonData.getExtra();
				String commentDate = jsonData.getData();
				String replyUserId;
				if (admins != null && !admins.isEmpty()) {
					replyUserId = ((FriendInfo) admins.get(admins.size() - 1))
							.getNickname();
					replyName = ((FriendInfo) admins.get(commentIndex))
							.getDepartment();
					replyId = ((FriendInfo) admins.get(commentIndex))
							.getTrueName();
				} else {
					// A post with no comments yet gets a new list, and its reply marker is set to
					// "1".
					admins = new ArrayList();
					replyUserId = "1";
				}

				FriendInfo tmpComment = new FriendInfo();
				// The text is read from the edit box only now and is cleared after the append, so
				// the box must keep its contents between sending and this response.
				String message = commentEdit.getText().toString();
				tmpComment.setUnitId(message);
				// Reply fields are filled only when commentId shows the comment answered another
				// one. replyName and replyId come from the comment at commentIndex.
				if (commentId != null && !"".equals(commentId)) {
					if (replyName != null && replyId != null) {
						tmpComment.setAvatarUrl(replyName);
						tmpComment.setUnitName(replyId);
						tmpComment.setPosition(replyUserId);
					}
					commentId = null;
				}
				tmpComment.setNickname(newCommentId);
				tmpComment.setDepartment(commentDate);
				tmpComment.setTrueName(userName);
				tmpComment.setPhoneNumber(publishId);
				admins.add(tmpComment);
				((FriendCircleExtra) feeds.get(selectedIndex)).setAdmins(admins);

				adapter.setItems(feeds);
				adapter.notifyDataSetChanged();
				commentEdit.setText("");
				commentLayout.setVisibility(View.GONE);
			} else {
				// This branch reports this ApiResponse's own code (not the last circle
				// response's), so a reply refused for the login closes the screen.
				AppDataManager.handleLttCode(jsonData.getCode() + ":"
						+ jsonData.getMessage());
				if (jsonData.getCode().equals("3")) {
					finish();
				}
			}
			// Clearing commentId after every response makes the next comment a top-level one
			// unless a reply target is chosen again.
			commentId = null;
		}
		if (result instanceof ListResult) {
			ListResult jsonData = (ListResult) result;
			if (jsonData.getCode().equals("0")) {
				// The rebuilt unit list replaces the old one, so a repeated unit response does not
				// duplicate entries.
				units.clear();
				unitList = jsonData.getItems();
				if (unitList != null) {
					// move the user's own unit to the front of the list
					for (int i = 0; i < unitList.size(); i++) {
						if (((PageInfoHolder) unitList.get(i)).getPageUrl()
								.equals(
										AppDataManager.getUserRootChild()
												.name())) {
							String tempPageUrl = ((PageInfoHolder) unitList
									.get(i)).getPageUrl();
							String tempPageTitle = ((PageInfoHolder) unitList
									.get(i)).getPageTitle();

							((PageInfoHolder) unitList.get(i))
									.setPageTitle(((PageInfoHolder) unitList
											.get(0)).getPageTitle());
							((PageInfoHolder) unitList.get(i))
									.setPageUrl(((PageInfoHolder) unitList
											.get(0)).getPageUrl());

							((PageInfoHolder) unitList.get(0))
									.setPageTitle(tempPageTitle);
							((PageInfoHolder) unitList.get(0))
									.setPageUrl(tempPageUrl);
							break;
						}
					}
					// Each NameValue carries the page title as its name and the page URL as its
					// value.
					for (int i = 0; i < unitList.size(); i++) {
						NameValue nv = new NameValue();
						nv.setName(((PageInfoHolder) unitList.get(i))
								.getPageTitle());
						nv.setValue(((PageInfoHolder) unitList.get(i))
								.getPageUrl());
						units.add(i, nv);
					}

					// The first entry, which is now the user's own unit, becomes the current unit
					// and is what the title bar shows.
					userId = ((NameValue) units.get(0)).getName();
					unitName = ((NameValue) units.get(0)).getValue();
					// Offline, the feed comes from the cached "friendListData" through switchUnit,
					// and the outcome again reaches onResult.
					if (!FriendUtils.isNetworkAvailable(context)) {
						String currentUserId = userId;
						switchUnit(null, this);
					} else {
						loadComments(null);
					}

					titleView = (TextView) findViewById(R.id.main_top_bar_title);
					titleView.setText(((NameValue) units.get(0)).getValue());

					// The unit drop-down arrow and the popup for changing units exist only when
					// the user has more than one unit.
					if (units.size() > 1) {
						titleView.setOnClickListener(new TitlePopupClickListener(
								this));
						Drawable rightDrawable = this.getResources()
								.getDrawable(
										R.drawable.ic_text_right_down_arrow);
						rightDrawable
								.setBounds(0, 0,
										rightDrawable.getMinimumWidth(),
										rightDrawable.getMinimumHeight());
						titleView.setCompoundDrawables(null, null,
								rightDrawable, null);

						titleView.setText(((NameValue) units.get(0))
								.getValue());

						View conentView = this.getLayoutInflater().inflate(
								R.layout.popupwindow_for_center, null);
						ListView listview = (ListView) conentView
								.findViewById(R.id.popupwindow_center_list);
						listview.setAdapter(new PopupCenterAdapter(this));
						listview.setOnItemClickListener(new PopupCenterItemClickListener(
								this));

						centerPopup = new PopupWindow(conentView, DensityUtil
								.dip2px(this, 170.0F),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						centerPopup.setFocusable(true);
						// PopupWindow closes on an outside touch only when it has a background, so
						// an empty drawable is set for that.
						centerPopup.setBackgroundDrawable(new BitmapDrawable());
						centerPopup.setOutsideTouchable(true);
					}
				}
			} else {
				// Any non-zero unit response closes the screen, since the feed cannot be loaded
				// without a unit.
				AppDataManager.handleLttCode(jsonData.getCode() + ":"
						+ jsonData.getMessage());
				finish();
			}
		}
		// Every error shows the same timeout toast, but only the "UNIT" and "DATA" messages close
		// the screen.
		if (result instanceof ErrorInfo) {
			ErrorInfo errorInfo = (ErrorInfo) result;
			Toast.makeText(this, "网络连接超时!", Toast.LENGTH_LONG).show();
			if (errorInfo.getMessage().equals("UNIT")
					|| errorInfo.getMessage().equals("DATA")) {
				finish();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	List pendingList;

	List units = new ArrayList();

	AlertDialog loadingDialog;

	AlertDialog errorDialog;

	AlertDialog confirmDialog;

	/**
	 * isShown also needs every ancestor to be visible, so a box inside a hidden parent is treated
	 * as closed and gets opened.
	 */
	public final void toggleCommentBox() {
		if (commentLayout.isShown()) {
			commentLayout.setVisibility(View.GONE);
		} else {
			commentLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The emoticon panel is hidden first, so the panel and the soft keyboard are never open
	 * together.
	 */
	private void showKeyboard() {
		if (emoticonView.isShown()) {
			emoticonView.setVisibility(View.GONE);
		}
		commentEdit.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(commentEdit, 0);
	}

	/**
	 * getCurrentFocus() is dereferenced, so there must be a focused view when this runs.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sends the GetPersonUnits request and then shows a dialog that cannot be cancelled; it stays
	 * up through the feed request and is dismissed in onResult.
	 */
	final void loadUnits() {
		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
			return;
		}
		requestManager = new FriendHttpClient(this);
		String url = Urls.downloadUrl;
		try {
			JSONObject jo = new JSONObject();
			jo.put("action", "GetPersonUnits");
			jo.put("phone", Settings.getSetting("UserName"));
			jo.put("password", Settings.getSetting("Password"));
			String encryptionParams = DesCrypto.encrypt(jo.toString())
					.replaceAll("\\+", "%2b").replaceAll(" ", "");
			url = url + "?params=" + encryptionParams;
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestManager.requestCompanyInfo(url, this);
		progressDialog = new NoNumberProgressDialog(self, screenWidth);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在获取单位信息");
		progressDialog.startAnimation();
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_return:
			finish();
			break;
		case R.id.friend_publish:
			if (!FriendUtils.isNetworkAvailable(context)) {
				LCApplication.showToast("联网失败，请检查网络！");
				return;
			}
			Intent intent = new Intent(this, FriendPublishedUI.class);
			startActivity(intent);
			break;
		case R.id.comment_emoticon:
			toggleEmoticon(true);
			break;
		case R.id.friend_comment_content:
			emoticonView.setVisibility(View.GONE);
			emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (!commentLayout.isShown()) {
				hideKeyboard();
			} else {
				showKeyboard();
			}
			break;
		case R.id.comment_send:
			// A blank comment is rejected before any network check or request is made.
			if (ChatTextUtils.isBlank(commentEdit.getText().toString())) {
				Toast.makeText(FriendMainUI.this, "至少吐槽点什么吧...",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (!FriendUtils.isNetworkAvailable(context)) {
				LCApplication.showToast("数据获取失败，请检查网络！");
			} else {
				String url = Urls.uploadUrl;
				List list = new ArrayList();
				list.add(new BasicNameValuePair("action", "commentText"));
				list.add(new BasicNameValuePair("phone", Settings
						.getSetting("UserName")));
				list.add(new BasicNameValuePair("pass", Settings
						.getSetting("Password")));
				// cid is null for a top-level comment and holds the target comment's id for a
				// reply.
				list.add(new BasicNameValuePair("pid", publishId));
				list.add(new BasicNameValuePair("cid", commentId));
				list.add(new BasicNameValuePair("uid", userId));

				Toast.makeText(FriendMainUI.this, "正在发送!",
						Toast.LENGTH_SHORT).show();

				if (commentEdit.getText().length() > 0) {
					list
							.add(new BasicNameValuePair("text", commentEdit.getText()
									.toString()));
				} else {
					list.add(new BasicNameValuePair("action", "Y"));
				}
				// requestManager is assigned in this class only by loadUnits and loadComments, so
				// one of them must have run before a comment can be sent.
				requestManager.requestWithBodyParams(url, list, this);
			}

			// The box is hidden right after sending, while the edit text is kept until the
			// ApiResponse branch has copied it.
			hideKeyboard();
			commentLayout.setVisibility(View.GONE);

			if (emoticonView.isShown()) {
				toggleEmoticon(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * canShowKeyboard is true only from the emoticon button, which swaps the panel back to the
	 * keyboard. Back and send close the panel without opening the keyboard.
	 */
	private void toggleEmoticon(boolean canShowKeyboard) {
		if (emoticonView.isShown()) {
			emoticonView.setVisibility(View.GONE);
			emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (canShowKeyboard) {
				showKeyboard();
			}
		} else {
			emoticonView.setVisibility(View.VISIBLE);
			emoticonButton.setBackgroundResource(R.drawable.aio_keyboard);
			commentEdit.setVisibility(View.VISIBLE);
			// hideKeyboard fails when no view has focus, and the catch keeps that from stopping
			// the panel from opening.
			try {
				hideKeyboard();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the emoticon panel, then the comment box, and only after that leaves
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (emoticonView.getVisibility() == View.VISIBLE) {
				toggleEmoticon(false);
				return true;
			} else if (commentLayout.getVisibility() == View.VISIBLE) {
				toggleCommentBox();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean visible = true;

	@Override
	protected void onResume() {
		visible = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		visible = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectionReceiver);
		imageLoader.stop();
		// The cached maps and list are handed to FriendUtils while the activity is being
		// destroyed.
		FriendUtils.cacheEntries(cacheMap, cachedList);
		super.onDestroy();
	}

	/**
	 * Returns false and shows a toast when there is no cached feed. It returns true whenever a
	 * cache string exists, even if parsing yields nothing, and it clears items only when a list is
	 * passed in.
	 */
	final boolean switchUnit(ArrayList items, ResultListener listener) {
		boolean success = true;
		String friendData = cache.loadString("friendListData");
		if (friendData != null && !friendData.equals("")) {
			if (items != null) {
				items.clear();
			}
			FriendCircleInfo circleData = FriendJsonParser
					.parseFriendList(friendData);
			if (circleData != null) {
				listener.onResult(circleData);
			}
		} else {
			Toast.makeText(this, "暂无缓存，切换单位失败!", Toast.LENGTH_LONG).show();
			success = false;
		}

		return success;
	}

	/**
	 * selectedIndex indexes feeds, and commentIndex indexes the selected post's comment list; both
	 * are read when a comment reply arrives.
	 */
	int selectedIndex;

	int commentIndex;

	NoNumberProgressDialog progressDialog;

	/**
	 * replyName and replyId are filled from the comment at commentIndex and copied into a new
	 * reply's avatar and unit-name fields.
	 */
	public String replyName = null;

	public String replyId = null;

}
