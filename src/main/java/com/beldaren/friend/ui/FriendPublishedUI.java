/*
 * Runs the screen for composing a friend-circle post, in one of two modes: text plus pictures from
 * a grid or the camera, or a shared link passed in as a "share" bundle. onCreate wires the views,
 * parses any share bundle, then starts a unit-list request under a blocking progress dialog.
 * onResult closes the dialog and builds one checkbox row per unit. The send click joins the chosen
 * unit ids and hands everything to FriendUploadService. Static fields (instance,
 * selectedImagePaths, isShareMode, remainingChars) and FriendUtils lists carry state between this
 * activity, its listener classes and later launches.
 */
package com.beldaren.friend.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.friend.util.EmoticonView;
import com.beldaren.friend.util.FriendUploadService;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.NoScrollGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FriendPublishedUI extends BaseThemeActivity implements View.OnClickListener, com.beldaren.friend.util.ResultListener {

	/**
	 * Assigned only as the last step of onCreate, so it stays null until the first instance has
	 * fully set up its views.
	 */
	public static FriendPublishedUI instance = null;

	// 已经选择的图片的URL列表
	public static ArrayList selectedImagePaths = new ArrayList();

	// 是否是分享模式
	private static boolean isShareMode = false;

	private NoScrollGridView imageGrid; // 本地相册图片集合
	private Button backButton; // 常规模式的返回按钮
	private TextView remainderView; // 可输入字数的剩余长度显示
	private Button sendButton; // 发送按钮
	private com.beldaren.cmcccontacts.View.NoNumberProgressDialog loadingDialog; // 加载单位信息时的进度条
	private RelativeLayout shareLayout; // 分享模式的布局
	private RelativeLayout gridLayout; // 相册模式的布局
	private ImageView shareImageView; // 显示分享图片的ImageView
	private TextView shareContentView; // 显示分享内容的TextView
	Button emoticonButton; // 表情键盘切换的按钮
	private LinearLayout unitContainer;// 单位的容器，如果单位数只有一个，则不显示。

	private com.beldaren.friend.util.FriendHttpClient requestTask; // 读取单位信息的网络任务

	PublishGridAdapter imageAdapter; // 本地相册图片集合的适配器

	/**
	 * Static, so one value is shared by every instance. updateRemainder recomputes it, and it goes
	 * negative once the text is over the limit; onClick refuses to send while it is below zero.
	 */
	private static int remainingChars; // 可输入的剩余字数

	EditText contentEdit; // 内容输入框

	EmoticonView emoticonView; // 表情键盘

	AlertDialog photoSourceDialog; // 选择图片源的对话框
	AlertDialog discardDialog; // 放弃编辑的对话框
	AlertDialog retryDialog;

	private List unitList; // 当前用户可选的单位列表

	/**
	 * Slot i belongs to the unit at position i of unitList, so at most 30 units have a slot.
	 * onClick sends every non-null slot, which means a null slot is an unselected unit.
	 */
	String[] selectedUnitIds = new String[30]; // 已选择的单位ID列表

	/**
	 * Filled only when there is more than one unit, with the same per-unit value that is placed in
	 * selectedUnitIds.
	 */
	String[] unitCodes = new String[selectedUnitIds.length];  //单位代码

	private String shareText; // 分享的内容文本

	private String shareUrl; // 分享的内容的URL

	private String currentImagePath; // 当前的图片URL

	private String cameraImagePath = ""; // 拍照后返回的图片URL

	/**
	 * Set by takePhoto and read again in onActivityResult, so both build the same DCIM/Camera file
	 * name.
	 */
	private String cameraTimeStamp; // 拍照时系统时间的字符描述

	private String sharedImagePath; // 分享的图片URL

	private String shareTitle; // 分享的标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		// The list is static and outlives earlier instances, so it is emptied before the grid
		// adapter loads.
		selectedImagePaths.clear();

		remainderView = (TextView) findViewById(R.id.activity_publish_Remainder);
		contentEdit = (EditText) findViewById(R.id.activity_publish_content);
		contentEdit.setOnTouchListener(new EmojiTouchListener(this));
		contentEdit.addTextChangedListener(contentWatcher);

		sendButton = (Button) findViewById(R.id.activity_publish_send);
		imageGrid = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		imageAdapter = new PublishGridAdapter(this, this);
		imageAdapter.reloadAsync();
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new PublishGridItemClickListener(this));
		sendButton.setOnClickListener(this);
		emoticonButton = (Button) findViewById(R.id.activity_publish_emoticon);
		emoticonButton.setOnClickListener(new PublishAddPhotoListener(this));
		emoticonView = (EmoticonView) findViewById(R.id.chat_eiv_inputview);
		emoticonView.setEditText(contentEdit);
		backButton = (Button) findViewById(R.id.activity_public_back);
		backButton.setOnClickListener(new PublishActionListener(this));

		try {
			// A "share" bundle extra switches the screen into share mode. With no bundle, the
			// normal photo-grid layout stays as inflated.
			Bundle publishbundle = getIntent().getBundleExtra("share");
			if (publishbundle != null) {
				isShareMode = true;
				shareLayout = (RelativeLayout) findViewById(R.id.activity_publish_sharelayout);
				gridLayout = (RelativeLayout) findViewById(R.id.activity_publish_gridlayout);
				shareImageView = (ImageView) findViewById(R.id.activity_publish_shareimage);
				shareContentView = (TextView) findViewById(R.id.activity_publish_sharecontent);
				shareText = publishbundle.getString("Content");
				shareUrl = publishbundle.getString("Url");
				String text = "Sharetext=" + shareText;
				text = "Shareurl=" + shareUrl;
				// the link starts at http:// or, failing that, at https://
				int linkStart = shareUrl.indexOf("http://");
				if (linkStart < 0)
					linkStart = shareUrl.indexOf("https://");
				// If neither scheme is found, linkStart stays -1 and these substring calls throw.
				// The catch block below then shows the unsupported-data toast.
				if (com.beldaren.cmcccontacts.Tools.ChatTextUtils.isBlank(shareText))
					shareText = shareUrl.substring(0, linkStart);
				// Titles longer than 30 characters are cut to their first 30 and followed by
				// "..."; a 45-character text becomes 30 characters plus "...".
				if (shareText.length() > 30)
					shareTitle = shareText.substring(0, 30) + "...";
				else
					shareTitle = shareText;
				shareUrl = shareUrl.substring(linkStart, shareUrl.length());
				if (com.beldaren.cmcccontacts.Tools.ChatTextUtils.isBlank(shareUrl)) {
					Toast.makeText(this, "暂不支持此浏览器分享过来的数据", Toast.LENGTH_SHORT).show();
				} else {

					sharedImagePath = publishbundle.getString("ImagePath");
					if (sharedImagePath != null) {
						String impath = sharedImagePath;
						// Drops the first seven characters before decodeFile. This stripped value
						// is also what onClick sends as "shareImage".
						sharedImagePath = sharedImagePath.substring(7);
						Bitmap loadedImage = BitmapFactory.decodeFile(sharedImagePath);
						shareImageView.setImageBitmap(loadedImage);
					}

					else
						shareImageView.setVisibility(View.GONE);

					shareContentView.setText(shareTitle);
					contentEdit.setHint("评论点什么吧...");
					shareLayout.setVisibility(View.VISIBLE);
					gridLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception ex) {
			Toast.makeText(this, "暂不支持此浏览器分享过来的数据", Toast.LENGTH_SHORT).show();
		}
		// Initialises the counter (200 minus any existing text) before the unit request starts.
		updateRemainder();
		loadUnitList();
		instance = this;
	}

	/**
	 * Builds the GetPersonUnits request from the stored user name and password. The JSON is
	 * DES-encrypted and appended as the params query value. '+' becomes "%2b" so it survives the
	 * query string, and spaces are removed. If building the parameter throws, the request still
	 * goes to the bare download URL.
	 */
	final void loadUnitList() {

		requestTask = new com.beldaren.friend.util.FriendHttpClient(this);

		String url = com.beldaren.friend.util.Urls.downloadUrl;

		try {
			JSONObject json = new JSONObject();
			json.put("action", "GetPersonUnits");
			json.put("phone", com.beldaren.cmcccontacts.App.Settings.getSetting("UserName"));
			json.put("password", com.beldaren.cmcccontacts.App.Settings.getSetting("Password"));
			String param = com.beldaren.cmcccontacts.Tools.DesCrypto.encrypt(json.toString());
			param = param.replaceAll("\\+", "%2b").replaceAll(" ", "");
			url = url + "?params=" + param;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result comes back through onResult. That method dismisses this non-cancelable
		// dialog, so the user cannot act until units are known.
		requestTask.requestCompanyInfo(url, this);
		loadingDialog = new com.beldaren.cmcccontacts.View.NoNumberProgressDialog(this, screenWidth);
		loadingDialog.setMessage("正在获取单位信息");
		loadingDialog.startAnimation();
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	final void confirmDiscard() {
		// Confirm runs PublishCancelListener and cancel runs DismissPopupListener.
		discardDialog = com.beldaren.cmcccontacts.Tools.DialogUtils.createConfirmDialog(this, "返回提示", "确定", "取消", "     是否放弃本次编辑", new PublishCancelListener(this), new DismissPopupListener(this), screenWidth);
	}

	private void toggleEmoticon(boolean showKeyboard) {
		// Closing the panel restores the emoticon icon and reopens the keyboard only if asked.
		// Opening it swaps the icon to a keyboard and hides the soft input, so the panel and
		// keyboard do not show together.
		if (emoticonView.isShown()) {
			emoticonView.setVisibility(View.GONE);
			emoticonButton.setBackgroundResource(R.drawable.emo_tabitem_sel);
			if (showKeyboard) showSoftKeyboard();
		} else {
			emoticonView.setVisibility(View.VISIBLE);
			emoticonButton.setBackgroundResource(R.drawable.aio_keyboard);
			contentEdit.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	//显示软键盘
	final void showSoftKeyboard() {
		// The emoticon panel is hidden first so it does not sit under the soft keyboard.
		if (emoticonView.isShown()) {
			emoticonView.setVisibility(View.GONE);
		}
		contentEdit.requestFocus();
		InputMethodManager i = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		i.showSoftInput(contentEdit, 0);
	}

	// 弹出选择图片来源（拍照或相册）的对话框
	void showPhotoSourceDialog() {
		// The "拍照" button is handled by PublishClearListener and the "相册" button by
		// OpenAlbumListener.
		photoSourceDialog = com.beldaren.cmcccontacts.Tools.DialogUtils.createConfirmDialog(this, "上传照片", "拍照", "相册", "                      请选择", new PublishClearListener(this), new OpenAlbumListener(this), screenWidth);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 50 into FriendUtils.imageBufferPath and creates the
	 * folder if needed. The name is IMG_ plus a 14-digit second-resolution timestamp plus suffix,
	 * so suffix "_1" gives "IMG_<timestamp>_1.jpg". The path is added to selectedImagePaths, which
	 * onClick sends.
	 */
	public final void saveImage(Bitmap mBitmap, String suffix) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
		String descirption = formatter.format(date);
		File dir = new File(com.beldaren.friend.util.FriendUtils.imageBufferPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		currentImagePath = com.beldaren.friend.util.FriendUtils.imageBufferPath + descirption + suffix + ".jpg";
		selectedImagePaths.add(currentImagePath);
		File mypicfile = new File(currentImagePath);
		FileOutputStream fos = null;

		try {
			mypicfile.createNewFile();
			fos = new FileOutputStream(mypicfile);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onRestart() {
		// Reloads the picture grid every time the stopped activity returns to the foreground.
		imageAdapter.reloadAsync();
		super.onRestart();
	}

	/**
	 * Creates DCIM/Camera on external storage, but only when that storage reports MEDIA_MOUNTED.
	 * takePhoto writes its output there.
	 */
	public static void ensureCameraDir() {
		String sD = Environment.getExternalStorageState();
		if (sD.equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			String fileName = sdCardDir.getPath() + "/DCIM/Camera";
			File path1 = new File(fileName);
			if (!path1.exists()) {
				path1.mkdirs();
			}
		}
	}

	/**
	 * Field initialisers run during construction, so this watcher already exists when onCreate
	 * registers it on contentEdit.
	 */
	TextWatcher contentWatcher = new PublishTextWatcher(this);

	//拍照
	public final void takePhoto() {
		// The camera writes to DCIM/Camera/<timestamp>.jpg. Request code 1 is the case that
		// onActivityResult handles.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
		cameraTimeStamp = formatter.format(date);
		Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", cameraTimeStamp + ".jpg")));
		this.startActivityForResult(imageCaptureIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, for any request code, shows the photo-failed toast.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					File photoFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", cameraTimeStamp + ".jpg");
					cameraImagePath = photoFile.getPath();
					// The returned bitmap is not kept; only the file path is recorded.
					ImageHelper.loadRotatedBitmap(cameraImagePath, 1310720, true);
					// The camera path is added to FriendUtils.pendingItems only while that list
					// holds fewer than five entries.
					if (FriendUtils.pendingItems.size() < 5 && resultCode == RESULT_OK) {
						FriendUtils.pendingItems.add(cameraImagePath);
					}
					break;
			}
		} else {
			Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_publish_send:
				// Sending is blocked while the text is over 200 characters, and the three checks
				// run in order: length, then at least one unit, then some content.
				if (remainingChars >= 0) {
					String ChatUID = "";
					// Example: slots "A", null, "B" give "A,B,", which is trimmed below to "A,B".
					for (int i = 0; i < selectedUnitIds.length; i++) {
						if (selectedUnitIds[i] != null) {
							ChatUID += selectedUnitIds[i] + ",";
						}
					}
					if (!com.beldaren.cmcccontacts.Tools.ChatTextUtils.isBlank(ChatUID)) {
						// Every id is appended with a trailing comma, so a non-blank ChatUID
						// always ends in one and this trim always runs.
						String str = ChatUID.substring(ChatUID.length() - 1, ChatUID.length());

						if (str.equals(",")) {

							ChatUID = ChatUID.substring(0, ChatUID.length() - 1);
						}

						// Share mode sends the link, its text and any image under the share keys,
						// then opens FriendMainUI. Normal mode needs text or at least one picture
						// and announces the start with the publishStart broadcast.
						if (isShareMode) {
							Intent uploadIntent = new Intent(FriendPublishedUI.this, FriendUploadService.class);
							uploadIntent.putExtra("share", "share");
							// The user's comment is attached only when it is not blank;
							// shareContent and shareUrl are always sent.
							if (!com.beldaren.cmcccontacts.Tools.ChatTextUtils.isBlank(contentEdit.getText().toString()))
								uploadIntent.putExtra("Context", contentEdit.getText().toString());
							uploadIntent.putExtra("shareContent", shareText);
							uploadIntent.putExtra("shareUrl", shareUrl);
							if (!com.beldaren.cmcccontacts.Tools.ChatTextUtils.isBlank(sharedImagePath))
								uploadIntent.putExtra("shareImage", sharedImagePath);
							uploadIntent.putExtra("Uid", ChatUID);
							startService(uploadIntent);
							Intent intent = new Intent(FriendPublishedUI.this, FriendMainUI.class);
							startActivity(intent);
							FriendPublishedUI.this.finish();
						} else {
							if (!TextUtils.isEmpty(contentEdit.getText().toString()) || selectedImagePaths.size() > 0) {

								Intent uploadIntent = new Intent(FriendPublishedUI.this, FriendUploadService.class);
								uploadIntent.putExtra("Context", contentEdit.getText().toString());
								uploadIntent.putStringArrayListExtra("Image", selectedImagePaths);
								uploadIntent.putExtra("Uid", ChatUID);

								startService(uploadIntent);
								Intent intent = new Intent();
								intent.setAction("com.beldaren.FriendCircle.publishStart");
								sendBroadcast(intent);
								FriendPublishedUI.this.finish();
							}
							else {
								Toast.makeText(this, "至少分享点什么吧!", Toast.LENGTH_SHORT).show();
							}
						}
					}
					else {
						Toast.makeText(this, "至少选择一个单位吧!", Toast.LENGTH_SHORT).show();
					}
				}
				else {
					Toast.makeText(this, "字数超过200个的限定！！！", Toast.LENGTH_SHORT).show();
				}
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FriendUtils.uploadStatus = 0;
		FriendUtils.cachedItems.clear();
		FriendUtils.pendingItems.clear();
		isShareMode = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoticon panel without reopening the keyboard. Otherwise it
		// asks whether to discard the edit. In both cases the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (emoticonView.getVisibility() == View.VISIBLE) {
				toggleEmoticon(false);
				return true;
			}
			confirmDiscard();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onResult(Object obj) {
		if (loadingDialog != null) {
			loadingDialog.stopAnimation();
			loadingDialog.dismiss();
		}
		if (obj instanceof ListResult) {
			ListResult result = (ListResult) obj;
			if (result.getCode().equals("0")) {

				unitList = result.getItems();
				if (unitList != null) {
					for (int i = 0; i < unitList.size(); i++) {
						// Looked up on every pass, but it is the same container each time.
						unitContainer = (LinearLayout) findViewById(R.id.activity_publish_testr);
						View view = getLayoutInflater().inflate(R.layout.acitivity_publish_comany_item, null);
						unitContainer.addView(view);
						RelativeLayout row = (RelativeLayout) view.findViewById(R.id.friend_publish_item_layout);
						CheckBox cb = (CheckBox) view.findViewById(R.id.friend_publish_item_check);
						// Each checkbox listener gets its row index, matching the slot in
						// selectedUnitIds.
						cb.setOnCheckedChangeListener(new PhotoCheckChangeListener(this, i));
						TextView unitname = (TextView) view.findViewById(R.id.friend_publish_item_name);
						// The row shows getPageUrl() as the unit name, while getPageTitle() below
						// supplies the id that is sent.
						unitname.setText(((com.beldaren.friend.bean.PageInfoHolder) (unitList.get(i))).getPageUrl());
						row.setOnClickListener(new UnitRowClickListener(this, cb));
					}
					// With several units the container is shown and every unit starts selected.
					// With one unit the container is left as inflated and that unit is selected.
					// With none, nothing is selected and sending shows the choose-a-unit toast.
					if (unitList.size() > 1) {
						unitContainer.setVisibility(View.VISIBLE);
						for (int i = 0; i < unitList.size(); i++) {
							unitCodes[i] = ((com.beldaren.friend.bean.PageInfoHolder) unitList.get(i)).getPageTitle();
							selectedUnitIds[i] = ((com.beldaren.friend.bean.PageInfoHolder) unitList.get(i)).getPageTitle();
						}
					}
					else if (unitList.size() == 1) {
						selectedUnitIds[0] = ((com.beldaren.friend.bean.PageInfoHolder) unitList.get(0)).getPageTitle();
					}
				}
			}
			else {
				com.beldaren.cmcccontacts.App.AppDataManager.handleLttCode(result.getCode() + ":" + result.getMessage());
				finish();
			}
		}
		else {

			retryDialog = com.beldaren.cmcccontacts.Tools.DialogUtils.createConfirmDialog(this, "提示", "确定", "返回", "未获取到单位信息，是否重新获取？", new PublishCloseListener(this), new DismissAndRefreshListener(this), screenWidth);
			retryDialog.setCancelable(false);
			return;
		}
	}

	// 统计文本的字符数
	static long calculateLength(CharSequence sequence) {
		// Adds 1.0 per UTF-16 char, so the result equals sequence.length(); "ab" gives 2.
		double len = 0.0;
		for (int i = 0; i < sequence.length(); i++) {
			sequence.charAt(i);
			len += 1.0;
		}
		return Math.round(len);
	}

	final void updateRemainder() {
		// Example: 205 characters give -5, which is shown as is and blocks sending in onClick.
		int total = 200;
		int left = contentEdit.getText().length();
		remainingChars = total - left;
		remainderView.setText(String.valueOf(remainingChars));
	}

}
