/*
 * Drives a group chat screen on top of LCChatBase. onCreate takes the group from the group extra
 * or from messageItem, registers a receiver for group actions and starts background loads for
 * messages and members. sendMessage, sendMessageWithContent and refreshView all build a
 * GroupMessage with a small JSON body, save it, append it to the adapter, scroll down and hand it
 * to MessageDispatcher. The static currentGroupId tells DAO calls and new messages which group is
 * active; each instance puts its own groupId back into it in onResume.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Service.PhoneListenerRegistrar;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.MessageDispatcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class LCGroupChatUI extends LCChatBase implements TextWatcher, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static, so shared by every instance. groupId keeps this instance's value so onResume can
	 * restore it after another chat screen changed it.
	 */
	public static long currentGroupId=0;
	private long groupId=0;
	GroupMemberAdapter messageAdapter2;
	private MessageRecord groupInfo;
	/**
	 * Reset to false in onCreate and read only by showDetails.
	 */
	boolean groupReloadNeeded=false;
	private BroadcastReceiver groupReceiver = new GroupChatReceiver(this);
	Handler chatHandler = new GroupChatHandler(this);
	View groupStateView;

	// The group info is fetched again the next time the details are shown
	static void markGroupReload(LCGroupChatUI ui) {
		ui.groupReloadNeeded = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onlineList.setOnItemClickListener(new GroupMemberClickListener(this));
		groupStateView = findViewById(R.id.chat_bottom_container);
		groupReloadNeeded=false;
		// The group from the group extra is replaced below by messageItem's group whenever
		// messageItem is non-null, even if that group is null.
		groupInfo=(MessageRecord)extras.getSerializable("group");
		if(groupInfo!=null)
		{
			nicknameText.setText(groupInfo.getBody()+"    [群聊]");
			currentGroupId=groupInfo.getId();
		}
		// Only a messageItem of type 4 shows the details button and sets the group id. Other items
		// show the plain name and keep the current currentGroupId.
		if(messageItem!=null&&messageItem.getType()==4)
		{
			topDetailsButton.setVisibility(View.VISIBLE);
			nicknameText.setText(messageItem.getName()+"    [群聊]");
			currentGroupId=messageItem.getGroupId();
		}
		else if(messageItem!=null)
		{
			topDetailsButton.setVisibility(View.GONE);
			nicknameText.setText(messageItem.getName());
			
		}
		if(messageItem!=null)
		{
			groupInfo=messageItem.getGroup();
		}
		groupId=currentGroupId;
		// A group with a non-zero count hides the details button again, overriding the type-4 case
		// above.
		if(groupInfo!=null&&groupInfo.getCount()!=0)
			topDetailsButton.setVisibility(View.GONE);
		IntentFilter Iffilter = new IntentFilter();
		Iffilter.addAction("com.beldaren.cmcccontacts.action.update_group_message_list");
		Iffilter.addAction("com.beldaren.legendcontact.action.quit_group_success");
		Iffilter.addAction("com.beldaren.legendcontact.action.group_state_back");
		Iffilter.addAction("com.beldaren.cmcccontacts.action.del_group_message");
		Iffilter.addAction("com.beldaren.legendcontact.action.modify_group_base_info_success");

		registerReceiver(groupReceiver, Iffilter);

		messageAdapter2 = new GroupMemberAdapter(LCGroupChatUI.this,current);
		onlineList.setAdapter(messageAdapter2);
		
		loadingView.setVisibility(View.VISIBLE);		
		loadingAnimation.start();
		
		// Messages and members load on separate threads, so either may finish first.
		Thread messageRunnable = new Thread(new GroupChatLoadRunnable(this, (byte) 0));
		messageRunnable.start();
		GroupMemberLoadTask loadThread = new GroupMemberLoadTask(this, (byte) 0);
		new Thread(loadThread).start();

	}

	
	@Override
	protected final LinkedList getMessageList() {
		LinkedList msgList=com.beldaren.cmcccontacts.App.DbManager.getDatabase().getGroupDao()
				.getGroupMessagePage(currentGroupId,sourceType);
		if(msgList!=null)
		{
			// lastPosition records how many messages the page returned. A result shorter than 15
			// counts as the last page: 12 rows hide load-more, while 15 rows leave it on. A null
			// result changes neither.
			lastPosition=msgList.size();	
			if(msgList.size()<15){
				pullDownView.setLoadMoreEnabled(false);
				pullDownView.hideLoadMore();
			}
		}
		return msgList;
	}
	
	protected final void showMessages(ArrayList messageList) {
		// The list goes to messageAdapter2, the adapter set on onlineList, not to messageAdapter.
		messageAdapter2.setItems(messageList);
	}

	@Override
	protected final void sendMessage(byte flag) {
		StringBuilder sb=new StringBuilder();
		GroupMessage eMessageRecord = new GroupMessage();
		eMessageRecord.setMsgId(ChatTextUtils.generateUuid());
		// Readed, SmsType and State get the same fixed values in all three senders; change them
		// together.
		eMessageRecord.setReaded((byte) 4);
		eMessageRecord.setSmsType(3);
		eMessageRecord.setSenderId(Settings.getSetting("UserName"));
		eMessageRecord.setSenderName(Settings.getSetting("UserTrueName"));
		eMessageRecord.setMediaType(flag);
		eMessageRecord.setTime(new Date().getTime());
		eMessageRecord.setGroupId(currentGroupId);
		switch (flag) {
		case 0://text
			sb.append("{\"content\":\"");
			// Text is escaped with escapeJson and then wrapped, so the input hi becomes
			// {"content":"hi"}.
			String value = ChatTextUtils.escapeJson(inputEdit.getText().toString());
			sb.append(value);
			sb.append("\"}");
			break;
		case 1: //audio
			// maxlength and the voice length round the duration, while setRecordLength below
			// truncates it: 3.6 seconds gives 4 and 3.
			sb.append("{\"maxlength\":").append(Math.round(recordSeconds)).append(",\"address\":\"")
				.append(recordFileName ).append("\"}");		
			eMessageRecord.setVoiceLength(Math.round(recordSeconds));
			eMessageRecord.setServicePath(recordDir);
			eMessageRecord.setFileName(recordFileName);
			break;
		case 2: //image	
			eMessageRecord.setServicePath(String.valueOf(Environment.getExternalStorageDirectory().getPath())
					+"/.LCContact/images/big/");
			eMessageRecord.setFileName(imagePath);
			sb.append("{\"url\":\"").append(imagePath).append("\"}");
			break;
		case 3: // location		
			sb.append("{\"addName\":\"").append(location).append("\",\"longitude\":")
			.append(longitude ).append(",\"latitude\":").append(latitude).append("}");
			break;
		// An unknown flag leaves the content as an empty string.
		default:
			break;
		}
		eMessageRecord.setContent(sb.toString());
		eMessageRecord.setState((byte) 1);
		eMessageRecord.setRecordLength((int)recordSeconds);
		//增加一条消息
		DbManager.getDatabase().saveGroupMessage(eMessageRecord);
		messageAdapter.appendMessage(eMessageRecord);
		// A position beyond any real row scrolls the list to its end.
		messageList.smoothScrollToPosition(99999999);
		MessageDispatcher.dispatchMessage(this, eMessageRecord, this,true,false);
		slideHolder.setEnabled(true);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		currentGroupId=groupId;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		
		unregisterReceiver(groupReceiver);
		super.onDestroy();
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected final void reloadMessages() {
		// Only marks the active group's messages read in the database; no messages are reloaded
		// here.
		com.beldaren.cmcccontacts.App.DbManager.getDatabase().getGroupDao()
				.markGroupRead(currentGroupId);
	}


	@Override
	protected final void showDetails() {
		Intent groupIntent=new Intent(this,LCGroupEditUI.class);
		groupIntent.putExtra("handle_flag", 16);
		MessageRecord localGroup=null;
		// With no pending reload, the cached groupInfo is used, and GroupService is asked only for
		// a type-4 messageItem. After markGroupReload, the group is always fetched by
		// messageItem's group id. If no group is found, nothing opens.
		if(!groupReloadNeeded)
		{
			if(groupInfo!=null)
				localGroup=groupInfo;
			else if(messageItem!=null&&messageItem.getType()==4)
				localGroup=GroupService.getLocalGroup(messageItem.getGroupId());
		}
		else
			localGroup=GroupService.getLocalGroup(messageItem.getGroupId());

		if(localGroup!=null){
			groupIntent.putExtra("group", localGroup);
			startActivity(groupIntent);
		}
	
	}

	@Override
	protected final void refreshView() {
		if (extras.containsKey("message")){
			// A message from the message extra is re-stamped as a new outgoing message from this
			// user in this group. It keeps its content and media type and goes through the same
			// save, show and dispatch path.
			GroupMessage eMessageRecord = (GroupMessage)extras.getSerializable("message");
			eMessageRecord.setMsgId(ChatTextUtils.generateUuid());
			eMessageRecord.setReaded((byte) 4);
			eMessageRecord.setSmsType(3);
			eMessageRecord.setSenderId(Settings.getSetting("UserName"));
			eMessageRecord.setSenderName(Settings.getSetting("UserTrueName"));
			eMessageRecord.setState((byte) 1);
			eMessageRecord.setTime(new Date().getTime());
			eMessageRecord.setGroupId(currentGroupId);
			
			DbManager.getDatabase().saveGroupMessage(eMessageRecord);
			messageAdapter.appendMessage(eMessageRecord);

			messageList.smoothScrollToPosition(99999999);
			// Unlike in the other two senders, the last dispatch argument is true here.
			MessageDispatcher.dispatchMessage(this, eMessageRecord, this,true,true);
			slideHolder.setEnabled(true);
		}
	}

	@Override
	protected final void sendMessageWithContent(int messageType,String content) {
		StringBuilder sb=new StringBuilder();
		GroupMessage eMessageRecord = new GroupMessage();
		eMessageRecord.setMsgId(ChatTextUtils.generateUuid());
		eMessageRecord.setReaded((byte) 4);
		eMessageRecord.setSmsType(3);
		eMessageRecord.setSenderId(Settings.getSetting("UserName"));
		eMessageRecord.setSenderName(Settings.getSetting("UserTrueName"));
		eMessageRecord.setMediaType(messageType);
		eMessageRecord.setTime(new Date().getTime());
		eMessageRecord.setGroupId(currentGroupId);
		// Only text and image are built. The image content comes from the imagePath field, not
		// from content, and any other type is sent with empty content.
		switch (messageType) {
		case 0://text
			sb.append("{\"content\":\"");
			String value = ChatTextUtils.escapeJson(content);
			sb.append(value);
			sb.append("\"}");
			break;
		
		case 2: //image	
			eMessageRecord.setServicePath(String.valueOf(Environment.getExternalStorageDirectory().getPath())
					+"/.LCContact/images/big/");
			eMessageRecord.setFileName(imagePath);
			sb.append("{\"url\":\"").append(imagePath).append("\"}");
			break;
	
		default:
			break;
		}
		eMessageRecord.setContent(sb.toString());
		eMessageRecord.setState((byte) 1);
		eMessageRecord.setRecordLength((int)recordSeconds);
		//增加一条消息
		DbManager.getDatabase().saveGroupMessage(eMessageRecord);
		messageAdapter.appendMessage(eMessageRecord);
		messageList.smoothScrollToPosition(99999999);
		MessageDispatcher.dispatchMessage(this, eMessageRecord, this,true,false);
		slideHolder.setEnabled(true);
	}
	
	// Typing "@" at the start or after a space opens the member picker
	@Override
	protected final void filterMessages(CharSequence s) {		
	        if (!TextUtils.isEmpty(s)) { 
	            if ((s.length() == 1 && s.charAt(0) == '@')) { 
     
	            	Intent intent = new Intent(LCGroupChatUI.this,
	            			LCGroupMemberSelectActivity.class);
	            	intent.putExtra("groupid", currentGroupId);
	            	startActivityForResult(intent, 24);

	            } 
	            else if(s.length() > 1 && s.charAt(s.length() - 2) == ' ' && s.charAt(s.length() - 1) == '@'){
	            	Intent intent = new Intent(LCGroupChatUI.this,
	            			LCGroupMemberSelectActivity.class);
	            	intent.putExtra("groupid", currentGroupId);
	            	startActivityForResult(intent, 24);
	            }
	        }		

	}	
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

		// The picked name and a space are appended after the @ already typed. super still runs for
		// every request code.
		if (requestCode == 24) {
			if (data != null) {
				if (resultCode ==  RESULT_OK) {
					String personName = data.getStringExtra("selectPersonName");
					if (!TextUtils.isEmpty(personName)) {
						inputEdit.append(personName);
						inputEdit.append(" ");
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	};  

	@Override
	public final void onSecondaryAction(MessageBase record) {
		// If the sender is not found, the input is left alone. Otherwise a space separates the
		// mention from existing text, so hi becomes hi @Name.
		TPerson person = PhoneListenerRegistrar.findPerson(record.getSenderId());
		if (person != null) {
			if (!TextUtils.isEmpty(inputEdit.getText())) {
				inputEdit.append(" ");
			}
			inputEdit.append("@" + person.name() + " ");
		}
	}
	
}
