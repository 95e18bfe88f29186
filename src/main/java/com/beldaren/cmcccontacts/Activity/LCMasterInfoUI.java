/*
 * Profile screen that fills name, department, phone, birthday and counts from Settings and starts
 * MasterInfoLoadTask behind a loading animation. It also lets the user change the head picture and
 * the birthday. A new picture goes through onActivityResult: a picked image URI (code 4) or the
 * fixed camera temp file (code 5) is passed to startCrop, which launches the system crop with code
 * 18. That result sets cropPath, and startUpload then runs HeadDownloadRunnable on a new thread. A
 * chosen birthday arrives through onPathChosen, which shows a blocking dialog and saves it on
 * another thread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.Tools.StringCallback;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.io.File;

public class LCMasterInfoUI extends BaseThemeActivity
implements View.OnClickListener,StringCallback {
	/**
	 * Static so the chosen birthday is reachable from work running outside this instance.
	 */
	static String selectedBirthday;

	private Button leftButton, rightButton;

	private TextView titleView;

	private Button selfMaintenanceButton, logoutButton;
	private RelativeLayout headLayout;
	private RoundCornerImageView headIconView;
	private TextView nameView, departView, phoneView;

	AlertDialog headDialog = null, confirmDialog = null;
	ProgressDialog progressDialog = null;
	NoNumberProgressDialog loadingDialog;
	private boolean uploading = false;
	Handler handler = new MasterInfoHandler(LCMasterInfoUI.this);
	TextView birthdayView, countsView;
	private RelativeLayout birthdayLayout, countsLayout;
	/**
	 * Empty until a crop result arrives; until then deleteCropFile removes nothing, because a File
	 * built from an empty path does not exist.
	 */
	String cropPath = "";
	private String cropFileName = "crop_cache.jpg";
	/**
	 * Fixed location that the crop activity writes to; on result code 18 it is turned back into a
	 * file path.
	 */
	private Uri cropUri = Uri.parse("file:///sdcard/.LCContact/Cache/"
			+ cropFileName);
	private Bitmap headBitmap = null;
	View loadingView;
	AnimationDrawable loadingAnimation;
	String queryUrl = "http://www.selfkeep-server.example:21321/JthbSelfkeepInterface/selfKeepController/queryallinfos.do";
	String updateUrl = "http://www.selfkeep-server.example:21321/JthbSelfkeepInterface/selfKeepController/updateBirthday.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_master_info_ui);

		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);

		headIconView = (RoundCornerImageView) findViewById(R.id.master_info_headicon);
		nameView = (TextView) findViewById(R.id.master_info_name);
		departView = (TextView) findViewById(R.id.master_info_depart);
		phoneView = (TextView) findViewById(R.id.master_info_phone_number);
		headLayout = (RelativeLayout) findViewById(R.id.master_head_rl);
		logoutButton = (Button) findViewById(R.id.master_bt_logout);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		headLayout.setOnClickListener(this);

		leftButton.setOnClickListener(this);
		rightButton.setText("刷新");
		rightButton.setOnClickListener(this);

		selfMaintenanceButton = (Button) findViewById(R.id.master_bt_self_maintenance);
		selfMaintenanceButton.setOnClickListener(new ProfileLoadClickListener(LCMasterInfoUI.this));
		loadingView = findViewById(R.id.activity_welcome_loading);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();

		birthdayView = (TextView) findViewById(R.id.master_info_birthday);
		countsView = (TextView) findViewById(R.id.master_info_counts);
		birthdayLayout = (RelativeLayout) findViewById(R.id.master_birthday_rl);
		birthdayLayout.setOnClickListener(new BirthdayPickClickListener(this));
		countsLayout = (RelativeLayout) findViewById(R.id.master_counts_rl);
		countsLayout.setOnClickListener(new ScoreOpenClickListener(LCMasterInfoUI.this));
		// The load starts before the name check below, so it runs even when the activity then
		// finishes for lack of a name.
		loadMasterInfo();

		String birthday = Settings
				.getSetting("UserBirthday");
		if (ChatTextUtils.isBlank(birthday))
			birthdayView.setText("点击设置");
		else
			birthdayView.setText(birthday);
		String counts = Settings
				.getSetting("UserCounts");
		if (ChatTextUtils.isBlank(counts))
			countsView.setText("暂无数据");
		else
			countsView.setText(counts);

		String name = Settings
				.getSetting("UserTrueName");
		// Without a stored real name the activity finishes, and none of the following setup runs,
		// progressDialog included.
		if (TextUtils.isEmpty(name)) {
			this.finish();
		} else {
			titleView.setText(name);
			uploading = false;
			progressDialog = new ProgressDialog(LCMasterInfoUI.this);
			progressDialog.setMessage("正在拼命上传中...");
			loadHeadBitmap();

			String username = Settings
					.getSetting("UserName");
			// replace removes every occurrence of that fixed unit segment from the stored location
			// before it is displayed.
			String depart = Settings
					.getSetting("UserLocation")
					.replace("/全部单位", "");
			nameView.setText(name);
			departView.setText(depart);
			phoneView.setText(username);
		}
	}

	/**
	 * Static so it can run without an instance; it deletes only when the MasterHeadName setting is
	 * non-empty and the file exists under the same directory that loadHeadBitmap reads.
	 */
	protected static void clearHeadCache() {
		String avaterName = Settings
				.getSetting("MasterHeadName");
		if (!TextUtils.isEmpty(avaterName)) {
			File file = new File("/data/data/com.beldaren.cmcccontacts/master/" + avaterName);
			if (file.exists())
				file.delete();
		}
	}

	private void loadMasterInfo() {
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		MasterInfoLoadTask loadTask = new MasterInfoLoadTask(this);
		loadTask.execute();
	}

	final void loadHeadBitmap() {
		String avaterName = Settings
				.getSetting("MasterHeadName");
		if (!TextUtils.isEmpty(avaterName)) {
			// decodeFile returns null for a missing or unreadable file, and the image view is then
			// set to null.
			headBitmap = BitmapFactory.decodeFile("/data/data/com.beldaren.cmcccontacts/master/"
					+ avaterName);
			headIconView.setImageBitmap(headBitmap);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toDeal = true;
		// Back pressed while the uploading flag is set opens a confirm dialog and returns true,
		// consuming the key; the dialog's listeners decide what happens next.
		if (keyCode == KeyEvent.KEYCODE_BACK && uploading) {
			headDialog = DialogUtils.createConfirmDialog(
					this,
					"提示",
					"取消",
					"确定",
					"头像未上传,是否需要上传？",
					new ConfirmCloseClickListener(this),
					new DismissFinishClickListener(this), screenWidth);
		} else {
			toDeal = super.onKeyDown(keyCode, event);
		}
		return toDeal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, including a cancelled crop.
		if (resultCode != RESULT_CANCELED) {
			// Code 5 is handled before the null-data check because its image is read from a fixed
			// file path, not from the returned intent.
			if (requestCode == 5) {
				String filePath = Environment.getExternalStorageDirectory()
						+ "/.LCContact/images/camera_temp";
				ImageHelper
				.loadRotatedBitmap(filePath, 1280 * 1024, true);
				startCrop(filePath);
			}
			if (data != null) {
				if (requestCode == 4) {
					Uri uri = data.getData();
					String filePath = FileUtils.getPathFromUri(uri, this);
					startCrop(filePath);
				}
				if (requestCode == 18) {
					// Code 18 ignores the returned intent's contents and reads the crop output
					// from cropUri.
					if (cropUri != null) {
						cropPath = FileUtils.getPathFromUri(cropUri,
								this);
						startUpload();
					} else {
						Toast.makeText(this, "裁剪图片发生错误，请重试！",
								Toast.LENGTH_SHORT).show();
					}
				}
				// The superclass sees only results that were not cancelled and carry non-null
				// data.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void startCrop(String filePath) {
		// A null or empty path shows a retry toast, while a path to a file that does not exist
		// does nothing at all.
		if (filePath == null || "".equals(filePath)) {
			Toast.makeText(LCMasterInfoUI.this, "选择图片失败，请重试", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		File srcFile = new File(filePath);
		if (srcFile.exists()) {
			Uri uri = Uri.fromFile(srcFile);
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(uri, "image/*");
			// Requests a 1:1 crop scaled to 200 by 200 JPEG, written to cropUri because
			// return-data is false, with the result coming back as code 18.
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("outputFormat", "JPEG");
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("return-data", false);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			cropIntent.putExtra("noFaceDetection", true);
			startActivityForResult(cropIntent, 18);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			// The crop output is removed before leaving; when no crop has happened, cropPath is
			// empty and nothing is deleted.
			deleteCropFile();
			finish();
			break;
		case R.id.iphone_header_right_button:
			loadMasterInfo();
			break;
		case R.id.master_head_rl:
			headDialog = DialogUtils.createListDialog(this, "选择相片",
					new String[] { "打开相册", "打开相机" },
					new MasterInfoItemClickListener(this), screenWidth);
			break;
		}
	}

	/**
	 * which is the index in the list built in onClick, so 0 is the first entry and 1 the second;
	 * any other index only dismisses the dialog.
	 */
	protected final void handleHeadChoice(int which) {

		switch (which) {
		case 0:
			DensityUtil.openAlbum(this);
			break;
		case 1:
			DensityUtil.openCamera(this);
			break;
		}
		if (headDialog != null && headDialog.isShowing())
			headDialog.dismiss();
	}
	final void deleteCropFile() {
		File file = new File(cropPath);
		if (file.exists())
			file.delete();
	}

	final void startUpload() {
		// progressDialog exists only when onCreate found a name, hence the null check.
		if (progressDialog != null)
			progressDialog.show();
		// The upload runs on its own thread so the UI thread stays free while the progress dialog
		// shows.
		Thread uploadThread = new Thread(new HeadDownloadRunnable(this));
		uploadThread.start();
	}

	// 当前是否有可用的网络连接
	static boolean isNetworkAvailable(LCMasterInfoUI activity) {
		// The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the method
		// returns false when there is no active network.
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService("connectivity");
		return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
	}

	@Override
	public final void onPathChosen(String path) {
		selectedBirthday = path;
		loadingDialog = new NoNumberProgressDialog(this,screenWidth);
		loadingDialog.setTitle("请稍等...");
		loadingDialog.setMessage("正在修改个人资料!");
		loadingDialog.startAnimation();
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		new Thread(new BirthdaySaveRunnable(LCMasterInfoUI.this,path)).start();
	}
}
