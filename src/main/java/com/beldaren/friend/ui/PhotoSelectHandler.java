/*
 * Handler for the photo picker screen: message 0 shows the "最多选择5张" toast, and every other code is
 * ignored.
 */
package com.beldaren.friend.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 选择照片UI-处理类
 * 
 */
final class PhotoSelectHandler extends Handler {
	final FriendSelectPhotoUI ui;

	PhotoSelectHandler(FriendSelectPhotoUI f) {
		ui = f;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			Toast.makeText(ui, "最多选择5张", 400).show();
			break;
		}
	}
}
