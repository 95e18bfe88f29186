/*
 * Shows one friend-circle post with its comments in a pull-to-refresh list and lets the user post
 * a comment. Loading goes through loadDetail, which sends an encrypted query to the download URL.
 * The HTTP client calls back onResult, which fills items and the list adapter for detail pages, or
 * appends a new comment entry for a comment-post reply. The comment panel, the emoticon view and
 * the soft keyboard are toggled by clicks and key code 4, and sending a comment builds form
 * parameters for the upload URL. publishId starts as the intent's value and is then moved to the
 * last loaded item's name.
 */
package com.beldaren.friend.ui;

import android.app.AlertDialog;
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
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.ApiResponse;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendCircleInfo;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.util.EmoticonView;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.ResultListener;
import com.beldaren.friend.util.Urls;
import com.beldaren.friend.view.FriendCircleDetailView;
import com.beldaren.friend.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FriendDetailUI extends FriendBaseUI implements View.OnClickListener, ResultListener, OnLoadMoreListener {

	String postId;
	String userName;
	String unitId;
	String unitName;
	String phoneNumber;
	String contactName;
	String replyToId;
	String replyId;
	String replyName;
	String headUrl;
	String eventId;
	String authorName;
	private String publishId;
	private Button returnButton;
	HttpUtils httpUtils;
	private Intent intent;
	ImageLoader paramsBuilder;
	/**
	 * 0 means the next detail result replaces items and 1 means it is appended; onRefresh and
	 * onLoadMore set it before each request.
	 */
	private int loadMode;
	EditText commentInput;
	private Button sendButton;
	private RelativeLayout commentPanel;
	private Button emoticonButton;
	int commentIndex;
	private EmoticonView emoticonView;
	ArrayList items;
	private Handler handler;
	FriendCircleDetailView detailView;
	DetailListAdapter detailAdapter;
	com.beldaren.friend.circle.ImagePreviewAdapter publishAdapter;
	com.beldaren.friend.circle.CommentAdapter detailAdapterRef;
	com.beldaren.friend.circle.FriendSupportAdapter replyAdapter;
	AlertDialog dialog;
	/**
	 * Static, so these are shared by every instance; currentPosition picks the entry in items that
	 * a successful comment reply is added to.
	 */
	static FriendCircleInfo currentResponse;
	static int currentPosition;
	/**
	 * Last page of replies from a detail result; null means there was no further page.
	 */
	List pageItems;
	String replyName2;
	private String replyId2; 
	LayoutInflater inflater;


	public FriendDetailUI() {
		items = new ArrayList();
		replyName2 = null;
		replyId2 = null;
		headUrl = "";
		loadMode = 0;
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_circle_detail);
		intent = getIntent();
		unitId = intent.getStringExtra("unitId");
		unitName = intent.getStringExtra("unitName");
		phoneNumber = intent.getStringExtra("phoneNumber");
		userName = Settings.getSetting("UserName");
		headUrl = intent.getStringExtra("headUrl");

		publishId = intent.getStringExtra("publishId");
		
	
		paramsBuilder = new ImageLoader();
		httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);

		returnButton = (Button) findViewById(R.id.friend_return);
		commentInput = (EditText) findViewById(R.id.friend_comment_content);
		emoticonButton = (Button) findViewById(R.id.comment_emoticon);
		sendButton = (Button) findViewById(R.id.comment_send);
		sendButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		emoticonView = (EmoticonView) findViewById(R.id.ttalk_emoticonview);
		emoticonView.setEditText(commentInput);
		commentPanel = (RelativeLayout) findViewById(R.id.comment_relative);

		
		
		handler = new Handler();
		inflater = LayoutInflater.from(context);
		detailView = (FriendCircleDetailView) findViewById(R.id.ttalk_listview);
		detailAdapter = new DetailListAdapter(this, this);
		detailView.setAdapter(detailAdapter);
		detailView.setOnLoadMoreListener(this);
		detailView.startRefresh();
		loadDetail(publishId);

		// The null placeholder is removed when a detail result arrives in loadMode 0, since items
		// is cleared before the page is added.
		items.add(null);
		
	}
	
	/**
	 * Skips the request and only shows a toast when no network is available. The parameters are a
	 * JSON object encrypted with DesCrypto and sent as the params query value; if building them
	 * throws, the request still goes to the bare download URL.
	 */
	private void loadDetail(String title) {
		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
		} else {
			String url = Urls.downloadUrl;
			try {
				JSONObject p = new JSONObject();
				p.put("action", "FriendCircleDetail");
				p.put("phone", phoneNumber);
				p.put("uid", unitId);
				p.put("id", "");
				p.put("publishId", title);
				String params = DesCrypto.encrypt(p.toString());
				// Escapes plus signs and removes spaces so the ciphertext survives as a query
				// value, e.g. "ab+c d" becomes "ab%2bcd".
				params = params.replaceAll("\\+", "%2b");
				params = params.replaceAll(" ", "");
				url = (new StringBuilder(String.valueOf(url))).append("?params=").append(params).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestManager.requestFriendDetail(url, this);
		}
	
	}
	
	protected void onStart() {
		LCApplication.lockScreen = false;
		super.onStart();
	}

	@Override
	public final void onRefresh() {
		// Refresh replaces the list; the task posted two seconds later runs whether or not the
		// response has arrived.
		loadMode = 0;
		loadDetail(publishId);
		handler.postDelayed(new FriendDetailRefreshTask(this), 2000L);
	}

	// Ends the list's refresh and load-more states.
	static void stopRefreshing(FriendDetailUI ui) {
		ui.detailView.stopRefresh();
		ui.detailView.stopLoadMore();
	}

	@Override
	public final void onLoadMore() {
		// items is emptied here before the request, so even though loadMode 1 appends, the list
		// ends up holding only the newly loaded page.
		loadMode = 1;
		items.clear();
		loadDetail(publishId);
		handler.postDelayed(new LoadMoreRunnable(this), 2000L);
	}
	
	@Override
	public final void onResult(Object result) 
	{
	
		// The three instanceof checks are independent, so each result type is handled by its own
		// block.
		if (result instanceof FriendCircleInfo) {		
			currentResponse = (FriendCircleInfo) result;
			// A date value of "0" marks success; the post's content then replaces unitId, which
			// later goes into comment requests.
			if (currentResponse.getDate().equals("0")) {
				unitId = currentResponse.getContent();
				pageItems = currentResponse.getReplies();
				if (pageItems == null)
					Toast.makeText(this, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u5566", Toast.LENGTH_SHORT).show();
				else {
					if (loadMode == 0)
						items.clear();
					items.addAll(pageItems);
					int len = items.size();
					if (len > 0) {
						FriendCircleExtra lastItem = (FriendCircleExtra) items.get(len - 1);
						// The last item's name becomes publishId, which the next refresh or
						// load-more sends in its request.
						publishId = lastItem.getName();
					}
					detailAdapter.setData(items);
					detailAdapter.notifyDataSetChanged();
				}
			} else {
				// Failures are reported as "code:type", e.g. "2:busy", and code "3" also closes
				// the screen.
				AppDataManager.handleLttCode((new StringBuilder(String.valueOf(currentResponse.getDate()))).append(":").append(currentResponse.getType()).toString());
				if (currentResponse.getDate().equals("3"))
					finish();
			}
		} 
	
		if (result instanceof ApiResponse) {
			
			ApiResponse cResponse = (ApiResponse) result;
			Toast.makeText(context, cResponse.getMessage(), Toast.LENGTH_SHORT).show();
			// On success a FriendInfo for the new comment is built from the typed text, the
			// response's extra and data values and the user name. It is appended to the admins
			// list of the entry at currentPosition, and that list is created when it is null or
			// empty.
			if (cResponse.getCode().equals("0")) {
				String level;
				List admins = ((FriendCircleExtra) items.get(currentPosition)).getAdmins();
				String nickname = cResponse.getExtra();
				String department = cResponse.getData();
				// With existing comments, level comes from the last comment's nickname and the
				// reply target's fields come from the entry at commentIndex, which must lie within
				// the list; with no comments, level is "1".
				if (admins != null && !admins.isEmpty()) {
					level = ((FriendInfo) admins.get(admins.size() - 1)).getNickname();
					this.replyName2 = ((FriendInfo) admins.get(this.commentIndex)).getDepartment();
					this.replyId2 = ((FriendInfo) admins.get(this.commentIndex)).getTrueName();
				} else {
					admins = new ArrayList();
					level = "1";
				}
				FriendInfo ca = new FriendInfo();
				ca.setUnitId(commentInput.getText().toString());
				// Reply fields are filled only when replying to a comment and both reply values
				// were found.
				if (replyToId != null && !"".equals(replyToId)) {
					if (replyName2 != null && replyId2 != null)
					{
						ca.setAvatarUrl(replyName2);
						ca.setUnitName(replyId2);
						ca.setPosition(level);
					}
					replyToId = null;
				}
				ca.setNickname(nickname);
				ca.setDepartment(department);
				ca.setTrueName(userName);
				ca.setPhoneNumber(postId);
				admins.add(ca);
				((FriendCircleExtra) items.get(currentPosition)).setAdmins(admins);
				detailAdapter.setData(items);
				detailAdapter.notifyDataSetChanged();
				commentInput.setText("");
				commentPanel.setVisibility(View.GONE);
			} else {
				AppDataManager.handleLttCode((new StringBuilder(String.valueOf(cResponse.getCode()))).append(":").append(cResponse.getMessage()).toString());
				if (cResponse.getCode().equals("3"))
					finish();
			}
			// Cleared after every comment response, success or not, so the next send is a plain
			// comment unless a reply target is set again.
			replyToId = null;
		}
	
		if (result instanceof ErrorInfo) {
			ErrorInfo error = (ErrorInfo) result;
			Toast.makeText(this, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6!", Toast.LENGTH_LONG).show();
			// Every error shows a timeout toast; only the message "DATA" also closes the screen.
			if (error.getMessage().equals("DATA"))
				finish();
		}

	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Key code 4 first closes the emoticon view, then the comment panel, and only when neither
		// is visible reaches the default handling; in the first two cases it returns true and
		// consumes the key.
		if (keyCode == 4 && emoticonView.getVisibility() == View.VISIBLE)
			toggleEmoticon(false);
		else 
		if (keyCode == 4 && commentPanel.getVisibility() == View.VISIBLE)
			toggleCommentPanel();
		else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	public final void toggleCommentPanel() {
		if (commentPanel.isShown())
			commentPanel.setVisibility(View.GONE);
		else
			commentPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * isShow matters only when hiding the emoticon view, where true brings up the keyboard;
	 * showing the emoticon view always hides the keyboard and keeps the input visible.
	 */
	private void toggleEmoticon(boolean isShow) {
		if (emoticonView.isShown()) //if show expression,then hide						
		{
			emoticonView.setVisibility(View.GONE);
			emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (isShow)
				showKeyboard();
		} else //if not show 
		{
			emoticonView.setVisibility(View.VISIBLE);
			emoticonButton.setBackgroundResource(R.drawable.aio_keyboard);
			commentInput.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
	}
	
	private void showKeyboard() {
		if (emoticonView.isShown())
			emoticonView.setVisibility(View.GONE);
		commentInput.requestFocus();//open soft key board
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		imm.showSoftInput(commentInput, 0);
	}

	private void hideKeyboard() {
		// Any exception is caught and printed, including the one thrown when no view has focus.
		try {
			((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.friend_return:
			finish();
			break;
			case R.id.comment_emoticon:
				toggleEmoticon(true);
				break;

			case R.id.friend_comment_content:
				emoticonView.setVisibility(View.GONE);
				emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
				showKeyboard();
				break;
			case R.id.comment_send:
				if (ChatTextUtils.isBlank(commentInput.getText().toString())) 
				{
					Toast.makeText(this, "\u81f3\u5c11\u5410\u69fd\u70b9\u4ec0\u4e48\u5427...", Toast.LENGTH_LONG).show();
				} else {
					if (!FriendUtils.isNetworkAvailable(context)) {
						LCApplication.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
					} else {
						String url = Urls.uploadUrl;
						// The form parameters carry the stored user name and password, the post
						// id, the reply target id and unitId, and the typed text is added last.
						List requestValues = new ArrayList();
						requestValues.add(new BasicNameValuePair("action", "commentText"));
						requestValues.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
						requestValues.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
						requestValues.add(new BasicNameValuePair("pid", postId));
						requestValues.add(new BasicNameValuePair("cid", replyToId));
						requestValues.add(new BasicNameValuePair("uid", unitId));
						Toast.makeText(this, "\u6b63\u5728\u53d1\u9001!", Toast.LENGTH_SHORT).show();
						if (commentInput.getText().length() <= 0) 
						{
							requestValues.add(new BasicNameValuePair("action", "Y"));
						} else {
							requestValues.add(new BasicNameValuePair("text", commentInput.getText().toString()));
						}
						requestManager.requestWithBodyParams(url, requestValues, this);
					}
					// The keyboard and the comment panel are closed whether or not a request was
					// sent.
					hideKeyboard();
					commentPanel.setVisibility(View.GONE);
					if (emoticonView.isShown()) {
						toggleEmoticon(false);
					}
				}
				break;
			default:
				break;
		}
		
	}
}
