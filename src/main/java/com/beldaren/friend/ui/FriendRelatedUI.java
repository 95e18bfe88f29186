/*
 * Shows a scrolling list of reply entries and a comment box for posting new ones. loadComments
 * builds a request and sends it through requestManager with this activity as the ResultListener,
 * and every answer comes back to onResult, which tells list pages, posting results and errors
 * apart by their type. The list's reloadFirstPage and loadNextPage callbacks both call
 * loadComments and differ only in the static loadMode, which onResult reads to decide whether to
 * replace or extend items. The click and back-key handlers toggle the comment box, the emoticon
 * panel and the soft keyboard together.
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
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.friend.bean.ApiResponse;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.FriendListResult;
import com.beldaren.friend.bean.FriendPageDetail;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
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

public class FriendRelatedUI extends FriendBaseUI implements View.OnClickListener, ResultListener, OnLoadMoreListener {

	private Intent intent;
	private Button returnButton;
	EditText commentEdit;
	private FriendCircleDetailView listView;
	private EmoticonView emoticonView;
	private Button emoticonButton;
	private Button sendButton;
	private RelativeLayout commentLayout;
	private Handler handler;
	public String unitId;
	public String postId;
	public String commentId;
	public String unitName;
	public String password;
	public String trueName;
	public String extraField;
	public String phoneNumber;
	/**
	 * Static, so the last list response outlives this activity and is shared by every instance of
	 * the screen.
	 */
	static FriendListResult lastResponse;
	
	/**
	 * The entries shown by adapter; onResult clears it on a reload and appends each page it
	 * receives.
	 */
	ArrayList items = new ArrayList();

	FriendCircleAdapter2 adapter;
	List pageItems;
	AlertDialog dialog;
	LayoutInflater inflater;
	FriendSupportAdapter pageHelper;
	CommentAdapter dataHelper;
	/**
	 * Static positions of the entry and the comment that a new comment attaches to; onResult reads
	 * both after a successful post, so groupIndex must be a valid index into items.
	 */
	static int groupIndex;
	static int commentIndex;
	public String replyId=null;
	public String replyName=null;
	
	public String headUrl = "";
	HttpUtils httpUtils;
	
	public String replyRecordId = null;
	
	ImageLoader tools;

	static int loadMode = 0; // 0: reload, 1: loadMore
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_circle_related_index);
		intent = getIntent();
		unitId = intent.getStringExtra("unitId");
		unitName = intent.getStringExtra("unitName");
		trueName = intent.getStringExtra("trueName");
		phoneNumber = intent.getStringExtra("phoneNumber");
		password = Settings.getSetting("Password");
		headUrl = intent.getStringExtra("headUrl");
		tools = new ImageLoader();
		returnButton = (Button) findViewById(R.id.friend_return);
		commentEdit = (EditText) findViewById(R.id.friend_comment_content);
		emoticonButton = (Button) findViewById(R.id.comment_emoticon);
		sendButton = (Button) findViewById(R.id.comment_send);
		returnButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		emoticonButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emoticonView = (EmoticonView) findViewById(R.id.ttalk_emoticonview);
		emoticonView.setEditText(commentEdit);	
		commentLayout = (RelativeLayout) findViewById(R.id.comment_relative);
		listView = (FriendCircleDetailView) findViewById(R.id.ttalk_listview);
		adapter = new FriendCircleAdapter2(this, this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.showRefreshing();
		handler = new Handler();
		inflater = LayoutInflater.from(context);
		// This first request goes out with replyRecordId still null, so no rid is sent.
		loadComments();
	}
	
	private void loadComments() {
		// When offline, only a toast is shown and no request is sent, so onResult is not called
		// for this attempt.
		if (!FriendUtils.isNetworkAvailable(context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
			return;
		}
		String urlString = Urls.replyQueryUrl;
		try {
			JSONObject paramsJson = new JSONObject();
			paramsJson.put("phone", phoneNumber);
			paramsJson.put("uid", unitId);
			paramsJson.put("m", "");
			paramsJson.put("password", password);
			// rid is added only when replyRecordId is set; reloadFirstPage and the back key both
			// clear it.
			if(replyRecordId!=null) {
				paramsJson.put("rid", replyRecordId);
			}
			String params = paramsJson.toString();
			// The JSON is passed through DesCrypto, then each '+' becomes %2b, because a bare plus
			// in a query string decodes as a space, and any spaces are dropped.
			params = DesCrypto.encrypt(params);
			params = params.replaceAll("\\+", "%2b");
			params = params.replaceAll(" ", "");
			urlString += "?params=";
			urlString += params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestManager.requestFriendData(urlString, this);
	}
	
	@Override
	protected void onStart() {
		LCApplication.lockScreen = false;
		super.onStart();
	}

	@Override
	public final void reloadFirstPage() {
		// Mode 0 makes onResult clear items before adding the page it receives.
		loadMode = 0;
		replyRecordId = null;
		final String url = replyRecordId;
		loadComments();
		// FriendRelatedReloadTask runs 2000 ms later, whether or not loadComments actually sent a
		// request.
		handler.postDelayed(new FriendRelatedReloadTask(this), 2000);
	}

	// Stops the list's refresh and load-more indicators.
	static void stopLoading(FriendRelatedUI ui) {
		ui.listView.stopRefresh();
		ui.listView.stopLoadMore();
	}

    @Override
    public final void loadNextPage() {
    	// Mode 1 makes onResult append to items; the request uses the current unitId, which the
    	// last list response set from its cursor.
    	loadMode = 1;
		final String url = replyRecordId; 
		loadComments();
		handler.postDelayed(new FriendRelatedLoadMoreTask(this), 2000);
    }

	@Override
	public final void onResult(Object result) {
		
		if(result instanceof FriendListResult) { // 回复列表
			lastResponse = (FriendListResult)result;
			// A total of "0" is the success code; any other value goes to handleLttCode as
			// code:hint (for example, total "2" and hint "busy" give "2:busy"), and "3" also
			// closes the screen.
			if (lastResponse.getTotal().equals("0")) {
				// The response cursor replaces unitId, so the next loadComments sends it as uid.
				unitId = lastResponse.getCursor();
				pageItems = lastResponse.getItems();
				// A null items list means there is no further page; an empty list is still
				// appended and refreshes the adapter.
				if (pageItems == null) {
					Toast.makeText(this, "已经是最后一页啦", Toast.LENGTH_SHORT).show();
				} else {
					if (loadMode == 0) {
						items.clear();
					}
					items.addAll(pageItems);
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				}
			} else {
				AppDataManager.handleLttCode(lastResponse.getTotal() + ":" + lastResponse.getHint());
				// if quit
				if (lastResponse.getTotal().equals("3")) {
					finish();
				}
			}
		}
		if(result instanceof ApiResponse) {	   // 提交回复	
			final ApiResponse response = (ApiResponse)result;
			Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
			// On code "0" the new comment is added locally to the entry at groupIndex instead of
			// reloading the list.
			if (response.getCode().equals("0")) {
				List comments = ((FriendPageDetail)items.get(groupIndex)).getComments();
				final String commentUnit = response.getExtra();
				final String commentName = response.getData();
				String commentPhone;
				// commentPhone comes from the nickname of the last existing comment, and replyId
				// and replyName from the comment at commentIndex; with no comments, a new list is
				// made and "1" is used.
				if (comments != null && !comments.isEmpty()) {
					// Assumes that commentIndex is in range.
					FriendInfo commentInfo = (FriendInfo) comments.get(comments.size() - 1);
					commentPhone = commentInfo.getNickname();
					FriendInfo info = (FriendInfo) comments.get(commentIndex);
					replyId = info.getDepartment();
					replyName = info.getTrueName();
				} else {
					comments = new ArrayList();
					commentPhone = "1";
				}
				final FriendInfo info = new FriendInfo();
				info.setUnitId(commentEdit.getText().toString());
				// The reply fields are filled only when commentId is non-empty and both replyId
				// and replyName are known; a plain comment leaves them unset.
				if (commentId == null || "".equals(commentId)) {
				} else {
					if (replyId != null && replyName != null) {
						info.setAvatarUrl(replyId);
						info.setUnitName(replyName);
						info.setPosition(commentPhone);
					}
					commentId = null;
				}
				// The remaining fields come from the response's extra and data, the user's
				// phoneNumber and postId.
				info.setNickname(commentUnit);
				info.setDepartment(commentName);
				info.setTrueName(phoneNumber);
				info.setPhoneNumber(postId);
				comments.add(info);
				((FriendPageDetail)items.get(groupIndex)).setComments(comments);
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				// The text is cleared only after it was copied into the new entry above.
				commentEdit.setText("");
				commentLayout.setVisibility(View.GONE);
			} else {
				AppDataManager.handleLttCode(response.getCode() + ":" + response.getMessage());
				if (response.getCode().equals("3")) {
					finish();
				}
			}
			// commentId is cleared after every post answer, success or not, so the next send is a
			// plain comment unless something sets it again.
			commentId = null;
		}
		if(result instanceof ErrorInfo) {    // 出错
			final ErrorInfo errorInformation= (ErrorInfo)result;
			Toast.makeText(this, "网络连接超时!", Toast.LENGTH_LONG).show();	
			// Every ErrorInfo shows the timeout toast; only the message "DATA" also closes the
			// screen.
			if(errorInformation.getMessage().equals("DATA")){
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key: it first closes the emoticon panel, then the comment box,
		// and only after that falls through to the default handling.
		if ((keyCode == 4) && (emoticonView.getVisibility() == View.VISIBLE)) {
            toggleEmoticon(false);
            return true;
        }
        if ((keyCode == 4) && (commentLayout.getVisibility() == View.VISIBLE)) {
            toggleCommentBox();
            return true;
        }
        // Any other key, or back with both the panel and the box closed, clears replyRecordId
        // before the default handling.
        replyRecordId = null;
        return super.onKeyDown(keyCode, event);
	}
	
	public final void toggleCommentBox() {
        if (commentLayout.isShown()) {
        	commentLayout.setVisibility(View.GONE);
        } else {
        	commentLayout.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * With flag true, the keyboard reopens when the panel closes; opening the panel always hides
	 * the keyboard and swaps the button image.
	 */
	private void toggleEmoticon(boolean flag) {
        if (emoticonView.isShown()) {
            emoticonView.setVisibility(View.GONE);
            emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
            if (flag) {
                showKeyboard();
            }
        } else {
            emoticonView.setVisibility(View.VISIBLE);
            emoticonButton.setBackgroundResource(R.drawable.aio_keyboard);
            commentEdit.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
	}

    private void showKeyboard() {
        if (emoticonView.isShown()) {
            emoticonView.setVisibility(View.GONE);
        }
        commentEdit.requestFocus();
        InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.showSoftInput(commentEdit, 0);
    }
    
    private void hideKeyboard() {
        try {
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus; the resulting exception is
            // caught and printed. Flag 2 is HIDE_NOT_ALWAYS.
            inputmanager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public void onClick(View view) {
    	switch (view.getId()) {
			case R.id.friend_return:
				finish();
				break;
			case R.id.comment_emoticon:
				toggleEmoticon(true);
	            break;
	        case R.id.friend_comment_content:
	        	emoticonView.setVisibility(View.GONE);
                emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
	        	// A tap in the edit field hides the emoticon panel, and shows the keyboard only
	        	// while the comment box is visible.
	        	if (!commentLayout.isShown()) {
	        		hideKeyboard();
	        	} else {
	        		showKeyboard();
	        	}
	        	break;
	        case R.id.comment_send:
	        	// Blank text is rejected with a long toast and nothing is sent.
	        	if (ChatTextUtils.isBlank(commentEdit.getText().toString())) {
					Toast.makeText(this, "至少吐槽点什么吧...",1).show();
					break;
				}
				if (!FriendUtils.isNetworkAvailable(context)) {
					LCApplication.showToast("数据获取失败，请检查网络！");
				} else {
					String urlString = Urls.uploadUrl;
					List nameValuePairs = new ArrayList();
					nameValuePairs.add(new BasicNameValuePair("action", "commentText"));
					// The credentials are read from Settings here, not from the phoneNumber and
					// password fields.
					nameValuePairs.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
					nameValuePairs.add(new BasicNameValuePair("pass", Settings.getSetting("Password")));
					nameValuePairs.add(new BasicNameValuePair("pid", postId));
					nameValuePairs.add(new BasicNameValuePair("cid", commentId));
					nameValuePairs.add(new BasicNameValuePair("uid", unitId));
					Toast.makeText(this, "正在发送!", Toast.LENGTH_SHORT).show();
					if (commentEdit.getText().length() <= 0) {
						nameValuePairs.add(new BasicNameValuePair("action", "Y"));
					} else {
						nameValuePairs.add(new BasicNameValuePair("text", commentEdit.getText().toString()));
					}
					requestManager.requestWithBodyParams(urlString, nameValuePairs, this);
				}
				// The keyboard, the comment box and the emoticon panel are closed whether or not a
				// request was sent.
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
}
