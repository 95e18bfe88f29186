/*
 * Shows one person's published posts with their comments in a pull-to-refresh list, and lets the
 * user add a comment to a post. onCreate reads the person and unit from the launching intent and
 * requests the first page. loadComments builds an encrypted query and hands it to requestManager,
 * whose answers come back through onResult. There, a FriendCircleInfo replaces or extends
 * feedItems depending on refreshMode and advances pageCursor, while an ApiResponse for a sent
 * comment appends a FriendInfo to the admins list of the post at selectedPosition. The comment
 * bar, emoticon panel and soft keyboard are shown and hidden together by the toggle helpers,
 * onClick and the back key.
 */
package com.beldaren.friend.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.friend.bean.ApiResponse;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendCircleInfo;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
import com.beldaren.friend.circle.ImagePreviewAdapter;
import com.beldaren.friend.util.EmoticonView;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.ResultListener;
import com.beldaren.friend.util.Urls;
import com.beldaren.friend.view.OnListActionListener;
import com.beldaren.friend.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FriendPersonUI extends FriendBaseUI implements View.OnClickListener,
			ResultListener, OnListActionListener {

	/**
	 * Holds every page received so far. onResult clears it only on a refresh (refreshMode 0), and
	 * the name of its last element becomes the next pageCursor.
	 */
	ArrayList<FriendCircleExtra> feedItems = new ArrayList<FriendCircleExtra>();
	/**
	 * After a successful send, replyId and replyPhone are read from the admins entry at
	 * replyIndex. They are copied onto the new comment only when replyCommentId was set.
	 */
	String replyId = null;
	private String replyPhone = null;
	HttpUtils httpUtils;
	AlertDialog confirmDialog;
	AlertDialog alertDialog;
	XListView listView;
	FriendPersonAdapter adapter;
	private Intent intent;
	private Handler handler;
	String unitId;
	/**
	 * Sent as publishId in the query. When it is null, the first page is requested; after each
	 * page it holds getName() of the last loaded item.
	 */
	private String pageCursor;
	List items;
	ImageLoader helper;
	/**
	 * Static, so it is shared by all instances. The ApiResponse failure branch reads its date and
	 * type.
	 */
	static FriendCircleInfo lastResponse;
	private Button sendButton;
	/**
	 * 0 means the next page replaces feedItems, and 1 means it is appended to them.
	 */
	private static int refreshMode = 0;
	EditText commentInput;
	private Button emoticonButton;
	private EmoticonView emoticonView;
	private RelativeLayout commentLayout;
	LayoutInflater inflater;
	private Button returnButton;
	String unitName;
	String phoneNumber;
	String publishId;
	String trueName;
	String replyCommentId;
	String reservedId;
	static int selectedPosition;
	String reservedText;

	CommentAdapter reservedHelper;
	FriendSupportAdapter reservedManager;
	String headUrl="";
	ImagePreviewAdapter reservedAdapter;
	String reservedValue;
	static int replyIndex;
	String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_circle_person_index);

		intent = getIntent();
		unitId = intent.getStringExtra("unitId");
		unitName = intent.getStringExtra("unitName");
		trueName = intent.getStringExtra("trueName");
		phoneNumber = intent.getStringExtra("phoneNumber");
		headUrl = intent.getStringExtra("headUrl");
		userName = Settings.getSetting("UserName");
		helper = new ImageLoader();
		httpUtils = new HttpUtils();
		// A cache expiry of 0 keeps responses from being served out of the HTTP cache.
		httpUtils.configCurrentHttpCacheExpiry(0);
		
		returnButton = (Button) findViewById(R.id.friend_return);
		sendButton = (Button) findViewById(R.id.comment_send);
		commentInput = (EditText) findViewById(R.id.friend_comment_content);
		emoticonButton = (Button) findViewById(R.id.comment_emoticon);
		emoticonButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		emoticonView = (EmoticonView) findViewById(R.id.ttalk_emoticonview);
		// Emoticons picked in the panel are written into the comment input.
		emoticonView.setEditText(commentInput);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_relative);

		handler = new Handler();
		inflater = LayoutInflater.from(context);
		listView = (XListView) findViewById(R.id.ttalk_listview);

		adapter = new FriendPersonAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setListActionListener(this);
		listView.enablePullLoad();
		listView.setOnItemClickListener(new PersonItemClickListener(this));
		pageCursor = null;
		loadComments(this.pageCursor);
	}

	/**
	 * When offline it only shows a toast, so no callback arrives and the list keeps its contents.
	 * If building or encrypting the query throws, the exception is printed and the request still
	 * goes to the bare download URL.
	 */
	private void loadComments(String pageCursor) {

		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
			return;
		}
		String url = Urls.downloadUrl;
		try {
			JSONObject jo = new JSONObject();
			jo.put("action", "GetPersonPublishComment");
			jo.put("phone", phoneNumber);
			jo.put("uid", unitId);
			jo.put("id", "");
			jo.put("pageIndex", "8");
			// JSONObject.put with a null value removes the key, so a first-page request carries no
			// publishId at all.
			jo.put("publishId", pageCursor);
			String encode = DesCrypto.encrypt(jo.toString());
			// Any '+' in the encrypted text is percent-encoded so it is not read back as a space
			// in the query string.
			encode = encode.replaceAll("\\+", "%2b");
			encode = encode.replaceAll(" ", "");
			url += "?params=" + encode;
		} catch (Exception e) {
			e.printStackTrace();

		}
		requestManager.requestFriendList(url, this);
	}

	@Override
	protected void onStart() {
		// Clears the app-wide lockScreen flag each time this screen becomes visible.
		LCApplication.lockScreen = false;
		super.onStart();

	}

	@Override
	public final void onRefresh() {
		// A null cursor together with mode 0 makes the response replace the list.
		refreshMode = 0;
		this.pageCursor = null;
		loadComments(pageCursor);
		handler.postDelayed(new PersonRefreshTask(this), 2000);
	}
	
	@Override
	public final void onLoadMore() {
		// The cursor is kept, so the request asks for the page after the last loaded item, and
		// mode 1 makes onResult append it.
		refreshMode = 1;
		loadComments(pageCursor);
		handler.postDelayed(new PersonRefreshTaskAlt(this), 2000);
	}

	@Override
	public final void onResult(Object object) {

		// Date "0" marks success. Null replies mean there are no more pages: a toast is shown and
		// the list is left unchanged. With 5 items loaded and 3 arriving on load more, feedItems
		// grows to 8 and pageCursor becomes the 8th item's name.
		if (object instanceof FriendCircleInfo) {
			lastResponse = ((FriendCircleInfo) object);
			if (lastResponse.getDate().equals("0")) {
				unitId = ((FriendCircleInfo) object).getContent();
			items = ((FriendCircleInfo) object).getReplies();
				if (items == null) {
					Toast.makeText(FriendPersonUI.this, "已经是最后一页啦", Toast.LENGTH_SHORT).show();
				} else {
					if (refreshMode == 0) {
						feedItems.clear();
					}
					if (!items.isEmpty()) {
						// headUrl is overwritten with the phone of the first item of this page.
						headUrl = ((FriendCircleExtra)items.get(0)).getPhone();
					}
					feedItems.addAll(items);
					if (!feedItems.isEmpty()) {
						pageCursor = feedItems.get(feedItems.size() - 1).getName();
					}
					adapter.setItems(feedItems);
					adapter.notifyDataSetChanged();
				}
			} else {
				// Any other date is passed to handleLttCode as "date:type", and date "3" also
				// closes the screen.
				AppDataManager.handleLttCode(lastResponse.getDate() + ":" + lastResponse.getType());
				if (lastResponse.getDate().equals("3")) {
					finish();
				}
			}
		}
		// The server message is shown whatever the result code.
		if (object instanceof ApiResponse) {
			ApiResponse result = (ApiResponse) object;
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
			if (result.getCode().equals("0")) {
				// The new comment is attached to the post at selectedPosition. An index outside
				// feedItems throws IndexOutOfBoundsException.
				FriendCircleExtra extras = feedItems.get(selectedPosition);
				List list = extras.getAdmins();
				FriendInfo newItem;
				String nick = result.getExtra();
				String department = result.getData();
				String position;
				// position is copied from the nickname of the last existing comment. A post with
				// no comments gets a new list and position "1".
				if (list != null && !list.isEmpty()) {
					FriendInfo topother = (FriendInfo) list.get(list.size() - 1);
					position = topother.getNickname();
					replyId = ((FriendInfo) list.get(replyIndex)).getDepartment();
					replyPhone = ((FriendInfo) list.get(replyIndex)).getTrueName();
				} else {
					list = new ArrayList();
					position = "1";
				}
				newItem = new FriendInfo();
				// The text is read before the input is cleared below.
				newItem.setUnitId(commentInput.getText().toString());
				// Reply fields are filled only when replying to a comment and both reply values
				// exist. Clearing replyCommentId makes the next send a plain comment.
				if (replyCommentId != null && !"".equals(replyCommentId)) {
					if (replyId != null && replyPhone != null) {
						newItem.setAvatarUrl(replyId);
						newItem.setUnitName(replyPhone);
						newItem.setPosition(position);
					}
					replyCommentId = null;
				}
				newItem.setNickname(nick);
				newItem.setDepartment(department);
				newItem.setTrueName(userName);
				newItem.setPhoneNumber(publishId);
				list.add(newItem);
				extras.setAdmins(list);
				adapter.setItems(feedItems);
				adapter.notifyDataSetChanged();
				// The input is cleared and the bar hidden only on success.
				commentInput.setText("");
				commentLayout.setVisibility(View.GONE);
			} else {
				AppDataManager.handleLttCode(lastResponse.getDate() + ":" + lastResponse.getType());
				if (lastResponse.getDate().equals("3")) {
					finish();
				}
			}
			// Cleared on both success and failure.
			replyCommentId = null;
		}
		// Every ErrorInfo shows a timeout toast, and the message "DATA" also closes the screen.
		if (object instanceof ErrorInfo) {
			ErrorInfo message = (ErrorInfo) object;
			Toast.makeText(FriendPersonUI.this, "网络连接超时!", Toast.LENGTH_LONG)
					.show();
			if (message.getMessage().equals("DATA")) {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A visibility of 0 is View.VISIBLE. Back first closes the emoticon panel, then the
			// comment bar, and otherwise falls through to the default behaviour.
			if (emoticonView.getVisibility() == 0) {
				this.toggleEmoticon(false);
				return true;
			}
			if (commentLayout.getVisibility() == 0) {
				this.toggleCommentLayout();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	public final void toggleCommentLayout() {

		// isShown is also false while an ancestor view is hidden.
		if (this.commentLayout.isShown()) {
			this.commentLayout.setVisibility(View.GONE);
		} else {
			this.commentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * isKeyboardShow matters only when the panel is closed. Opening the panel always hides the
	 * keyboard and switches the button to the keyboard icon.
	 */
	private void toggleEmoticon(boolean isKeyboardShow) {
		if (this.emoticonView.isShown()) {
			this.emoticonView.setVisibility(View.GONE);
			this.emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (isKeyboardShow) {
				this.showKeyboard();
			}
		} else {
			this.emoticonView.setVisibility(View.VISIBLE);
			this.emoticonButton.setBackgroundResource(R.drawable.aio_keyboard);
			this.commentInput.setVisibility(View.VISIBLE);
			this.hideKeyboard();
		}
	}

	private void showKeyboard() {
		if (this.emoticonView.isShown()) {
			this.emoticonView.setVisibility(View.GONE);
		}
		// The input takes focus before showSoftInput so the keyboard attaches to it.
		this.commentInput.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.commentInput, 0);
	}

	private void hideKeyboard() {

		try {
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can return null. The resulting exception is caught and printed, and
			// the keyboard stays as it is.
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_return:
			finish();
			break;
		case R.id.comment_emoticon:
			this.toggleEmoticon(true);
			break;
		case R.id.friend_comment_content:
			// Tapping the input always closes the emoticon panel, and the keyboard opens only
			// while the comment bar is shown.
			this.emoticonView.setVisibility(View.GONE);
			this.emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (commentLayout.isShown()) {
				this.showKeyboard();
			} else {
				this.hideKeyboard();
			}
			break;
		case R.id.comment_send:

			// Blank text is rejected and the bar stays open.
			if (ChatTextUtils.isBlank(commentInput.getText().toString())) {
				Toast.makeText(FriendPersonUI.this, "至少吐槽点什么吧...", Toast.LENGTH_LONG).show();
			} else {
				if (!FriendUtils.isNetworkAvailable(context)) {
					LCApplication.showToast("数据获取失败，请检查网络！");
				} else {
					// The credentials come from Settings, and cid is replyCommentId, which is null
					// for a plain comment. The answer arrives in onResult as an ApiResponse.
					String url = Urls.uploadUrl;
					List params = new ArrayList();
					params.add(new BasicNameValuePair("action", "commentText"));
					params.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
					params.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
					params.add(new BasicNameValuePair("pid", publishId));
					params.add(new BasicNameValuePair("cid", replyCommentId));
					params.add(new BasicNameValuePair("uid", unitId));
					Toast.makeText(FriendPersonUI.this, "正在发送!", Toast.LENGTH_SHORT).show();
					if (commentInput.getText().length() <= 0) {
						params.add(new BasicNameValuePair("action", "Y"));
					} else {
						params.add(new BasicNameValuePair("text", commentInput.getText().toString()));
					}
					requestManager.requestWithBodyParams(url, params, FriendPersonUI.this);
				}
				// These run whether or not the network was available.
				this.hideKeyboard();
				this.commentLayout.setVisibility(View.GONE);
				if (this.emoticonView.isShown()) {
					this.toggleEmoticon(false);
				}
			}
			break;
		}
	}
}
