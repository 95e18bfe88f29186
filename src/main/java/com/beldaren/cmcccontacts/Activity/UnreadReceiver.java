package com.beldaren.cmcccontacts.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * Handles main-screen broadcasts: tab switch, unread counts, update check, backup tip and news
 * notifications.
 */
final class UnreadReceiver extends BroadcastReceiver {
	
	final LCMainUI mainUi;
	
	UnreadReceiver(LCMainUI activity) {
		mainUi = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
	
		// getAction is not null-checked, so an intent without an action throws.
		if (intent != null) {
			if (intent.getAction().equals("com.beldaren.cmcccontacts.action.call_before_edit")) {
				mainUi.tabHost.setCurrentTab(1);
			} else if (intent.getAction().equals("com.beldaren.cmcccontacts.action.update_unread_count_action")) {
				// -1 means no count was sent; only 0 clears the stored unread messages.
				int unreadCount = intent.getIntExtra("unreadCount", -1);
				if (unreadCount == 0) {		//清除
					// -1L is passed to clearUnread when the count is zero.
					DbManager.getDatabase().getGroupDao().markGroupRead(-1L);
				}

				mainUi.setUnreadCount(unreadCount);
				
			} else if (intent.getAction().equals("com.beldaren.cmcccontacts.action.check_new_app_action")) {
				mainUi.startUpdateCheck();
			} else if (intent.getAction().equals("com.beldaren.legendcontact.action.quit_group_success")) {
				mainUi.setUnreadCount(DbManager.getDatabase().getUnreadCount());
			} else if (intent .getAction() .equals("com.beldaren.cmcccontacts.action.local_constants_backup_tip")){
				// The backup prompt is shown only to logged-in users.
				if (Settings.getSetting("CheckLoginParams").equals("loginok")) {
			    	mainUi.confirmDialog = DialogUtils.createConfirmDialog(context, "提示", "取消", "确定",
				    				"本机联系人有变化，是否备份？",
									new BackupConfirmClickListener(this),
									new DismissClickListener2(this),
									mainUi.dialogWidth);   
			    }
			}else if(intent .getAction() .equals("com.beldaren.cmcccontacts.action.get_new_companynews")) {
				String newsId = intent.getStringExtra("NEWSID");
				String title = intent.getStringExtra("TITLE");
		 		// A blank title or name falls back to the same default text.
		 		title = ChatTextUtils.isBlank(title)?"您有一条新消息":title;
		 		String name = intent.getStringExtra("NAME");
		 		name = ChatTextUtils.isBlank(name)?"您有一条新消息":name;
		 		// NEWSID is the notification id, and a non-numeric value throws
		 		// NumberFormatException; a blank id gives 0, so those notifications replace each
		 		// other.
		 		int id = ChatTextUtils.isBlank(newsId)?0:Integer.parseInt(newsId);
		 		
		 		NotificationManager notificationManager = (NotificationManager) mainUi.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.icon_notify, "收到一条新消息！", System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND;  //采用系统默认声音
				notification.flags = Notification.FLAG_AUTO_CANCEL;  //点击后自动取消Notification
				Intent activityIntent = new Intent(mainUi, LCMainUI.class);
				// Request code 0 and flags 0 make all these notifications share one PendingIntent
				// that opens the main screen.
				PendingIntent contentIntent = PendingIntent.getActivity(mainUi, 0,activityIntent, PendingIntent.FLAG_IMMUTABLE);
				notification.setLatestEventInfo(mainUi, name, title,contentIntent);
				
				notificationManager.notify(id, notification);
			}else if(intent .getAction() .equals("com.beldaren.action_actrefresh")) {
				// A missing UNREAD extra counts as 0 and hides the icon.
				int unreadNums = intent.getIntExtra("UNREAD", 0);
				if(unreadNums > 0){
					mainUi.findUnreadIcon.setVisibility(View.VISIBLE);
				}else{
					mainUi.findUnreadIcon.setVisibility(View.GONE);
				}
			}
		}
	}
}
