/*
 * Runs as a started Android service that watches the contacts data, call log and contact groups
 * providers and reacts to changes in them. onCreate builds the observers, the shared async query
 * handler, a permission-guarded broadcast receiver and three timers; onStartCommand then starts
 * the contact, call-log and group loads and, when a user name is stored, schedules repeating
 * tasks; onDestroy undoes the registrations and cancels the timers. The static members (instance,
 * queryHandler, syncHandler) are shared with the handlers and tasks, so the static entry points
 * only work after onCreate has assigned them. It also builds new-message notifications and sends a
 * broadcast reminding the user to back up contacts.
 */
package com.beldaren.cmcccontacts.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.export.CallLogTask;
import com.beldaren.cmcccontacts.export.ContactsLoadTask;
import com.beldaren.cmcccontacts.export.ContactsObserver;
import com.beldaren.cmcccontacts.export.ContactsSyncObserver;
import com.beldaren.cmcccontacts.export.GroupListLoader;
import com.beldaren.cmcccontacts.export.ContactsObserver2;
import com.beldaren.cmcccontacts.export.MessagePoller;
import com.beldaren.cmcccontacts.export.NewsFetcher;
import com.beldaren.friend.bean.ListResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class ContactsService extends Service {
	static Handler adHandler;
	public static Uri contactsUri;
	/**
	 * Assigned in onCreate and read by onLocalContactsChanged to send its broadcast, so it is null
	 * until the service has been created.
	 */
	public static ContactsService instance = null;
	/**
	 * Built in onCreate as a file inside the app's private files directory.
	 */
	public static String callLogPath = null;
	static Handler uiHandler;
	/**
	 * Created in onCreate; queryContacts and queryGroups call it directly, so they must not run
	 * before onCreate.
	 */
	private static AsyncQueryHandler queryHandler;
	public static boolean serviceRunning;
	/**
	 * Created lazily by the first syncContacts call and reused by every later CallLogTask.
	 */
	static Handler syncHandler;
	private final int modeOne = 1;

	private final int modeTwo = 2;
	/**
	 * Starts at the epoch and is set to the current time on each syncContacts call after the
	 * first.
	 */
	static Date lastSyncDate = new Date(0L);
	protected List contactList;
	private CallLogTask syncTask;
	ContentResolver resolver;
	String[] projection;
	List adList;
	ListResult adResult;
	MessagePoller callTask;
	NewsFetcher reminderTask;
	ContactsLoadTask contactTask;
	GroupListLoader dataTask;
	
	static {
		contactsUri = Uri.parse("content://com.android.contacts/contacts");
		serviceRunning = false;
	}

	/**
	 * The handlers built here get the Looper of the thread that constructs the service, and each
	 * keeps a reference to this service.
	 */
	public ContactsService() {
		super();
		this.contactList = new ArrayList();
		this.projection = (new String[] { "_id", "sort_key", "photo_id" });
		this.contactsTimer = null;
		this.backupTimer = null;
		this.reminderTimer = null;
		this.actionReceiver = new ContactsActionReceiver(this);
		this.timerHandler = new ContactMessageHandler(this);
		this.connectionHandler = new CustomLogoHandler(this);
		this.stateHandler = new WallMessageHandler(this);
		this.observerHandler = new Handler();
	}

	/**
	 * Token 3 lets ContactQueryHandler tell this result apart from the contacts query (token 0);
	 * only groups whose deleted column is 0 are returned.
	 */
	public static void queryGroups() {
		queryHandler.startQuery(3, null, ContactsContract.Groups.CONTENT_URI,
				null, "deleted = ? ", new String[] { String.valueOf(0) }, null);
	}

	/**
	 * Passed to all three content observers, so their change callbacks are delivered on this
	 * handler's thread.
	 */
	private Handler observerHandler;
	private ContactsObserver callLogObserver;
	private ContactsSyncObserver dataObserver;
	private ContactsObserver2 groupObserver;
	Timer contactsTimer;
	private Timer backupTimer;
	Timer reminderTimer;
	private BroadcastReceiver actionReceiver;
	private Handler timerHandler;
	Handler connectionHandler;
	Handler stateHandler;

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * queryHandler must be assigned here before onStartCommand runs its queries, and each observer
	 * is built before it is registered.
	 */
	public void onCreate() {
		instance = this;
		ContactsService.callLogPath = getFilesDir().getPath()
				+ "/callLogList.par"; // 通话记录文件路径
		resolver = getContentResolver();

		this.callLogObserver = new ContactsObserver(this,
				new ReconnectCallback(this), this.observerHandler);
		this.dataObserver = new ContactsSyncObserver(this,
				new RefreshCallback(this), this.observerHandler);
		groupObserver = new ContactsObserver2(this, new ShutdownCallback(this),
				this.observerHandler);
		queryHandler = new ContactQueryHandler(this, resolver);

		// 通讯录数据变化
		resolver.registerContentObserver(
				android.provider.ContactsContract.Data.CONTENT_URI, false,
				dataObserver);
		// 通话记录监测
		resolver.registerContentObserver(CallLog.CONTENT_URI, false,
				callLogObserver);
		// 联系人分组信息变化
		resolver.registerContentObserver(
				android.provider.ContactsContract.Groups.CONTENT_URI, false,
				groupObserver);

		// Registering with a permission means only senders holding that permission can deliver
		// these actions to actionReceiver.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.beldaren.legendcontact.action.start_msg_timer");
		intentfilter.addAction("com.beldaren.legendcontact.action.stop_msg_timer");
		intentfilter.addAction("com.beldaren.cmcccontacts.action.start_access_custom_logo_action");
		//启动下载自定义logo信息
		intentfilter.addAction("com.beldaren.cmcccontacts.action.get_adinfo");
		//获取广告信息
		intentfilter.addAction("com.beldaren.cmcccontacts.action.get_push_w_all");
		registerReceiver(actionReceiver, intentfilter, "com.beldaren.cmcccontacts.permission.SERVICE_ACTION", null);
		
		// Both tasks report through timerHandler, the same handler that plays the delayed sound
		// and vibration.
		this.callTask = new MessagePoller(instance, this.timerHandler);
		this.reminderTask = new NewsFetcher(instance, this.timerHandler);
		this.contactsTimer = new Timer();
		this.backupTimer = new Timer();
		this.reminderTimer = new Timer();

		// Sends message 0 so stateHandler begins its work as soon as the service exists.
		stateHandler.sendEmptyMessage(0);
	}

	/**
	 * 接收到新消息时通知
	 */
	protected final void showNotification(final MessageBase mb,
			final int unReadNum) {
		// Sound and vibration follow 500 ms later on timerHandler, separately from posting the
		// notification.
		timerHandler.postDelayed(new SoundVibrateTask(this), 500);

		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_notify);
		String title = LCApplication.appContext.getResources().getString(
				R.string.app_name);
		String s;
		// With 3 unread the text is the count message; with 1 or 0 it is the sender name followed
		// by the last message text of mb.
		if (unReadNum > 1) {
			s = "您有" + unReadNum + "未读的消息";
		} else {
			s = mb.getSenderName() + ": "
					+ ChatTextUtils.getLastMessageText(LCApplication.appContext, mb);
		}

		int smallIcon = R.drawable.icon_wx_pressed;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this).setLargeIcon(bm).setSmallIcon(smallIcon)
				.setContentTitle(title).setContentText(s)
				.setContentInfo(String.valueOf(DbManager.getDatabase().getUnreadCount()))
				.setTicker(s).setWhen(System.currentTimeMillis())
				.setAutoCancel(true);

		Intent resultIntent = new Intent(this, LCMainUI.class);
		resultIntent.putExtra("newMessage", true);
		resultIntent.putExtra("function", "chat");
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(LCMainUI.class);
		stackBuilder.addNextIntent(resultIntent);
		// FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this
		// intent's extras.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(resultPendingIntent);

		NotificationManager nm = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		// A fixed notification id means each new message replaces the previous notification.
		nm.notify(R.string.info_general, builder.getNotification());
	}

	public void onStart(Intent intent, int startId) {
	}

	public void onDestroy() {
		resolver.unregisterContentObserver(callLogObserver);
		resolver.unregisterContentObserver(dataObserver);
		resolver.unregisterContentObserver(groupObserver);
		unregisterReceiver(actionReceiver);
		this.contactsTimer.cancel();
		this.backupTimer.cancel();
		this.reminderTimer.cancel();
	}

	/**
	 * Each call reruns all three queries and, with a stored user name, adds another set of tasks
	 * to the timers, each running first with no delay.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceRunning = true;
		AppDataManager.initialize();
		// 监听电话状态
		PhoneListenerRegistrar.listenPhoneState(LCApplication.appContext);
		queryContacts();
		syncContacts();
		queryGroups();

		if (!(TextUtils.isEmpty(Settings.getSetting("UserName"))))
			this.contactsTimer.schedule(new RefreshTask(this, (byte) 0), 0,
					300000); // 每5分钟
		if (!(TextUtils.isEmpty(Settings.getSetting("UserName"))))
			this.backupTimer.schedule(new ServiceReportTask(this), 0, 900000); // 每15分钟
		if (!(TextUtils.isEmpty(Settings.getSetting("UserName"))))
			this.reminderTimer.schedule(new ContactSyncTask(this), 0, 1800000); // 每30分钟

		return super.onStartCommand(intent, flags, startId);
	}

	public final void queryContacts() {
		// Token 0 marks the contacts result; rows are ordered by sort_key using the device's
		// localized collation.
		queryHandler.startQuery(0, null, contactsUri, this.projection, null,
				null, "sort_key COLLATE LOCALIZED asc");
	}

	/**
	 * Synchronized so concurrent callers cannot race on creating syncHandler or replacing
	 * lastSyncDate.
	 */
	public final synchronized void syncContacts() {
		if (syncHandler == null) {
			syncHandler = new CallLogHandler(this);
		} else {
			Date date = new Date();
			date.getTime();
			lastSyncDate.getTime();
			lastSyncDate = date;
		}
		// A fresh task object is built for each call and is not reused.
		this.syncTask = new CallLogTask(syncHandler);
		this.syncTask.execute();
	}

	static void startCustomLogoDownload(ContactsService service) {
		// The download thread starts only when a user name is stored.
		if (!TextUtils.isEmpty(Settings.getSetting("UserName"))) {
			new CustomLogoDownloadThread(service, (byte) 0).start();
		}
	}

	// 距上次备份提醒超过设定天数时，发送备份提醒广播
	static void onLocalContactsChanged() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		Date now = new Date();
		String lastTip = Settings.getSetting("LastTipBackupDate");
		// A missing or blank stored value falls back to a fixed timestamp in the same pattern,
		// which parses into an old enough date to trigger a reminder.
		String lastTipText = ChatTextUtils.isBlank(lastTip) ? "20110404121212" : lastTip;
		Date lastTipDate;
		try {
			lastTipDate = format.parse(lastTipText);
		} catch (ParseException e) {
			e.printStackTrace();
			// If parsing fails, the stored date is not updated and no broadcast is sent.
			return;
		}
		// Integer division floors the elapsed days: with the default of 7, 8 elapsed days sends
		// the tip, while 6.9 days counts as 6 and does not.
		if ((now.getTime() - lastTipDate.getTime()) / 86400000L >= Settings.getIntSetting("defBackupTime", 7)) {
			// Saving the time in the same pattern that parse reads keeps the next comparison
			// consistent.
			Settings.setSetting("LastTipBackupDate", format.format(new Date()));
			Settings.commit();
			Intent tipIntent = new Intent("com.beldaren.cmcccontacts.action.local_constants_backup_tip");
			instance.sendBroadcast(tipIntent);
		}
	}
}
