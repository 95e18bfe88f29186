/*
 * Loads each pending image path in turn, starting at the shared FriendUtils.uploadStatus index: it
 * decodes a rotated bitmap, caches it, saves a copy and advances the index. It sends message 1 to
 * the adapter's handler after each image, and once more when the index reaches the list size.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.friend.util.FriendUtils;

// 逐张加载待处理图片的线程
final class ImageLoadTask implements Runnable {
	final PublishGridAdapter owner;
	/**
	 * The loop checks this flag before each image.
	 */
	boolean running;

	ImageLoadTask(PublishGridAdapter a) {
		owner = a;
		running = true;
	}

	public final void run() {
		while (running) {
			// 全部处理完毕时发送通知并退出；删除图片清空列表后也退出
			if (FriendUtils.uploadStatus >= FriendUtils.pendingItems.size()) {
				Message localMessage = new Message();
				localMessage.what = 1;
				owner.handler.sendMessage(localMessage);
				break;
			}
			String localObject = (String) FriendUtils.pendingItems
					.get(FriendUtils.uploadStatus);
			Bitmap localBitmap1 = ImageHelper.loadRotatedBitmap(
					localObject,
					1310720,
					false);

			FriendUtils.cachedItems.add(localBitmap1);
			// Keeps the file name without its folder or extension, e.g. "/sdcard/b.jpg" gives "b",
			// saved as "kidb".
			String str2 = localObject.substring(
					localObject.lastIndexOf("/") + 1,
					localObject.lastIndexOf("."));
			this.owner.owner.saveImage(localBitmap1, new StringBuilder(
					"kid").append(str2).toString());
			// Advances the shared index only after saving, so the next pass takes the next path.
			FriendUtils.uploadStatus = 1 + FriendUtils.uploadStatus;
			Message localMessage = new Message();
			localMessage.what = 1;
			owner.handler.sendMessage(localMessage);
		}
	}
}
