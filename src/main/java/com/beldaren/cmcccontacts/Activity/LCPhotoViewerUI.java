/*
 * Shows one image named by the "img_name" extra, first from the small cached copy under external
 * storage in /.LCContact/images/small/, then replaced by a larger copy fetched on a background
 * thread. The download thread reports progress as Message.what codes to a Handler created on the
 * main thread. That Handler drives the loading animation, toggles the retry button and clears
 * isLoading. The retry button starts another download thread. A missing name ends the screen with
 * a toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.PhotoView;
import com.beldaren.friend.util.FriendUtils;

import java.io.IOException;
import java.net.URISyntaxException;

public class LCPhotoViewerUI extends BaseThemeActivity implements OnClickListener {

	private Button leftHeaderButton;
	Button rightHeaderButton;

	private TextView headerTitle;

	PhotoView photoView;
	View loadingView;
	AnimationDrawable loadingAnimation;

	String imageName;

	Bitmap photoBitmap;

	private Thread loadThread;

	/**
	 * Set by the download thread and cleared on success or failure, so a second download cannot
	 * start while one is running.
	 */
	private boolean isLoading = false;

	/**
	 * Message.what codes sent from BigPhotoDownloadThread to handler; each case in handleMessage
	 * stops or starts the animation and sets the retry button's visibility.
	 */
	private final int stateIdle = 0;
	private final int stateLoading = 1;
	private final int stateSuccess = 2;
	private final int stateFailed = 3;
	String imagePath;
	private String localPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_photo_viewer_ui);
		leftHeaderButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightHeaderButton = (Button) findViewById(R.id.iphone_header_right_button);
		headerTitle = (TextView) findViewById(R.id.iphone_header_title);
		photoView = (PhotoView) findViewById(R.id.activity_photo_viewer_show);
		loadingView = findViewById(R.id.activity_photo_viewer_loading);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		leftHeaderButton.setOnClickListener(this);
		rightHeaderButton.setOnClickListener(this);
		rightHeaderButton.setVisibility(View.GONE);
		rightHeaderButton.setText("重新下载");
		headerTitle.setText("查看图片");

		// A null or empty name ends the screen before localPath is built, so no lookup runs on a
		// path ending in "null".
		imageName = getIntent().getStringExtra("img_name");
		if (TextUtils.isEmpty(imageName)) {
			Toast.makeText(LCPhotoViewerUI.this, "参数非法！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			localPath = Environment.getExternalStorageDirectory().getPath()
					+ "/.LCContact/images/small/" + imageName;
			// decodeFile returns null when the cached file is absent, which leaves the view empty
			// until the download finishes.
			photoView.setImageBitmap(BitmapFactory.decodeFile(localPath));
			loadThread=new BigPhotoDownloadThread();
			loadThread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_button:
		// If a download is still running, the new thread returns at once because isLoading is
		// still set.
		loadThread=new BigPhotoDownloadThread();
			loadThread.start();
			break;
		}
	}

	/**
	 * Built during field initialisation on the main thread, so handleMessage runs on the UI thread
	 * and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case stateIdle:
				FriendUtils.stopAnimation(loadingAnimation, loadingView);
				rightHeaderButton.setVisibility(View.VISIBLE);
				break;
			case stateLoading:
				FriendUtils.startAnimation(loadingAnimation, loadingView);
				break;
			case stateSuccess:
				FriendUtils.stopAnimation(loadingAnimation, loadingView);
				rightHeaderButton.setVisibility(View.GONE);
				// msg.obj is the bitmap the download thread decoded.
				photoView.setImageBitmap((Bitmap) msg.obj);
				isLoading=false;
				break;
			case stateFailed:
				FriendUtils.stopAnimation(loadingAnimation, loadingView);
				rightHeaderButton.setVisibility(View.VISIBLE);
				Toast.makeText(LCPhotoViewerUI.this, "图片加载失败，请重试！", Toast.LENGTH_SHORT).show();
				// isLoading is cleared only on success or failure, which re-enables the retry
				// path.
				isLoading=false;
				break;
			}
		};
	};
	
	
	/**
	 * 下载大图
	 */
	private class BigPhotoDownloadThread extends Thread{
		@Override
		public void run() {
			if(isLoading){
				return;
			}
			isLoading=true;
			handler.sendEmptyMessage(stateLoading);
			try {
				// A URI or IO error is reported as a failure, so the retry button is shown.
				photoBitmap = BitmapFactory.decodeFile(FriendUtils.getImageFromServer(imagePath,imageName,LCApplication.shareP.getString("domain", null)).getAbsolutePath());
				// decodeFile yields null for a missing or unreadable file, and that case is
				// reported as a failure like the exceptions below.
				if (photoBitmap != null) {
					handler.sendMessage(handler.obtainMessage(stateSuccess,
							photoBitmap));
				}
				else {
					handler.sendEmptyMessage(stateFailed);
				}
			} catch (URISyntaxException e) {
				handler.sendEmptyMessage(stateFailed);
			} catch (IOException e) {
				handler.sendEmptyMessage(stateFailed);
			}
		}
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			// Removes only queued posts of loadThread as a Runnable; a thread already started
			// keeps running.
			handler.removeCallbacks(loadThread);

		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The isRecycled check keeps recycle from being called on a bitmap whose pixel memory has
		// already been freed.
		if (photoBitmap != null && !photoBitmap.isRecycled()){
			photoBitmap.recycle();}
		super.onDestroy();
	}
}
