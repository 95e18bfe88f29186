/*
 * Loads bitmaps by URL from three places in turn. First it checks an in-memory map of soft
 * references. Then it looks in a folder on external storage for a file named after the last URL
 * segment. Failing both, it starts a download thread that reports back through a handler and the
 * caller's callback. The constructor creates the cache folder if it does not exist.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片加载类，带本地文件缓存
 * */
public final class ImageLoader {
	static final String imageCacheDir = Environment
			.getExternalStorageDirectory() + "/.LCContact/publicimagebuffer/";

	/**
	 * Maps a URL to a SoftReference holding its Bitmap, so the garbage collector may clear entries
	 * under memory pressure.
	 */
	HashMap softCache = null;

	public ImageLoader() {
		softCache = new HashMap();

		File dir = new File(imageCacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param image
	 *            显示图片的控件
	 * @param url
	 *            图片地址
	 * @param callback
	 *            回调
	 * */
	public final Bitmap load(ImageView image, final String url,
			BitmapCallback callback) {
		// If the URL is in the map but its bitmap was cleared, the disk folder is skipped and a
		// download starts.
		if (softCache.containsKey(url)) {
			SoftReference ref = (SoftReference) softCache.get(url);
			Bitmap bmp = (Bitmap) ref.get();
			if (bmp != null) {
				// 返回缓存图片
				return bmp;
			}
		} else {
			// 获取图片名称
			String fm = url.substring(url.lastIndexOf("/") + 1);

			File currentDir = new File(imageCacheDir);
			File[] pics = currentDir.listFiles();
			int i = 0;

			if (pics != null) {
				while (i < pics.length) {
					String fImage = pics[i].getName();
					if (fm.equals(fImage)) {
						break;
					}
					i++;
				}

				if (i < pics.length) {
					// 根据文件名读取缓存图片
					Bitmap bmp = BitmapFactory.decodeFile(imageCacheDir + fm);
					return bmp;
				}
			}

		}
		// 缓存中没有此图片时，开启线程加载
		ImageLoadHandler mHandler = new ImageLoadHandler(this, callback, image);
		ImageDownloadThread mThread = new ImageDownloadThread(this, url,
				mHandler);
		mThread.start();
		// null tells the caller the bitmap will arrive later through the handler and callback.
		return null;
	}
}
