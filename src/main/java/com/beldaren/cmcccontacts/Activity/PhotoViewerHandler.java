/*
 * Drives LCPhotoViewerUI's loading view and photo from message codes. Code 2 shows the loading
 * view and starts its animation, 3 hides it and stops the animation, 0 displays photoBitmap and 1
 * shows a failure toast. Both 0 and 1 then queue 3 to end loading.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class PhotoViewerHandler extends Handler {

	PhotoViewerHandler(LCPhotoViewerUI act) {
		activity = act;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.loadingView.setVisibility(View.VISIBLE);
			if (activity.loadingAnimation != null)
				activity.loadingAnimation.start();
			break;

		case 3:
			activity.loadingView.setVisibility(View.GONE);
			if (activity.loadingAnimation != null)
				activity.loadingAnimation.stop();
			break;

		case 0:
			activity.photoView.setImageBitmap(activity.photoBitmap);
			activity.rightHeaderButton.setVisibility(View.GONE);
			// Hiding is queued as code 3, so success and failure share the same stop logic.
			sendEmptyMessage(3);
			break;

		case 1:
			Toast.makeText(activity, "下载图片失败！", Toast.LENGTH_SHORT).show();
			sendEmptyMessage(3);
			// The right header button is hidden after success and shown after failure.
			activity.rightHeaderButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	final LCPhotoViewerUI activity;
}
