/*
 * Sizes and fills an image view for a picture stored at a local file path. A bitmap cached under
 * the message id is shown at once, at its own pixel size. Otherwise a loading drawable is shown,
 * and a NewsGroupViewHolder task is handed to the executor, carrying this view, the sizes, the
 * scale and the path. When the file exists, only its bounds are decoded, so the view's layout size
 * is fixed before any pixels load.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.nostra13.universalimageloader.core.bitmap.BitmapProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class ResizeImageView extends ImageView {

	public ResizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeImageView(Context context) {
		super(context);
	}

	public final void loadImage(ExecutorService execSr, String imageUrl,
			BitmapProvider provider, int wallWidth, MessageBase messageBase) {
		// The path is set as the tag before any branch, so later code can compare it with this
		// view's current tag.
		setTag(imageUrl);
		Bitmap bitmap = AvatarCache.get(messageBase
				.getMsgId());
		if (bitmap != null) {
			setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(),
					bitmap.getHeight()));
			setImageBitmap(bitmap);
		} else {
			File file = new File(imageUrl);
			int width = 0;
			int height = 0;
			long scale = 0;
			// A missing or zero-length file gets wrap-content size and passes zero width, height
			// and scale to the task.
			if (!file.exists() || file.length() == 0) {
				setImageDrawable(getResources().getDrawable(
						R.drawable.message_picture_loading));
				setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				execSr.execute(new NewsGroupViewHolder(this, scale, provider,
						width, height, wallWidth, imageUrl,messageBase.getMsgId()));
			} else {

				// only read the image bounds to size the view before loading
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imageUrl, options);
				width = options.outHeight;
				height = options.outWidth;
				// Here height holds the decoded outWidth and width the decoded outHeight. Below
				// wallWidth the view keeps that size with scale 1; otherwise it is fixed to
				// wallWidth and the other side scales in proportion. For example, outWidth 1600
				// and outHeight 1200 with wallWidth 400 give zoom 400*1200/1600 = 300 and scale
				// 1600/400 = 4.
				if (height < wallWidth) {
					setLayoutParams(new RelativeLayout.LayoutParams(height,
							width));
					scale = 1;
				} else {
					float zoom = (float) (wallWidth * width) / height;
					// Integer division truncates: 1000/400 gives 2, not 2.5. A wallWidth of zero
					// reaches this line and throws ArithmeticException.
					scale = height / wallWidth;
					setLayoutParams(new RelativeLayout.LayoutParams(wallWidth,
							(int) zoom));
					// Both sides are overwritten with the displayed size, which is then passed to
					// the task.
					height = wallWidth;
					width = (int) zoom;
				}
				setImageDrawable(getResources().getDrawable(
						R.drawable.message_picture_loading));
				execSr.execute(new NewsGroupViewHolder(this, scale, provider,
						height, width, wallWidth, imageUrl,messageBase.getMsgId()));
			}
		}
	}

}
