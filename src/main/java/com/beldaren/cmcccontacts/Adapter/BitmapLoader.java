/*
 * Supplies the bitmap for a message image. It reads a local file when one exists and otherwise
 * downloads the file into the small-image folder first. A handler is told when loading starts and
 * when it ends.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.nostra13.universalimageloader.core.bitmap.BitmapProvider;
import com.beldaren.cmcccontacts.export.WebApi;

import java.io.File;

final class BitmapLoader implements BitmapProvider {
		final MessageAdapter outer;
	    private final String path;		    		    
	    private final MessageBase item;
	    private final Handler handler;
	    BitmapLoader(MessageAdapter outer, Handler handler, String path, MessageBase msg){
	    	this.outer = outer;
	    	this.handler = handler;
	    	this.path = path;
	    	this.item = msg;
	    }
	    
		@Override
		public Bitmap getBitmap() {
			// Message 0 marks the start and message 1 the end. Both are sent whether or not a
			// bitmap is found.
			handler.sendEmptyMessage(0);
			File uifile = new File(path);
			Bitmap bitmap = null;
			if (uifile.exists()) {
				// The cache is keyed by message id, and the file at path is decoded only when the
				// cache has no entry.
				bitmap = AvatarCache.get(item.getMsgId()); 
				if (bitmap == null)
					bitmap = BitmapFactory.decodeFile(path);
			} else {
				// Only path is decoded after the download, so a bitmap results only if path names
				// the file that was saved. A failed download returns null.
				if (WebApi.downloadFile("", item.getFileName(), Environment.getExternalStorageDirectory().getPath()+"/.LCContact/images/small/", false)){
					bitmap = BitmapFactory.decodeFile(path); 
				}
			}
			handler.sendEmptyMessage(1);
			return bitmap;
		}
	    
	}
