/*
 * Shows network images through Universal Image Loader with memory and disk caching, and can copy
 * loaded bitmaps into AvatarCache through ImageCacheListener. It also offers plain bitmap tools:
 * decoding with a default, PNG encoding, centre-square crops with a round or rounded mask, view
 * snapshots, and a file loader that downsamples and follows the EXIF orientation. init must run
 * once before any display method. The display methods share only cachedOptions; the bitmap tools
 * share no state.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：基于Universal Image Loader的网络图片显示，以及图片的解码、裁剪与转换
 */
public final class ImageHelper {
	/** 头像下载地址 */
	static final String avatarUrl = "http://wx.contacts-server.example/uploadhead/";

	/** 内存与磁盘都缓存 */
	private static DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 初始化图片加载器，应用启动时调用一次
	 */
	public static void init(Context context) {
		// Must run before any display call, because Universal Image Loader throws if it was never
		// initialised.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * The three ints are drawable resource ids, shown while loading, for a null or empty URI, and
	 * on failure.
	 */
	public static DisplayImageOptions buildDisplayOptions(int loadingImage, int emptyImage,
			int failImage, boolean cacheInMemory, boolean cacheOnDisk) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
				.showImageForEmptyUri(emptyImage).showImageOnFail(failImage)
				.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build();
	}

	/**
	 * 显示网络图片
	 */
	public static void displayUrlImage(ImageView view, String url) {
		// cachedOptions lets a repeated URL come from memory or disk without a new download.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view,
				cachedOptions);
	}

	/**
	 * 缓存中有key对应的图片时直接显示，否则下载显示并存入缓存
	 */
	public static void displayCachedOrFetch(String url, ImageView view, String key) {
		// The cache key is chosen by the caller, not taken from the URL, so two URLs stored under
		// one key show the same bitmap.
		Bitmap bitmap = AvatarCache.get(key);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// On success the listener stores the bitmap under key with put, so the next call for
			// that key takes the fast path above.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,
					view, cachedOptions, new ImageCacheListener(key, false));
		}
	}

	/**
	 * 从服务器下载显示头像文件，并以key存入头像缓存
	 */
	public static void displayAvatar(ImageView view, String fileName, String key) {
		// The file name is appended to the avatar base address without encoding, and the loaded
		// image is stored with putAvatar.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				avatarUrl + fileName, view, cachedOptions, new ImageCacheListener(key, true));
	}

	/**
	 * 解码图片数据，数据为空或无法解码时返回默认头像
	 */
	public static Bitmap decodeOrDefault(Context context, byte[] data) {
		Bitmap bitmap = null;
		if (data != null) {
			// An empty array decodes to null and falls through to the default image.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_contact_list_picture_boy_rect);
		}
		return bitmap;
	}

	/**
	 * 图片转为PNG数据
	 */
	public static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 取图片中间的正方形，裁成圆形
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		// A corner radius of half the side turns the rounded square into a circle: a 200x300 image
		// gives a 200 square with a circle of radius 100.
		return clipSquare(bitmap, 2);
	}

	/**
	 * 取图片中间的正方形，切成圆角，圆角半径为边长的四分之一
	 */
	public static Bitmap toSquareRoundedBitmap(Bitmap bitmap) {
		return clipSquare(bitmap, 4);
	}

	private static Bitmap clipSquare(Bitmap bitmap, int radiusDivisor) {
		if (bitmap == null) {
			return null;
		}
		// Takes the centred square: for 300x200 the size is 200, left is 50 and top is 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		// ARGB_8888 keeps alpha, so the corners outside the shape stay transparent.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, size, size);
		// For divisor 4 and size 200 the corner radius is 50.
		float radius = (float) size / radiusDivisor;
		canvas.drawRoundRect(rect, radius, radius, paint);
		// SRC_IN keeps the bitmap only inside the rounded shape drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Source and destination are both size by size, so the centre square is copied without
		// scaling.
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), rect, paint);
		return output;
	}

	/**
	 * 把控件绘制成图片（地图上的弹出框）
	 */
	public static Bitmap captureView(View view) {
		// UNSPECIFIED lets the view take its natural size; a view that measures 0 wide or high
		// makes createBitmap throw.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 读取图片文件，同loadRotatedBitmap
	 */
	public static Bitmap loadBitmap(String path, int maxPixels, boolean save) {
		return loadRotatedBitmap(path, maxPixels, save);
	}

	/**
	 * 读取图片文件：缩小到不超过maxPixels个像素，并按照片的方向信息旋转
	 * 
	 * @param save
	 *            为true时把结果以JPEG写回原文件（拍照后整理照片）
	 * @return 图片，文件不能解码时为null
	 */
	public static Bitmap loadRotatedBitmap(String path, int maxPixels, boolean save) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A size that is not positive means the file is missing or is not a decodable image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// The sample size is a power of two, e.g. 4000x3000 with maxPixels 1310720 gives 4.
		int sample = 1;
		// The cast to long keeps the product from overflowing int for large images; sample doubles
		// until the decoded pixel count fits.
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		// A fresh Options object drops inJustDecodeBounds, so this second pass decodes pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			// A missing tag defaults to normal, and mirrored or other values also leave degree at
			// 0, so those images are not rotated.
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			// For 90 and 270 the width and height swap, and the rotated copy replaces the decoded
			// bitmap.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
					matrix, true);
		}
		if (save) {
			try {
				// Overwrites the source with the rotated, downsampled JPEG at quality 90; the EXIF
				// orientation is not written back, so a later load does not rotate the image
				// again.
				FileOutputStream out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
