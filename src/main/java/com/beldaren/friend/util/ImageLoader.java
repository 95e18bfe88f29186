/*
 * Shows images in ImageViews. display looks up a path or URL key in a map of soft-referenced
 * bitmaps; on a miss it clears the view and starts a BitmapLoadThread, which decodes, caches and
 * posts the callback through handler. It also wraps a SharedPreferences file for string storage,
 * usable only after the Context constructor, which sets prefs and editor.
 */
package com.beldaren.friend.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/** 图片加载器。以多线程方式加载本地图片文件，利用软引用缓存位图，实现图片快速加载 */
public final class ImageLoader {
	/** 用于在主线程执行回调 */
	public Handler handler = new Handler();

	/**
	 * Maps key strings to SoftReference of Bitmap; entries are never removed here, but their
	 * bitmaps may be reclaimed by the garbage collector, which display treats as a miss.
	 */
	private HashMap memoryCache = new HashMap();

	private Context context;

	SharedPreferences prefs;

	SharedPreferences.Editor editor;

	/** 构造函数 */
	public ImageLoader() {

	}

	/**
	 * 构造函数
	 */
	public ImageLoader(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("HttpTool", 0);
		editor = prefs.edit();
	}

	/**
	 * 保存字符串
	 */
	public void saveString(String key, String value) {
		editor.remove(key);
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 加载字符串
	 */
	public String loadString(String key) {
		// A missing key returns an empty string.
		return prefs.getString(key, "");
	}

	/**
	 * 缓存位图
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * 显示图片
	 */
	public void display(ImageView view, String path, String url,
			ImageCallback callback) {
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
			return;
		}
		String key;
		// A non-empty path wins: it becomes both the key and the file to decode, and url is only a
		// fallback.
		boolean fromFile = !TextUtils.isEmpty(path);
		if (fromFile) {
			key = path;
		} else if (!TextUtils.isEmpty(url)) {
			key = url;
		} else {
			return;
		}

		if (memoryCache.containsKey(key)) {
			SoftReference<Bitmap> softBitmap = (SoftReference<Bitmap>) memoryCache
					.get(key);
			Bitmap bitmap = softBitmap.get();
			if (bitmap != null) {
				// On a hit the callback runs synchronously on the calling thread, before the
				// bitmap is set on the view.
				if (callback != null) {
					callback.onImageLoaded(view, bitmap, url);
				}
				view.setImageBitmap(bitmap);
				return;
			}
		}
		// Clearing first hides the old image while decoding; every miss starts its own thread,
		// even for a key already loading.
		view.setImageBitmap(null);

		BitmapLoadThread thread = new BitmapLoadThread(this, fromFile, path,
				url, key, callback, view);
		thread.start();
	}

	/**
	 * 从指定位置解码位图，按2的幂缩小到宽高均不超过256
	 * 
	 * @param filePath
	 *            位图文件路径
	 */
	public static Bitmap decodeSampled(String filePath) throws IOException {
		int MAXLENGTH = 256;
		int width;
		int initializer = 0;

		BufferedInputStream in0 = new BufferedInputStream(
				new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only dimensions, and the stream is reopened for the second pass
		// because this one has been consumed.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in0, null, options);
		in0.close();

		// Finds the smallest shift that keeps both sides at most 256: a 1000x600 image needs shift
		// 2 (250x150), so inSampleSize is 4.
		while (((options.outWidth >> initializer) > MAXLENGTH)
				|| (options.outHeight >> initializer) > MAXLENGTH) {
			initializer++;
		}
		width = (int) Math.pow(2, initializer);

		BufferedInputStream in1 = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		options.inSampleSize = width;
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeStream(in1, null, options);
		in1.close();
		return bitmap;
	}

}
