/*
 * Sets up process-wide state when the Android application starts and exposes it through static
 * fields and accessors. onCreate stores the context and default shared preferences, loads the
 * native library, builds the emoji key-to-drawable tables, and initialises the contact, image,
 * database, settings and map helpers. It then restores two serialized number lists from private
 * storage and registers receivers for clearing data, switching database and showing toasts.
 * Afterwards the static helpers work on this state: showToast sends a broadcast that the
 * registered toast receiver handles, and notifyUser and notifyUserAlt pass messages to the main UI
 * handler when it exists, otherwise posting a system notification. Most accessors rely on onCreate
 * having set appContext or instance first.
 */
package com.beldaren.cmcccontacts.App;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.BMapManager;
import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.Tools.SerializableList;
import com.beldaren.cmcccontacts.View.PatternEncoder;
import com.beldaren.cmcccontacts.contact.ContactsBootstrap;
import com.beldaren.cmcccontacts.contact.ContactsSetup;
import com.beldaren.cmcccontacts.contact.ContactsState;
import com.beldaren.cmcccontacts.contact.TextParser;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.DataManager;
import com.beldaren.cmcccontacts.export.PhoneLocator;
import com.beldaren.cmcccontacts.export.PushTagBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Nearly all state is static, so one instance per process is assumed; instance is assigned in
 * onCreate and the lazy getters build their objects from it.
 */
public class LCApplication extends FrontiaApplication {
	// 应用上下文
	public static Context appContext;

	// emoji关键字数组
	public static ArrayList emojiKeys = new ArrayList();

	// emoji资源id映射
	public static HashMap<String, Integer> emojiResIds = new HashMap();

	/**
	 * Filled in onCreate from companyApp.ser only when that file exists and holds a non-null
	 * object, so it can still be null later.
	 */
	public static SerializableList companyData = null; // 职能企业手机号码信息
	/**
	 * Restored from chinaMobileApp.ser in onCreate; stays null when the file is absent or reading
	 * fails, so readers must check for null.
	 */
	public static SerializableList chinaMobileData = null; // 中国移动企业手机号码信息

	/**
	 * Holds only the [zemojiN] keys whose drawable was found at startup, in ascending N; the named
	 * emoji keys go into emojiKeys instead.
	 */
	public static ArrayList<String> availableEmojis = new ArrayList();
	
	/**
	 * Static and created at most once in onCreate, so it survives repeated onCreate calls within
	 * one process.
	 */
	public static BMapManager mapManager = null;

	/**
	 * Assigned in onCreate; getPrefs returns null if called before that.
	 */
	private static PhoneLocator prefs = null;
	/**
	 * Created eagerly in onCreate and lazily by getDataManager if asked for earlier.
	 */
	private static DataManager dataManager = null; // Database Manager
	public static String lastError = "null";

	public static String pendingMessage = null;
	private static boolean logoShown = true;
	/**
	 * Stays 0 until markBackgroundTime runs, so isBackgroundExpired returns true before any mark,
	 * since the current time minus 0 is far more than an hour.
	 */
	private static long backgroundTime = 0; // background time (millis)
	private static int thumbSize = 240;
	public static boolean syncRunning = false;
	public static boolean appActive = true;
	public static boolean notificationsEnabled = true;
	public static boolean updateAvailable = false;
	public static boolean foreground = false; // Application in foreground or
												// not
	static LCApplication instance;

	public static void setForeground(boolean foreground) {
		LCApplication.foreground = foreground;
	}

	/**
	 * Call when the app goes to the background; isBackgroundExpired measures elapsed time from
	 * this moment.
	 */
	public static void markBackgroundTime() {
		backgroundTime = System.currentTimeMillis();
	}

	// true once the app has been in the background for an hour or more
	public static boolean isBackgroundExpired() {
		String str = "current_bg_millions:" + backgroundTime + "System.currentTimeMillis()-current_bg_millions:"
				+ (System.currentTimeMillis() - backgroundTime) + "MAX_BACK_TIME_TO_SHOW_LOGO_TIME3600000";
		// 3600000 ms is one hour: a mark at time t checked at t+3599999 gives false, at t+3600000
		// gives true.
		boolean bl = System.currentTimeMillis() - backgroundTime >= 3600000L;
		return bl;
	}

