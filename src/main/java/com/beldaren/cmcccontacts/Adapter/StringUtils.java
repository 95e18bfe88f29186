/*
 * Bitmap source for the image loader that does its disk and download work synchronously inside
 * getBitmap.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.export.WebApi;
import com.nostra13.universalimageloader.core.bitmap.BitmapProvider;

import java.io.File;

/**
 * Loads the picture of a public account message, from the small-images folder or, when missing
 * there, downloaded into it; signals 0 before and 1 after on the handler.
 */
final class StringUtils implements BitmapProvider {
	final MessageItemHelper adapter;
	private final Handler handler;
	private final String path;
	private final MessageBase message;

	StringUtils(MessageItemHelper adapter, Handler handler, String path, MessageBase message) {
		this.adapter = adapter;
		this.handler = handler;
		this.path = path;
		this.message = message;
	}

	@Override
	public Bitmap getBitmap() {
		// 0 is sent before any work and 1 after every outcome, so a loading view shown on 0 is
		// always hidden again.
		handler.sendEmptyMessage(0);
		Bitmap bitmap = null;
		if (new File(path).exists()) {
			// An existing file is first looked up in AvatarCache by message id and is decoded from
			// disk only on a cache miss.
			bitmap = AvatarCache.get(message.getMsgId());
			if (bitmap == null)
				bitmap = BitmapFactory.decodeFile(path);
		} else if (WebApi.downloadFile("", message.getFileName(),
				Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/small/", false)) {
			// Decoding reads path, so path must name the file the download writes into the
			// small-images folder; a failed download or decode returns null.
			bitmap = BitmapFactory.decodeFile(path);
		}
		handler.sendEmptyMessage(1);
		return bitmap;
	}
}
