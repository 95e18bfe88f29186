/*
 * Polls once a minute while the static running flag is set. Each round it decides whether today's
 * update check is due and, when AppDataManager reports an update, posts a notification at most
 * once per configured number of days. Days are counted from epoch seconds shifted by a random
 * per-instance offset, so each thread's day boundary falls at a random second of the UTC day. A
 * missing user name or password skips the check for that round.
 */
package com.beldaren.cmcccontacts.App;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 自动检查更新线程。 
 */
public final class UpdateReminderThread extends Thread {

	public Context context = null;

	static boolean reminderEnabled = true;

	public static boolean running = true;

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA); 

	private int intervalMs = 1000*60;

	Random random = new Random();

	/**
	 * This is a number of seconds in [0, 86400) added before dividing into days. For example, an
	 * offset of 43200 moves the day boundary from UTC midnight to UTC noon.
	 */
	int randomOffset = this.random.nextInt(86400);

	/**
	 * 更新执行过程。
	 */
	@Override
	public final void run() {
		super.run();

		Date lastCheckDate = null;

		while(running) {

			Date lastNotifyDate = null;

			// This is the shifted day number of the current time. For example, t = 90000 s with
			// offset 0 gives 90000/3600 = 25, then 25/24 = 1, so day 1.
			long now = (new Date().getTime()/1000 + this.randomOffset)/3600/24;

			String lastCheckDateString = Settings.getSetting("LastCheckUpdateDate");
			try {
				// An unparsable stored date falls back to the epoch, so its day differs from today
				// and a check becomes due.
				lastCheckDate = dateFormat.parse(lastCheckDateString);
			} catch (ParseException e) {
				e.printStackTrace();
				lastCheckDate = new Date(0);
			}
			boolean checkIt = now != (lastCheckDate.getTime()/1000 + this.randomOffset)/3600/24;

			// 检查用户名和密码是否已设置
			boolean userCheckRequired = Settings.getSetting("UserName").length() == 0
					|| Settings.getSetting("Password").length() == 0;
			if(userCheckRequired) {
				// 未找到演示单位时报告用户名或密码无效
				if(AppDataManager.getSubDepartByName("功能演示单位") == null) {
					AppDataManager.handleServerCode("error2:用户名或密码无效，已将数据恢复为初始状态。");
				}

				// Without credentials no check runs this round, even when the day has changed.
				checkIt = false;
			}

			if(checkIt && this.reminderEnabled) {
				if(AppDataManager.checkUpdate()) {
					Date today = new Date();
					String lastNotifyDateString = Settings.getSetting("LastNotifyDate");
					// A blank stored date falls back to a fixed past date, so the first
					// notification is due at once.
					if(ChatTextUtils.isBlank(lastNotifyDateString))
						lastNotifyDateString = "20110404121212";

					boolean notify = false;
					try {
						lastNotifyDate = dateFormat.parse(lastNotifyDateString);

						// Counts whole days since the last notification, truncated. For example,
						// 47 hours gives 1.
						long days = (today.getTime() - lastNotifyDate.getTime()) / 86400000L;

						// defUpdateTime defaults to 1 day. The new date is saved and committed
						// before notifying, so later rounds wait out the interval again.
						if(days >= Settings.getIntSetting("defUpdateTime", 1)) {
							String str = dateFormat.format(new Date());
							Settings.setSetting("LastNotifyDate", str);
							Settings.commit();
							notify = true;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if(notify){
						Notification n = new Notification();
						String contentTitle = context.getResources().getString(R.string.app_name);
						String contentText = context.getResources().getString(R.string.new_data_available);


						// Tapping the notification opens LCMainUI with needJumpToUpdate set to
						// true.
						Intent intent = new Intent(context, LCMainUI.class);
						intent.putExtra("needJumpToUpdate", true);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						PendingIntent pi = PendingIntent.getActivity(context, 0, 
								intent,
						        0);

						n.icon = R.drawable.icon_notify;
						n.flags |= Notification.FLAG_AUTO_CANCEL;

						n.setLatestEventInfo(context, contentTitle, contentText, pi);

						NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

						// Using app_name as the notification id replaces an earlier notification
						// with that id instead of stacking a new one.
						nm.notify(R.string.app_name, n);
					}
				}
			}

			try {
				// An interrupt is only logged, and the loop continues while running is true.
				Thread.sleep(intervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
