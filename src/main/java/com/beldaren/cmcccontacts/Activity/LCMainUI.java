/*
 * Hosts the app's bottom tabs, each running its own activity, and acts as a hub for app-wide
 * prompts: unlock on start, follow-up after login, company choice, avatar download, address-book
 * updates and new-version installs. The static instance and mainHandler let other classes reach
 * it. MainUiHandler, ShareHandler and the listener and thread classes call back into its
 * package-private methods. Three broadcast receivers registered in onCreate update the unread
 * badges and react to download and update-check results, and onDestroy unregisters them. A version
 * update runs through showNewVersionDialog, then startWorker's download thread, then installApk.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.ProgressParams;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.App.UpdateChecker;
import com.beldaren.cmcccontacts.App.UpdateReminderThread;
import com.beldaren.cmcccontacts.Data.TCompany;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeTabActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.CustomProgressDialog;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.model.ContactGroup;

import java.io.File;
import java.util.List;

/**
 * 主界面：底部标签（联系人、拨号、短信、消息、发现、更多），登录后的单位选择、头像下载和新版本下载，
 * 启动时的密码锁。
 */
public class LCMainUI extends BaseThemeTabActivity {
	/**
	 * Holds the most recently created main screen. Its null value at first creation is what
	 * decides whether the update reminder thread starts.
	 */
	public static LCMainUI instance;
	/**
	 * Replaced on each onCreate and set to null in onDestroy, so static callers must check for
	 * null before posting.
	 */
	public static Handler mainHandler;
	// 新版本安装包的总字节数和已下载的字节数
	public static long lastCheckTime;
	public static long lastBackTime;
	/**
	 * installApk clears this once a downloaded package is handed to the installer.
	 */
	public static boolean updating = false;