	/**
	 * Lazily builds the helper from instance, so calling it before onCreate sets instance passes
	 * null; onCreate also replaces this object unconditionally.
	 */
	public static PushTagBinder getDbHelper() {
		if (dbHelper == null) {
			dbHelper = new PushTagBinder(instance);
		}
		return dbHelper;
	}

	private static PushTagBinder dbHelper;
	/**
	 * Holds whatever map setExtras last stored; null until then.
	 */
	private static Map extras;

	public static Map getExtras() {
		return extras;
	}

	public static void setExtras(Map extras) {
		LCApplication.extras = extras;
	}

	private ArrayList contactList; // 联系人列表
	private ArrayList groupList; // 分組列表

	public final ArrayList getContactList() {
		return contactList;
	}

	/**
	 * Hands a MasterHeadLoader to the background executor and returns at once; its work runs off
	 * the calling thread.
	 */
	protected static void startTask() {
		BackgroundExecutor.execute(new MasterHeadLoader());

	}

	public final void setContactList(ArrayList arraylist) {
		contactList = arraylist;
	}

	public static boolean cancelled = false;
	public static boolean networkReady = false;
	public static boolean lockScreen = false;
	/**
	 * Created when the class loads, but it only receives broadcasts once onCreate registers it.
	 */
	public static BroadcastReceiver switchDbReceiver = new SwitchDatabaseReceiver();

	public boolean visible = true;

	private PatternEncoder loadingView;

	public final ArrayList getGroupList() {
		return groupList;
	}

	public final void setGroupList(ArrayList arraylist) {
		groupList = arraylist;
	}

	/**
	 * Broadcasts a toast before calling super, which needs appContext to be set.
	 */
	@Override
	public void onTerminate() {
		showToast("应用程序onTerminate");
		super.onTerminate();
	}

	// 应用的共享设置，如聊天服务器的域名（"domain"）
	public static SharedPreferences shareP;

