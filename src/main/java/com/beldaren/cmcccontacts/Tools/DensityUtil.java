/*
 * Static helpers for dp conversion and for starting other screens: the in-app browser, the system
 * browser, the gallery, the camera, a file chooser and the share sheet, plus package and process
 * checks. Every browser helper ends in openWebPage, which packs url, title and source into extras.
 * Gallery and file picks share request code 4 and the camera uses 5, and all of them answer in the
 * calling Activity's onActivityResult. Several methods are plain aliases of another and add no
 * behaviour.
 */
package com.beldaren.cmcccontacts.Tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 屏幕密度及常用界面跳转工具
 */
public final class DensityUtil {
	/** 屏幕宽度（像素） */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 在应用内浏览器中打开网页
	 * 
	 * @param from
	 *            来源标识，19 为聊天中的链接，101 为可分享的页面
	 */
	public static void openWebPage(Context context, String url, String title, int from) {
		Intent intent = new Intent();
		// The browser activity is named by a class-name string, so renaming that class breaks this
		// call at run time, not at compile time.
		intent.setClassName(context, "com.beldaren.cmcccontacts.Activity.LCBrowserUI");
		intent.putExtra("_url", url);
		intent.putExtra("_flag", true);
		intent.putExtra("_title", title);
		intent.putExtra("_from", from);
		// A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK, or
		// startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 在应用内浏览器中打开网页，同openWebPage
	 */
	public static void startWebActivity(Context context, String url, String title, int from) {
		openWebPage(context, url, title, from);
	}

	public static void showWebPage(Context context, String url, String title, int from) {
		// showWebPage, showMessage, openFile and callPhone all forward unchanged, so all of them
		// open the in-app browser the same way.
		openWebPage(context, url, title, from);
	}

	/**
	 * 在应用内浏览器中显示该地址上的消息页（如分享页）
	 */
	public static void showMessage(Context context, String url, String title, int from) {
		openWebPage(context, url, title, from);
	}

	/**
	 * 在应用内浏览器中打开该地址上的文件
	 */
	public static void openFile(Context context, String url, String title, int from) {
		openWebPage(context, url, title, from);
	}

	/**
	 * 在应用内浏览器中打开网页，同openWebPage（公众号多图文消息的条目以其地址和标题调用）
	 */
	public static void callPhone(Context context, String url, String title, int from) {
		openWebPage(context, url, title, from);
	}

	/**
	 * 当前是否有可用网络，同NetworkUtil.isNetworkAvailable
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * 用系统浏览器打开地址
	 */
	public static void openUri(Context context, Uri uri) {
		// Unlike openWebPage, this adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an
		// Activity; a URI that no app handles throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * 应用的数据库文件是否存在
	 */
	public static boolean databaseExists(String name) {
		// Only checks that the file exists under the app's databases folder; the database is not
		// opened.
		return new File("/data/data/com.beldaren.cmcccontacts/databases/" + name).exists();
	}

	/**
	 * 应用是否在前台运行
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// May be null, which gives false.
		List processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (Iterator it = processes.iterator(); it.hasNext();) {
				ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) it.next();
				// The first process whose name equals the package decides the answer; no match
				// gives false.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/**
	 * 已安装应用的启动意图，未安装时为null
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		// Also null when the package is installed but has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * 已安装应用的启动意图，同getLaunchIntent（集团应用列表点击已安装的应用时调用）
	 */
	public static Intent createInstallIntent(Context context, String packageName) {
		return getLaunchIntent(context, packageName);
	}

	/**
	 * 应用是否已安装
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks only whether the package exists; NameNotFoundException means it is not
			// installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 从相册选择图片，结果请求码为4
	 */
	public static void openGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The caller's onActivityResult must check request code 4, which openFileChooser uses as
		// well.
		activity.startActivityForResult(intent, 4);
	}

	// 同openGallery
	public static void pickImage(Activity activity) {
		openGallery(activity);
	}

	public static void choosePicture(Activity activity) {
		openGallery(activity);
	}

	public static void openAlbum(Activity activity) {
		openGallery(activity);
	}

	/**
	 * 拍照，照片存入 /.LCContact/images/camera_temp，结果请求码为5
	 */
	public static void openCamera(Activity activity) {
		// Created on first use so the camera app has a folder to write the photo into.
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Every capture overwrites the same camera_temp file, so the result must be read before
		// the next capture.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "camera_temp")));
		activity.startActivityForResult(intent, 5);
	}

	// 同openCamera
	public static void takePhoto(Activity activity) {
		openCamera(activity);
	}

	public static void takePicture(Activity activity) {
		openCamera(activity);
	}

	/**
	 * 选择文件，结果同相册选图，请求码为4
	 */
	public static void openFileChooser(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any MIME type is accepted; CATEGORY_OPENABLE limits the results to content that can be
		// opened as a stream.
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Uses the same request code 4 as openGallery, so the code alone does not show which of
		// the two returned.
		activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 4);
	}

	// 同openFileChooser
	public static void pickFile(Activity activity) {
		openFileChooser(activity);
	}

	public static void chooseFile(Activity activity) {
		openFileChooser(activity);
	}

	/**
	 * 分享文本，图片路径不为空时分享该图片
	 */
	public static void shareContent(Context context, String title, String subject, String text, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// TextUtils.isEmpty treats null and "" alike, and both give a plain-text share.
		if (TextUtils.isEmpty(imagePath)) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		// Subject and text are added in both cases, so an image share carries them too.
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