	AlertDialog updateDialog;
	AlertDialog messageDialog;
	AlertDialog companyDialog;
	AlertDialog dialog;
	AlertDialog confirmDialog;
	CustomProgressDialog loadingDialog;
	NoNumberProgressDialog contactsPanel;
	boolean notified;
	boolean backPressed;
	boolean noticeShown;
	int dialogStyle;
	int dialogWidth;
	List companyList;
	Handler uiHandler;
	ContactGroup contactStore;
	String companyName;
	TabHost tabHost;
	View findUnreadIcon;
	private TextView unreadText;
	private UnreadReceiver unreadReceiver;
	private SizeDataReceiver sizeDataReceiver;
	private UpdateCheckReceiver updateCheckReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ui);
		// Only the first main screen in the process starts the reminder thread; a recreated screen
		// finds instance already set.
		if (instance == null) {
			UpdateReminderThread reminder = new UpdateReminderThread();
			reminder.context = getApplicationContext();
			reminder.start();
		}
		instance = this;
		mainHandler = new MainUiHandler(this);
		uiHandler = new ShareHandler(this);
		// Both values come from the base class's screenWidth and are passed to DialogUtils as the
		// dialog size.
		dialogStyle = screenWidth;
		dialogWidth = screenWidth;

		// Tab order matters. setTabItemDrawable addresses the dial tab as child 1. The tags "100",
		// "102" and "9" are the strings that selectTabForCode and showTabForCode build from
		// numeric codes.
		tabHost = getTabHost();
		addTab("100", "联系人", R.drawable.main_tab_contacts, LCContactsUI.class);
		addTab("102", "拨号", R.drawable.main_tab_dial, LCDialUI.class).setOnClickListener(new TabSwitchClickListener(this));
		// The SMS tab is still added and still counts in the tab indices, so it stays reachable by
		// tag "9". Only its indicator is hidden.
		addTab("9", "短信", R.drawable.main_tab_sms, LCConversationUI.class).setVisibility(View.GONE);
		unreadText = (TextView) addTab("chat", "消息", R.drawable.main_tab_chat, LCCommunicationUI.class)
				.findViewById(R.id.main_tab_badge);
		findUnreadIcon = addTab("find", "发现", R.drawable.main_tab_find, LCFindUI.class).findViewById(R.id.main_tab_badge);
		addTab("more", "更多", R.drawable.main_tab_more, MoreFragmentActivity.class);

		// Each receiver registered here is unregistered in onDestroy. Any receiver added later
		// needs the same pairing.
		unreadReceiver = new UnreadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldaren.cmcccontacts.action.call_before_edit");
		filter.addAction("com.beldaren.cmcccontacts.action.update_unread_count_action");
		filter.addAction("com.beldaren.cmcccontacts.action.check_new_app_action");
		filter.addAction("com.beldaren.legendcontact.action.quit_group_success");
		filter.addAction("com.beldaren.cmcccontacts.action.local_constants_backup_tip");
		filter.addAction("com.beldaren.cmcccontacts.action.get_new_companynews");
		filter.addAction("com.beldaren.action_actrefresh");
		registerReceiver(unreadReceiver, filter);
		sizeDataReceiver = new SizeDataReceiver(this);
		registerReceiver(sizeDataReceiver, new IntentFilter("beldaren.action.DOWNLOAD_ALL_HEAD"));
		updateCheckReceiver = new UpdateCheckReceiver(this);
		registerReceiver(updateCheckReceiver, new IntentFilter("beldaren.action.CHECK_UPDATE_APP_COMPLETED"));

		// The unlock screen starts before the intent is handled, so a jump to the chat tab happens
		// behind it and is visible once the screen is unlocked.
		lock();
		handleIntent(getIntent());
	}

	// 标签的指示器：图标、文字和未读标记
	private View addTab(String tag, String label, int icon, Class<?> activity) {
		// Inflated with a null parent, so the tab widget supplies the indicator's layout params.
		View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
		((ImageView) indicator.findViewById(R.id.main_tab_icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.main_tab_label)).setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator)
				.setContent(new Intent(this, activity)));
		return indicator;
	}

	// 开启密码保护时先解锁：文本密码或图形密码
	private void lock() {
		// The lock applies only when the password option is on. A text lock needs a stored
		// NumberParams value; any other type needs ProtectParams. An empty value skips the lock.
		if (!Settings.getBooleanSetting("UsePassword", false))
			return;
		if (Settings.getSetting("PassTypeParams").equalsIgnoreCase("textpass")) {
			if (!TextUtils.isEmpty(Settings.getSetting("NumberParams")))
				startActivityForResult(new Intent(this, LCTUnlockUI.class), 1);
		} else if (!TextUtils.isEmpty(Settings.getSetting("ProtectParams"))) {
			startActivityForResult(new Intent(this, LCUnlockUI.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the unlock screen. Any result other than RESULT_OK, including the user
		// backing out, closes the main screen.
		if (requestCode == 1 && resultCode != RESULT_OK)
			finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	// 更新提醒打开时询问是否更新号簿，新消息通知打开时转到消息
	private void handleIntent(Intent intent) {
		// Message 1 to mainHandler starts the update question. Both extras are checked
		// independently, so one intent can trigger both actions.
		if (intent.getBooleanExtra("needJumpToUpdate", false))
			mainHandler.sendEmptyMessage(1);
		if ("chat".equals(intent.getStringExtra("function")))
			tabHost.setCurrentTabByTag("chat");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets backPressed, shows a toast and posts FlagResetRunnable to run
		// 2000 ms later. A press while the flag is still set finishes the screen. Returning true
		// blocks the default back handling in both cases.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (backPressed) {
			finish();
		} else {
			backPressed = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mainHandler.postDelayed(new FlagResetRunnable(this), 2000L);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Set to null before the receivers go, so static users stop posting to the handler of a
		// destroyed screen.
		mainHandler = null;
		unregisterReceiver(unreadReceiver);
		unregisterReceiver(sizeDataReceiver);
		unregisterReceiver(updateCheckReceiver);
		super.onDestroy();
	}

	public static void dismissDialog(Dialog dialog) {
		// Handles null and skips dialogs that are not showing, so callers can pass a field that
		// was never set.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	static void closeDialog(Dialog dialog) {
		dismissDialog(dialog);
	}

	// 登录后的后续工作：首次登录时推荐给同事
	final void continueStartup() {
		// Starts ShareChoiceThread only for a logged-in user whose FIRSTSHARE setting is still
		// false; a missing setting counts as false.
		if (LCApplication.isLoggedIn() && !Settings.getBooleanSetting("FIRSTSHARE", false))
			new ShareChoiceThread(this).start();
	}

	// 同事头像较多时询问是否全部下载
	final void showDataUpdateDialog() {
		updateDialog = DialogUtils.createConfirmDialog(this, "下载头像", "以后再说", "下载",
				"同事的头像数据约" + companyName + "，是否现在下载？",
				new DownloadStartClickListener(this), new DialogCloseClickListener(this), dialogStyle);
	}

	final void showServerDataDialog() {
		// noticeShown keeps repeated messages from stacking the same question. It is set before
		// the dialog shows and is never cleared in this class.
		if (noticeShown)
			return;
		noticeShown = true;
		new AlertDialog.Builder(this).setTitle("号簿更新").setMessage("服务器上有新的号簿数据，是否现在更新？")
				.setPositiveButton("更新", new ShowProgressClickListener(this))
				.setNegativeButton("取消", new ResetFlagClickListener(this)).show();
	}

	// 账号无效等错误：可转到登录
	final void showErrorDialog(Message msg) {
		ProgressParams params = (ProgressParams) msg.obj;
		// Any message dialog already on screen closes first, so only one error or notice is shown
		// at a time.
		dismissDialog(messageDialog);
		messageDialog = DialogUtils.createConfirmDialog(this, params.title, "取消", "登录", params.message,
				new LoginRedirectClickListener(this), new DismissDialogClickListener(this), dialogStyle);
	}

	final void showNoticeDialog(Message msg) {
		ProgressParams params = (ProgressParams) msg.obj;
		// Follows the same one-dialog-at-a-time rule as showErrorDialog.
		dismissDialog(messageDialog);
		messageDialog = DialogUtils.createConfirmDialog(this, params.title, "", "确定", params.message,
				new DismissDialogClickListener(this), null, dialogStyle);
	}

	// 号簿下载完成后选择所在单位，选中后由消息5切换
	final void selectCompany(android.app.Activity activity) {
		// Names follow the parser's company order, so the position picked in the list is the index
		// that switchCompany later receives through message 5.
		List<TCompany> companies = AppDataManager.companiesParser.companies;
		String[] names = new String[companies.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = companies.get(i).name;
		dismissDialog(messageDialog);
		// The dialog is built on the given activity, which can be a screen other than this one.
		// The chosen item still reaches mainHandler as message 5.
		messageDialog = DialogUtils.createListDialog(activity, "请选择您所在的单位", names,
				new ItemClickMessageListener(this, mainHandler.obtainMessage(5)), dialogStyle);
	}

	final void switchCompany(int index) {
		// index must be a valid position in the parsed company list, or get throws.
		TCompany company = AppDataManager.companiesParser.companies.get(index);
		AppDataManager.companiesParser.defaultCompany = company;
		Settings.setSetting("defaultCompanyId", company.id);
		Settings.setSetting("UserLocation", company.site);
		Settings.setSetting("UserTrueName", company.user);
		// commit runs after all three settings are written, so they are saved together.
		Settings.commit();
		// The result dialog appears over LCLoginC.currentActivity when that is set, and over this
		// screen otherwise.
		messageDialog = DialogUtils.createConfirmDialog(LCLoginC.currentActivity != null ? LCLoginC.currentActivity : this,
				"提示", "", "确定", "号簿数据更新完成，当前单位：" + company.name,
				new DialogDismissClickListener2(this), null, dialogStyle);
	}

	final void showNewVersionDialog() {
		dismissDialog(companyDialog);
		// The version name and release text come from the static fields that UpdateChecker filled
		// in.
		companyDialog = DialogUtils.createConfirmDialog(this, "发现新版本" + UpdateChecker.newVerName, "以后再说", "立即更新",
				UpdateChecker.newAppInfo, new DownloadClickListener2(this), new DismissPanelClickListener(this), dialogStyle);
	}

	final void startWorker(String url) {
		lastBackTime = 0L;
		new ApkDownloadThread(this, url).start();
	}

	final void postRefresh() {
		// Posting through mainHandler lets worker threads call this; the runnable runs on the
		// handler's thread.
		mainHandler.post(new MainUiRefreshRunnable(this));
	}

	final void installApk() {
		// Clears the updating flag and the loading dialog, then hands the package file at the root
		// of external storage to the system installer through an ACTION_VIEW intent with the
		// package MIME type.
		updating = false;
		dismissDialog(loadingDialog);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "CmccContacts.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	final void startUpdateCheck() {
		// UpdateChecker runs as its own thread and receives false and the dialog size.
		new UpdateChecker(this, false, dialogStyle).start();
	}

	public final void setUnreadCount(int count) {
		// The badge shows the raw count and hides at zero or below. For example, 3 shows "3" and 0
		// hides the badge.
		unreadText.setText(String.valueOf(count));
		unreadText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	// 拨号标签的图标：拨号盘打开或收起
	public final void setTabItemDrawable(Drawable drawable) {
		((ImageView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.main_tab_icon))
				.setImageDrawable(drawable);
	}

	public final void selectTabForCode(int code) {
		// The tag is the code as a string, so code 100 selects the contacts tab and 102 the dial
		// tab.
		tabHost.setCurrentTabByTag(String.valueOf(code));
	}

	public final void showTabForCode(int code) {
		// Behaves exactly like selectTabForCode.
		tabHost.setCurrentTabByTag(String.valueOf(code));
	}
}
