/*
 * Screen that lists app downloads in two parts. In-progress tasks are each inflated as a row into
 * rootLayout, with a controller on the row's button. Finished downloads are shown in listView
 * through DownListAdapter. onCreate loads tasks from DownloadDao and finished records from
 * DownloadStore, drops finished records whose file is gone, then queues the app passed in the APP
 * extra. downloadCount, emptyView1 and emptyView2 track whether each part has entries, and the
 * static task queue and list outlive the activity until onDestroy drains them.
 */
package com.beldaren.cmcccontacts.Store;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.AppInfo;
import com.beldaren.friend.util.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class LCAppStoreDownListUI extends BaseThemeActivity {

	public static final String[] pendingMenuItems = new String[] { "安装", "删除记录" };
	public static final String[] installedMenuItems = new String[] { "打开", "详情",
			"卸载", "删除记录" };

	Context context;
	private Button rightButton;
	private Button leftButton;
	private TextView titleView;
	private LayoutInflater inflater;
	LinearLayout rootLayout;
	RelativeLayout emptyView1;
	RelativeLayout emptyView2;
	/**
	 * Number of in-progress tasks. addDownload and redownload keep it in step with downloadList,
	 * and it is checked against the cap of ten.
	 */
	int downloadCount = 0;
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader;
	DownloadDao taskLoader;
	List downloadList;
	/**
	 * Finished downloads. The adapter keeps its own copy, so setItems must be called again after
	 * this list changes.
	 */
	List finishedList = new ArrayList();
	DownloadStore downloadStore;
	DownListAdapter adapter;
	NoScrollListView listView;
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstore_downlist);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		emptyView1 = (RelativeLayout) findViewById(R.id.activity_appstoredownlist_empty1);
		emptyView2 = (RelativeLayout) findViewById(R.id.activity_appstoredownlist_empty2);
		listView = (NoScrollListView) findViewById(R.id.lv_item_listView);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton.setText("");
		titleView.setText("下载列表");
		leftButton.setOnClickListener(new DownListAppsListener(this));
		rightButton.setOnClickListener(new DownListNoopListener(this));

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		imageLoader.init(configuration);
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();
		taskLoader = new DownloadDao(this);
		downloadList = taskLoader.listAll();
		downloadCount = downloadList.size();
		if (downloadCount > 0) {
			emptyView1.setVisibility(View.GONE);
		}

		downloadStore = new DownloadStore(this);
		finishedList = downloadStore.queryAll();
		adapter = new DownListAdapter(this);
		listView.setAdapter(adapter);
		// Pruning runs before setItems so the adapter never shows a record whose apk is no longer
		// on storage.
		if (finishedList != null && finishedList.size() > 0) {

			for (int i = 0; i < finishedList.size(); i++) {
				if (!fileExists(((AppInfo) finishedList.get(i))
						.getIconFileName())) {
					downloadStore
							.deleteByPack(((AppInfo) finishedList.get(i)).getLink());
					// Removing index i shifts the next element into i, so i is stepped back to
					// check it. The database row is removed by pack, so any other rows for the
					// same package go as well.
					finishedList.remove(i);
					i--;
				}
			}

			adapter.setItems(finishedList);
			adapter.notifyDataSetChanged();
			emptyView2.setVisibility(View.GONE);
		} else {
			emptyView2.setVisibility(View.VISIBLE);
		}
		AppInfo appInfo;
		for (Iterator iterator = downloadList.iterator(); iterator
				.hasNext();) {
			appInfo = (AppInfo) iterator.next();
			View view = ((LayoutInflater) getSystemService("layout_inflater"))
					.inflate(R.layout.appstore_downlist_item, null);
			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.appstore_downlist_progerssbar);
			TextView textview = (TextView) view
					.findViewById(R.id.appstore_downlist_tvpercent);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.appstore_apps_ivicon);
			imageLoader.displayImage(appInfo.getAuthor(), imageView, displayOptions);
			// priority holds the total size and state the amount done, so the percentage is
			// state*100/priority; for example, 500 of 2000 gives 25%.
			int state = appInfo.getPriority();
			int progress = appInfo.getState();
			textview.setText((new StringBuilder(String.valueOf(appInfo
					.getTitle()))).append("\t").append(
					(progress * 100) / state).append("%").toString());
			progressBar.setMax(state);
			progressBar.setProgress(progress);
			Button button = (Button) view.findViewById(R.id.appstore_apps_btdown);
			try {
				button.setOnClickListener(new AppDownloadController(this,
						button, progressBar, textview, appInfo));
				// The row is added only if the controller is built without throwing; otherwise the
				// task stays in downloadList with no row.
				rootLayout.addView(view);
			} catch (Exception downloadException) {
				downloadException.printStackTrace();
			}
		}

		// The caller may pass an app to download; addDownload ignores null, so opening the screen
		// without it just lists the existing tasks.
		appInfo = (AppInfo) getIntent()
				.getSerializableExtra("APP");
		addDownload(appInfo);
		listView.setOnItemLongClickListener(new DownListItemLongClickListener(
				this));
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.beldaren.appstore.newTask");
		intentfilter.addAction("com.beldaren.appstore.over");
		// Registered here and unregistered in onDestroy. The receiver field is already set,
		// because field initialisers run before onCreate.
		registerReceiver(receiver, intentfilter);
	}

	BroadcastReceiver receiver = new DownListReceiver(this);
	Handler handler = new DownListHandler(this);

	protected void onStart() {
		super.onStart();

	}

	/**
	 * Checks run in order: a null app or blank iconUrl returns silently, ten or more tasks shows a
	 * toast, a finished record with the same iconUrl asks whether to download again, and an
	 * in-progress task with the same iconUrl shows 已在下载列表中. Only when all checks pass is the app
	 * added to downloadList, counted and given a row.
	 */
	final void addDownload(final AppInfo app) {
		if (app == null)
			return;
		String pack = app.getIconUrl();
		String large = (new StringBuilder(String.valueOf(app.getProgress())))
				.toString();
		String path = app.getLink();

		if (ChatTextUtils.isBlank(pack)) {

			return;
		} else {

			// downloadCount > 9 means ten tasks already exist, so an eleventh is refused.
			if (downloadCount > 9) {
				Toast.makeText(this, "最多同时下载10个应用程序!", Toast.LENGTH_SHORT).show();
				return;
			} else {

				for (int index = 0; index < finishedList.size(); index++) {
					if (((AppInfo) finishedList.get(index)).getIconUrl()
							.equals(pack)) {
						// The confirm listener gets the index of the matching finished record and
						// the app; returning here leaves the rest to that listener.
						dialog = DialogUtils
								.createConfirmDialog(
										this,
										"提示",
										"取消",
										"确定",
										"是否重新下载？",
										new DownListRemoveListener(
												this, index, app),
										new DownListDismissListener(
												this), screenWidth);
						return;
					}
				}
			}
		}

		for (Iterator iterator = downloadList.iterator(); iterator.hasNext();) {

			AppInfo app2 = (AppInfo) iterator.next();
			// iconUrl is the key for duplicates here and the value passed to deleteByPath in
			// redownload.
			if (app2.getIconUrl().equals(pack)) {
				Toast.makeText(this, "已在下载列表中 ！", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		downloadList.add(app);
		downloadCount++;
		addDownloadItemView(app);
		if (downloadCount > 0) {
			emptyView1.setVisibility(View.GONE);
		}
	}

	// Drops the finished record for this file and queues the app for download again.
	static void redownload(LCAppStoreDownListUI ui, AppInfo app) {
		ui.downloadStore.deleteByPath(app.getIconUrl());
		ui.downloadList.add(app);
		ui.downloadCount++;
		ui.addDownloadItemView(app);
		if (ui.downloadCount > 0) {
			ui.emptyView1.setVisibility(View.GONE);
		}
		// Unlike addDownload, this path makes no cap or duplicate check.
		if (ui.finishedList.size() <= 0) {
			ui.emptyView2.setVisibility(View.VISIBLE);
		}
	}

	// Called by the pending menu's first item, 安装 (DownListDeleteMenuListener): installs the
	// downloaded apk.
	final void deleteCompleteApk(String path) {
		installApk(this, path);
	}

	// Called when 是否重新下载？ is confirmed (DownListRemoveListener), once the finished entry is
	// off the list: the app is downloaded again.
	final void cancelDownload(AppInfo app) {
		redownload(this, app);
	}

	/**
	 * Paths are relative to the external storage root, the same base used by installApk and the
	 * install listeners.
	 */
	private static boolean fileExists(String path) {
		String pathwhole = Environment.getExternalStorageDirectory() + "/"
				+ path;
		File file = new File(pathwhole);
		return file.exists();
	}

	/**
	 * Builds a row for a newly queued task. Only the title is shown, with no percentage, and the
	 * controller takes the extra byte argument, unlike the rows restored in onCreate.
	 */
	final void addDownloadItemView(AppInfo app) {
		View view = ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(R.layout.appstore_downlist_item, null);
		ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.appstore_downlist_progerssbar);
		TextView textview = (TextView) view
				.findViewById(R.id.appstore_downlist_tvpercent);
		textview.setText(app.getTitle());
		ImageView imageView = (ImageView) view
				.findViewById(R.id.appstore_apps_ivicon);
		imageLoader.displayImage(app.getAuthor(), imageView, displayOptions);
		Button button = (Button) view.findViewById(R.id.appstore_apps_btdown);
		try {
			button.setOnClickListener(new AppDownloadController(this,
					button, progressBar, textview, app, (byte) 0));
			rootLayout.addView(view);

		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	// Starts the system installer for a downloaded apk on external storage.
	static void installApk(LCAppStoreDownListUI ui, String path) {
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ path);
		// A path that does not end in .apk starts nothing.
		if (path.endsWith(".apk")) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			ui.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			if (finishedList != null && downloadStore != null) {
				// Repeats the pruning from onCreate every time the screen returns, so apks deleted
				// while it was hidden drop out of both the list and the database.
				for (int i = 0; i < finishedList.size(); i++) {
					if (!fileExists(((AppInfo) finishedList.get(i))
							.getIconFileName())) {
						downloadStore.deleteByPack(((AppInfo) finishedList
								.get(i)).getLink());
						finishedList.remove(i);
						i--;
					}
				}
				if (finishedList.size() == 0) {
					emptyView2.setVisibility(View.VISIBLE);
				}
				// setItems copies the list, so this call is what moves the pruned list into the
				// adapter.
				adapter.setItems(finishedList);
			}
			adapter.notifyDataSetChanged();
		}
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean result = false;
		// 4 is the Back key code. Back opens LCAppStoreAppsUI instead of finishing this screen,
		// and returning true consumes the event.
		if (paramInt == 4) {
			Intent localIntent = new Intent(this,
					LCAppStoreAppsUI.class);
			startActivity(localIntent);
			result = true;
		} else {
			result = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return result;
	}

	protected void onDestroy() {
		super.onDestroy();
		// The queue and task list are static, so this stops every task the process holds, not only
		// those started here: each worker's downloader is paused and then the list is emptied.
		pendingQueue.clear();
		for (int i = 0; i < activeTasks.size(); i++) {
			((DownloadWorkerThread) activeTasks.get(i)).getDownloader().pause();
		}
		activeTasks.clear();
		unregisterReceiver(receiver);
	}

	/**
	 * Picks the largest unit the size reaches (MB at 1048576, KB at 1024) and appends hundredths
	 * of that unit. Example: 500 gives "500 B"; 1536 is 1 KB with remainder 512, and 100*512/1024
	 * = 50, so the result is "1.50 KB".
	 */
	public static String formatSize(long size) {
		String byte1 = "B";
		long length = size;
		long format = 1;
		if (length >= 0x100000L) {
			byte1 = "MB";
			format = 0x100000L;
		} else if (length >= 1024L) {
			byte1 = "KB";
			format = 1024L;
		}
		if (format == 1) {
			return (new StringBuilder(String.valueOf(size))).append(" ").append(
					byte1).toString();
		} else {
			String point = (new StringBuilder(String.valueOf(100L
					* (size % format) / format))).toString();
			if (point == "")
				point = ".0";
			return (new StringBuilder(String.valueOf(size / format)))
					.append(".").append(point).append(" ").append(byte1)
					.toString();
		}
	}

	/**
	 * Static, so shared by every instance: waiting workers sit in pendingQueue and running
	 * DownloadWorkerThread objects in activeTasks, and onDestroy empties both.
	 */
	public static Queue pendingQueue = new LinkedList<DownloadWorkerThread>();
	public static List activeTasks = new ArrayList();
}