	@Override
	public void onCreate() {
		// Runs the base application's setup before this class touches any of its own state.
		super.onCreate();
		// appContext and shareP are set first so the helpers initialised below and every static
		// method can use them.
		appContext = this;
		shareP = PreferenceManager.getDefaultSharedPreferences(this);

		// 加载共同库
		System.loadLibrary("NativeData");
		LCApplication.instance = this;

		// register every emoji_NNN drawable that exists under the key [zemojiN]
		for (int n = 0; n < 259; ++n) {
			String key = "[zemoji" + n + "]";
			StringBuilder builder = new StringBuilder("emoji_");
			if (n < 10)
				builder.append("00").append(String.valueOf(n));
			else if (n < 100)
				builder.append("0").append(String.valueOf(n));
			else
				builder.append(String.valueOf(n));
			int id = getResources().getIdentifier(builder.toString(), "drawable", getPackageName());

			// getIdentifier returns 0 when no such drawable exists, so missing numbers are skipped
			// and leave gaps in availableEmojis.
			if (id != 0) {
				availableEmojis.add(key);
				LCApplication.emojiResIds.put(key, id);

			}

		}

		// The 107 named emoji keys; index i must match ids[i] below, so additions go into both
		// arrays at the same position.
		String string[] = new String[107];

		string[0] = "[呲牙]";
		string[1] = "[调皮]";
		string[2] = "[流汗]";
		string[3] = "[偷笑]";
		string[4] = "[再见]";
		string[5] = "[敲打]";
		string[6] = "[擦汗]";
		string[7] = "[猪头]";
		string[8] = "[玫瑰]";
		string[9] = "[流泪]";
		string[10] = "[大哭]";
		string[11] = "[嘘]";
		string[12] = "[酷]";
		string[13] = "[抓狂]";
		string[14] = "[委屈]";
		string[15] = "[便便]";
		string[16] = "[炸弹]";
		string[17] = "[菜刀]";
		string[18] = "[可爱]";
		string[19] = "[色]";
		string[20] = "[害羞]";
		string[21] = "[得意]";
		string[22] = "[吐]";
		string[23] = "[微笑]";
		string[24] = "[发怒]";
		string[25] = "[尴尬]";
		string[26] = "[惊恐]";
		string[27] = "[冷汗]";
		string[28] = "[爱心]";
		string[29] = "[示爱]";
		string[30] = "[白眼]";
		string[31] = "[傲慢]";
		string[32] = "[难过]";
		string[33] = "[惊讶]";
		string[34] = "[疑问]";
		string[35] = "[睡]";
		string[36] = "[亲亲]";
		string[37] = "[憨笑]";
		string[38] = "[爱情]";
		string[39] = "[衰]";
		string[40] = "[撇嘴]";
		string[41] = "[阴险]";
		string[42] = "[奋斗]";
		string[43] = "[发呆]";
		string[44] = "[右哼哼]";
		string[45] = "[拥抱]";
		string[46] = "[坏笑]";
		string[47] = "[飞吻]";
		string[48] = "[鄙视]";
		string[49] = "[晕]";
		string[50] = "[大兵]";
		string[51] = "[可怜]";
		string[52] = "[强]";
		string[53] = "[弱]";
		string[54] = "[握手]";
		string[55] = "[胜利]";
		string[56] = "[抱拳]";
		string[57] = "[凋谢]";
		string[58] = "[饭]";
		string[59] = "[蛋糕]";
		string[60] = "[西瓜]";
		string[61] = "[啤酒]";
		string[62] = "[飘虫]";
		string[63] = "[勾引]";
		string[64] = "[OK]";
		string[65] = "[爱你]";
		string[66] = "[咖啡]";
		string[67] = "[钱]";
		string[68] = "[月亮]";
		string[69] = "[美女]";
		string[70] = "[刀]";
		string[71] = "[发抖]";
		string[72] = "[差劲]";
		string[73] = "[拳头]";
		string[74] = "[心碎]";
		string[75] = "[太阳]";
		string[76] = "[礼物]";
		string[77] = "[足球]";
		string[78] = "[骷髅]";
		string[79] = "[挥手]";
		string[80] = "[闪电]";
		string[81] = "[饥饿]";
		string[82] = "[困]";
		string[83] = "[咒骂]";
		string[84] = "[折磨]";
		string[85] = "[抠鼻]";
		string[86] = "[鼓掌]";
		string[87] = "[糗大了]";
		string[88] = "[左哼哼]";
		string[89] = "[哈欠]";
		string[90] = "[快哭了]";
		string[91] = "[吓]";
		string[92] = "[篮球]";
		string[93] = "[乒乓球]";
		string[94] = "[NO]";
		string[95] = "[跳跳]";
		string[96] = "[怄火]";
		string[97] = "[转圈]";
		string[98] = "[磕头]";
		string[99] = "[回头]";
		string[100] = "[跳绳]";
		string[101] = "[激动]";
		string[102] = "[街舞]";
		string[103] = "[献吻]";
		string[104] = "[左太极]";
		string[105] = "[右太极]";
		string[106] = "[闭嘴]";

		// drawable for each named emoji, same order as above
		int ids[] = { R.drawable.f_static_000, R.drawable.f_static_001, R.drawable.f_static_002,
				R.drawable.f_static_003, R.drawable.f_static_004, R.drawable.f_static_005, R.drawable.f_static_006,
				R.drawable.f_static_007, R.drawable.f_static_008, R.drawable.f_static_009, R.drawable.f_static_010,
				R.drawable.f_static_011, R.drawable.f_static_012, R.drawable.f_static_013, R.drawable.f_static_014,
				R.drawable.f_static_015, R.drawable.f_static_016, R.drawable.f_static_017, R.drawable.f_static_018,
				R.drawable.f_static_019, R.drawable.f_static_020, R.drawable.f_static_021, R.drawable.f_static_022,
				R.drawable.f_static_023, R.drawable.f_static_024, R.drawable.f_static_025, R.drawable.f_static_026,
				R.drawable.f_static_027, R.drawable.f_static_028, R.drawable.f_static_029, R.drawable.f_static_030,
				R.drawable.f_static_031, R.drawable.f_static_032, R.drawable.f_static_033, R.drawable.f_static_034,
				R.drawable.f_static_035, R.drawable.f_static_036, R.drawable.f_static_037, R.drawable.f_static_038,
				R.drawable.f_static_039, R.drawable.f_static_040, R.drawable.f_static_041, R.drawable.f_static_042,
				R.drawable.f_static_043, R.drawable.f_static_044, R.drawable.f_static_045, R.drawable.f_static_046,
				R.drawable.f_static_047, R.drawable.f_static_048, R.drawable.f_static_049, R.drawable.f_static_050,
				R.drawable.f_static_051, R.drawable.f_static_052, R.drawable.f_static_053, R.drawable.f_static_054,
				R.drawable.f_static_055, R.drawable.f_static_056, R.drawable.f_static_057, R.drawable.f_static_058,
				R.drawable.f_static_059, R.drawable.f_static_060, R.drawable.f_static_061, R.drawable.f_static_062,
				R.drawable.f_static_063, R.drawable.f_static_064, R.drawable.f_static_065, R.drawable.f_static_066,
				R.drawable.f_static_067, R.drawable.f_static_068, R.drawable.f_static_069, R.drawable.f_static_070,
				R.drawable.f_static_071, R.drawable.f_static_072, R.drawable.f_static_073, R.drawable.f_static_074,
				R.drawable.f_static_075, R.drawable.f_static_076, R.drawable.f_static_077, R.drawable.f_static_078,
				R.drawable.f_static_079, R.drawable.f_static_080, R.drawable.f_static_081, R.drawable.f_static_082,
				R.drawable.f_static_083, R.drawable.f_static_084, R.drawable.f_static_085, R.drawable.f_static_086,
				R.drawable.f_static_087, R.drawable.f_static_088, R.drawable.f_static_089, R.drawable.f_static_090,
				R.drawable.f_static_091, R.drawable.f_static_092, R.drawable.f_static_093, R.drawable.f_static_094,
				R.drawable.f_static_095, R.drawable.f_static_096, R.drawable.f_static_097, R.drawable.f_static_098,
				R.drawable.f_static_099, R.drawable.f_static_100, R.drawable.f_static_101, R.drawable.f_static_102,
				R.drawable.f_static_103, R.drawable.f_static_104, R.drawable.f_static_105, R.drawable.f_static_106 };

		// Loops over string.length, so ids needs at least as many entries or ids[i] throws
		// ArrayIndexOutOfBoundsException. The named keys share emojiResIds with the [zemojiN]
		// keys, but only these are added to emojiKeys.
		for (int i = 0; i < string.length; i++) {
			emojiResIds.put(string[i], ids[i]);
			emojiKeys.add(string[i]);
		}

		// Each helper is initialised here with this application, after instance and appContext are
		// set; Settings gets instance, assigned above.
		ContactsSetup.init(this);
		ContactsState.init();
		ContactsBootstrap.init(this);
		AvatarLoader.init(this);
		TextParser.init(this);
		ImageHelper.init(this);

		DbManager.init(this);
		Settings.init(instance);

		// The manager is only created when still null, but init below is called on every onCreate
		// regardless.
		if (LCApplication.mapManager == null) {
			LCApplication.mapManager = new BMapManager(this);
		}

		// A false result from init only shows a long toast; startup carries on without a working
		// map manager.
		if (!mapManager.init("YOUR_BAIDU_MAP_KEY", new MapEventListener())) {
			Toast.makeText(instance, "地图初始化错误,请重试！", Toast.LENGTH_LONG).show();
		}

		// Both streams start null so the finally block closes only the ones actually opened.
		ObjectInputStream readData = null;
		ObjectInputStream MobileDate = null;
		File folder = new File("/data/data/com.beldaren.cmcccontacts" + File.separator + "companyApp.ser");
		File folder2 = new File("/data/data/com.beldaren.cmcccontacts" + File.separator + "chinaMobileApp.ser");
		try {
			// Each file is optional; because both reads share one try, an exception on the first
			// file skips the second.
			if (folder.exists()) {
				readData = new ObjectInputStream(new FileInputStream(folder));
				Object obj = readData.readObject();
				// The first file's object is checked for null before the cast; the second file's
				// result is cast and stored directly, so a stored null stays null.
				if (obj != null) {
					LCApplication.companyData = (SerializableList) obj;
				}
			}
			// 导入中国移动企业号码信息
			if (folder2.exists()) {
				MobileDate = new ObjectInputStream(new FileInputStream(folder2));
				LCApplication.chinaMobileData = (SerializableList) MobileDate.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (readData != null) {
					readData.close();
				}
				if (MobileDate != null) {
					MobileDate.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Directories are created after the serialized lists have been read.
		FileUtils.createAppDirectories();

		// These objects are created eagerly here, replacing anything getDataManager or getDbHelper
		// may have built lazily before.
		prefs = new PhoneLocator(appContext);

		dataManager = new DataManager(appContext);

		loadingView = new PatternEncoder(LCApplication.instance);
		dbHelper = new PushTagBinder(LCApplication.instance);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this.getApplicationContext());
		IntentFilter filter = new IntentFilter("beldaren.action.CLEAR_DATA");
		// Only senders holding the CLEAR_DATA permission can deliver this broadcast to the
		// SyncReceiver.
		registerReceiver(new SyncReceiver(this), filter, "com.beldaren.cmcccontacts.permission.CLEAR_DATA", null);
		// init the receiver to switch database
		IntentFilter filterSwitch = new IntentFilter("com.beldaren.legendcontact.action.switch_database_action");
		// The database-switch receiver is registered with no permission, so any sender of that
		// action reaches it.
		registerReceiver(switchDbReceiver, filterSwitch);
		
		// add the toast receiver
		IntentFilter toastReceiverFilter = new IntentFilter("beldaren.action.SHOW_TOAST");
		// showToast depends on this receiver; its action string must stay identical to the one
		// used there.
		registerReceiver(new ToastReceiver(this), toastReceiverFilter);
	}

	public static PhoneLocator getPrefs() {
		return prefs;
	}

	/**
	 * Shows a notification from the application
	 * 
	 * @param title
	 *            - Notification title, the app name when null
	 * @param info
	 *            - Information to display in the notification body
	 * @param intent
	 *            - Intent fired when the notification is clicked
	 */
	public static void showNotification(String title, String info, PendingIntent intent) {
		// Needs appContext, so this only works after onCreate.
		NotificationManager mNotificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.icon_notify;
		notification.tickerText = info;
		if (title == null) {
			title = appContext.getResources().getString(R.string.app_name);
		}
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(appContext, title, info, intent);
		// R.string.app_name serves as the notification id, so each call replaces the previous
		// notification instead of adding another.
		mNotificationManager.notify(R.string.app_name, notification);
	}

	/**
	 * Broadcasts the text so that the toast receiver shows it; empty text is ignored.
	 */
	public static void showToast(String text) {
		// Null or empty text sends nothing.
		if (text != null && text.length() != 0) {
			Intent intent = new Intent("beldaren.action.SHOW_TOAST");
			intent.putExtra("text", text);
			appContext.sendBroadcast(intent);
		}
	}
	
	// Hands the notification to the main UI handler, or shows it directly when there is none
	public static void notifyUser(String title, String message, Context context) {
		// When the main UI has a handler, the three values travel in a ProgressParams with what=2
		// and that handler decides how to show them; otherwise a system notification with no click
		// intent is posted and context goes unused.
		if (LCMainUI.mainHandler != null) {
			ProgressParams progressParams = new ProgressParams();
			progressParams.title = title;
			progressParams.message = message;
			progressParams.context = context;

			Message msg = new Message();
			msg.what = 2;
			msg.obj = progressParams;
			LCMainUI.mainHandler.sendMessage(msg);
		} else {
			showNotification(title, message, (PendingIntent) null);
		}
	}

	/**
	 * Same routing as notifyUser, but with what=7 so the main UI handler can treat the two kinds
	 * differently; the fallback is identical.
	 */
	public static void notifyUserAlt(String title, String message, Context context) {
		if (LCMainUI.mainHandler != null) {
			ProgressParams progressParams = new ProgressParams();
			progressParams.title = title;
			progressParams.message = message;
			progressParams.context = context;

			Message msg = new Message();
			msg.what = 7;
			msg.obj = progressParams;
			LCMainUI.mainHandler.sendMessage(msg);
		} else {
			showNotification(title, message, (PendingIntent) null);
		}
	}

	/**
	 * Returns the Database Manager
	 * 
	 * @return DataManager object
	 */
	public static DataManager getDataManager() {
		// Lazy creation from instance, so before onCreate this passes null to DataManager.
		if (dataManager == null) {
			dataManager = new DataManager(instance);
		}
		return dataManager;
	}

	/**
	 * Returns whether or not the user has logged in
	 * 
	 * @return Login State
	 */
	public static boolean isLoggedIn() {
		// Logged in only when the CheckLoginParams setting equals loginok exactly; the comparison
		// is case-sensitive.
		if (Settings.getSetting("CheckLoginParams").equals("loginok")) {
			return true;
		} else {
			return false;
		}
	}
}
