package com.beldaren.friend.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** 加载完图片后运行的异步动作 */
public interface ImageCallback {
	/**
	 * 加载完图片后的回调方法
	 * 
	 * @param imageView
	 *            图片控件
	 * @param bitmap
	 *            图片位图
	 * @param params
	 *            参数描述
	 */
	void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
