/*
 * Receives ACTION_SEND shares from other apps and forwards the text or image to a chosen contact
 * or group chat. onCreate requires a login, records the intent's extras and type, and reduces the
 * share to sharedText and a mediaType. It then opens the selection screen under request code 23.
 * onActivityResult starts LCSingleChatUI or LCGroupChatUI with that content and closes this
 * activity, or just closes it when selection is cancelled.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.FileUtils;

public class LCOuterShareActivity extends BaseThemeActivity {

	private String sharedText="";// 分享的文本-在c2c和群聊界面需要
	private int mediaType = -1;// 分享的媒体类型：0表示文字，2表示图片
	String receivedSubject = null;
	Uri receivedImageUri = null;
	String receivedText = null;
	String receivedType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!LCApplication.isLoggedIn()){
			// When logged out only the login dialog is shown and the share is not read; what
			// follows is left to the dismiss listener.
			DialogUtils.showLoginDialog(this,screenWidth).setOnDismissListener(new ShareDismissListener(this));
			return;
		}
		
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		receivedType = type;
		// Any other action leaves the activity open with nothing started.
		if (action.equals(Intent.ACTION_SEND)) {
			receivedText = intent.getStringExtra(Intent.EXTRA_TEXT);
			receivedSubject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
			receivedImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);


			if (type.startsWith("text/")) {

				mediaType = 0;
				sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);


				openPersonSelect();
			} else if (type.startsWith("image/")) {
				// An image share that also carries text is sent as text: mediaType falls back to 0
				// and the text is used instead of the image path.
				mediaType = 2;
				Uri resourceUri = (Uri) intent
						.getParcelableExtra(Intent.EXTRA_STREAM);
				String extrasText=intent.getStringExtra(Intent.EXTRA_TEXT);
				String logText="";
				if(extrasText!=null){//有文本的
					mediaType = 0;
					sharedText = extrasText;
				}
				else{
					
					// Without text, the image is passed on as a file path resolved from the stream
					// URI.
					sharedText = FileUtils.getPathFromUri(resourceUri, this);

				}
				logText = "外部分享的图片的地址为：" + sharedText;

				logText = "image/" + extrasText;

				logText = "receivedType" + type;
				



				
				openPersonSelect();
			}

		}

	}

	/**
	 * 打开选择界面
	 */
	private void openPersonSelect() {
		
		// An empty or null sharedText closes the activity instead of opening the picker, as
		// happens for a text share with no EXTRA_TEXT.
		if(TextUtils.isEmpty(sharedText)){
			finish();
		}	else{
			
			
			Intent inten = new Intent(LCOuterShareActivity.this,
					LCPersonOrCircleSelectActivity.class);
			
			// Extras go out under keys that differ from their sources: the subject is sent as
			// receiveContent and the text as receiveUri.
			inten.putExtra("receiveContent", receivedSubject);
			if (receivedImageUri != null) {
				inten.putExtra("receiveImage",
						(receivedImageUri).toString());
			}
			inten.putExtra("receiveUri", receivedText);
			inten.putExtra("receiveType", receivedType);
			
			this.startActivityForResult(inten, 23);
		}
	}

	/**
	 * 接收选择界面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (cancelled) closes the activity.
		if (resultCode != 0) {
			if (requestCode == 23) {
				// A selectTab of -1, or any other value not handled here, leaves this activity
				// open.
				switch (data.getIntExtra("selectTab", -1)) {
				case 0:// c2c选择界面传过来的
					TPerson person = (TPerson) data.getSerializableExtra("select_person");
					if (person != null) {
						Intent intent = new Intent(this, LCSingleChatUI.class);
						intent.putExtra("person", person);
						intent.putExtra("mediaType", mediaType);
						intent.putExtra("sharedContent", sharedText);
						startActivity(intent);
						// The activity finishes only when a person was actually returned.
						finish();
					}
					break;
				case 1:// 群组选择界面传过来的

					MessageRecord record = (MessageRecord) data.getSerializableExtra("selectGroup");
					if (record != null) {
						Intent intent = new Intent(this, LCGroupChatUI.class);
						intent.putExtra("group", record);
						intent.putExtra("mediaType", mediaType);
						intent.putExtra("sharedContent", sharedText);
						startActivity(intent);
						finish();
					}

					break;
				case -1:

					break;

				}
			}
			super.onActivityResult(requestCode, resultCode, data);

		}else{
			finish();
		}
	}
}
